/*
 * Supplies a math font of one fixed family at a given size, 18 by default. A process-wide fallback
 * source, set through setFallbackProvider, is tried when the directly created font resolves to
 * another family.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.fonts.Font2;

class MathFontProvider
{
    private static FontSource fallbackProvider;

    static void setFallbackProvider(final FontSource fallbackProvider)
    {
        MathFontProvider.fallbackProvider = fallbackProvider;
    }

    static Font2 getDefaultMathFont()
    {
        return getMathFont(18f);
    }

    static Font2 getMathFont(float size)
    {
        Font2 result = new Font2("Cambria Math", size, 2, 3);
        // The fallback is used only when it is set, has fonts and returns a font of the requested
        // family. Otherwise the first font is returned, even if its family differs.
        if (fallbackProvider != null && fallbackProvider.getFontCount() > 0 && !"Cambria Math".equals(result.getFamilyName()))
        {
            final Font2 fallback = fallbackProvider.createFont("Cambria Math", size, 2);

            if (fallback != null && "Cambria Math".equals(fallback.getFamilyName()))
            {
                return fallback;
            }
        }

        return result;
    }
}
