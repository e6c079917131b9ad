/*
 * Lays out the data labels of a single-series chart and shrinks its plot area so that labels
 * placed outside the shape still fit. layoutSeries drives the flow: it colours the points, builds
 * each label text through formatLabel, and calls layoutLabels. layoutLabels places every label
 * with placeLabels, measures how far the placed labels overflow, and refits the plot area through
 * adjustBounds. Label rectangles pass between placeLabels and measureMargin through each point's
 * labelOptions.layoutBounds, so placement must run before the margin is measured. One-element
 * arrays stand in for by-reference arguments, so callees can replace or mutate the caller's Bounds
 * or Margin.
 */
package com.belvovio.comparison.internal.sheet.chart.layout;

import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.util.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.Bounds;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.LayoutState;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.Margin;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.PointF;
import com.belvovio.comparison.internal.sheet.chart.layout.drawing.common.geometry.RectangleF;

import java.util.ArrayList;

/**
 * Static helpers only; every method reads or writes chart state reached through ChartContext, the
 * series or the label options.
 */
final class DataLabelLayout {

    /**
     * Insets and refits bounds[0] in place, only for chart types 45 and 48; any other type, or a
     * zero-sized area, leaves it untouched.
     */
    static void applyLabelBounds(ChartContext context, Bounds[] bounds) throws Exception {
        // Only non-empty bounds are adjusted
        if (bounds[0].width() > 0 && bounds[0].height() > 0) {
            if (context.chartType() != 45 && context.chartType() != 48) {
                return;
            }

            // The inset is 6 plus (size - 70) * 14 / 230, where size is the smaller chart side;
            // for example, size 300 gives 6 + 14 = 20, size 70 gives 6, and sides below 70 give
            // less than 6.
            int inset;

            int size = context.width();
            if (context.height() < size) {
                size = context.height();
            }

            // The inset grows with the smaller side of the chart
            inset = 6 + (UnitConverter.toInt((double) ((size - 70) * 14.0F / 230.0F)));
            //.. Set new data label layout bounds if the area for data labels should be reserve
            if (context.plotArea().isLabelAreaReserved()) {
                // The reserved label area shrinks every side by the inset, so width and height
                // each lose twice the inset; adjustBounds below may inset again.
                bounds[0].setX(bounds[0].x() + inset);
                bounds[0].setY(bounds[0].y() + inset);
                bounds[0].setWidth(bounds[0].width() - 2 * inset);
                bounds[0].setHeight(bounds[0].height() - 2 * inset);
            }

            //.. Adjust data label layout bounds
            adjustBounds(bounds, context, inset);
        }
    }

    /**
     * Makes the bounds match the projected shape for the chart angle and percent. k = sin(angle) +
     * factor * percent / 100 * cos(angle) is the height-per-width ratio, and the text scale is
     * derived from the final size.
     */
    static void adjustBounds(Bounds[] bounds, ChartContext context, int inset) {
        // Fixed constant factor that scales the percent term in k and in the text scale.
        double factor = 0.1428571492433548 / Math.cos(0.17453292519943295);
        double chartAngle = context.angle() * 3.141592653589793 / 180.0;
        double scaledHeight = bounds[0].width() * (Math.sin(chartAngle) + (factor * context.percent()) / 100.0 * Math.cos(chartAngle));
        double scaledWidth = bounds[0].height() / (Math.sin(chartAngle) + (factor * context.percent()) / 100.0 * Math.cos(chartAngle));
        // If width * k fits in the current height, the width is kept and the height shrinks;
        // otherwise the height is kept and the width shrinks to height / k.
        if (scaledHeight <= bounds[0].height()) {
            bounds[0].setX(bounds[0].x() + inset);
            bounds[0].setY(bounds[0].y() + inset);
            bounds[0].setWidth(bounds[0].width() - 2 * inset);
            bounds[0].setHeight(bounds[0].height() - 2 * inset);
            double newHeight = (double) (bounds[0].width()) * (Math.sin(chartAngle) + (factor * context.percent()) / 100.0 * Math.cos(chartAngle));
            // The new height is recomputed from the already inset width and centred vertically;
            // e.g. angle 90 gives k = 1, so a 200 x 300 area with inset 0 becomes 200 high, with y
            // moved down 50.
            bounds[0].setY(UnitConverter.round(bounds[0].y() + bounds[0].height() / 2.0F - newHeight / 2.0));
            bounds[0].setHeight(UnitConverter.round(newHeight));
        } else {
            // Here no inset is applied; the narrower width is centred horizontally around the old
            // centre.
            bounds[0].setX(UnitConverter.round(bounds[0].x() + bounds[0].width() / 2.0F - scaledWidth / 2.0));
            bounds[0].setWidth(UnitConverter.round(scaledWidth));
        }

        // The text scale is the percent term times width divided by height; it falls to about zero
        // when the angle is 90 degrees, since cos is then near zero.
        context.setTextScale((float) ((factor * bounds[0].width()) * context.percent() / 100.0 * Math.cos(chartAngle) /
                bounds[0].height()));
    }

