package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Class encapsulating connector locking properties.
/// </summary>
public class ConnectorLock extends BaseShapeLock implements IConnectorLock {
    /**
     * Lists every lock index from 0 to 9 that the accessors below use. Each getter and setter pair
     * must keep the same index as its entry here.
     */
    private static final int defaultFlags =
            toMask(
                    (byte) 0,//grouping
                    (byte) 1,//selection
                    (byte) 2,//rotation
                    (byte) 3,//aspect ratio
                    (byte) 4,//position
                    (byte) 5,//size
                    (byte) 6,//edit points
                    (byte) 7,//adjust handles
                    (byte) 8,//arrowheads
                    (byte) 9//connector type
            );

    /**
     * The base lock starts from the default mask built from all ten indices.
     */
    ConnectorLock() {
        super(defaultFlags);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's grouping setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape cannot be part of a group.</value>
    @Override
    public boolean getGroupingLocked() {
        // Index 0 is grouping. The setter below must use the same index.
        return this.isLocked((byte) 0);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        this.setLocked((byte) 0, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's select setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape cannot be selected. Note that grouped shapes can be selected and manipulated at the group level.</value>
    @Override
    public boolean getSelectLocked() {
        return this.isLocked((byte) 1);
    }

    @Override
    public void setSelectLocked(boolean value) {
        this.setLocked((byte) 1, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's rotate setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape cannot be rotated. Use <see cref="BaseShapeFrame.Rotation"/> to rotate shape.</value>
    @Override
    public boolean getRotateLocked() {
        return this.isLocked((byte) 2);
    }

    @Override
    public void setRotateLocked(boolean value) {
        this.setLocked((byte) 2, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's aspect ratio is locked.
    /// </summary>
    /// <value>If <c>true</c> shape's aspect ratio cannot be changed. This means that a shape cannot be scaled or stretched.</value>
    @Override
    public boolean getAspectRatioLocked() {
        return this.isLocked((byte) 3);
    }

    @Override
    public void setAspectRatioLocked(boolean value) {

        this.setLocked((byte) 3, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's position setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape position cannot be changed.</value>
    @Override
    public boolean getPositionMove() {
        // Reads the position lock, index 4, even though the accessor names say "PositionMove".
        return this.isLocked((byte) 4);
    }

    @Override
    public void setPositionMove(boolean value) {

        this.setLocked((byte) 4, value);
    }

    /**
     * Index 5 is size. This getter pairs with setSizeLocked below.
     */
    public boolean getSizeLocked() {
        return this.isLocked((byte) 5);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's size setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape cannot be resized.</value>
    @Override
    public void setSizeLocked(boolean value) {

        this.setLocked((byte) 5, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's edit points setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape edit points cannot be changed.</value>
    @Override
    public boolean getEditPointsLocked() {
        return this.isLocked((byte) 6);
    }

    @Override
    public void setEditPointsLocked(boolean value) {

        this.setLocked((byte) 6, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's adjust handles setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape's adjust handle values cannot be changed.</value>
    @Override
    public boolean getAdjustHandlesLocked() {
        return this.isLocked((byte) 7);
    }

    @Override
    public void setAdjustHandlesLocked(boolean value) {

        this.setLocked((byte) 7, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's arrowheads setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape's arrowheads cannot be changed.</value>
    public boolean getArrowheadsLocked() {
        // Index 8 is arrowheads.
        return this.isLocked((byte) 8);
    }

    @Override
    public void setArrowheadsLocked(boolean value) {

        this.setLocked((byte) 8, value);
    }

    /// <summary>
    /// Gets or sets a value indicating whether the shape's shape type setting is locked.
    /// </summary>
    /// <value>If <c>true</c> shape's shape type cannot be changed.</value>
    public boolean getShapeTypeLocked() {
        // Index 9 is the entry listed as connector type in defaultFlags.
        return this.isLocked((byte) 9);
    }

    @Override
    public void setShapeTypeLocked(boolean value) {

        this.setLocked((byte) 9, value);
    }
}
