/*
 * Converts a chart frame shape into a rebuilt diagram and renders that diagram to image bytes that
 * become the frame's text content. prepareChart reads the chart spec, builds a DiagramView layout
 * for the chart type, clones the frame and fills it with series, styles, an optional trendline
 * style and a title. Series values come from cell references in the spec's cell table, parsed into
 * packed row/column longs. prepareChart stores the data context and the frame in fields that the
 * later helpers read, so it must run before any of them. export runs the two stages in order and
 * leaves the frame untouched when no spec is found.
 */
package com.belvovio.comparison.internal.core.model.document;

import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.core.model.document.internal.CellRange;
import com.belvovio.comparison.internal.core.model.document.internal.CollectionChecks;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.core.model.document.internal.IndexedList;
import com.belvovio.comparison.internal.core.model.document.internal.KeyedList;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.css.RegexMatch;
import com.belvovio.comparison.internal.css.RegexPattern;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.TypeUtil;

final class ChartConverter implements ChartExporter {
    /**
     * Set by prepareChart and passed to the NodeComparerHelper mapping calls for types, positions
     * and colors.
     */
    private ExportContext dataContext;
    /**
     * The frame given to prepareChart; convertFormat divides offsets by its width and height to
     * get ratios.
     */
    private Shape2 chartFrame;
    /**
     * Matches an optional prefix ending in a dot, then column letters and row digits, each
     * optionally preceded by '$'. Group 4 holds the letters and group 5 the digits, so
     * "Sheet1.$B$3" and "B3" give the same cell.
     */
    private static RegexPattern cellReferencePattern = new RegexPattern("^(([^\\.]+)?\\.)?(\\$?([A-Z]+)\\$?(\\d+)$)", 66);
    /**
     * Selects which of the two option codes renderImage passes to ImageSaveOptions.
     */
    private boolean legacyFormat;

    @Override
    public final void export(Shape2 shape) throws Exception {
        Shape2 prepared;
        if ((prepared = prepareChart(shape)) != null) {
            // renderImage may return null when the built chart has no body entries, and that
            // result is set as the content as it is.
            shape.getTextFrame().setContent(renderImage(prepared));
        }
    }

    /**
     * Builds the chart data through ChartDataFactory with a legend bound to the shape's data
     * context, then saves its image for the shape's page index into a byte stream. Returns null
     * when the data body has no entries, so nothing is rendered for an empty chart.
     */
    private byte[] renderImage(Shape2 shape) throws Exception {
        LegendEntry legend;
        (legend = new LegendEntry()).setSource(new DataSourceAdapter(shape.getContext().getDataContext()));
        ChartDataResult data;
        if (CollectionChecks.isEmpty((data = ChartDataFactory.create(shape, legend)).getBody().getEntries())) {
            return null;
        }
        ByteStream stream = new ByteStream();
        try {
            ImageSaveOptions options;
            (options = new ImageSaveOptions(legacyFormat ? 101 : 103)).setUseAntialiasing(false);
            ImageSaver2.save(data.getImageData(), shape.getPageIndex(), stream, options, shape.getContext().getRenderer());
            return TypeUtil.toByteArray(stream);
        } finally {
            stream.close();
        }
    }

    @Override
    public final Shape2 prepareChart(Shape2 chartFrame) throws Exception {
        dataContext = chartFrame.getContext().getDataContext();
        this.chartFrame = chartFrame;
        ChartSpec spec;
        if ((spec = NodeComparerHelper.findSpec(chartFrame, new Document2(1))) == null) {
            return null;
        }
        // The whole chart's layout uses the spec's chart type; each series kind later gets its own
        // layout in createSeriesFormat.
        DiagramView view = createLayout(spec.getChartType(), spec.getColorMode().getSeriesFlags());
        Shape2 shape;
        (shape = NodeComparerHelper.cloneShape(chartFrame)).setDiagram(view);
        ChartModel model;
        (model = view.getChartModel()).getDiagramSheet().getShapes().clear();
        model.getDiagramSheet().clearNodes();
        addSeries(spec, shape.getChart());
        NodeComparerHelper.copyFormat(spec.getSource(), view.getSettings(), true);
        applySeriesStyle(model.getDiagramSheet(), spec.getColorMode(), spec.getChartType());
        applyTrendline(spec, view);
        // With a title, a title element is added as a connector. Without one, the chart model's
        // visible flag is set to true instead.
        if (spec.getTitle() != null) {
            model.addConnector(createTitle(spec.getTitle(), view.getChartModel()));
        } else {
            view.getChartModel().setVisible(true);
        }
        return shape;
    }

