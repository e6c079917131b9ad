/*
 * Mutable holder of an offset, a length and a label set through setters; offset and label can be
 * read back, length cannot.
 */
package com.belvovio.comparison.internal.layout5;

final class LabeledOffset
{
	private int offset;
	private int length;
	private String label;

	final int getOffset()
	{
		return offset;
	}

	final void setOffset(int value)
	{
		offset = value;
	}

	final void setLength(int value)
	{
		length = value;
	}

	final String getLabel()
	{
		return label;
	}

	final void setLabel(String value)
	{
		label = value;
	}
}
