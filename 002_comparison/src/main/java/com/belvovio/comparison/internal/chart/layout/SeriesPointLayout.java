/*
 * Draws bubble markers for one legend entry and widens the chart's primary axes so that bubbles
 * near the data edges stay inside. buildSeriesPoints maps each visible in-range point of the entry
 * into plot-area pixels and attaches X and Y error bars to it. It then asks placeMarker to size
 * and draw the circle against the largest bubble size that maxSeriesValue finds across the panel,
 * and returns one record per drawn marker. layoutAxes pads the data extent from computeValueRange
 * by one maximum marker radius, converted to axis units. It then extends or rebuilds each
 * non-logarithmic axis's own tickValues list in place, writes the new bounds and units back to the
 * axis, and re-renders it.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.rendering.pens.Stroke;
import com.belvovio.comparison.internal.chart.layout.runtime.system.collections.ListUtil;
import com.belvovio.comparison.internal.chart.layout.runtime.system.drawing.BlankDocument;
import com.belvovio.comparison.internal.chart.layout.runtime.system.drawing.Document;
import com.belvovio.comparison.internal.chart.layout.runtime.system.drawing.PlotArea;
import com.belvovio.comparison.internal.chart.layout.runtime.system.drawing.PointF;
import com.belvovio.comparison.internal.chart.layout.runtime.system.drawing.RectF;
import com.belvovio.comparison.internal.chart.layout.runtime.system.drawing.state.RenderState;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Places bubble markers inside the plot area and widens the axes so the markers fit.
 */
