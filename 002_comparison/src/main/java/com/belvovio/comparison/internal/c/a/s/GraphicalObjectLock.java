/*
 * Lock settings for a graphical object, each stored as one bit in BaseShapeLock. Each getter and
 * setter pair reads or writes one fixed bit index: grouping 0, selection 1, aspect ratio 3,
 * position 4, size 5 and drilldown 13. Index 2 is not used here; GroupShapeLock uses it for
 * rotation.
 */
package com.belvovio.comparison.internal.c.a.s;

public class GraphicalObjectLock extends BaseShapeLock implements IGraphicalObjectLock {

    /**
     * The mask lists exactly the six bit indices the accessors below use. An accessor added for a
     * new index needs a matching entry here.
     */
    private static final int lockFlags = toMask(
            (byte) 0, // grouping
            (byte) 13, // drilldown
            (byte) 1, // selection
            (byte) 3, // aspect ratio
            (byte) 4, // position
            (byte) 5); // size


    GraphicalObjectLock() {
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

    public boolean getDrilldownLocked() {
        return isLocked((byte) 13);
    }

    @Override
    public void setDrilldownLocked(boolean value) {
        // Index 13 is unique to this lock. In GroupShapeLock the nearby index 12 means ungrouping.
        setLocked((byte) 13, value);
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
