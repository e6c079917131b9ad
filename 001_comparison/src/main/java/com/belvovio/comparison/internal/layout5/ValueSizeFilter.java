/*
 * Predicate that accepts a value source exactly when its size is 5.
 */
package com.belvovio.comparison.internal.layout5;

class ValueSizeFilter extends com.belvovio.comparison.internal.c.a.t.b.Defaults.MatchPredicate<ValueSource> {
    @Override
    public boolean test(ValueSource obj) {
        return obj.size() == 5;
    }
}