    /**
     * Positions the sheet canvas from the color mode's four fill values as ratios of the frame
     * size and copies the color mode's format into the sheet extras. The axis value is applied
     * only when the axis is enabled and the chart type is not 9.
     */
    private void applySeriesStyle(DiagramSheet sheet, ColorModeType colorMode, int chartType) {
        sheet.setCanvas(convertFormat(colorMode.getFillA(), colorMode.getFillB(), colorMode.getFillC(), colorMode.getFillD(), colorMode.getSource()));
        NodeComparerHelper.copyFormat(colorMode.getSource(), sheet.getExtras());
        if (colorMode.getSeriesFlags().isAxisEnabled() && chartType != 9) {
            sheet.getContext().getOptions().setValue(colorMode.getSeriesFlags().getAxisValue());
        }
    }

    /**
     * Builds a fresh view for the mapped chart type, passing the document version when a Document2
     * is found in the frame's context and -1 otherwise. Then it adjusts raw series-format entries:
     * stacked or percent options set entries 17 and the minor unit mode (2 when stacked, 1 for
     * percent only), except for types 7 and 4. Type 4 sets entry 31 to 0 and type 7 sets it to 2.
     */
    private DiagramView createLayout(int chartType, SeriesOptions options) throws Exception {
        DiagramView view = new DiagramView();
        int mapped = NodeComparerHelper.mapChartType(chartType, options, dataContext);
        Document2 document;
        new ParseContext().configure(view, mapped, (document = TypeUtil.findOfType(chartFrame.getContext(), Document2.class)) != null ? document.getDocProperties().getVersion() : -1);
        ChartSeriesGroup group;
        FormatProperties format = (group = view.getSeriesGroup()).getSeriesFormat();
        if ((options.isStacked() || options.isPercent()) && chartType != 7 && chartType != 4) {
            format.setRaw(17, 100);
            format.setMinorUnitMode(options.isStacked() ? 2 : 1);
        }
        if (chartType == 4) {
            format.setRaw(31, 0);
        }
        if (chartType == 7) {
            format.setRaw(31, 2);
        }
        // When the options are not hidden and entry 2 exists, the node whose index is stored in
        // entry 2 is removed from the sheet, and the entry is cleared.
        if (!options.isHidden() && group.getSeriesFormat().hasKey(2)) {
            int intValue = (Integer) format.getValue(2);
            view.getChartModel().getDiagramSheet().removeNode(intValue);
            format.setRaw(2, null);
        }
        return view;
    }

