/*
 * Gathers the settings for laying out one chart data label, resolving them once in the
 * constructor. For the font, the rotation and the text stroke in measure, the series' default
 * label format is applied first and the point's own format after it, so point settings win. The
 * text comes from the point's PathSegment content. Afterwards the getters return the stored
 * values, while resolvePosition, resolveFill, resolveTextFormat and wrapsText choose between the
 * point format and the default format on every call. The location, offset, binding and placed
 * fields only get starting values here.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.support.util.BoundsChecker;
import com.belvovio.comparison.internal.shapes.support.util.StringUtil;
import com.belvovio.comparison.internal.shapes.support.util.SystemInfo;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;

/**
 * Contextual data needed for layout of a chart data label.
 */
class AxisLabelContext {
    FloatPoint location = FloatPoint.EMPTY.copy();
    FloatPoint offset = FloatPoint.EMPTY.copy();
    FloatPoint binding = FloatPoint.EMPTY.copy();
    boolean placed = false;

    public final String getText() {
        return text;
    }

    private String text;
    private StyledFont font;
    private StrokeFactory measure = new StrokeFactory();
    private float rotation;
    private DataLabel dataPoint;
    ChartLayout chartPart;

    public final ChartLayout getChartPart() {
        return chartPart;
    }

    public final DataLabel getDataPoint() {
        return dataPoint;
    }

    public AxisLabelContext(DataLabel dataPoint, ChartLayout chartPart) {

        Chart chartData = chartPart.getChart();
        TextLabelFormat xDef;
        TextLabelFormat yDef;
        this.dataPoint = dataPoint;
        this.chartPart = chartPart;

        // Null when the point has no text content; the rotation step and the text step check for
        // that.
        PathSegment iPointData = (PathSegment) dataPoint.getTextContent();

        xDef = (TextLabelFormat) dataPoint.getSeries().getLabels().getDefaultFormat();
        yDef = (TextLabelFormat) dataPoint.getFormat();


        this.font = new StyledFont("Arial", 12.0f);

        // The point-level resolution replaces the series-default one, so getFont returns the font
        // resolved from the point's own style.
        StyledFont settings = chartData.resolveFont(xDef.getTextStyle(), null, false, false);
        this.font = settings;
        settings = chartData.resolveFont(yDef.getTextStyle(), iPointData, false, false);
        this.font = settings;
        // Vertical type 1 adds 90 and type 2 adds 270, and a zero angle becomes exactly 90 or 270.
        // For example, 30 with type 1 gives 120; other types leave the angle unchanged.
        float rotate = xDef.getTextBlock().getProperties().getRotationAngle();
        switch (xDef.getTextBlock().getProperties().getTextVerticalType()) {
            case 1:
                rotate = BoundsChecker.isZero(rotate) ? 90.0f : (rotate + 90.0f);
                break;
            case 2:
                rotate = BoundsChecker.isZero(rotate) ? 270.0f : (rotate + 270.0f);
                break;
        }
        // The point's own angle takes precedence. The fallbacks below apply only while it is still
        // zero: first the frame format of its content, then the series default.
        rotation = ((TextFrame) dataPoint.getTextBlock().getProperties()).getRotationAngle();
        switch (((TextFrame) dataPoint.getTextBlock().getProperties()).getTextVerticalType()) {
            case 1:
                rotation = BoundsChecker.isZero(rotation) ? 90.0f : (rotation + 90.0f);
                break;
            case 2:
                rotation = BoundsChecker.isZero(rotation) ? 270.0f : (rotation + 270.0f);
                break;
        }
        if (BoundsChecker.isZero(rotation) && iPointData != null) {
            rotation = ((TextFrame) iPointData.getFrameFormat()).getRotationAngle();
            switch (((TextFrame) iPointData.getFrameFormat()).getTextVerticalType()) {
                case 1:
                    rotation = BoundsChecker.isZero(rotation) ? 90.0f : (rotation + 90.0f);
                    break;
                case 2:
                    rotation = BoundsChecker.isZero(rotation) ? 270.0f : (rotation + 270.0f);
                    break;
            }
        }
        if (BoundsChecker.isZero(rotation) && !BoundsChecker.isZero(rotate)) {
            rotation = rotate;
        }
        // Stored negated, so 120 becomes -120; anything BoundsChecker treats as zero becomes
        // exactly 0.
        rotation = BoundsChecker.isZero(rotation) ? 0.0f : (float) (-1 * rotation);

        // Carriage returns in the label text become line separators.
        text = iPointData != null && !"".equals(iPointData.getText())
                ? StringUtil.replace(iPointData.getRawText(), "\r", SystemInfo.getNewLine())
                : "";

        // A style above 39 picks theme color index 1: style 40 gives 41 > 40, so 1, while style 39
        // gives 40, so 0.
        int border = chartData.getStyle() + 1 > 40 ? 1 : 0;
        // measure is built in layers: theme color, then series-default text style, then point text
        // style, each resolved against a snapshot of measure so far. Later layers override earlier
        // ones, so reordering these lines changes which settings win.
        chartData.getThemeColor((byte) border).applyTo(this.measure);
        chartData.resolveTextStyle(xDef.getTextStyle(), iPointData, this.measure.snapshot()).applyTo(this.measure);
        chartData.resolveTextStyle(yDef.getTextStyle(), iPointData, this.measure.snapshot()).applyTo(this.measure);

        this.frame = new ColorResolver((StyleContainer) dataPoint.getFormat().getShapeFormat(), chartPart, dataPoint);
    }

