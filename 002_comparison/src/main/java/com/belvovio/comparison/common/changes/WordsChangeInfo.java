/*
 * Deprecated ChangeInfo subtype adding a String node position, which is null until setNodePosition
 * stores it as given.
 */
package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public class WordsChangeInfo extends ChangeInfo
{
	/**
	 * Node position.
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
