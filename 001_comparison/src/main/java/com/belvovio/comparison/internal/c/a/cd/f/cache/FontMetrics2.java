/*
 * Derives a scale factor for a font from its measured metrics, caching one measured width per font
 * key in a static dictionary shared by all callers. computeFontFactor does the work, and
 * scaleByFontFactor returns its reciprocal for a value of 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.e.FontDescriptor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public final class FontMetrics2 {
    /**
     * Maps Font2.getKey() to the average width of "AHLMN". Lookup and measurement both happen
     * under a lock on this dictionary, so each key is measured once.
     */
    private static Dictionary2<String, Short> fontFactorCache;

    static {
        fontFactorCache = new Dictionary2<>();
    }

    public static float scaleByFontFactor(FontDescriptor font, double value) {
        // One over the factor, which does not depend on the value; at 1 a zero value gives no NaN.
        return 1 / computeFontFactor(font, 1, true);
    }

    public static float computeFontFactor(FontDescriptor font, double value, boolean isAutoSize) {
        String[] cordiaFonts = {"isocp", "isocp2", "isocp3", "isocpeur", "geniso"};
        String[] standardFonts = {"Symath", "Symap", "Symeteo"};
        String[] specialFonts = {"Cordia New"};
        Font2 f = new Font2(1.0f, 0, font);

        // This fallback factor applies when isAutoSize is false, for names in specialFonts, or
        // when neither the width nor the secondary metric is usable. Name lists match exactly,
        // except cordiaFonts, which is matched in lower case.
        double factor = 1.38504159450531;
        if (isAutoSize) {
            if (ArrayUtils.indexOf(specialFonts, font.getName()) < 0) {
                if (fontFactorCache == null) {
                    fontFactorCache = new Dictionary2<>();
                }
                short d;
                synchronized (fontFactorCache) {
                    if (fontFactorCache.containsKey(f.getKey())) {
                        d = fontFactorCache.get_Item(f.getKey());
                    } else {
                        d = f.getMetrics().measureAverageWidth("AHLMN");
                        fontFactorCache.set_Item(f.getKey(), d);
                    }
                }
                // For example, primary metric 800 and cached width 400 give factor 2, so a value
                // of 10 becomes 20, or 18 for a name in cordiaFonts.
                if (d > 0 && ArrayUtils.indexOf(standardFonts, font.getName()) < 0) {
                    factor = 1.0 * f.getMetrics().getPrimaryMetric() / d;
                } else if (f.getMetrics().getSecondaryMetric() != 0) {
                    factor = (double) f.getMetrics().getPrimaryMetric() / f.getMetrics().getSecondaryMetric();
                }
            }
            if (ArrayUtils.indexOf(cordiaFonts, StringUtils.toLowerCase(font.getName())) >= 0) {
                value *= 0.9f;
            }
        }

        return (float) (value * factor);
    }
}
