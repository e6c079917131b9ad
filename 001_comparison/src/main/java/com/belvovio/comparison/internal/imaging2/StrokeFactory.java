package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.pd.operators.Stroke;

public interface StrokeFactory
{
	/**
	 * The count and meaning of the state values are left to each implementation.
	 */
	Stroke[] createStrokes(Object... state);
}