final class SeriesPointLayout {
    /**
     * Returns a list of Object[4] records {series index, point index, center PointF, X axis}, one
     * for each marker that placeMarker actually drew. Null or hidden styles, points without X, and
     * points outside the axis ranges produce no record. Drawing is clipped to the plot area for
     * the duration of the call.
     */
    static ArrayList buildSeriesPoints(Renderer renderer, LegendEntry entry, PlotArea plotArea, float originY,
            double crossValue, int pointCount) throws Exception {
        // The renderer state is saved before the clip is replaced, so the caller's clip returns
        // once all markers are drawn.
        RenderState state = renderer.saveState();
        renderer.resetClip();
        renderer.setClip(plotArea);
        ChartPanel panel = entry.getPanel();
        Axis axisX;
        Axis axisY;
        // Type 1 uses the panel's primary axis pair; any other type value uses the alternate pair.
        if (entry.getType() == 1) {
            axisX = panel.getAxisX();
            axisY = panel.getAxisY();
        } else {
            axisX = panel.getAxisXAlt();
            axisY = panel.getAxisYAlt();
        }
        EntryList entries = panel.getEntries();
        entries.getCount();
        // On logarithmic axes the bounds, cross value and major unit are moved into log space with
        // GeometryUtil.toLog, and all later range arithmetic uses these converted values.
        double minY = axisY.isLogarithmic() ? GeometryUtil.toLog(axisY.getMinimum()) : axisY.getMinimum();
        double maxY = axisY.isLogarithmic() ? GeometryUtil.toLog(axisY.getMaximum()) : axisY.getMaximum();
        double cross = axisY.isLogarithmic() ? GeometryUtil.toLog(crossValue) : crossValue;
        double minX = axisX.isLogarithmic() ? GeometryUtil.toLog(axisX.getMinimum()) : axisX.getMinimum();
        double maxX = axisX.isLogarithmic() ? GeometryUtil.toLog(axisX.getMaximum()) : axisX.getMaximum();
        double majorX = axisX.isLogarithmic() ? GeometryUtil.toLog(axisX.getMajorUnit()) : axisX.getMajorUnit();
        ArrayList points = new ArrayList<>();
        // Pixels per X-axis unit; for example, a width of 400 over a range of 0..20 gives 20 px
        // per unit. The axis range must be non-zero for this ratio to be finite.
        double scaleX = plotArea.getWidth() / (maxX - minX);
        // One maximum for all bubble entries of the panel, so bubbles in different series are
        // scaled against the same largest size.
        double maxSize = maxSeriesValue(entries);
        int seriesIndex = entry.getIndex();
        ArrayList skipped = new ArrayList<>();
        StyleList styles = entry.getStyles();
        for (int index = 0; index < pointCount; index++) {
            SymbolStyle style = styles.getStyle(index);
            if (style != null && !style.isHidden()) {
                // Bounds are inclusive: a value equal to the minimum or maximum is still drawn.
                if (!style.isMissingX() && !(style.getValue() > maxY) && !(style.getValue() < minY)
                        && !(style.getPosition() > maxX) && !(style.getPosition() < minX)) {
                    // Example: position 5, minX 0 and 20 px per unit give offsetX 100. With plot X
                    // 50 and width 400, x is 150, or 450 - 100 = 350 on a reversed axis.
                    double offsetX = (float) scaleX * (style.getPosition() - minX);
                    double x;
                    if (axisX.isReversed()) {
                        x = plotArea.getX() + plotArea.getWidth() - offsetX;
                    } else {
                        x = plotArea.getX() + offsetX;
                    }
                    double baseY = originY;
                    // The vertical offset is measured from the cross value, not from minY, and is
                    // later applied to originY, so originY has to be the pixel row of the cross
                    // value. Example: value 30, cross 10, range 0..100, height 200 gives 40 px.
                    double offsetY = (style.getValue() - cross) / (maxY - minY) * plotArea.getHeight();
                    ErrorBar errorBarX = entry.getErrorBarX();
                    // The anchor starts at the marker's x and originY and is shifted by the same
                    // vertical offset as the marker, so it ends at the marker center.
                    PointF errorAnchor = new PointF((float) x, originY);
                    double plusX = 0.0;
                    double minusX = 0.0;
                    float plusLengthX = 0.0F;
                    float minusLengthX = 0.0F;
                    if (errorBarX != null) {
                        // Type 0 reads per-point plus and minus values and uses 0 when the list is
                        // shorter than the index. Type 1 uses one fixed value for both sides. Type
                        // 2 takes a percentage of the point's X position, with minus as the
                        // negated plus. Any other type leaves both at 0.
                        switch (errorBarX.getValueType()) {
                            case 0:
                                plusX = errorBarX.getPlusValues().size() > index
                                        ? errorBarX.valueOf(errorBarX.getPlusValues().get(index)) : 0.0;
                                minusX = errorBarX.getMinusValues().size() > index
                                        ? errorBarX.valueOf(errorBarX.getMinusValues().get(index)) : 0.0;
                                break;
                            case 1:
                                plusX = errorBarX.getValue();
                                minusX = plusX;
                                break;
                            case 2:
                                // Example: error value 10 at position 50 gives plus 5 and minus
                                // -5.
                                plusX = errorBarX.getValue() * style.getPosition() / 100.0;
                                minusX = -plusX;
                                break;
                            default:
                                break;
                        }
                        // Error lengths are converted to pixels with the same width-per-range
                        // ratio the marker position uses.
                        plusLengthX = (float) (plusX / (maxX - minX) * plotArea.getWidth());
                        minusLengthX = (float) (minusX / (maxX - minX) * plotArea.getWidth());
                    }
                    if (!axisY.isReversed()) {
                        errorAnchor.setY(errorAnchor.getY() - (float) offsetY);
                    } else {
                        errorAnchor.setY(errorAnchor.getY() + (float) offsetY);
                    }
                    if (errorBarX != null) {
                        errorBarX.applyOffset(errorAnchor, plusLengthX, minusLengthX);
                    }
                    // The Y error bar is handled like the X one, except that its percentage case
                    // uses the point's value and its pixel lengths use the plot height.
                    ErrorBar errorBarY = entry.getErrorBarY();
                    double plusY = 0.0;
                    double minusY = 0.0;
                    float plusLengthY = 0.0F;
                    float minusLengthY = 0.0F;
                    if (errorBarY != null) {
                        switch (errorBarY.getValueType()) {
                            case 0:
                                plusY = errorBarY.getPlusValues().size() > index
                                        ? errorBarY.valueOf(errorBarY.getPlusValues().get(index)) : 0.0;
                                minusY = errorBarY.getMinusValues().size() > index
                                        ? errorBarY.valueOf(errorBarY.getMinusValues().get(index)) : 0.0;
                                break;
                            case 1:
                                plusY = errorBarY.getValue();
                                minusY = plusY;
                                break;
                            case 2:
                                // Example: error value 20 on a point valued 30 gives plus 6 and
                                // minus -6.
                                plusY = errorBarY.getValue() * style.getValue() / 100.0;
                                minusY = -plusY;
                                break;
                            default:
                                break;
                        }
                        // Example: plus 6 over a range of 100 with height 200 gives 12 px.
                        plusLengthY = (float) plusY / (float) (maxY - minY) * plotArea.getHeight();
                        minusLengthY = (float) minusY / (float) (maxY - minY) * plotArea.getHeight();
                    }
                    // The Y bar receives the same anchor object, after the X bar's applyOffset
                    // call has already used it.
                    if (errorBarY != null) {
                        errorBarY.applyOffset(errorAnchor, plusLengthY, minusLengthY);
                    }
                    double y;
                    if (!axisY.isReversed()) {
                        y = baseY - offsetY;
                    } else {
                        y = baseY + offsetY;
                    }
                    PointF center = new PointF((float) x, (float) y);
                    // A one-element array carries the drawn width back from placeMarker, because
                    // its return value only signals whether a marker was drawn.
                    float[] widthHolder = {0.0F};
                    // The maximum radius is one eighth of the plot area's shorter side, truncated
                    // to int; for example, 400×200 gives 25.
                    boolean placed = placeMarker(renderer, center, entry, style, maxSize,
                            (int) computeMarkerSize(plotArea), widthHolder);
                    float markerWidth = widthHolder[0];
                    // Only drawn markers get a record, and only those have their style's
                    // markerSize set to the drawn diameter.
                    if (placed) {
                        Object[] pointData = new Object[4];
                        pointData[0] = seriesIndex;
                        pointData[1] = index;
                        pointData[2] = center;
                        pointData[3] = axisX;
                        style.markerSize = markerWidth;
                        ListUtil.add(points, (Object) pointData);
                    }
                }
            } else {
                ListUtil.add(skipped, (Object) null);
            }
        }
        // Restoring here undoes the clip set at the start of the method.
        renderer.restoreState(state);
        return points;
    }

