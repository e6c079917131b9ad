/*
 * Computes legend label metrics and builds the list of labels that chart layout places in the
 * legend. Construction marks the legend visible, creates a ColorResolver from the legend's style
 * container, and fills the entries at once from the chart's series. Font and stroke getters
 * resolve from the chart on every call instead of caching. Most sizes derive from the line height
 * of the scaled font, with fixed minimums or caps. Entry index 1 marks a series label and index 2
 * a point label, and the scans over the entries branch on these values.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;

import java.util.Iterator;

class LegendEntryLayout
{
    private boolean visible;
    private ItemList<LabelBuilder> entries;
    private ChartLayout chartSource;
    /**
     * Created once in the constructor from the legend's style container, the chart layout and the
     * legend.
     */
    ColorResolver labelWriter;
    
    public StyledFont getLabelFont() {
        final Chart chart = this.chartSource.getChart();
        return chart.resolveFont(BitOps.<LegendOptions>cast(chart.getLegend(), LegendOptions.class).getFontSettings(), null, false, false);
    }
    
    public StrokeFactory getLabelBounds() {
        final Chart chart = this.chartSource.getChart();
        // Theme color 0 is used while the chart style plus one is at most 40, that is for styles
        // up to 39; later styles use theme color 1. The chosen color serves as the stroke
        // fallback.
        final ThemeColor color = chart.getThemeColor(((chart.getStyle() + 1 <= 40) ? (byte)0 : (byte)1));
        return chart.resolveStroke(BitOps.<LegendOptions>cast(chart.getLegend(), LegendOptions.class).getFontSettings(), null, color.toStroke().toStroke());
    }
    
    /**
     * Multiplies the font size by 0.75 and divides by the renderer scale factor. Example: a
     * 12-point font with scale factor 1 gives 9. getLabelFont is called three times here, and each
     * call resolves the font again.
     */
    public StyledFont getLabelFontScaled() {
        final float fontSize = this.getLabelFont().getSize() * 0.75f;
        final float correctedFontSize = fontSize / LineRenderer.getScaleFactor();
        return new StyledFont(this.getLabelFont().getFamily2(), correctedFontSize, this.getLabelFont().getStyle(), 3);
    }
    
    public boolean isVisible() {
        return this.visible;
    }
    
    public void setVisible(final boolean value) {
        this.visible = value;
    }
    
    /**
     * The label width equals the line height of the scaled font, so every metric built on it grows
     * with the font size.
     */
    public int getLabelWidth() {
        return TextMeasurer.lineHeight(this.getLabelFontScaled());
    }
    
    public int getLabelPadding() {
        return ChartUtils.round(TextMeasurer.lineHeight(this.getLabelFontScaled()) * 0.2f);
    }
    
    /**
     * Same value as getLabelPadding but never below 4. Example: a line height of 15 gives
     * round(3.0) = 3, which is raised to 4.
     */
    public int getMinLabelPadding() {
        final int rawValue = ChartUtils.round(TextMeasurer.lineHeight(this.getLabelFontScaled()) * 0.2f);
        return (rawValue < 4) ? 4 : rawValue;
    }
    
    /**
     * Spacing is 60% of the label width for base fonts of 6 points or less and 46.5% above, with a
     * floor of 3. Example: a 10-point font with width 20 gives round(9.3) = 9.
     */
    public int getLabelSpacing() {
        final float percent = (this.getLabelFont().getSize() <= 6.0f) ? 0.6f : 0.465f;
        final int rawValue = ChartUtils.round(this.getLabelWidth() * percent);
        return (rawValue < 3) ? 3 : rawValue;
    }
    
    /**
     * Returns minus a quarter of the label width, and at least 2 in magnitude. Width 20 gives -5;
     * width 4 gives 1, which becomes -2.
     */
    public float getLabelOffset() {
        final float value = this.getLabelWidth() * 0.25f;
        return (value < 2.0f) ? -2.0f : (-value);
    }
    
    /**
     * Rows are taller when any entry's line has a dash style.
     */
    public int getLabelRowHeight() {
        return this.hasDashedBorder() ? 24 : 18;
    }
    
    /**
     * The coefficient is 0 for base fonts of 6 points or less, and otherwise 0.01 plus 2% of the
     * scaled size. The product is negated and capped at 10 in magnitude. Example: scaled size 9
     * gives a coefficient of 0.19, so width 20 yields -3.8.
     */
    public float getLabelAngleOffset() {
        final float percent = (this.getLabelFontScaled().getSize() <= 6.0f) ? 0.6f : 0.465f;
        float coef = (this.getLabelFont().getSize() <= 6.0f) ? 0.0f : (0.01f + this.getLabelFontScaled().getSize() * 0.02f);
        final float value = this.getLabelWidth() * coef;
        return (value > 10.0f) ? -10.0f : (-value);
    }
    
    public boolean isPieLike() {
        return ChartLayoutHelper.supportsVaryColors(this.chartSource.getChart());
    }
    
    public ItemList<LabelBuilder> getEntries() {
        return this.entries;
    }
    
    /**
     * Returns true at the first entry whose line has a dash style other than 0 or -1. For series
     * labels (index 1) this is the first series' line, which must also be a supported type; for
     * other entries it is the line of the point's owner series. Entries lacking a series or a
     * point are passed over.
     */
    private boolean hasDashedBorder() {
        Iterator<LabelBuilder> enumerator = this.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                final LabelBuilder item = enumerator.next();
                if (item.getIndex() == 1) {
                    final ChartGroup series = item.getSeries();
                    if (series == null || !AxisTypes.isSupportedType(series.getFirstSeries().getType()) || series.getFirstSeries().getSeriesFormat().getLineFormat().getDashStyle() == 0 || series.getFirstSeries().getSeriesFormat().getLineFormat().getDashStyle() == -1) {
                        continue;
                    }
                    return true;
                }
                else {
                    final SeriesPoint point = item.getValue();
                    if (point == null || point.getOwnerSeries().getSeriesFormat().getLineFormat().getDashStyle() == 0 || point.getOwnerSeries().getSeriesFormat().getLineFormat().getDashStyle() == -1) {
                        continue;
                    }
                    return true;
                }
            }
            return false;
        }
        finally {
            if (BitOps.<Disposable>isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
    }
    
    /**
     * Returns false for a null list. Otherwise it returns true at the first point label (index 2)
     * or at a series label whose first series has a supported type.
     */
    boolean hasLeaderLines() {
        if (this.getEntries() == null) {
            return false;
        }
        Iterator<LabelBuilder> enumerator = this.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                final LabelBuilder item = enumerator.next();
                if (item.getIndex() == 2) {
                    return true;
                }
                if (item.getIndex() != 1 || !AxisTypes.isSupportedType(item.getSeries().getFirstSeries().getType())) {
                    continue;
                }
                return true;
            }
        }
        finally {
            if (BitOps.<Disposable>isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return false;
    }
    
    /**
     * The list must exist before buildEntries runs, because that call adds to it.
     */
    LegendEntryLayout(final LegendOptions legend, final ChartLayout source) {
        this.visible = true;
        this.chartSource = source;
        this.labelWriter = new ColorResolver((StyleContainer)legend.getStyleContainer(), source, legend);
        this.entries = new ItemList<LabelBuilder>();
        this.buildEntries(legend, source);
    }
    
    void buildEntries(final LegendOptions legend, final ChartLayout source) {
        // With no series at all, the entry list stays empty.
        if (source.getChart().getChartData().getSeries().size() == 0) {
            return;
        }
        final ItemList<?> allSeries = source.getAllSeries();
        boolean buildPrimary = true;
        // Ordinary charts get series and point labels. Vary-colors charts, or charts whose first
        // series is pie, take the else branch.
        if (!ChartLayoutHelper.supportsVaryColors(source.getChart()) && !AxisTypes.isChartTypePie(source.getChart().getChartData().getSeries().getItem(0).getType())) {
            for (int lineIndex = 0; lineIndex < allSeries.size(); ++lineIndex) {
                final ChartGroup series = (ChartGroup)source.getAllSeries().getItem(lineIndex);
                // buildPrimary records whether the first series is on the primary axis. It is set
                // only at index 0, so it stays fixed for the rest of the loop.
                if (lineIndex == 0 && series.getFirstSeries().getPlotOnSecondAxis()) {
                    buildPrimary = false;
                }
                // The legend item is looked up by the series' own index. A hidden item, or a
                // series with no data points, gets no series label, but its points may still be
                // added below.
                final LegendItem entry = (LegendItem)legend.getEntries().getItem(series.getIndex());
                if (!entry.getHide() && series.getDataPoints().size() > 0) {
                    final LabelBuilder tokenLabel = new LabelBuilder(entry);
                    tokenLabel.setText(series.getKey());
                    tokenLabel.setIndex(1);
                    tokenLabel.setSeries(series);
                    this.getEntries().addItem(tokenLabel);
                }
                // Point labels are added only for series on the same axis as the first series.
                // With buildPrimary true only primary-axis series pass; with it false only
                // secondary-axis series pass.
                if (series.getFirstSeries().getPlotOnSecondAxis() || !buildPrimary) {
                    if (!series.getFirstSeries().getPlotOnSecondAxis() || buildPrimary) {
                        continue;
                    }
                }
                Iterator<SeriesPoint> enumerator = series.getPoints().iterator();
                try {
                    while (enumerator.hasNext()) {
                        final SeriesPoint point = enumerator.next();
                        final LabelBuilder pointLabel = new LabelBuilder((Chart)legend.getChart());
                        pointLabel.setText(point.getKey());
                        pointLabel.setIndex(2);
                        pointLabel.setSeries(series);
                        pointLabel.setValue(point);
                        this.getEntries().addItem(pointLabel);
                    }
                }
                finally {
                    if (BitOps.<Disposable>isInstanceOf(enumerator, Disposable.class)) {
                        ((Disposable)enumerator).dispose();
                    }
                }
            }
        }
        else {
            // One label per legend item. The count comes from the chart's legend, but the items
            // are read from the given legend. These labels get no index, text or series set here.
            for (int n = 0; n < source.getChart().getLegend().getEntries().getCount(); ++n) {
                final LegendItem legendEntry = (LegendItem)legend.getEntries().getItem(n);
                final LabelBuilder dataLabel = new LabelBuilder(legendEntry);
                this.getEntries().addItem(dataLabel);
            }
        }
    }
    
    /**
     * Counts entries whose point item is not hidden, so it reflects the list built by
     * buildEntries.
     */
    int countVisibleEntries() {
        int result = 0;
        Iterator<LabelBuilder> enumerator = this.entries.iterator();
        try {
            while (enumerator.hasNext()) {
                final LabelBuilder pointName = enumerator.next();
                if (!pointName.getPointItem().getHide()) {
                    ++result;
                }
            }
        }
        finally {
            if (BitOps.<Disposable>isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return result;
    }
}
