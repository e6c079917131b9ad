package com.belvovio.comparison.internal.layout5;

/**
 * Represents a property name and value type key that is used for lookups in the system property
 * bags.
 *
 * @param <TValue>    Value type.
 * @param <TKeyType>  Key type to make keys of the same type use the same property ids.
 * @param <TJavaType> Type of the property in Java.
 */
final class TypeKey<TValue, TKeyType, TJavaType> {
    /**
     * System assigned key for property.
     */
    private final TKeyType key;
    /**
     * System assigned key for property as a small number.
     */
    private final byte keyCode;
    /**
     * Property type represented by this property id.
     */
    private final Class<TValue> valueType;
    /**
     * The type of the property in Java. If it is different to values stored in property bag,
     * converters convert between the value and the object type.
     */
    private final Class<TJavaType> javaType;
    /**
     * Converter to get property value from Java property value.
     */
    private final TypeKey.Converter<TValue, TJavaType> fromJavaConverter;
    /**
     * Converter to get Java property value from property value.
     */
    private final TypeKey.Converter<TJavaType, TValue> toJavaConverter;
    /**
     * Flags of the property what to do in certain cases.
     */
    private final byte flags;

    /**
     * Creates a property key type.
     *
     * @param id             System assigned key for property.
     * @param valueType      Property type represented by this property id.
     * @param javaType       The type of the property in programming language.
     * @param toJavaConvertr Converter to get property value from Java property type.
     * @param fromJavaConvr  Converter to get Java property type from property value.
     * @param flags          Flags of the property what to do in certain cases.
     */
    TypeKey(TKeyType id, Class<TValue> valueType, Class<TJavaType> javaType, TypeKey.Converter<TValue, TJavaType> toJavaConvertr, TypeKey.Converter<TJavaType, TValue> fromJavaConvr, byte flags) {
        this.key = id;
        if (id instanceof Byte)
            keyCode = com.belvovio.comparison.internal.core.layout.engine.base.BitOps.Iterables.castTo(id, byte.class);
        else
            keyCode = (byte) (com.belvovio.comparison.internal.core.layout.engine.base.BitOps.Iterables.castTo(id, int.class).intValue());

        this.valueType = valueType;
        this.javaType = javaType;
        this.fromJavaConverter = toJavaConvertr;
        this.toJavaConverter = fromJavaConvr;
        this.flags = flags;
    }

    /**
     * Gets this object.
     */
    public TypeKey<TValue, TKeyType, TJavaType> asKey() {
        return this;
    }

    /**
     * Checks equality of a property key type in generics aware way
     *
     * @param other Another key type to be compared.
     * @return true, if key types are equal, false otherwise.
     */
    private boolean sameKeyAs(TypeKey<TValue, TKeyType, TJavaType> other) {
        return other.keyCode == keyCode && com.belvovio.comparison.internal.core.layout.engine.base.Defaults.ObjUtil.areEqual(other.key, key);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.layout.engine.base.Defaults.ObjUtil.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.comparison.internal.core.layout.engine.base.Defaults.ObjUtil.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof TypeKey)) {
            return false;
        }
        @SuppressWarnings("unchecked")
        TypeKey<TValue, TKeyType, TJavaType> other = (TypeKey<TValue, TKeyType, TJavaType>) obj;

        return sameKeyAs(other);
    }

    /**
     * Converts value of property from Java value to internal value.
     *
     * @param javaValue Property value in Java representation.
     * @return Property value in internal representation.
     */
    public TValue fromJava(TJavaType javaValue) {
        if (fromJavaConverter == null) {
            return (TValue) javaValue;
        }
        TValue value = fromJavaConverter.convert(javaValue);

        return value;
    }

    /**
     * System assigned key for property.
     */
    final TKeyType getKey() {
        return key;
    }

    /**
     * Gets property key code.
     *
     * @return The keycode.
     */
    final byte getKeyCode() {
        return keyCode;
    }

    final byte getFlags() {
        return flags;
    }

    final Class<TValue> getValueType() {
        return valueType;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + key.hashCode();
        hash = hash * 31 + valueType.hashCode();

        return hash;
    }

    /**
     * Converts value of property from internal value to Java value.
     *
     * @param value Property value in internal representation.
     * @return Property value in Java representation.
     */
    public TJavaType toJava(TValue value) {

        if (toJavaConverter == null) {
            return (TJavaType) value;
        }
        TJavaType javaValue = toJavaConverter.convert(value);

        return javaValue;
    }

    /**
     * The interface of type converters.
     *
     * @param <T> The destination type.
     * @param <F> The source type.
     */
    interface Converter<T, F> {
        /**
         * Converts a source value to a destination one.
         *
         * @param source Source value to be converted.
         * @return A destination object containing the converted source value.
         */
        public T convert(F source);
    }
}
