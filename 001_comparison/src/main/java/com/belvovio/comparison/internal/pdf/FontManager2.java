package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.fonts.FontRegistry;
import com.belvovio.comparison.internal.enumsupport.EnumBase;

import java.util.List;

/**
 * Provides the ability to set base 14 font or custom embedded font.
 */
public class FontManager2 {

    /**
     * Gets font mode.
     * @return Font mode.
     */
    public static int getFontMode() {
        return FontManager2.fontMode;
    }

    /**
     * Sets font mode.
     * @param value Font mode.
     */
    public static void setFontMode(int value) {
        FontManager2.fontMode = value;
    }

    /**
     * The current font source mode.
     */
    private static int fontMode = 0;

    /**
     * Gets default font.
     * @return The default font.
     */
    public static FontInfo getDefaultFont() {
        // The custom font is used only in mode 1 and only when one is set. Otherwise Helvetica is
        // returned.
        FontInfo defaultFont = null;
        // 1 is the predefined font mode
        if (getFontMode() == 1 && getCustomFont() != null) {
            defaultFont = getCustomFont();
        } else {
            defaultFont = FontManager.getFont("Helvetica");
        }
        return defaultFont;
    }

    /**
     * Gets custom font.
     * @return Custom font.
     */
    public static FontInfo getCustomFont()
    {
        return customFont;
    }

    /**
     * Sets custom font.
     * @param value Custom font.
     */
    public static void setCustomFont(FontInfo value)
    {
        FontManager2.customFont = value;
    }

    static FontInfo customFont = null;

    /**
     * Gets available fonts.
     * @return Available fonts.
     */
    public static List<FontInfo> getAvailableFonts()
    {
        return FontRegistry.getFonts();
    }

    /**
     * A name match in list mode is returned directly and skips FontRegistry.resolve. Every other
     * path passes the default font as the candidate to resolve. The one-element array serves as an
     * out parameter, so resolve may replace the result.
     */
    public static FontInfo findFont(String fontName)
    {
        FontInfo foundFont = null;
        FontInfo[] out_foundFont = new FontInfo[] { null };
        // 2 is the list-of-fonts mode
        if (getFontMode() != 2 || getAvailableFonts() == null ||
                getAvailableFonts().isEmpty() || getAvailableFonts().get(0) == null)
        {
            foundFont = getDefaultFont();
        }
        else
        {
            for (FontInfo font : getAvailableFonts())
            {
                out_foundFont[0] = font;
                if (FontRegistry.namesMatch(font.getFontName(), fontName))
                {
                    return font;
                }

                foundFont = getDefaultFont();
                out_foundFont[0] = foundFont;
            }
        }
        FontRegistry.resolve(fontName, foundFont, out_foundFont);

        foundFont = out_foundFont[0];
        return foundFont;
    }


    /**
     * This is the size used when none is specified: 10.
     */
    private static float defaultFontSize = 10.0f;

    /**
     * Gets the default font size.
     * @return The default font size.
     */
    static float getDefaultFontSize()
    {
        return defaultFontSize;
    }

    public static class FontSourceMode extends EnumBase {
        private FontSourceMode() {
        }

        static {
            EnumBase.register(new ValueMap(FontSourceMode.class, Integer.class) {
                {
                    add("SystemFont", 0L);
                    add("PredefinedFont", 1L);
                    add("ListOfFonts", 2L);
                    add("TheFirstSuitableFoundFont", 3L);
                }
            });
        }
    }
}
