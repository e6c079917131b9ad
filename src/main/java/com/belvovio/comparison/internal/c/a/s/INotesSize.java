/*
 * Reports a notes size as an AWT Dimension2D, whose width and height are doubles.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Dimension2D;

public interface INotesSize
{
	Dimension2D getSize();
}
