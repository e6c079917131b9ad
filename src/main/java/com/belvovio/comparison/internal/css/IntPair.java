/*
 * A start and end offset pair whose default level is always 1.
 */
package com.belvovio.comparison.internal.css;

class IntPair
{
	int startOffset;
	int endOffset;

	protected IntPair(int startOffset, int endOffset)
	{
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	int getDefaultLevel()
	{
		return 1;
	}
}
