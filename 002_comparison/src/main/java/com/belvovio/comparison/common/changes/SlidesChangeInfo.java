/*
 * Deprecated ChangeInfo subtype carrying an int node position, which reads 0 until setNodePosition
 * assigns a value; no range check applies.
 */
package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public class SlidesChangeInfo extends ChangeInfo
{
	/**
	 * Slide No.
	 */
	@Public
	public int getNodePosition()
	{
		return nodePosition;
	}

	@Public
	public void setNodePosition(final int value)
	{
		nodePosition = value;
	}

	/**
	 * Slide No.
	 */
	private int nodePosition;
}
