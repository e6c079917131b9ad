/*
 * Keeps a fixed table that maps specific font names to a style adjustment: one bit to clear and
 * one bit to set. applyStyleMask looks up the name, using the comparer from StringComparators, and
 * rewrites the style. Names that are not in the table leave the style unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.generic.Dictionary;
import com.belvovio.comparison.internal.system.core.StringComparators;

final class FontStyleMask {
    private int clearMask;
    private int setMask;

    private static final Dictionary<String, FontStyleMask> fontStyles = new Dictionary<>(StringComparators.getComparer());

    static {
        fontStyles.addItem("arial black", new FontStyleMask(1, 0));
        fontStyles.addItem("arial narrow bold", new FontStyleMask(0, 1));
        fontStyles.addItem("franklin gothic medium", new FontStyleMask(1, 0));
        fontStyles.addItem("aharoni", new FontStyleMask(0, 1));
        fontStyles.addItem("Berlin Sans FB Demi", new FontStyleMask(0, 1));
        fontStyles.addItem("Harlow Solid Italic", new FontStyleMask(0, 2));
    }

    static int applyStyleMask(String fontName, int fontStyle) {
        if (fontName == null)
            return fontStyle;
        FontStyleMask[] maskRef = {null};
        fontStyles.tryGetValue(fontName, maskRef);
        FontStyleMask mask = maskRef[0];

        if (mask == null)
            return fontStyle;

        // The & binds before the |, so the cleared bit is removed before the set bit is added. For
        // example, "arial black" with style 1 gives 1 & ~1 | 0 = 0, and "aharoni" with style 0
        // gives 0 & ~0 | 1 = 1.
        return fontStyle & mask.clearMask | mask.setMask;
    }

    private FontStyleMask(int clearBit, int setBit) {
        clearMask = ~clearBit;
        setMask = setBit;
    }
}
