/*
 * Declares a single method that produces a string from a format and one argument.
 */
package com.belvovio.comparison.internal.shapes;

public interface Formatter2
{
	String format(String format, Object arg);
}
