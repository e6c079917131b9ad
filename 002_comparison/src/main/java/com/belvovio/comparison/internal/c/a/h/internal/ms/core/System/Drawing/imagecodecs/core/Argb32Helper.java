/*
 * Computes the ARGB integer values of white and black once, when the class is initialized, and
 * keeps them as constants.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;

public class Argb32Helper
{
	private static final int whiteArgb = Color.getWhite().toArgb();
	private static final int blackArgb = Color.getBlack().toArgb();
}
