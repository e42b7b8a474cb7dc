/*
 * Copies a collection's elements into an array, trusting the iterator over the reported size. The
 * first function starts from a buffer of that size, and the second reuses the caller's array when
 * it fits. Both grow the buffer by about half when more elements arrive and trim it when fewer do.
 * Empty input returns EMPTY, or the caller's array with slot 0 nulled.
 */
@file:JvmName("CollectionToArray")

package m6

// Copies the collection into a new array, growing it if the iterator yields more elements than size reported
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    } else {
                        // Grows by about 1.5x, e.g. i=4 gives 13 ushr 1 = 6; if the computed size
                        // is not above i, it falls back to a fixed cap and throws OutOfMemoryError
                        // once i has reached that cap.
                        var newSize = (i * 3 + 1) ushr 1
                        if (newSize <= i) {
                            newSize = 2147483645
                            if (i >= newSize) {
                                throw OutOfMemoryError()
                            }
                        }

                        result = result.copyOf(newSize)
                    }
                } else if (!iterator.hasNext()) {
                    // The iterator yielded fewer elements than size reported, e.g. size 5 but 3
                    // yielded returns a copy of length 3.
                    return result.copyOf(i)
                }
            }
        }
    }

    return EMPTY
}

// Copies the collection into the given array if it fits, else into a new array of the same component type
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var result: Array<Any?> = array
    if (size == 0) {
        if (result.size > 0) {
            result[0] = null
        }
        return result
    } else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (result.size > 0) {
                result[0] = null
            }
            return result
        } else {
            var i = 0
            // The new array gets the caller's component type through reflection, so it keeps the
            // same runtime array type as the caller's array.
            var newArray = if (size <= result.size) result else java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
            while (true) {
                newArray[i++] = iterator.next()
                if (i >= newArray.size) {
                    if (!iterator.hasNext()) {
                        return newArray
                    } else {
                        var newLength = (i * 3 + 1) ushr 1
                        if (newLength <= i) {
                            newLength = 2147483645
                            if (i >= newLength) {
                                throw OutOfMemoryError()
                            }
                        }

                        newArray = newArray.copyOf(newLength)
                    }
                } else if (!iterator.hasNext()) {
                    // Only an allocated or grown array is trimmed; the caller's array keeps its
                    // length.
                    if (newArray !== result) return newArray.copyOf(i)
                    // Mark the end of the copied elements in the caller's array
                    result[i] = null
                    return result
                }
            }
        }
    }
}


/**
 * Shared zero-length array returned by the first toArray for empty input, so every such call
 * returns the same instance.
 */
@JvmField
val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)
