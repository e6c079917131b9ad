package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a connector shape lock options.
 */
public interface IConnectorLock extends IBaseShapeLock
{
    /**
     * Gets a value indicating whether this interface is locked for grouping.
     */
    boolean getGroupingLocked();

    /**
     * Sets a value indicating whether this shape is locked for grouping.
     */
    void setGroupingLocked(boolean value);

    /**
     * Gets a value indicating whether this interface is locked for selecting.
     */
    boolean getSelectLocked();

    /**
     * Sets a value indicating whether this shape is locked for selecting.
     */
    void setSelectLocked(boolean value);

    /**
     * Gets a value indicating whether this interface is locked for rotating.
     */
    boolean getRotateLocked();

    /**
     * Sets a value indicating whether this shape is locked for rotating.
     */
    void setRotateLocked(boolean value);

    /**
     * Gets a value indicating whether this interface is locked for aspect ratio.
     */
    boolean getAspectRatioLocked();

    /**
     * Sets a value indicating whether this shape is locked for aspect ratio.
     */
    void setAspectRatioLocked(boolean value);

    /**
     * Gets a value indicating whether this shape is locked for moving.
     */
    boolean getPositionMove();

    /**
     * Sets a value indicating whether this shape is locked for moving.
     */
    void setPositionMove(boolean value);

    /**
     * Sets a value indicating whether this interface is locked for size.
     */
    void setSizeLocked(boolean value);

    /**
     * Gets a value indicating whether this interface is locked for editing points.
     */
    boolean getEditPointsLocked();

    /**
     * Sets a value indicating whether this shape is locked for editing points.
     */
    void setEditPointsLocked(boolean value);

    /**
     * Gets a value indicating whether this interface is locked for adjusting handles.
     */
    boolean getAdjustHandlesLocked();

    /**
     * Sets a value indicating whether this interface is locked for adjusting handles.
     */
    void setAdjustHandlesLocked(boolean value);

    /**
     * Sets a value indicating whether this interface is locked for arrowheads.
     */
    void setArrowheadsLocked(boolean value);

    /**
     * Sets a value indicating whether this interface is locked for shape type.
     */
    void setShapeTypeLocked(boolean value);
}
