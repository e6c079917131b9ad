package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.BrowsableAttribute;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.awt.Dimension;

/**
 * Stores an ordered pair of integers, which specify a height and width.
 */
@SerializableAttribute
public class Size extends Struct<Size> {
    /**
     * Starts at 0 by 0, so the no-argument constructor yields an empty size.
     */
    private Dimension dimension = new Dimension(0, 0);

    /**
     * Compares by value. A null argument throws NullPointerException.
     */
    public static boolean op_Equality(Size sz1, Size sz2) {
        return sz1.getWidth() == sz2.getWidth() && sz1.getHeight() == sz2.getHeight();
    }

    /**
     * Represents a Size with zero width and height.
     */
    public static Size Empty = new Size();

    /**
     * Initializes a new instance of the Size class.
     */
    public Size() {
    }

    /**
     * Initializes a new instance of the Size class from the specified
     * dimensions.
     */
    public Size(int width, int height) {
        dimension = new Dimension(width, height);
    }

    /**
     * Tests whether this Size has width and height of 0.
     */
    @BrowsableAttribute
    public boolean isEmpty() {
        return getWidth() == 0 && getHeight() == 0;
    }

    /**
     * Represents the width component of the structure.
     */
    public int getWidth() {
        return dimension.width;
    }

    /**
     * Represents the width component of the structure.
     */
    public void setWidth(int value) {
        dimension.width = value;
    }

    /**
     * Represents the height component of the structure.
     */
    public int getHeight() {
        return dimension.height;
    }

    /**
     * Represents the height component of the structure.
     */
    public void setHeight(int value) {
        dimension.height = value;
    }

    @Override
    public int hashCode() {
        // Swapped dimensions hash alike: 3 by 5 and 5 by 3 both give 6. Equal sizes always share a
        // hash.
        return getWidth() ^ getHeight();
    }

    @Override
    public String toString() {
        return StringExtensions.format("{{Width={0}, Height={1}}}", getWidth(), getHeight());
    }

    /**
     * Copies into an existing instance. The target keeps its own Dimension object.
     */
    public void CloneTo(Size that) {
        that.setWidth(getWidth());
        that.setHeight(getHeight());
    }

    @Override
    public Size Clone() {
        // The result owns a new Dimension, so changing it leaves this size untouched.
        Size result = new Size();
        CloneTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean hasSameDimensions(Size that) {
        return that.getWidth() == getWidth() && that.getHeight() == getHeight();
    }

    /**
     * Indicates whether the current object is equal to another object of the
     * same type.
     *
     * @param obj the object to compare with the current object.
     * @return true if obj is a Size with the same width and height.
     */
    @Override
    public boolean equals(final Object obj) {
        // With assertions on, a null argument raises AssertionError. Otherwise the check below
        // returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof Size)) return false;
        return hasSameDimensions((Size) obj);
    }
}
