package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChangeList;
import com.belvovio.comparison.elements2.model.nodes.PictureShape;
import com.belvovio.comparison.format.properties.ShapeObjectProperties;
import com.belvovio.comparison.internal.shapes.SlideChartSeries;
import com.belvovio.comparison.internal.shapes.ChartDataPoint;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents the Series of the chart
 */
public class ChartSeries extends PictureShape
{
    /**
     * Native series, returned as is by getSource().
     */
    private final SlideChartSeries series;
    private List<StyleChangeInfo> styleChanges;
    private List<ChangeList> dataPoints;
    private ChangeType changeType = ChangeType.NONE;
    private List<ChangeGroup> relatedNodes;

    /**
     * This class represents the Series of the chart
     *
     * @param series Chart series element
     */
    public ChartSeries(SlideChartSeries series)
    {
        // Style changes start empty.
        this.setStyleChanges(new ArrayList<>());
        this.series = series;
        this.setProperties(new ShapeObjectProperties(series.lUL()));
        // The list has to exist before the loop below fills it through getDataPoints().
        this.setDataPoints(new ArrayList<>());

        // One DataPoint is created per native point, in native order.
        Iterator<ChartDataPoint> points = series.lWB().lMX();
        while (points.hasNext())
        {
            ChartDataPoint point = points.next();
            this.getDataPoints().add(new DataPoint(point));
        }

        this.setReplies(new ArrayList<>());
        // Runs after dataPoints is filled. From then on, dataPoints and elements hold the same
        // DataPoint objects.
        this.addDataPoints();
    }

    /**
     * Get comparison shape node type
     *
     * @return The comparison shape node type.
     */
    @Override
    public String getTypeName()
    {
        return "Series";
    }

    /**
     * Gets style changes of the current shape
     *
     * @return Changes in style list
     */
    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return this.styleChanges;
    }

    /**
     * Sets the changes in shape's style
     *
     * @param value the style changes list
     */
    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    /**
     * Gets data points of chart series
     *
     * @return List of change list
     */
    public final List<ChangeList> getDataPoints()
    {
        return this.dataPoints;
    }

    /**
     * Sets DataPoints
     *
     * @param value change list
     */
    public final void setDataPoints(List<ChangeList> value)
    {
        this.dataPoints = value;
    }

    /**
     * Gets current shape's change type
     *
     * @return Indicate whenever change group was modified
     */
    @Override
    public ChangeType getChangeType()
    {
        return this.changeType;
    }

    /**
     * Sets current shape's change type
     *
     * @param value Indicate whenever change group was modified
     */
    @Override
    public void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    /**
     * Gets shapes related to current change group
     *
     * @return Related shapes to current
     */
    @Override
    public final List<ChangeGroup> getReplies()
    {
        return this.relatedNodes;
    }

    /**
     * Sets shapes related to current change group
     *
     * @param value Related shapes to current
     */
    @Override
    public final void setReplies(List<ChangeGroup> value)
    {
        this.relatedNodes = value;
    }

    /**
     * Adds points from series
     */
    public final void addDataPoints()
    {
        // Appends every data point on each call, so a second call adds them to elements again.
        for (ChangeList dataPoint : this.getDataPoints())
        {
            this.elements.add(dataPoint);
        }
    }

    /**
     * Gets underlying object
     *
     * @return Series
     */
    @Override
    public Object getSource()
    {
        return this.series;
    }

    /**
     * Gets shape text
     *
     * @return The change group text
     */
    @Override
    public String getDisplayName()
    {
        // The node text is the string form of the series' lWA() value.
        return this.series.lWA().toString();
    }
}