    /**
     * Computes the bubble radius from the style's size relative to maxSize and maxRadius, then
     * applies the entry's percent scale. It fills the circle when the style carries image data and
     * always outlines it. It returns false without drawing when the size is 0, or when the size is
     * negative on a non-absolute entry.
     */
    private static boolean placeMarker(Renderer renderer, PointF center, LegendEntry entry, SymbolStyle style,
            double maxSize, int maxRadius, float[] widthHolder) throws Exception {
        double size = style.getSize();
        float scale = entry.getPercentScale() / 100.0F;
        // The entry's error type selects the sizing mode here: 0 scales bubble area, and any other
        // value scales bubble width.
        int sizeMode = entry.getErrorType();
        boolean absolute = entry.isAbsolute();
        if (size == 0.0) {
            return false;
        }
        if (absolute) {
            size = Math.abs(size);
        } else if (size < 0.0) {
            return false;
        }
        double margin = 0.0;
        double radius;
        // Pi cancels, so the radius is maxRadius * sqrt(size / maxSize). Example: maxRadius 25,
        // maxSize 100, size 25 gives 12.5, where width mode would give 25 * 25 / 100 = 6.25.
        if (sizeMode == 0) {
            // the bubble area is proportional to the size
            radius = Math.sqrt(size * (3.141592653589793 * Math.pow(maxRadius, 2.0) / maxSize) / 3.141592653589793);
        } else {
            // the bubble width is proportional to the size
            radius = size * (2 * maxRadius / maxSize) / 2.0;
        }
        // Example: a percent scale of 50 halves the radius, so 12.5 becomes 6.25.
        double scaledRadius = radius * scale;
        // The drawing bounds are a square of side 2r centered on the point.
        RectF bounds = new RectF(center.getX() - (float) scaledRadius, center.getY() - (float) scaledRadius,
                2.0F * (float) scaledRadius, 2.0F * (float) scaledRadius);
        // Unlike the drawing bounds, the style's bounds hold the center in X and Y and the radius
        // in width and height.
        style.setBounds(new RectF(center.getX(), center.getY(), (float) scaledRadius, (float) scaledRadius));
        // A fill is drawn only when image data is present. A positive size fills with the loaded
        // image; a non-positive size, which can only reach this point on an absolute entry, fills
        // with the default blank fill.
        if (style.getImageData().getLength() != 0) {
            if (style.getSize() > 0.0) {
                // Each fill document is disposed in finally, so it is released even when
                // fillEllipse throws.
                Document fill = ImageLoader.load(style.getImageData(), bounds);
                try {
                    renderer.fillEllipse(fill, bounds);
                } finally {
                    if (fill != null) {
                        fill.dispose();
                    }
                }
            } else {
                Document fill = new BlankDocument(Colors.defaultFill());
                try {
                    renderer.fillEllipse(fill, bounds);
                } finally {
                    if (fill != null) {
                        fill.dispose();
                    }
                }
            }
        }
        // The outline is drawn whether or not a fill was drawn, and its stroke is disposed in
        // finally.
        Stroke stroke = LineRenderer.createStroke(style.getSymbolPath());
        try {
            renderer.drawEllipse(stroke, bounds);
        } finally {
            if (stroke != null) {
                stroke.dispose();
            }
        }
        // The reported width is the full diameter 2r, after percent scaling.
        widthHolder[0] = bounds.getWidth();
        return true;
    }

