/*
 * Declares a layout with a size and a type, a settable orientation, absolute integer moves and
 * float offsets qualified by a type.
 */
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Dimension2D;

public interface OrientedLayout
{
	Dimension2D getSize();
	int getType();
	int getOrientation();
	void setOrientation(int value);
	void moveTo(int x, int y);
	void offset(float dx, float dy, int type);
}
