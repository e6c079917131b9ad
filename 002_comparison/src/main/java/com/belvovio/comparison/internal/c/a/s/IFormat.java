package com.belvovio.comparison.internal.c.a.s;

/**
* Contains fill format and line format.
* 
*/
public abstract interface IFormat
{

	/**
	 * No setters here, so the four parts can't be swapped out through this interface.
	 */
	public abstract IFillFormat getFill();

	public abstract ILineFormat getLine();

	public abstract IEffectFormat getEffect();

	public abstract IThreeDFormat getEffect3D();
}