    /**
     * Returns the largest size among visible styles of entries whose kind is 12 or 13, using
     * absolute sizes for absolute entries. It scans every style in each list, not just the first
     * pointCount. It starts from 0, so if there are no such styles, or all of them are negative on
     * non-absolute entries, the result is 0.
     */
    private static double maxSeriesValue(EntryList entries) {
        double max = 0.0;
        for (int entryIndex = 0; entryIndex < entries.getCount(); entryIndex++) {
            LegendEntry entry = entries.getEntry(entryIndex);
            boolean absolute = entry.isAbsolute();
            if (entry.getKind() == 12 || entry.getKind() == 13) {
                StyleList styles = entry.getStyles();
                for (int index = 0; index < styles.getCount(); index++) {
                    SymbolStyle style = styles.getStyle(index);
                    if (style != null && !style.isHidden()) {
                        double size = style.getSize();
                        if (absolute) {
                            size = Math.abs(size);
                        }
                        if (max < size) {
                            max = size;
                        }
                    }
                }
            }
        }
        return max;
    }

    static float computeMarkerSize(PlotArea plotArea) {
        // Copies the plot area into a RectF so the size rule is shared with callers that already
        // hold a rectangle.
        return computeMarkerSizeFromRect(new RectF(plotArea.getX(), plotArea.getY(), plotArea.getWidth(),
                plotArea.getHeight()));
    }

    static float computeMarkerSizeFromRect(RectF rect) {
        // One eighth of the shorter side: 400×200 gives 25, and 150×600 gives 18.75.
        return (rect.getWidth() > rect.getHeight() ? rect.getHeight() : rect.getWidth()) / 8.0F;
    }

