/*
 * Predicate that accepts a ValueSource only when its size is exactly 12.
 */
package com.belvovio.comparison.internal.layout5;

class ValueSourceSelector$1 extends com.belvovio.comparison.internal.layout5.platform.Defaults.Predicate<ValueSource> {
    @Override
    public boolean test(ValueSource s) {
        return s.size() == 12;
    }
}
