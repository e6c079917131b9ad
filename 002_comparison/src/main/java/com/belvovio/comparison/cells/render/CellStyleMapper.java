/*
 * Copies comparison font, cell style and border settings onto the workbook's own style objects.
 * applyStyle writes alignment, name, number format, rotation, text direction, wrapping and fill,
 * sends the font through applyFont and the borders through applyBorders, and returns the same
 * style object it was given rather than a new one.
 */
package com.belvovio.comparison.cells.render;

import com.belvovio.comparison.cells.contracts.collections.IComparisonBorderCollection;
import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonStyleBase;
import com.belvovio.comparison.common.ColorConverter;
import com.belvovio.comparison.internal.chart.layout.O;
import com.belvovio.comparison.internal.chart.layout.bb;
import com.belvovio.comparison.internal.chart.layout.dT;

/**
 * Helper class to map comparison styles to workbook styles
 */
public class CellStyleMapper {
    /**
     * Maps the font of a comparison node
     */
    public void applyFont(bb font, ComparisonFontBase comparisonFont) {
        // A null comparison font leaves every property of the target font as it was.
        if (comparisonFont != null) {
            // The font color is passed on as the raw ARGB value, while the border mapping below
            // converts colors through ColorConverter.
            font.b(comparisonFont.getArgbColor());
            font.setBold(comparisonFont.isBold());
            font.setItalic(comparisonFont.isItalic());
            font.setNormalizeHeights(comparisonFont.isNormalizeHeights());
            font.setStrikeout(comparisonFont.isStrikeout());
            font.setSubscript(comparisonFont.isSubscript());
            font.setSuperscript(comparisonFont.isSuperscript());
            font.setName(comparisonFont.getName());
            font.setSize(comparisonFont.getSize());
            font.setUnderline(comparisonFont.getUnderline());
        }
    }

    /**
     * Maps a comparison style onto a workbook style
     */
    public dT applyStyle(dT style, ComparisonStyleBase comparisonStyle) {
        style.setHorizontalAlignment(comparisonStyle.getHorizontalAlignment());
        style.setName(comparisonStyle.getName());

        style.setNumber(comparisonStyle.getNumber());
        applyFont(style.BK(), comparisonStyle.getFont());

        style.setRotationAngle(comparisonStyle.getRotationAngle());

        style.setTextDirection(comparisonStyle.getTextDirection());
        style.setVerticalAlignment(comparisonStyle.getVerticalAlignment());
        // applyBorders returns the style it was given, so format and style are one object and the
        // remaining settings go on that object.
        dT format = applyBorders(comparisonStyle.getBorders(), style);
        format.setTextWrapped(comparisonStyle.isTextWrapped());

        // Pattern is forced to 1 for every style, whatever the comparison style holds, before the
        // background and foreground ARGB values are written.
        format.setPattern(1);
        format.h(comparisonStyle.getBackgroundArgb());
        format.a(comparisonStyle.getForegroundArgb());

        return format;
    }

    /**
     * Maps borders
     */
    private dT applyBorders(IComparisonBorderCollection comparisonBorders, dT style)
    {
        // The diagonal color goes through O.eT on its ARGB value, while the eight side borders
        // below use ColorConverter.fromAwtColor.
        style.LB().c(O.eT(comparisonBorders.getDiagonalColorValue().toArgb()));
        // Each of the eight codes 8, 16, 32, 128, 1, 2, 4 and 64 both looks up the comparison
        // border and selects the workbook border, so the two sides must number their border types
        // the same way. Color and line style are copied for each code.
        style.LB().eE(8).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(8).getColor()));
        style.LB().eE(8).setLineStyle(comparisonBorders.getByComparisonBorderType(8).getLineStyle());
        style.LB().eE(16).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(16).getColor()));
        style.LB().eE(16).setLineStyle(comparisonBorders.getByComparisonBorderType(16).getLineStyle());
        style.LB().eE(32).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(32).getColor()));
        style.LB().eE(32).setLineStyle(comparisonBorders.getByComparisonBorderType(32).getLineStyle());
        style.LB().eE(128).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(128).getColor()));
        style.LB().eE(128).setLineStyle(comparisonBorders.getByComparisonBorderType(128).getLineStyle());
        style.LB().eE(1).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(1).getColor()));
        style.LB().eE(1).setLineStyle(comparisonBorders.getByComparisonBorderType(1).getLineStyle());
        style.LB().eE(2).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(2).getColor()));
        style.LB().eE(2).setLineStyle(comparisonBorders.getByComparisonBorderType(2).getLineStyle());
        style.LB().eE(4).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(4).getColor()));
        style.LB().eE(4).setLineStyle(comparisonBorders.getByComparisonBorderType(4).getLineStyle());
        style.LB().eE(64).b(ColorConverter.fromAwtColor(comparisonBorders.getByComparisonBorderType(64).getColor()));
        style.LB().eE(64).setLineStyle(comparisonBorders.getByComparisonBorderType(64).getLineStyle());

        return style;
    }
}
