/*
 * Mutable holder for a byte buffer, two ints and a label. Both copy and CloneTo go through copyTo,
 * and equals compares all four fields through contentEquals.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.shaded.graphics.cad.core.runtime.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Value object holding a byte buffer, two integers and a label.
 */
public class ImageBlockState extends DataObject {

    /**
     * the data
     */
    public byte[] data;

    /**
     * the width
     */
    public int width;

    /**
     * the height
     */
    public int height;

    /**
     * the label
     */
    public String label;


    /**
     * Copies the object state to the target instance.
     *
     * @param target Destination instance to copy to.
     */
    public void copyTo(ImageBlockState target) {
        // This is a shallow copy: the target shares the same byte array, so later writes to either
        // data buffer show in both.
        target.data = this.data;
        target.width = this.width;
        target.height = this.height;
        target.label = this.label;
    }

    public ImageBlockState copy() {
        ImageBlockState clone = new ImageBlockState();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        // Falls back to a field-by-field copy only if the superclass clone throws
        // CloneNotSupportedException.
        try {
            return (ImageBlockState) super.clone();
        } catch (CloneNotSupportedException e) {
            return copy();
        }
    }

    /**
     * Parameter order is other, then self. The arrays and labels are compared through
     * ObjectUtils.equals, and width and height with ==.
     */
    private static boolean contentEquals(ImageBlockState other, ImageBlockState self) {
        return ObjectUtils.equals(other.data, self.data)
                && other.width == self.width
                && other.height == self.height
                && ObjectUtils.equals(other.label, self.label);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ImageBlockState)) {
            return false;
        }
        return contentEquals((ImageBlockState) obj, this);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * An argument that is not an ImageBlockState makes the cast throw ClassCastException, and a
     * null argument makes copyTo throw NullPointerException.
     */
    @Override
    public void CloneTo(Object o) {
        copyTo((ImageBlockState) o);
    }

}