    /**
     * Walks the color mode's series and skips any with an empty value reference or no first data
     * point. Each remaining series becomes a ChartSeries in the group for its kind. index rises
     * only for series that are created, so their index and order values run 0, 1, 2 without gaps.
     * Stock labels are applied after all series are added, because they depend on the final series
     * count.
     */
    private void addSeries(ChartSpec spec, EmbeddedChart target) throws Exception {
        IndexedList groups = new IndexedList();
        KeyedList keyed = new KeyedList();
        int index = 0;
        for (SeriesData data : spec.getColorMode().getSeriesList()) {
            SeriesData series;
            if (StringChecks.isNotEmpty((series = data).getValueRef())) {
                ChartSeriesGroup group = createSeriesFormat(series, spec, target.getView(), groups, keyed);
                SeriesDataPoint element;
                if ((element = spec.getColorMode().getSeriesPoint(series, 0, true)) != null) {
                    // With treatEmptyAsZero set, any text that does not parse counts as 0.0, so
                    // this array is never null.
                    double[] values = readCellValues(spec.getCellTable(), series.getValueRef(), true);
                    double[] xValues = null;
                    double[] yValues = null;
                    // Kind 2 with a secondary reference takes y values from the secondary
                    // reference and x values from the category reference. If any category cell is
                    // not numeric, that read returns null and x falls back to 1..n: three y values
                    // give x = {1, 2, 3}.
                    if (series.getKind() == 2 && StringChecks.isNotEmpty(series.getSecondaryRef())) {
                        yValues = readCellValues(spec.getCellTable(), series.getSecondaryRef(), true);
                        if ((xValues = readCellValues(spec.getCellTable(), element.getCategoryRef(), false)) == null) {
                            xValues = new double[yValues.length];
                            for (int i1 = 0; i1 < yValues.length; i1++) {
                                xValues[i1] = i1 + 1;
                            }
                        }
                    }
                    String name = readCellString(spec.getCellTable(), series.getNameRef());
                    SeriesFactory factory = target.getFactory();
                    ChartSeries chartSeries;
                    // Without y values, categories come from the category reference as strings,
                    // from the secondary reference as numbers, or else as generated names.
                    if (yValues == null) {
                        if (StringChecks.isNotEmpty(element.getCategoryRef())) {
                            chartSeries = factory.create(group, name, readCellStrings(spec.getCellTable(), element.getCategoryRef()), values);
                        } else if (StringChecks.isNotEmpty(series.getSecondaryRef())) {
                            chartSeries = factory.create(group, name, readCellValues(spec.getCellTable(), series.getSecondaryRef(), true), values);
                        } else {
                            chartSeries = factory.create(group, name, createCategoryNames(values.length), values);
                        }
                    } else {
                        chartSeries = factory.create(group, name, xValues, yValues, values);
                    }
                    applySeriesPoints(series, chartSeries);
                    chartSeries.setIndex(index);
                    chartSeries.setOrder(index);
                    index++;
                    // For kinds that NodeComparerHelper does not report as supported, the series
                    // text format is set to null.
                    if (!NodeComparerHelper.isSupportedType(series.getKind())) {
                        chartSeries.getTextProperties().getFormat().setNull(null);
                    }
                    if (spec.getColorMode().getSeriesFlags().getHeaderFlag() != 0) {
                        chartSeries.setTitle(true);
                    }
                }
            }
        }
        applyStockLabels(groups);
    }

    /**
     * Builds one label per value from the "Category {0}" pattern, passing the one-based index, so
     * a count of 3 yields three labels for the indexes 1, 2 and 3.
     */
    private static String[] createCategoryNames(int count) {
        String[] names = new String[count];
        for (int i1 = 0; i1 < count; i1++) {
            names[i1] = StringFormatter.format("Category {0}", Integer.valueOf(i1 + 1));
        }
        return names;
    }

    // Names the series of the group of kind 10 by their count (three or four series).
    private static void applyStockLabels(IndexedList<ChartSeriesGroup> groups) {
        ChartSeriesGroup group;
        // groups holds at most one group per kind, so this is the single group built for kind 10,
        // if any. Counts other than 3 and 4 leave the names as they are.
        if ((group = groups.get(10)) != null) {
            if (group.getSeriesCollection().getCount() == 3) {
                group.getSeriesCollection().getSeries(0).setName("Low");
                group.getSeriesCollection().getSeries(1).setName("High");
                group.getSeriesCollection().getSeries(2).setName("Close");
                return;
            }
            if (group.getSeriesCollection().getCount() == 4) {
                group.getSeriesCollection().getSeries(0).setName("Open");
                group.getSeriesCollection().getSeries(1).setName("Low");
                group.getSeriesCollection().getSeries(2).setName("High");
                group.getSeriesCollection().getSeries(3).setName("Close");
            }
        }
    }

