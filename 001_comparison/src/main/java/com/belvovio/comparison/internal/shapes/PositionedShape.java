/*
 * Declares read-only position, size, angle, opacity, scale, alpha and blend values for a shape.
 * Bounds are returned as a Rectangle2D.Float, and the shape is cloneable as its own type.
 */
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Rectangle2D;

public interface PositionedShape extends CloneableProperties<PositionedShape>
{
	float getX();
	float getY();
	float getWidth();
	float getHeight();
	float getAngle();
	float getOpacity();
	float getScale();
	byte getAlpha();
	byte getBlend();
	
	Rectangle2D.Float getBounds();
}
