/*
 * Turns colors and fonts into CSS text for canvas styles: opaque colors become hex notation,
 * translucent ones become rgba(), and fonts become a shorthand of style, weight, size in px and
 * family.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render3;

import com.belvovio.comparison.internal.core.api.imaging.framework.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.imaging.framework.media.Color;
import com.belvovio.comparison.internal.core.api.imaging.framework.media.Font;

public final class CssStyles
{
    public static String colorToCss(Color color)
    {
        if (color == null)
        {
            throw new ArgumentNullException("color");
        }
        // Full alpha uses the two-hex-digits-per-channel form, so (255, 128, 0, 255) gives
        // #FF8000.
        if (color.getA() == 255)
        {
            return StringUtils.format("#{0:X2}{1:X2}{2:X2}", new Object[]{color.getR(), color.getG(), color.getB()});
        }
        // Alpha is scaled to the range 0..1 and rounded to two places; alpha 128 gives 0.50196...,
        // which is written as 0.5.
        double alpha = MathUtils.round((double) (color.getA() / 255.0F), 2);
        return StringUtils.format("rgba({0}, {1}, {2}, {3})", new Object[]{color.getR(), color.getG(), color.getB(), alpha});
    }

    public static String fontToCss(Font font)
    {
        if (font == null)
        {
            throw new ArgumentNullException("font");
        }

        String italic = font.isItalic() ? "italic " : StringUtils.EMPTY;
        String bold = font.isBold() ? "bold " : StringUtils.EMPTY;
        // A zero size falls back to 16px
        float size = font.getSize() == 0 ? 16 : font.getSize();
        // Italic comes before bold and each carries its own trailing space, so a plain font yields
        // just the size and family.
        return StringUtils.format("{0}{1}{2}px {3}", new Object[]{italic, bold, size, font.getName()});
    }
}
