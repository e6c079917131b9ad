/*
 * Turns the chart types of a plot area into series and aggregates of a document, and writes those
 * aggregates back out as chart-type elements. buildSeries walks each chart type in a PlotArea. The
 * first series of a chart type creates an aggregate (StringAlignment) that takes the chart's
 * formatting, and the later series of that chart type join it. Each series then gets its data, its
 * dirty flag, its data labels and an optional series-map entry. finishSeries runs once series
 * exist: it fills empty value lists from cell ranges and resolves shared label titles.
 * buildChartData goes the other way, creating elements through createChartType and setting axis
 * indexes chosen by selectAxes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.elements.Area3DChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.Area3DChart2;
import com.belvovio.comparison.internal.c.a.s.c.elements.AreaVal;
import com.belvovio.comparison.internal.c.a.s.c.elements.BarChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.BarChart2;
import com.belvovio.comparison.internal.c.a.s.c.elements.BubbleChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChartAxis;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChartElementBase;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChildProvider;
import com.belvovio.comparison.internal.c.a.s.c.elements.ContentHolder;
import com.belvovio.comparison.internal.c.a.s.c.elements.DataLabels2;
import com.belvovio.comparison.internal.c.a.s.c.elements.ElementAccessor;
import com.belvovio.comparison.internal.c.a.s.c.elements.ElementNode;
import com.belvovio.comparison.internal.c.a.s.c.elements.ElementVisitor;
import com.belvovio.comparison.internal.c.a.s.c.elements.ElementWithProperties;
import com.belvovio.comparison.internal.shapes.core.elements.EndPosition;
import com.belvovio.comparison.internal.c.a.s.c.elements.LineChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.LineChart2;
import com.belvovio.comparison.internal.c.a.s.c.elements.LongValue;
import com.belvovio.comparison.internal.c.a.s.c.elements.ModelSource;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.NumRef;
import com.belvovio.comparison.internal.c.a.s.c.elements.ParagraphContainer2;
import com.belvovio.comparison.internal.c.a.s.c.elements.PieChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.PieChart2;
import com.belvovio.comparison.internal.c.a.s.c.elements.PieChart3;
import com.belvovio.comparison.internal.c.a.s.c.elements.PieChart4;
import com.belvovio.comparison.internal.c.a.s.c.elements.PlanProvider;
import com.belvovio.comparison.internal.c.a.s.c.elements.PlotArea;
import com.belvovio.comparison.internal.shapes.core.elements.RadarChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.ScatterChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapePropertiesProvider;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapePropertiesProvider2;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeStyleProvider;
import com.belvovio.comparison.internal.c.a.s.c.elements.StockChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.SurfaceChart;
import com.belvovio.comparison.internal.c.a.s.c.elements.SurfaceChartGroup;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.ComparatorAdapter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

/**
 * Holds only static helpers and no fields, so all state comes in through the arguments: the
 * document, the plot area and the build or serialization context.
 */
class ChartSeriesBuilder {

