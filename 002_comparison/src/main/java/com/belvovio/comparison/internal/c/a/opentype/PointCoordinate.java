/*
 * Mutable x/y point implementing Movable. translate shifts it in place, while copy and deepClone
 * each return a new point with the same coordinates and no path.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class PointCoordinate implements Movable
{
    private double x;
    private double y;

    private ItemList path;

    public final double getX() {
    	return x;
    }

	public final void setX(double value) {
        x = value;
    }

    public final double getY() {
    	return y;
    }

    public final void setY(double value) {
        y = value;
    }

    public PointCoordinate(double x, double y) {
    	this.x = x;
        this.y = y;
    }

    final void setPath(ItemList value) {
        path = value;
    }

    @Override
    public final Movable copy() {
        return new PointCoordinate(x, y);
    }

    @Override
    public final void translate(double deltaX, double deltaY) {
    	x += deltaX;
        y += deltaY;
    }
    
    @Override
    public final Object deepClone() {
        return new PointCoordinate(x, y);
    }
}
