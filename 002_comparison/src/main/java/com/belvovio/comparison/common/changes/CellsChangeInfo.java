/*
 * Deprecated ChangeInfo subtype that adds a cell position stored as a String, which is null until
 * it is set.
 */
package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public class CellsChangeInfo extends ChangeInfo
{
	/**
	 * Cell position.
	 */
	@Public
	public String getNodePosition()
	{
		return nodePosition;
	}

	@Public
	public void setNodePosition(final String value)
	{
		nodePosition = value;
	}

	private String nodePosition;
}