    /**
     * A null plot area leaves the document untouched. Otherwise each chart type is processed in
     * order, and clearUnchangedFlags runs once at the end, after every label set is complete.
     */
    public static void buildSeries(DocumentPermissions doc, PlotArea plotArea, BuildContext context) {
        if (plotArea == null) {
            return;
        }

        // One theme context is created per call and shared by every FormatApplier and StyleApplier
        // call in the loops below, so all chart types resolve theme values the same way.
        ThemeContext themeCtx = context.getThemeSource().createContext();

        // The loop uses an index, not an iterator, because the position i is itself an input to
        // ChartTypeMapper.resolveSeriesIndex.
        for (int i = 0; i < plotArea.getChartTypes().size(); ++i) {
            ElementNode element = (ElementNode) ((NamedObject) plotArea.getChartTypes().get_Item(i)).getElement();
            // Both locals are reset for each chart type. owner stays null until that chart type's
            // first series creates its aggregate, so each chart type gets its own aggregate. first
            // is true only while the first series is processed.
            StringAlignment owner = null;
            boolean first = true;

            for (ChartElementBase series : element.getChildren()) {
                // The series is marked dirty when its layout reference or its plot-area reference
                // resolves to a NumRef with no number cache. A reference that is not a NumRef, or
                // one that has a cache, leaves the flag false. The result is stored on the series
                // after binding.
                boolean dirty = false;
                if (series.getLayout() != null) {
                    NumRef numRef = TypeChecks.cast(series.getLayout().getRef().getElement(), NumRef.class);
                    if (numRef != null && numRef.getNumCache() == null) {
                        dirty = true;
                    }
                }

                if (series.getPlotArea() != null) {
                    NumRef numRef = TypeChecks.cast(series.getPlotArea().getRef().getElement(), NumRef.class);
                    if (numRef != null && numRef.getNumCache() == null) {
                        dirty = true;
                    }
                }

                // A one-element array acts as an out parameter for resolveSeriesIndex.
                int[] secondaryOut = new int[]{0};
                // The raw index comes from the plot area and the chart-type position.
                // resolveAxisIndex then refines it for this particular series into the type passed
                // to the series collection.
                int rawType = ChartTypeMapper.resolveSeriesIndex(plotArea, i, secondaryOut);
                int seriesType = ChartTypeMapper.resolveAxisIndex(rawType, series);
                // This depends only on the chart element and the context, so every series of one
                // chart type gets the same secondary-axis choice.
                boolean secondaryAxis = SeriesBinder.isOnSecondaryAxis(element, context);
                ChartSeries2 resolved;
                // The first series creates the aggregate and copies chart-level settings onto it.
                // The else branch adds every later series of the same chart type to that aggregate
                // instead.
                if (owner == null) {
                    resolved = ((ChartSeriesCollection) doc.getSeriesCollection()).addSeriesToChart(seriesType, secondaryAxis);
                    owner = (StringAlignment) resolved.getAggregateData();
                    TextProperties textProps = owner.getTextProperties();

                    FormatApplier.apply(owner.getBorderFormat(), element.getBottomBorder(), themeCtx);
                    FormatApplier.apply(owner.getFillFormat(), element.getFillColor(), themeCtx);
                    // Only the first entry of the column widths is used. A missing or empty array
                    // passes null to the format applier.
                    FormatApplier.apply(owner.getColumnFormat(), element.getColumnWidths() != null && element.getColumnWidths().length > 0 ? element.getColumnWidths()[0] : null, themeCtx);
                    // The right and left margins fall back to 150 when their border is absent. The
                    // top margin below has no fallback and is only set when a top border exists.
                    owner.setRightMargin(element.getRightBorder() == null ? 150 : element.getRightBorder().getWidth());
                    owner.setLeftMargin(element.getLeftBorder() == null ? 150 : element.getLeftBorder().getWidth());
                    StyleApplier.apply(owner.getParagraphFormat(), element.getParagraphStyle(), themeCtx);
                    if (element.getFontFace() != null) {
                        owner.setFontFace(element.getFontFace().getName());
                    }

                    if (element.getFontSize() != null) {
                        owner.setFontSize(element.getFontSize().getSize());
                    }

                    if (element.getTopBorder() != null) {
                        owner.setTopMargin(element.getTopBorder().getWidth());
                    }

                    if (element.getTextAlign() != null) {
                        owner.setTextAlign(element.getTextAlign().getValue());
                    }

                    if (element.getRowHeight() != null) {
                        textProps.setRowHeight(element.getRowHeight().getHeight());
                    }

                    if (element.getNumberFormat() != null) {
                        owner.setNumberFormat(element.getNumberFormat().getFormatCode());
                    }

                    if (element.getHyperlink() != null) {
                        owner.setHyperlink(element.getHyperlink().getOutlineValue());
                    }

                    if (element.getComment() != null) {
                        owner.setComment(element.getComment().getCommentText());
                    }

                    if (element.getFrameStyle() != null) {
                        owner.setFrameHeight(element.getFrameStyle().getHeight());
                    }

                    if (element.getPageSetup() != null) {
                        // The page-setup scale is narrowed with an int cast before it is stored on
                        // the aggregate.
                        owner.setPageScale((int) element.getPageSetup().getScale());
                    }

                    // The drawing frame and the attributes go onto the aggregate's text
                    // properties. buildChartData later reads the attributes back through the same
                    // TextProperties when it sets the node transform.
                    textProps.setDrawingFrame(element.getDrawingFrame());
                    textProps.applyAttributes(element.getAttributes());
                } else {
                    // Later series are added with their own resolved type and axis flag, but into
                    // the existing owner aggregate.
                    resolved = ((ChartSeriesCollection) doc.getSeriesCollection()).addAggregatedSeries(seriesType, owner, secondaryAxis);
                }

                // Binding fills the new series from the source series element. The cast to
                // ChartSeries on the next line relies on the collection returning that type.
                SeriesBinder.bind(resolved, series, element, context);
                ((ChartSeries) resolved).setDirty(dirty);
                // The series map is optional and is keyed by the value of the series' primary
                // fill. The first series with a given key is stored. A later series with the same
                // key is not stored and is reported through reportDuplicate(null).
                if (context.getSeriesMap() != null) {
                    if (!context.getSeriesMap().containsKey(series.getPrimaryFill().getValue())) {
                        context.getSeriesMap().addItem(series.getPrimaryFill().getValue(), resolved);
                    } else {
                        context.reportDuplicate(null);
                    }
                }

                // The document's secondary-label flag is switched on the first time a series lands
                // on the secondary axis. clearUnchangedFlags may switch it off again at the end.
                if (resolved.isSecondaryAxis()) {
                    if (!doc.hasSecondaryLabels()) {
                        doc.setHasSecondaryLabels(true);
                    }

                    // The labels go into the secondary set, together with whether the chart's axis
                    // ids match a plot-area axis, the child-series count and the first flag.
                    DataLabelBinder.bind(doc.getSecondaryLabels(), series.getDataLabels(), hasMatchingAxis(element, context), resolved.getChildSeries().size(), first);
                } else {
                    // Series on the primary axis bind into the primary label set, with the same
                    // arguments as the secondary case.
                    DataLabelBinder.bind(doc.getPrimaryLabels(), series.getDataLabels(), hasMatchingAxis(element, context), resolved.getChildSeries().size(), first);
                }

                // Clearing the flag here means only the first series of each chart type passes
                // true to DataLabelBinder.
                first = false;
            }

            // Start positions are recorded only when at least one series created an aggregate.
            // Each long value is narrowed to int and added as an index to the aggregate's
            // messages; buildChartData turns these back into end-position values.
            if (owner != null && element.getStartPosition() != null) {
                for (LongValue value : element.getStartPosition().getValues()) {
                    owner.getMessages().addIndex((int) value.getValue());
                }
            }
        }

        // The secondary label set is compared with the primary one only after all chart types have
        // been processed, so both sets are complete.
        clearUnchangedFlags(doc);
    }

