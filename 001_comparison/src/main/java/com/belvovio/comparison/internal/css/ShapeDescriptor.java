/*
 * Gives read access to a shape's index, visibility, lock state, outline, rotation, X and Y
 * position, label, style and per-position conn value. Only the fill can also be set.
 */
package com.belvovio.comparison.internal.css;

interface ShapeDescriptor {
	public int getIndex();
	public boolean isVisible();
	public boolean isLocked();
	public ShapeOutline getOutline();
	public int getRotation();
	public double getX();
	public double getY();
	public String getLabel();
	public int conn(int pos);
	public DiagramView getStyle();
	public ShapeFill getFill();
	public void setFill(ShapeFill fill);
}
