/*
 * Text shape for one legend entry's label. Each constructor fixes the label text once: from a
 * series key, a point key, or a data point's category. onBoundsChanged measures that text within
 * the available area and resizes the shape to fit it. Font and stroke come from the legend item of
 * the parent LabelItem. The font is cached on first use, while the stroke is resolved on every
 * call. Every paragraph gets alignment 0 when a shape is attached.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;

import java.util.Iterator;

class LegendEntryText extends TextShapeBase
{
    private final String seriesKey;
    private StyledFont cachedFont;
    
    /**
     * Measures a single "-" in a 10000 by 10000 area, giving the size of a one-character label
     * with no practical wrapping limit.
     */
    public SizeF getPlaceholderSize() {
        return this.addTextShape("-", 10000.0f, 10000.0f);
    }
    
    @Override
    protected StyledFont getFontSettings() {
        // Resolved once and never reset, so a later change to the legend item's font source is not
        // seen by this instance.
        if (this.cachedFont == null) {
            final Chart chart = (Chart)this.getLegendItem().getChart();
            this.cachedFont = chart.resolveFont(this.getLegendItem().getFontSource(), null, false, false);
        }
        return this.cachedFont;
    }
    
    @Override
    protected StrokeFactory getFillStyle() {
        final Chart chart = (Chart)this.getLegendItem().getChart();
        // Same theme color rule as the legend layout: color 0 for chart styles up to 39, color 1
        // after that.
        final ThemeColor color = chart.getThemeColor(((chart.getStyle() + 1 <= 40) ? (byte)0 : (byte)1));
        return chart.resolveStroke(this.getLegendItem().getFontSource(), null, color.toStroke().toStroke());
    }
    
    @Override
    protected float isEffectivelyVisible() {
        return 0.0f;
    }
    
    @Override
    protected void attachShape(final AutoFitShape target) {
        final Iterator<Paragraph> enumerator = target.getTextBody().getParagraphs().iterator();
        try {
            while (enumerator.hasNext()) {
                final Paragraph paragraph = enumerator.next();
                paragraph.getParagraphProperties().setAlignment(0);
            }
        }
        finally {
            if (BitOps.<Disposable>isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
    }
    
    @Override
    protected void onBoundsChanged(final ChartContext context) {
        // Measures the fixed label text within the context's width and height, and takes the
        // copied result as the shape's size.
        final SizeF textSize = this.addTextShape(this.seriesKey, context.getWidth(), context.getHeight()).copy();
        this.setWidth(textSize.getWidth());
        this.setHeight(textSize.getHeight());
    }
    
    /**
     * The parent must be a LabelItem; any other parent fails the cast.
     */
    private LegendItem getLegendItem() {
        return ((LabelItem)this.getParent()).getPoint();
    }
    
    public LegendEntryText(final ChartGroup series) {
        Check.require(series != null);
        this.seriesKey = series.getKey();
    }
    
    public LegendEntryText(final SeriesPointFormat pointFormat) {
        Check.require(pointFormat != null);
        // A negative point index yields StringUtil.PREFIX. Otherwise the category at that index is
        // used, falling back to a number past the last category.
        if (pointFormat.getPointIndex() >= 0) {
            final ChartGroup series = pointFormat.getChartContext();
            final ChartSeries2 chartSeries = series.getFirstSeries();
            final ChartLayout layout = series.getLayout();
            // Categories come from the axis the series is plotted on, so a secondary-axis series
            // reads the secondary category list.
            final ItemList<CategoryItem> pointCategories = chartSeries.getPlotOnSecondAxis() ? layout.getSecondaryCategories() : layout.getPrimaryCategories();
            if (pointFormat.getPointIndex() < pointCategories.size()) {
                final CategoryItem category = pointCategories.getItem(pointFormat.getPointIndex());
                // The category text is formatted with the category's own format.
                this.seriesKey = this.getLocalizedString(category.getText(), category.getFormat());
            }
            else {
                // Past the last category, the label is the one-based point index formatted by
                // HexFormatter.toHex. Example: point index 4 with three categories formats 5.
                this.seriesKey = HexFormatter.toHex(pointFormat.getPointIndex() + 1);
            }
        }
        else {
            this.seriesKey = StringUtil.PREFIX;
        }
    }
    
    public LegendEntryText(final SeriesPoint point) {
        Check.require(point != null);
        this.seriesKey = point.getKey();
    }
}
