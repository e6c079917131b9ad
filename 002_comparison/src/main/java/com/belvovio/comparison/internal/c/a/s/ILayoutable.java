/*
 * Chart component with a float box (x, y, width and height), each of which can be read and set on
 * its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface ILayoutable
	extends IChartComponent
{

	public abstract float getX();

	public abstract void setX(float x);

	public abstract float getY();

	public abstract void setY(float y);

	public abstract float getWidth();

	public abstract void setWidth(float width);

	public abstract float getHeight();

	public abstract void setHeight(float height);
}
