package com.belvovio.comparison.internal.c.a.w;

/**
 * Determines the size of the paper.
*/
public final class PaperSize
{
	private PaperSize()
	{
	}
}
