/*
 * Contract for building an array of strokes from caller-supplied state.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.core.libs.imaging2.drawing.Stroke;

public interface StrokeFactory
{
	Stroke[] createStrokes(Object... state);
}