    public final StyledFont getFont() {
        return this.font;
    }



    /**
     * A size of 16 with a DPI scale of 1 gives 16 * 0.75 / 1 = 12; the family and style are kept.
     */
    public final StyledFont createScaledFont() {
        float fontSize = getFont().getSize() * 0.75F / LineRenderer.getDpiScale();
        return StyledFont.create(getFont().getFontFamily(), fontSize, getFont().getStyle());
    }

    public final StrokeFactory getMeasure() {
        return this.measure;
    }

    public final float getRotation() {
        return this.rotation;
    }

    ColorResolver frame;
    double sizeScale;

    /**
     * A position of -1 means unset. For charts that are not 3D it becomes the default for the
     * series type, while 3D charts get -1 back.
     */
    public final int resolvePosition() {
        if (this.dataPoint.getFormat().getPosition() == -1) {
            if (!ChartTypeHelper.is3DChart(getChartPart().getChart().getType())) {
                return LabelPositions.getDefaultPosition(this.dataPoint.getSeries().getType());
            }
        }

        return this.dataPoint.getFormat().getPosition();
    }

    /**
     * True only when both the point's X and Y count as zero.
     */
    public final boolean hasValidOffset() {
        return BoundsChecker.isZero(getDataPoint().getX()) && BoundsChecker.isZero(getDataPoint().getY());
    }

    /**
     * Non-empty text alone is enough to make the label count as visible.
     */
    public final boolean isLabelVisible() {
        return getDataPoint().isVisible() ||
                !StringUtil.isNullOrEmpty(getText());
    }

    /**
     * Returns the label fill, falling back to the default label format when the fill type is undefined.
     */
    public final FillFormat resolveFill() {
        LabelFormat seriesDef = this.dataPoint.getFormat();
        LabelFormat xSeriesDef = this.dataPoint.getSeries().getLabels().getDefaultFormat();
        // A fill type of -1 on the point's own format selects the series default fill.
        return seriesDef.getShapeFormat().getFill().getFillType() == -1 ?
                (FillFormat) xSeriesDef.getShapeFormat().getFill() :
                (FillFormat) seriesDef.getShapeFormat().getFill();
    }

    /**
     * Returns the label text format, falling back to the default label format when it is not defined.
     */
    public final TextFormat resolveTextFormat() {
        LabelFormat seriesDef = this.dataPoint.getFormat();
        LabelFormat xSeriesDef = this.dataPoint.getSeries().getLabels().getDefaultFormat();

        return seriesDef.getShapeFormat().getTextFormat().isFormatNotDefined() ?
                (TextFormat) xSeriesDef.getShapeFormat().getTextFormat() :
                (TextFormat) seriesDef.getShapeFormat().getTextFormat();
    }

    /**
     * Returns whether the text should wrap. The label's own setting wins unless it is -1,
     * in which case the default label format decides.
     */
    public final boolean wrapsText() {
        byte xw = getDataPoint().getSeries().getLabels().getDefaultFormat().getTextBlock().getProperties().getWrapText();
        byte sw = getDataPoint().getFormat().getTextBlock().getProperties().getWrapText();
        // sw -1 with xw 1 gives true, while sw 0 gives false whatever xw is.
        return sw == -1 ? xw != 0 : sw != 0;
    }
}
