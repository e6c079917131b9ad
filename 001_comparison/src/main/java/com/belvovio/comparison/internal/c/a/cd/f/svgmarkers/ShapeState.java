/*
 * Holds per-shape drawing state. The constructor sets neutral defaults: visible, full opacity and
 * fill opacity, unit scale, an empty dash array, and -1 for both indices and the dash offset.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.common.imaging.engine.graphics.Color2;

class ShapeState
{
	Color2 dim;
	boolean visible;
	int startIndex;
	int endIndex;
	float[] dashArray;
	float dashOffset;
	float strokeMiter;
	float scaleX;
	float scaleY;
	float opacity;
	float fillOpacity;

	ShapeState()
	{
		dim = Color2.EMPTY;
		visible = true;
		startIndex = -1;
		endIndex = -1;
		dashArray = new float[0];
		dashOffset = -1;
		strokeMiter = 0;
		scaleX = 1;
		scaleY = 1;
		opacity = 1;
		fillOpacity = 1;
	}
}
