/*
 * Mutable pair of an int index and an arbitrary object value; the constructor sets both through
 * the setters.
 */
package com.belvovio.comparison.internal.binary.records;

class IndexedValue2
{
	private int index;

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	private Object value;

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public IndexedValue2(int index, Object value)
	{
		setIndex(index);
		setValue(value);
	}
}
