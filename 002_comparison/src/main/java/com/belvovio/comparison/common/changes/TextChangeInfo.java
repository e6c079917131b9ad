/*
 * Deprecated ChangeInfo subtype carrying an int node position; the getter returns 0 until the
 * setter runs, and any int, including negatives, is stored.
 */
package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public class TextChangeInfo extends ChangeInfo
{
	/**
	 * Returns node position.
	 */
	@Public
	public int getNodePosition()
	{
		return nodePosition;
	}

	/**
	 * Sets the node position.
	 */
	@Public
	public void setNodePosition(final int value)
	{
		nodePosition = value;
	}

	private int nodePosition;
}
