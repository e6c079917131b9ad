/*
 * Predicate that accepts only value sources holding exactly one element; empty and larger sources
 * fail.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.model.base.system.Predicate;

class ValueSourceMatcher$1 extends Predicate<ValueSource>
{
    @Override
    public boolean test(final ValueSource value) {
        return value.size() == 1;
    }
}
