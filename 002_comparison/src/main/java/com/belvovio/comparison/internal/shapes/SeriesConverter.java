/*
 * Converts chart series in both directions between an in-memory series model and its spreadsheet
 * chart XML elements: loadSeries reads a parsed series element into a series object, and
 * saveSeries writes a series object into child elements it creates. Both directions pass every
 * data role through one integer role code: X values, Y values, bubble sizes, plain values and the
 * four error-bar ranges. getValueByType turns that code into the per-point holder. At load time
 * each role's data source type (0 cell reference, 1 string literal, 2 numeric literal) is recorded
 * on the point list, and at save time it chooses which XML child to write. Each role's extra fill
 * object is kept in its own ChartElements slot between load and save, and tryParseNumber is the
 * shared numeric parser.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.platform.lang.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.platform.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.spreadsheet.model.ChartId;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ErrorBars;
import com.belvovio.comparison.internal.spreadsheet.model.SeriesText;

import java.util.Iterator;

class SeriesConverter {
    /**
     * Positions of the two accepted series-text child names; applySeriesText switches on the
     * index, so "strRef" maps to case 0 (a cell formula) and "v" maps to case 1 (a literal
     * string). Reordering these names would swap the two branches.
     */
    private static final NameIndex elementKeys = new NameIndex("strRef", "v");

    /**
     * Fills series from the series element and the chart-group element props. Several properties
     * are set twice on purpose: the group-level value first and the series-level value second, so
     * a series setting replaces the group default when both exist (smooth, bar 3D shape, data
     * labels). The workbook serves two roles: it resolves the series name formula, and it supplies
     * the cells behind each cell-referenced data source.
     */
    public static void loadSeries(ChartSeries3 series, com.belvovio.comparison.internal.spreadsheet.model.SeriesBase elem, XlsxWorkbookWriter workbook, com.belvovio.comparison.internal.spreadsheet.model.ElementBase props, ChartReadContext ctx) {
        // Only elem is checked here; props and ctx are dereferenced without a check, so callers
        // must always supply them.
        if (elem == null) {
            throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException("seriesElementData must not be null.");
        }
        // Shared format settings from the drawing context are passed to every style, marker, trend
        // line and label importer below.
        ChartFormatSettings formats = ctx.getDrawingContext().getFormatSettings();
        // This style object holds the series id, label color, fill extension and label color
        // format; saveSeries reads the same object, so these values go back out unchanged unless
        // edited in between.
        ChartElementStyle style = ((ChartSeries2) series).getValues();
        style.setSeriesId(elem.getIdx().getValue());
        series.setOrder(BitOps.toInt(elem.getOrder().getValue(), 10));
        // Resolves the series name. A strRef child becomes a cell range and a v child becomes a
        // literal string; the workbook object is passed where a range resolver is expected.
        applySeriesText(series, elem, workbook);
        StyleMapper.importStyle(series.getSeriesFormat(), elem.getShapeProperties(), formats);
        MarkerStyleHelper.applyStyle(series.getMarker(), elem.getMarkerStyle(), formats);
        style.setLabelColor(elem.getLabelColor());
        // Error bars are read here; their custom plus and minus ranges go through the same
        // applyDataSourceValues path as the main values, using roles 4 to 7.
        applyErrorBars(series, elem, workbook, formats);
        if (elem.getInvertIfNegative() != null) {
            series.setInvertIfNegative(elem.getInvertIfNegative().getValue());
        }
        // The group-level smooth default is applied first so that the series-level smooth below
        // can override it. If neither element exists, the series keeps whatever smooth value it
        // already had.
        if (props.getDefaultProps() != null) {
            series.setSmooth(props.getDefaultProps().getValue());
        }
        if (elem.getSmooth() != null) {
            series.setSmooth(elem.getSmooth().getValue());
        }
        // Each trend line element carries its own index, and the trend line at that index is
        // fetched from the series collection and filled. The elements therefore need not be in
        // order.
        if (elem.getFormatElements() != null) {
            for (com.belvovio.comparison.internal.spreadsheet.model.SeriesFormatElement formatElem : elem.getFormatElements()) {
                TrendLineMapper.apply(series.getTrendLines().getTrendLineAt(formatElem.getIndexElement().getValue()), formatElem, formats);
            }
        }
        // The bar 3D shape is applied only when the series is a bar series and the group is a bar
        // chart group. The group's value is written first, and the series value, if present,
        // replaces it.
        if (BitOps.isInstanceOf(elem, com.belvovio.comparison.internal.spreadsheet.model.BarSeriesElement.class)) {
            com.belvovio.comparison.internal.spreadsheet.model.BarSeriesElement barElem = (com.belvovio.comparison.internal.spreadsheet.model.BarSeriesElement) elem;
            if (BitOps.isInstanceOf(props, com.belvovio.comparison.internal.spreadsheet.model.BarChartGroupData.class)) {
                if (props.getSoftEdge() != null) {
                    series.setBar3DShape(props.getSoftEdge().getValue());
                }
                if (barElem.getBar3DShape() != null) {
                    series.setBar3DShape(barElem.getBar3DShape().getValue());
                }
            }
        }
        // Explosion is read only for pie series, and only when the element is present; otherwise
        // the series keeps its current explosion.
        if (BitOps.isInstanceOf(elem, com.belvovio.comparison.internal.spreadsheet.model.PieSeries.class)) {
            com.belvovio.comparison.internal.spreadsheet.model.PieSeries pieElem = (com.belvovio.comparison.internal.spreadsheet.model.PieSeries) elem;
            if (pieElem.getExplosion() != null) {
                series.setExplosion(BitOps.toInt(pieElem.getExplosion().getValue(), 10));
            }
        }
        // Role codes 0 to 3 select X values, Y values, bubble sizes and plain values. A null
        // source returns early inside applyDataSourceValues, so series kinds that lack some of
        // these elements are handled.
        applyDataSourceValues(series, elem.getXValues(), 0, workbook);
        applyDataSourceValues(series, elem.getYValues(), 1, workbook);
        applyDataSourceValues(series, elem.getBubbleSizes(), 2, workbook);
        applyDataSourceValues(series, elem.getValues(), 3, workbook);
        // The static type of each getter picks the getNumberFormatCode overload. A missing source
        // yields an empty string, and "Standard" is stored as "General".
        series.setNumberFormatOfValues(getNumberFormatCode(elem.getValues()));
        series.setNumberFormatOfXValues(getNumberFormatCode(elem.getXValues()));
        series.setNumberFormatOfYValues(getNumberFormatCode(elem.getYValues()));
        series.setNumberFormatOfBubbleSizes(getNumberFormatCode(elem.getBubbleSizes()));
        // Per-point label elements are matched to points by their own index element, not by list
        // position.
        if (elem.getDataLabelElements() != null) {
            for (com.belvovio.comparison.internal.spreadsheet.model.DataLabelElement labelElem : elem.getDataLabelElements()) {
                DataPointMapper.applyDataLabel(series.getPointList().getSeriesAt(labelElem.getIndexElement().getValue()), labelElem, formats);
            }
        }
        // Group-level labels are applied first and series-level labels second, so series settings
        // win where both set the same property.
        DataLabelsHelper.applyDataLabels(series.getDataPoints(), props.getLineProps(), formats);
        DataLabelsHelper.applyDataLabels(series.getDataPoints(), elem.getDataLabels(), formats);
        // The extension list is stored on the style as its fill and is also searched for a color
        // choice. Only when a color choice is found does the series get a new label color format,
        // which is then given that color.
        style.setFill(elem.getExtensionList());
        com.belvovio.comparison.internal.spreadsheet.model.ColorChoice2 colorChoice = com.belvovio.comparison.internal.spreadsheet.model.DataSourceResolver.resolve(elem.getExtensionList());
        if (colorChoice != null) {
            style.setLabel(new ColorFormat((ChartSeries2) series));
            ColorMapper.applyColor(style.getLabel(), colorChoice.getColor());
        }
    }

    /**
     * Handles two input shapes: a list of error bar elements, each with a direction, or a single
     * element whose direction may be missing. The list is used whenever it is non-null, and the
     * single element is consulted only otherwise. Direction 1 goes to the X error bars and
     * direction 2 to the Y error bars; list entries with any other direction are ignored.
     */
    private static void applyErrorBars(ChartSeries3 series, com.belvovio.comparison.internal.spreadsheet.model.SeriesBase elem, XlsxWorkbookWriter workbook, ChartFormatSettings formats) {
        if (elem.getErrorBarsList() != null) {
            for (ErrorBars errBars : elem.getErrorBarsList()) {
                if (errBars.getDirection().getValue() == 1) {
                    applyErrorBarsX(series, errBars, workbook, formats);
                } else if (errBars.getDirection().getValue() == 2) {
                    applyErrorBarsY(series, errBars, workbook, formats);
                }
            }
        } else if (elem.getErrorBars() != null) {
            ErrorBars errBars2 = elem.getErrorBars();
            if (errBars2.getDirection() != null) {
                if (errBars2.getDirection().getValue() == 1) {
                    applyErrorBarsX(series, errBars2, workbook, formats);
                } else if (errBars2.getDirection().getValue() == 2) {
                    applyErrorBarsY(series, errBars2, workbook, formats);
                }
            } else if (AxisTypes.isErrorBarsXAllowed(series.getType()) && !AxisTypes.isErrorBarsYAllowed(series.getType())) {
                applyErrorBarsX(series, errBars2, workbook, formats);
            } else if (!AxisTypes.isErrorBarsXAllowed(series.getType()) && AxisTypes.isErrorBarsYAllowed(series.getType())) {
                applyErrorBarsY(series, errBars2, workbook, formats);
            } else if (!AxisTypes.isErrorBarsXAllowed(series.getType()) && !AxisTypes.isErrorBarsYAllowed(series.getType()) || AxisTypes.isErrorBarsXAllowed(series.getType()) && AxisTypes.isErrorBarsYAllowed(series.getType())) {
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException("illegal situation");
            }
        }
    }

    /**
     * Imports line style and value type into the series' X error bars. Only when the value type is
     * 0 are the custom minus (role 5) and plus (role 4) ranges read; for other value types no
     * per-point data is loaded.
     */
    private static void applyErrorBarsX(ChartSeries3 series, ErrorBars errBars, XlsxWorkbookWriter workbook, ChartFormatSettings formats) {
        LineStyleMapper.importLineStyle(((ChartSeries2) series).getXErrorBars(), errBars, formats);
        if (((ChartSeries2) series).getXErrorBars().getValueType() == 0) {
            applyDataSourceValues(series, errBars.getMinusValues(), 5, workbook);
            applyDataSourceValues(series, errBars.getPlusValues(), 4, workbook);
        }
    }

    /**
     * Counterpart of applyErrorBarsX for the Y error bars, with minus as role 7 and plus as role
     * 6.
     */
    private static void applyErrorBarsY(ChartSeries3 series, ErrorBars errBars, XlsxWorkbookWriter workbook, ChartFormatSettings formats) {
        LineStyleMapper.importLineStyle(((ChartSeries2) series).getYErrorBars(), errBars, formats);
        if (((ChartSeries2) series).getYErrorBars().getValueType() == 0) {
            applyDataSourceValues(series, errBars.getMinusValues(), 7, workbook);
            applyDataSourceValues(series, errBars.getPlusValues(), 6, workbook);
        }
    }

    /**
     * Loads one data role of the series. The first switch records the source's data source type
     * for the role and stores the element's extra fill in that role's own ChartElements slot;
     * saveDataSourceValues later reads the same slot back. The second switch fills the per-point
     * holders: type 0 binds workbook cells, type 1 stores literal strings and type 2 stores
     * literal doubles. An unknown role or type throws.
     */
    private static void applyDataSourceValues(ChartSeries3 series, com.belvovio.comparison.internal.core.office.shapes.model.DataSourceElement dataSrc, int axisRole, XlsxWorkbookWriter workbook) {
        if (dataSrc == null) {
            return;
        }
        int dataSourceType = dataSrc.getValue();
        // The point list is cast to the collection class because the fill slots and the error-bar
        // source types live only there.
        ChartElements chartElems = ((ChartSeriesCollection) series.getPointList()).getChartElements();
        switch (axisRole) {
            case 0:
                series.getPointList().setDataSourceTypeForXValues(dataSourceType);
                chartElems.setTitle(dataSrc.getAxisTitleFill());
                break;
            case 1:
                series.getPointList().setDataSourceTypeForYValues(dataSourceType);
                chartElems.setLegend(dataSrc.getAxisTitleFill());
                break;
            case 2:
                series.getPointList().setDataSourceTypeForBubbleSizes(dataSourceType);
                chartElems.setDataLabels(dataSrc.getAxisTitleFill());
                break;
            case 3:
                series.getPointList().setDataSourceTypeForValues(dataSourceType);
                chartElems.setMajorGridlines(dataSrc.getAxisTitleFill());
                break;
            case 4:
                ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().setDataSourceTypeForXPlusValues(dataSourceType);
                chartElems.setChartSpace(dataSrc.getAxisTitleFill());
                break;
            case 5:
                ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().setDataSourceTypeForXMinusValues(dataSourceType);
                chartElems.setMinorGridlines(dataSrc.getAxisTitleFill());
                break;
            case 6:
                ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().setDataSourceTypeForYPlusValues(dataSourceType);
                chartElems.setTxPr(dataSrc.getAxisTitleFill());
                break;
            case 7:
                ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().setDataSourceTypeForYMinusValues(dataSourceType);
                chartElems.setAxisTitle(dataSrc.getAxisTitleFill());
                break;
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.ChartIllegalArgumentException();
        }
        switch (dataSourceType) {
            // Cell-referenced data: each point gets the workbook cell at its position as its text
            // body. The count is the number of cells returned, capped by the cached point count
            // when the reference carries a number cache. For example, five cells with a cache
            // count of 3 bind points 0, 1 and 2 only.
            case 0:
                com.belvovio.comparison.internal.core.office.shapes.util.collections.ItemList items = workbook.getCells(dataSrc.getNewIdx(), true, false);
                com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder numHolder = BitOps.castTo(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder.class);
                int count = items.size();
                if (numHolder != null) {
                    com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement numRef = (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement) numHolder.getRef().getElement();
                    // A cache count larger than the cell count is ignored, so the loop never reads
                    // past the cells returned.
                    if (numRef.getNumCache() != null && numRef.getNumCache().getPtCountElement() != null) {
                        int newCount = BitOps.toInt(numRef.getNumCache().getPtCountElement().getValue(), 10);
                        if (newCount < count) {
                            count = newCount;
                        }
                    }
                }
                for (int j = 0; j < count; j++) {
                    getValueByType(series.getPointList().getSeriesAt(BitOps.toLong(Integer.valueOf(j), 9)), axisRole).setTextBody((TextBody) items.get_Item(j));
                }
                // After binding the cells, the cached numbers stored in the reference are also
                // copied onto the points.
                applyCachedValues(axisRole, dataSrc, series);
                return;
            case 1:
                // String literal: each cached point is written to the point at its own index, so
                // gaps in the cache leave the matching points untouched.
                for (com.belvovio.comparison.internal.spreadsheet.model.DataPoint point : ((com.belvovio.comparison.internal.spreadsheet.model.StringCache) ((com.belvovio.comparison.internal.spreadsheet.model.CategoryData) dataSrc).getCategoryValue().getElement()).getPoints()) {
                    ((PageTreeHelper) getValueByType(series.getPointList().getSeriesAt(point.getIndex()), axisRole)).setAsLiteralString(point.getValue());
                }
                return;
            case 2:
                // Numeric literal: the literal is taken from a category element or from a numeric
                // reference holder. Values are parsed with the invariant culture, so "1.5" reads
                // as one and a half whatever the system locale is. Holders that are neither Titled
                // nor PageTreeHelper receive nothing.
                com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement literal = null;
                if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.CategoryData.class)) {
                    literal = (com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement) ((com.belvovio.comparison.internal.spreadsheet.model.CategoryData) dataSrc).getCategoryValue().getElement();
                } else if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder.class)) {
                    literal = (com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement) ((com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder) dataSrc).getRef().getElement();
                }
                for (com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point2 : literal.getPoints()) {
                    ShapeTextHolder holder = getValueByType(series.getPointList().getSeriesAt(point2.getIdx()), axisRole);
                    if (BitOps.isInstanceOf(holder, Titled.class)) {
                        ((Titled) holder).setAsLiteralDouble(com.belvovio.comparison.internal.core.office.shapes.platform.system.BinaryUtil.parseDouble(point2.getValue(), CultureProvider.getInvariant()));
                    } else if (BitOps.isInstanceOf(holder, PageTreeHelper.class)) {
                        ((PageTreeHelper) holder).setAsLiteralDouble(com.belvovio.comparison.internal.core.office.shapes.platform.system.BinaryUtil.parseDouble(point2.getValue(), CultureProvider.getInvariant()));
                    }
                }
                return;
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.ChartIllegalArgumentException();
        }
    }

    /**
     * Copies cached numbers from a numeric reference into each point's error-bar value slots. Only
     * roles 0 to 3 have a slot (X, Y, plus, minus); other roles parse the cache but store nothing.
     * The method returns without changes in several cases: the source is neither a numeric
     * reference holder nor a category element wrapping a numeric reference, or it has no cache or
     * no points.
     */
    private static void applyCachedValues(int axisRole, com.belvovio.comparison.internal.core.office.shapes.model.DataSourceElement dataSrc, ChartSeries3 series) {
        com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement numRef;
        if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder.class)) {
            numRef = (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement) BitOps.castTo(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder.class).getRef().getElement();
        } else if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.CategoryData.class)) {
            com.belvovio.comparison.internal.spreadsheet.model.CategoryData catData = BitOps.castTo(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.CategoryData.class);
            if (BitOps.isInstanceOf(catData.getCategoryValue().getElement(), com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement.class)) {
                numRef = (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement) catData.getCategoryValue().getElement();
            } else {
                return;
            }
        } else {
            return;
        }
        if (numRef.getNumCache() == null || numRef.getNumCache().getPoints() == null) {
            return;
        }
        // Cache points holding "#N/A" are skipped, as are indices past the end of the point list.
        // With three points, idx 2 passes the idx + 1 <= 3 test and idx 3 does not.
        for (com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point : numRef.getNumCache().getPoints()) {
            if (!"#N/A".equals(point.getValue())) {
                int idx = BitOps.toInt(point.getIdx(), 10);
                if (idx + 1 <= series.getPointList().size()) {
                    ChartSeries seriesPoint = (ChartSeries) series.getPointList().getSeries(idx);
                    double[] parsed = {0.0d};
                    // A value that fails to parse is stored as NaN rather than the 0 left in
                    // parsed, so it stays distinct from a real zero.
                    int failed = !tryParseNumber(point.getValue(), parsed) ? 1 : 0;
                    double value = parsed[0];
                    if (failed != 0) {
                        value = Double.NaN;
                    }
                    switch (axisRole) {
                        case 0:
                            seriesPoint.getErrorBarValues().setXValue(value);
                            break;
                        case 1:
                            seriesPoint.getErrorBarValues().setYValue(value);
                            break;
                        case 2:
                            seriesPoint.getErrorBarValues().setPlusValue(value);
                            break;
                        case 3:
                            seriesPoint.getErrorBarValues().setMinusValue(value);
                            break;
                    }
                }
            }
        }
    }

    // Roles: 0 X values, 1 Y values, 2 bubble sizes, 3 values, 4-7 error bar plus/minus X and plus/minus Y.
    private static ShapeTextHolder getValueByType(ChartSeriesBase point, int axisRole) {
        // Roles 4 to 7 cast the point to ChartSeries to reach the error-bar holders, so they need
        // per-point objects of that class; roles 0 to 3 work on any ChartSeriesBase.
        switch (axisRole) {
            case 0:
                return point.getXHolder();
            case 1:
                return point.getYHolder();
            case 2:
                return point.getBubbleSizeHolder();
            case 3:
                return point.getValueHolder();
            case 4:
                return ((ChartSeries) point).getErrorBarsHolder().getPlusXHolder();
            case 5:
                return ((ChartSeries) point).getErrorBarsHolder().getMinusXHolder();
            case 6:
                return ((ChartSeries) point).getErrorBarsHolder().getPlusYHolder();
            case 7:
                return ((ChartSeries) point).getErrorBarsHolder().getMinusYHolder();
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.ChartIllegalArgumentException();
        }
    }

    /**
     * Returns the normalized format code of a numeric reference holder, or an empty string when
     * the holder is null.
     */
    private static String getNumberFormatCode(com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder holder) {
        return holder != null ? normalizeNumberFormat(holder.getFormatCode()) : com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.EMPTY;
    }

    /**
     * Same as the overload above, for category data sources.
     */
    private static String getNumberFormatCode(com.belvovio.comparison.internal.spreadsheet.model.CategoryData catData) {
        return catData != null ? normalizeNumberFormat(catData.getFormatCode()) : com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.EMPTY;
    }

    /**
     * "Standard" is rewritten to "General", null becomes the empty string, and any other code is
     * returned unchanged; for example, "0.00%" stays "0.00%".
     */
    static String normalizeNumberFormat(String code) {
        if (code != null) {
            if ("Standard".equals(code)) {
                code = "General";
            }
            return code;
        }
        return com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.EMPTY;
    }

    /**
     * Reads the series name. A strRef child gives a formula, which is resolved into a cell range
     * with data source type 0; a v child gives a literal string with type 1. Any other child name
     * throws. With no text element, or with an empty formula, the data source is not touched.
     */
    private static void applySeriesText(ChartSeries3 series, com.belvovio.comparison.internal.spreadsheet.model.SeriesBase elem, RangeResolver rangeResolver) {
        SeriesText seriesText = elem.getText();
        String formula = "";
        String literal = null;
        if (seriesText != null) {
            switch (elementKeys.indexOf(seriesText.getChoice().getName())) {
                case 0:
                    formula = ((com.belvovio.comparison.internal.spreadsheet.model.StringReference) seriesText.getChoice().getElement()).getFormula();
                    break;
                case 1:
                    literal = (String) seriesText.getChoice().getValue();
                    break;
                default:
                    throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException(com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.concat("Unknown element \"", seriesText.getChoice().getName(), "\""));
            }
        }
        // The formula starts as "", so a missing text element or a literal skips this branch; an
        // empty formula is treated the same as no formula.
        if (!"".equals(formula)) {
            series.getDataSource().setDataSourceType(0);
            applyFormulaReference(series, formula, rangeResolver);
        }
        if (literal != null) {
            series.getDataSource().setDataSourceType(1);
            series.getDataSource().setAsLiteralString(literal);
        }
    }

    /**
     * Null or empty formulas are ignored, so the existing range stays in place; otherwise the
     * resolver turns the formula into the range the series name reads from.
     */
    public static void applyFormulaReference(ChartSeries3 series, String formula, RangeResolver rangeResolver) {
        if (com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.isNullOrEmpty(formula)) {
            return;
        }
        series.getDataSource().setCellRange(rangeResolver.getRange(formula, false));
    }

    /**
     * Counts how many of the element's child ids appear among the axis ids collected from the
     * context. No match gives false, a full match gives true, and a partial match throws; for
     * example, two ids with only one known is rejected. An element with no child ids at all gives
     * false.
     */
    static boolean isFullyBound(com.belvovio.comparison.internal.spreadsheet.model.ElementBase props, ChartReadContext ctx) {
        com.belvovio.comparison.internal.core.office.shapes.util.collections.ItemList items = ContentReader.collectAxisIds(ctx);
        int bound = 0;
        ChartId[] ids = props.getAllChildren();
        for (ChartId id : ids) {
            if (items.containsItem(id.getValue())) {
                bound++;
            }
        }
        boolean result = false;
        if (bound != 0) {
            if (bound != props.getAllChildren().length) {
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException();
            }
            result = true;
        }
        return result;
    }

    /**
     * Writes series into elem, mirroring loadSeries. Child elements are created through creator
     * objects on elem, and several optional parts are written only when elem offers a creator for
     * them: invert-if-negative, smooth and the value roles. Error bars are written only when the
     * series has them and they are visible.
     */
    public static void saveSeries(ChartSeries3 series, com.belvovio.comparison.internal.spreadsheet.model.SeriesBase elem, com.belvovio.comparison.internal.spreadsheet.model.ElementBase props, RangeResolver rangeResolver, ChartWriteContext writeCtx) {
        ChartElementStyle style = ((ChartSeries2) series).getValues();
        PresentationExportContext exportCtx = writeCtx.getPart().getExportContext();
        // Id and order are read back from the style and the series, the same places loadSeries
        // stored them.
        elem.getIdx().setValue(style.getSeriesId());
        elem.getOrder().setValue(BitOps.toLong(series.getOrder(), 9));
        saveSeriesReference(series, elem);
        StyleMapper.exportStyle(series.getSeriesFormat(), elem.getShapePropertiesCreator(), exportCtx, null, false);
        MarkerStyleHelper.applyStyleAnimation(series.getMarker(), elem.getMarkerProps(), exportCtx);
        if (elem.getFormatTarget() != null) {
            elem.getFormatTarget().setFormat(style.getFormat());
        }
        // X error bars are written with direction 1, the code loadSeries maps to X. Custom minus
        // and plus ranges are written only for value type 0, using the same role codes as loading.
        if (((ChartSeries2) series).getXErrorBars() != null && ((ChartSeries2) series).getXErrorBars().isVisible()) {
            ErrorBars errBars = elem.getErrorBarsCreator().createErrorBars();
            errBars.getDirectionCreator().getDirectionValue().setValue(1);
            LineStyleMapper.exportLineStyle(((ChartSeries2) series).getXErrorBars(), errBars, exportCtx);
            if (((ChartSeries2) series).getXErrorBars().getValueType() == 0) {
                saveDataSourceValues(series, errBars.getMinusValuesCreator().createSourceElement(), 5, rangeResolver);
                saveDataSourceValues(series, errBars.getPlusValuesCreator().createSourceElement(), 4, rangeResolver);
            }
        }
        // Y error bars are written with direction 2; roles 7 and 6 carry their custom minus and
        // plus ranges.
        if (((ChartSeries2) series).getYErrorBars() != null && ((ChartSeries2) series).getYErrorBars().isVisible()) {
            ErrorBars errBars = elem.getErrorBarsCreator().createErrorBars();
            errBars.getDirectionCreator().getDirectionValue().setValue(2);
            LineStyleMapper.exportLineStyle(((ChartSeries2) series).getYErrorBars(), errBars, exportCtx);
            if (((ChartSeries2) series).getYErrorBars().getValueType() == 0) {
                saveDataSourceValues(series, errBars.getMinusValuesCreator().createSourceElement(), 7, rangeResolver);
                saveDataSourceValues(series, errBars.getPlusValuesCreator().createSourceElement(), 6, rangeResolver);
            }
        }
        if (elem.getInvertIfNegativeCreator() != null) {
            elem.getInvertIfNegativeCreator().getBoolSetter().setValue(series.getInvertIfNegative());
        }
        if (elem.getSmoothCreator() != null) {
            elem.getSmoothCreator().getBoolSetter().setValue(series.getSmooth());
        }
        // Each trend line in the series produces a new trend line element, in iteration order.
        if (series.getTrendLines() != null) {
            Iterator it = series.getTrendLines().iterator();
            while (it.hasNext()) {
                TrendLineMapper.exportTrendLine((TrendLine) it.next(), elem.getTrendLineCreator().createTrendLine(), exportCtx);
            }
        }
        // For bar series a bar 3D shape of -1 is not written, and for pie series a zero explosion
        // is omitted. Bubble series always get a bubble 3D flag, which is true only for one
        // specific series type code.
        if (BitOps.isInstanceOf(elem, com.belvovio.comparison.internal.spreadsheet.model.BarSeriesElement.class)) {
            com.belvovio.comparison.internal.spreadsheet.model.BarSeriesElement barElem = (com.belvovio.comparison.internal.spreadsheet.model.BarSeriesElement) elem;
            if (series.getBar3DShape() != -1) {
                barElem.getBar3DCreator().getValueSetter().setValue(series.getBar3DShape());
            }
        } else if (BitOps.isInstanceOf(elem, com.belvovio.comparison.internal.spreadsheet.model.PieSeries.class)) {
            com.belvovio.comparison.internal.spreadsheet.model.PieSeries pieElem = (com.belvovio.comparison.internal.spreadsheet.model.PieSeries) elem;
            if (series.getExplosion() != 0) {
                pieElem.getExplosionCreator().getValueHolder().setValue(BitOps.toLong(series.getExplosion(), 9));
            }
        } else if (BitOps.isInstanceOf(elem, com.belvovio.comparison.internal.spreadsheet.model.BubbleSeriesElement.class)) {
            ((com.belvovio.comparison.internal.spreadsheet.model.BubbleSeriesElement) elem).getBubble3DCreator().getBoolSetter().setValue(series.getType() == 69);
        }
        DataLabelsHelper.exportDataLabels(series.getDataPoints(), elem.getDataLabelsCreator(), exportCtx);
        // Categories come from the secondary set only when the series is plotted on the secondary
        // axis and the axis group uses secondary categories; otherwise the primary categories are
        // written.
        if (series.getPlotOnSecondAxis() && series.getChart().getAxisGroup().getUseSecondaryCategories()) {
            CategoryWriter.writeCategoryData(series.getChart().getAxisGroup().getSecondaryCategories(), elem.getCategoriesCreator());
        } else {
            CategoryWriter.writeCategoryData(series.getChart().getAxisGroup().getPrimaryCategories(), elem.getCategoriesCreator());
        }
        // Each value role is written only when the element has a creator for it. The data source
        // type stored for the role at load time decides the XML form inside saveDataSourceValues.
        if (elem.getXValuesCreator() != null) {
            saveDataSourceValues(series, elem.getXValuesCreator().createXValues(), 0, rangeResolver);
        }
        if (elem.getYValuesCreator() != null) {
            saveDataSourceValues(series, elem.getYValuesCreator().createSourceElement(), 1, rangeResolver);
        }
        if (elem.getBubbleSizesCreator() != null) {
            saveDataSourceValues(series, elem.getBubbleSizesCreator().createSourceElement(), 2, rangeResolver);
        }
        if (elem.getValuesCreator() != null) {
            saveDataSourceValues(series, elem.getValuesCreator().createSourceElement(), 3, rangeResolver);
        }
        // Each point is exported with its index and the point count. Masking with 0xFFFFFFFF
        // widens the int to a long in the unsigned 32-bit range, which leaves these non-negative
        // values unchanged.
        for (int i = 0; i < series.getPointList().size(); i++) {
            DataPointMapper.applyDataPoint(series.getPointList().getSeries(i), elem.getDataPointElements(), i & 4294967295L, series.getPointList().size() & 4294967295L, exportCtx);
        }
        elem.getExtensionSetter().setExtension(style.getFill());
    }

    /**
     * Writes the series name in the form recorded by its data source type. Type 0 writes a strRef
     * whose formula is the workbook address. Its string cache count is the range size, with one
     * point per non-null cell; for example, a three-cell range with a blank middle cell gets count
     * 3 and points 0 and 2. Type 1 writes a v child holding the literal string, and any other type
     * throws.
     */
    private static void saveSeriesReference(ChartSeries3 series, com.belvovio.comparison.internal.spreadsheet.model.SeriesBase elem) {
        switch (series.getDataSource().getDataSourceType()) {
            case 0:
                // An empty range writes no name at all, so no strRef child is created.
                if (series.getDataSource().getCellRange().getCount() == 0) {
                    return;
                }
                com.belvovio.comparison.internal.spreadsheet.model.StringReference strRef = (com.belvovio.comparison.internal.spreadsheet.model.StringReference) elem.getTextCreator().getTextRoot().createColorFactory().createChild("strRef").getElement();
                strRef.setFormula(series.getDataSource().getCellsAddressInWorkbook());
                com.belvovio.comparison.internal.spreadsheet.model.StringCache strCache = strRef.getStrCacheFactory().getStrCache();
                CellRange cells = series.getDataSource().getCellRange();
                strCache.getCountElement().getValueHolder().setValue(BitOps.toLong(cells.getCount(), 9));
                for (int i = 0; i < cells.getCount(); i++) {
                    if (cells.getItem(i).getValue() != null) {
                        com.belvovio.comparison.internal.spreadsheet.model.DataPoint point = strCache.getPointCollection().createPoint();
                        point.setIndex(BitOps.toLong(i, 9));
                        point.setValue(com.belvovio.comparison.internal.core.office.shapes.platform.system.BinaryUtil.toInvariantString(cells.getItem(i).getValue(), CultureProvider.getInvariant()));
                    }
                }
                break;
            case 1:
                // A null literal likewise leaves the text element without a child.
                if (series.getDataSource().getAsLiteralString() == null) {
                    return;
                }
                elem.getTextCreator().getTextRoot().addChild(ChildElement.create("v", series.getDataSource().getAsLiteralString()));
                break;
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException();
        }
    }

    /**
     * Writes one data role. The first switch reads the data source type stored for the role, the
     * second builds the matching XML child, and the third restores the fill object kept for the
     * role at load time. An unknown role or type throws, as does a source element of a kind the
     * type cannot be written into.
     */
    private static void saveDataSourceValues(ChartSeries3 series, com.belvovio.comparison.internal.core.office.shapes.model.DataSourceElement dataSrc, int axisRole, RangeResolver rangeResolver) {
        if (dataSrc == null) {
            return;
        }
        int dataSourceType = 0;
        switch (axisRole) {
            case 0:
                dataSourceType = series.getPointList().getDataSourceTypeForXValues();
                break;
            case 1:
                dataSourceType = series.getPointList().getDataSourceTypeForYValues();
                break;
            case 2:
                dataSourceType = series.getPointList().getDataSourceTypeForBubbleSizes();
                break;
            case 3:
                dataSourceType = series.getPointList().getDataSourceTypeForValues();
                break;
            case 4:
                dataSourceType = ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().getDataSourceTypeForXPlusValues();
                break;
            case 5:
                dataSourceType = ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().getDataSourceTypeForXMinusValues();
                break;
            case 6:
                dataSourceType = ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().getDataSourceTypeForYPlusValues();
                break;
            case 7:
                dataSourceType = ((ChartSeriesCollection) series.getPointList()).getErrorBarSettings().getDataSourceTypeForYMinusValues();
                break;
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.ChartIllegalArgumentException();
        }
        switch (dataSourceType) {
            case 0:
                // The range starts from an empty formula and collects each point's bound cell for
                // this role, in point order. Points with no text body are left out of the range.
                CellRange cellRange = rangeResolver.getRange("", true);
                Iterator it = series.getPointList().iterator();
                while (it.hasNext()) {
                    ChartSeriesBase point = (ChartSeriesBase) it.next();
                    ShapeTextHolder holder = getValueByType(point, axisRole);
                    if (holder.getTextBody() != null) {
                        cellRange.addCell(holder.getTextBody());
                    }
                }
                // Category sources may hold numbers or text. If every non-blank point value parses
                // as a number, a numRef is written; otherwise a strRef is written. For values "1"
                // and "2.5" the numRef is chosen, while a single "Q1" switches the whole range to
                // strRef. Blank and empty points do not take part, so a role with no values at all
                // also gets a numRef.
                if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.CategoryData.class)) {
                    boolean allNumeric = true;
                    // The array is sized to the point list, so positions of blank points simply
                    // stay null.
                    String[] texts = new String[series.getPointList().size()];
                    for (int j = 0; j < series.getPointList().size(); j++) {
                        ShapeTextHolder holder2 = getValueByType(series.getPointList().getSeries(j), axisRole);
                        if (!ChartValue.isBlank(holder2) && !ChartNumericValue.isEmptyValue(holder2)) {
                            texts[j] = com.belvovio.comparison.internal.core.office.shapes.platform.system.BinaryUtil.toInvariantString(holder2.getTextBody().getValue(), CultureProvider.getInvariant());
                            double[] parsed = {0.0d};
                            allNumeric &= tryParseNumber(texts[j], parsed);
                            double unused = parsed[0];
                        }
                    }
                    if (allNumeric) {
                        applyNumericReference(series, cellRange, (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement) ((com.belvovio.comparison.internal.spreadsheet.model.CategoryData) dataSrc).factory.createChild("numRef").getElement(), axisRole);
                        break;
                    } else {
                        saveStringReference(cellRange, (com.belvovio.comparison.internal.spreadsheet.model.StringReference) ((com.belvovio.comparison.internal.spreadsheet.model.CategoryData) dataSrc).factory.createChild("strRef").getElement());
                        break;
                    }
                } else if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder.class)) {
                    applyNumericReference(series, cellRange, (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement) ((com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder) dataSrc).factory.createChild("numRef").getElement(), axisRole);
                    break;
                } else {
                    throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException();
                }
            case 1:
                // String literals can only be written into a category element; a numeric reference
                // holder here is rejected.
                if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.CategoryData.class)) {
                    saveStringLiteral(series.getPointList(), (com.belvovio.comparison.internal.spreadsheet.model.StringCache) ((com.belvovio.comparison.internal.spreadsheet.model.CategoryData) dataSrc).factory.createChild("strLit").getElement(), axisRole);
                    break;
                } else {
                    throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException();
                }
            case 2:
                // Numeric literals fit both category elements and numeric reference holders.
                if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.CategoryData.class)) {
                    saveNumericLiteral(series.getPointList(), (com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement) ((com.belvovio.comparison.internal.spreadsheet.model.CategoryData) dataSrc).factory.createChild("numLit").getElement(), axisRole);
                    break;
                } else if (BitOps.isInstanceOf(dataSrc, com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder.class)) {
                    saveNumericLiteral(series.getPointList(), (com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement) ((com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder) dataSrc).factory.createChild("numLit").getElement(), axisRole);
                    break;
                } else {
                    throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.InvalidElementException();
                }
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.ChartIllegalArgumentException();
        }
        // The fill written back for each role comes from the slot applyDataSourceValues filled for
        // that role; X values read it through getTxPrOrTitle.
        ChartElements chartElems = ((ChartSeriesCollection) series.getPointList()).getChartElements();
        switch (axisRole) {
            case 0:
                dataSrc.setElementFill(chartElems.getTxPrOrTitle());
                break;
            case 1:
                dataSrc.setElementFill(chartElems.getLegend());
                break;
            case 2:
                dataSrc.setElementFill(chartElems.getDataLabels());
                break;
            case 3:
                dataSrc.setElementFill(chartElems.getMajorGridlines());
                break;
            case 4:
                dataSrc.setElementFill(chartElems.getChartSpace());
                break;
            case 5:
                dataSrc.setElementFill(chartElems.getMinorGridlines());
                break;
            case 6:
                dataSrc.setElementFill(chartElems.getTxPr());
                break;
            case 7:
                dataSrc.setElementFill(chartElems.getAxisTitle());
                break;
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.platform.system.ChartIllegalArgumentException();
        }
    }

    /**
     * Writes a numeric reference: the range address as formula, plus a number cache. The cache
     * format comes from the series format stored for the role, but only when the plain-values
     * format is non-null; only X, Y and plain values have a stored format. It is then overridden
     * by the first cell's custom number format when that is non-empty.
     */
    private static void applyNumericReference(ChartSeries3 series, CellRange cellRange, com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement numRef, int axisRole) {
        numRef.setFormula(cellRange.getCellsAddress());
        com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement literal = numRef.getNumCacheCreator().createNumCache();
        if (series.getNumberFormatOfValues() != null) {
            switch (axisRole) {
                case 0:
                    if (!"".equals(com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.nullToEmpty(series.getNumberFormatOfXValues()))) {
                        literal.setFormatCode(series.getNumberFormatOfXValues());
                        break;
                    }
                    break;
                case 1:
                    if (!"".equals(com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.nullToEmpty(series.getNumberFormatOfYValues()))) {
                        literal.setFormatCode(series.getNumberFormatOfYValues());
                        break;
                    }
                    break;
                case 3:
                    if (!"".equals(com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.nullToEmpty(series.getNumberFormatOfValues()))) {
                        literal.setFormatCode(series.getNumberFormatOfValues());
                        break;
                    }
                    break;
            }
        }
        if (cellRange.getCount() > 0 && !"".equals(com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.nullToEmpty(cellRange.getItem(0).getCustomNumberFormat()))) {
            literal.setFormatCode(cellRange.getItem(0).getCustomNumberFormat());
        }
        // The count starts at the number of cells in the range and is raised whenever a point's
        // index plus one exceeds it.
        long maxIdx = BitOps.toLong(cellRange.getCount(), 9);
        for (int j = 0; j < cellRange.getCount(); j++) {
            ChartCell cell = (ChartCell) cellRange.getItem(j);
            // Only non-null cells get a point. Text that does not parse as a number is written as
            // "0", so the cache holds only numeric text; for example, "n/a" becomes "0".
            if (cell.getValue() != null) {
                com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point = literal.getPointCollection().createPoint();
                point.setIdx(BitOps.toLong(j, 9));
                if (BitOps.toLong(BitOps.toLong(point.getIdx(), 10) + 1, 10) > BitOps.toLong(maxIdx, 10)) {
                    maxIdx = BitOps.toLong(BitOps.toLong(point.getIdx(), 10) + 1, 10);
                }
                String text = com.belvovio.comparison.internal.core.office.shapes.platform.system.BinaryUtil.toInvariantString(cell.getValue(), CultureProvider.getInvariant());
                double number = 0.0d;
                point.setValue(text);
                double[] parsed = {number};
                boolean ok = tryParseNumber(text, parsed);
                double unused = parsed[0];
                if (ok) {
                    point.setValue(text);
                } else {
                    point.setValue("0");
                }
                // When the series number format is linked to the source, each non-date cell gets
                // its own format code, but only if its format text differs from the cache format.
                if (series.getDataPoints().getNumberFormat().isNumberFormatLinkedToSource() && !cell.isDateFormat()) {
                    String formatText = cell.formatText(false);
                    if (!com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.isSameText(literal.getFormatCode(), formatText)) {
                        point.setFormatCode(formatText);
                    }
                }
            }
        }
        // The count is written after the loop so that it includes any raise made while creating
        // points.
        literal.getCountElement().getValueHolder().setValue(maxIdx);
    }

    /**
     * Writes a string reference: the range address as formula, plus a string cache with one point
     * per non-null cell. The count is the highest such index plus one, so cells [a, null, b, null]
     * give points 0 and 2 with count 3, and a range with no values gives count 0.
     */
    private static void saveStringReference(CellRange cellRange, com.belvovio.comparison.internal.spreadsheet.model.StringReference strRef) {
        strRef.setFormula(cellRange.getCellsAddress());
        com.belvovio.comparison.internal.spreadsheet.model.StringCache strCache = strRef.getStrCacheFactory().getStrCache();
        long maxIdx = 0;
        for (int i = 0; i < cellRange.getCount(); i++) {
            if (cellRange.getItem(i).getValue() != null) {
                com.belvovio.comparison.internal.spreadsheet.model.DataPoint point = strCache.getPointCollection().createPoint();
                point.setIndex(BitOps.toLong(i, 9));
                point.setValue(com.belvovio.comparison.internal.core.office.shapes.platform.system.BinaryUtil.toInvariantString(cellRange.getItem(i).getValue(), CultureProvider.getInvariant()));
                if (BitOps.toLong(BitOps.toLong(point.getIndex(), 10) + 1, 10) > BitOps.toLong(maxIdx, 10)) {
                    maxIdx = BitOps.toLong(BitOps.toLong(point.getIndex(), 10) + 1, 10);
                }
            }
        }
        strCache.getCountElement().getValueHolder().setValue(maxIdx);
    }

    /**
     * Writes a numeric literal with the General format and a count equal to the number of points.
     * Blank ChartValue holders are left out. Every other holder is cast to ChartNumericValue and
     * always emits a point, so each holder must be one of these two kinds.
     */
    private static void saveNumericLiteral(ChartPointList points, com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement literal, int axisRole) {
        literal.setFormatCode("General");
        literal.getCountElement().getValueHolder().setValue(BitOps.toLong(points.size(), 9));
        for (int j = 0; j < points.size(); j++) {
            ShapeTextHolder holder = getValueByType(points.getSeries(j), axisRole);
            if (BitOps.isInstanceOf(holder, ChartValue.class)) {
                ChartValue chartValue = (ChartValue) holder;
                if (!ChartValue.isBlankValue(chartValue, false)) {
                    com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point = literal.getPointCollection().createPoint();
                    point.setIdx(BitOps.toLong(j, 9));
                    point.setValue(ChartValue.formatValue(chartValue));
                }
            } else {
                ChartNumericValue numValue = (ChartNumericValue) holder;
                com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point2 = literal.getPointCollection().createPoint();
                point2.setIdx(BitOps.toLong(j, 9));
                point2.setValue(ChartNumericValue.toText(numValue));
            }
        }
    }

    /**
     * String literal counterpart of saveNumericLiteral with no format code. The count is the
     * number of points, and blank ChartValue holders and empty ChartNumericValue holders are
     * skipped, which leaves gaps in the indices.
     */
    private static void saveStringLiteral(ChartPointList points, com.belvovio.comparison.internal.spreadsheet.model.StringCache strCache, int axisRole) {
        strCache.getCountElement().getValueHolder().setValue(BitOps.toLong(points.size(), 9));
        for (int j = 0; j < points.size(); j++) {
            ShapeTextHolder holder = getValueByType(points.getSeries(j), axisRole);
            if (BitOps.isInstanceOf(holder, ChartValue.class)) {
                ChartValue chartValue = (ChartValue) holder;
                if (!ChartValue.isBlankValue(chartValue, false)) {
                    com.belvovio.comparison.internal.spreadsheet.model.DataPoint point = strCache.getPointCollection().createPoint();
                    point.setIndex(BitOps.toLong(j, 9));
                    point.setValue(ChartValue.formatValue(chartValue));
                }
            } else {
                ChartNumericValue numValue = (ChartNumericValue) holder;
                if (!ChartNumericValue.isEmptyValueCheck(numValue, false)) {
                    com.belvovio.comparison.internal.spreadsheet.model.DataPoint point2 = strCache.getPointCollection().createPoint();
                    point2.setIndex(BitOps.toLong(j, 9));
                    point2.setValue(ChartNumericValue.toText(numValue));
                }
            }
        }
    }

    /**
     * Parses with invariant separators and returns the value through parsed[0]. If the general
     * parser rejects the text, "Infinity" or "INF" maps to positive infinity, "-Infinity" or
     * "-INF" to negative infinity, and a lone "-" to negative zero. Anything else, including null,
     * sets 0 and returns false; for example, "abc" yields false with 0.
     */
    private static boolean tryParseNumber(String text, double[] parsed) {
        if (com.belvovio.comparison.internal.core.office.shapes.platform.system.DoubleUtil.tryParse(text, 511, com.belvovio.comparison.internal.core.office.shapes.platform.system.globalization.DecimalSeparators.getInvariantSeparators(), parsed)) {
            return true;
        }
        String trimmed = com.belvovio.comparison.internal.core.office.shapes.platform.system.StringUtil.nullToEmpty(text);
        if ("Infinity".equals(trimmed) || "INF".equals(text)) {
            parsed[0] = Double.POSITIVE_INFINITY;
            return true;
        } else if ("-Infinity".equals(trimmed) || "-INF".equals(trimmed)) {
            parsed[0] = Double.NEGATIVE_INFINITY;
            return true;
        } else if ("-".equals(trimmed)) {
            parsed[0] = -0.0d;
            return true;
        } else {
            parsed[0] = 0.0d;
            return false;
        }
    }
}