    /**
     * Lays out and draws labels for the first series only. The plot area is replaced with the
     * refitted bounds and painted before the label layout is applied to the canvas.
     */
    static void layoutSeries(Canvas2 canvas, ChartContext context) throws Exception {
        ChartSeries series = (ChartSeries) context.chartData().seriesList().get(0);
        DataPointCollection points = series.points();
        // With varying colours each point takes its colour from the indexed series' value at i;
        // otherwise all points share the default fill colour.
        ArgbColor[] colors = new ArgbColor[points.getCount()];
        for (int i = 0; i < points.getCount(); i++) {
            DataPoint point = points.get(i);
            if (series.useVaryingColors()) {
                point.fill().setColor(context.seriesAt(series.seriesIndex()).valueAt(i));
            } else {
                point.fill().setColor(series.defaultFill().getColor());
            }
            colors[i] = point.fill().getColor();
        }

        double[] values = new double[points.getCount()];
        int j;
        for (j = 0; j < points.getCount(); j++) {
            values[j] = Math.abs(points.get(j).value());
        }

        String[] labels = new String[points.getCount()];
        double total = 0.0;
        // The total sums absolute getRaw values, while each percent numerator uses the absolute
        // get value; a zero total gives every label a percent of 0 instead of dividing by zero.
        for (j = 0; j < points.getCount(); j++) {
            total += Math.abs(points.getRaw(j).value());
        }

        for (j = 0; j < points.getCount(); j++) {
            double value = points.get(j).value();
            labels[j] = formatLabel(series, j, total == 0.0 ? 0.0 : Math.abs(value) / total);
        }

        Bounds bounds = context.plotArea().bounds;
        // Chart type 48 loses 5 units at both top and bottom of the plot area before labels are
        // laid out.
        if (context.chartType() == 48) {
            bounds.setY(bounds.y() + 5);
            bounds.setHeight(bounds.height() - 10);
        }

        // layoutLabels may return the same object as the plot area's bounds, so a fresh copy is
        // stored on the plot area.
        Bounds layoutBounds = layoutLabels(canvas, series, bounds, values, colors, labels);
        context.plotArea().bounds = new Bounds(layoutBounds.x(), layoutBounds.y(), layoutBounds.width(), layoutBounds.height());
        PlotAreaPainter.draw(canvas, context.plotArea());
        LabelLayout labelLayout = new LabelLayout(layoutBounds.x(), layoutBounds.y(), layoutBounds.width(), layoutBounds.height(), values, colors,
                context.palette(), labels, points);
        labelLayout.apply(series);
        labelLayout.apply(canvas);
        labelLayout.apply(canvas, series);
    }

