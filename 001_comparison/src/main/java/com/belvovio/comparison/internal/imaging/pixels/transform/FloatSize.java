/*
 * Holds a float width and height. No setter or value constructor is declared, so the fields are
 * written only by copyTo, and EMPTY is 0 by 0. Equality, hashing and the text form all work from
 * the two floats.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.core.ValueObject;
import com.belvovio.comparison.internal.runtime.FloatFormatter;
import com.belvovio.comparison.internal.runtime.ObjectUtil;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.ValueType;
import com.belvovio.comparison.internal.runtime.culture.InvariantCulture;

@ValueType
public class FloatSize extends ValueObject {
    private static final FloatSize EMPTY = new FloatSize();
    private float width;
    private float height;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FloatSize)) {
            return false;
        }
        FloatSize val = ((FloatSize) obj).copy();
        // The fields are compared with ==, so NaN never matches itself while 0.0f and -0.0f do
        // match. ObjectUtil's wrapped comparison of the two objects must also agree before the
        // result is true.
        return ((val.getWidth() == this.getWidth()) && (val.getHeight() == this.getHeight()) && ObjectUtil.wrap(val).equalsTo(ObjectUtil.wrap(this)));
    }

    @Override
    public int hashCode() {
        // Each float is truncated to int before the XOR, so 2.9 by 5.0 and 2.1 by 5.0 both hash to
        // 7 (2 ^ 5), and any square size hashes to 0.
        return (int) width ^ (int) height;
    }

    @Override
    public String toString() {
        // Both numbers are formatted with the invariant culture, so the text does not change with
        // the default locale.
        return StringUtil.concat("{Width=", FloatFormatter.format(width, InvariantCulture.invariant()), ", Height=", FloatFormatter.format(height, InvariantCulture.invariant()), "}");
    }

    public void copyTo(FloatSize dst) {
        dst.width = width;
        dst.height = height;
    }

    public FloatSize copy() {
        FloatSize val = new FloatSize();
        copyTo(val);
        return val;
    }

    @Override
    public Object clone() {
        // clone and Clone both return a new instance carrying the same two values.
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
