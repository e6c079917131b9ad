package com.belvovio.comparison.internal.layout;

/**
 * This holds a fixed capacity of 512 widths, and all entries start at zero.
 */
public final class WidthTable
{
	/**
	 * Width table.
	 *
	 */
	public float[] widths = new float[512];
	/**
	 * Number of symbols described by table.
	 *
	 */
	public int count = 0;

	/**
	 * Initializes a new instance of {@link WidthTable} class.
	 *
	 */
	public WidthTable()
	{
		for (int i = 1; i < 512; i++)
		{
			widths[i] = 0;
		}
	}
}
