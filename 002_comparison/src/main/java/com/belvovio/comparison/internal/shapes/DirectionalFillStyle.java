package com.belvovio.comparison.internal.shapes;

/**
 * Style key whose only value is an integer direction.
 */
public interface DirectionalFillStyle extends StyleKey
{
	/**
	 * Gets the direction.
	 * 
	 * @return Int32
	 */
	public int getDirection();

	/**
	 * Sets the direction.
	 * 
	 * @param value
	 */
	public void setDirection(int value);
}
