/*
 * Holds a column's label and its column count, which starts at 1. It also holds a default value of
 * "0", which can be read here but has no setter.
 */
package com.belvovio.comparison.internal.pdf;

public final class ColumnInfo
{
	private String label;
	private int columnCount = 1;
	private String defaultValue = "0";

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String value)
	{
		label = value;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	public void setColumnCount(int value)
	{
		columnCount = value;
	}
}
