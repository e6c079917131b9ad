/*
 * Captures a drawing shape's line and fill settings as named comparison attributes, read once in
 * the constructor. The constructor runs initLine on source.JW(), then sets data, position and
 * size, then runs initBorders on source.JX(). Both helpers pick setters by uZ(): 3 reads a
 * gradient type and two gradient colors, 2 reads a solid color, and any other value or a null
 * object gets default colors. Dash style and fill type are kept as names from Utils; a failed
 * lookup is logged and stored as null.
 */
package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.cells.format.ShapeFormat;
import com.belvovio.comparison.internal.sheet.layout.dP;
import com.belvovio.comparison.internal.sheet.layout.gk;
import com.belvovio.comparison.internal.sheet.layout.PictureShape;
import com.belvovio.comparison.internal.sheet.layout.DrawingShape;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.ColorValue2;

public class LineFormat extends ShapeFormat {

    private final DrawingShape source;

    /**
     * Stays null when initLine gets a null line, because setLineDashStyle is then never called.
     */
    private String lineDashStyle2;

    /**
     * Stays null when initBorders gets a null border, because setFillType is then never called.
     */
    private String fillType2;

    /**
     * Gets the line dash style.
     */
    @Override
    @ComparisonAttribute("LineDashStyle")
    public String getLineDashStyle() {
        return lineDashStyle2;
    }

    /**
     * Sets the line dash style.
     */
    @ComparisonAttribute(value = "LineDashStyle", enabled = false)
    public void setLineDashStyle(int value) {
        // Any exception from the name lookup is logged as a warning and the name cleared, so the
        // caller never sees the failure.
        try {
            lineDashStyle2 = Utils.getLineDashStyleName(value);
        } catch (Exception e1) {
            ComparisonLogger.warning(e1, "d200b0c77d9f");
            lineDashStyle2 = null;
        }
    }

    /**
     * Gets the fill type.
     */
    @Override
    @ComparisonAttribute("FillType")
    public String getFillType() {
        return fillType2;
    }

    /**
     * Sets the fill type.
     */
    @ComparisonAttribute(value = "FillType", enabled = false)
    public void setFillType(int fillType) {
        try {
            fillType2 = Utils.getBackgroundTypeName(fillType);
        } catch (Exception e1) {
            ComparisonLogger.warning(e1, "dcc2d783b02a");
            fillType2 = null;
        }
    }

    /**
     * The source is kept in a field, but every attribute below is read from it only in this
     * constructor.
     */
    public LineFormat(DrawingShape source) {
        this.source = source;
        initLine(source.JW());
        try {
            // Only PictureShape sources supply data. Any failure falls back to null, so construction still
            // completes.
            setData(source instanceof PictureShape ? ((PictureShape) source).getData() : null);
        } catch (Exception e1) {
            ComparisonLogger.debug(e1, "5c4a4b105a21");
            setData(null);
        }
        setY(source.getY());
        setX(source.getX());
        setWidth(source.getWidth());
        setHeight(source.getHeight());
        initBorders(source.JX());
    }

    private void initLine(gk line) {
        // Each gradient attribute repeats the same check; for example a line whose uZ() is 2 skips
        // all three and gets a null type name and two default colors.
        if (Utils.isNotNullAnd(line, () -> line.uZ() == 3)) {
            setLineGradientColorType(Utils.getGradientColorsName(line.ve()));
        } else {
            setLineGradientColorType(null);
        }

        if (Utils.isNotNullAnd(line, () -> line.uZ() == 3)) {
            setLineGradientColor1(ColorValue2.fromArgbColor(line.vf()).toAwtColor());
        } else {
            setLineGradientColor1(ColorValue2.fromDefault().toAwtColor());
        }

        if (Utils.isNotNullAnd(line, () -> line.uZ() == 3)) {
            setLineGradientColor2(ColorValue2.fromArgbColor(line.vg()).toAwtColor());
        } else {
            setLineGradientColor2(ColorValue2.fromDefault().toAwtColor());
        }

        if (Utils.isNotNullAnd(line, () -> line.uZ() == 2)) {
            // A null vc() falls back to the default color even when uZ() is 2.
            setLineSolidFillColor((line.vc() == null ? ColorValue2.fromDefault() : ColorValue2.fromArgbColor(line.vc().mi())).toAwtColor());
        } else {
            setLineSolidFillColor(ColorValue2.fromDefault().toAwtColor());
        }

        if (line != null) {
            setLineDashStyle(line.getDashStyle());
            setLineWeight(line.Au());
        } else {
            // With no line the weight is 0.0 and the dash style is left unset.
            setLineWeight(0.0);
        }
    }

    private void initBorders(dP border) {
        if (Utils.isNotNullAnd(border, () -> border.uZ() == 3)) {
            setFillGradientColorType(Utils.getGradientColorsName(border.ve()));
        } else {
            setFillGradientColorType(null);
        }

        if (Utils.isNotNullAnd(border, () -> border.uZ() == 3)) {
            setFillGradientColor1(ColorValue2.fromArgbColor(border.vf()).toAwtColor());
        } else {
            setFillGradientColor1(ColorValue2.fromDefault().toAwtColor());
        }

        if (Utils.isNotNullAnd(border, () -> border.uZ() == 3)) {
            setFillGradientColor2(ColorValue2.fromArgbColor(border.vg()).toAwtColor());
        } else {
            setFillGradientColor2(ColorValue2.fromDefault().toAwtColor());
        }

        if (Utils.isNotNullAnd(border, () -> border.uZ() == 2)) {
            setFillSolidFillColor((border.vc() != null ? ColorValue2.fromArgbColor(border.vc().mi()) : ColorValue2.fromDefault()).toAwtColor());
        } else {
            setFillSolidFillColor(ColorValue2.fromDefault().toAwtColor());
        }

        // Reads the same vc() color as the solid fill above, so both hold the same color whenever
        // uZ() is 2.
        if (Utils.isNotNullAnd(border, () -> border.uZ() == 2)) {
            setLineFormatColor((border.vc() != null ? ColorValue2.fromArgbColor(border.vc().mi()) : ColorValue2.fromDefault()).toAwtColor());
        } else {
            setLineFormatColor(ColorValue2.fromDefault().toAwtColor());
        }

        if (border != null) {
            // The raw uZ() value is turned into a name by setFillType; a failed lookup leaves the
            // fill type null.
            setFillType(border.uZ());
        }
    }
}
