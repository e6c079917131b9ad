/*
 * Text settings that default to trimming on, a single-space separator and ignoreCase off.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class TextOptions
{
	boolean trimValues = true;

	String separator = " ";

	boolean ignoreCase = false;
}
