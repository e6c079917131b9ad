/*
 * Holds the eleven lock flags of an autoshape, each stored as one bit of the base lock. Every
 * getter and setter pair maps its flag to a fixed index from 0 to 10 and calls isLocked or
 * setLocked with it. The index in each pair must therefore match between getter and setter and
 * must appear in the mask.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AutoShapeLock extends BaseShapeLock implements IAutoShapeLock {
    /**
     * The mask is built from all eleven indices used below, 0 through 10, and a new flag needs its
     * index added here as well.
     */
    private static final int allLockBits = toMask((byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6,
            (byte) 7, (byte) 8, (byte) 9, (byte) 10);

    /**
     * Hands the mask of all supported indices to the base lock.
     */
    AutoShapeLock() {
        super(allLockBits);
    }

    /**
     * Index 0 backs grouping, 1 select, 2 rotate, 3 aspect ratio and 4 position.
     */
    @Override
    public boolean getGroupingLocked() {
        return this.isLocked((byte) 0);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        this.setLocked((byte) 0, value);
    }

    @Override
    public boolean getSelectLocked() {
        return this.isLocked((byte) 1);
    }

    @Override
    public void setSelectLocked(boolean value) {
        this.setLocked((byte) 1, value);
    }

    @Override
    public boolean getRotateLocked() {
        return this.isLocked((byte) 2);
    }

    @Override
    public void setRotateLocked(boolean value) {
        this.setLocked((byte) 2, value);
    }

    @Override
    public boolean getAspectRatioLocked() {
        return this.isLocked((byte) 3);
    }

    @Override
    public void setAspectRatioLocked(boolean value) {
        this.setLocked((byte) 3, value);
    }

    @Override
    public boolean getPositionLocked() {
        return this.isLocked((byte) 4);
    }

    @Override
    public void setPositionLocked(boolean value) {
        this.setLocked((byte) 4, value);
    }

    /**
     * Indices 5 to 10 back size, edit points, adjust handles, arrowheads, shape type and text, in
     * that order.
     */
    public boolean getSizeLocked() {
        return this.isLocked((byte) 5);
    }

    @Override
    public void setSizeLocked(boolean value) {
        this.setLocked((byte) 5, value);
    }

    @Override
    public boolean getEditPointsLocked() {
        return this.isLocked((byte) 6);
    }

    @Override
    public void setEditPointsLocked(boolean value) {
        this.setLocked((byte) 6, value);
    }

    @Override
    public boolean getAdjustHandlesLocked() {
        return this.isLocked((byte) 7);
    }

    @Override
    public void setAdjustHandlesLocked(boolean value) {
        this.setLocked((byte) 7, value);
    }

    public boolean getArrowheadsLocked() {
        return this.isLocked((byte) 8);
    }

    @Override
    public void setArrowheadsLocked(boolean value) {
        this.setLocked((byte) 8, value);
    }

    public boolean getShapeTypeLocked() {
        return this.isLocked((byte) 9);
    }

    @Override
    public void setShapeTypeLocked(boolean value) {
        this.setLocked((byte) 9, value);
    }

    @Override
    public boolean getTextLocked() {
        return this.isLocked((byte) 10);
    }

    @Override
    public void setTextLocked(boolean value) {
        this.setLocked((byte) 10, value);
    }
}
