package util;

import android.content.Context;

import java.util.LinkedList;

import filter.FilterInput;

/**
 * Filters compose into flat lists that run in insertion order and stop as soon as the result is
 * known.
 */
public abstract class ConditionFilter {

    /***
     * Checks whether the condition of the filter is met.
     *
     * @param context The context of the object
     * @param specificCondition The specific condition for the filter
     * @return A boolean stating whether the condition is satisfied
     */
    public abstract boolean accept(Context context, FilterInput specificCondition);


    /***
     * Combines this filter with another one so that either may match.
     *
     * @param other The filter condition to apply "or" for
     * @return The merged filter condition
     */
    public ConditionFilter or(ConditionFilter other) {
        // A null operand returns this filter unchanged instead of adding a null condition.
        return (other == null) ? this : new OrCondition(this, other);
    }

    /***
     * Combines this filter with another one so that both must match.
     *
     * @param other The filter condition to apply "and" for
     * @return The merged filter condition
     */
    public ConditionFilter and(ConditionFilter other) {
        return (other == null) ? this : new AndCondition(this, other);
    }


    /**
     * Mixing operators nests, so a.or(b).and(c) means (a or b) and c, since OrCondition keeps the
     * inherited and.
     */
    private static class AndCondition extends ConditionFilter {
        private final LinkedList<ConditionFilter> conditions;

        /***
         * @param first The first filter condition
         * @param second The second filter condition
         */
        public AndCondition(ConditionFilter first, ConditionFilter second) {
            this.conditions = new LinkedList<>();
            this.conditions.add(first);
            this.conditions.add(second);
        }

        /***
         * Checks whether all conditions of the filter are met.
         *
         * @param context The context of the object
         * @param specificCondition The specific condition for the filter
         * @return A boolean value of whether the condition (set filter wise) is accepted
         */
        @Override
        public boolean accept(Context context, FilterInput specificCondition) {
            // Stops at the first rejection, so later conditions may never be called.
            for (ConditionFilter condition : conditions) {
                if (!condition.accept(context, specificCondition)) {
                    return false;
                }
            }
            return true;
        }

        /***
         * Adds another condition to this "and" chain.
         *
         * @param other The filter condition to apply "and" for
         * @return The merged filter condition
         */
        @Override
        public ConditionFilter and(ConditionFilter other) {
            // Mutates and returns this chain, so a.and(b).and(c) stays one list, and earlier
            // references see the new condition. A null argument is stored and throws
            // NullPointerException in accept.
            this.conditions.add(other);
            return this;
        }
    }

    private static class OrCondition extends ConditionFilter {
        private final LinkedList<ConditionFilter> conditions;

        public OrCondition(ConditionFilter first, ConditionFilter second) {
            this.conditions = new LinkedList<>();
            this.conditions.add(first);
            this.conditions.add(second);
        }

        /***
         * Checks whether any condition of the filter is met.
         *
         * @param context The context of the object
         * @param specificCondition The specific condition for the filter
         * @return A boolean value of whether any condition is accepted
         */
        @Override
        public boolean accept(Context context, FilterInput specificCondition) {
            for (ConditionFilter condition : conditions) {
                // Stops at the first match, so later conditions may never be called.
                if (condition.accept(context, specificCondition)) {
                    return true;
                }
            }
            return false;
        }

        /***
         * Adds another condition to this "or" chain.
         *
         * @param other The filter condition to apply "or" for
         * @return The merged filter condition
         */
        @Override
        public ConditionFilter or(ConditionFilter other) {
            // Mutates and returns this chain; a null argument is stored and throws
            // NullPointerException in accept.
            this.conditions.add(other);
            return this;
        }
    }
}
