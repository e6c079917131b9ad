package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.BrowsableAttribute;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SingleExtensions;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.core.System.Drawing.Drawing2D.FloatDimension2D;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

import java.awt.geom.Dimension2D;

/**
 * Stores an ordered pair of floating-point numbers, which specify a height and
 * width.
 */
@SerializableAttribute
public class SizeF extends Struct<SizeF> {
    private Dimension2D dimension = new FloatDimension2D(0.0f, 0.0f);

    /**
     * Represents a SizeF with zero width and height.
     */
    public static SizeF Empty = new SizeF();

    /**
     * Initializes a new instance of the SizeF class.
     */
    public SizeF() {
    }

    /**
     * Initializes a new instance of the SizeF class from the specified
     * dimensions.
     */
    public SizeF(float width, float height) {
        // Components go through Dimension2D as doubles and come back cast to float.
        dimension.setSize((double)width, (double)height);
    }

    /**
     * Tests whether this SizeF has width and height of 0.
     */
    @BrowsableAttribute
    public boolean isEmpty() {
        // Negative zero also counts as empty, since -0.0 == 0.0.
        return getWidth() == 0.0 && getHeight() == 0.0;
    }

    /**
     * Represents the width component of the structure.
     */
    public float getWidth() {
        return (float)dimension.getWidth();
    }

    /**
     * Represents the width component of the structure.
     */
    public void setWidth(float value) {
        // Reads the current height back so that only the width changes.
        dimension.setSize((double)value, (double)dimension.getHeight());
    }

    /**
     * Represents the height component of the structure.
     */
    public float getHeight() {
        return (float)dimension.getHeight();
    }

    /**
     * Represents the height component of the structure.
     */
    public void setHeight(float value) {
        dimension.setSize((double)dimension.getWidth(), (double)value);
    }

    @Override
    public int hashCode() {
        // Each component is truncated toward zero before the XOR. 2.9 by 1.5 hashes as 2 ^ 1 = 3,
        // the same as 2.1 by 1.9.
        return (int) getWidth() ^ (int) getHeight();
    }

    @Override
    public String toString() {
        // Uses the current culture, so the decimal separator depends on locale. The doubled braces
        // print literal ones, as in {Width=1.5, Height=2}.
        return StringExtensions.format("{{Width={0}, Height={1}}}", SingleExtensions.toString(this.getWidth(), CultureInfo.getCurrentCulture()), SingleExtensions.toString(this.getHeight(), CultureInfo.getCurrentCulture()));
    }

    public void CloneTo(SizeF that) {
        that.setWidth(getWidth());
        that.setHeight(getHeight());
    }

    @Override
    public SizeF Clone() {
        SizeF result = new SizeF();
        CloneTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean hasSameDimensions(SizeF that) {
        // This is float equality, so a NaN component makes two sizes unequal. An instance still
        // equals itself through the reference check in equals.
        return that.getWidth() == getWidth() && that.getHeight() == getHeight();
    }

    /**
     * Indicates whether the current object is equal to another object of the
     * same type.
     *
     * @param obj the object to compare with the current object.
     * @return true if obj is a SizeF with the same width and height.
     */
    @Override
    public boolean equals(final Object obj) {
        // With assertions on, a null argument raises AssertionError. Otherwise the check below
        // returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof SizeF)) return false;
        return hasSameDimensions((SizeF) obj);
    }
}
