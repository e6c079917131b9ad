package com.belvovio.comparison.internal.registry3;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;

/**
 * CSS property value format and parse interface
 *
 * @param <T> a css value type
 */
public interface ValueConverter<T extends CssValue>
{
    /**
     * Parse message and return css value
     *
     * @param value a value serialized to message
     * @return a css value
     */
    T parse(String value);

    /**
     * Tries to parse message and return css value
     *
     * @param value a value serialized to message
     * @param result a resulting css value
     * @return true if formatted value correctly parsed, otherwise - false
     */
    boolean tryParse(String value, T[] result);

    /**
     * Format css value to message
     *
     * @param value a css value to format
     * @return formatted value
     */
    String format(T value);
}
