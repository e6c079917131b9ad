/*
 * A predicate that accepts a ValueSource whose size equals the owning ValueSizeFilter's size,
 * which is read again on each matches call.
 */
package com.belvovio.comparison.internal.layout5;

class ValueSizeFilter$1 extends com.belvovio.comparison.internal.layout5.core.Defaults.Predicate<ValueSource> {
    ValueSizeFilter value;

    ValueSizeFilter$1(ValueSizeFilter owner) {
        value = owner;
    }

    @Override
    public boolean matches(ValueSource source) {
        return source.size() == value.getSize();
    }
}
