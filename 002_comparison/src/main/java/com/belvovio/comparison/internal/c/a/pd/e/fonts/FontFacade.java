/*
 * Public static entry points for font lookup and text measurement, each forwarding to the
 * package-private FontRegistry. measureWidth and measureHeight first reject null arguments, then
 * read one side of the Bounds that createFontInfo builds. The other methods pass their arguments
 * straight through, so their null and failure behaviour is that of FontRegistry.
 */
package com.belvovio.comparison.internal.c.a.pd.e.fonts;

import com.belvovio.comparison.internal.lib.core.pd.engine.drawing.NativeFont;
import com.belvovio.comparison.internal.lib.core.pd.engine.fontfile.FontProgram;
import com.belvovio.comparison.internal.pdf.model.Bounds;
import com.belvovio.comparison.internal.pdf.model.Font2;

public class FontFacade
{
    public static String findFontName(final String name, final int style)
    {
        return FontRegistry.resolveFamily(name, style);
    }

    public static Bounds getFontInfo(final String text, final Font2 font)
    {
        return FontRegistry.createFontInfo(text, font);
    }

    public static Bounds getFontInfo(final String text, final Font2 font, final int flags)
    {
        return FontRegistry.createFontInfo(text, font, flags);
    }

    public static float measureWidth(final String str, final Font2 font)
    {
        FontUtils.checkNotNull(str, "text");
        FontUtils.checkNotNull(font, "font");
        // The two-argument form picks the measuring route: full layout when the font has layout
        // metrics, face metrics otherwise.
        return getFontInfo(str, font).getWidth();
    }

    public static float measureHeight(final String str, final Font2 font)
    {
        FontUtils.checkNotNull(str, "text");
        FontUtils.checkNotNull(font, "font");
        // Flag 0 always forces full text layout for the height, whatever the font reports, so
        // width and height of the same text may come from different routes.
        return getFontInfo(str, font, 0).getHeight();
    }

    public static NativeFont getNativeFont(final String name, final int size, final int style)
    {
        return FontRegistry.getNativeFont(name, size, style);
    }

    public static String findFamilyName(final String name, final int size, final int style)
    {
        return FontRegistry.findFamilyName(name, size, style);
    }

    public static String findFontKey(final String name, final int size, final float style)
    {
        return FontRegistry.findFontKey(name, size, style);
    }

    public static FontProgram loadFontProgram(final String file)
    {
        return FontRegistry.loadFontProgram(file);
    }
}
