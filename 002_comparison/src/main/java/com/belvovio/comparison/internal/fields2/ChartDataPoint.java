/*
 * Holds the settings of one chart point in a PdfWriter keyed by small ints: 0 index, 1 explosion,
 * 2 invert-if-negative, 3 bubble 3D, 4 shape properties, 5 extra options and 6 text options. Shape
 * properties and extra options are also cached in fields on first read. Explosion is stored only
 * for chart types the owning chart supports. Copies come either from assignFrom, which merges
 * another point into this one, or from duplicate, which clones this point.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.StringUtil;

/**
 * CHART DATA POINT.
 */
public class ChartDataPoint implements Cloneable
{
    /**
     * The owning chart, asked for its type in setExplosion and given the warning when a value is
     * refused.
     */
    private ChartContext2 chart;
    private PdfWriter attributes = new PdfWriter((byte) 0);
    private ShapeProperties shapeProperties;
    private ShapeStyle3 extraOptions;

    ChartDataPoint(ChartContext2 chart)
    {
        this.chart = chart;
    }

    final void assignFrom(ChartDataPoint source)
    {
        // Merging runs first, so the shape check below sees the merged map; when both sides hold
        // key 4, the format is then copied from the source's shape properties.
        this.attributes.mergeFrom(source.attributes);
        ShapeProperties shapeProperties;
        if ((shapeProperties = (ShapeProperties) this.attributes.getLocal(4)) != null)
        {
            if (source.getAttributes().getLocal(4) != null)
            {
                shapeProperties.getFormat().copyFrom(source.getShapeProperties().getFormat());
            }
        }
    }

    final ChartDataPoint duplicate()
    {
        // Object.clone is shallow, so chart and the cached shapeProperties and extraOptions fields
        // stay shared with this point; only the attribute map is replaced by its own copy.
        ChartDataPoint dataPoint = (ChartDataPoint) this.memberwiseClone();
        if (this.attributes != null)
        {
            (dataPoint).attributes = this.attributes.copy();
        }

        return dataPoint;
    }

    public int getIndex()
    {
        return (Integer) this.attributes.get(0);
    }

    final void setIndex(int value)
    {
        this.attributes.set(0, value);
    }

    /**
     * Gets the explosion of the point.
     */
    public int getExplosion()
    {
        return (Integer) this.attributes.get(1);
    }

    /**
     * Sets the explosion; chart types that do not support it only get a warning.
     */
    public void setExplosion(int value)
    {
        // Only chart types 7, 8 and 12 store the value; any other type discards it and logs
        // warning 65536.
        if (chart.getChartType() == 7 || chart.getChartType() == 8 || chart.getChartType() == 12)
        {
            this.attributes.set(1, value);
        }
        else
        {
            chart.addWarning(65536, StringUtil.format("Explosion is not supported by this type of chart, value will not be set."));
        }
    }

    /**
     * Gets a value indicating whether invert if negative.
     */
    public boolean getInvertIfNegative()
    {
        return (Boolean) this.attributes.get(2);
    }

    public boolean getBubble3D()
    {
        return (Boolean) this.attributes.get(3);
    }

    final ShapeStyle3 getExtraOptions()
    {
        // The field is filled from key 5 on first use; when key 5 is empty too, a new ShapeStyle3
        // is held only in the field, and later calls return that same object.
        if (extraOptions == null)
        {
            extraOptions = (ShapeStyle3) this.attributes.get(5);
        }

        if (extraOptions == null)
        {
            this.extraOptions = new ShapeStyle3();
        }

        return extraOptions;
    }

    public ShapeProperties getShapeProperties()
    {
        // Same caching as getExtraOptions but on key 4: a newly made ShapeProperties lives only in
        // the field, so assignFrom, which checks key 4, does not see it.
        if (shapeProperties == null)
        {
            shapeProperties = (ShapeProperties) this.attributes.get(4);
        }

        if (shapeProperties == null)
        {
            shapeProperties = new ShapeProperties();
        }

        return shapeProperties;
    }

    final TextProperties getTextOptions()
    {
        return (TextProperties) this.attributes.get(6);
    }

    final PdfWriter getAttributes()
    {
        return this.attributes;
    }

    final ChartContext2 getChart()
    {
        return chart;
    }

    /**
     * The class implements Cloneable, so the catch only guards the checked exception, rethrown
     * unchecked.
     */
    protected Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
