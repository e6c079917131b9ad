/*
 * Lock settings for a group shape, each stored as one bit in BaseShapeLock and installed by the
 * GroupShape constructor. Each accessor pair maps to one fixed index: grouping 0, selection 1,
 * rotation 2, aspect ratio 3, position 4, size 5 and ungrouping 12. The layout matches
 * GraphicalObjectLock, except for rotation and for ungrouping in place of drilldown 13.
 */
package com.belvovio.comparison.internal.c.a.s;

public class GroupShapeLock extends BaseShapeLock implements IGroupShapeLock {

    /**
     * The mask lists exactly the seven indices the accessors below use. A new accessor needs its
     * index added here as well.
     */
    private static final int lockFlags = toMask(
            (byte) 0, // grouping
            (byte) 12, // ungrouping
            (byte) 1, // selection
            (byte) 2, // rotation
            (byte) 3, // aspect ratio
            (byte) 4, // position
            (byte) 5); // size


    GroupShapeLock() {
        super(lockFlags);
    }

    @Override
    public boolean getGroupingLocked() {
        return isLocked((byte) 0);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        setLocked((byte) 0, value);
    }

    @Override
    public boolean getUngroupingLocked() {
        // Index 12 is specific to groups. GraphicalObjectLock uses 13 for drilldown instead.
        return isLocked((byte) 12);
    }

    @Override
    public void setUngroupingLocked(boolean value) {
        setLocked((byte) 12, value);
    }

    @Override
    public boolean getSelectLocked() {
        return isLocked((byte) 1);
    }

    @Override
    public void setSelectLocked(boolean value) {
        setLocked((byte) 1, value);
    }

    @Override
    public boolean getRotationLocked() {
        // Rotation (index 2) is lockable here but absent from GraphicalObjectLock.
        return isLocked((byte) 2);
    }

    @Override
    public void setRotationLocked(boolean value) {
        setLocked((byte) 2, value);
    }

    @Override
    public boolean getAspectRatioLocked() {
        return isLocked((byte) 3);
    }

    @Override
    public void setAspectRatioLocked(boolean value) {
        setLocked((byte) 3, value);
    }

    @Override
    public boolean getPositionLocked() {
        return isLocked((byte) 4);
    }

    @Override
    public void setPositionLocked(boolean value) {
        setLocked((byte) 4, value);
    }

    public boolean getSizeLocked() {
        return isLocked((byte) 5);
    }

    @Override
    public void setSizeLocked(boolean value) {
        setLocked((byte) 5, value);
    }
}