    /**
     * Builds one label's text from the series name, category, value and percent, in that fixed
     * order. It also resets the label options' flags, offsets and angles as a side effect.
     */
    private static String formatLabel(ChartSeries series, int pointIndex, double percent) {
        ChartContext context = series.chart();
        DataPoint dataPoint = series.points().get(pointIndex);
        ArrayList categories = context.chartData().categories();
        AxisInfo axes = context.axes();
        LabelOptions dataLabels = dataPoint.labelOptions();
        boolean _isBold = dataLabels.isBold();
        boolean _isCustom = dataLabels.isCustom();
        // When the percentage is shown, the category and value are formatted with an empty number
        // format; the label's own format is left for the percent text.
        String _numberFormat = dataLabels.showPercentage()
                ? ""
                : dataLabels.numberFormat();
        // The percent text falls back to the "0%" format when the label has no number format of
        // its own.
        String ft = "".equals(dataLabels.numberFormat())
                ? "0%"
                : dataLabels.numberFormat();
        String name = series.name();
        // Indexes past the category names yield empty category text rather than an exception.
        String categoryText = pointIndex < axes.categoryNames.size()
                ? ValueFormatter.format(context.culture(), axes.categoryNames.get(pointIndex), _numberFormat,
                _isBold, context.isRightToLeft())
                : "";
        // Custom labels format the category with that index's CategoryItem text and flag as the
        // format, and the value with the point's custom text and flag.
        if (_isCustom) {
            String customFormat = (pointIndex >= 0 && pointIndex < categories.size())
                    ? ((CategoryItem) categories.get(pointIndex)).text()
                    : "";
            boolean categoryFlag = (pointIndex >= 0 && pointIndex < categories.size())
                    ? ((CategoryItem) categories.get(pointIndex)).isFlagged()
                    : false;
            categoryText = (pointIndex >= 0 && pointIndex < axes.categoryNames.size())
                    ? ValueFormatter.format(context.culture(), axes.categoryNames.get(pointIndex), customFormat, categoryFlag,
                    context.isRightToLeft())
                    : "";
        }

        String valueText = ValueFormatter.format(context.culture(), Double.valueOf(dataPoint.value()), _numberFormat,
                _isBold,
                context.isRightToLeft());
        if (_isCustom) {
            valueText = ValueFormatter.format(context.culture(), Double.valueOf(dataPoint.value()),
                    dataPoint.customText(), dataPoint.customFlag(), context.isRightToLeft());
        }

        String percentText = ValueFormatter.format(context.culture(), Double.valueOf(percent), ft, _isBold,
                context.isRightToLeft());
        String separator = dataLabels.separator();
        dataLabels.textFormat().apply();
        dataLabels.resetFlags();
        dataLabels.resetOffsets();
        dataLabels.resetAngles();
        // A separator is inserted only once result is non-empty; so a shown but empty series name
        // adds nothing and no separator leads the category.
        String result = "";
        if (dataLabels.showSeriesName()) {
            result = result + name;
        }

        if (dataLabels.showCategory()) {
            if (!"".equals(result)) {
                result = result + separator;
            }

            result = result + categoryText;
        }

        if (dataLabels.showValue()) {
            if (!"".equals(result)) {
                result = result + separator;
            }

            result = result + valueText;
        }

        if (dataLabels.showPercentage()) {
            if (!"".equals(result)) {
                result = result + separator;
            }

            result = result + percentText;
        }

        return result;
    }

    /**
     * Places labels inside bounds, then shrinks bounds by how far outside-positioned labels
     * overflow it. The returned object is bounds itself, so the caller's Bounds is modified too.
     */
    static Bounds layoutLabels(Canvas2 canvas, ChartSeries series,
                               Bounds bounds, double[] values,
                               ArgbColor[] colors, String[] labels) throws Exception {
        ChartContext chartContext = series.chart();
        DataPointCollection points = series.points();
        LabelLayout labelLayout = new LabelLayout(bounds.x(), bounds.y(), bounds.width(), bounds.height(), values, colors,
                chartContext.palette(), labels, points);
        labelLayout.apply(series);
        Bounds result = new Bounds();

        result = bounds;

        // Placement must run first: it stores each label's rectangle in layoutBounds, which
        // measureMargin reads. The returned list is not used here.
        placeLabels(canvas, labelLayout);

        if (series.chart().plotArea().isVisible()) {
            Margin margin = measureMargin(bounds, series);
            // Each margin is capped at 30% of its side; e.g. width 400 with a 150 overflow is
            // capped at 120, leaving x + 120 and width 160.
            if (margin.horizontal() > bounds.width() * 0.3F) {
                margin.setHorizontal(bounds.width() * 0.3F);
            }

            if (margin.vertical() > bounds.height() * 0.3F) {
                margin.setVertical(bounds.height() * 0.3F);
            }

            // The float margins are truncated to int and removed from both sides, keeping the area
            // centred.
            result.setX(bounds.x() + (int) margin.horizontal());
            result.setWidth(bounds.width() - 2 * (int) margin.horizontal());
            result.setY(bounds.y() + (int) margin.vertical());
            result.setHeight(bounds.height() - 2 * (int) margin.vertical());

            // Inset 0 makes adjustBounds only refit the aspect ratio to the projected shape.
            Bounds[] boundsRef = new Bounds[1]; // specify the length
            boundsRef[0] = result;
            adjustBounds(boundsRef, chartContext, 0);
            result = boundsRef[0];
        }

        return result;
    }

