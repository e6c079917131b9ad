/*
 * Holds the settings of a line style that belongs to a chart series: type, value type, numeric
 * value, end cap and visibility. It also holds a stop holder and a style container that has this
 * object as its owner. The numeric value applies only to value types other than 0 and 4. For those
 * two, the getter returns NaN and the setter rejects the write. Chart, parent format and parent
 * style are fetched from the owning series on every call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.common.LicenseException;

/**
 * Specifies the properties for line styles
 */
public class LineStyle implements LineFormat2, Nestable {

    private LineStyleHolder stops = new LineStyleHolder();

    /**
     * Starts at 4, so a new style reports NaN and refuses setValue until the value type changes.
     */
    private int valueType = 4;
    private float value;
    private int type = 0;
    private boolean visible;

    private boolean endCap = true;
    private ChartSeries2 owner;
    private StyleContainer valueSettings;

    LineStyle(ChartSeries2 parent) {
        owner = parent;
        valueSettings = new StyleContainer(this);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int value) {
        type = value;
    }

    @Override
    public int getValueType() {
        return valueType;
    }

    @Override
    public void setValueType(int value) {
        valueType = value;
    }

    @Override
    public boolean hasEndCap() {
        return endCap;
    }

    @Override
    public void setEndCap(boolean value) {
        endCap = value;
    }

    @Override
    public float getValue() {
        // value types 0 and 4 carry no numeric value
        return (getValueType() == 0 || getValueType() == 4) ? Float.NaN : value;
    }

    @Override
    public void setValue(float value) {
        // Throws before storing, so the old value survives. For example, 2.5 set under type 1
        // reads NaN after switching to 0, and reads 2.5 again after switching back to 1.
        if (getValueType() == 0 || getValueType() == 4)
            throw new LicenseException("Value of ValueType property must be Fixed, Percentage or StandardDeviation");
        this.value = value;
    }

    @Override
    public StyleSettings getValueSettings() {
        return valueSettings;
    }

    @Override
    public Nestable getParent() {
        return owner;
    }


    @Override
    public IChart getChart() {
        return owner.getChart();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean value) {
        visible = value;
    }


    @Override
    public IStyleSheet getParentFormat() {
        // Returns null without an owning series instead of throwing.
        return owner != null ? owner.getParentFormat() : null;
    }

    @Override
    public ISettings getParentStyle() {
        return owner != null ? owner.getParentStyle() : null;
    }

    LineStyleHolder getStops() {
        return stops;
    }
}
