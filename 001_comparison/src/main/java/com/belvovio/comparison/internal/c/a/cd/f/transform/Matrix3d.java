/*
 * Renders a 4x4 matrix as matrix3d(...) text that lists all sixteen float entries, separated by
 * commas. The pattern is assembled from four segments of four placeholders each and filled in one
 * format call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Matrix3d extends TransformBase {

    /**
     * The sixteen fields fill placeholders {0} to {15} in declaration order, m11 first and m44
     * last; reordering either the fields or the array changes the output.
     */
    private float m11;
    private float m12;
    private float m13;
    private float m14;
    private float m21;
    private float m22;
    private float m23;
    private float m24;
    private float m31;
    private float m32;
    private float m33;
    private float m34;
    private float m41;
    private float m42;
    private float m43;
    private float m44;

    @Override
    public String toString() {
        // ByteStringConverter.FORMAT_PROVIDER is passed as the provider, so it governs how each
        // float is written.
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, StringUtils.concat(new String[]{
                        "matrix3d(", "{0}, {1}, {2}, {3}, ", "{4}, {5}, {6}, {7}, ",
                        "{8}, {9}, {10}, {11}, ", "{12}, {13}, {14}, {15})"}),
                new Object[]{Float.valueOf(this.m11), Float.valueOf(this.m12), Float.valueOf(this.m13),
                        Float.valueOf(this.m14), Float.valueOf(this.m21), Float.valueOf(this.m22),
                        Float.valueOf(this.m23), Float.valueOf(this.m24), Float.valueOf(this.m31),
                        Float.valueOf(this.m32), Float.valueOf(this.m33), Float.valueOf(this.m34),
                        Float.valueOf(this.m41), Float.valueOf(this.m42), Float.valueOf(this.m43),
                        Float.valueOf(this.m44)});
    }
}
