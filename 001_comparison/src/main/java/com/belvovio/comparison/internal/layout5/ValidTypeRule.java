/*
 * A rule and layout-node item filter that stores a property type and a converter; its acceptance
 * test reads only the spec's mode.
 */
package com.belvovio.comparison.internal.layout5;

final class ValidTypeRule<TProperty> extends AbstractRule<TProperty> implements ItemFilter<LayoutNode> {

    private final Class<TProperty> propertyType;
    private final TypeKey<TProperty, Byte, ?> converter;

    public ValidTypeRule(Class<TProperty> propertyType, TypeKey<TProperty, Byte, ?> converter) {
        this.propertyType = propertyType;
        this.converter = converter;
    }

    // Rejects values whose mode is 2 or 6.
    @Override
    public final boolean accepts(ValueSpec spec) {
        return spec.getMode() != 2 && spec.getMode() != 6;
    }
}
