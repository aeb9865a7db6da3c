/*
 * Checks that ConditionFilter's and and or chain filters from left to right and stop early.
 * answering builds a filter that adds its name to the shared asked list before returning a fixed
 * answer. Each assertion on asked therefore shows which filters were consulted, and in what order.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import filter.FilterInput;

public class ConditionFilterTest {

    /**
     * Cleared between cases, so each case sees only its own calls.
     */
    private final List<String> asked = new ArrayList<>();

    /** A filter that answers the given value and notes that it was asked. */
    private ConditionFilter answering(final String name, final boolean value) {
        return new ConditionFilter() {
            @Override
            public boolean accept(Context context, FilterInput specificCondition) {
                asked.add(name);
                return value;
            }
        };
    }

    @Test
    public void andAndOrAskInInsertionOrderAndStopOnceTheAnswerIsKnown() {
        // When all filters are true, and must ask every one of them.
        assertTrue(answering("a", true).and(answering("b", true)).and(answering("c", true)).accept(null, null));
        assertEquals("[a, b, c]", asked.toString());

        asked.clear();
        // b answers false, so c is never asked.
        assertFalse(answering("a", true).and(answering("b", false)).and(answering("c", true)).accept(null, null));
        assertEquals("[a, b]", asked.toString());

        asked.clear();
        assertTrue(answering("a", false).or(answering("b", true)).or(answering("c", false)).accept(null, null));
        assertEquals("[a, b]", asked.toString());

        asked.clear();
        assertFalse(answering("a", false).or(answering("b", false)).accept(null, null));
        assertEquals("[a, b]", asked.toString());

        asked.clear();
        // A chain is evaluated left to right without precedence: for (a or b) and c, a is already
        // true so b is skipped, and then c is asked.
        assertTrue(answering("a", true).or(answering("b", false)).and(answering("c", true)).accept(null, null));
        assertEquals("[a, c]", asked.toString());

        asked.clear();
        // For (a and b) or c, a is false so b is skipped, and then or asks c, which decides the
        // result.
        assertTrue(answering("a", false).and(answering("b", true)).or(answering("c", true)).accept(null, null));
        assertEquals("[a, c]", asked.toString());
    }
}
