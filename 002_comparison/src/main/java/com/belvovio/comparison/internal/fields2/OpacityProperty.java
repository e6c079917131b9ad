/*
 * An effect node of type 7 holding an opacity level, which TransparencyEffect reads. Its hash XORs
 * 7 with the hash of the level.
 */
package com.belvovio.comparison.internal.fields2;

final class OpacityProperty extends com.belvovio.comparison.internal.fields2.NodeType
{
	private double level;

	@Override
	final int getType()
	{
		return 7;
	}

	@Override
	public final int hashCode()
	{
		int result = 7 ^
					 com.belvovio.comparison.internal.datetime.HashUtil.hashDouble(this.level);
		return result;
	}

	final double getLevel()
	{
		return level;
	}

	final void setLevel(double value)
	{
		level = value;
	}
}
