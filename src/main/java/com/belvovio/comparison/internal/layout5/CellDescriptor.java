/*
 * Mutable holder for a cell's text and integer attributes, each written through a package-private
 * final setter. Only index, formula and value can be read back here. Unset strings stay null and
 * every integer starts at 0.
 */
package com.belvovio.comparison.internal.layout5;

class CellDescriptor
{
	private String name;

	private String description;

	private int order;

	private int index;

	private String formula;

	private String format;

	private String label;

	private String value;

	private int flags = 0;


	final void setName(String value)
	{
		name = value;
	}
	final void setDescription(String value)
	{
		description = value;
	}
	final void setOrder(int value)
	{
		order = value;
	}
	final int getIndex()
	{
		return index;
	}
	final void setIndex(int value)
	{
		index = value;
	}
	final String getFormula()
	{
		return formula;
	}
	final void setFormula(String value)
	{
		formula = value;
	}
	final void setFormat(String value)
	{
		format = value;
	}
	final void setLabel(String value)
	{
		label = value;
	}
	final String getValue()
	{
		return value;
	}
	final void setValue(String value)
	{
		this.value = value;
	}
	final void setFlags(int value)
	{
		flags = value;
	}
}
