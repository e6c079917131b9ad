/*
 * Lock flags for a group shape. Each getter and setter pair reads or writes one flag index of the
 * LockHolderShape base. The mask passed to the base constructor is built from exactly the seven
 * indices the accessors use.
 */
package com.belvovio.comparison.internal.shapes;

public class ShapeLocks extends LockHolderShape implements LockableGroup {

    private static final int LOCK_FLAGS;

    static {
        // The mask is computed once when the class loads and is shared by every instance. Keep
        // this list in step with the indices passed to isLocked and setLocked below.
        LOCK_FLAGS = buildLockMask((byte) 0, (byte) 12, (byte) 1, (byte) 2,
                (byte) 3, (byte) 4, (byte) 5);
    }

    ShapeLocks() {
        super(LOCK_FLAGS);
    }

    @Override
    public boolean getGroupingLocked() {
        // Grouping uses index 0 and ungrouping uses index 12. Every other lock uses its own index
        // from 1 to 5.
        return isLocked((byte) 0);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        setLocked((byte) 0, value);
    }

    @Override
    public boolean getUngroupingLocked() {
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
