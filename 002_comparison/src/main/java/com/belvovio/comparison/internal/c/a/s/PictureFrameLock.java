/*
 * Stores the lock flags of a picture frame as numbered bit positions passed to the inherited
 * isLocked and setLocked. Each getter and setter pair reads or writes exactly one position. The
 * constructor hands the base class lockMask2, built from all eleven positions declared at the
 * bottom. PictureFrame reads the aspect-ratio flag to keep width and height in proportion when
 * either one is set.
 */
package com.belvovio.comparison.internal.c.a.s;

public class PictureFrameLock extends BaseShapeLock implements IPictureFrameLock {
    /**
     * The mask passed here is built by toMask from every position constant that the accessors
     * below use.
     */
    PictureFrameLock() {
        super(lockMask2);
    }

    @Override
    public boolean getGroupingLocked() {
        return isLocked(GROUPING_LOCKED);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        setLocked(GROUPING_LOCKED, value);
    }

    @Override
    public boolean getSelectLocked() {
        return isLocked(SELECT_LOCKED);
    }

    @Override
    public void setSelectLocked(boolean value) {
        setLocked(SELECT_LOCKED, value);
    }

    @Override
    public boolean getRotationLocked() {
        return isLocked(ROTATION_LOCKED);
    }

    @Override
    public void setRotationLocked(boolean value) {
        setLocked(ROTATION_LOCKED, value);
    }

    /**
     * Read by PictureFrame.setWidth and setHeight; when it is true and the frame is not locked,
     * resizing one side rescales the other.
     */
    @Override
    public boolean getAspectRatioLocked() {
        return isLocked(ASPECT_RATIO_LOCKED);
    }

    @Override
    public void setAspectRatioLocked(boolean value) {
        setLocked(ASPECT_RATIO_LOCKED, value);
    }

    @Override
    public boolean getPositionLocked() {
        return isLocked(POSITION_LOCKED);
    }

    @Override
    public void setPositionLocked(boolean value) {
        setLocked(POSITION_LOCKED, value);
    }

    public boolean getSizeLocked() {
        return isLocked(SIZE_LOCKED);
    }

    @Override
    public void setSizeLocked(boolean value) {
        setLocked(SIZE_LOCKED, value);
    }

    @Override
    public boolean getEditPointsLocked() {
        return isLocked(EDIT_POINTS_LOCKED);
    }

    @Override
    public void setEditPointsLocked(boolean value) {
        setLocked(EDIT_POINTS_LOCKED, value);
    }

    @Override
    public boolean getAdjustHandlesLocked() {
        return isLocked(ADJUST_HANDLES_LOCKED);
    }

    @Override
    public void setAdjustHandlesLocked(boolean value) {
        setLocked(ADJUST_HANDLES_LOCKED, value);
    }

    public boolean getArrowheadsLocked() {
        return isLocked(ARROWHEADS_LOCKED);
    }

    @Override
    public void setArrowheadsLocked(boolean value) {
        setLocked(ARROWHEADS_LOCKED, value);
    }

    public boolean getShapeTypeLocked() {
        return isLocked(SHAPE_TYPE_LOCKED);
    }

    @Override
    public void setShapeTypeLocked(boolean value) {
        setLocked(SHAPE_TYPE_LOCKED, value);
    }

    @Override
    public boolean getCropLocked() {
        return isLocked(CROP_LOCKED);
    }

    @Override
    public void setCropLocked(boolean value) {
        setLocked(CROP_LOCKED, value);
    }

    /**
     * These are bit positions, not masks; position 10 is not used by this class.
     */
    private static final byte GROUPING_LOCKED =  0;
    private static final byte SELECT_LOCKED =  1;
    private static final byte ROTATION_LOCKED =  2;
    private static final byte ASPECT_RATIO_LOCKED =  3;
    private static final byte POSITION_LOCKED =  4;
    private static final byte SIZE_LOCKED =  5;
    private static final byte EDIT_POINTS_LOCKED =  6;
    private static final byte ADJUST_HANDLES_LOCKED =  7;
    private static final byte ARROWHEADS_LOCKED =  8;
    private static final byte SHAPE_TYPE_LOCKED =  9;
    private static final byte CROP_LOCKED =  11;

    /**
     * Adding a flag means declaring its position, adding it to this toMask call and writing its
     * accessor pair.
     */
    private static final int lockMask2 = toMask(GROUPING_LOCKED, SELECT_LOCKED, ROTATION_LOCKED, ASPECT_RATIO_LOCKED,
                                                POSITION_LOCKED, SIZE_LOCKED, EDIT_POINTS_LOCKED, ADJUST_HANDLES_LOCKED,
                                                ARROWHEADS_LOCKED, SHAPE_TYPE_LOCKED, CROP_LOCKED);
}