    /**
     * Creates the group for a series kind once and caches it in groups, so later series of the
     * same kind reuse it. A separate layout is built for the kind and its first shape is moved
     * into the target view. keyed maps a group key, with "" used for an empty key, to the first
     * group made with that key. Only that first group copies its sheet nodes into the view and
     * gets series options. Later groups sharing the key copy raw entries 0, 1 and 2 from it
     * instead.
     */
    private ChartSeriesGroup createSeriesFormat(SeriesData data, ChartSpec spec, DiagramView view, IndexedList<ChartSeriesGroup> groups, KeyedList<ChartSeriesGroup> keyed) throws Exception {
        if (!groups.containsKey(data.getKind())) {
            DiagramView localView;
            DiagramSheet sheet;
            ChartSeriesGroup group = (sheet = (localView = createLayout(data.getKind(), spec.getColorMode().getSeriesFlags())).getChartModel().getDiagramSheet()).getFirstShape();
            view.getChartModel().getDiagramSheet().addShape(group);
            String key = StringChecks.isNotEmpty(data.getGroupKey()) ? data.getGroupKey() : "";
            if (!keyed.containsKey(key)) {
                for (ChartElement element : sheet.getNodes()) {
                    view.getChartModel().getDiagramSheet().addNode(element);
                }
                applySeriesOptions(data, spec, group);
                keyed.set(key, group);
            } else {
                FormatProperties source = keyed.get(key).getSeriesFormat();
                FormatProperties target;
                (target = group.getSeriesFormat()).setRaw(0, source.getValue(0));
                target.setRaw(1, source.getValue(1));
                target.setRaw(2, source.getValue(2));
            }
            // The temporary sheet is cleared once its shape and nodes have been taken.
            sheet.clear();
            // Groups of kind 4 get extra format entries from the color mode. Entry 6 holds an
            // AxisTick when the trendline flag is set. Entry 25 holds an up/down TickPair when
            // either flag is set. Each side of the pair is enabled only if its copied format is
            // not null.
            if (group.getKind() == 4) {
                if (StringChecks.isNotEmpty(spec.getColorMode().getTrendlineFlag())) {
                    AxisTick tick = new AxisTick();
                    NodeComparerHelper.copyFormat(spec.getColorMode().getTrendlineSource(), tick);
                    group.getSeriesFormat().setRaw(6, tick);
                }
                if (StringChecks.isNotEmpty(spec.getColorMode().getUpFlag()) || StringChecks.isNotEmpty(spec.getColorMode().getDownFlag())) {
                    TickPair pair = new TickPair();
                    NodeComparerHelper.copyFormat(spec.getColorMode().getUpSource(), pair.getUp());
                    NodeComparerHelper.copyFormat(spec.getColorMode().getDownSource(), pair.getDown());
                    pair.getUp().setFill(null);
                    pair.getDown().setFill(null);
                    pair.setUpEnabled(!pair.getUp().isNull());
                    pair.setDownEnabled(!pair.getDown().isNull());
                    group.getSeriesFormat().setRaw(25, pair);
                }
            }
            groups.set(data.getKind(), group);
        }
        return groups.get(data.getKind());
    }

    /**
     * Formats the group's first three elements from the series' data points 0, 1 and 2. A missing
     * point only sets the element's selected flag (see applyDataPointFormat). Chart type 1 copies
     * interval values from the second point into entries 11 and 17, and entry 17 only when neither
     * stacked nor percent is set. Percent charts other than types 7 and 4 give the second element
     * the "0%" number format.
     */
    private void applySeriesOptions(SeriesData data, ChartSpec spec, ChartSeriesGroup group) {
        SeriesDataPoint value = (spec.getColorMode()).getSeriesPoint(data, 0, false);
        SeriesDataPoint secondary = spec.getColorMode().getSeriesPoint(data, 1, false);
        SeriesDataPoint tertiary = spec.getColorMode().getSeriesPoint(data, 2, false);
        ChartElement first = NodeComparerHelper.getElement(group, 0);
        ChartElement second = NodeComparerHelper.getElement(group, 1);
        ChartElement third = NodeComparerHelper.getElement(group, 2);
        applyDataPointFormat(value, first);
        applyDataPointFormat(secondary, second);
        applyDataPointFormat(tertiary, third);
        if (spec.getChartType() == 1) {
            group.getSeriesFormat().setRaw(11, secondary.getFormat().getIntervalValue());
            if (!spec.getColorMode().getSeriesFlags().isStacked() && !spec.getColorMode().getSeriesFlags().isPercent()) {
                group.getSeriesFormat().setRaw(17, secondary.getFormat().getIntervalLabel());
            }
        }
        if (spec.getColorMode().getSeriesFlags().isPercent() && spec.getChartType() != 7 && spec.getChartType() != 4) {
            second.setNumberFormat(new NamedSetting());
            second.getStyle().setName("0%");
        }
    }

