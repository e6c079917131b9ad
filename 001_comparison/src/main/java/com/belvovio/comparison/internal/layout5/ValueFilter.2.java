/*
 * Filter over PropertyBag items that accepts every ValueSpec except those whose mode is 2. It
 * holds a property class and a Byte-keyed converter key.
 */
package com.belvovio.comparison.internal.layout5;

final class ValueFilter<TProperty> extends PropertyAccessor<TProperty> implements ItemFilter<PropertyBag> {
    public ValueFilter(Class<TProperty> clazz, TypeKey<TProperty, Byte, ?> converter) {
        type = clazz;
        this.converter = converter;
    }

    private final TypeKey<TProperty, Byte, ?> converter;
    private final Class<TProperty> type;

    @Override
    public final boolean isAccepted(ValueSpec spec) {
        return spec.getMode() != 2;
    }
}
