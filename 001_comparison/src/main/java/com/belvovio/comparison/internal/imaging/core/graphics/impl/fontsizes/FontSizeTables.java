/*
 * Holds three private static float tables of 28 ascending values each: small font sizes, large
 * font sizes and scale factors. It also holds a package-visible default scale of 1.0, and its
 * private constructor stops the holder from being created.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.fontsizes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.imaging.core.graphics.impl.lists.FloatList;

final class FontSizeTables {

    private static FloatList smallFontSizes = new FloatList(ArrayUtils.toFloatList(new float[]{6.0f, 7.0f, 7.5f,
            8.0f, 9.0f, 10.0f, 10.5f, 11.0f, 12.0f, 13.0f, 13.5f, 14.0f, 14.5f, 15.0f, 16.0f, 17.0f, 18.0f, 20.0f,
            22.0f, 24.0f, 26.0f, 27.0f, 28.0f, 29.0f, 30.0f, 32.0f, 34.0f, 36.0f}));
    private static FloatList largeFontSizes = new FloatList(ArrayUtils.toFloatList(new float[]{8.0f, 9.0f, 10.0f,
            11.0f, 12.0f, 13.0f, 14.0f, 15.0f, 16.0f, 17.0f, 18.0f, 19.0f, 20.0f, 21.0f, 22.0f, 23.0f, 24.0f, 26.0f,
            29.0f, 32.0f, 35.0f, 36.0f, 37.0f, 38.0f, 40.0f, 42.0f, 45.0f, 48.0f}));
    private static final FloatList scaleFactors = new FloatList(ArrayUtils.toFloatList(new float[]{0.5f, 0.55f,
            0.625f, 0.7f, 0.75f, 0.8f, 0.875f, 0.95f, 1.0f, 1.05f, 1.125f, 1.2f, 1.25f, 1.3f, 1.4f, 1.45f, 1.5f, 1.6f,
            1.8f, 2.0f, 2.2f, 2.25f, 2.3f, 2.35f, 2.45f, 2.55f, 2.75f, 3.0f}));
    /**
     * Non-final and package-visible, so other classes in this package can change the scale that
     * all readers of this field see.
     */
    static float defaultScale = 1.0f;

    private FontSizeTables() {
    }
}
