/*
 * A LayoutSettings3 subtype that stores an offset and a size. Both constructors record their first
 * argument as the offset and set level 1; the second one also passes a Dimension2 to the base.
 */
package com.belvovio.comparison.internal.layout5;

public class ListLevel extends LayoutSettings3
{
	private int size;
	private int offset3;
	public ListLevel(int offset)
	{
		setOffset(offset);
		setLevel(1);
	}

	public ListLevel(int level, Dimension2 line)
	{
		super(line);
		setOffset(level);
		setLevel(1);
	}

	public final void setSize(int value)
	{
		size = value;
	}

	final void setOffset(int value)
	{
		offset3 = value;
	}
}
