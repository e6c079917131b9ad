package com.belvovio.comparison.internal.shapes;

/**
 * Box around a ring's outer edge; radius holds the inner edge, so zero means no hole.
 */
class RadialBounds extends BoundingRectangle
{
	/**
	 * Gets the radius.
	 * 
	 * @return The radius.
	 */
	private final float radius;
	public final float getRadius()
	{
		return radius;
	}
	
	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param radius The radius.
	 * @param width Width of the box.
	 * @param height Height of the box.
	 * @param x The offset x.
	 * @param y The offset y.
	 */
	public RadialBounds(float radius, float width, float height, float x, float y)
	{
		super(width, height, x, y);
		this.radius = radius;
	}
}
