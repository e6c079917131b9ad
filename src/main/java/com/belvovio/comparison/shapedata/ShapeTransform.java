/*
 * Holds one shape's frame (size, offsets, right and bottom edges, angle, flip flags, z-order and
 * del value) behind the ShapeFrame interface. Each getter returns exactly what its paired setter
 * stored, with no checks or conversion, so any value, negative ones included, is kept as given.
 * Equality looks at every field, while hashing uses only the integer fields so that equal frames
 * still hash alike.
 */
package com.belvovio.comparison.shapedata;

import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.model.elements.ShapeFrame;

import java.util.Objects;

/**
 * Frame geometry. type holds the z-order, scaleX and scaleY hold right and bottom, and pinType and
 * layer hold flipH and flipV. There is no constructor, so every field starts at 0.
 */
public class ShapeTransform implements ShapeFrame {
    private int type;
    private double height;
    private double width;
    private double offsetX;
    private double offsetY;
    private double scaleX;
    private double scaleY;
    private int pinType;
    private int layer;
    private double angle;
    private int del;

    @Override
    public final int getZOrder() {
        return type;
    }

    @Override
    public final void setZOrder(int zOrder) {
        this.type = zOrder;
    }

    @Override
    public final double getHeight() {
        return height;
    }

    @Override
    public final void setHeight(double height) {
        this.height = height;
    }

    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final void setWidth(double width) {
        this.width = width;
    }

    @Override
    public final double getLeft() {
        return offsetX;
    }

    /**
     * Left and top land in offsetX and offsetY, and getLeft and getTop read those same fields
     * back, so a round trip returns the value unchanged.
     */
    @Override
    public final void setLeft(double left) {
        this.offsetX = left;
    }

    @Override
    public final double getTop() {
        return offsetY;
    }

    @Override
    public final void setTop(double top) {
        this.offsetY = top;
    }

    @Override
    public final double getRight() {
        return scaleX;
    }

    /**
     * Right and bottom are stored on their own, and nothing ties them to left plus width, so
     * changing width does not move the right edge.
     */
    @Override
    public final void setRight(double right) {
        this.scaleX = right;
    }

    @Override
    public final double getBottom() {
        return scaleY;
    }

    @Override
    public final void setBottom(double bottom) {
        this.scaleY = bottom;
    }

    @Override
    public final int getFlipH() {
        return pinType;
    }

    @Override
    public final void setFlipH(int flipH) {
        this.pinType = flipH;
    }

    @Override
    public final int getFlipV() {
        return layer;
    }

    @Override
    public final void setFlipV(int flipV) {
        this.layer = flipV;
    }

    @Override
    public final double getAngle() {
        return angle;
    }

    @Override
    public final void setAngle(double angle) {
        this.angle = angle;
    }

    @Override
    public final int getDel() {
        return del;
    }

    @Override
    public final void setDel(int del) {
        this.del = del;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Null or any other class, a subclass of this one included, returns false here before the
        // cast can fail.
        if (o == null || getClass() != o.getClass()) return false;
        ShapeTransform that = (ShapeTransform) o;
        // Every field takes part. The four ints must match exactly, and the seven doubles through
        // ComparisonUtils.almostEqual.
        return type == that.type && ComparisonUtils.almostEqual(that.height, height) && ComparisonUtils.almostEqual(that.width, width) && ComparisonUtils.almostEqual(that.offsetX, offsetX) && ComparisonUtils.almostEqual(that.offsetY, offsetY) && ComparisonUtils.almostEqual(that.scaleX, scaleX) && ComparisonUtils.almostEqual(that.scaleY, scaleY) && pinType == that.pinType && layer == that.layer && ComparisonUtils.almostEqual(that.angle, angle) && del == that.del;
    }

    @Override
    public int hashCode() {
        // The seven doubles are left out because equals lets them differ slightly, and hashing
        // them could give two equal frames different hashes. Frames that differ only in doubles,
        // such as widths 10.0 and 20.0 with the same four ints, share a hash.
        return Objects.hash(type, pinType, layer, del);
    }
}
