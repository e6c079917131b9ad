/*
 * Declares an owner of cells and runs that exposes its element and lets callers set selection and
 * level.
 */
package com.belvovio.comparison.internal.shapes;

public interface CellOwner
{
	CellList getCells();
	CellMarkerList getRuns();
	TextElement2 getElement();
	void setSelected(boolean b);
	boolean isHidden();
	void setLevel(int level);
}
