/*
 * Lock flags for a graphical object. Grouping, select, aspect ratio and position can be both read
 * and set. Drilldown and size have setters only, so their current state cannot be read back
 * through this interface.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents graphical object lock shape.
* 
*/
public abstract interface IGraphicalObjectLock
	extends IBaseShapeLock
{

	public abstract boolean getGroupingLocked();

	public abstract void setGroupingLocked(boolean value);

	public abstract void setDrilldownLocked(boolean value);

	public abstract boolean getSelectLocked();

	public abstract void setSelectLocked(boolean value);

	public abstract boolean getAspectRatioLocked();

	public abstract void setAspectRatioLocked(boolean value);

	public abstract boolean getPositionLocked();

	public abstract void setPositionLocked(boolean value);

	public abstract void setSizeLocked(boolean value);

}
