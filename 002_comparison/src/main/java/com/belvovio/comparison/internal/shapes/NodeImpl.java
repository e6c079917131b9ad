/*
 * Holds the state of one chart axis as plain fields behind getters and setters: scale limits with
 * their automatic flags, log base, tick marks, gridlines, crossing, number format and label
 * spacing. Child format objects are built in the constructor with this axis as their parent. The
 * chart is resolved lazily through the AxisController, which also links this axis to its opposite
 * one; getAxisBetweenCategories reads that opposite axis's AxisState. Number format and text
 * sources come from the chart when one is found, and are null otherwise.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidPathException;

public class NodeImpl implements Annotation, ParentNode {
    private final DocumentTextStyles axisTitle;
    private final TextFormatParentResolver textFormat;
    private final FillFormat2 axisLabels;
    private Chart chart;
    private AxisController controller;
    private AxisState axisState = new AxisState();
    /**
     * The four scale values each pair with an automatic flag that starts true. Setting a value
     * never changes its flag, so callers must clear the flag themselves.
     */
    private boolean automaticMaxValue = true;
    private double _maxValue;
    private boolean automaticMajorUnit = true;
    private double _majorUnit;
    private boolean automaticMinorUnit = true;
    private double _minorUnit;
    private boolean automaticMinValue = true;
    private double _minValue;
    private boolean isLogarithmic = false;
    /**
     * The log base defaults to 10 but is only stored here; the axis starts non-logarithmic.
     */
    private double _logBase = 10;
    private boolean plotOrderReversed = false;
    private boolean visible = true;
    private int majorTickMark = 3;
    private int minorTickMark = 2;
    private int tickLabelPosition = 2;
    private TextPropertiesHolder textProperties;
    private int _majorUnitScale;
    private int _minorUnitScale;
    private int _baseUnitScale;
    private SheetComponents _majorGridLines;
    private SheetComponents _minorGridLines;
    private int _crossType;
    private float _crossAt;
    private int _position;
    private int _displayUnit;
    /**
     * Label spacing starts at 1 with automatic spacing on; setTickLabelSpacing changes the value
     * but not the flag.
     */
    private long _tickLabelSpacing = 1;
    private boolean _autoTickLabelSpacing = true;
    /**
     * The number format starts empty, with linking to the source format on.
     */
    private String _numberFormat = "";
    private boolean _sourceLinked = true;
    private boolean title = false;
    private int _labelOffset = 100;

    /**
     * Starts at 1; setCategoryAxisType rejects 0.
     */
    private int categoryAxisType = 1;

    /**
     * The controller is stored first. Every final child object is created here, so those fields
     * are never null after construction.
     */
    NodeImpl(AxisController controller) {
        this.controller = controller;
        this.axisTitle = new DocumentTextStyles(this);
        this.axisLabels = new FillFormat2(this);
        this.textFormat = new TextFormatParentResolver(this);
        this.textProperties = new TextPropertiesHolder(this);
        this._majorGridLines = new SheetComponents(this);
        this._minorGridLines = new SheetComponents(this);
    }

    /**
     * Exposes this axis's mutable AxisState; getAxisBetweenCategories reads the opposite axis's
     * copy of it.
     */
    AxisState getLayoutCache() {
        return this.axisState;
    }

    @Override
    public ParentNode getParentAxisOwner() {
        return this.controller;
    }

    @Override
    public IChart getAxisHost() {
        // On the first call, RelationshipLoader fills a one-element holder with the chart. A null
        // result is not cached, so the lookup repeats on the next call.
        if (this.chart == null) {

            final Chart[] holder = new Chart[]{this.chart};
            RelationshipLoader.loadChart(controller, holder);

            this.chart = holder[0];
        }

        return this.chart;
    }

    /**
     * Derived from the opposite axis's tick mark skip: a skip of 1 gives false and a skip of 2
     * gives true. With no opposite axis the result is true.
     */
    public boolean getAxisBetweenCategories() {
        NodeImpl oAxis = this.getOppositeAxis();
        if (oAxis != null) {
            return (oAxis.getLayoutCache().getTickMarkSkip() != 1);
        } else {
            return true;
        }
    }

    public final int getCategoryAxisType() {
        return this.categoryAxisType;
    }

    @Override
    public final void setCategoryAxisType(int value) {
        // Only 0 is rejected, with InvalidPathException; any other value, negative ones included,
        // is stored.
        if (value == 0) {
            throw new InvalidPathException();
        }

        this.categoryAxisType = value;
    }

    @Override
    public float getCrossAt() {
        return _crossAt;
    }

    @Override
    public void setCrossAt(float crossAt) {
        _crossAt = crossAt;

    }

    @Override
    public int getDisplayUnit() {
        return _displayUnit;
    }

    @Override
    public void setDisplayUnit(int displayUnit) {
        _displayUnit = displayUnit;

    }

    TextPropertiesHolder getTextProperties() {
        return textProperties;
    }

    @Override
    public boolean isAutomaticMaxValue() {
        return automaticMaxValue;
    }

    @Override
    public void setAutomaticMaxValue(boolean value) {
        this.automaticMaxValue = value;
    }

    @Override
    public double getMaxValue() {
        return _maxValue;
    }

    @Override
    public void setMaxValue(double value) {
        this._maxValue = value;

    }

    @Override
    public double getMinorUnit() {
        return _minorUnit;
    }

    @Override
    public void setMinorUnit(double value) {
        this._minorUnit = value;

    }

    @Override
    public boolean isAutomaticMinorUnit() {
        return automaticMinorUnit;
    }

    @Override
    public void setAutomaticMinorUnit(boolean value) {
        automaticMinorUnit = value;

    }

    @Override
    public double getMajorUnit() {
        return _majorUnit;
    }

    @Override
    public void setMajorUnit(double value) {
        this._majorUnit = value;

    }

    @Override
    public boolean isAutomaticMajorUnit() {
        return automaticMajorUnit;
    }

    @Override
    public void setAutomaticMajorUnit(boolean value) {
        automaticMajorUnit = value;
    }

    @Override
    public boolean isAutomaticMinValue() {
        return automaticMinValue;
    }

    @Override
    public void setAutomaticMinValue(boolean automaticMinValue) {
        this.automaticMinValue = automaticMinValue;
    }

    @Override
    public double getMinValue() {
        return _minValue;
    }

    @Override
    public void setMinValue(double value) {
        this._minValue = value;
    }

    @Override
    public boolean isLogarithmic() {
        return isLogarithmic;
    }

    @Override
    public void setLogarithmic(boolean value) {
        isLogarithmic = value;

    }

    @Override
    public double getLogBase() {
        return _logBase;
    }

    @Override
    public void setLogBase(double value) {
        _logBase = value;

    }

    @Override
    public boolean isPlotOrderReversed() {
        return plotOrderReversed;
    }

    @Override
    public void setPlotOrderReversed(boolean value) {
        plotOrderReversed = value;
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
    public int getMajorTickMark() {
        return majorTickMark;
    }

    @Override
    public void setMajorTickMark(int value) {
        majorTickMark = value;
    }

    @Override
    public int getMinorTickMark() {
        return minorTickMark;
    }

    @Override
    public void setMinorTickMark(int value) {
        minorTickMark = value;
    }

    @Override
    public int getTickLabelPosition() {
        return tickLabelPosition;
    }

    @Override
    public void setTickLabelPosition(int value) {
        tickLabelPosition = value;
    }

    @Override
    public int getMajorUnitScale() {
        return _majorUnitScale;
    }

    @Override
    public void setMajorUnitScale(int value) {
        _majorUnitScale = value;
    }

    @Override
    public int getMinorUnitScale() {
        return _minorUnitScale;
    }

    @Override
    public void setMinorUnitScale(int value) {
        _minorUnitScale = value;
    }

    @Override
    public int getBaseUnitScale() {
        return _baseUnitScale;
    }

    @Override
    public void setBaseUnitScale(int value) {
        _baseUnitScale = value;
    }

    @Override
    public Canvas getMajorGridLines() {
        return _majorGridLines;
    }

    @Override
    public Canvas getMinorGridLines() {
        return _minorGridLines;
    }

    /**
     * Gridline visibility is not stored; it is derived from a gridline format's fill type, where 0
     * means not shown.
     */
    @Override
    public boolean getShowMinorGridLines() {
        return _majorGridLines.getFormat().getFill().getFillType() != 0;
    }

    @Override
    public boolean getShowMajorGridLines() {
        return _minorGridLines.getFormat().getFill().getFillType() != 0;
    }

    @Override
    public AxisTitle getAxisTitle() {
        return axisTitle;
    }

    /**
     * Returns the manager held by the TextFormatParentResolver, while getAxisScalingHolder returns
     * the resolver itself.
     */
    @Override
    public AxisScaling getAxisScaling() {
        return textFormat.getManager();
    }

    TextFormatParentResolver getAxisScalingHolder() {
        return textFormat;
    }

    @Override
    public PageInfo getAxisLabels() {
        return axisLabels;
    }

    @Override
    public int getCrossType() {
        return _crossType;
    }

    @Override
    public void setCrossType(int value) {
        _crossType = value;
    }

    @Override
    public int getPosition() {
        return _position;
    }

    @Override
    public void setPosition(int value) {
        _position = value;
    }

    @Override
    public boolean hasTitle() {
        return title;
    }

    @Override
    public void setTitle(boolean value) {
        title = value;
    }

    @Override
    public String getNumberFormat() {
        return _numberFormat;
    }

    @Override
    public void setNumberFormat(String value) {
        _numberFormat = value;
    }

    @Override
    public boolean isNumberFormatLinkedToSource() {
        return _sourceLinked;
    }

    @Override
    public void setNumberFormatLinkedToSource(boolean value) {
        _sourceLinked = value;
    }

    @Override
    public long getTickLabelSpacing() {
        return _tickLabelSpacing;
    }

    @Override
    public void setTickLabelSpacing(long value) {
        if (BitOps.compare(value, 10) <= 0L) {
            throw new FormatException("Invalid value: must be greater than 0");
        }

        _tickLabelSpacing = value;
    }

    @Override
    public boolean isAutomaticTickLabelSpacing() {
        return _autoTickLabelSpacing;
    }

    @Override
    public void setAutomaticTickLabelSpacing(boolean value) {
        _autoTickLabelSpacing = value;
    }

    @Override
    public int getLabelOffset() {
        return _labelOffset;
    }

    @Override
    public void setLabelOffset(int value) {
        _labelOffset = value;
    }

    /**
     * Compares by identity against the controller's two axes and returns the other one cast to
     * NodeImpl. If this axis is neither of them, the result is null.
     */
    private NodeImpl getOppositeAxis() {
        if (controller.getPrimaryAxis() == this) {
            return (NodeImpl) controller.getSecondaryAxis();
        }

        if (controller.getSecondaryAxis() == this) {
            return (NodeImpl) controller.getPrimaryAxis();
        }

        return null;

    }

    @Override
    public IStyleSheet getNumberFormatSource() {
        // getAxisHost is called twice, but once a chart has been found it is cached, so both calls
        // see the same chart. With no chart the result is null.
        return ((getAxisHost() != null) ? getAxisHost().getNumberFormatSource() : null);
    }

    @Override
    public ISettings getAxisTextSource() {
        // Follows the same pattern as getNumberFormatSource: it delegates to the lazily loaded
        // chart, or returns null when the chart cannot be loaded.
        return ((getAxisHost() != null) ? getAxisHost().getAxisTextSource() : null);
    }

}
