/*
 * Lock flags for a group shape. Grouping, ungrouping, select, rotation, aspect ratio and position
 * each have a getter and a setter. Size has only a setter, so its current value cannot be read
 * back through this interface.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Internal use
*/
public abstract interface IGroupShapeLock
	extends IBaseShapeLock
{

	public abstract boolean getGroupingLocked();

	public abstract void setGroupingLocked(boolean value);

	public abstract boolean getUngroupingLocked();

	public abstract void setUngroupingLocked(boolean value);

	public abstract boolean getSelectLocked();

	public abstract void setSelectLocked(boolean value);

	public abstract boolean getRotationLocked();

	public abstract void setRotationLocked(boolean value);

	public abstract boolean getAspectRatioLocked();

	public abstract void setAspectRatioLocked(boolean value);

	public abstract boolean getPositionLocked();

	public abstract void setPositionLocked(boolean value);

	public abstract void setSizeLocked(boolean value);

}
