/*
 * Turns each chart point into a rectangle and draws it either as a flat shape or as a 3-D bar with
 * front, back and connecting faces. renderContent chooses between two walks: layoutSeries, which
 * draws each series' bar from the origin, and layoutPoints (grouping 1 or 2), which keeps running
 * positive and negative baselines per category so each series starts where the previous one ended.
 * Both set barWidth before drawing, and computeBarRect, computeOffset and computeLabelPosition
 * read it to place bars and labels. 3-D bars reuse one cached SeriesBarRenderer per series for
 * projection, and labels are queued with addDeferred rather than drawn at once.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.css.internal.IndexedList;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

// Lays out and draws the bars of a bar or column chart, flat or with 3-D depth.
final class BarLayout extends BorderedBlockRenderer
{
    private ColumnChart chart;
    /**
     * Width of one bar across the category direction; set by layoutSeries or layoutPoints and, on
     * date axes, replaced per point by adjustBarWidth, so it must be set before any call to
     * computeBarRect or computeLabelPosition.
     */
    private float barWidth;
    /**
     * One SeriesBarRenderer per series, keyed by series.getIndex() and filled lazily by
     * getOrCreateBar; nothing here clears it, so a renderer is reused for every point of its
     * series.
     */
    private IndexedList<SeriesBarRenderer> cache;
    /**
     * Per-category midpoints between front and back projections, built once by initOffsets on the
     * first 3-D bar drawn with grouping 1 or 2; categories whose x value is empty stay 0.
     */
    private long[] categoryOffsets;
    /**
     * Midpoint of the projected origin, refreshed by initAnchor before each 3-D bar with grouping
     * 1 or 2; computeRatios uses it as the inner base.
     */
    private long anchorValue;

    public BarLayout(ChartSeriesGroup seriesGroup)
    {
        super(seriesGroup);

        this.cache = new IndexedList<SeriesBarRenderer>();
        this.anchorValue = 0;
        // The group must be a ColumnChart; any other type makes this cast throw
        // ClassCastException.
        this.chart = (ColumnChart)seriesGroup;

        // With direction 0 the bars run along x, so the category axis is forced to orientation 1
        // and the value axis to 0; each original orientation is stored on the chart first and
        // labels are rotated to match.
        if (this.isVertical())
        {
            if (!this.chart.getCategoryAxis().hasVerticalOrientation())
            {
                this.chart.storeCategoryAxisOrientation(this.chart.getCategoryAxis().getOrientation());
                this.chart.getCategoryAxis().setOrientation(1);
                AxisReader.applyLabelRotation(this.chart.getCategoryAxis());
            }
            if (this.chart.getValueAxis().hasVerticalOrientation())
            {
                this.chart.storeValueAxisOrientation(this.chart.getValueAxis().getOrientation());
                this.chart.getValueAxis().setOrientation(0);
                AxisReader.applyLabelRotation(this.chart.getValueAxis());
            }
        }
    }

    @Override
    protected final void renderContent(ChartCalculator icCalculator, AxisContext context) throws Exception
    {
        // Every bar shape is drawn inside the group pushed here and popped below; the layout
        // helper and the trendlines run only after the pop.
        context.pushGroup(context.createGroup(6));
        ColumnChart group = this.chart;
        // Grouping 1 or 2 stacks series on shared per-category baselines; every other grouping
        // goes through layoutSeries, which draws each series from the origin.
        switch (group.getOptions().getGrouping())
        {
            case 1:
            case 2:
                this.layoutPoints(icCalculator, context);
                break;
            default:
                this.layoutSeries(icCalculator, context);
                break;
        }

        context.popGroup();
        this.getLayoutHelper().render(icCalculator, context);
        TrendlineRenderer.applyTrendlines(this.chart, icCalculator, context);
    }

    // Shift of a series' bar inside its category, corrected by the overlap percentage.
    static float computeOffset(float barWidth, int seriesCount, int seriesIdx, int gapPct, boolean reversed)
    {
        // Example: barWidth 10, three series, gapPct 50, not reversed: index 0 gives 0 + 10 * (0 -
        // 1) * 0.5 = 5, index 1 gives 10, index 2 gives 20 - 5 = 15, so the outer bars move 5
        // toward the middle; with gapPct 0 the offsets are 0, 10, 20. Reversed gives 15, 10, 5.
        float pos = barWidth * (reversed ? (float)(seriesCount - seriesIdx - 1) : (float)seriesIdx);
        return pos + (float)(reversed ? 1 : -1) * barWidth * ((float)seriesIdx - (float)(seriesCount - 1) / 2.0f) * ((float)gapPct / 100.0f);
    }

    private void layoutSeries(ChartCalculator icCalculator, AxisContext context) throws Exception
    {
        // 3-D charts with grouping 3 place one bar per category; otherwise the category width is
        // shared among all series.
        int barCount = this.chart.is3D() && this.chart.getOptions().getGrouping() == 3 ? 1 : this.chart.getSeries().size();
        this.barWidth = icCalculator.computeBarWidth(barCount, this.chart.getGapWidth(), this.chart.getOverlap());
        long baseline = icCalculator.getOrigin();
        // seriesIdx stays the loop position and is what drawBarWithLabel receives, while the drawn
        // series comes from getPlotOrderIndex; drawBar looks up the series' own list index
        // instead.
        for (int seriesIdx = 0; seriesIdx < this.chart.getSeries().size(); ++seriesIdx)
        {
            int effectiveIdx = this.chart.getPlotOrderIndex(seriesIdx);
            ChartSeries series = (ChartSeries)this.chart.getSeries().get(effectiveIdx);
            for (int ptIdx = 0; ptIdx < series.getPointCount(); ++ptIdx)
            {
                ContentItem prevPt = series.getCategoryValues().getPoint(ptIdx);
                ContentItem currPt = series.getYValues().getPoint(ptIdx);
                // In flat charts a value that TextLayoutHelper.isNegativeOrInfinite flags for the
                // value axis is treated as missing, so interpolatedValue returns the baseline and
                // drawBar adds no shape, though its label is still queued.
                if (!this.chart.is3D() && currPt != null && TextLayoutHelper.isNegativeOrInfinite(this.chart.getValueAxis(), currPt.getValue()))
                {
                    currPt = null;
                }
                // 3-D charts skip missing points entirely, so neither faces nor a label are
                // produced for them.
                if (this.chart.is3D() && currPt == null)
                {
                    continue;
                }
                // On a date axis each bar's width follows the distance to the next category; the
                // last point has no next one and keeps the width set for the point before it.
                if (this.chart.getCategoryAxis().isDateAxis() && ptIdx < series.getPointCount() - 1)
                {
                    this.adjustBarWidth(series, icCalculator, barCount, ptIdx);
                }
                long value = interpolatedValue(prevPt, currPt, baseline, icCalculator);
                this.drawPoint(icCalculator, context, ptIdx, seriesIdx, baseline, value, series);
            }
        }
    }

    private void adjustBarWidth(ChartSeries series, ChartCalculator icCalculator, int barCount, int index) throws Exception
    {
        CartesianPlaneLayout plane = (CartesianPlaneLayout)TypeCast.castTo(icCalculator, CartesianPlaneLayout.class);
        ContentItem prevPt = series.getCategoryValues().getPoint(index);
        ContentItem currPt = series.getCategoryValues().getPoint(index + 1);
        if (prevPt == null || currPt == null)
        {
            return;
        }
        float spacing = plane.getDistance(prevPt.getValue(), currPt.getValue());
        // Example: spacing 100, two bars, gap 150, overlap 0 gives 100 / (2 + 1.5) = 28.6; with
        // overlap 50 the divisor drops by 0.5 and the width becomes 33.3.
        this.barWidth = spacing / ((float)barCount + (float)this.chart.getGapWidth() / 100.0f - (float)this.chart.getOverlap() / 100.0f * (float)(barCount - 1));
    }

    /**
     * Maps a (category, y) pair to a packed plot point through the calculator, or returns fallback
     * when either item is null.
     */
    private static long interpolatedValue(ContentItem prev, ContentItem curr, long fallback, ChartCalculator icCalculator) throws Exception
    {
        if (prev == null || curr == null)
        {
            return fallback;
        }
        return icCalculator.toPoint(prev.getValue(), curr.getValue());
    }

    private void drawPoint(ChartCalculator icCalculator, AxisContext context, int ptIdx, int seriesIdx, long baseline, long value, ChartSeries series) throws Exception
    {
        int barCount = this.chart.getSeries().size();
        if (this.chart.is3D())
        {
            this.drawBarWithLabel(barCount, ptIdx, seriesIdx, baseline, value, series, icCalculator, context);
        }
        else
        {
            this.drawBar(barCount, ptIdx, baseline, value, series, context);
        }
    }

    private void layoutPoints(ChartCalculator icCalculator, AxisContext context) throws Exception
    {
        ConnectorList connInfo;
        // In 3-D each category holds one bar; flat bars divide the width by the number of
        // connector-list entries.
        int barCount = this.chart.is3D() ? 1 : (connInfo = this.chart.getConnectorList()).getItems().size();
        this.barWidth = icCalculator.computeBarWidth(barCount, this.chart.getGapWidth(), this.chart.getOverlap());
        // Separate arrays per sign, so positive and negative values each continue from their own
        // running end rather than from each other.
        long[] posBaseline = BarLayout.initialOffsets(this.chart, icCalculator);
        long[] negBaseline = BarLayout.initialOffsets(this.chart, icCalculator);
        icCalculator.beginStacking();
        for (int ci = 0; ci < (connInfo = this.chart.getConnectorList()).getItems().size(); ++ci)
        {
            ChartSeries series = this.chart.getConnectorList().getSeries(ci);
            for (int ptIdx = 0; ptIdx < series.getPointCount(); ++ptIdx)
            {
                ContentItem xPt = series.getXValues().getPoint(ptIdx);
                ContentItem yPt = series.getYValues().getPoint(ptIdx);
                // The skip test uses the source point at the same index, not the converted y
                // value.
                ContentItem ptInfo = series.getYValues().getSourceValues().getSourcePoint(ptIdx);
                if (this.isBelowMinimum(xPt, ptInfo))
                {
                    continue;
                }
                // 3-D bars are clamped to the value axis maximum so their end never passes the
                // scale's maximum.
                double minVal = this.chart.is3D() ? Math.min(this.chart.getValueAxis().getScaling().getMaximum(), yPt.getValue()) : yPt.getValue();
                long value = icCalculator.toPoint(xPt.getValue(), minVal);
                long[] baseline = yPt.getValue() < 0.0 ? negBaseline : posBaseline;
                this.drawSeriesPoint(icCalculator, context, barCount, ptIdx, baseline, value, series);
                // Recording this bar's end as the category's baseline makes the next series start
                // where this one ended; ptIdx indexes arrays sized by chart.getPointCount().
                baseline[ptIdx] = value;
            }
        }
    }

    /**
     * True when the x item or the y source item is missing or empty, or when x lies below the
     * category axis minimum; such points are neither drawn nor move the running baselines.
     */
    private boolean isBelowMinimum(ContentItem xPt, ContentItem yPt) throws Exception
    {
        if (ContentItem.isNullOrEmpty(xPt) || ContentItem.isNullOrEmpty(yPt))
        {
            return true;
        }
        if (this.chart.getCategoryAxis().getScaling().getMinimum() > xPt.getValue())
        {
            return true;
        }
        return false;
    }

    private void drawSeriesPoint(ChartCalculator icCalculator, AxisContext context, int barCount, int idx, long[] baseline, long value, ChartSeries series) throws Exception
    {
        if (this.chart.is3D())
        {
            // Passes 0 as the loop index, so drawBarWithLabel hands index 0 to any
            // SeriesBarRenderer it creates from this path.
            this.drawBarWithLabel(barCount, idx, 0, baseline[idx], value, series, icCalculator, context);
        }
        else
        {
            this.drawBar(barCount, idx, baseline[idx], value, series, context);
        }
    }

    private static long[] initialOffsets(ColumnChart chart, ChartCalculator icCalculator) throws Exception
    {
        long[] offsets = new long[chart.getPointCount()];
        double maxVal = chart.getValueAxis().getScaling().getMaximum();
        double minVal = chart.getValueAxis().getScaling().getMinimum();
        // Uses the end of the value scale nearest zero: min -10, max 20 gives 0; min -10, max -2
        // gives -2; min 5, max 50 gives 5.
        double referenceValue = minVal < 0.0 ? (maxVal > 0.0 ? 0.0 : maxVal) : minVal;
        // One point, taken at the category axis minimum, fills every entry.
        long baseline = icCalculator.toPoint(chart.getCategoryAxis().getScaling().getMinimum(), referenceValue);
        for (int i = 0; i < offsets.length; ++i)
        {
            offsets[i] = baseline;
        }
        return offsets;
    }

    private void drawBar(int barCount, int idx, long baseline, long value, ChartSeries series, AxisContext context) throws Exception
    {
        int seriesIdx = this.chart.getSeries().indexOf(series);
        // Points are packed into a long: the low 32 bits, read with Float.intBitsToFloat after the
        // int cast, hold x, and FloatBits.getY reads y.
        ByteSource bar = this.computeBarRect(barCount, seriesIdx, baseline, value);
        if (this.isVertical())
        {
            // A bar whose two ends coincide along its length axis (x for direction 0, y otherwise)
            // gets no shape.
            if (!DoubleUtils.areEqual(Float.intBitsToFloat((int)baseline), Float.intBitsToFloat((int)value)))
            {
                ChartShape shape = ChartShape.fromRectangle(bar);
                CellStyle style = series.getPointFormat(idx);
                TextLayoutHelper.applyParagraphLayout(shape, context.getCanvas(), style, context.getRenderSettings().getContext(), series.getIndex());
            }
        }
        else if (!DoubleUtils.areEqual(FloatBits.getY(baseline), FloatBits.getY(value)))
        {
            ChartShape shape = ChartShape.fromRectangle(bar);
            CellStyle style = series.getPointFormat(idx);
            TextLayoutHelper.applyParagraphLayout(shape, context.getCanvas(), style, context.getRenderSettings().getContext(), series.getIndex());
        }
        // The label uses the same offset as the rectangle so it stays centred on the bar's
        // cross-section.
        long textPos = this.computeLabelPosition(barCount, seriesIdx, value);
        this.addDeferred(BarLabelFactory.create(this.getWriter(), idx, series, bar, baseline, value, textPos));
    }

    private void drawBarWithLabel(int barCount, int idx, int seriesLoopIdx, long baseline, long value, ChartSeries series, ChartCalculator icCalculator, AxisContext context) throws Exception
    {
        // Grouping 0 places bars side by side using the series' list index among barCount slots;
        // every other grouping centres a single slot (count 1, index 0) on the category.
        int srsIdx = this.isNormalMode() ? 0 : seriesLoopIdx;
        int srsCnt = this.isNormalMode() ? barCount : 1;
        int seriesIdx = this.isNormalMode() ? this.chart.getSeries().indexOf(series) : 0;
        // The renderer is cached per series, so srsIdx only matters the first time a series is
        // drawn.
        SeriesBarRenderer drawing = this.getOrCreateBar(icCalculator, series, context, srsIdx);
        ByteSource bar = this.computeBarRect(srsCnt, seriesIdx, baseline, value);
        // The front face is the renderer's projection of the flat rectangle, and the back face is
        // derived from the front face.
        ByteSource outline = drawing.getFrontFace(bar);
        ByteSource glow = drawing.getBackFace(outline);
        // A negative width (direction 0) or height marks a bar that runs from the baseline the
        // other way; it changes both group placement and shading.
        boolean isNegative = this.isVertical() ? bar.getWidth() < 0.0f : bar.getHeight() < 0.0f;
        // Overlay groupings append non-negative bars; grouping 3, and negative bars outside
        // grouping 0, are inserted at position 0; grouping 0 inserts at idx + (idx + 1) *
        // seriesIdx, e.g. category 2 of series 1 goes to 2 + 3 = 5.
        if (this.isOverlayMode() && !isNegative)
        {
            context.appendGroup(new ShapeCollection2());
        }
        else if (this.isStackMode() || (isNegative && !this.isNormalMode()))
        {
            context.insertGroup(0, new ShapeCollection2());
        }
        else
        {
            context.insertGroup(idx + (idx + 1) * seriesIdx, new ShapeCollection2());
        }
        // Overlay groupings need categoryOffsets (built only once) and a fresh anchorValue before
        // computeRatios can shade the faces.
        if (this.isOverlayMode())
        {
            this.initOffsets(icCalculator, drawing);
            this.initAnchor(icCalculator, drawing);
        }
        int alignment = series.getBarShape();
        // Shape 6 defers to the chart-wide default read from option property 16.
        if (alignment == 6)
        {
            alignment = this.getDefaultAlignment();
        }
        // Shapes 4 and 5 fill faces with shade ratios, 1 and 2 use drawQuadFill with ratios, 3
        // uses drawQuadFill without them, and any other value fills plain faces.
        switch (alignment)
        {
            case 4:
            case 5:
                this.fillQuadAligned(outline, glow, drawing, idx, isNegative);
                break;
            case 1:
            case 2:
                this.strokeQuadAligned(outline, glow, drawing, idx, isNegative);
                break;
            case 3:
                this.strokeQuad(outline, glow, drawing, idx);
                break;
            default:
                this.fillQuad(outline, glow, drawing, idx);
                break;
        }

        context.popGroup();
        // The label and both ends are projected through the same renderer so the label lines up
        // with the drawn front face rather than the flat rectangle.
        long labelPos = drawing.project(this.computeLabelPosition(srsCnt, seriesIdx, value));
        long barBaseline = drawing.project(baseline);
        long barTop = drawing.project(value);
        this.addDeferred(BarLabelFactory.create(this.getWriter(), idx, series, outline, barBaseline, barTop, labelPos));
    }

    private void fillQuad(ByteSource outline, ByteSource glow, SeriesBarRenderer drawing, int idx) throws Exception
    {
        Quad innerRect = this.makeInnerQuad(glow, outline);
        Quad outerRect = this.makeOuterQuad(glow, outline);
        this.drawQuad(outerRect, innerRect, drawing, idx);
    }

    private void fillQuadAligned(ByteSource outline, ByteSource glow, SeriesBarRenderer drawing, int idx, boolean isNegative) throws Exception
    {
        Quad outerRect = this.makeOuterQuad(glow, outline);
        Quad innerRect = this.makeInnerQuad(glow, outline);
        // Ratios must be stored on the quads before they are drawn.
        this.computeRatios(idx, isNegative, outerRect, innerRect);
        this.drawQuad(outerRect, innerRect, drawing, idx);
    }

    private void strokeQuad(ByteSource outline, ByteSource glow, SeriesBarRenderer drawing, int idx) throws Exception
    {
        Quad outerRect = this.makeOuterQuad(glow, outline);
        Quad innerRect = this.makeInnerQuad(glow, outline);
        this.drawQuadFill(outerRect, innerRect, drawing, idx);
    }

    private void strokeQuadAligned(ByteSource outline, ByteSource glow, SeriesBarRenderer drawing, int idx, boolean isNegative) throws Exception
    {
        Quad outerRect = this.makeOuterQuad(glow, outline);
        Quad innerRect = this.makeInnerQuad(glow, outline);
        this.computeRatios(idx, isNegative, outerRect, innerRect);
        this.drawQuadFill(outerRect, innerRect, drawing, idx);
    }

    private void computeRatios(int idx, boolean isNegative, Quad outerRect, Quad innerRect)
    {
        // Bases are the category offset and the projected origin in overlay groupings; otherwise
        // they are the two quads' own anchors, swapped for negative bars.
        long outerBase = this.isOverlayMode() ? this.categoryOffsets[idx] : (isNegative ? innerRect.getAnchor() : outerRect.getAnchor());
        long innerBase = this.isOverlayMode() ? this.anchorValue : (isNegative ? outerRect.getAnchor() : innerRect.getAnchor());
        // Each ratio places an anchor between the two bases along x (direction 0) or y: with
        // innerBase 100, outerBase 0 and an anchor at 60 it is (60 - 100) / (0 - 100) = 0.4. Equal
        // bases make this float division yield infinity or NaN rather than throw.
        float outerRatio = this.isVertical()
            ? (Float.intBitsToFloat((int)innerRect.getAnchor()) - Float.intBitsToFloat((int)innerBase)) / (Float.intBitsToFloat((int)outerBase) - Float.intBitsToFloat((int)innerBase))
            : (FloatBits.getY(innerRect.getAnchor()) - FloatBits.getY(innerBase)) / (FloatBits.getY(outerBase) - FloatBits.getY(innerBase));
        float innerRatio = this.isVertical()
            ? (Float.intBitsToFloat((int)outerRect.getAnchor()) - Float.intBitsToFloat((int)innerBase)) / (Float.intBitsToFloat((int)outerBase) - Float.intBitsToFloat((int)innerBase))
            : (FloatBits.getY(outerRect.getAnchor()) - FloatBits.getY(innerBase)) / (FloatBits.getY(outerBase) - FloatBits.getY(innerBase));
        // Each quad receives the ratio computed from its own anchor.
        innerRect.setShadeRatio(outerRatio);
        outerRect.setShadeRatio(innerRatio);
    }

    /**
     * Builds the end face joining the front face (outline) and back face (glow) along the right
     * edges for direction 0, or the top edges otherwise; drawQuad and its visibility tests rely on
     * this corner order.
     */
    private Quad makeOuterQuad(ByteSource glow, ByteSource outline)
    {
        Quad rw2;
        if (this.isVertical())
        {
            rw2 = new Quad(
                FloatBits.pack(outline.getRight(), outline.getTop()),
                FloatBits.pack(outline.getRight(), outline.getBottom()),
                FloatBits.pack(glow.getRight(), glow.getBottom()),
                FloatBits.pack(glow.getRight(), glow.getTop()));
        }
        else
        {
            rw2 = new Quad(
                FloatBits.pack(glow.getLeft(), glow.getTop()),
                FloatBits.pack(outline.getLeft(), outline.getTop()),
                FloatBits.pack(outline.getRight(), outline.getTop()),
                FloatBits.pack(glow.getRight(), glow.getTop()));
        }
        return rw2;
    }

    /**
     * Mirror of makeOuterQuad on the left edges (direction 0) or bottom edges, with corners in the
     * same order.
     */
    private Quad makeInnerQuad(ByteSource glow, ByteSource outline)
    {
        Quad rw2;
        if (this.isVertical())
        {
            rw2 = new Quad(
                FloatBits.pack(outline.getLeft(), outline.getTop()),
                FloatBits.pack(outline.getLeft(), outline.getBottom()),
                FloatBits.pack(glow.getLeft(), glow.getBottom()),
                FloatBits.pack(glow.getLeft(), glow.getTop()));
        }
        else
        {
            rw2 = new Quad(
                FloatBits.pack(glow.getLeft(), glow.getBottom()),
                FloatBits.pack(outline.getLeft(), outline.getBottom()),
                FloatBits.pack(outline.getRight(), outline.getBottom()),
                FloatBits.pack(glow.getRight(), glow.getBottom()));
        }
        return rw2;
    }

    private void drawQuad(Quad outerRect, Quad innerRect, SeriesBarRenderer drawing, int idx) throws Exception
    {
        // Faces are assembled from matching corners of the two end quads: for direction 0 these
        // are the top face, the bottom face (sideFace1) and the front face (sideFace2); otherwise
        // the left face, the right face and the front face.
        long[] topFace;
        if (this.isVertical())
        {
            topFace = new long[]{ outerRect.getFourthCorner(), outerRect.getFirstCorner(), innerRect.getFirstCorner(), innerRect.getFourthCorner() };
        }
        else
        {
            topFace = new long[]{ outerRect.getSecondCorner(), outerRect.getFirstCorner(), innerRect.getFirstCorner(), innerRect.getSecondCorner() };
        }

        long[] sideFace1;
        if (this.isVertical())
        {
            sideFace1 = new long[]{ outerRect.getThirdCorner(), outerRect.getSecondCorner(), innerRect.getSecondCorner(), innerRect.getThirdCorner() };
        }
        else
        {
            sideFace1 = new long[]{ outerRect.getThirdCorner(), outerRect.getFourthCorner(), innerRect.getFourthCorner(), innerRect.getThirdCorner() };
        }

        long[] sideFace2;
        if (this.isVertical())
        {
            sideFace2 = new long[]{ outerRect.getSecondCorner(), outerRect.getFirstCorner(), innerRect.getFirstCorner(), innerRect.getSecondCorner() };
        }
        else
        {
            sideFace2 = new long[]{ outerRect.getThirdCorner(), outerRect.getSecondCorner(), innerRect.getSecondCorner(), innerRect.getThirdCorner() };
        }

        // If the back face sits toward larger x (direction 0) or smaller y than the front, the
        // outer end quad is filled, otherwise the inner one.
        boolean topHidden = this.isVertical()
            ? Float.intBitsToFloat((int)outerRect.getFirstCorner()) < Float.intBitsToFloat((int)outerRect.getFourthCorner()) || Float.intBitsToFloat((int)innerRect.getFirstCorner()) < Float.intBitsToFloat((int)innerRect.getFourthCorner())
            : FloatBits.getY(outerRect.getFirstCorner()) < FloatBits.getY(outerRect.getSecondCorner()) || FloatBits.getY(innerRect.getFirstCorner()) < FloatBits.getY(innerRect.getSecondCorner());

        drawing.fillFace(topHidden ? outerRect.getCorners() : innerRect.getCorners(), true, idx, 50.0f);

        // Picks the visible long side the same way: a back face at smaller y (direction 0) or
        // smaller x fills the first face, otherwise sideFace1.
        boolean sideHidden = this.isVertical()
            ? FloatBits.getY(outerRect.getFirstCorner()) > FloatBits.getY(outerRect.getFourthCorner()) || FloatBits.getY(innerRect.getFirstCorner()) > FloatBits.getY(innerRect.getFourthCorner())
            : Float.intBitsToFloat((int)outerRect.getFirstCorner()) < Float.intBitsToFloat((int)outerRect.getSecondCorner()) || Float.intBitsToFloat((int)innerRect.getFirstCorner()) < Float.intBitsToFloat((int)innerRect.getSecondCorner());

        drawing.fillFace(sideHidden ? topFace : sideFace1, false, idx, 25.0f);

        // The front face is filled last so it covers the end and side faces drawn before it.
        drawing.fillFace(sideFace2, false, idx, 100.0f);
    }

    private void drawQuadFill(Quad outerRect, Quad innerRect, SeriesBarRenderer drawing, int idx) throws Exception
    {
        // Same choice as drawQuad, but using bounding rectangles: sides first, then whichever end
        // cap the back-face offset exposes.
        ByteSource outerBounds = outerRect.getBounds();
        ByteSource innerBounds = innerRect.getBounds();

        drawing.fillSides(outerBounds, innerBounds, idx, this.isVertical());

        boolean topHidden = this.isVertical()
            ? Float.intBitsToFloat((int)outerRect.getFirstCorner()) < Float.intBitsToFloat((int)outerRect.getFourthCorner()) || Float.intBitsToFloat((int)innerRect.getFirstCorner()) < Float.intBitsToFloat((int)innerRect.getFourthCorner())
            : FloatBits.getY(outerRect.getFirstCorner()) < FloatBits.getY(outerRect.getSecondCorner()) || FloatBits.getY(innerRect.getFirstCorner()) < FloatBits.getY(innerRect.getSecondCorner());

        drawing.fillCap(topHidden ? outerBounds : innerBounds, idx);
    }

    private long computeLabelPosition(int barCount, int idx, long value)
    {
        float barOffset = BarLayout.computeOffset(this.barWidth, barCount, idx, this.chart.getOverlap(), this.chart.getCategoryAxis().isReversed());
        // The label sits at the bar's end along its length and at the centre of its cross-section,
        // matching computeBarRect: with barWidth 10, three slots, offset 0 and value x 100
        // (direction not 0) the bar spans x 85 to 95 and the label is at 90.
        float labelX = this.isVertical() ? Float.intBitsToFloat((int)value) : Float.intBitsToFloat((int)value) - this.barWidth * (float)barCount / 2.0f + barOffset + this.barWidth / 2.0f;
        return FloatBits.pack(labelX, this.isVertical() ? FloatBits.getY(value) + this.barWidth * (float)barCount / 2.0f - this.barWidth - barOffset + this.barWidth / 2.0f : FloatBits.getY(value));
    }

    private ByteSource computeBarRect(int barCount, int idx, long baseline, long value)
    {
        // The category's point is the centre of a band barWidth * barCount wide, and each bar
        // takes one barWidth slot shifted by computeOffset; a value on the far side of the
        // baseline gives a negative width (direction 0) or height.
        float barOffset = BarLayout.computeOffset(this.barWidth, barCount, idx, this.chart.getOverlap(), this.chart.getCategoryAxis().isReversed());
        float barX = this.isVertical() ? Float.intBitsToFloat((int)baseline) : Float.intBitsToFloat((int)value) - this.barWidth * (float)barCount / 2.0f;
        float barY = this.isVertical() ? FloatBits.getY(value) + this.barWidth * (float)barCount / 2.0f - this.barWidth : FloatBits.getY(baseline);
        float barX1 = this.isVertical() ? barX : barX + barOffset;
        float barY1 = this.isVertical() ? barY - barOffset : FloatBits.getY(value);
        float barW = this.isVertical() ? Float.intBitsToFloat((int)value) - Float.intBitsToFloat((int)baseline) : this.barWidth;
        float barH = this.isVertical() ? this.barWidth : FloatBits.getY(baseline) - FloatBits.getY(value);
        return new ByteSource(barX1, barY1, barW, barH);
    }

    private void initOffsets(ChartCalculator icCalculator, SeriesBarRenderer drawing) throws Exception
    {
        // Built once: later calls return at once, so the offsets keep the projection from the
        // first bar that triggered them.
        if (this.categoryOffsets != null)
        {
            return;
        }
        double[] values = TextLayoutHelper.collectSeriesValues(this.chart);
        this.categoryOffsets = new long[values.length];
        // Category x values come only from the first connector-list series.
        ChartSeries series = this.chart.getConnectorList().getSeries(0);
        for (int i = 0; i < values.length; ++i)
        {
            ContentItem curr;
            if (ContentItem.isNullOrEmpty(curr = series.getXValues().getPoint(i)))
            {
                continue;
            }
            // Grouping 1 uses the fixed value 1.0 for every category; grouping 2 uses the values
            // from collectSeriesValues.
            double value = this.chart.getOptions().getGrouping() == 1 ? 1.0 : values[i];
            long v1 = drawing.project(icCalculator.toPoint(curr.getValue(), value));
            long v2 = drawing.projectBack(v1);
            // Stores the midpoint of front and back projections: front (10, 20) and back (16, 14)
            // give (13, 17).
            this.categoryOffsets[i] = FloatBits.pack((Float.intBitsToFloat((int)v1) + Float.intBitsToFloat((int)v2)) / 2.0f, (FloatBits.getY(v1) + FloatBits.getY(v2)) / 2.0f);
        }
    }

    private void initAnchor(ChartCalculator icCalculator, SeriesBarRenderer drawing) throws Exception
    {
        long v1 = drawing.project(icCalculator.getOrigin());
        long v2 = drawing.projectBack(v1);
        this.anchorValue = FloatBits.pack((Float.intBitsToFloat((int)v1) + Float.intBitsToFloat((int)v2)) / 2.0f, (FloatBits.getY(v1) + FloatBits.getY(v2)) / 2.0f);
    }

    private SeriesBarRenderer getOrCreateBar(ChartCalculator icCalculator, ChartSeries series, AxisContext context, int seriesIndex)
    {
        SeriesBarRenderer seriesBar = this.cache.get(series.getIndex());
        if (seriesBar == null)
        {
            seriesBar = new SeriesBarRenderer(icCalculator, series, context, seriesIndex, this.getDepth());
            this.cache.set(series.getIndex(), seriesBar);
        }
        return seriesBar;
    }

    private boolean isOverlayMode()
    {
        // Grouping 1 or 2: bars are laid out by layoutPoints and shaded from categoryOffsets and
        // anchorValue.
        return this.chart.getOptions().getGrouping() == 1 || this.chart.getOptions().getGrouping() == 2;
    }

    private boolean isNormalMode()
    {
        return this.chart.getOptions().getGrouping() == 0;
    }

    private boolean isStackMode()
    {
        return this.chart.getOptions().getGrouping() == 3;
    }

    private boolean isVertical()
    {
        // Direction 0 lays bars along x and categories along y; any other direction swaps them.
        return this.chart.getDirection() == 0;
    }

    private int getDefaultAlignment()
    {
        // Option property 16 must hold an Integer; a null would fail when unboxed.
        return (Integer)this.chart.getOptions().getProperty(16);
    }

    private int getDepth()
    {
        // Option property 10, passed as depth to each new SeriesBarRenderer.
        return (Integer)this.chart.getOptions().getProperty(10);
    }
}
