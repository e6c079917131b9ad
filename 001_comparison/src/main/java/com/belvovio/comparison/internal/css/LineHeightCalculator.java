/*
 * Estimates a font's line height in points from its name, size and style. A call takes one of
 * three paths: it scales the size by a ratio from a static cache, returns a fixed height for a
 * known name-and-size pair, or scales by a built-in ratio and rounds the result up to whole
 * pixels. A ratio missing from a map is measured once through the document's paragraph state and
 * stored back into that map. The static maps therefore grow over time and are shared by every
 * instance.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.MathUtil;
import com.belvovio.comparison.internal.css.holders.NumberHolder;

import java.util.LinkedHashMap;
import java.util.Map;

final class LineHeightCalculator {
    
    private Document2 context;
    /**
     * Built-in ratios of line height to font size. The map is created on first use, and fonts
     * measured on the uncached path are added to it.
     */
    private static Map<String, Double> fontRatios;
    /**
     * Fixed heights for particular font and size pairs, created on first use and only read
     * afterwards.
     */
    private static Map<String, Double> fontSizeMetrics;
    /**
     * Ratios for the useCache path. The map starts empty, so each font is measured on its first
     * use there.
     */
    private static Map<String, Double> cachedRatios;
    
    LineHeightCalculator(final Document2 context) {
        this.context = context;
    }
    
    
    final double measure(final EntryValue entry, boolean useCache) {
        return lineHeight(entry.getFontName(), entry.getFontSize(), entry.getFontStyle(), useCache);
    }
    
    /**
     * fontName must be non-empty, because its first character is read. A leading '@' is stripped
     * so that both spellings share the same entries.
     */
    final double lineHeight(String fontName, final double fontSize, final int fontStyle, boolean useCache) {
        if (fontName.charAt(0) == '@') {
            fontName = StringFormatter.remove(fontName, 0, 1);
        }
        if (useCache) {
            return this.scaledLineHeight(fontName, fontSize, fontStyle, LineHeightCalculator.cachedRatios, 1.0);
        }
        // The size is rounded to one decimal before it becomes part of the lookup key.
        String ratioKey = StringFormatter.format("{0}-{1}", fontName, Double.valueOf(MathUtil.round(fontSize, 1)));
        NumberHolder fontHeightHolderPts = new NumberHolder(0.0);
        boolean metricExists = TypeCast.tryGetValue(getFontSizeMetrics(), ratioKey, fontHeightHolderPts);
        double fontHeightPts = fontHeightHolderPts.getValue();
        if (metricExists) {
            return fontHeightPts;
        }
        else {
            // Example: Arial at 9 pt has ratio 1.244, giving 11.196 pt. That value is converted to
            // pixels, rounded up, increased by one because 9 <= 9.1, and converted back to points.
            double fontHeightPx = this.scaledLineHeight(fontName, fontSize, fontStyle, getFontRatios(), 1.08);
            double fontHeightPx2 = TypeCast.pointToPixel(fontHeightPx);
            int fontHeightPxCeil = (int)Math.ceil(fontHeightPx2);
            // Small sizes get one extra pixel.
            if (fontSize <= 9.1) {
                ++fontHeightPxCeil;
            }
            return TypeCast.pixelToPoint(fontHeightPxCeil);
        }
    }
    
    /**
     * A stored ratio is applied alone, because ratioAdd was already folded into it when it was
     * measured. Example: a measured spacing of 12 pt at size 10 with ratioAdd 1.08 yields 12.96 pt
     * and stores ratio 1.296, so a later size of 20 gives 25.92 pt.
     */
    private double scaledLineHeight(final String fontName, final double fontSize, final int fontStyle, final Map<String, Double> ratios, final double ratioAdd) {
        final NumberHolder ratioHolder = new NumberHolder(0.0);
        final boolean ratioExists = TypeCast.tryGetValue(ratios, fontName, ratioHolder);
        final double ratio = ratioHolder.getValue();
        if (ratioExists) {
            return fontSize * ratio;
        }
        final double lineHeightPts = (ratioAdd * this.context.getParagraphState().getFont(fontName, (float)fontSize, fontStyle).getLineSpacingPoints());
        // Remember the ratio so later sizes of the same font skip the measurement.
        TypeCast.set(ratios, fontName, lineHeightPts / fontSize);
        return lineHeightPts;
    }
    
    private static Map<String, Double> createFontRatios() {
        final LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();
        map.put("Calibri", 1.275);
        map.put("Calibri Light", 1.275);
        map.put("Aharoni", 1.275);
        map.put("Arial", 1.244);
        map.put("Arial Unicode MS", 1.416);
        map.put("Times New Roman", 1.26);
        map.put("Yu Mincho", 1.605);
        map.put("Yu Gothic Light", 1.602);
        map.put("Consolas", 1.253);
        map.put("Nirmala UI", 1.406);
        map.put("MS Mincho", 1.146);
        map.put("Helvetica", 1.244);
        map.put("Gotham", 1.245);
        map.put("Tahoma", 1.207);
        map.put("Georgia", 1.224);
        map.put("Myriad", 1.245);
        map.put("Verdana", 1.2153);
        map.put("方正仿宋_GBK", 1.455);
        map.put("Meiryo", 1.565);
        map.put("Meiryo UI", 1.334);
        map.put("Courier New", 1.29);
        map.put("Cambria Math", 7.708);
        return map;
    }
    
    private static Map<String, Double> createFontSizeMetrics() {
        final LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();
        map.put(StringFormatter.format("{0}-{1}", "Times New Roman", 11), 15.0);
        map.put(StringFormatter.format("{0}-{1}", "Times New Roman", 7), 10.5);
        map.put(StringFormatter.format("{0}-{1}", "Arial", 11), 15.0);
        map.put(StringFormatter.format("{0}-{1}", "Arial Unicode MS", 11), 16.5);
        map.put(StringFormatter.format("{0}-{1}", "Arial Unicode MS", 10), 15.0);
        map.put(StringFormatter.format("{0}-{1}", "MS Mincho", 11), 13.5);
        map.put(StringFormatter.format("{0}-{1}", "MS Mincho", 7), 9.75);
        map.put(StringFormatter.format("{0}-{1}", "Calibri", 12), 15.75);
        map.put(StringFormatter.format("{0}-{1}", "Calibri", 11), 15.0);
        map.put(StringFormatter.format("{0}-{1}", "Consolas", 11), 15.0);
        map.put(StringFormatter.format("{0}-{1}", "Tahoma", 11), 14.25);
        map.put(StringFormatter.format("{0}-{1}", "Tahoma", 14), 18.0);
        map.put(StringFormatter.format("{0}-{1}", "Georgia", 11), 14.25);
        map.put(StringFormatter.format("{0}-{1}", "Verdana", 11), 14.25);
        map.put(StringFormatter.format("{0}-{1}", "Verdana", 7), 10.5);
        map.put(StringFormatter.format("{0}-{1}", "Meiryo", 11), 18.75);
        map.put(StringFormatter.format("{0}-{1}", "Meiryo", 10), 16.5);
        map.put(StringFormatter.format("{0}-{1}", "Meiryo", 8), 14.25);
        map.put(StringFormatter.format("{0}-{1}", "Aharoni", 11), 15.0);
        return map;
    }
    
    private static Map<String, Double> getFontRatios() {
        // Creates the map on the first call and returns the same instance on later calls.
        if (LineHeightCalculator.fontRatios != null) {
            return LineHeightCalculator.fontRatios;
        }
        LineHeightCalculator.fontRatios = createFontRatios();
        return LineHeightCalculator.fontRatios;
    }
    
    private static Map<String, Double> getFontSizeMetrics() {
        if (LineHeightCalculator.fontSizeMetrics != null) {
            return LineHeightCalculator.fontSizeMetrics;
        }
        LineHeightCalculator.fontSizeMetrics = createFontSizeMetrics();
        return LineHeightCalculator.fontSizeMetrics;
    }
    
    static {
        // cachedRatios is created when the class loads, unlike the other two maps.
        cachedRatios = new LinkedHashMap<String, Double>();
    }
}
