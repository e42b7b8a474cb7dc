/*
 * Checks CollectionToArray's two toArray forms. A plain copy goes into a new array, or the shared
 * EMPTY array for an empty collection. A big enough target is reused, with null written just after
 * the last element. A target that is too small gets a new array of its component type.
 */
package m6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ArrayCopyTest {

    @Test
    public void copiesIntoANewArrayOrTheSharedEmptyOne() {
        assertArrayEquals(new Object[] {"x", "y"}, CollectionToArray.toArray(Arrays.asList("x", "y")));
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(Collections.emptyList()));
    }

    @Test
    public void reusesALargeEnoughArrayAndMarksTheEnd() {
        Object[] target = new String[] {"1", "2", "3", "4"};
        Object[] out = CollectionToArray.toArray(List.of("a", "b"), target);
        assertSame(target, out);
        // Two elements in a target of four: index 2 is set to null and index 3 keeps "4".
        assertArrayEquals(new Object[] {"a", "b", null, "4"}, out);
        Object[] empty = new String[] {"z"};
        CollectionToArray.toArray(List.of(), empty);
        assertNull(empty[0]);
    }

    @Test
    public void smallArrayGivesANewOneOfTheSameComponentType() {
        Object[] out = CollectionToArray.toArray(List.of("a", "b", "c"), new String[1]);
        // A String[1] can't hold three elements, so a new array is made, typed String[] rather
        // than Object[].
        assertEquals(String[].class, out.getClass());
        assertArrayEquals(new Object[] {"a", "b", "c"}, out);
    }
}
