/*
 * Supplies the common parse step for CSS value converters. parse allocates a one-element array
 * typed by the subclass's generic argument, lets tryParse fill slot 0, and throws
 * UnsupportedTypeException if tryParse returns false. getTypeArgument reads that argument from the
 * direct generic superclass by reflection, so newArray can build the typed array despite erasure.
 */
package com.belvovio.comparison.internal.converters;

import com.belvovio.comparison.internal.registry3.ValueConverter;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.UnsupportedTypeException;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.CssValue;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;

/**
 * Base class for CSS value converters
 */
public abstract class AbstractConverter<T extends CssValue> implements ValueConverter<T>
{
    /**
     * Returns class of current generic type
     *
     * @param owner a class, which generic type must be extracted
     * @return a class of generic type
     */
    @SuppressWarnings("rawtypes")
    public static Class<? extends CssValue> getTypeArgument(Class owner)
    {
        // The cast holds only when owner's direct superclass is declared with a type argument;
        // otherwise a ClassCastException is thrown.
        ParameterizedType type = (ParameterizedType) owner.getGenericSuperclass();
        return (Class<? extends CssValue>) type.getActualTypeArguments()[0];
    }

    @Override
    public abstract boolean tryParse(String str, T[] result);

    @Override
    public T parse(String value)
    {
        T[] result = null;
        result = newArray(getClass(), 1);

        boolean success = tryParse(value, result);
        T parsed = result[0];
        if (!success) throw new UnsupportedTypeException("value");

        return parsed;
    }

    @SuppressWarnings("unchecked")
    public T[] newArray(@SuppressWarnings("rawtypes") Class owner, int size)
    {
        Class<? extends CssValue> type = AbstractConverter.getTypeArgument(owner);
        return (T[]) Array.newInstance(type, size);
    }
}
