/*
 * Estimates per-character size, ascent, descent, line gap and advance width for a font. It
 * combines font-file data with a FontMetricsTable keyed by base font name. getCharWidth picks
 * among three estimates, getAdvanceWidth builds on it for non-Type0 fonts, and the table lookups
 * share one key scheme that marks Type0 fonts.
 */
package com.belvovio.comparison.internal.pdf.annotations;

import com.belvovio.comparison.internal.c.a.pd.internal.common.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.numeric.DoubleComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.fontprograms.FontProgram;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.Font;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

class TextMetrics {

    /**
     * Returns the first positive of three estimates in order. The first is the TrueType font
     * file's bounding-box span between entries 1 and 3, scaled by size over 1000. The second is
     * the font program descriptor's horizontal box span per unit of em, times size. The last is
     * ascent minus descent at that size. A box from -200 to 800 at size 10 gives 10 from the
     * first.
     */
    public static double getCharWidth(Font font, double fontSize) {
        double glyphW = 0;
        if (ElementCast.isInstance(font, TrueTypeFont.class)) {
            if (ElementCast.castAs(font, TrueTypeFont.class).getFontFile() != null) {
                int[] bbox = ElementCast.castAs(font, TrueTypeFont.class).getFontFile().getBoundingBox();
                glyphW = fontSize * (bbox[3] - bbox[1]) / 1000.0;
            }
        }

        double bbW = 0;
        if (ElementCast.isInstance(font.getFontProgram(), FontProgram.class)) 
        {
            FontProgram type3Font = (FontProgram) font.getFontProgram();
            double minX = type3Font.getDescriptor().getBoundingBox().getLeft();
            double maxX = type3Font.getDescriptor().getBoundingBox().getRight();
            // The box is used only when neither edge is within 0.1 of zero. Units per em is read
            // as unsigned, so a box from -100 to 900 with 1000 units at size 12 gives 12.
            if (!DoubleComparer.areClose(minX, 0, 0.1) && !DoubleComparer.areClose(maxX, 0, 0.1))
                bbW = (maxX - minX) / (type3Font.getHeader().getUnitsPerEm() & 0xFFFFFFFFL) * fontSize;
        }

        double glyphWidth = font.getAscent(fontSize) - font.getDescent(fontSize);

        if (glyphW > 0)
            return glyphW;

        if (bbW > 0)
            return bbW;

        return glyphWidth;
    }

    private static boolean isType0(Font font) {
        return "Type0".equals(font.getSubtype().getName());
    }

    /**
     * Type0 fonts get a trailing asterisk, so they and a simple font with the same base name use
     * separate table entries.
     */
    private static String getFontKey(Font font) {
        return StringConstants.concat(new String[] { font.getBaseFontName(), isType0(font) ? "*" : StringConstants.Empty });
    }

    public static double getAscent(Font font) {
        String key = getFontKey(font);
        double extra = 0;
        if (isType0(font)) {
            // Type0 fonts receive a fixed 0.4104 on top of the table ascent.
            extra = 0.4104;
        }

        return FontMetricsTable.getAscent(key) + extra;
    }

    public static double getDescent(Font font) {
        return FontMetricsTable.getDescent(getFontKey(font));
    }

    public static double getLineGap(Font font) {
        return FontMetricsTable.getLineGap(getFontKey(font));
    }

    public static double getAdvanceWidth(Font font, double fontSize) {
        double glyphWidth = 0;
        String key = getFontKey(font);
        // Type0 fonts use a flat 1.2 times the size, and others use getCharWidth. The table's
        // character spacing is then added, scaled by size, so a spacing of 0.05 at size 10 adds
        // 0.5.
        if ("Type0".equals(font.getSubtype().getName())) {
            glyphWidth = fontSize * 1.2;
        } else {
            glyphWidth = getCharWidth(font, fontSize);
        }

        return glyphWidth + FontMetricsTable.getCharSpacing(key) * fontSize;
    }
    
    
}
