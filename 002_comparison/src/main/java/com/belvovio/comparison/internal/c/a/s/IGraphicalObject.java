/*
 * Shape that exposes its lock settings through IGraphicalObjectLock.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents graphical object shape.
* 
*/
public abstract interface IGraphicalObject
	extends IShape
{

	public abstract IGraphicalObjectLock getGraphicalObjectLock();

}
