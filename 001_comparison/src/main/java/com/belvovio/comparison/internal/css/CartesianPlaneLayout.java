/*
 * Lays out a two-dimensional Cartesian chart plane. It maps value pairs on a primary and a
 * secondary axis to positions packed into a long, with x read from the low 32 bits and y read
 * through FloatBits.unpackY. It reserves margins in the inherited xMin/xMax/yMin/yMax offsets from
 * measured labels, trend lines and an optional title, then builds tick lines, axis labels and item
 * labels into numbered context layers. The measured label sizes in primarySize and secondarySize,
 * the foreground offset and titleLayout are state shared between the layout pass
 * (computeAllOffsets, setBounds) and the drawing methods that read it afterwards.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.charts.axes.layout.internal.MathUtils;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.charts.axes.layout.internal.PackedFloats;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

class CartesianPlaneLayout extends AxisBase {
    /**
     * Label index handed to lineLayout.layoutRun for primary items in drawItem. Secondary items
     * always pass 22. This field is package-visible and mutable, so other code in the package may
     * change it.
     */
    int zeroAxisLineId = 22;
    /**
     * Packed measurement of the secondary labels. getCachedSecondaryPosition fills it lazily when
     * PackedFloats reports it unset, and within this class it is assigned only there and in the
     * constructor.
     */
    private long secondarySize;
    /**
     * Packed measurement of the primary labels. It is filled lazily by getCachedPrimaryPosition
     * and also overwritten by computeLineOffset on every line-layout pass, so readers see the
     * latest pass.
     */
    private long primarySize;
    /**
     * Offset computed by lineLayout.computeOffset in computeLineLayout. drawItem, computeBounds,
     * computeRunOffset and computeLineOffset all read it, so it must be set by a layout pass
     * before they run.
     */
    private float foreground;
    protected ChartModel model;
    protected ChartSeriesGroup seriesGroup;
    private TitleLayout titleLayout;
    /**
     * Copy of settings flag 8, read once in the constructor. When it is false, releaseCache clears
     * the shared settings cache.
     */
    private boolean areaFill;
    private LineLayout4 lineLayout;

    /**
     * Fails with a ClassCastException if seriesGroup is not a SeriesGroupBase, because the origin
     * is read through that cast before any field is set.
     */
    CartesianPlaneLayout(ChartModel model, ChartSeriesGroup seriesGroup, AxisContext context, ByteSource area, boolean horizontalAxis) throws Exception {
        super(((SeriesGroupBase) seriesGroup).getOriginX(), ((SeriesGroupBase) seriesGroup).getOriginY(), context, area, horizontalAxis);
        this.secondarySize = 0;
        this.primarySize = 0;
        this.model = model;
        this.seriesGroup = seriesGroup;
        // primaryElement and secondaryElement come from the superclass constructor, so both lines
        // must stay after super().
        this.areaFill = primaryElement.getChartData().getSettings().getFlag(8);
        // The line layout receives the secondary calculator's minimum at construction time, so a
        // later change to that minimum is not seen by this instance.
        this.lineLayout = new LineLayout4(context, horizontalAxis, primaryElement, secondaryElement.getCalculator().getMin(), seriesGroup, area);
    }

    @Override
    public void refresh() throws Exception {
        initLayout();
    }

    @Override
    public final long getStartPosition() throws Exception {
        // The start position is where both axes' mid values meet, converted without series
        // scaling.
        double xLeft = this.primaryElement.getCalculator().getMid();
        double yTop = this.secondaryElement.getCalculator().getMid();
        long pos = this.toPosition(xLeft, yTop, false);
        return pos;
    }

    @Override
    public final long getPosition(double d0, double d1, boolean forceSeries) throws Exception {
        double primary = this.horizontal ? d0 : d1;
        double secondary = this.horizontal ? d1 : d0;
        if (Double.isNaN(primary)) {
            primary = this.primaryElement.getCalculator().getMid();
        }
        if (Double.isNaN(secondary)) {
            secondary = this.secondaryElement.getCalculator().getMid();
        }
        long position = this.toPosition(primary, secondary, forceSeries);
        return FloatBits.pack(Float.intBitsToFloat((int) position) + this.getBarOffset(primary), FloatBits.unpackY(position) - this.getHalfOffset());
    }

    @Override
    public final void setBounds(float x, float y, float w, float h) throws Exception {
        super.setBounds(x, y, w, h);
        // Extra label space is only reconsidered for non-stackable, fixed-size plots that have
        // more than one series.
        if (this.seriesGroup.isStackable() || this.isAutoFit() || this.model.getPlotArea().isEmpty() || this.model.getPlotArea().getSeriesList().size() <= 1) {
            return;
        }
        // Keeps the value of getTimeoutMinutes from before computeLineLayout. If the re-layout
        // leaves it unchanged, the offsets already reserved stay as they are.
        double tmp = this.primaryElement.getTimeoutMinutes();
        this.computeLineLayout();
        if (this.primaryElement.isSelected() || !this.primaryElement.isLayoutNotHidden() || tmp == this.primaryElement.getTimeoutMinutes() || this.model.getPlotArea().getTitleModel() != null) {
            return;
        }
        // computeLineOffset also refreshes primarySize, which computeExtraSpace then reads.
        float offset = this.computeLineOffset();
        if (this.primaryElement.needsOffsetAdjust()) {
            // Math.max means this step only grows the offset on the label side and never shrinks
            // space reserved earlier.
            this.yMaxOffset = Math.max(offset + this.computeExtraSpace(PackedFloats.toFloat(this.primarySize)), this.yMaxOffset);
        } else {
            this.yMinOffset = Math.max(offset, this.yMinOffset);
        }
    }

    final long positionBetween(double v0, double v1) throws Exception {
        return this.toPosition(v0, v1, false);
    }

    /**
     * With scaled set, a series-type primary value is first passed through the calculator's
     * toScale. For both axes the value is measured from the calculator minimum before scaling.
     */
    private long toPosition(double v0, double v1, boolean scaled) throws Exception {
        double primary = v0;
        if (scaled && this.primaryElement.isSeriesType()) {
            primary = this.primaryElement.getCalculator().toScale(v0);
        }
        float v2 = this.primaryElement.isLabelPositionFirst() ? this.computeDatePosition(primary) : this.toPrimary(primary - this.primaryElement.getCalculator().getMin());
        // A primary axis with isNone set runs in reverse: on a length of 200, a scaled 50 becomes
        // 150.
        v2 = this.primaryElement.isNone() ? this.getLength() - v2 : v2;
        v2 += this.xMinOffset;
        float v3 = this.toSecondary(v1 - this.secondaryElement.getCalculator().getMin());
        // The secondary axis flips in the opposite case: it is measured from the far edge unless
        // isNone is set. If toSecondary gives 30 on a span of 100, v3 becomes 70 before yMinOffset
        // is added.
        v3 = this.secondaryElement.isNone() ? v3 : this.getSpan() - v3;
        v3 += this.yMinOffset;
        return FloatBits.pack(v2, v3);
    }

    /**
     * Scale types 0 and 1 map linearly. Other types count whole years (type 3) or whole months,
     * each taking one step of length/(items-1), and add the position inside the period. For
     * example, on a month scale with 4 items and length 300, the step is 100. If the minimum is
     * the 1st of January and the value is the 1st of March, datesDiff is 2 and both fractions are
     * 0, so the result is 200.
     */
    private float computeDatePosition(double value) throws Exception {
        if (this.primaryElement.getCalculator().getScaleType() == 1 || this.primaryElement.getCalculator().getScaleType() == 0) {
            return this.toPrimary(value - this.primaryElement.getCalculator().getMin());
        }
        float step = this.getLength() / (this.primaryElement.getCalculator().getDataItems().length - 1);
        NumberValue seriesStart = NumberValue.of(this.primaryElement.getCalculator().getMin()).normalize();
        NumberValue value2 = NumberValue.of(value).normalize();
        float datesDiff = this.primaryElement.getCalculator().getScaleType() == 3 ? // Years
                (float) (value2.getYear() - seriesStart.getYear()) : // Months
                (value2.getYear() - seriesStart.getYear()) * 12 + (value2.getMonth() - seriesStart.getMonth());
        // Subtracting the minimum's fraction keeps a minimum that falls mid-period at position 0.
        float frac1 = this.computeDateFraction(this.primaryElement.getCalculator().getMin());
        float frac2 = this.computeDateFraction(value);
        return (datesDiff + frac2 - frac1) * step;
    }

    /**
     * Returns where value lies in its year (scale type 3) or month, from 0 on the first day to 1
     * on the last day. It uses the raw value, so a time-of-day part adds to the fraction.
     */
    private float computeDateFraction(double value) {
        NumberValue start;
        NumberValue end;
        NumberValue val = NumberValue.of(value).normalize();
        if (this.primaryElement.getCalculator().getScaleType() == 3) {
            start = new NumberValue(val.getYear(), 1, 1);
            end = start.addYears(1).addDays(-1.0);
        } else {
            start = new NumberValue(val.getYear(), val.getMonth(), 1);
            end = start.addMonths(1).addDays(-1.0);
        }
        float from = (float) start.toSerial();
        float to = (float) end.toSerial();
        // A period whose first and last serials are equal yields 0, which avoids dividing by zero.
        return (float) (DoubleUtils.isZero(to - from) ? 0.0 : (value - from) / (to - from));
    }

    /**
     * The value must already be relative to the primary minimum, as toPosition and getScaledSpan
     * pass it.
     */
    final float toPrimary(double value) throws Exception {
        return this.scaleValue(value, this.getPrimaryScale(), this.primaryElement);
    }

    private float toSecondary(double value) throws Exception {
        return this.scaleValue(value, this.getSecondaryScale(), this.secondaryElement);
    }

    @Override
    protected final void drawPrimaryFormat() throws Exception {
        long start = this.toPosition(this.primaryElement.getCalculator().getMid(), this.secondaryElement.getCalculator().getMin(), false);
        long end = this.toPosition(this.primaryElement.getCalculator().getMid(), this.secondaryElement.getCalculator().getMax(), false);
        if (this.primaryElement.getBorderFormat() != null) {
            this.drawItemFormats(start, end, false, false);
        }
        if (this.primaryElement.getFillFormat() != null) {
            this.drawItemFormats(start, end, false, true);
        }
    }

    @Override
    protected final void drawSecondaryFormat() throws Exception {
        long start = this.toPosition(this.primaryElement.getCalculator().getMin(), this.secondaryElement.getCalculator().getMid(), false);
        long end = this.toPosition(this.primaryElement.getCalculator().getMax(), this.secondaryElement.getCalculator().getMid(), false);
        if (this.secondaryElement.getBorderFormat() != null) {
            this.drawItemFormats(start, end, true, false);
        }
        if (this.secondaryElement.getFillFormat() != null) {
            this.drawItemFormats(start, end, true, true);
        }
    }

    /**
     * Fill lines use the data items, and border lines use the alternate items. Items that are
     * invisible, or whose index is thinned out by isSkipped using the axis text alignment as the
     * factor, draw no line.
     */
    private void drawItemFormats(long start, long end, boolean secondary, boolean fill) throws Exception {
        ChartElement axis = secondary ? this.secondaryElement : this.primaryElement;
        ContentItem[] items = fill ? axis.getCalculator().getDataItems() : axis.getCalculator().getAltItems();
        AxisTick format = fill ? axis.getFillFormat().getTickFormat() : axis.getBorderFormat().getTickFormat();
        for (int i = 0; i < items.length; i++) {
            ContentItem item = items[i];
            if (!item.isVisible() || isSkipped(i, 0, axis.getTextAlign())) {
                continue;
            }
            double v0 = secondary ? this.primaryElement.getCalculator().getMid() : item.getValue();
            double v1 = secondary ? item.getValue() : this.secondaryElement.getCalculator().getMid();
            long pos = this.toPosition(v0, v1, false);
            // The line spans the plane: it keeps the item's coordinate on one axis and the plane's start/end on the other.
            long from = secondary
                    ? FloatBits.pack(Float.intBitsToFloat((int) start), FloatBits.unpackY(pos))
                    : FloatBits.pack(Float.intBitsToFloat((int) pos), FloatBits.unpackY(start));
            // Same rule as for from, using the end of the plane.
            long to = secondary
                    ? FloatBits.pack(Float.intBitsToFloat((int) end), FloatBits.unpackY(pos))
                    : FloatBits.pack(Float.intBitsToFloat((int) pos), FloatBits.unpackY(end));
            this.drawTickLine(from, to, format, fill, axis.hasLayoutText());
        }
    }

    /**
     * Hook for subclasses. The base version ignores hasLayoutText and draws a plain tick.
     */
    protected void drawTickLine(long start, long end, AxisTick format, boolean fill, boolean hasLayoutText) throws Exception {
        this.drawTick(start, end, format, fill);
    }

    @Override
    protected ShapeCollection2 buildPrimaryLabels() throws Exception {
        long start = this.toPosition(this.primaryElement.getCalculator().getMin(), this.secondaryElement.getCalculator().getMid(), false);
        long end = this.toPosition(this.primaryElement.getCalculator().getMax(), this.secondaryElement.getCalculator().getMid(), false);
        ShapeCollection2 collection = new ShapeCollection2();
        this.context.getLayer(11).add((Shape2) collection);
        AxisTick format = this.seriesGroup.isStackable() ? new AxisTick() : this.primaryElement.getTextFormat();
        this.drawLabelRow(start, end, this.primaryElement.getFontData(), collection, format);
        // With a title on a horizontal plane and no first label position, only the label row is
        // built: marker labels and item labels are skipped.
        if (this.titleLayout != null && this.horizontal && !this.primaryElement.isLabelPositionFirst()) {
            return collection;
        }
        // A marker value of 3 turns off labels on that side.
        if (this.primaryElement.getMarkerX() != 3) {
            this.addLabels(true, collection, false);
        }
        if (this.primaryElement.getMarkerY() != 3) {
            this.addLabels(false, collection, false);
        }
        // Hidden primary layouts keep their marker labels but get no item labels and no cache
        // release.
        if (!this.primaryElement.isLayoutNotHidden()) {
            return collection;
        }
        this.addItemLabels(false);
        this.releaseCache();
        return collection;
    }

    @Override
    protected ShapeCollection2 buildSecondaryLabels() throws Exception {
        long start = this.toPosition(this.primaryElement.getCalculator().getMid(), this.secondaryElement.getCalculator().getMin(), false);
        long end = this.toPosition(this.primaryElement.getCalculator().getMid(), this.secondaryElement.getCalculator().getMax(), false);
        ShapeCollection2 collection = new ShapeCollection2();
        this.context.getLayer(9).add((Shape2) collection);
        AxisTick format = this.seriesGroup.isStackable() ? new AxisTick() : this.secondaryElement.getTextFormat();
        this.drawLabelRow(start, end, this.secondaryElement.getFontData(), collection, format);
        if (this.secondaryElement.getMarkerX() != 3) {
            this.addLabels(true, collection, true);
        }
        if (this.secondaryElement.getMarkerY() != 3) {
            this.addLabels(false, collection, true);
        }
        this.addItemLabels(true);
        return collection;
    }

    /**
     * Places item labels, thinning them so that only every factor-th index is kept. Primary axes
     * with the last label position, no layout text and series kind other than 41 are handed
     * entirely to TickLabelsBuilder instead.
     */
    private void addItemLabels(boolean secondary) throws Exception {
        ChartElement axis = this.selectElement(secondary);
        // When the first data item has group index 0, the kept indices shift by one. With factor 3
        // this keeps 1, 4, 7 rather than 0, 3, 6.
        int offset = axis.getCalculator().getDataItems()[0].getGroupIndex() == 0 ? 1 : 0;
        // Secondary thinning depends on how many label lines fit in a secondary step. Primary
        // thinning uses the axis line count.
        int factor = secondary ? this.computeMaxLines() : this.getLineCount();
        if (!secondary && axis.isLabelPositionLast() && !axis.hasLayoutText() && axis.getOwner().getSeriesKind() != 41) {
            TickLabelsBuilder labelBuilder = new TickLabelsBuilder(this.context, this.primaryElement, this.secondaryElement,
                    this, this.lineLayout, this.foreground, this.getLineCount());
            labelBuilder.build();
            return;
        }
        int index = 0;
        for (int i = 0; i < axis.getCalculator().getDataItems().length; i++) {
            ContentItem item = axis.getCalculator().getDataItems()[i];
            // For a primary axis with the first label position, the index counts only items that
            // have text, because items without text continue before index is incremented.
            int idx = axis.isLabelPositionFirst() && !secondary ? index : i;
            if (!StringChecks.hasText(item.getStringValue())) {
                continue;
            }
            boolean skip = isSkipped(idx, offset, factor);
            // The plot area's force-labels setting overrides thinning, but only on the secondary
            // axis.
            if (!skip || (secondary && this.model.getPlotArea().isForceLabels())) {
                this.placeItem(item, secondary);
            }
            ++index;
        }
    }

    /**
     * Horizontal runs use the data items and markerX, vertical runs use the alternate items and
     * markerY. invert picks the secondary element.
     */
    private void addLabels(boolean horizontal, ShapeCollection2 collection, boolean invert) throws Exception {
        ChartElement axis = this.selectElement(invert);
        int position = horizontal ? axis.getMarkerX() : axis.getMarkerY();
        ContentItem[] items = horizontal ? axis.getCalculator().getDataItems() : axis.getCalculator().getAltItems();
        // When the axis has exactly two data items, invisible items are labelled too.
        boolean dual = axis.getCalculator().getDataItems().length == 2;
        int factor = axis.isLabelPositionFirst() ? this.getLineCount() : axis.getTextAlign();
        int index = 0;
        for (ContentItem item : items) {
            // With the first label position, thinning uses a running count of processed items.
            // Otherwise it uses each item's series index.
            int idx = axis.isLabelPositionFirst() ? index : item.getSeriesIndex();
            // Invisible items are skipped before index is incremented, so they do not shift the
            // running count. Thinned items still increment it.
            if (!item.isVisible() && !dual) {
                continue;
            }
            boolean skip = isSkipped(idx, 0, factor);
            if (!skip) {
                this.addLabel(item, position, invert, collection);
            }
            ++index;
        }
    }

    /**
     * Builds a short label segment at the item's position, offset by one line height according to
     * the marker position and the axis's normalized position. Positions 1 and 2 shift x, and
     * others shift y. For example, with normalized position 1, marker position 0 and line height
     * 10, startX moves by +10 and endX by −10.
     */
    private void addLabel(ContentItem item, int position, boolean invert, ShapeCollection2 shapes) throws Exception {
        double v0 = invert ? this.primaryElement.getCalculator().getMid() : item.getValue();
        double v1 = invert ? item.getValue() : this.secondaryElement.getCalculator().getMid();
        ChartElement axis = this.selectElement(invert);
        long pos = this.toPosition(v0, v1, false);
        float startY = FloatBits.unpackY(pos);
        float endY = FloatBits.unpackY(pos);
        float startX = Float.intBitsToFloat((int) pos);
        float endX = Float.intBitsToFloat((int) pos);
        float primeOffset = position == 2 ? -axis.getLineHeight() : axis.getLineHeight();
        float secondaryOffset = position == 1 ? -axis.getLineHeight() : axis.getLineHeight();
        // Only marker position 0 moves the end point. For any other position the segment ends at
        // the item's own coordinate.
        float alinOffset = position == 0 ? -axis.getLineHeight() : 0.0f;
        switch (axis.getNormalizedPosition()) {
            case 1: {
                startX += primeOffset;
                endX += alinOffset;
                break;
            }
            case 2: {
                startX += secondaryOffset;
                endX += alinOffset;
                break;
            }
            case 3: {
                startY += primeOffset;
                endY += alinOffset;
                break;
            }
            default: {
                startY += secondaryOffset;
                endY += alinOffset;
            }
        }
        this.drawLabelRow(FloatBits.pack(startX, startY), FloatBits.pack(endX, endY), axis.getFontData(), shapes, axis.getTextFormat());
    }

    private static boolean isSkipped(int idx, int idxOffset, int factor) {
        // A factor of 0 disables thinning and avoids a division by zero. Java's remainder keeps
        // the sign of the dividend, so a negative idx−idxOffset is never skipped. With factor 3
        // and offset 0, indices 0, 3, 6 are kept and 1, 2, 4, 5 are skipped.
        return factor != 0 && (idx - idxOffset) % factor > 0;
    }

    @Override
    protected final void drawItem(ContentItem itm, boolean inverse) throws Exception {
        double x = inverse ? this.primaryElement.getCalculator().getMinRaw() : itm.getValue();
        double y = inverse ? itm.getValue() : this.secondaryElement.getCalculator().getMinRaw();
        ChartElement axis = this.selectElement(inverse);
        long anchor = this.toPosition(x, y, false);
        DoubleValueNode axisValueItem = TypeCast.cast(itm, DoubleValueNode.class);
        ContentItem item = itm;
        // Numeric items on an axis without layout text are replaced by a string node formatted
        // with the data-points pattern, when that format is convertible.
        if (!axis.hasLayoutText() && axisValueItem != null && axis.getDataPoints().isConvertible()) {
            item = new StringValueNode(itm.getSeriesIndex(),
                    DoubleValueNode.format(itm.getValue(), axis.getDataPoints().getFormatPattern(), axis.getDisplayText()));
        }
        int labelIndex = inverse ? 22 : this.zeroAxisLineId;
        // Secondary labels get at least one em of spacing, or one secondary step if that is
        // larger. Primary labels get none.
        float spacing = inverse ? Math.max(this.getSecondarySpacing(), TextLayoutHelper.measureEmHeight(this.lineLayout.getBodyRun(), this.context)) : 0f;
        float offset = inverse ? this.getPivotOffset() : this.foreground;
        boolean flag = this.lineLayout.isPlainSpan() && !inverse;
        LabelShape labelShape = this.lineLayout.layoutRun(item, offset, flag, spacing, this.getLength(), labelIndex, axis);
        // Secondary labels sit beside the axis through computeShapePosition. Primary labels use
        // computeShapePositionAt, which also applies the bar offset for x.
        long shapePos = inverse ? this.computeShapePosition(labelShape, anchor) : this.computeShapePositionAt(labelShape, x, anchor);
        ShapeCollection2 labels = inverse ? this.context.getLayer(22) : this.context.getLayer(23);
        labelShape.getShape().getTransform().translate(Float.intBitsToFloat((int) shapePos), FloatBits.unpackY(shapePos), 0);
        labels.add((Shape2) labelShape.getShape());
    }

    @Override
    protected void updateTitle() throws Exception {
        if (this.titleLayout == null) {
            return;
        }
        ShapeCollection2 container = this.context.getLayer(12);
        container.clear();
        container.add((Shape2) this.buildTitle());
    }

    protected final ShapeCollection2 buildTitle() throws Exception {
        // The title sits past the primary labels: their cached measured size, plus the label
        // offset, plus one line height.
        float offset = PackedFloats.toFloat(this.getCachedPrimaryPosition()) + this.primaryElement.measureLabelOffset() + this.primaryElement.getLineHeight();
        return this.titleLayout.buildShape(this.xMinOffset, this.xMaxOffset, this.yMaxOffset, this.horizontal, offset);
    }

    /**
     * Places a secondary label. Vertically it is centered on the anchor, less half a secondary
     * step. Horizontally it goes left of the anchor (by width plus the outer offset) when the axis
     * needs an offset adjustment, and right by the outer offset otherwise. For example, orgX 100,
     * width 30 and outer offset 5 give x 65 on the adjusted side.
     */
    private long computeShapePosition(LabelShape labelShape, long anchor) throws Exception {
        float orgX = Float.intBitsToFloat((int) anchor);
        float orgY = FloatBits.unpackY(anchor);
        float left = this.formatting().getPaddingLeft();
        left += this.isWrapped() ? this.xMinOffset : 0.0f;
        left -= Float.intBitsToFloat((int) this.getCachedSecondaryPosition());
        float offsetOuter = this.secondaryElement.measureLabelOffset();
        boolean needsOffsetAdjust = this.secondaryElement.needsOffsetAdjust();
        // In auto-fit without a title, when less room is left than the usual outer offset, the
        // offset shrinks to the room available, but not below 0.
        offsetOuter = this.isAutoFit() && this.titleLayout == null && needsOffsetAdjust && left - offsetOuter < 0.0f ? Math.max(left, 0.0f) : offsetOuter;
        float secondary = -this.getHalfOffset();
        secondary = secondary + -(labelShape.getSize().getHeight() / 2.0f);
        float primaryX = orgX;
        primaryX = primaryX + (needsOffsetAdjust ? -(labelShape.getSize().getWidth() + offsetOuter) : offsetOuter);
        float primaryY = orgY;
        primaryY += secondary;
        return FloatBits.pack(primaryX, primaryY);
    }

    /**
     * Places a primary label below the anchor by the label offset when the axis needs an offset
     * adjustment, or above it by its height plus that offset otherwise. The vertical start first
     * moves by the spacing extra. Horizontally it adds the bar offset for value and the alignment
     * offset for the label width.
     */
    final long computeShapePositionAt(LabelShape labelShape, double value, long anchor) throws Exception {
        float primaryX = Float.intBitsToFloat((int) anchor);
        float secondary = FloatBits.unpackY(anchor);
        secondary += this.computeSpacingExtra(false);
        float secondaryOffset = this.primaryElement.needsOffsetAdjust() ? this.primaryElement.measureLabelOffset() : -(labelShape.getSize().getHeight() + this.primaryElement.measureLabelOffset());
        float alinOffset = this.getBarOffset(value) + this.lineLayout.computeAlignOffset(labelShape.getSize().getWidth());
        return FloatBits.pack(primaryX + alinOffset, secondary + secondaryOffset);
    }

    @Override
    public final float getStepSize(int seriesIndex, int barWidth, int barSpacing) throws Exception {
        float span = this.horizontal ? this.getItemSpacing() : this.getSecondarySpacing();
        float seriesCount = seriesIndex;
        float relativeWidth = (float) barWidth / 100.0f;
        float relativeSpacing = (float) barSpacing / 100.0f;
        return span / (seriesCount + relativeWidth - relativeSpacing * (seriesIndex - 1));
    }

    @Override
    protected final void computeAllOffsets() throws Exception {
        this.computeSecondaryOffsets();
        this.computePrimaryOffsets();
        this.computeAxisOffsets();
        this.computeTrendOffsets();
        this.layoutTitle();
        this.computeMinOffsets();
    }

    /**
     * A trend line on one axis trims the offset on the opposite axis by clampMinOffset. The side
     * comes from needsOffsetAdjust. Primary trends use the secondary span, and secondary trends
     * use the primary length.
     */
    private void computeTrendOffsets() throws Exception {
        if (this.primaryElement.isTrendLine()) {
            double range = this.secondaryElement.getCalculator().getRange();
            if (this.primaryElement.needsOffsetAdjust()) {
                this.yMaxOffset = clampMinOffset(this.yMaxOffset, this.getSpan(), this.getSecondaryExtent(), range, this.getMinOffsetY());
            } else {
                this.yMinOffset = clampMinOffset(this.yMinOffset, this.getSpan(), this.getSecondaryRemainder(), range, this.getMinOffsetY());
            }
        }
        if (this.secondaryElement.isTrendLine()) {
            float spacing = this.computeRunOffset(this.secondaryElement.needsOffsetAdjust());
            double range = this.primaryElement.getCalculator().getRange();
            if (this.secondaryElement.needsOffsetAdjust()) {
                this.xMinOffset = clampMinOffset(this.xMinOffset, this.getLength(), this.getPrimaryExtent(), range, spacing);
            } else {
                this.xMaxOffset = clampMinOffset(this.xMaxOffset, this.getLength(), this.getPrimaryRemainder(), range, spacing);
            }
        }
    }

    private void computeMinOffsets() throws Exception {
        this.applyMinOffsetsX();
        this.applyMinOffsetsY();
    }

    private void applyMinOffsetsX() {
        // Both horizontal margins are raised to at least getMinOffsetX and are never lowered here.
        this.xMinOffset = Math.max(this.xMinOffset, this.getMinOffsetX());
        this.xMaxOffset = Math.max(this.xMaxOffset, this.getMinOffsetX());
    }

    private void applyMinOffsetsY() throws Exception {
        this.yMinOffset = Math.max(this.yMinOffset, this.getMinOffsetY());
        this.yMaxOffset = Math.max(this.yMaxOffset, this.getMinOffsetY());
    }

    /**
     * Removes the share of extent that remainder takes of the remaining range, floored at
     * forceOffset. For example, extent 200, range 10, remainder 2 and offset 80 give corrected
     * 200/8·2 = 50, so the result is max(30, forceOffset).
     */
    private static float clampMinOffset(float offset, float extent, double remainder, double range, float forceOffset) {
        float corrected = (float) (extent / (range - remainder) * remainder);
        return Math.max(offset - corrected, forceOffset);
    }

    /**
     * Reserves horizontal room for the secondary labels: their measured width plus the label
     * offset. Outside auto-fit, or when wrapped, that room goes to the label side and the other
     * side gets the minimum. In auto-fit, only the part exceeding the left margin or the right
     * limit is reserved, and only when positive. For example, udiff 50 with margin-left 30 gives
     * xMinOffset 20.
     */
    protected void computeSecondaryOffsets() throws Exception {
        if (!this.secondaryElement.isSelected() && this.secondaryElement.isLayoutNotHidden()) {
            float distance = Float.intBitsToFloat((int) this.getCachedSecondaryPosition());
            float udiff = distance + this.secondaryElement.measureLabelOffset();
            if (!this.isAutoFit() || this.isWrapped()) {
                this.xMinOffset = this.secondaryElement.needsOffsetAdjust() ? udiff : this.getMinOffsetX();
                this.xMaxOffset = this.secondaryElement.needsOffsetAdjust() ? this.getMinOffsetX() : udiff;
            } else {
                float left = udiff - this.formatting().getMarginLeft();
                float right = udiff - Float.intBitsToFloat((int) this.context.getPackedLimit()) + this.formatting().getPaddingTop();
                if (left > 0.0f && this.secondaryElement.needsOffsetAdjust()) {
                    this.xMinOffset = left;
                }
                if (right > 0.0f && !this.secondaryElement.needsOffsetAdjust()) {
                    this.xMaxOffset = right;
                }
            }
        }
        // Runs even when the secondary axis is selected or hidden, so the horizontal floors always
        // hold.
        this.applyMinOffsetsX();
    }

    /**
     * The line layout is recomputed first, even for hidden or selected axes, because it also sets
     * foreground and may grow the horizontal offsets.
     */
    protected void computePrimaryOffsets() throws Exception {
        this.computeLineLayout();
        if (this.primaryElement.isSelected() || !this.primaryElement.isLayoutNotHidden()) {
            return;
        }
        float offset = this.computeLineOffset();
        this.yMinOffset = this.primaryElement.needsOffsetAdjust() ? this.getMinOffsetY() : offset;
        // On the adjusted side, extra space for the font and spacing is added on top of the label
        // size.
        this.yMaxOffset = this.primaryElement.needsOffsetAdjust() ? offset + this.computeExtraSpace(PackedFloats.toFloat(this.primarySize)) : this.getMinOffsetY();
    }

    /**
     * Stackable horizontal groups and doughnut groups need no extra space. Otherwise a fixed 17145
     * is added when fontHeight is non-zero, plus the spacing extra.
     */
    private float computeExtraSpace(float fontHeight) throws Exception {
        if (this.seriesGroup.isStackable() && this.horizontal || this.seriesGroup.isDoughnut()) {
            return 0.0f;
        }
        float extra = DoubleUtils.isZero(fontHeight) ? 0.0f : 17145.0f;
        extra += this.computeSpacingExtra(true);
        return extra;
    }

    /**
     * Returns the gap to leave between labels and the axis. It is zero at ±90° rotation, or with
     * auto spacing when the labels are rotated or there are several series. The inverse side, and
     * rotated lines, use line spacing minus ascent. The normal side otherwise uses the font's
     * fallback spacing.
     */
    private float computeSpacingExtra(boolean inverse) throws Exception {
        double rotate = Math.abs(this.primaryElement.getTimeoutMinutes());
        boolean isSeries = this.model.getPlotArea().getSeriesList().size() > 1;
        boolean isAutoSpacing = this.primaryElement.getFontMetrics().isAutoSpacing();
        boolean inset = isAutoSpacing && (!DoubleUtils.isEqual(rotate, 0.0) || isSeries);
        if (DoubleUtils.isEqual(rotate, 90.0) || inset) {
            return 0.0f;
        }
        float spacing = this.primaryElement.getFontMetrics().getLineSpacingPoints() - this.primaryElement.getFontMetrics().getAscentPoints();
        // Rotated lines on the adjusted side get no extra gap when not inverse.
        if (this.lineLayout.hasRotatedLine() && (!inverse && this.primaryElement.needsOffsetAdjust())) {
            return 0.0f;
        }
        return inverse || this.lineLayout.hasRotatedLine() ? spacing : this.primaryElement.getFontMetrics().getFallbackSpacing();
    }

    /**
     * Only this method creates titleLayout, so updateTitle and the title branches elsewhere depend
     * on it having run inside computeAllOffsets.
     */
    private void layoutTitle() throws Exception {
        if (this.model.getPlotArea().getTitleModel() == null) {
            return;
        }
        boolean useReservedSpace = this.primaryElement.isLabelPositionFirst() || !this.horizontal;
        ChartElement relation = this.horizontal ? this.primaryElement : this.secondaryElement;
        this.titleLayout = new TitleLayout(this.model.getPlotArea(), relation, this.context, this.extent, this.autoScale);
        float size = this.titleLayout.getLabelHeight();
        // The left margin covers the title label height plus 76200, doubled when no reserved space
        // is used.
        this.xMinOffset = Math.max(this.xMinOffset, size + 76200.0f * (float) (useReservedSpace ? 1 : 2));
        this.titleLayout.applyOffsets(this.horizontal, this.xMaxOffset, this.xMinOffset);
        // This replaces any top offset set earlier rather than taking the larger value.
        this.yMaxOffset = this.titleLayout.getRequiredSpace();
        if (useReservedSpace) {
            this.yMaxOffset += 152400.0f + this.primaryElement.getCachedLineSpacing() + this.primaryElement.measureLabelOffset();
            this.yMaxOffset += this.horizontal ? 0.0f : TypeCast.toUnits(2.5);
        }
    }

    /**
     * Recomputes foreground from the label span before adjustOffsets, because the run offsets that
     * adjustOffsets checks are derived from it.
     */
    private void computeLineLayout() throws Exception {
        this.releaseCache();
        float span = this.computeLabelSpan();
        this.foreground = this.lineLayout.computeOffset(span, this.getLength(), this.getSpan(), this.getLineCount());
        this.adjustOffsets();
    }

    /**
     * Overwrites primarySize as a side effect, so later readers of the cached primary size see
     * this measurement.
     */
    private float computeLineOffset() throws Exception {
        boolean isCentered = this.lineLayout.isCentered();
        this.primarySize = this.lineLayout.measureLine(this.foreground, isCentered, this.primaryElement, this.getLength());
        return PackedFloats.toFloat(this.primarySize) + this.primaryElement.measureLabelOffset();
    }

    private void releaseCache() {
        // The settings cache is cleared only when the fill flag read at construction is off.
        if (!this.areaFill) {
            this.primaryElement.getChartData().getSettings().setCache(null);
        }
    }

    /**
     * Only in auto-fit, non-stackable plots without a title. It repeats, recomputing both run
     * offsets after each change, until the current offsets match them within DoubleUtils.isWithin.
     * Each pass only raises the offsets.
     */
    private void adjustOffsets() throws Exception {
        if (!this.isAutoFit() || this.seriesGroup.isStackable() || this.model.getPlotArea().getTitleModel() != null) {
            return;
        }
        while (true) {
            float start = this.computeRunOffset(true);
            float end = this.computeRunOffset(false);
            if (DoubleUtils.isWithin(this.xMinOffset, start) && DoubleUtils.isWithin(this.xMaxOffset, end)) {
                return;
            }
            this.xMinOffset = Math.max(this.xMinOffset, start);
            this.xMaxOffset = Math.max(this.xMaxOffset, end);
        }
    }

    private float computeRunOffset(boolean before) throws Exception {
        return this.lineLayout.computeRunOffset(before, this.foreground, this.getItemSpacing(), this.getLength());
    }

    /**
     * Divides the available length by the number of label slots. For example, non-centered with 10
     * categories gives count 9. A line count of 2 then gives ceil(10/2) = 5 slots, and a length of
     * 500 gives 100 per slot. With one line, eligible axes use count slots and others count+1.
     * Zero slots are treated as one.
     */
    private float computeLabelSpan() throws Exception {
        int count = this.lineLayout.isCentered() ? this.primaryElement.getCalculator().getTickCount() : this.primaryElement.getCalculator().getCategoryCount() - 1;
        int lines = this.getLineCount() > 1 ? (int) MathUtils.ceilInt((double) (count + 1) / this.getLineCount()) : this.primaryElement.isCounterpartEligible() ? count : count + 1;
        // Auto-scaled or non-series axes measure against the full extent width instead of the axis
        // length.
        float length = this.autoScale || !this.primaryElement.isSeriesType() ? this.extent.getWidth() : this.getLength();
        return length / (lines == 0 ? 1.0f : lines);
    }

    /**
     * Both measure helpers pass isCentered as false, unlike computeLineOffset, which uses the
     * layout's own setting.
     */
    private long measurePrimary(float length) throws Exception {
        return this.lineLayout.measureLine(length, false, this.primaryElement, this.getLength());
    }

    private long measureSecondary(float length) throws Exception {
        return this.lineLayout.measureLine(length, false, this.secondaryElement, this.getLength());
    }

    private ChartElement selectElement(boolean inverse) {
        if (inverse) {
            return this.secondaryElement;
        }
        return this.primaryElement;
    }

    /**
     * Computes the plot bounds needed to fit the primary labels, and only when there is no title.
     * It returns EMPTY when the labels already fit. Otherwise it builds the result from the left
     * offset, the top margin, the width that fits within the packed limit, and the bottom
     * adjustment.
     */
    final ByteSource computeBounds() throws Exception {
        if (!this.hasNoTitle()) {
            return ByteSource.EMPTY;
        }
        // The value named rotate is read from getDpi and used as the angle in the offset helpers.
        double rotate = this.lineLayout.getBodyRun().getSettings().getScale().getDpi();
        long start = this.lineLayout.measureEdge(true, this.foreground);
        long end = this.lineLayout.measureEdge(false, this.foreground);
        float edgeOffset = this.lineLayout.computeEdgeOffset(Float.intBitsToFloat((int) start));
        // dualTop covers multi-series plots whose secondary axis has normalized position 2. In
        // that case no base space is reserved in the context, and end labels are always measured.
        boolean dualTop = this.model.getPlotArea().getSeriesList().size() > 1 && this.secondaryElement.getNormalizedPosition() == 2;
        float lineOffset = this.computeBaseOffset(Float.intBitsToFloat((int) start), rotate);
        if (!dualTop) {
            this.context.reserveSpace(lineOffset);
        }
        float labelOffset;
        if (!dualTop && (this.primaryElement.isSelected() || !this.primaryElement.isLayoutNotHidden())) {
            labelOffset = 0.0f;
        } else {
            labelOffset = this.computeEndOffset(Float.intBitsToFloat((int) end), lineOffset, rotate);
        }
        float sizeOffset = this.formatting().getPaddingTop() + labelOffset - Float.intBitsToFloat((int) this.context.getPackedLimit());
        // Everything fits on the left and right, and the axis is not percent-stacked unless
        // dualTop, so no bounds are needed.
        if (lineOffset < this.formatting().getPaddingLeft() && sizeOffset < 0.0f && (!this.primaryElement.getOwner().isPercentStacked() || dualTop)) {
            return ByteSource.EMPTY;
        }
        float secondaryStart = dualTop
                ? Math.max(this.formatting().getPaddingLeft() - sizeOffset, this.context.getMinExtent())
                : Math.min(Float.intBitsToFloat((int) this.context.getPackedLimit()) - labelOffset - this.formatting().getPaddingRight(), this.formatting().getPaddingLeft());
        // The left edge takes the largest of the fit start, the edge overhang and the base line
        // offset.
        float finalOffset = Math.max(Math.max(secondaryStart, edgeOffset), lineOffset);
        float offset = !this.primaryElement.isSelected() && this.primaryElement.hasOuterLabel() && this.primaryElement.needsOffsetAdjust() ? PackedFloats.toFloat(start) + this.primaryElement.measureLabelOffset() : 0.0f;
        float bottom = PackedFloats.toFloat(this.context.getPackedLimit()) - this.formatting().getMarginBottom() - offset;
        // Only a negative bottom, where labels overflow the margin, reduces the bottom padding.
        float adjustOffset = this.formatting().getPaddingBottom() + (bottom < 0.0f ? bottom : 0.0f);
        if (lineOffset < this.formatting().getPaddingLeft() && sizeOffset < 0.0f && bottom > 0.0f) {
            return ByteSource.EMPTY;
        }
        // When the left edge plus padding and end labels would pass the packed limit, the width
        // shrinks to what remains. Otherwise the right padding is used as the width.
        float width = finalOffset + this.formatting().getPaddingRight() + labelOffset > Float.intBitsToFloat((int) this.context.getPackedLimit())
                ? Float.intBitsToFloat((int) this.context.getPackedLimit()) - labelOffset - finalOffset
                : this.formatting().getPaddingRight();
        return new ByteSource(finalOffset, this.formatting().getMarginTop(), width, adjustOffset);
    }

    /**
     * Returns the room needed at the start of the primary labels. It is the larger of the
     * secondary-label space (17145 plus the secondary size when that axis is shown, unselected and
     * adjusted) and the label overhang. The overhang is the full span for negative angles and half
     * the span otherwise. For example, span 40 at angle 0 on an eligible axis with item spacing 30
     * gives max(0, 20−15) = 5.
     */
    private float computeBaseOffset(float span, double angle) throws Exception {
        boolean hasValue = this.secondaryElement.hasLayoutText() && this.secondaryElement.isLayoutNotHidden() && this.secondaryElement.getNormalizedPosition() == 1;
        float alter = !(this.secondaryElement.isSelected() || !this.secondaryElement.isLayoutNotHidden() || !this.secondaryElement.needsOffsetAdjust()) ? 17145.0f + (hasValue ? Float.intBitsToFloat((int) this.getCachedSecondaryPosition()) + this.secondaryElement.measureLabelOffset() : 0.0f) : 0.0f;
        boolean multiSeries = this.model.getPlotArea().getSeriesList().size() > 1;
        float offset = span * (angle < 0.0 ? 1.0f : 0.5f);
        // The default font size is added only for unrotated, unselected labels, and not when there
        // are several series with value labels.
        float fontSize = angle == 0.0 && !this.primaryElement.isSelected() && (!multiSeries || !hasValue) ? this.context.getDefaults().fontSize : 0.0f;
        return Math.max(alter, this.primaryElement.isCounterpartEligible() ? Math.max(0.0f, offset - this.getItemSpacing() / 2.0f) : offset + fontSize);
    }

    /**
     * Eligible axes use the series-specific estimate, and others scale the end label by angle. An
     * unselected, visible secondary axis on the non-adjusted side needs at least 17145 plus its
     * own measured size.
     */
    private float computeEndOffset(float fontSize, float span, double angle) throws Exception {
        float calc = this.primaryElement.isCounterpartEligible() ? this.computeSeriesOffset(fontSize, span, angle) : scaleByAngle(fontSize, angle);
        if (this.secondaryElement.isSelected() || this.secondaryElement.needsOffsetAdjust() || !this.secondaryElement.isLayoutNotHidden()) {
            return calc;
        }
        return Math.max(calc, 17145.0f + Float.intBitsToFloat((int) this.getCachedSecondaryPosition()) + this.secondaryElement.measureLabelOffset());
    }

    /**
     * Gives no extra room at ±90°. When every category has a data item, it falls linearly as the
     * per-tick width exceeds fontSize (when unrotated with several runs), or grows with the
     * cosine-projected label width (when the angle is negative). Both results are clamped at 0.
     */
    private float computeSeriesOffset(float fontSize, float span, double angle) throws Exception {
        if (DoubleUtils.isEqual(Math.abs(angle), 90.0)) {
            return 0.0f;
        }
        if (this.primaryElement.getCalculator().getCategoryCount() == this.primaryElement.getCalculator().getDataItems().length) {
            if (DoubleUtils.isZeroAngle(angle) && this.lineLayout.hasManyRuns()) {
                float runStart = Math.max(this.formatting().getPaddingLeft(), span);
                float runWidth = runStart + this.formatting().getPaddingRight() > Float.intBitsToFloat((int) this.context.getPackedLimit())
                        ? Float.intBitsToFloat((int) this.context.getPackedLimit()) - runStart
                        : this.formatting().getPaddingRight();
                float step = runWidth / this.primaryElement.getCalculator().getTickCount();
                return Math.max(0.0f, -0.4818f * (step - fontSize) + 54700.0f);
            }
            if (angle < 0.0) {
                float step = Float.intBitsToFloat((int) this.context.getPackedLimit()) / this.primaryElement.getCalculator().getCategoryCount();
                float cos = (float) Math.cos(DoubleUtils.toRadians(DoubleUtils.normalizeAngle(angle)));
                return Math.max(0.0f, 1.5f * (TextLayoutHelper.measureWidth(this.lineLayout.getBodyRun(), this.context) * cos) - step * 0.5f + 50800.0f);
            }
            return 0.0f;
        }
        return scaleByAngle(fontSize, angle);
    }

    /**
     * For a size of 34: zero angle gives 20, ±90° gives 47.6, other positive angles give 40.8, and
     * other negative angles give about 22.7. The final 0 is reached only when none of these
     * comparisons hold.
     */
    private static float scaleByAngle(float size, double angle) {
        if (DoubleUtils.isZeroAngle(angle)) {
            return size / 1.7f;
        }
        if (DoubleUtils.isEqual(Math.abs(angle), 90.0)) {
            return size * 1.4f;
        }
        if (angle > 0.0) {
            return size * 1.2f;
        }
        if (angle < 0.0) {
            return size / 1.5f;
        }
        return 0.0f;
    }

    /**
     * Shifts positions to the middle of a category. Non-log eligible axes use half an item
     * spacing. Ineligible axes use 0. Log series axes use half the distance from the scaled value
     * to the next unit on the same side: for a scaled value of 3 this is the span from 3 to 3.5.
     */
    private float getBarOffset(double v0) throws Exception {
        if (!this.primaryElement.isTypeOne() || !this.primaryElement.isSeriesType() || !this.primaryElement.isCounterpartEligible()) {
            if (this.primaryElement.isCounterpartEligible()) {
                return this.getItemSpacing() / 2.0f;
            }
            return 0.0f;
        }
        double value = this.primaryElement.getCalculator().toScale(v0);
        double step = value + (DoubleUtils.isSameSide(v0, value) ? 1 : -1);
        return this.getScaledSpan(value, (value + step) / 2.0);
    }

    /**
     * The absolute on-screen distance between two primary values. Both values are taken relative
     * to the minimum, so the result does not depend on the axis direction.
     */
    final float getScaledSpan(double x, double y) throws Exception {
        float v0 = this.toPrimary(x - this.primaryElement.getCalculator().getMin());
        float v1 = this.toPrimary(y - this.primaryElement.getCalculator().getMin());
        return Math.abs(v0 - v1);
    }

    private boolean hasNoTitle() {
        return this.model.getPlotArea().getTitleModel() == null;
    }

    @Override
    public final int getDimensions() {
        return 1;
    }

    @Override
    public final int getMarkerCount() {
        return this.secondaryElement.getStyle3().getMarkerCount();
    }

    @Override
    public final ContentItem[] getSeriesItems() throws Exception {
        return this.secondaryElement.getCalculator().getDataItems();
    }

    @Override
    public float getZStart() {
        // Calling either Z accessor on this plane always throws.
        throw new UnsupportedOperationException("Z axis is not available for 2D Cartesian plane.");
    }

    @Override
    public float getZEnd() {
        throw new UnsupportedOperationException("Z axis is not available for 2D Cartesian plane.");
    }

    /**
     * Outside auto-fit this is the context default span. In auto-fit it is the packed limit's x
     * when the secondary axis is not adjusted, and half the top padding otherwise.
     */
    private float getPivotOffset() {
        if (!this.isAutoFit()) {
            return this.context.getDefaultSpan();
        }
        if (!this.secondaryElement.needsOffsetAdjust()) {
            return Float.intBitsToFloat((int) this.context.getPackedLimit());
        }
        return this.formatting().getPaddingTop() / 2.0f;
    }

    private double getSecondaryScale() throws Exception {
        return this.getSpan() / this.secondaryElement.getCalculator().getRange();
    }

    /**
     * Log series axes divide the length by the number of log-base units between the minimum and
     * maximum. For example, base 10, min 1, max 100 and length 400 give 200 per decade. On
     * eligible axes the maximum is first doubled minus one, so 100 becomes 199.
     */
    private double getPrimaryScale() throws Exception {
        double scaledSpan;
        if (this.primaryElement.isTypeOne() && this.primaryElement.isSeriesType()) {
            double logBase = this.primaryElement.getStyle3().getLogBase();
            double logMax = this.primaryElement.getCalculator().getMax();
            logMax = this.primaryElement.isCounterpartEligible() ? logMax * 2.0 - 1.0 : logMax;
            double logMin = this.primaryElement.getCalculator().getMin();
            scaledSpan = this.getLength() / (MathUtils.logBase(logMax, logBase) - MathUtils.logBase(logMin, logBase));
        } else {
            scaledSpan = this.getLength() / this.primaryElement.getCalculator().getRange();
        }
        return scaledSpan;
    }

    /**
     * Distance from the mid value to the minimum, or to the maximum when isNone reverses the axis.
     */
    private double getSecondaryExtent() throws Exception {
        return Math.abs(this.secondaryElement.isNone() ? this.secondaryElement.getCalculator().getMax() - this.secondaryElement.getCalculator().getMid() : this.secondaryElement.getCalculator().getMid() - this.secondaryElement.getCalculator().getMin());
    }

    private double getSecondaryRemainder() throws Exception {
        return this.secondaryElement.getCalculator().getRange() - this.getSecondaryExtent();
    }

    private double getPrimaryExtent() throws Exception {
        return Math.abs(this.primaryElement.isNone() ? this.primaryElement.getCalculator().getMax() - this.primaryElement.getCalculator().getMid() : this.primaryElement.getCalculator().getMid() - this.primaryElement.getCalculator().getMin());
    }

    /**
     * The opposite side from getPrimaryExtent, computed directly rather than as range minus extent
     * as getSecondaryRemainder does.
     */
    private double getPrimaryRemainder() throws Exception {
        return Math.abs(this.primaryElement.isNone() ? this.primaryElement.getCalculator().getMid() - this.primaryElement.getCalculator().getMin() : this.primaryElement.getCalculator().getMax() - this.primaryElement.getCalculator().getMid());
    }

    /**
     * For example, a span of 300 with 4 secondary data items gives a spacing of 100.
     */
    private float getSecondarySpacing() throws Exception {
        return this.getSpan() / (this.secondaryElement.getCalculator().getDataItems().length - 1);
    }

    private float getSecondaryStep() throws Exception {
        return this.getSpan() / (this.secondaryElement.getCalculator().getTickCount() - 1);
    }

    /**
     * Counts how many label lines fit in one secondary tick step. Unrotated labels whose measured
     * size fits a line use the line spacing, and others use the ascent. A title doubles the step.
     */
    private int computeMaxLines() throws Exception {
        float lineHeight = DoubleUtils.isZeroAngle(this.primaryElement.getTimeoutMinutes()) && DoubleUtils.fitsWithin(PackedFloats.toFloat(this.primarySize), this.primaryElement.getFontMetrics().getLineSpacingPoints()) ? this.primaryElement.getFontMetrics().getLineSpacingPoints() : this.primaryElement.getFontMetrics().getAscentPoints();
        float step = this.getSecondaryStep();
        if (this.model.getPlotArea().getTitleModel() != null) {
            step *= 2.0f;
        }
        return TextLayoutHelper.computeLineCount(step, lineHeight);
    }

    /**
     * For example, length 400 with 5 primary data items gives 100 between items.
     */
    private float getItemSpacing() throws Exception {
        return this.getLength() / (this.primaryElement.getCalculator().getDataItems().length - 1);
    }

    private float getPrimaryStep() throws Exception {
        return this.getLength() / (this.primaryElement.getCalculator().getTickCount() - 1);
    }

    /**
     * Wrapping applies only to stackable, auto-fit groups whose max-labels setting is not below
     * the 100 limit.
     */
    private boolean isWrapped() {
        return this.seriesGroup.isStackable() && this.isAutoFit() && !DoubleUtils.isBelowLimit(this.getLayoutOptions().getMaxLabels(), 100L);
    }

    /**
     * An explicit line count wins. Auto lines give 1 unless the value flag is set, in which case
     * the count is computed from the available width.
     */
    private int getLineCount() throws Exception {
        if (!this.primaryElement.getLayout().isAutoLines()) {
            return this.primaryElement.getLayout().getLineCount();
        }
        if (!this.primaryElement.isValueFlag()) {
            return 1;
        }
        return this.computeWrappedCount();
    }

    private int computeWrappedCount() throws Exception {
        // Width per tick is the cached primary size (for ineligible axes), plus either the right
        // padding in unwrapped auto-fit or the axis length, divided by the tick count.
        float offset = this.primaryElement.isCounterpartEligible() ? 0.0f : Float.intBitsToFloat((int) this.getCachedPrimaryPosition());
        offset += this.isAutoFit() && !this.isWrapped() ? this.formatting().getPaddingRight() : this.getLength();
        offset /= this.primaryElement.getCalculator().getTickCount();
        return this.lineLayout.computeLineCount(offset, this.getPrimaryStep(), this.getCachedPrimaryPosition());
    }

    /**
     * Only eligible secondary axes shift positions, by half a secondary step, so values sit
     * between gridlines.
     */
    private float getHalfOffset() throws Exception {
        if (this.secondaryElement.isCounterpartEligible()) {
            return this.getSecondarySpacing() / 2.0f;
        }
        return 0.0f;
    }

    private long getCachedSecondaryPosition() throws Exception {
        // Measured lazily with the pivot offset as the available length, then reused.
        if (PackedFloats.isUnset(this.secondarySize)) {
            this.secondarySize = this.measureSecondary(this.getPivotOffset());
        }
        return this.secondarySize;
    }

    protected final long getCachedPrimaryPosition() throws Exception {
        // Measured lazily against the axis length. computeLineOffset may have replaced it with a
        // measurement that uses the layout's centering.
        if (PackedFloats.isUnset(this.primarySize)) {
            this.primarySize = this.measurePrimary(this.getLength());
        }
        return this.primarySize;
    }
}