    /**
     * Works only on the primary axes of entry 0's panel, so at least one entry must be present.
     * Each auto flag allows that axis property to be changed; properties whose flag is false are
     * never written.
     */
    static void layoutAxes(Renderer renderer, EntryList entries, PlotArea plotArea, int pointCount,
            boolean autoMajorX, boolean autoMinorX, boolean autoMaxX, boolean autoMinX, boolean autoMajorY,
            boolean autoMinorY, boolean autoMaxY, boolean autoMinY) throws Exception {
        ChartPanel panel = entries.getEntry(0).getPanel();
        Axis axisX = panel.getAxisX();
        Axis axisY = panel.getAxisY();
        double minY = axisY.isLogarithmic() ? GeometryUtil.toLog(axisY.getMinimum()) : axisY.getMinimum();
        double maxY = axisY.isLogarithmic() ? GeometryUtil.toLog(axisY.getMaximum()) : axisY.getMaximum();
        double majorY = axisY.isLogarithmic() ? GeometryUtil.toLog(axisY.getMajorUnit()) : axisY.getMajorUnit();
        double minX = axisX.isLogarithmic() ? GeometryUtil.toLog(axisX.getMinimum()) : axisX.getMinimum();
        double maxX = axisX.isLogarithmic() ? GeometryUtil.toLog(axisX.getMaximum()) : axisX.getMaximum();
        double majorX = axisX.isLogarithmic() ? GeometryUtil.toLog(axisX.getMajorUnit()) : axisX.getMajorUnit();
        // If no point qualifies, computeValueRange leaves these half-range values in place; for
        // example, a range of 0..10 leaves 5 as both the data minimum and the data maximum.
        double initialMaxX = (maxX - minX) / 2.0;
        double initialMinX = initialMaxX;
        double initialMaxY = (maxY - minY) / 2.0;
        double initialMinY = initialMaxY;
        double[] maxXHolder = {initialMaxX};
        double[] minXHolder = {initialMinX};
        double[] maxYHolder = {initialMaxY};
        double[] minYHolder = {initialMinY};
        computeValueRange(entries, pointCount, maxXHolder, minXHolder, maxYHolder, minYHolder);
        double dataMaxX = maxXHolder[0];
        double dataMinX = minXHolder[0];
        double dataMaxY = maxYHolder[0];
        double dataMinY = minYHolder[0];
        // The maximum marker radius in pixels, scaled by entry 0's percent scale, is converted to
        // axis units as padding. Example: radius 25, range 0..100, width 500 gives padding 5.
        double markerRadius = (double) computeMarkerSize(plotArea) * (entries.getEntry(0).getPercentScale() / 100.0F);
        double paddingX = markerRadius * (maxX - minX) / plotArea.getWidth();
        double paddingY = markerRadius * (maxY - minY) / plotArea.getHeight();
        // Logarithmic axes are left as they are.
        if (!axisY.isLogarithmic()) {
            // The axis's own tick list is edited in place. Index 0 holds the highest tick and the
            // last index the lowest, because new maxima are inserted at the front and new minima
            // appended.
            ArrayList ticks = axisY.tickValues;
            boolean changed = false;
            // When the padded lowest data reaches the minimum, the minimum is floored against the
            // major unit and appended as the lowest tick. Padding is then recomputed for the wider
            // range.
            if (autoMinY && dataMinY - paddingY <= minY) {
                minY = GeometryUtil.floorTo(minY, majorY);
                ListUtil.add(ticks, Double.valueOf(minY));
                paddingY = markerRadius * (maxY - minY) / plotArea.getHeight();
                changed = true;
            }
            if (autoMaxY && dataMaxY + paddingY >= maxY) {
                // The new top is kept in extendedMax and used for the padding, while maxY keeps
                // its old value.
                double extendedMax = GeometryUtil.ceilTo(maxY, majorY);
                ticks.add(0, Double.valueOf(extendedMax));
                paddingY = markerRadius * (extendedMax - minY) / plotArea.getHeight();
                changed = true;
            }
            // This applies only with more than 11 ticks. It checks whether the padded data comes
            // within 35% of a major unit of the lowest or highest tick; for example, with major 10
            // the threshold is 3.5.
            if (autoMajorY && axisY.tickValues.size() > 11) {
                double threshold = majorY * 0.35;
                // markers too close to the outer ticks: double the major unit and rebuild the ticks
                if (dataMinY - paddingY - (Double) ticks.get(ticks.size() - 1) < threshold
                        || (Double) ticks.get(0) - (dataMaxY + paddingY) < threshold) {
                    changed = true;
                    majorY *= 2.0;
                    // The highest and lowest ticks are read before the list is cleared, because
                    // the rebuild spans between them.
                    double first = (Double) ticks.get(0);
                    double last = (Double) ticks.get(ticks.size() - 1);
                    double step = majorY;
                    int digits = GeometryUtil.getMagnitude(step);
                    ticks.clear();
                    int mode = translateAxisMode(autoMaxY, autoMinY, first, last);
                    if (mode == 1) {
                        double rounded;
                        // Mode 1 counts down from the old highest tick in steps of the doubled
                        // unit, rounding each value to the step's magnitude. It continues past the
                        // lowest tick while the floorTo test stays below one step.
                        for (double value = first; value > last || GeometryUtil.floorTo(last, value) < step;
                                value = rounded - step) {
                            rounded = GeometryUtil.roundToDigits(value, digits);
                            ListUtil.add(ticks, Double.valueOf(rounded));
                        }
                    } else if (mode == 2) {
                        double rounded;
                        // Mode 2 counts up from the old lowest tick, then reverses the list to
                        // restore highest-first order.
                        for (double value = last; value <= first || GeometryUtil.floorTo(value, first) < step;
                                value = rounded + step) {
                            rounded = GeometryUtil.roundToDigits(value, digits);
                            ListUtil.add(ticks, Double.valueOf(rounded));
                        }
                        Collections.reverse(ticks);
                    } else {
                        double roundedUp;
                        // Mode 3 builds upward from zero and reverses, then appends values
                        // downward from -step, so zero is always a tick and the list stays
                        // highest-first.
                        for (double value = 0.0; value <= first || GeometryUtil.floorTo(value, first) < step;
                                value = roundedUp + step) {
                            roundedUp = GeometryUtil.roundToDigits(value, digits);
                            ListUtil.add(ticks, Double.valueOf(roundedUp));
                        }
                        Collections.reverse(ticks);
                        double roundedDown;
                        for (double value = -step; value > last || GeometryUtil.floorTo(last, value) < step;
                                value = roundedDown - step) {
                            roundedDown = GeometryUtil.roundToDigits(value, digits);
                            ListUtil.add(ticks, Double.valueOf(roundedDown));
                        }
                    }
                }
            }
            // Axis bounds and units are written back only when at least two ticks exist, but the
            // axis is re-rendered whenever anything changed. The minor unit is one fifth of the
            // major unit; for example, major 20 gives minor 4.
            if (changed) {
                if (ticks.size() >= 2) {
                    if (autoMaxY) {
                        axisY.setMaximum(((Double) ticks.get(0)).doubleValue());
                    }
                    if (autoMinY) {
                        axisY.setMinimum(((Double) ticks.get(ticks.size() - 1)).doubleValue());
                    }
                    if (autoMajorY) {
                        axisY.setMajorUnit(majorY);
                    }
                    if (autoMinorY) {
                        axisY.setMinorUnit(majorY / 5.0);
                    }
                }
                AxisRenderer.render(renderer, axisY, entries.getEntry(0), false);
            }
        }
        // Follows the Y-axis pattern, but here a raised maximum is stored back into maxX, and two
        // extra ratio tests can add one more major unit on each side.
        if (!axisX.isLogarithmic()) {
            ArrayList ticks = axisX.tickValues;
            boolean changed = false;
            if (autoMinX && dataMinX - paddingX <= minX) {
                minX = GeometryUtil.floorTo(minX, majorX);
                ListUtil.add(ticks, Double.valueOf(minX));
                paddingX = markerRadius * (maxX - minX) / plotArea.getWidth();
                changed = true;
            }
            if (autoMaxX && dataMaxX + paddingX >= maxX) {
                maxX = GeometryUtil.ceilTo(maxX, majorX);
                ticks.add(0, Double.valueOf(maxX));
                paddingX = markerRadius * (maxX - minX) / plotArea.getWidth();
                changed = true;
            }
            if (autoMinX) {
                int digits = GeometryUtil.getMagnitude(majorX);
                // Compares the padded data span with the span from minX to the padded top.
                // Example: minX 0, data 2..80, padding 5 gives -88 / -85 ≈ 1.035, so the minimum
                // drops by one major unit. With data 10..80 the ratio is -80 / -85 ≈ 0.941, so
                // nothing changes.
                if ((dataMinX - paddingX - (dataMaxX + paddingX)) / (minX - (dataMaxX + paddingX)) > 0.9523809523809523) {
                    double extendedMin = GeometryUtil.roundToDigits(minX - majorX, digits);
                    ListUtil.add(ticks, Double.valueOf(extendedMin));
                    minX = extendedMin;
                    paddingX = markerRadius * (maxX - minX) / plotArea.getWidth();
                    changed = true;
                }
            }
            if (autoMaxX) {
                int digits = GeometryUtil.getMagnitude(majorX);
                // The mirrored test for the top: the new maximum is inserted at the front of the
                // ticks.
                if ((dataMaxX + paddingX - (dataMinX - paddingX)) / (maxX - (dataMinX - paddingX)) > 0.9523809523809523) {
                    double extendedMax = GeometryUtil.roundToDigits(maxX + majorX, digits);
                    ticks.add(0, Double.valueOf(extendedMax));
                    double extendedPaddingX = markerRadius * (extendedMax - minX) / plotArea.getWidth();
                    changed = true;
                }
            }
            // Unlike the Y axis, the X axis is rebuilt whenever there are more than 11 ticks, with
            // no test of how close the data is to the outer ticks.
            if (autoMajorX && ticks.size() > 11) {
                // too many ticks: double the major unit and rebuild the ticks
                changed = true;
                majorX *= 2.0;
                double first = (Double) ticks.get(0);
                double last = (Double) ticks.get(ticks.size() - 1);
                double step = majorX;
                int digits = GeometryUtil.getMagnitude(step);
                ticks.clear();
                int mode = translateAxisMode(autoMaxX, autoMinX, first, last);
                if (mode == 1) {
                    double rounded;
                    for (double value = first; value > last || GeometryUtil.floorTo(last, value) < step;
                            value = rounded - step) {
                        rounded = GeometryUtil.roundToDigits(value, digits);
                        ListUtil.add(ticks, Double.valueOf(rounded));
                    }
                } else if (mode == 2) {
                    double rounded;
                    for (double value = last; value <= first || GeometryUtil.floorTo(value, first) < step;
                            value = rounded + step) {
                        rounded = GeometryUtil.roundToDigits(value, digits);
                        ListUtil.add(ticks, Double.valueOf(rounded));
                    }
                    Collections.reverse(ticks);
                } else {
                    double roundedUp;
                    for (double value = 0.0; value <= first || GeometryUtil.floorTo(value, first) < step;
                            value = roundedUp + step) {
                        roundedUp = GeometryUtil.roundToDigits(value, digits);
                        ListUtil.add(ticks, Double.valueOf(roundedUp));
                    }
                    Collections.reverse(ticks);
                    double roundedDown;
                    for (double value = -step; value > last || GeometryUtil.floorTo(last, value) < step;
                            value = roundedDown - step) {
                        roundedDown = GeometryUtil.roundToDigits(value, digits);
                        ListUtil.add(ticks, Double.valueOf(roundedDown));
                    }
                }
            }
            // The X axis is written back under the same two-tick rule, but it is rendered with the
            // plot area and point count instead of an entry.
            if (changed) {
                if (ticks.size() >= 2) {
                    if (autoMaxX) {
                        axisX.setMaximum(((Double) ticks.get(0)).doubleValue());
                    }
                    if (autoMinX) {
                        axisX.setMinimum(((Double) ticks.get(ticks.size() - 1)).doubleValue());
                    }
                    if (autoMajorX) {
                        axisX.setMajorUnit(majorX);
                    }
                    if (autoMinorX) {
                        axisX.setMinorUnit(majorX / 5.0);
                    }
                }
                AxisRenderer.render(renderer, axisX, plotArea, pointCount, false, entries.getEntry(0));
            }
        }
    }

