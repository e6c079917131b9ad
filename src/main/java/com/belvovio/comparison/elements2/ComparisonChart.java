/*
 * Wraps a SlideChart as a comparison node whose children are its series and, when present, its
 * title. The constructor builds ChartProperties, one ChartSeries per chart series and a title
 * node, then records bounds from the chart's position and size. populateChartItems then copies the
 * series and title into elements. The position and size getters read the chart live, so they may
 * differ from the bounds stored at construction. getDisplayName summarises the chart as the values
 * of every data point in every series.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.AutoShape;
import com.belvovio.comparison.format.properties.ChartProperties;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.aX;
import com.belvovio.comparison.internal.shapes.SlideChartSeries;
import com.belvovio.comparison.internal.shapes.SlideChart;
import com.belvovio.comparison.internal.shapes.ChartDataPoint;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.BoundingBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComparisonChart extends AutoShape {
    private final SlideChart chart;

    private List<StyleChangeInfo> styleChanges;
    /**
     * Declared as PictureShape but filled with ChartSeries nodes, in the chart's series order.
     */
    private List<com.belvovio.comparison.elements2.model.nodes.PictureShape> series;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> contents;
    private FloatRectangle rect;
    private com.belvovio.comparison.elements2.model.nodes.ChartShape title;

    public ComparisonChart(final SlideChart chart) {
        this.setStyleChanges(new ArrayList<>());

        this.chart = chart;
        this.setProperties(new ChartProperties(chart));
        // The list must exist before the loop below adds to it through getSeries.
        this.setSeries(new ArrayList<>());
        Iterator iterator = this.chart.lTj().lUb().lMX();
        while (iterator.hasNext()) {
            SlideChartSeries item = (SlideChartSeries) iterator.next();
            getSeries().add(new ChartSeries(item));
        }
        // The title node is always created, even when it will not be added. populateChartItems
        // decides whether it becomes an element.
        this.setTitle(new ComparisonChartTitle(this.chart.lTk()));

        this.setReplies(new ArrayList<>());
        this.setBounds(BoundingBox.of(chart.getX(), chart.getY(), chart.getWidth(), chart.getHeight()).toRect());

        // Runs last because it reads the series list and title set above.
        this.populateChartItems();
    }

    @Override
    public String getTypeName() {
        return "Chart";
    }

    /**
     * Appends without clearing, so each further call adds the series and title to elements again.
     */
    public final void populateChartItems() {
        for (com.belvovio.comparison.elements2.model.nodes.PictureShape item : this.getSeries()) {
            elements.add(item);
            elements.get(elements.size() - 1).setBounds(item.getBounds());
        }
        // The title is added only when chart.lTk().lXS() is non-null. For example, a chart with
        // three series and a null value here ends with three elements.
        if (chart.lTk().lXS() != null) {
            elements.add(getTitle());
            elements.get(elements.size() - 1).setBounds(getTitle().getBounds());
        }
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.PictureShape> getSeries() {
        return series;
    }

    public final void setSeries(List<com.belvovio.comparison.elements2.model.nodes.PictureShape> value) {
        series = value;
    }

    @Override
    public float getHeight() {
        return this.chart.getHeight();
    }

    @Override
    public String getChartType() {
        return aX.getName(aX.class, this.chart.getType());
    }

    @Override
    public ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public void setChangeType(ChangeType value) {
        changeType = value;
    }

    @Override
    public float getWidth() {
        return this.chart.getWidth();
    }

    @Override
    public float getX() {
        return this.chart.getX();
    }

    @Override
    public float getY() {
        return this.chart.getY();
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return contents;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        contents = value;
    }

    @Override
    public Object getSource() {
        return chart;
    }

    @Override
    public String getDisplayName() {
        StringBuilder sb = new StringBuilder();
        // Walks the chart's series directly rather than the series list, so the text follows the
        // chart's current data.
        Iterator iterator = this.chart.lTj().lUb().lMX();
        while (iterator.hasNext()) {
            Iterator iter = ((SlideChartSeries) iterator.next()).lWB()
                            .lMX();
            while (iter.hasNext()) {
                String value;
                ChartDataPoint inst = (ChartDataPoint) iter.next();
                if (inst.lUF().getData() != null) {
                    value = inst.lUF().getData().toString();
                } else {
                    // A point without data is written as NaN, so every point still adds one entry.
                    value = "NaN";
                }
                // Adds one entry per data point, and this loop puts no separator between entries.
                // Two series of two points each give four entries.
                sb.append(StringHelper.ae("DPVal: ", value));
            }
        }
        return sb.toString();
    }

    @Override
    public FloatRectangle getBounds() {
        if (this.rect == null) {
            this.rect = new FloatRectangle();
        }
        return (FloatRectangle) this.rect.clone();
    }

    @Override
    public void setBounds(FloatRectangle value) {
        this.rect = (FloatRectangle) value.clone();
    }

    public final com.belvovio.comparison.elements2.model.nodes.ChartShape getTitle() {
        return title;
    }

    public final void setTitle(com.belvovio.comparison.elements2.model.nodes.ChartShape value) {
        title = value;
    }
}
