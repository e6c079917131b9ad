/*
 * Settings record holding start and end offsets, a level and an owning container. The level starts
 * at -1 and the offsets at 0, and the setters store values without checking order or range.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;

class SlideItemInfo extends SettingsBase
{
	private long startOffset;

	public long getStartOffset()
	{
		return startOffset;
	}

	public void setStartOffset(long value)
	{
		startOffset = value;
	}

	private int level = -1;

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int value)
	{
		level = value;
	}

	private long endOffset;

	public long getEndOffset()
	{
		return endOffset;
	}

	public void setEndOffset(long value)
	{
		endOffset = value;
	}

	private ChildContainerElement owner;

	public ChildContainerElement getOwner()
	{
		return owner;
	}

	public void setOwner(ChildContainerElement value)
	{
		owner = value;
	}
}
