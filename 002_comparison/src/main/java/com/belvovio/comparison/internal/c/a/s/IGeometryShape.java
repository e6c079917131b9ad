/*
 * Shape that adds a shape style object and an int shape-type code.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents geometry shape.
* 
*/
public abstract interface IGeometryShape
	extends IShape
{

	public abstract IShapeStyle getShapeStyle();

	public abstract int getShapeType();

}
