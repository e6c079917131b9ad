/*
 * ChartSeries2 models one chart series. It holds a numeric type code, its formatting children
 * (marker, trend lines, error bars, data labels, series format, data points) and a link to the
 * ChartGroup2 whose group-wide settings many getters pass through. The type code and its
 * sub-settings (bar 3D shape, marker symbol, smoothing, line fill type and explosion) are kept in
 * step in both directions. initSubtype derives the sub-settings from the type, and normalizeType
 * derives the type again after a setter or a line-format change alters a sub-setting. A type
 * change made by setType or normalizeType triggers notifyChartChanged, which updates the chart's
 * series controller and refreshes the axis table. The owning chart is resolved lazily from the
 * parent and cached.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.core.ArgumentValueException;
import com.belvovio.comparison.internal.shapes.system.core.InvalidElementException;
import com.belvovio.comparison.internal.shapes.system.core.LicenseException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.system.util.BitOps;

import java.util.Iterator;

public class ChartSeries2 implements ChartSeries3, Nestable {
    /**
     * A value of 25 is set for types 29, 30 and 67 when constructed or retyped, and it is reset to
     * 0 by initSubtype for types 26, 27 and 66. normalizeType uses zero versus nonzero to choose
     * between paired types.
     */
    private int explosion;
    private boolean smooth;
    private int type;
    /**
     * This is only meaningful while the type is a Bar3D type. Shapes 1 and 2 map to the same type,
     * and so do 4 and 5, so initSubtype only ever writes 0, 1, 3 or 4.
     */
    private int bar3DShape = 0;

    /**
     * All number format strings start empty and are stored as given, with no validation.
     */
    private String numberFormatOfValues = "";
    private String numberFormatOfXValues = "";

    private String numberFormatOfYValues = "";
    private String numberFormatOfBubbleSizes = "";
    /**
     * The setter also pushes this value into every point in pointList, so points set up later do
     * not receive it from here.
     */
    private boolean invertIfNegative = true;
    private boolean plotOnSecondAxis;
    /**
     * This is assigned only through setGroup. Every group-forwarding getter further down
     * dereferences it, so it must be set before those getters are used.
     */
    private ChartGroup2 group;
    private Nestable parent;
    private int order;
    private TrendlineCollection trendLines;
    private MarkerSettings marker;
    private DataLabelCollection dataLabels;
    private StyleContainer seriesFormat;
    private Chart chart;
    private final ChartSeriesCollection pointList;
    private DataPointList dataPoints;
    private final LineStyle yErrorBars;
    private final LineStyle xErrorBars;
    private final ChartElementStyle values;
    private ChartDataSource points;
    /**
     * This listener is registered on the series format's line properties in the constructor, so a
     * change to the line re-runs normalizeType. Types 53 to 57 depend on whether the line fill
     * type is 0.
     */
    private final AbstractRenderer updateListener = new AbstractRenderer() {

        @Override
        public void execute() {
            normalizeType();
        }
    };

    /**
     * Later series read this in their constructor to find the highest existing series id, and
     * getStrokeFactory uses it to pick a style.
     */
    ChartElementStyle getValues() {
        return values;
    }

    /**
     * Gets the parent object of the series. Returns an {@link ChartSeriesCollection2} object.
     */
    @Override
    public Nestable getParent() {
        return parent;
    }

    /**
     * Gets the chart.
     */
    @Override
    public IChart getChart() {
        // The one-element array serves as an out-parameter for RelationshipLoader.load. A non-null
        // result is cached, while a null result makes the next call try the load again.
        if (chart == null) {
            Chart[] holder = new Chart[]{chart};
            RelationshipLoader.load(parent, holder);
            chart = holder[0];
        }

        return chart;
    }

    /**
     * The distance that the slice is pulled off the center of a point in the series.
     */
    @Override
    public int getExplosion() {
        return explosion;
    }

    @Override
    public void setExplosion(int value) {
        // Normalization runs only on a real change, so setting the same explosion again causes no
        // chart notification.
        if (explosion != value) {
            explosion = value;
            normalizeType();
        }
    }

    @Override
    public boolean getSmooth() {
        return smooth;
    }

    @Override
    public void setSmooth(boolean value) {
        // As with explosion, an unchanged value skips normalizeType and the notification it can
        // trigger.
        if (smooth != value) {
            smooth = value;
            normalizeType();
        }
    }

    @Override
    public IChartDataSource getDataSource() {
        return points;
    }

    @Override
    public SeriesEntryCollection getPointList() {
        return pointList;
    }

    /**
     * When createValuesContainer is true, the series-id scan and assignment are skipped. Both
     * factory methods in ChartSeriesCollection2 pass true and add the series to the list only
     * after construction, so the loop sees only the earlier series.
     */
    ChartSeries2(ChartSeriesCollection2 parent, int type, boolean createValuesContainer) {
        this.parent = parent;
        this.marker = new MarkerSettings(this, this);
        this.trendLines = new TrendlineCollection(this);
        this.points = new ChartDataSource(this, new IntHolder(), false);
        this.pointList = new ChartSeriesCollection(this);
        this.dataPoints = new DataPointList(this);
        this.xErrorBars = new LineStyle(this);
        this.yErrorBars = new LineStyle(this);
        this.values = new ChartElementStyle();

        // The new order is the highest existing order plus one. With orders 0 and 2 present the
        // new series gets 3, and with an empty parent it gets -1 + 1 = 0.
        int order = -1;
        int seriesId = -1;
        for (ChartSeries3 next : parent) {
            ChartSeries2 s = (ChartSeries2) next;
            if (s.getOrder() > order) {
                order = s.getOrder();
            }
            if (!createValuesContainer) {
                if (BitOps.wrapLong(s.getValues().getSeriesId(), 10) > seriesId) {
                    seriesId = BitOps.wrapInt(s.getValues().getSeriesId(), 10);
                }
            }
        }

        if (!createValuesContainer) {
            // The new series id is the largest id found plus one, with both steps passed through
            // BitOps.wrapLong. With no existing series this starts from -1.
            values.setSeriesId(BitOps.wrapLong(BitOps.wrapLong(BitOps.wrapLong(seriesId, 9), 10) + 1, 10));
        }

        this.order = order + 1;
        // The series format must exist before the listener can be attached to its line properties
        // on the next line. initSubtype also reads and writes this format, so it must be created
        // before initSubtype runs.
        this.seriesFormat = new StyleContainer(this);

        ((LineProperties) this.seriesFormat.getLineFormat().getProperties()).changeNotifier.addListener(updateListener);

        // Type 73 is rejected only after all child objects have been allocated. The exception is a
        // LicenseException, and its message identifies 73 as ChartType.SeriesOfMixedTypes.
        if (type == 73) {
            throw new LicenseException("It\'s meaningless to create series of ChartType.SeriesOfMixedTypes type.");
        }

        // For these types an explosion of 25 is applied before initSubtype, which only zeroes
        // explosion for 26, 27 and 66, so the 25 survives.
        if (type == 29 || type == 30 || type == 67) {
            explosion = 25;
        }

        // The type is stored before initSubtype because that method reads the field. A Bar3D type
        // outside its listed cases throws ArgumentValueException.
        this.type = type;

        initSubtype();
    }

    /**
     * Gets type of the series.
     */
    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void setType(int value) {
        // This is the same rejection of type 73 as in the constructor.
        if (value == 73) {
            throw new LicenseException("It\'s meaningless to assign ChartType.SeriesOfMixedTypes value to ChartSeries.Type.");
        }

        // An unchanged type is a no-op. Otherwise the explosion default and initSubtype are
        // applied, and notifyChartChanged runs unconditionally, without going through
        // normalizeType.
        if (type != value) {
            if (value == 29 || value == 30 || value == 67) {
                explosion = 25;
            }

            type = value;
            initSubtype();

            notifyChartChanged();
        }
    }

    /**
     * This requires getChart to resolve to a non-null chart. It updates the series controller
     * first and then passes this series to the axis table's refresh.
     */
    void notifyChartChanged() {
        ((AxisController) getChart().getSeries()).update();
        ((AxisTable) getChart().getLabels().getAxisTable()).refresh(this);
    }

    /**
     * Adjusts the series type to the current bar shape, markers, line, smoothing and explosion.
     */
    void normalizeType() {
        // The starting type is captured so the chart is notified only when normalization actually
        // changes the code.
        int oldType = type;

        // Bar3D codes come in families of four that differ only by shape. Each case maps any
        // member to the member for the current bar3DShape. For example, type 5 with shape 3
        // becomes 9, with shape 2 becomes 13, and with shape 0 becomes 5. A shape outside 0 to 5
        // leaves the type unchanged.
        if (AxisTypes.isBar3DChart(type)) {
            switch (type) {
                case 3:
                case 7:
                case 11:
                case 15:
                    switch (bar3DShape) {
                        case 0:
                            type = 3;
                            break;
                        case 1:
                        case 2:
                            type = 11;
                            break;
                        case 3:
                            type = 7;
                            break;
                        case 4:
                        case 5:
                            type = 15;
                            break;
                    }
                    break;
                case 4:
                case 8:
                case 12:
                case 16:
                    switch (bar3DShape) {
                        case 0:
                            type = 4;
                            break;
                        case 1:
                        case 2:
                            type = 12;
                            break;
                        case 3:
                            type = 8;
                            break;
                        case 4:
                        case 5:
                            type = 16;
                            break;
                    }
                    break;
                case 5:
                case 9:
                case 13:
                case 17:
                    switch (bar3DShape) {
                        case 0:
                            type = 5;
                            break;
                        case 1:
                        case 2:
                            type = 13;
                            break;
                        case 3:
                            type = 9;
                            break;
                        case 4:
                        case 5:
                            type = 17;
                            break;
                    }
                    break;
                case 6:
                case 10:
                case 14:
                case 18:
                    switch (bar3DShape) {
                        case 0:
                            type = 6;
                            break;
                        case 1:
                        case 2:
                            type = 14;
                            break;
                        case 3:
                            type = 10;
                            break;
                        case 4:
                        case 5:
                            type = 18;
                            break;
                    }
                    break;
                case 33:
                case 38:
                case 41:
                case 44:
                    switch (bar3DShape) {
                        case 0:
                            type = 33;
                            break;
                        case 1:
                        case 2:
                            type = 41;
                            break;
                        case 3:
                            type = 38;
                            break;
                        case 4:
                        case 5:
                            type = 44;
                            break;
                    }
                    break;
                case 36:
                case 39:
                case 42:
                case 45:
                    switch (bar3DShape) {
                        case 0:
                            type = 36;
                            break;
                        case 1:
                        case 2:
                            type = 42;
                            break;
                        case 3:
                            type = 39;
                            break;
                        case 4:
                        case 5:
                            type = 45;
                            break;
                    }
                    break;
                case 37:
                case 40:
                case 43:
                case 46:
                    switch (bar3DShape) {
                        case 0:
                            type = 37;
                            break;
                        case 1:
                        case 2:
                            type = 43;
                            break;
                        case 3:
                            type = 40;
                            break;
                        case 4:
                        case 5:
                            type = 46;
                            break;
                    }
                    break;
                default:
                    // A Bar3D type that belongs to none of the families makes normalization throw
                    // InvalidElementException.
                    throw new InvalidElementException();
            }
        } else {
            // Non-3D types toggle within fixed pairs or groups. The choice depends on the marker
            // symbol (4 versus anything else), on explosion (zero versus nonzero), or, for 53 to
            // 57, on markers, line fill and smoothing together.
            switch (type) {
                case 19:
                case 22: {
                    // A marker symbol of 4 selects the plain code and any other symbol selects the
                    // marker code. For example, type 19 with symbol -1 becomes 22.
                    boolean hasMarkers = getMarker().getSymbol() != 4;
                    type = hasMarkers ? 22 : 19;
                    break;
                }
                case 20:
                case 23:
                    type = getMarker().getSymbol() != 4 ? 23 : 20;
                    break;
                case 21:
                case 24:
                    type = getMarker().getSymbol() != 4 ? 24 : 21;
                    break;
                case 26:
                case 29:
                    // Explosion 0 gives 26. Any other value, such as the default 25, gives 29.
                    type = getExplosion() == 0 ? 26 : 29;
                    break;
                case 27:
                case 30:
                    type = getExplosion() == 0 ? 27 : 30;
                    break;
                case 53:
                case 54:
                case 55:
                case 56:
                case 57: {
                    boolean hasMarkers = getMarker().getSymbol() != 4;
                    boolean noLine = getSeriesFormat().getLineFormat().getProperties().getFillType() == 0;
                    boolean isSmooth = getSmooth();

                    // With markers and line fill type 0 the result is 53 regardless of smoothing.
                    // With markers and a line it is 54 if smooth and 56 if not. Without markers
                    // only smoothing decides, giving 55 or 57.
                    if (hasMarkers) {
                        type = noLine ? 53 : (isSmooth ? 54 : 56);
                    } else {
                        type = isSmooth ? 55 : 57;
                    }
                    break;
                }
                case 66:
                case 67:
                    type = getExplosion() == 0 ? 66 : 67;
                    break;
                case 70:
                case 71:
                    type = getMarker().getSymbol() != 4 ? 71 : 70;
                    break;
                // Types not listed here are left as they are, so normalization cannot notify for
                // them.
                default:
                    break;
            }
        }

        if (oldType != type) {
            notifyChartChanged();
        }
    }

    /**
     * Derives the bar shape, marker, smoothing, line and explosion settings from the series type.
     */
    private void initSubtype() {
        // This is the inverse of normalizeType's Bar3D mapping. Each family member sets one shape,
        // for example 9 sets shape 3 and 13 sets shape 1.
        if (AxisTypes.isBar3DChart(type)) {
            switch (type) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 33:
                case 36:
                case 37:
                    bar3DShape = 0;
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 38:
                case 39:
                case 40:
                    bar3DShape = 3;
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                case 41:
                case 42:
                case 43:
                    bar3DShape = 1;
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                case 44:
                case 45:
                case 46:
                    bar3DShape = 4;
                    break;
                default:
                    throw new ArgumentValueException();
            }
        } else {
            // For the plain codes listed, a marker symbol of -1 is replaced by 4. For the marker
            // codes, the symbol is forced to -1. Any other type leaves the symbol untouched.
            if ((type == 19 ||
                    type == 20 ||
                    type == 21 ||
                    type == 55 ||
                    type == 57 ||
                    type == 70)
                    && (marker.getSymbol() == -1)) {
                marker.symbol = 4;
            } else if (type == 54
                    || type == 56
                    || type == 53
                    || type == 71
                    || type == 22
                    || type == 24
                    || type == 23) {
                marker.symbol = -1;
            }
            // Types 54 and 55 force smoothing on, and 56 and 57 force it off. Type 53 and all
            // other types leave smooth as it was.
            if (type == 55 || type == 54) {

                smooth = true;
            } else if (type == 57 || type == 56) {
                smooth = false;
            }

            // Type 53 forces line fill type 0. For every other non-Bar3D type, a fill type of 0 is
            // replaced by -1, so only 53 keeps the value 0 that normalizeType reads as no line.
            if (type == 53) {
                ((LineProperties) getSeriesFormat().getLineFormat().getProperties()).setFillType((byte) 0);
            } else if (getSeriesFormat().getLineFormat().getProperties().getFillType() == 0) {
                ((LineProperties) getSeriesFormat().getLineFormat().getProperties()).setFillType((byte) -1);
            }

            // Unlike the 25 default, which is applied only in the constructor and setType, this
            // reset happens whenever initSubtype runs for these types.
            if (type == 26 || type == 27 || type == 66) {
                explosion = 0;
            }
        }
    }

    @Override
    public boolean getPlotOnSecondAxis() {
        return plotOnSecondAxis;
    }

    /**
     * This is package-private. The collection's factory methods call it right after construction,
     * before the series is added to any group.
     */
    void setPlotOnSecondAxis(boolean value) {
        plotOnSecondAxis = value;
    }

    /**
     * Gets the chart group which contains the current series.
     */
    @Override
    public ChartGroup getGroup() {
        return group;
    }

    void setGroup(ChartGroup2 value) {
        group = value;
    }

    /**
     * Gets the SeriesFormat object that contains information about the
     * formatting for this series in the chart
     */
    @Override
    public SeriesFormat getSeriesFormat() {
        return seriesFormat;
    }

    /**
     * Gets the order of the series in a collection.
     * Holds the position of the series in the rendering order.
     */
    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void setOrder(int value) {
        order = value;
    }

    /**
     * Gets the data points of the series.
     */
    @Override
    public DataPoints getDataPoints() {
        return dataPoints;
    }

    /**
     * Gets default instances of TrendLines collection.
     * If the series type does not support Trend lines the method returns null;
     */
    @Override
    public TrendLines getTrendLines() {
        // The trend line collection is kept across type changes and is only hidden while the type
        // does not support trend lines.
        return AxisTypes.hasSeriesTrendLines(type) ? trendLines : null;
    }

    /**
     * Gets the LineFormat object that represents the error bars for an XY series.
     */
    @Override
    public LineFormat2 getXErrorBars() {
        // As with trend lines, the X error bar object persists and is returned only for types that
        // allow X error bars.
        return AxisTypes.isErrorBarsXAllowed(type) ? xErrorBars : null;
    }

    /**
     * Gets the error bars for the Y axis.
     */
    @Override
    public LineFormat2 getYErrorBars() {
        // The Y error bars follow the same rule, gated by the type's Y error bar check.
        return AxisTypes.isErrorBarsYAllowed(type) ? yErrorBars : null;
    }

    /**
     * Gets the data labels of the series.
     */
    @Override
    public final DataLabels getDataLabels() {
        // The data label collection is created on first access and then reused.
        if (dataLabels == null) {
            dataLabels = new DataLabelCollection(this);
        }
        return dataLabels;
    }

    /**
     * Gets or sets the format of the values displayed in the cells.
     */
    @Override
    public String getNumberFormatOfValues() {
        return numberFormatOfValues;
    }

    @Override
    public void setNumberFormatOfValues(String value) {
        numberFormatOfValues = value;
    }

    /**
     * Gets or sets the format of the x values displayed in the cells.
     */
    @Override
    public String getNumberFormatOfXValues() {
        return numberFormatOfXValues;
    }

    @Override
    public void setNumberFormatOfXValues(String value) {
        numberFormatOfXValues = value;
    }

    /**
     * Gets or sets the format of the y values displayed in the cells.
     */
    @Override
    public String getNumberFormatOfYValues() {
        return numberFormatOfYValues;
    }

    @Override
    public void setNumberFormatOfYValues(String value) {
        numberFormatOfYValues = value;
    }

    /**
     * Gets or sets the format of the bubble sizes displayed in the cells.
     */
    public String getNumberFormatOfBubbleSizes() {
        return numberFormatOfBubbleSizes;
    }

    @Override
    public void setNumberFormatOfBubbleSizes(String value) {
        numberFormatOfBubbleSizes = value;
    }

    /**
     * Gets the data marker for the series.
     */
    @Override
    public SeriesMarker getMarker() {
        return marker;
    }

    /**
     * Gets the Bar3D shape of the series.
     * For series types other than Bar3D charts -1 is returned.
     */
    @Override
    public int getBar3DShape() {
        // The stored shape is kept even for non-Bar3D types but is reported as -1.
        if (AxisTypes.isBar3DChart(getType())) {
            return bar3DShape;
        }
        return -1;
    }

    @Override
    public void setBar3DShape(int value) {
        // Setting a shape on a non-Bar3D series throws a LicenseException instead of being
        // ignored.
        if (!AxisTypes.isBar3DChart(getType())) {
            throw new LicenseException("Not applicable for non-Bar3dChart series type.");
        }

        if (bar3DShape != value) {
            int oldValue = bar3DShape;
            bar3DShape = value;
            // A switch between 1 and 2, or between 4 and 5, maps to the same type code, so
            // normalization is skipped. Other changes, such as 0 to 3, re-normalize and may notify
            // the chart.
            if (!((oldValue == 1 && value == 2) ||
                    (oldValue == 2 && value == 1) ||
            (oldValue == 4 && value == 5) ||
                    (oldValue == 5 && value == 4)
            )) {
                normalizeType();
            }
        }
    }

    /**
     * Gets a value that indicates whether the series inverts its colors when the
     * value is negative. Default value is true.
     */
    @Override
    public boolean getInvertIfNegative() {
        return invertIfNegative;
    }

    @Override
    public void setInvertIfNegative(boolean value) {
        invertIfNegative = value;
        // Each point entry is cast to ChartSeries so its invert format flag can be set to the new
        // value.
        Iterator<SeriesEntry> pointEnum = pointList.iterator();
        while (pointEnum.hasNext()) {
            SeriesEntry pv = pointEnum.next();
            ((ChartSeries) pv).getInvertFormat().setInvertFlag(value);
        }
    }

    StrokeFactory getStrokeFactory() {
        // The series id selects an entry in the style table, which is chosen by the chart's style
        // plus one.
        int seriesIndex = BitOps.wrapInt(getValues().getSeriesId(), 10);
        StrokeFactory[] styles = ChartStyleTable.getStyles((Chart) getChart(), getChart().getStyle() + 1);
        return styles[seriesIndex];
    }

    public boolean hasUpDownBars() {
        // This and the group-forwarding getters below dereference group, so they throw a
        // NullPointerException if setGroup has not been called.
        return group.getBarSettings().hasUpDownBars();
    }

    boolean hasDropLines() {
        return group.hasDropLines();
    }

    boolean hasHiLowLines() {
        return group.hasHiLowLines();
    }

    public int getGapWidth() {
        // Unlike the other forwarding getters, the group's gap width is passed through
        // BitOps.wrapInt before it is returned.
        return BitOps.wrapInt(group.getGapWidth(), 8);
    }

    public final int getFirstSliceAngle() {
        return group.getFirstSliceAngle();
    }

    @Override
    public byte getDoughnutHoleSize() {
        return group.getDoughnutHoleSize();
    }

    public byte getOverlap() {
        return group.getOverlap();
    }

    public final int getSecondPieSize() {
        return group.getSecondPieSize();
    }

    public boolean hasSeriesLines() {
        return group.hasSeriesLines();
    }

    boolean hasSettingsFlag() {
        return group.hasSettingsFlag();
    }

    public final double getPieSplitPosition() {
        return group.getPieSplitPosition();
    }

    public final int getPieSplitBy() {
        return group.getPieSplitBy();
    }

    public boolean isColorVaried() {
        return group.isColorVaried();
    }

    @Override
    public NumberFormatSource getNumberFormatSource() {
        // This returns null, rather than failing, when the chart cannot be resolved.
        return getChart() != null ? getChart().getNumberFormatSource() : null;
    }

    @Override
    public ISettings getAxisTextSource() {
        return getChart() != null ? getChart().getAxisTextSource() : null;
    }
}