    /**
     * Copies one data point's title, text and font formats, visibility, position, spacing,
     * alignment, range, angle, fill and border onto the element. A null element is skipped. A null
     * point leaves the element with its selected flag set.
     */
    private void applyDataPointFormat(SeriesDataPoint point, ChartElement element) {
        if (element == null) {
            return;
        }
        if (point == null) {
            element.setSelectedFlag(true);
            return;
        }
        element.setTitle(createTitle(point.getTitle(), element));
        AxisReader.applyLabelRotation(element);
        NodeComparerHelper.copyFormat(point.getSource(), element.getTextFormat());
        NodeComparerHelper.copyFormat(point.getSource().getFillSource(), element.getPaint().getFont());
        LabelFormat format = point.getFormat();
        element.setSelectedFlag(!format.isHidden());
        element.getLayout().setPosition(NodeComparerHelper.findPosition(point, dataContext));
        // A NaN spacing sets the value flag instead. The flag then blocks the divisor step below,
        // so a positive scale divisor only applies when a spacing was given.
        if (!Double.isNaN(format.getSpacing())) {
            element.getLineSpacingFormat().setSpacingValue(format.getSpacing());
        } else {
            element.setValueFlag(true);
        }
        if (format.getScaleDivisor() > 0 && !element.isValueFlag()) {
            element.setSpacing(element.getValueLength() / format.getScaleDivisor());
        }
        element.setMarkerX(toAlignment(format.getHorizontalLeft(), format.getHorizontalRight()));
        element.setMarkerY(toAlignment(format.getVerticalTop(), format.getVerticalBottom()));
        element.getStyle3().setMode(format.isInverted() ? 0 : 1);
        if (!Double.isNaN(format.getMaxValue())) {
            element.getStyle3().setMaximum(new StyleNode(format.getMaxValue()));
        }
        if (!Double.isNaN(format.getMinValue())) {
            element.getStyle3().setMinimum(new StyleNode(format.getMinValue()));
        }
        // The angle is read as a sentinel: Double.MAX_VALUE maps to mode 1, its negative to mode
        // 2, and zero to mode 0. Any other angle, such as 45.0, maps to mode 3 and is stored as
        // the scale.
        if (DoubleUtils.isEqual(format.getAngle(), Double.MAX_VALUE)) {
            element.setAngle(1);
        } else if (DoubleUtils.isEqual(format.getAngle(), -1.7976931348623157E308)) {
            element.setAngle(2);
        } else if (DoubleUtils.isZero(format.getAngle())) {
            element.setAngle(0);
        } else {
            element.setAngle(3);
            element.setScale(format.getAngle());
        }
        element.setFillFormat(convertFormat(point.getFill()));
        element.setBorderFormat(convertFormat(point.getBorderFormat()));
        String text;
        if ((text = point.getText()) != null) {
            element.getSeriesFormat().setCachedText(text);
        }
    }

    /**
     * Wraps a format source in a FillFormat; a null source gives null, so callers can pass absent
     * fills or borders directly.
     */
    private static FillFormat convertFormat(FormatSource source) {
        if (source == null) {
            return null;
        }
        FillFormat fill = new FillFormat();
        NodeComparerHelper.copyFormat(source, fill.getFormat());
        return fill;
    }

    /**
     * Builds a title element for the descriptor, or null when there is no label. Text is set only
     * when the label text is not empty. Font formatting goes to the first paragraph's run when the
     * title has its own format, otherwise to the default format's font. Only the left and top
     * offsets position the title, since right and bottom are passed as NaN.
     */
    private TitleElement createTitle(PositionedLabel label, ShapeDescriptor descriptor) {
        if (label == null) {
            return null;
        }
        TitleElement title = new TitleElement(descriptor);
        if (StringChecks.isNotEmpty(label.getLabel())) {
            title.setText(label.getLabel());
        }
        NodeComparerHelper.copyFormat(label.getSource(), title.getFormat());
        FontFormat fontSource = title.getFormatOrNull() == null ? title.getDefaultFormat().getFont() : ((TextParagraph) title.getFormatOrNull().getBody().getParagraphs().get(0)).getRun().getFont();
        NodeComparerHelper.copyFormat(label.getSource().getFillSource(), fontSource);
        title.setFill(convertFormat(label.getLeftOffset(), label.getTopOffset(), Double.NaN, Double.NaN, label.getSource()));
        return title;
    }

