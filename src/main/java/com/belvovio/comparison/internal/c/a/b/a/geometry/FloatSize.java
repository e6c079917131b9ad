/*
 * Holds a mutable float width and height in a Dimension2D created as a FloatDimension, with value
 * equality, hashing, formatting and copying. Every setter goes through setSize, so changing one
 * dimension re-sends the other one unchanged.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.thirdparty.ported.dotnet.compat.awt.geom.impl.FloatDimension;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ShapeMerger;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Struct;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.globalization.FormatProviders;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;

import java.awt.geom.Dimension2D;

@Struct
public class FloatSize extends ValueType {
    private Dimension2D size = new FloatDimension(0.0f, 0.0f);
    public static FloatSize Empty = new FloatSize();

    public float getWidth() {
        return (float) this.size.getWidth();
    }

    public void setWidth(float value) {
        // setSize takes both values, so the current height is read and passed back to keep it.
        this.size.setSize(value, this.size.getHeight());
    }

    public float getHeight() {
        return (float) this.size.getHeight();
    }

    public void setHeight(float value) {
        this.size.setSize(this.size.getWidth(), value);
    }

    public FloatSize() {
    }

    public FloatSize(float width, float height) {
        // Writes into the default-initialised FloatDimension rather than creating a new one.
        this.size.setSize(width, height);
    }

    @Override
    public int hashCode() {
        // Truncates before XOR: a 3.7 x 5.2 size hashes as 3 ^ 5 = 6.
        return ((int) getWidth()) ^ ((int) getHeight());
    }

    @Override
    public String toString() {
        // Doubled braces produce literal braces, giving {Width=..., Height=...} with each value
        // formatted by the single-precision provider.
        return StringUtil.format("{{Width={0}, Height={1}}}", ShapeMerger.format(getWidth(), FormatProviders.getSingleFormat()), ShapeMerger.format(getHeight(), FormatProviders.getSingleFormat()));
    }

    public void copyTo(FloatSize result) {
        // Writes into the target's existing Dimension2D through its setters rather than replacing
        // it.
        result.setWidth(getWidth());
        result.setHeight(getHeight());
    }

    public FloatSize copy() {
        FloatSize result = new FloatSize();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqual(FloatSize floatSize) {
        // Both floats are compared exactly with ==.
        return floatSize.getWidth() == getWidth() && floatSize.getHeight() == getHeight();
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof FloatSize)) {
            return false;
        }
        return isEqual((FloatSize) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
