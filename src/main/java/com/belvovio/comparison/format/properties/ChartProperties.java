package com.belvovio.comparison.format.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.shapes.SlideChart;

/**
 * Chart properties
 */
public class ChartProperties extends ChartObjectProperties {

    private boolean hasDataTable;
    private boolean hasLegend;
    private boolean hasTitle;

    /**
     * Values are copied once from source here. Later changes to the chart are not seen, and the
     * setters change only this object.
     */
    public ChartProperties(SlideChart source) {
        // ChartObjectProperties receives the same source before the three flags are read.
        super(source);
        // The setters are final, so calling them from the constructor cannot reach an override in
        // a subclass.
        setHasDataTable(source.lTl());
        setHasLegend(source.lTm());
        setHasTitle(source.lOL());
    }

    /**
     * Returns true, if chart has data table
     *
     * @return true, if chart has data table
     */
    @ComparisonAttribute(value = "HasDataTable")
    public final boolean isHasDataTable() {
        return hasDataTable;
    }

    /**
     * Sets true, if chart has data table
     *
     * @param value true, if chart has data table
     */
    @ComparisonAttribute(value = "HasDataTable", enabled = false)
    public final void setHasDataTable(boolean value) {
        hasDataTable = value;
    }

    /**
     * Returns true, if chart has legend
     *
     * @return true, if chart has legend
     */
    @ComparisonAttribute(value = "HasLegend")
    public final boolean isHasLegend() {
        return hasLegend;
    }

    /**
     * Sets true, if chart has legend
     *
     * @param value true, if chart has legend
     */
    @ComparisonAttribute(value = "HasLegend", enabled = false)
    public final void setHasLegend(boolean value) {
        hasLegend = value;
    }

    /**
     * Returns true, if chart has title
     *
     * @return true, if chart has title
     */
    @ComparisonAttribute(value = "HasTitle")
    public final boolean isHasTitle() {
        return hasTitle;
    }

    /**
     * Sets true, if chart has title
     *
     * @param value true, if chart has title
     */
    @ComparisonAttribute(value = "HasTitle", enabled = false)
    public final void setHasTitle(boolean value) {
        hasTitle = value;
    }
}
