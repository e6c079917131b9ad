/*
 * Single-method contract that turns a value into a String, given a format string and an
 * IFormatProvider.
 */
package com.belvovio.comparison.internal.runtime;

public interface IFormattable {
    String formatWith(String format, Object value, IFormatProvider provider);
}
