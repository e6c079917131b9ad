/*
 * Shape that holds a collection of child shapes and exposes a group-specific lock.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents group shape.
* 
*/
public abstract interface IGroupShape
	extends IShape
{

	public abstract IGroupShapeLock getGroupShapeLock();

	public abstract IShapeCollection getShapes();

}
