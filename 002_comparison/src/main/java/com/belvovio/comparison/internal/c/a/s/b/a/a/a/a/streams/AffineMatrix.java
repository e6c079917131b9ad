/*
 * Holds a 2D affine transform as six float components. When it is built from components, it sorts
 * the transform into one of eight kinds by which parts are non-trivial. Equality and hashing
 * compare all six components. The kind is kept in transformType and transformSign, and only
 * classify writes them.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.BoundsChecker;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ObjectUtils;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.helpers.BitOps;

public class AffineMatrix {
    private float scaleX;
    private float shearX;
    private float translateX;
    private float shearY;
    private float scaleY;
    private float translateY;
    /**
     * Kind code 0 to 7 set by classify. Bit 4 marks a shear, bit 2 a scale part (non-unit scales
     * without shear, or any non-zero scale beside a shear), and bit 1 a translation. For example,
     * scaleX 2, scaleY 2, translateX 5 with no shear gives 3.
     */
    private int transformType;
    /**
     * 0 for identity, 1 for translation only, -1 for every other kind.
     */
    private int transformSign;

    private static final int[] TYPE_ORDER = new int[]{4, 5, 4, 5, 2, 3, 6, 7};

    /**
     * Builds the identity without calling classify. The remaining fields stay 0, which matches the
     * kind 0 and sign 0 that classify gives an identity matrix.
     */
    public AffineMatrix() {
        scaleX = scaleY = 1.0F;
    }

    /**
     * Argument order is scaleX, shearY, shearX, scaleY, then the two translations, the same order
     * toString prints.
     */
    public AffineMatrix(float scaleX, float shearY, float shearX, float scaleY, float translateX, float translateY) {
        this.scaleX = scaleX;
        this.shearY = shearY;
        this.shearX = shearX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
        classify();
    }

    @Override
    public int hashCode() {
        // Chains the six component hashes with multiplier 31 in a 64-bit long, then folds the high
        // word into the low one with XOR.
        long a = ((((BoundsChecker.hashOf(scaleX) * 31L + BoundsChecker.hashOf(shearX)) * 31L
                + BoundsChecker.hashOf(translateX)) * 31L + BoundsChecker.hashOf(shearY)) * 31L
                + BoundsChecker.hashOf(scaleY)) * 31L + BoundsChecker.hashOf(translateY);
        return (int) a ^ (int) (a >> 32);
    }

    @Override
    public boolean equals(Object obj) {
        return BitOps.isInstance(obj, AffineMatrix.class) && equalMatrices(this, (AffineMatrix) obj);
    }

    public static boolean equalMatrices(AffineMatrix m1, AffineMatrix m2) {
        if (ObjectUtils.referenceEquals(m1, m2)) {
            return true;
        }
        if (ObjectUtils.referenceEquals(null, m1)) {
            return false;
        }
        // Float == means a NaN component makes two distinct instances unequal, while 0.0 and -0.0
        // compare equal.
        return m1.scaleX == m2.scaleX && m1.shearY == m2.shearY &&
                m1.shearX == m2.shearX && m1.scaleY == m2.scaleY &&
                m1.translateX == m2.translateX && m1.translateY == m2.translateY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getShearY() {
        return shearY;
    }

    public float getShearX() {
        return shearX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    @Override
    public String toString() {
        return StringUtil.format("{0}, {1}, {2}, {3}, {4}, {5}",
                BitOps.box(scaleX), BitOps.box(shearY),
                BitOps.box(shearX), BitOps.box(scaleY),
                BitOps.box(translateX), BitOps.box(translateY));
    }

    private void classify() {
        if ((shearX == 0.0F) && (shearY == 0.0F)) {
            if ((scaleX == 1.0F) && (scaleY == 1.0F)) {
                if ((translateX == 0.0F) && (translateY == 0.0F)) {
                    transformType = 0;
                    transformSign = 0;
                } else {
                    transformType = 1;
                    transformSign = 1;
                }
            } else {
                if ((translateX == 0.0F) && (translateY == 0.0F)) {
                    transformType = 2;
                    transformSign = -1;
                } else {
                    transformType = 3;
                    transformSign = -1;
                }
            }
        } else {
            // Kinds 4 and 5 need both scales to be zero, so (0, 1, -1, 0, 0, 0) gives 4. A shear
            // with only one zero scale falls to kind 6 or 7.
            if ((scaleX == 0.0F) && (scaleY == 0.0F)) {
                if ((translateX == 0.0F) && (translateY == 0.0F)) {
                    transformType = 4;
                    transformSign = -1;
                } else {
                    transformType = 5;
                    transformSign = -1;
                }
            } else {
                if ((translateX == 0.0F) && (translateY == 0.0F)) {
                    transformType = 6;
                    transformSign = -1;
                } else {
                    transformType = 7;
                    transformSign = -1;
                }
            }
        }
    }
}
