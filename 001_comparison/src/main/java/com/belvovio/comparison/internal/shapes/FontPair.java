/*
 * Holds a major font reference, a minor font reference and an integer level, and each getter
 * returns its field as stored.
 */
package com.belvovio.comparison.internal.shapes;

public class FontPair implements FontPairBase
{
	private FontReference majorFont;
	private FontReference minorFont;
	private int level;

	@Override
	public final FontReference getMajorFont()
	{
		return majorFont;
	}

	@Override
	public final FontReference getMinorFont()
	{
		return minorFont;
	}

	@Override
	public final int getLevel()
	{
		return level;
	}
}