    /**
     * True only when the raw property exists and is Boolean true; a raw value of another type
     * would fail the cast.
     */
    private static boolean isFlagSet(FormatSource source, int flag) {
        Object value;
        if ((value = source.getPropertyBag().getRaw(flag)) != null && (Boolean) value) {
            return true;
        }
        return false;
    }

    /**
     * Turns absolute offsets into ratios of the frame size: left 50 on a frame 200 wide gives a
     * left ratio of 0.25. Property flag 1 suppresses left/top and flag 2 suppresses right/bottom.
     * A NaN offset or a zero frame dimension leaves that ratio unset. When no ratio was set the
     * result is null. Otherwise the offsets are reset to 0.
     */
    private Canvas2 convertFormat(double left, double top, double right, double bottom, FormatSource source) {
        Canvas2 canvas = new Canvas2();
        if (!isFlagSet(source, 1)) {
            if (!Double.isNaN(left) && !DoubleUtils.isZero(chartFrame.getWidth())) {
                canvas.setLeftRatio(left / chartFrame.getWidth());
            }
            if (!Double.isNaN(top) && !DoubleUtils.isZero(chartFrame.getHeight())) {
                canvas.setTopRatio(top / chartFrame.getHeight());
            }
        }
        if (!isFlagSet(source, 2)) {
            if (!Double.isNaN(right) && !DoubleUtils.isZero(chartFrame.getWidth())) {
                canvas.setRightRatio(right / chartFrame.getWidth());
            }
            if (!Double.isNaN(bottom) && !DoubleUtils.isZero(chartFrame.getHeight())) {
                canvas.setBottomRatio(bottom / chartFrame.getHeight());
            }
        }
        if (canvas.isEmpty()) {
            return null;
        }
        canvas.setOffsetX(0);
        canvas.setOffsetY(0);
        return canvas;
    }

    /**
     * Clears the chart model's trendline style when the spec has none. Otherwise it installs a
     * visible style with a mapped position. Only position 0 gets an explicit layout from the
     * left/top values. The title font is made bold when the copied font is not valid.
     */
    private void applyTrendline(ChartSpec spec, DiagramView view) {
        if (spec.getTrendline() == null) {
            view.getChartModel().setTrendline((TrendlineStyle) null);
            return;
        }
        TrendlineStyle style;
        (style = new TrendlineStyle(view.getChartModel())).isVisible(true);
        view.getChartModel().setTrendline(style);
        style.setPosition(NodeComparerHelper.mapTrendlinePosition(spec.getTrendline().getPosition(), dataContext));
        if (spec.getTrendline().getPosition() == 0) {
            style.setLayout(convertFormat(spec.getTrendline().getLeft(), spec.getTrendline().getTop(), Double.NaN, Double.NaN, spec.getTrendline().getSource()));
        }
        if (spec.getSource().getFillSource() != null) {
            NodeComparerHelper.copyFormat(spec.getSource().getFillSource(), style.getTitle().getFont());
            if (!style.getTitle().getFont().isValid()) {
                style.getTitle().getParagraph().getRun().setBold(true);
            }
        }
        NodeComparerHelper.copyFormat(spec.getSource(), style.getFormat());
    }

    /**
     * Styles the series as a whole, then adds a CellStyle and label format for each point in point
     * groups that have a label reference. index counts points across all groups, including skipped
     * ones, so styles land on the right point. For groups of 2 points without a label reference
     * and then 3 with one, styles go to indexes 2, 3 and 4.
     */
    private void applySeriesPoints(SeriesData data, ChartSeries series) {
        ChartSeriesGroup group = series.getGroup();
        applyDataPointStyle(data.getFillSource(), series.getTextProperties());
        // The label format source is the series label source when it carries a source, else the
        // series' own source.
        applyLabelFormat(data.getSource(), data.getLabelSource() != null && data.getLabelSource().getSource() != null ? data.getLabelSource().getSource() : data.getSource(), data, series.getPoints().getOptions(), group.getKind());
        if (series.getPoints().getOptions().getCount() > 0) {
            series.setHasPoints(true);
        }
        if (group.getKind() == 11) {
            group.getSeriesFormat().setRaw(16, NodeComparerHelper.mapPointType(data.getFillSource().getLabelFormat().getValue()));
        }
        int index = 0;
        for (PointGroup pointGroup : data.getPoints()) {
            PointGroup points;
            if (!StringChecks.isNotEmpty((points = pointGroup).getLabelRef())) {
                index += points.getCount();
                continue;
            }
            // Series-level properties are merged into each point group's properties before its
            // points are styled.
            points.getSource().getPropertyBag().add(data.getSource().getPropertyBag());
            for (int i1 = 0; i1 < points.getCount(); i1++) {
                CellStyle style;
                (style = new CellStyle(group)).setIndex(index);
                style.getProperties().put(5, new AxisTick());
                applyDataPointStyle(points, style);
                series.getPointList().add(style);
                series.setHasPoints(true);
                DataLabel label = series.getPoints().getPoint(index);
                FormatSource source = points.getLabelSource() != null && points.getLabelSource().getSource() != null ? points.getLabelSource().getSource() : points.getSource();
                applyLabelFormat(points.getSource(), source, points.getLabelSource(), label.getFormat(), group.getKind());
                index++;
            }
        }
    }

