/*
 * Fills its table once during class initialization, each entry being the product of separate x and
 * y weights.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

// Precomputed 7x7 Lanczos kernel weights (a = 3) for offsets -3..3.
final class LanczosKernelTable
{
    private static final double a = 3;
    /**
     * Indexed as [y + 3][x + 3], so offset -3 maps to index 0 and offset 3 to index 6.
     */
    private static final double[][] lanczosKernel = new double[6 + 1][6 + 1];

    static {
        for (int y = -3; y <= 3; ++y)
        {
            for (int x = -3; x <= 3; ++x)
            {
                // Offset zero is special-cased to 1, which avoids 0/0. The centre entry [3][3] is
                // therefore 1 × 1 = 1.
                double resultY = (y == 0) ? 1 : a * MathUtils.sin(Math.PI * y) * MathUtils.sin(Math.PI * y / a) / (Math.PI * Math.PI * y * y);
                double resultX = (x == 0) ? 1 : a * MathUtils.sin(Math.PI * x) * MathUtils.sin(Math.PI * x / a) / (Math.PI * Math.PI * x * x);

                lanczosKernel[y + 3][x + 3] = resultX * resultY;
            }
        }
    }

}