    /**
     * Walks every series in the collection and fills in values that binding left empty, reading
     * them from cell ranges of the chart data. It then resolves the shared titles of the primary
     * and secondary label sets against that data.
     */
    static void finishSeries(DocumentPermissions doc) {
        Iterator iterator = doc.getSeriesCollection().getSeriesEnumerator();

        try {
            while (iterator.hasNext()) {
                ChartSeries series = (ChartSeries) iterator.next();
                SeriesReferences refs = (SeriesReferences) series.getChildSeries();
                // Effects are resolved from the data-source reference only for a series with
                // source index 0 that has no effects yet and a non-empty reference.
                if (series.getSourceIndex() == 0 && series.getEffects().getCount() == 0 && !StringUtil.isEmpty(series.getDataSourceRef())) {
                    series.getEffects().add(doc.getChartData().resolveRange(series.getDataSourceRef(), false));
                }

                // The first four references are bound only while their value list is still empty,
                // so existing values are not appended twice. The mode numbers passed are 3 for the
                // category reference, 1 for x values, 0 for the name and 2 for y values.
                if (series.getChildSeries().getCategoryCount() == 0 && !StringUtil.isEmpty(refs.getCategoryRef())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 3, series, refs.getCategoryRef());
                }

                if (series.getChildSeries().getXValueCount() == 0 && !StringUtil.isEmpty(refs.getXValueRef())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 1, series, refs.getXValueRef());
                }

                if (series.getChildSeries().getNameRefCount() == 0 && !StringUtil.isEmpty(refs.getNameRef())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 0, series, refs.getNameRef());
                }

