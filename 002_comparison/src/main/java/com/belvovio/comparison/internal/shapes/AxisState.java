/*
 * Holds per-axis values read from chart XML that the axis model has no field for, so AxisMapper
 * can write them back on export. Import fills it and export reads it; the class itself only stores
 * values. In the skip counts, -1 means never read. The axis id field starts from a generated index
 * until import replaces it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.lang.UniqueId;
import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class AxisState extends AbstractMarker {
    private double customUnit;
    private EffectContainer titleFormat;
    private EffectContainer majorGridFormat;
    private EffectContainer displayUnitFormat;
    /**
     * -1 marks unset; exportAxisDisplayUnit skips writing skip counts that still hold -1.
     */
    private int tickLabelSkip = -1;
    private int tickLabelSpacing;
    private boolean autoTickLabelSpacing = false;
    private int tickMarkSkip = -1;
    /**
     * The starting value is derived from the hash of a freshly created unique id, so two new
     * instances will usually differ. importAxis overwrites it with the element's axis id.
     */
    private int axisCrossIndex = computeDefaultIndex();
    /**
     * Holds the cross-axis id: importAxis stores it here and exportAxisDisplayUnit writes it back
     * as the cross-axis id.
     */
    private int labelPosition;
    /**
     * Starts true, so export writes a visible line unless import read an explicit value.
     */
    private boolean lineVisible = true;

    public double getCustomUnit() {
        return customUnit;
    }

    public void setCustomUnit(double customUnit) {
        this.customUnit = customUnit;
    }

    public EffectContainer getTitleFormat() {
        return titleFormat;
    }

    public void setTitleFormat(EffectContainer titleFormat) {
        this.titleFormat = titleFormat;
    }

    public EffectContainer getMajorGridFormat() {
        return majorGridFormat;
    }

    public void setMajorGridFormat(EffectContainer majorGridFormat) {
        this.majorGridFormat = majorGridFormat;
    }

    public EffectContainer getDisplayUnitFormat() {
        return displayUnitFormat;
    }

    public void setDisplayUnitFormat(EffectContainer displayUnitFormat) {
        this.displayUnitFormat = displayUnitFormat;
    }

    public int getTickLabelSkip() {
        return tickLabelSkip;
    }

    public void setTickLabelSkip(int tickLabelSkip) {
        this.tickLabelSkip = tickLabelSkip;
    }

    public int getTickLabelSpacing() {
        return tickLabelSpacing;
    }

    public void setTickLabelSpacing(int tickLabelSpacing) {
        this.tickLabelSpacing = tickLabelSpacing;
    }

    public boolean isAutoTickLabelSpacing() {
        return autoTickLabelSpacing;
    }

    public void setAutoTickLabelSpacing(boolean autoTickLabelSpacing) {
        this.autoTickLabelSpacing = autoTickLabelSpacing;
    }

    public int getTickMarkSkip() {
        return tickMarkSkip;
    }

    public void setTickMarkSkip(int tickMarkSkip) {
        this.tickMarkSkip = tickMarkSkip;
    }

    public int getAxisCrossIndex() {
        return axisCrossIndex;
    }

    public void setAxisCrossIndex(int axisCrossIndex) {
        this.axisCrossIndex = axisCrossIndex;
    }

    public int getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(int labelPosition) {
        this.labelPosition = labelPosition;
    }

    public boolean isLineVisible() {
        return lineVisible;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    /**
     * Maps the unique id's string hash through MathHelper.toIndex, which runs during field
     * initialization of each new instance.
     */
    private int computeDefaultIndex() {
        return MathHelper.toIndex(UniqueId.create().toString().hashCode());
    }

    public AxisState() {}
}
