/*
 * Lets float arrays act as dictionary keys by content: two arrays are equal when they have the
 * same length and each pair of elements compares equal with ==, and the hash folds each element's
 * bytes into a running value. The untyped equals and hashCode guard against null and non-array
 * arguments, while the typed hashCodeT and equalsT cast directly.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dxf;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.collections3.EqualityComparer;

class FloatArrayComparer implements EqualityComparer<float[]> {
    public final boolean equalsElements(float[] x, float[] y) {
        if (x.length != y.length) {
            return false;
        }

        for (int i = 0; i < x.length; i++) {
            // Because == is used, an array holding NaN never matches another array here.
            if (x[i] != y[i]) {
                return false;
            }
        }

        return true;
    }

    public final int hashElements(float[] obj) {
        int hashCode = 17;

        for (int i = 0; i < obj.length; i++) {
            // Starts at 17 and multiplies by 23 per element; one element whose bytes read as
            // integer b hashes to 17 * 23 + b = 391 + b.
            hashCode = (hashCode * 23) + ByteArrayUtil.toInt32(ByteArrayUtil.getBytes(obj[i]), 0);
        }

        return hashCode;
    }

    @Override
    public final boolean equals(Object x, Object y) {
        if (null != x && null != y) {
            if (ObjectUtils.referenceEquals(x, y)) {
                return true;
            }

            if (x instanceof float[] && y instanceof float[]) {
                return this.equalsElements((float[]) x, (float[]) y);
            }

            return false;
        }

        return false;
    }

    @Override
    public final int hashCode(Object obj) {
        if (null != obj && obj instanceof float[]) {
            return this.hashElements((float[]) obj);
        }

        return super.hashCode();
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashElements((float[]) obj);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return equalsElements((float[]) x, (float[]) y);
    }
}
