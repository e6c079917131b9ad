/*
 * Single-method contract that produces a String from a format string and an IFormatProvider.
 */
package com.belvovio.comparison.internal.runtime;

public interface IStringFormatter {
    String formatValue(String format, IFormatProvider provider);
}
