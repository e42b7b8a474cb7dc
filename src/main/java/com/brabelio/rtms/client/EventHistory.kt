/*
 * Keeps a bounded, insertion-ordered set of event ids and reports whether each pushed id is new,
 * dropping the oldest at capacity.
 */
package com.brabelio.rtms.client

import java.util.LinkedHashSet

internal class EventHistory(var count: Int) {

    var items = LinkedHashSet<String>(count)

    fun push(eventId: String): Boolean {
        val alreadySeen = items.contains(eventId)
        if (!alreadySeen) {
            // Example: with count 50 and 50 ids held, a 51st new id evicts the first; re-pushing a
            // held id leaves order unchanged.
            if (items.size == count) {
                // Remove oldest item
                items.remove(items.first())
            }
            items.add(eventId)
        }
        return !alreadySeen
    }
}
