/*
 * Property descriptor that also serves as an item filter over DocumentContext. The constructor
 * throws LicenseException when the property type maps to the same type as Defaults.DateTime, and
 * otherwise keeps the converter. accepts passes every ValueSpec whose mode is anything other than
 * 2.
 */
package com.belvovio.comparison.internal.layout5;

final class PropertyFilter3<TProperty> extends PropertyDescriptor<TProperty> implements ItemFilter<DocumentContext> {

    private final Class<TProperty> propertyType;
    private final TypeKey<TProperty, Byte, ?> converter;

    public PropertyFilter3(Class<TProperty> type, TypeKey<TProperty, Byte, ?> converter) {
        this.propertyType = type;
        if (com.belvovio.comparison.internal.shared.engine.core.system.BitOps.Iterables.typeOf(this.propertyType) == com.belvovio.comparison.internal.shared.engine.core.system.BitOps.Iterables.typeOf(com.belvovio.comparison.internal.shared.engine.core.system.Defaults.DateTime.class)) {
            throw new com.belvovio.comparison.internal.parser.errors.LicenseException(StringDecoder2.decode(new byte[]{}));
        }
        this.converter = converter;
    }

    @Override
    public final boolean accepts(ValueSpec valueSpec) {
        return valueSpec.getMode() != 2;
    }
}