    /**
     * Applies bold picture-fill font, marker and visibility options to the pair. When the label
     * has text, it stores that text as a disabled named setting under key 5.
     */
    private void applyLabelFormat(FormatSource source, FormatSource labelSource, LabelSource label, Pair pair, int kind) {
        applyPictureFill(labelSource, pair);
        applyPointOptions(source, pair, kind);
        String text;
        if (label != null && (text = label.getText()) != null) {
            NamedSetting setting;
            (setting = new NamedSetting()).setName(text);
            setting.setEnabled(false);
            pair.put(5, setting);
        }
    }

    private static void applyPictureFill(FormatSource source, Pair pair) {
        if (source == null) {
            return;
        }
        ChangeEvent change;
        // Only a non-null fill source with at least one entry produces a picture fill, stored
        // under key 17.
        if ((change = source.getFillSource()) != null && change.getCount() != 0) {
            PictureFill fill = new PictureFill();
            NodeComparerHelper.copyFormat(change, fill.getFont());
            fill.getParagraph().getRun().setBold(true);
            pair.put(17, fill);
            return;
        }
    }

    private void applyPointOptions(FormatSource source, Pair pair, int kind) {
        if (source == null) {
            return;
        }
        PointFormat format;
        // Style 1 sets key 10, style 2 sets key 12, style 3 sets both, and any other style sets
        // both to false. Marker shape and size are always written. Custom text is written only
        // when not empty. A color is written only when the mapping does not return -1.
        switch ((format = new PointFormat(source.getPropertyBag())).getStyle()) {
            case 1:
                pair.put(10, Boolean.TRUE);
                break;
            case 2:
                pair.put(12, Boolean.TRUE);
                break;
            case 3:
                pair.put(12, Boolean.TRUE);
                pair.put(10, Boolean.TRUE);
                break;
            default:
                pair.put(12, Boolean.FALSE);
                pair.put(10, Boolean.FALSE);
        }
        pair.put(8, format.getMarkerShape());
        pair.put(9, format.getMarkerSize());
        if (StringChecks.isNotEmpty(format.getCustomText())) {
            pair.put(6, format.getCustomText());
        }
        int mapped;
        if ((mapped = NodeComparerHelper.mapColor(format.getColorRef(), kind, dataContext)) != -1) {
            pair.put(2, mapped);
        }
    }

    /**
     * Copies the point group's format onto the style and sets spacing only when it is positive.
     * Label position 2 turns on entry 23 and builds a marker with a mapped symbol, an integer size
     * and a width-1 line. Position 0 turns entry 23 off and sets symbol 5. Other positions leave
     * the marker alone.
     */
    private static void applyDataPointStyle(PointGroup points, CellStyle style) {
        if (points.getSource() == null) {
            return;
        }
        NodeComparerHelper.copyFormat(points.getSource(), style.getFormat());
        if (points.getLabelFormat().getSpacing() > 0) {
            style.setSpacing(points.getLabelFormat().getSpacing());
        }
        MarkerInfo marker = style.getMarkerInfo();
        if (points.getLabelFormat().getPosition() == 2) {
            style.getPointFormat().getSeriesFormat().setRaw(23, Boolean.TRUE);
            marker.setSymbol(NodeComparerHelper.mapSymbol(points.getLabelFormat().getSymbol()));
            marker.setSize((int) points.getLabelFormat().getSize());
            marker.getFillStyle().put(2, new AxisTick());
            NodeComparerHelper.copyFormat(points.getSource(), marker.getFillSource());
            marker.getFillSource().getLine().setWidth(1);
        }
        if (points.getLabelFormat().getPosition() == 0) {
            style.getPointFormat().getSeriesFormat().setRaw(23, Boolean.FALSE);
            marker.setSymbol(5);
        }
        // Only for point kind 6 with line bounds type 3 and marker symbol 5: the fill is replaced
        // by an empty HandleList and the line cap is taken from the format.
        if (style.getPointFormat().getKind() == 6 && style.getFormat().getLine().getBounds().getType() == 3 && style.getMarkerInfo().getSymbol() == 5) {
            style.getFormat().setFill(new HandleList());
            style.getFormat().getLine().setCap(style.getFormat().getCap());
        }
    }