    /**
     * Computes each label's rectangle from its anchor on the shape, its angle and its measured
     * size. Each rectangle is both collected and copied into the point's layoutBounds.
     */
    private static ArrayList placeLabels(Canvas2 canvas, LabelLayout labelLayout) throws Exception {
        LayoutState layoutState = new LayoutState();
        layoutState.setLevel(1);
        layoutState.setDepth(1);

        ArrayList arrayList = new ArrayList();
        ChartContext context = labelLayout.context().chart();
        double total = 0.0;
        // The percent here divides by the plain sum of the layout's values, not an absolute sum.
        for (double itemValue : labelLayout.values()) total += itemValue;
        for (LabelShape shape : labelLayout.labels()) {
            // Null shapes and labels with empty text get no rectangle, and keep any earlier
            // layoutBounds.
            if (shape != null && shape.text().length() >= 1) {
                DataPoint dataPoint = shape.point();
                ChartSeries ownerSeries = dataPoint.owner().series();
                LabelOptions labelOptions = dataPoint.labelOptions();

                double percentage = total == 0.0 ? 0.0 : Math.abs(dataPoint.value()) / total;
                float maxWidth;
                float maxHeight;
                // Whether or not the plot area is visible, wide text may take 17.5% of the chart
                // width and other text 20%, with the full chart height.
                if (context.plotArea().isVisible()) {
                    if (labelOptions.textFormat().metrics().isWide()) {
                        maxWidth = context.width() * 0.175F;
                        maxHeight = context.height();
                    } else {
                        maxWidth = context.width() * 0.2F;
                        maxHeight = context.height();
                    }
                } else if (labelOptions.textFormat().metrics().isWide()) {
                    maxWidth = context.width() * 0.175F;
                    maxHeight = context.height();
                } else {
                    maxWidth = context.width() * 0.2F;
                    maxHeight = context.height();
                }

                // The returned Margin is the label size: horizontal is its width and vertical its
                // height.
                Margin margin = LabelPlacer.place(canvas, context.chartData(), ownerSeries.sweep(), dataPoint.angle(), percentage,
                        maxWidth, maxHeight, 0.0);
                RectangleF.empty();
                PointF point;
                float angle = 0.0F;
                switch (labelOptions.positionType()) {
                    // Position 1 anchors a quarter of the way in and centres the label on that
                    // point by shifting half its size left and up.
                    case 1: {
                        float[] angles = new float[1];
                        point = shape.anchor(0.25F, angles);
                        angle = angles[0];
                        point.setX(point.x() - margin.horizontal() / 2.0F);
                        point.setY(point.y() - margin.vertical() / 2.0F);
                        break;
                    }

                    case 3: {
                        float[] angles = new float[1];
                        point = shape.anchor(0.5F, angles);
                        angle = angles[0];
                        double radians = angle * 3.141592653589793 / 180.0;
                        // Position 3 shifts left by width * cos only on the right half (angle
                        // above 270 or below 90), and up by height * sin only for angles between 0
                        // and 180.
                        if (angle > 270.0F || angle < 90.0F) {
                            point.setX(point.x() - (float) (margin.horizontal() * Math.cos(radians)));
                        }

                        if (angle > 0.0F && angle < 180.0F) {
                            point.setY(point.y() - (float) (margin.vertical() * Math.sin(radians)));
                        }

                        break;
                    }

                    default: {
                        float[] angles = new float[1];
                        point = shape.anchor(0.5F, angles);
                        angle = angles[0];
                        // The horizontal shift ramps linearly: 0 at 67.5 degrees, half the width
                        // at 90, the full width from 112.5 to 247.5, then back to 0 at 292.5.
                        if (angle > 67.5 && angle < 112.5) {
                            point.setX((float) (point.x() - (angle - 67.5) * margin.horizontal() / 45.0));
                        } else if (angle >= 112.5 && angle <= 247.5) {
                            point.setX(point.x() - margin.horizontal());
                        } else if (angle > 247.5 && angle < 292.5) {
                            point.setX((float) (point.x() - margin.horizontal() +
                                    (angle - 247.5) * margin.horizontal() /
                                            45.0));
                        }

                        // From 0 to 180 degrees only the shape's offset is added; from 180 to 225
                        // the upward shift ramps from half to full height, e.g. at 200 degrees it
                        // is 65/90 of the height.
                        if (angle >= 0.0F && angle <= 180.0F) {
                            point.setY(point.y() + shape.offset());
                        } else if (angle < 225.0F && angle > 180.0F) {
                            point.setY(point.y() - (angle - 135.0F) * margin.vertical() / 90.0F);
                        } else if (angle >= 225.0F && angle <= 315.0F) {
                            point.setY(point.y() - margin.vertical());
                        } else if (angle > 315.0F && angle <= 360.0F) {
                            // From 315 to 360 the upward shift falls from the full height back to
                            // half; angles outside 0..360 get no vertical shift.
                            point.setY(point.y() - margin.vertical() + (angle - 315.0F) *
                                    margin.vertical() / 90.0F);
                        }

                        break;
                    }
                }

                RectangleF labelBounds = new RectangleF(point, margin);
                // A copy is stored so the later margin measurement reads an unchanged rectangle.
                labelOptions.layoutBounds = new RectangleF(labelBounds.x(), labelBounds.y(), labelBounds.width(), labelBounds.height());

                ContinuationWriter.add(arrayList, labelBounds);
            }
        }

        return arrayList;
    }

