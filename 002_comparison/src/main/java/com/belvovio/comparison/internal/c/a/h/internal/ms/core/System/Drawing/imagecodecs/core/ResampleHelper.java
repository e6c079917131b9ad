/*
 * Builds, once at class load, a 7×7 table of resampling weights for offsets −3 to 3 on each axis,
 * and defines a pixel loader that passes each chunk it receives on to a resize controller as
 * copies.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialPixelLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IResizeController;

class ResampleHelper {
    private static final double[][] kernels = new double[7][7];

    static {
        // Each entry [j+3][i+3] is the product of two one-dimensional terms
        // 3·sin(πt)·sin(πt/3)/(π²t²), with the zero offset set to 1 to avoid dividing by zero; at
        // whole-number offsets sin(πt) is zero up to rounding, so kernels[3][3] is 1 and the other
        // entries are close to 0.
        for (int j = -3; j <= 3; j++) {
            for (int i = -3; i <= 3; i++) {
                double kernelX = 1;
                if (j != 0) {
                    kernelX = 3 * msMath.sin(j * Math.PI) * msMath.sin(j * Math.PI / 3) / (Math.PI * Math.PI * j * j);
                }

                double kernelY = 1;
                if (i != 0) {
                    kernelY = 3 * msMath.sin(i * Math.PI) * msMath.sin(i * Math.PI / 3) / (Math.PI * Math.PI * i * i);
                }

                kernels[j + 3][i + 3] = (kernelX * kernelY);
            }
        }
    }

    private static class ResamplerFinalizer implements IPartialPixelLoader {
        private IResizeController resizeController;

        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            this.resizeController.resizePartialPixels(pixels, pixelsRectangle.Clone(), start.Clone(), end.Clone());
        }
    }
}
