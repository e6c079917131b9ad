/*
 * Holds a width and height as floats, with value equality and a fixed 8-byte encoded size.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

///<p>
/// A group of dimension data
///</p>
public class SizeF extends ValueTypeBase {
    ///<p>
    /// A float that specifies the width
    ///</p>
    private float width;

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    ///<p>
    /// A float that specifies the height
    ///</p>
    private float height;

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }

    protected final boolean contentEquals(SizeF other) {
        // Both dimensions go through FloatHelper.areEqual rather than ==.
        return (FloatHelper.areEqual(this.getWidth(), other.getWidth()) && FloatHelper.areEqual(this.getHeight(), other.getHeight()));
    }


    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((SizeF) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        // Exact runtime type match, so a subclass instance never equals a plain SizeF even with
        // the same dimensions.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }

        return this.contentEquals((SizeF) obj);
    }

    @Override
    public int hashCode() {
        // The width hash is multiplied by 397 before the xor with the height hash, so swapping
        // width and height generally changes the result.
        return (FloatHelper.getHashCode(this.getWidth()) * 397) ^ FloatHelper.getHashCode(this.getHeight());

    }

    @Override
    public int getSize() {
        return 8; // Width + Height
    }
}
