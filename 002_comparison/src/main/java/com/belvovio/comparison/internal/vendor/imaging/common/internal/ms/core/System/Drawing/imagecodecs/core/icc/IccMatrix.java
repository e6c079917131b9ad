/*
 * Applies a 3x3 matrix, optionally followed by a three-element offset, to a three-channel pixel in
 * place. Both the inputs and the results are clipped through IccUtil.unitClip.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

class IccMatrix {
    /**
     * Row-major order: indices 0-8 are the three matrix rows, and indices 9-11, when present, are
     * offsets added to x, y and z.
     */
    private float[] elements;

    public IccMatrix(float[] elements) {
        // Any other length is rejected, so apply can always index up to 8, or up to 11 when the
        // offsets exist.
        if ((elements.length != 12) && (elements.length != 9))
            throw new com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ArgumentException("Matrix can have 12 or 9 elements only");
        this.elements = elements;
    }

    public void apply(float[] pixel) {
        // All three inputs are clipped and read before anything is written, because pixel is
        // overwritten in place below.
        float t = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.unitClip(pixel[0]);
        float u = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.unitClip(pixel[1]);
        float v = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.unitClip(pixel[2]);
        float x = elements[0] * t + elements[1] * u + elements[2] * v;
        float y = elements[3] * t + elements[4] * u + elements[5] * v;
        float z = elements[6] * t + elements[7] * u + elements[8] * v;
        if (elements.length == 12) {
            x += elements[9];
            y += elements[10];
            z += elements[11];
        }
        pixel[0] = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.unitClip(x);
        pixel[1] = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.unitClip(y);
        pixel[2] = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc.IccUtil.unitClip(z);
    }
}