    /**
     * Returns the largest overflow of any label outside area, per axis. Only position types 0, 4
     * and 9 count, and with none of these the margin stays zero.
     */
    private static Margin measureMargin(RectangleF area, ChartSeries series) {
        Margin margin = new Margin(0.0F, 0.0F);
        for (int i = 0; i < series.points().getCount(); i++) {
            LabelOptions labelOptions = series.points().get(i).labelOptions();
            if (labelOptions.positionType() == 0 || labelOptions.positionType() == 4 ||
                    labelOptions.positionType() == 9) {
                // The one-element array lets updateMargin replace or mutate the margin seen here.
                Margin[] margins = new Margin[1]; // specify the length
                margins[0] = margin;
                updateMargin(area, labelOptions.layoutBounds, margins);
                margin = margins[0];
            }
        }

        return margin;
    }

    private static Margin measureMargin(Bounds bounds, ChartSeries series) {
        return measureMargin(new RectangleF(bounds.x(), bounds.y(), bounds.width(), bounds.height()), series);
    }

    /**
     * Raises horizontal or vertical to the overflow on any side, whichever is larger. For example,
     * area 0..100 and label -12..90 gives horizontal 12, later removed from both sides.
     */
    private static void updateMargin(RectangleF area, RectangleF labelBounds, Margin[] margin) {
        // Null or empty label rectangles add no overflow.
        if (labelBounds != null && !labelBounds.isEmpty()) {
            if (labelBounds.left() < area.left()) {
                float overflow = area.left() - labelBounds.left();
                if (overflow > margin[0].horizontal()) {
                    margin[0].setHorizontal(overflow);
                }
            }

            if (labelBounds.right() > area.right()) {
                float overflow = labelBounds.right() - area.right();
                if (overflow > margin[0].horizontal()) {
                    margin[0].setHorizontal(overflow);
                }
            }

            if (labelBounds.top() < area.top()) {
                float overflow = area.top() - labelBounds.top();
                if (overflow > margin[0].vertical()) {
                    margin[0].setVertical(overflow);
                }
            }

            if (labelBounds.bottom() > area.bottom()) {
                float overflow = labelBounds.bottom() - area.bottom();
                if (overflow > margin[0].vertical()) {
                    margin[0].setVertical(overflow);
                }
            }
        }
    }
}
