/*
 * Holds shared state for a chart plot element: its owner context, plot area, scale, precision,
 * size factor, visibility and enabled flags, two item lists and a list of plot points. New
 * instances start with scale 0, precision 2, size factor 1, both flags true and empty lists.
 * Subclasses read the protected fields directly. The public getters return the live lists, so
 * callers' edits change this element.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.runtime.system.AdjustmentScaler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class PlotElementBase {
    protected ChartContext owner;
    protected PlotArea plotArea;
    protected double scale;
    protected int precision;
    /**
     * Filled by addPrimaryItems; getPrimaryItems exposes this same list.
     */
    protected List primaryItems;
    protected List secondaryItems;
    protected int sizeFactor;
    protected boolean visible;
    protected boolean enabled;
    List points;

    public PlotElementBase(ChartContext owner) {
        super();
        this.primaryItems = new ArrayList();
        this.secondaryItems = new ArrayList();
        this.enabled = true;
        this.points = new ArrayList();
        this.owner = owner;
        this.scale = 0;
        this.precision = 2;
        this.sizeFactor = 1;
        this.visible = true;
    }

    /**
     * Each call wraps the point and its size in a new PlotPoint and appends it to points in call
     * order.
     */
    void addPoint(com.belvovio.comparison.internal.sheet.layout.runtime.system.drawing.PointF point, float width, float height) {
        PlotPoint plotPoint = new PlotPoint(point, width, height);
        this.points.add(plotPoint);
    }

    PlotArea getPlotAreaRaw() {
        return this.plotArea;
    }

    public PlotArea getPlotArea() {
        return this.plotArea;
    }

    public double getScale() {
        return this.scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public int getPrecision() {
        return this.precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public List getPrimaryItems() {
        return this.primaryItems;
    }

    public List getSecondaryItems() {
        return this.secondaryItems;
    }

    public int getSizeFactor() {
        return this.sizeFactor;
    }

    public void setSizeFactor(int sizeFactor) {
        this.sizeFactor = sizeFactor;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Appends every item in iteration order without checking for duplicates; a null list throws
     * NullPointerException.
     */
    public void addPrimaryItems(ArrayList items) {
        Iterator iterator = items.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }

            this.primaryItems.add(iterator.next());
        }
    }

    public void addSecondaryItems(ArrayList items) {
        Iterator iterator = items.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }

            this.secondaryItems.add(iterator.next());
        }
    }

    double toDouble(Object value) {
        if (value == null) {
            return 0;
        }

        switch (TypeResolver.getTypeCode(value.getClass())) {
            case 3:
            case 9:
            case 14:
                return AdjustmentScaler.toDouble(value);
            default:
                return 0;
        }
    }
}