    /**
     * Neither side gives 3, both give 0, left only gives 1, right only gives 2.
     */
    private static int toAlignment(boolean left, boolean right) {
        if (!left && !right) {
            return 3;
        }
        if (left && right) {
            return 0;
        }
        if (left) {
            return 1;
        }
        return 2;
    }

    /**
     * Reads the text of the single cell named by the reference, using the high half of the packed
     * value as the row and the low half as the column. Text is taken with toString(70) and passed
     * through StringFormatter.decode.
     */
    private static String readCellString(CellTable table, String reference) throws Exception {
        long packed = parseCellReference(reference);
        long row = packed;
        CellRow cellRow = table.getRow((int) (packed >> 32));
        long col = packed;
        return StringFormatter.decode(cellRow.getCell((int) packed).getText().toString(70));
    }

    /**
     * Reads one string per row from the range's start column only. The array has one more slot
     * than getRowSpan returns, and entry i comes from the start row plus i, after normalize orders
     * the corners. A wider range still reads a single column.
     */
    private static String[] readCellStrings(CellTable table, String reference) throws Exception {
        CellRange range;
        (range = parseCellRange(reference)).normalize();
        String[] values = new String[range.getRowSpan() + 1];
        long start = range.getStart();
        for (int i = 0; i < values.length; i++) {
            long l = start;
            CellRow cellRow = table.getRow((int) (start >> 32) + i);
            long l1 = start;
            values[i] = cellRow.getCell((int) start).getString();
        }
        return values;
    }

    /**
     * Parses each cell string as a double. When treatEmptyAsZero is set, NaN results become 0.0.
     * Otherwise the first NaN makes the whole result null, which callers use as a signal that the
     * range is not numeric.
     */
    private static double[] readCellValues(CellTable table, String reference, boolean treatEmptyAsZero) throws Exception {
        String[] texts;
        double[] values = new double[(texts = readCellStrings(table, reference)).length];
        for (int i = 0; i < values.length; i++) {
            values[i] = NumberFormatter2.parseDouble(texts[i]);
            values[i] = Double.isNaN(values[i]) && treatEmptyAsZero ? 0.0 : values[i];
            if (Double.isNaN(values[i])) {
                return null;
            }
        }
        return values;
    }

    private static CellRange parseCellRange(String reference) {
        String[] parts;
        // A reference without ':' is a single cell, so the range starts and ends at the same cell.
        // Each packed long is split into its low column and high row before CellRange.of.
        long first = parseCellReference((parts = StringFormatter.split(reference, ':'))[0]);
        long last = parts.length == 1 ? first : parseCellReference(parts[1]);
        long l1 = first;
        long l2 = first;
        long l3 = last;
        long l4 = last;
        return CellRange.of((int) first, (int) (first >> 32), (int) last, (int) (last >> 32));
    }

    // Returns the zero-based row in the high 32 bits and the column in the low 32 bits.
    private static long parseCellReference(String reference) {
        RegexMatch match;
        // The reference must match the pattern, or the group lookups have no match to read. The
        // row digits are one-based, so "B3" gives row 2. The column letters are converted by
        // ColumnParser.
        return TypeUtil.pack(ColumnParser.parse((match = cellReferencePattern.match(reference)).getGroups().group(4).getValue()), NumberFormatter2.parseInt(match.getGroups().group(5).getValue()) - 1);
    }
}