                if (series.getChildSeries().getYValueCount() == 0 && !StringUtil.isEmpty(refs.getYValueRef())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 2, series, refs.getYValueRef());
                }

                // References 4 through 9 have no count guard. Each is bound, with its own number
                // as the mode, whenever its reference string is non-empty.
                if (!StringUtil.isEmpty(refs.getRef4())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 4, series, refs.getRef4());
                }

                if (!StringUtil.isEmpty(refs.getRef5())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 5, series, refs.getRef5());
                }

                if (!StringUtil.isEmpty(refs.getRef6())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 6, series, refs.getRef6());
                }

                if (!StringUtil.isEmpty(refs.getRef7())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 7, series, refs.getRef7());
                }

                if (!StringUtil.isEmpty(refs.getRef8())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 8, series, refs.getRef8());
                }

                if (!StringUtil.isEmpty(refs.getRef9())) {
                    bindSeriesValues((ChartOptions) doc.getChartData(), 9, series, refs.getRef9());
                }

                // The data-label range is read through a LabelElement cast, and the cells are
                // fetched with getCellRange(range, true, false).
                if (!StringUtil.isEmpty(TypeChecks.cast(series.getDataLabels(), LabelElement.class).getRange())) {
                    ItemList points = ((ChartOptions) doc.getChartData()).getCellRange(TypeChecks.cast(series.getDataLabels(), LabelElement.class).getRange(), true, false);
                    // Only as many labels as there are cells get a point. For example, 5 labels
                    // and 3 cells give count 3, so labels 3 and 4 are left unchanged and no extra
                    // cells are used.
                    int count = MathUtil.min(series.getDataLabels().getCount(), points.size());

                    for (int i = 0; i < count; ++i) {
                        series.getDataLabels().getLabel(i).setPoint((Point2D3) points.get_Item(i));
                    }
                }
            }
        } finally {
            // The enumerator is disposed in the finally block when it implements Disposable, even
            // if a cast or a bind inside the loop throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // A non-empty primary set with a shared title has that title resolved. The level of the
        // first item picks the overload: a level of 2 calls the depth variant with 2, while 0 or
        // less calls the variant that takes false.
        if (doc.getPrimaryLabels() != null && doc.getPrimaryLabels().size() > 0 && doc.getPrimaryLabels().hasSharedTitle()) {
            String title = ((MarkupNode) doc.getPrimaryLabels()).getSharedTitle();
            int depth = ((MarkupItem) doc.getPrimaryLabels().getItem(0)).getSettings().getLevel();
            if (depth > 0) {
                DataLabelBinder.bind(doc.getPrimaryLabels(), title, (ChartOptions) doc.getChartData(), depth);
            } else {
                DataLabelBinder.bind(doc.getPrimaryLabels(), title, (ChartOptions) doc.getChartData(), false);
            }
        }

        // The secondary set is resolved by the same rule, independently of the primary set.
        if (doc.getSecondaryLabels() != null && doc.getSecondaryLabels().size() > 0 && doc.getSecondaryLabels().hasSharedTitle()) {
            String title = ((MarkupNode) doc.getSecondaryLabels()).getSharedTitle();
            int depth = ((MarkupItem) doc.getSecondaryLabels().getItem(0)).getSettings().getLevel();
            if (depth > 0) {
                DataLabelBinder.bind(doc.getSecondaryLabels(), title, (ChartOptions) doc.getChartData(), depth);
            } else {
                DataLabelBinder.bind(doc.getSecondaryLabels(), title, (ChartOptions) doc.getChartData(), false);
            }
        }

    }

    /**
     * Fetches the range with getCellRange(range, false, false) and adds the i-th cell to the
     * mode-specific list of the i-th point of the child series. An empty range adds nothing. The
     * index is widened to long with its low 32 bits kept, so 7 stays 7L.
     */
    private static void bindSeriesValues(ChartOptions source, int mode, ChartSeries2 series, String range) {
        ItemList cells = source.getCellRange(range, false, false);

        for (int i = 0; i < cells.size(); ++i) {
            PointLabelBinder.bind(series.getChildSeries().getPointAt(i & 0xffffffffL), mode).add((Point2D3) cells.get_Item(i));
        }

    }

    // True when the chart has two or four axis ids and a ChartAxis of the plot area carries the first or second one.
    static boolean hasMatchingAxis(ElementNode chart, BuildContext context) {
        // Any part count other than 2 or 4 returns false without scanning the axes. Even with 4
        // parts, only the first and second part ids are compared.
        if (chart.getParts().length != 2 && chart.getParts().length != 4) {
            return false;
        }
        // The plot-area axes come from the context, not from the chart element. Entries that are
        // not a ChartAxis are skipped, and the first id match returns at once.
        Iterator iterator = context.getPlotArea().getAxes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                ElementAccessor view = (ElementAccessor) ((NamedObject) iterator.next()).getElement();
                if (TypeChecks.isInstance(view, ChartAxis.class)) {
                    if (view.getRunProperties().getId() == chart.getFirstPart().getId()) {
                        return true;
                    }

                    if (view.getRunProperties().getId() == chart.getSecondPart().getId()) {
                        return true;
                    }
                }
            }

            return false;
        } finally {
            // The enumerator is disposed even on the early true returns, because those returns
            // pass through the finally block.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * When secondary labels are present, compares them with the primary set. If they match, the
     * secondary shared title is cleared and the flag is turned off. For example, primary keys
     * [1,2] and secondary keys [1,2] with no shared titles match; secondary keys [1,3] keep the
     * secondary set.
     */
    private static void clearUnchangedFlags(DocumentPermissions doc) {
        if (doc.hasSecondaryLabels()) {
            boolean sharedMatch = true;
            // Titles are compared only when both sets have one. When only one set has a title, the
            // next check catches the mismatch through the unequal hasSharedTitle flags.
            if (doc.getPrimaryLabels().hasSharedTitle() && doc.getSecondaryLabels().hasSharedTitle() && !StringUtil.equals(((MarkupNode) doc.getPrimaryLabels()).getSharedTitle(), ((MarkupNode) doc.getSecondaryLabels()).getSharedTitle())) {
                sharedMatch = false;
            }

            // The sets must also be the same size. This check runs before the position-by-position
            // loop, so that loop can index the secondary set with the primary set's indexes.
            if (doc.getPrimaryLabels().hasSharedTitle() != doc.getSecondaryLabels().hasSharedTitle() || doc.getPrimaryLabels().size() != doc.getSecondaryLabels().size()) {
                sharedMatch = false;
            }

            if (sharedMatch) {
                for (int i = 0; i < doc.getPrimaryLabels().size(); ++i) {
                    // Keys are compared position by position, and the first difference stops the
                    // scan.
                    if (TypeChecks.cast(doc.getPrimaryLabels().getItem(i), MarkupItem.class).getKey() != TypeChecks.cast(doc.getSecondaryLabels().getItem(i), MarkupItem.class).getKey()) {
                        sharedMatch = false;
                        break;
                    }
                }
            }

            if (sharedMatch) {
                TypeChecks.cast(doc.getSecondaryLabels(), MarkupNode.class).clearSharedTitle();
                doc.setHasSecondaryLabels(false);
            }
        }

    }

    /**
     * Rebuilds chart-type elements from the document held by target. With aggregates, each one
     * becomes a chart element with its sorted series, styles and axis indexes. With none, a single
     * element is built from the target's own type on the primary axes. Formatting uses the
     * serialization context reached through map.
     */
    public static void buildChartData(PdfOptions target, PlotArea plotArea, IdGenerator map) {
        DocumentPermissions doc = target.getPermissions();
        PptxSerializationContext ctx = map.getOwner().getContext();
        if (doc.getAggregates().size() > 0) {
            Iterator iterator = doc.getAggregates().getSeriesEnumerator();
            try {
                while (iterator.hasNext()) {
                    StringAlignment series = (StringAlignment) iterator.next();
                    TextProperties textProps = series.getTextProperties();
                    // The family comes from the aggregate's type. The sub-type comes from the
                    // aggregate's first series, and createChartType uses it only for families 29
                    // to 47.
                    ElementNode node = createChartType(series.getType(), series.getSeriesCollection().getSeriesAt(0).getType(), plotArea);
                    // A copy of the aggregate's series is sorted by ascending getOrder, so orders
                    // 3, 1, 2 are bound as 1, 2, 3 whatever their order in the collection.
                    ItemList output = new ItemList<>(series.getSeriesCollection());
                    output.sort(new ComparatorAdapter() {
                        public int compareSeries(ChartSeries2 a, ChartSeries2 b) {
                            return a.getOrder() - b.getOrder();
                        }

                        @Override
                        public int compareObjects(Object a, Object b) {
                            return compareSeries((ChartSeries2) a, (ChartSeries2) b);
                        }
                    });
                    Iterator entries = output.getEnumerator();
                    try {
                        while (entries.hasNext()) {
                            ChartSeries2 entry = (ChartSeries2) entries.next();
                            // checkChildIndex on the node supplies the target child element that
                            // matches each series' type.
                            SeriesBinder.bind(entry, node.checkChildIndex(entry.getType()), node, map);
                        }
                    } finally {
                        if (TypeChecks.isInstanceOf(entries, Disposable.class)) {
                            ((Disposable) entries).dispose();
                        }
                    }

                    // Each aggregate-level format is written only when the aggregate reports
                    // having it and the node supports the matching interface. For example, the
                    // border format goes to the section properties of a ParagraphContainer2.
                    if (series.hasSectionStyle() && TypeChecks.isInstance(node, ParagraphContainer2.class)) {
                        FormatApplier.apply(series.getBorderFormat(), TypeChecks.cast(node, ParagraphContainer2.class).getSectionProperties(), ctx);
                    }

                    // The fill format goes to the hi-low lines added on a ShapeStyleProvider, and
                    // the column format goes to those of a ChildProvider.
                    if (series.hasLineStyle() && TypeChecks.isInstance(node, ShapeStyleProvider.class)) {
                        FormatApplier.apply(series.getFillFormat(), TypeChecks.cast(node, ShapeStyleProvider.class).addHiLowLines(), ctx);
                    }

                    if (series.hasChildStyle() && TypeChecks.isInstance(node, ChildProvider.class)) {
                        FormatApplier.apply(series.getColumnFormat(), TypeChecks.cast(node, ChildProvider.class).addHiLowLines(), ctx);
                    }

                    if (TypeChecks.isInstance(node, ShapePropertiesProvider.class)) {
                        TypeChecks.cast(node, ShapePropertiesProvider.class).getShapeProperties().setShapeTransform(series.getShapeTransform());
                    }

                    if (TypeChecks.isInstance(node, ContentHolder.class)) {
                        TypeChecks.cast(node, ContentHolder.class).getContent().setShapeTransform(series.getContentTransform());
                    }

                    // The paragraph format is applied to the up/down bars only when it holds a
                    // value, so an empty format creates no bars.
                    if (TypeChecks.isInstance(node, ShapeStyleProvider.class) && series.getParagraphFormat().hasValue()) {
                        StyleApplier.apply(series.getParagraphFormat(), TypeChecks.cast(node, ShapeStyleProvider.class).addUpDownBars(), ctx);
                    }

                    if (TypeChecks.isInstance(node, ShapePropertiesProvider2.class)) {
                        TypeChecks.cast(node, ShapePropertiesProvider2.class).getShapeProperties().setShapeSize(series.getSizeValue());
                    }

                    // Each of these options applies only to the chart class that carries it: hole
                    // size, overlap and second-pie size.
                    if (TypeChecks.isInstance(node, PieChart4.class)) {
                        TypeChecks.cast(node, PieChart4.class).createHoleSize().setHoleSize(series.getSizeOption());
                    }

                    if (TypeChecks.isInstance(node, BarChart2.class)) {
                        TypeChecks.cast(node, BarChart2.class).addOverlap().setOverlap(series.getDataScale());
                    }

                    if (TypeChecks.isInstance(node, PieChart3.class)) {
                        TypeChecks.cast(node, PieChart3.class).createSecondPieSize().setSecondPieSize(series.getDistance());
                    }

                    if (TypeChecks.isInstance(node, BubbleChart.class)) {
                        BubbleChart bubbleChart = TypeChecks.cast(node, BubbleChart.class);
                        // The negative-bubbles flag is always written for bubble charts. The
                        // size-represents value is written only when it differs from
                        // AreaVal.defaultArea.
                        bubbleChart.addShowNegBubbles().setEnabled(textProps.getNegBubbles());
                        if (series.getRepresents() != AreaVal.defaultArea) {
                            bubbleChart.addSizeRepresents().setRepresents(series.getRepresents());
                        }
                    }

                    if (TypeChecks.isInstance(node, PieChart3.class)) {
                        // PieChart3 nodes come from families 0 and 1. They get both the split
                        // position and the split type from the aggregate.
                        TypeChecks.cast(node, PieChart3.class).createSplitPosition().setSplitPosition(series.getPositionValue());
                        TypeChecks.cast(node, PieChart3.class).createSplitType().setSplitType(series.getDirection());
                    }

                    // Each message entry is written as its index within the first series' child
                    // series, the reverse of the addIndex step in buildSeries. An entry at
                    // position 2 produces the value 2.
                    if (series.getMessages().size() > 0) {
                        EndPosition start = node.getEndPosition();
                        Iterator messages = series.getMessages().getSeriesEnumerator();
                        try {
                            while (messages.hasNext()) {
                                InstantMessenger messenger = (InstantMessenger) messages.next();
                                start.createValue().setValue(series.getSeriesCollection().getSeriesAt(0).getChildSeries().indexOf(messenger) & 0xffffffffL);
                            }
                        } finally {
                            if (TypeChecks.isInstanceOf(messages, Disposable.class)) {
                                ((Disposable) messages).dispose();
                            }
                        }
                    }

                    if (TypeChecks.isInstance(node, ElementWithProperties.class)) {
                        TypeChecks.cast(node, ElementWithProperties.class).getProperties().setEnabled(series.getVisibility());
                    }

                    if (TypeChecks.isInstance(node, BubbleChart.class)) {
                        BubbleChart bubble = TypeChecks.cast(node, BubbleChart.class);
                        // The layout flags are widened to long keeping only their low 32 bits, so
                        // an int with its top bit set becomes a large positive long, not a
                        // negative one.
                        bubble.addBubbleScale().setScale(series.getLayoutFlags() & 0xffffffffL);
                    }

                    if (TypeChecks.isInstance(node, ElementVisitor.class)) {
                        TypeChecks.cast(node, ElementVisitor.class).visit(textProps.getVisitorValue());
                    }

                    // Every node takes its transform from the attributes that buildSeries stored
                    // on the text properties.
                    node.setTransform(textProps.getAttributes());
                    if (TypeChecks.isInstance(node, ModelSource.class)) {
                        // For ModelSource nodes, all seven show flags of the chart-level data
                        // labels are switched off.
                        DataLabels2 labels = TypeChecks.cast(node, ModelSource.class).getContentRoot();
                        labels.getShowLegendKey().setEnabled(false);
                        labels.getShowVal().setEnabled(false);
                        labels.getShowCatName().setEnabled(false);
                        labels.getShowSerName().setEnabled(false);
                        labels.getShowPercent().setEnabled(false);
                        labels.getShowBubbleSize().setEnabled(false);
                        labels.getShowLeaderLines().setEnabled(false);
                    }

                    // The axes are chosen from the aggregate's type and its secondary flag.
                    // Families 7 to 9 return {y, x}, so part 0 gets the index of the secondary
                    // axis slot.
                    OdfDocumentReader[] refs = selectAxes(series.getType(), series.isSecondaryAxis(), target.getAxisSource());

                    for (int i = 0; i < refs.length; ++i) {
                        PropertyWriter writer = (PropertyWriter) refs[i];
                        if (TypeChecks.isInstance(node, PlanProvider.class)) {
                            // A PlanProvider node takes the index through its plan on every
                            // iteration, and a null axis entry gives 0.
                            TypeChecks.cast(node, PlanProvider.class).getPlan().setIndex(writer == null ? 0 : writer.getTarget().getIndex());
                        } else {
                            if (node.getParts().length <= 0) {
                                // A node without parts makes the loop throw
                                // DuplicateElementException. Otherwise part i takes the index of
                                // axis i.
                                throw new DuplicateElementException();
                            }

                            node.getParts()[i].setIndex(writer.getTarget().getIndex());
                        }
                    }
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            // Without aggregates, the family is derived from the target type, the target type
            // itself is the sub-type, and only the non-alternate axes are used.
            ElementNode node = createChartType(ChartTypeHelper.getFamily(target.getType()), target.getType(), plotArea);
            OdfDocumentReader[] refs = selectAxes(ChartTypeHelper.getFamily(target.getType()), false, target.getAxisSource());
            for (int i = 0; i < refs.length; ++i) {
                PropertyWriter writer = (PropertyWriter) refs[i];
                if (TypeChecks.isInstance(node, PlanProvider.class)) {
                    TypeChecks.cast(node, PlanProvider.class).getPlan().setIndex(writer == null ? 0 : writer.getTarget().getIndex());
                } else {
                    if (node.getParts().length <= 0) {
                        throw new DuplicateElementException();
                    }

                    node.getParts()[i].setIndex(writer.getTarget().getIndex());
                }
            }
        }

    }

    /**
     * Adds a chart element with a fixed element name to the plot area and sets family-specific
     * options on it. Family 8, for example, gives a barChart with direction 1 and grouping value
     * 4. Any family outside 0 to 52 throws DuplicateElementException.
     */
    private static ElementNode createChartType(int family, int subType, PlotArea chartSpace) {
        SurfaceChart surf3;
        switch (family) {
            case 0:
                // Families 0 and 1 both create an ofPieChart and differ only in split style, 2
                // versus 1.
                PieChart3 pie2_1 = (PieChart3) chartSpace.addChart("ofPieChart").getElement();
                pie2_1.getTableStyle().setSplitStyle(2);
                return pie2_1;
            case 1:
                PieChart3 pie2 = (PieChart3) chartSpace.addChart("ofPieChart").getElement();
                pie2.getTableStyle().setSplitStyle(1);
                return pie2;
            case 2:
                PieChart4 pie = (PieChart4) chartSpace.addChart("doughnutChart").getElement();
                return pie;
            case 3:
                PieChart2 pie2d = (PieChart2) chartSpace.addChart("pieChart").getElement();
                return pie2d;
            case 4:
                LineChart2 area = (LineChart2) chartSpace.addChart("areaChart").getElement();
                return area;
            case 5:
                LineChart2 stackedArea = (LineChart2) chartSpace.addChart("areaChart").getElement();
                stackedArea.addGrouping().setGroupingType(1);
                return stackedArea;
            case 6:
                LineChart2 percentStackedArea = (LineChart2) chartSpace.addChart("areaChart").getElement();
                percentStackedArea.addGrouping().setGroupingType(3);
                return percentStackedArea;
            case 7:
                // Families 7 to 9 use bar direction 1 and families 10 to 12 use direction 2.
                // Within each group the grouping values are 2, 4 and 1.
                BarChart2 columnBar = (BarChart2) chartSpace.addChart("barChart").getElement();
                columnBar.getDefaultStyle().setBarDirection(1);
                columnBar.addGrouping().setGroupingValue(2);
                return columnBar;
            case 8:
                BarChart2 percentStackedColumnBar = (BarChart2) chartSpace.addChart("barChart").getElement();
                percentStackedColumnBar.getDefaultStyle().setBarDirection(1);
                percentStackedColumnBar.addGrouping().setGroupingValue(4);
                return percentStackedColumnBar;
            case 9:
                BarChart2 stackedColumnBar = (BarChart2) chartSpace.addChart("barChart").getElement();
                stackedColumnBar.getDefaultStyle().setBarDirection(1);
                stackedColumnBar.addGrouping().setGroupingValue(1);
                return stackedColumnBar;
            case 10:
                BarChart2 bar = (BarChart2) chartSpace.addChart("barChart").getElement();
                bar.getDefaultStyle().setBarDirection(2);
                bar.addGrouping().setGroupingValue(2);
                return bar;
            case 11:
                BarChart2 percentStackedBar = (BarChart2) chartSpace.addChart("barChart").getElement();
                percentStackedBar.getDefaultStyle().setBarDirection(2);
                percentStackedBar.addGrouping().setGroupingValue(4);
                return percentStackedBar;
            case 12:
                BarChart2 stackedBar = (BarChart2) chartSpace.addChart("barChart").getElement();
                stackedBar.getDefaultStyle().setBarDirection(2);
                stackedBar.addGrouping().setGroupingValue(1);
                return stackedBar;
            case 13:
                LineChart line = (LineChart) chartSpace.addChart("lineChart").getElement();
                line.getGrouping().setGroupingType(2);
                return line;
            case 14:
                LineChart percentStackedLine = (LineChart) chartSpace.addChart("lineChart").getElement();
                percentStackedLine.getGrouping().setGroupingType(3);
                return percentStackedLine;
            case 15:
                LineChart stackedLine = (LineChart) chartSpace.addChart("lineChart").getElement();
                stackedLine.getGrouping().setGroupingType(1);
                return stackedLine;
            case 16:
                RadarChart radar = (RadarChart) chartSpace.addChart("radarChart").getElement();
                radar.getCellStyle().setRadarStyle(1);
                return radar;
            case 17:
                RadarChart filledRadar = (RadarChart) chartSpace.addChart("radarChart").getElement();
                filledRadar.getCellStyle().setRadarStyle(3);
                return filledRadar;
            case 18:
            case 19:
            case 20:
            case 21:
                // Families 18 to 21 all create the same stockChart, with no options set.
                StockChart stock = (StockChart) chartSpace.addChart("stockChart").getElement();
                return stock;
            case 22:
                ScatterChart scatter = (ScatterChart) chartSpace.addChart("scatterChart").getElement();
                scatter.getImageData().setImageType(3);
                return scatter;
            case 23:
                ScatterChart scatterLine = (ScatterChart) chartSpace.addChart("scatterChart").getElement();
                scatterLine.getImageData().setImageType(6);
                return scatterLine;
            case 24:
                Area3DChart2 area3D = (Area3DChart2) chartSpace.addChart("area3DChart").getElement();
                return area3D;
            case 25:
                Area3DChart2 stacked3DArea = (Area3DChart2) chartSpace.addChart("area3DChart").getElement();
                stacked3DArea.createGrouping().setGroupingType(3);
                return stacked3DArea;
            case 26:
                Area3DChart2 percentStacked3DArea = (Area3DChart2) chartSpace.addChart("area3DChart").getElement();
                percentStacked3DArea.createGrouping().setGroupingType(1);
                return percentStacked3DArea;
            case 27:
                Area3DChart line3D = (Area3DChart) chartSpace.addChart("line3DChart").getElement();
                line3D.getGroupingKind().setGroupingType(2);
                return line3D;
            case 28:
                PieChart pie3D = (PieChart) chartSpace.addChart("pie3DChart").getElement();
                return pie3D;
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                BarChart typedChart = (BarChart) chartSpace.addChart("bar3DChart").getElement();
                // Families 29 to 47 take direction, grouping and overlap from the spec at position
                // subType. That position must exist in ChartTypeMapper.getSpecs.
                ChartTypeMapper.ChartTypeSpec meta = (ChartTypeMapper.ChartTypeSpec) ChartTypeMapper.getSpecs().get_Item(subType);
                typedChart.getDefaultStyle().setBarDirection(meta.getDirection());
                typedChart.getGroupingValueHolder().setGroupingValue(meta.getGroupingValue());
                typedChart.getTrailingSpace().setOverlapValue(meta.getOverlapValue());
                return typedChart;
            case 48:
                surf3 = (SurfaceChart) chartSpace.addChart("surfaceChart").getElement();
                return surf3;
            case 49:
                surf3 = (SurfaceChart) chartSpace.addChart("surfaceChart").getElement();
                // Families 49 and 51 differ from 48 and 50 only in having the outline flag
                // enabled.
                surf3.getOutline().setEnabled(true);
                return surf3;
            case 50:
                SurfaceChartGroup surf3D = (SurfaceChartGroup) chartSpace.addChart("surface3DChart").getElement();
                return surf3D;
            case 51:
                SurfaceChartGroup surf3D2 = (SurfaceChartGroup) chartSpace.addChart("surface3DChart").getElement();
                surf3D2.getOutline().setEnabled(true);
                return surf3D2;
            case 52:
                BubbleChart bubble = (BubbleChart) chartSpace.addChart("bubbleChart").getElement();
                return bubble;
            default:
                throw new DuplicateElementException();
        }
    }

    /**
     * Picks the primary and secondary axes, or their alternate pair when alternate is true, and
     * orders them for the family. For example, family 10 gives {x, y} and family 40 gives {y, x,
     * third}.
     */
    private static OdfDocumentReader[] selectAxes(int subType, boolean alternate, AxisSource axes) {
        OdfDocumentReader x;
        OdfDocumentReader y;
        if (!alternate) {
            x = axes.getPrimaryAxis();
            y = axes.getSecondaryAxis();
        } else {
            x = axes.getAlternatePrimaryAxis();
            y = axes.getAlternateSecondaryAxis();
        }

        switch (subType) {
            case 0:
            case 1:
                // Families 0 to 3 and 28 return an empty array, so the axis-index loops in
                // buildChartData set nothing for them.
                return new OdfDocumentReader[0];
            case 2:
            case 3:
                return new OdfDocumentReader[0];
            case 4:
            case 5:
            case 6:
                return new OdfDocumentReader[]{x, y};
            case 7:
            case 8:
            case 9:
                // Column families 7 to 9 reverse the order to {y, x}, which assigns the secondary
                // slot to the node's first part.
                return new OdfDocumentReader[]{y, x};
            case 10:
            case 11:
            case 12:
                return new OdfDocumentReader[]{x, y};
            case 13:
            case 14:
            case 15:
                return new OdfDocumentReader[]{x, y};
            case 16:
            case 17:
                return new OdfDocumentReader[]{x, y};
            case 18:
            case 19:
            case 20:
            case 21:
                return new OdfDocumentReader[]{x, y};
            case 22:
            case 23:
                return new OdfDocumentReader[]{x, y};
            case 24:
            case 25:
            case 26:
                // The 3D families 24 to 27, 29 to 47, 48 to 51 add the third axis as a final
                // entry, so their nodes need three parts.
                return new OdfDocumentReader[]{x, y, axes.getThirdAxis()};
            case 27:
                return new OdfDocumentReader[]{x, y, axes.getThirdAxis()};
            case 28:
                return new OdfDocumentReader[0];
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                return new OdfDocumentReader[]{x, y, axes.getThirdAxis()};
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                return new OdfDocumentReader[]{y, x, axes.getThirdAxis()};
            case 48:
            case 49:
                return new OdfDocumentReader[]{x, y, axes.getThirdAxis()};
            case 50:
            case 51:
                return new OdfDocumentReader[]{x, y, axes.getThirdAxis()};
            case 52:
                return new OdfDocumentReader[]{x, y};
            default:
                // This switch groups the same 0 to 52 range as createChartType, so any family that
                // createChartType accepts is also accepted here.
                throw new DuplicateElementException();
        }
    }
}
