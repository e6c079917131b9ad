/*
 * Predicate that accepts a FlaggedState only while it is disabled.
 */
package com.belvovio.comparison.internal.layout5;

class ItemHolder3$2 extends Predicate2<FlaggedState> {
    @Override
    public boolean test(FlaggedState state) {
        return !state.getEnabled();
    }
}
