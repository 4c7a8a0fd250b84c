/*
 * Checks GeneratorSequence: the seed gives the first value, each later one comes from the
 * previous, the run ends at the first null, and every iteration starts afresh.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.sequences.SequencesKt;

public class GeneratorSequenceTest {

    @Test
    public void startsWithInitialFollowsNextEndsAtNullAndRestarts() {
        // Seed 1, then 2 and 3; at 3 the step returns null, so the list is 1, 2, 3, and the second
        // toList shows the sequence restarts.
        GeneratorSequence<Integer> sequence = new GeneratorSequence<>(() -> 1, i -> i < 3 ? i + 1 : null);
        assertEquals(List.of(1, 2, 3), SequencesKt.toList(sequence));
        assertEquals(List.of(1, 2, 3), SequencesKt.toList(sequence));

        // A null seed gives no elements, and next must then throw NoSuchElementException.
        Iterator<Integer> empty = new GeneratorSequence<Integer>(() -> null, i -> i).iterator();
        assertFalse(empty.hasNext());
        try {
            empty.next();
            throw new AssertionError("next past the end");
        } catch (NoSuchElementException expected) {
        }

        Iterator<Integer> iterator = sequence.iterator();
        assertTrue(iterator.hasNext() && iterator.hasNext()); // asking again does not advance
        assertEquals(1, (int) iterator.next());
    }
}
