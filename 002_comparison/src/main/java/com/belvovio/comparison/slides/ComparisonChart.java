/*
 * Wraps an hf object for the slides comparison. Size and position delegate to it and getChartType
 * reads its type, while style, type, children and style changes live in this wrapper. The
 * constructor builds one ComparisonSeries per element of chart.dPx().dPR() into seriesItems, which
 * getSeries and setSeries expose through n.e and n.p. getText does not use seriesItems but walks
 * the wrapped object again, so series replaced through setSeries do not change the text.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.k.y;
import com.belvovio.comparison.internal.c.a.s.hf;
import com.belvovio.comparison.internal.c.a.s.hn;
import com.belvovio.comparison.internal.c.a.s.hv;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonChartBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSeriesBase;
import com.belvovio.comparison.slides.contracts.style.ShapeStyleBase;
import com.belvovio.comparison.slides.style.ShapeStyle;

import java.util.List;

/**
 * Represents comparisonChart
 */
@Deprecated
public class ComparisonChart extends ComparisonChartBase {
    private ShapeStyleBase style;
    private final hf chart;
    private final n<ComparisonPresentationComponentBase> children = new n<>();
    private n<StyleChangeInfo> styleChanges = new n<>();
    /**
     * Filled once by the constructor; series that the wrapped object holds later are not added
     * here, and setSeries replaces the whole holder.
     */
    private n<ComparisonSeriesBase> seriesItems = new n<>();
    /**
     * Not set by the constructor, so it reads 0 until setType is called; separate from
     * getChartType.
     */
    private int type;

    @Override
    public n<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public void setStyleChanges(n<StyleChangeInfo> styleChangeInfos) {
        this.styleChanges = styleChangeInfos;
    }

    /**
     * create chart.
     */
    public ComparisonChart(hf chart) {
        this.setStyleChanges(new n<>());
        this.chart = chart;
        this.setStyle(new ShapeStyle(chart));

        // A new holder is installed before the loop, so the series go into it rather than into the
        // one from the field initializer.
        this.setSeriesItems(new n<>());

        for (hv series : (Iterable<hv>) chart.dPx().dPR()) {
            this.getSeriesItems().addItem(new ComparisonSeries(series));
        }
    }

    @Override
    @Public
    public List<ComparisonSeriesBase> getSeries() {
        return n.e(this.getSeriesItems());
    }

    /**
     * Gets the series items.
     *
     * @return the series items
     */
    n<ComparisonSeriesBase> getSeriesItems() {
        return seriesItems;
    }

    @Override
    @Public
    public void setSeries(List<ComparisonSeriesBase> value) {
        this.setSeriesItems(n.p(value));
    }

    /**
     * Sets the series items.
     *
     * @param value the new series items
     */
    void setSeriesItems(n<ComparisonSeriesBase> value) {
        seriesItems = value;
    }

    /**
     * Gets height of the chart.
     *
     * @return Height
     */
    @Override
    @Public
    public float getHeight() {
        return this.chart.getHeight();
    }

    /**
     * Set height of the chart.
     *
     * @param height float.
     */
    @Override
    @Public
    public void setHeight(float height) {
        this.chart.setHeight(height);
    }

    @Override
    @Public
    public int getChartType() {
        return this.chart.getType();
    }

    /**
     * Gets or sets type of change.
     *
     * @return Type
     */
    @Override
    @Public
    public int getType() {
        return type;
    }

    /**
     * Gets or sets type of change.
     *
     * @param type int.
     */
    @Override
    @Public
    public void setType(int type) {
        this.type = type;
    }

    @Override
    @Public
    public float getWidth() {
        return this.chart.getWidth();
    }

    @Override
    @Public
    public void setWidth(float width) {
        this.chart.setWidth(width);
    }

    @Override
    @Public
    public float getX() {
        return this.chart.getX();
    }

    /**
     * Set x-coordinate of the chart.
     *
     * @param x float.
     */
    @Override
    @Public
    public void setX(float x) {
        this.chart.setX(x);
    }

    @Override
    @Public
    public float getY() {
        return this.chart.getY();
    }

    @Override
    @Public
    public void setY(float y) {
        this.chart.setY(y);
    }

    @Override
    @Public
    public ShapeStyleBase getStyle() {
        return style;
    }

    @Override
    @Public
    public void setStyle(ShapeStyleBase style) {
        this.style = style;
    }

    @Override
    public n<ComparisonPresentationComponentBase> getChildComponents() {
        return this.children;
    }

    /**
     * Adds a comparison element to the set of child components.
     */
    @Override
    public void addChildComponent(ComparisonPresentationComponentBase cell) {
        this.getChildComponents().addItem(cell);
    }

    @Override
    public Object getAsposeObject() {
        return this.chart;
    }

    @Override
    public n<ComparisonPresentationComponentBase> collectChildCells() {
        // Returns null, not an empty holder, so callers that iterate a chart's child cells must
        // check for null first.
        return null;
    }

    @Override
    public String getText() {
        y sb = new y();

        for (hv s :
                (Iterable<hv>) chart.dPx().dPR()) {
            for (hn p :
                    (Iterable<hn>) s.dQO()) {
                sb.mT("DPVal: " + p.dQg().toDouble());
            }
        }

        return sb.toString();
    }
}
