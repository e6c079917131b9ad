/*
 * A mutable cell description holding a position given by left and top, a name, a depth, merged and
 * hidden flags, and an index. CellList.findByIndex searches on that index rather than on list
 * position. A new cell starts with depth 6, and every other field keeps its Java default.
 */
package com.belvovio.comparison.internal.layout5;

public class CellStyle
{
	private int left;
	public final void setLeft(int value)
	{
		left = value;
	}

	private int top;
	public final void setTop(int value)
	{
		top = value;
	}

	private int index;
	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	private String name;
	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	private int depth;
	public final void setDepth(int value)
	{
		depth = value;
	}

	private boolean merged;
	public final void setMerged(boolean value)
	{
		merged = value;
	}

	private boolean hidden;
	public final void setHidden(boolean value)
	{
		hidden = value;
	}

	public CellStyle()
	{
		setDepth(6);
	}
}
