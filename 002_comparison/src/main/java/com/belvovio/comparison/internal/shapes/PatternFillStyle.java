package com.belvovio.comparison.internal.shapes;

/**
 * Style key holding two independent integer values, a direction and a pattern.
 */
public interface PatternFillStyle extends StyleKey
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

	/**
	 * Gets the pattern.
	 * 
	 * @return Int32
	 */
	public int getPattern();

	/**
	 * Sets the pattern.
	 * 
	 * @param value
	 */
	public void setPattern(int value);
}
