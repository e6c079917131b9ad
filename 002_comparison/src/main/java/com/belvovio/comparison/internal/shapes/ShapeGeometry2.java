/*
 * Getter-only view of a shape's position, size, rotation, center, flip flags and bounding
 * rectangle, which is deep-cloneable.
 */
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Rectangle2D;

public interface ShapeGeometry2 extends com.belvovio.comparison.internal.shapes.system.core.DeepCloneable
{
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	float getRotation();

	float getCenterX();

	float getCenterY();

	byte getFlipH();

	byte getFlipV();

	public Rectangle2D.Float getRectangle();
}
