/*
 * Boolean lock flags for a picture frame on top of the base shape lock; most flags come as a
 * getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPictureFrameLock extends IBaseShapeLock {
    boolean getGroupingLocked();
    void setGroupingLocked(boolean value);
    boolean getSelectLocked();
    void setSelectLocked(boolean value);
    boolean getRotationLocked();
    void setRotationLocked(boolean value);
    boolean getAspectRatioLocked();
    void setAspectRatioLocked(boolean value);
    boolean getPositionLocked();
    void setPositionLocked(boolean value);
    /**
     * No getter for the size lock is declared here, only this setter.
     */
    void setSizeLocked(boolean value);
    boolean getEditPointsLocked();
    void setEditPointsLocked(boolean value);
    boolean getAdjustHandlesLocked();
    void setAdjustHandlesLocked(boolean value);
    /**
     * Arrowheads and shape-type locks, like the size lock, are declared with setters only in this
     * interface.
     */
    void setArrowheadsLocked(boolean value);
    void setShapeTypeLocked(boolean value);
    boolean getCropLocked();
    void setCropLocked(boolean value);
}