    /**
     * Picks how ticks are rebuilt. With both bounds automatic it returns 3, or 2 when the highest
     * tick is 0, or 1 when the lowest is 0; the lowest-tick check comes last, so it wins when both
     * are 0. With only the minimum automatic it returns 1, and otherwise 2.
     */
    private static int translateAxisMode(boolean autoMax, boolean autoMin, double first, double last) {
        int defaultMode = 2;
        int mode;
        if (autoMax && autoMin) {
            mode = 3;
            if (first == 0.0) {
                mode = 2;
            }
            if (last == 0.0) {
                mode = 1;
            }
        } else if (!autoMax && autoMin) {
            mode = 1;
        } else if (autoMax && !autoMin) {
            mode = 2;
        } else {
            mode = 2;
        }
        return mode;
    }

    /**
     * Widens the holder values in place over the first pointCount styles of every entry. The X
     * extent includes hidden styles that have an X position. The Y extent includes visible styles
     * even when their X is missing. The first qualifying style overwrites each holder pair, and
     * the holders are left unchanged when no style qualifies.
     */
    private static void computeValueRange(EntryList entries, int pointCount, double[] maxX, double[] minX,
            double[] maxY, double[] minY) {
        boolean hasPosition = false;
        boolean hasValue = false;
        for (int entryIndex = 0; entryIndex < entries.getCount(); entryIndex++) {
            StyleList styles = entries.getEntry(entryIndex).getStyles();
            for (int index = 0; index < pointCount; index++) {
                SymbolStyle style = styles.getStyle(index);
                if (style != null && !style.isMissingX()) {
                    if (!hasPosition) {
                        maxX[0] = style.getPosition();
                        minX[0] = maxX[0];
                        hasPosition = true;
                    } else {
                        if (style.getPosition() > maxX[0]) {
                            maxX[0] = style.getPosition();
                        }
                        if (style.getPosition() < minX[0]) {
                            minX[0] = style.getPosition();
                        }
                    }
                }
                if (style != null && !style.isHidden()) {
                    if (!hasValue) {
                        maxY[0] = style.getValue();
                        minY[0] = maxY[0];
                        hasValue = true;
                    } else {
                        if (style.getValue() > maxY[0]) {
                            maxY[0] = style.getValue();
                        }
                        if (style.getValue() < minY[0]) {
                            minY[0] = style.getValue();
                        }
                    }
                }
            }
        }
    }
}
