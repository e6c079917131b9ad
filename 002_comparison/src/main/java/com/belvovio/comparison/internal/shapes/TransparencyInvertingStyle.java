/*
 * An effect that gets its stroke and style settings from a StyleHelper built from a colour. Its
 * invertAlpha flips the alpha channel of every pixel in the destination buffer in place and
 * returns that same buffer.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

class TransparencyInvertingStyle extends BaseEffect
{
    TransparencyInvertingStyle(ColorFormat color)
    {
        helper = new StyleHelper(color);
    }

    StrokeFactory getStyle()
    {
        return helper.getStroke();
    }

    @Override
    Coordinates invertAlpha(Coordinates dest)
    {
        for(int i = 0; i < dest.getPixels().length; i++)
        {
            // Alpha is the top byte of an ARGB int, and 255 minus it inverts it: for example 0x40
            // becomes 0xBF. The mask keeps the low 24 colour bits unchanged.
            int alpha = 255 - (dest.getPixels()[i] >> 24 & 255);
            dest.getPixels()[i] = alpha << 24 | dest.getPixels()[i] & 16777215;
        }

        return dest;
    }

    @Override
    RendererFactory createPainter(ParentNode prepared)
    {
        TransparencyRendererFactory painter = new TransparencyRendererFactory(prepared);
        // The painter's settings take the helper's stroke value, so painting uses the same style
        // as getStyle.
        painter.getSettings().apply(helper.getStroke().getValue());
        return painter;
    }

    @Override
    String getDescription()
    {
        // The description is the base description followed by the formatted stroke style.
        return StringUtil.concat(super.getDescription(), BitOps.formatValue(getStyle()));
    }

    @Override
    void applyStyle(IStyleSheet render, RenderOptions context)
    {
        helper.apply(render, context);
    }

    private StyleHelper helper;
}
