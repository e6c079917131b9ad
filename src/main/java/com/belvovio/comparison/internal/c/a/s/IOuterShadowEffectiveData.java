/*
 * Exposes outer shadow values for reading only: blur radius, float direction, distance, a byte
 * alignment, horizontal and vertical skew and scale, and whether the shadow rotates with the
 * shape.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IOuterShadowEffectiveData
{
	double getBlurRadius();

	float getDirection();

	double getDistance();

	byte getRectangleAlign();

	double getSkewHorizontal();

	double getSkewVertical();

	boolean getRotateShadowWithShape();

	double getScaleHorizontal();

	double getScaleVertical();
}
