/*
 * Base for renderers that draw one chart group's block. renderBlock creates a fresh StreamValue
 * writer, pushes shape collection 15 on the axis context while the subclass's renderContent runs,
 * and pops it afterwards. renderDispatch feeds a ChartWriter one entry per x value of the first
 * series or one entry per visible series. Border lines are drawn from a lower and an upper row
 * that are built lazily from every series and placed into shape collection 17 or 18, depending on
 * the group kind. Deferred items are queued during rendering and flushed in two passes.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;

import java.util.ArrayList;

abstract class BorderedBlockRenderer
{
    /**
     * Lower-bound row, created by buildBorderRanges on the first getMinRow or getMaxRow call and
     * reused afterwards.
     */
    private ChartSeries minBorderRow;
    /**
     * Upper-bound counterpart of minBorderRow, built in the same pass.
     */
    private ChartSeries maxBorderRow;
    private ChartSeriesGroup context;
    /**
     * Replaced by each renderBlock call; getWriter returns null until the first call.
     */
    private StreamValue writer;
    /**
     * Items queued through addDeferred, which drops nulls, and replayed by flushDeferred.
     */
    protected ArrayList<DeferredItem> deferredItems;
    /**
     * Created on the first getLayoutHelper call.
     */
    private BaseProcessor layoutHelper;
    
    protected BorderedBlockRenderer(final ChartSeriesGroup context) {
        this.deferredItems = new ArrayList<DeferredItem>();
        this.context = context;
    }
    
    /**
     * The writer is set before renderContent runs so that subclasses can reach it through
     * getWriter; the push and the pop bracket the subclass's drawing, so its shapes target
     * collection 15.
     */
    final void renderBlock(final ChartCalculator chartCalculator, final AxisContext axisContext) throws Exception {
        this.writer = new StreamValue(axisContext, this.context, chartCalculator.getFormatting());
        axisContext.pushShapes(axisContext.getShapes(15));
        this.renderContent(chartCalculator, axisContext);
        axisContext.popShapes();
    }
    
    protected abstract void renderContent(final ChartCalculator p0, final AxisContext p1) throws Exception;
    
    /**
     * With category labels there is one entry per x value of the first series; otherwise there is
     * one entry per visible series.
     */
    final void renderDispatch(final ChartWriter chartWriter, final AxisContext axisContext) throws Exception {
        if (chartWriter.hasCategoryLabels()) {
            this.renderFirstRow(chartWriter, axisContext);
        }
        else {
            this.renderRows(chartWriter, axisContext);
        }
    }
    
    final void applyStyle(final ChartWriter chartWriter, final AxisContext axisContext) throws Exception {
        TrendlineRenderer.writeTrendlineLabels(this.context, chartWriter, axisContext);
    }
    
    /**
     * Two passes ensure that every item is prepared before any item commits; folding them into one
     * loop would let an early commit run before later items prepare.
     */
    final void flushDeferred() throws Exception {
        for (final DeferredItem item : this.deferredItems) {
            item.prepare();
        }
        for (final DeferredItem item : this.deferredItems) {
            item.commit();
        }
    }
    
    /**
     * Entry i gets the first series' index, the style of point i and the text of x value i; a null
     * x value gives an empty label.
     */
    protected void renderFirstRow(final ChartWriter chartWriter, final AxisContext axisContext) throws Exception {
        final ChartSeries firstSeries;
        final String[] cellTexts = getCellTexts(firstSeries = this.context.getSeriesCollection().getSeries(0));
        for (int i = 0; i < cellTexts.length; ++i) {
            this.renderCell(chartWriter, axisContext, firstSeries.getIndex(), firstSeries.getPointStyle(i), cellTexts[i]);
        }
    }
    
    protected void renderRows(final ChartWriter chartWriter, final AxisContext axisContext) throws Exception {
        // Where shouldSkipBorders holds for the writer's position, entries are added with a null
        // group; the other branch attaches this renderer's group to each entry.
        if (this.shouldSkipBorders(chartWriter.getPosition())) {
            // Series are written in reverse order
            for (int i = this.context.getSeriesCollection().getItems().size() - 1; i >= 0; --i) {
                final ChartSeries series;
                if ((series = this.context.getSeriesCollection().getSeries(i)).isVisible()) {
                    this.renderCell(chartWriter, axisContext, series.getIndex(), series.getStyle(), series.getName());
                }
            }
        }
        else {
            for (final ChartSeries chartSeries : this.context.getSeriesCollection()) {
                if (chartSeries.isVisible()) {
                    this.renderCellWithContext(chartWriter, axisContext, chartSeries.getIndex(), chartSeries.getStyle(), chartSeries.getName(), this.context);
                }
            }
        }
    }
    
    protected final void renderCell(final ChartWriter chartWriter, final AxisContext axisContext, final int n, final CellStyle cellStyle, final String s) throws Exception {
        this.renderCellWithContext(chartWriter, axisContext, n, cellStyle, s, null);
    }
    
    protected final void renderCellWithContext(final ChartWriter chartWriter, final AxisContext axisContext, final int n, final CellStyle cellStyle, final String s, final ChartSeriesGroup chartSeriesGroup) throws Exception {
        chartWriter.addEntry(this.createRun(n, cellStyle, chartWriter, axisContext), s, chartSeriesGroup);
    }
    
    /**
     * Overridable hook; the default builds the run from the writer's text format and shape format.
     */
    protected RunElement createRun(final int n, final CellStyle cellStyle, final ChartWriter chartWriter, final AxisContext axisContext) throws Exception {
        return NodeComparerHelper.createRun(n, cellStyle, chartWriter.getTextFormat(), chartWriter.getShapeFormat(), axisContext);
    }
    
    /**
     * Does nothing unless the group kind is 1 or 3. Each point is joined to a second point that
     * keeps its x, read as a float from the point's low 32 bits, but takes its y from n.
     */
    protected final void emitBorderValues(final long[] array, final long n, final AxisContext axisContext, final ShapeCollection2 shapeCollection2) throws Exception {
        if (this.context.getKind() != 1 && this.context.getKind() != 3) {
            return;
        }
        // Stroke settings come from series-format element 4, the same element that
        // renderInnerBorders uses.
        final AxisTick axisTick = (AxisTick)this.context.getSeriesFormat().getElement(4);
        for (final long point : array) {
            emitBorderPair(point, FloatBits.pack(Float.intBitsToFloat((int)point), FloatBits.getY(n)), axisTick, axisContext, shapeCollection2);
        }
    }
    
    /**
     * Runs for kinds 0, 2 and 4 and draws into collection 17.
     */
    protected final void renderInnerBorders(final ChartCalculator chartCalculator, final AxisContext axisContext) throws Exception {
        if (this.context.getKind() != 0 && this.context.getKind() != 2 && this.context.getKind() != 4) {
            return;
        }
        this.renderBorders(chartCalculator, axisContext, true);
    }
    
    /**
     * Runs only for kinds 2 and 4 and draws into collection 18, so those kinds get both the inner
     * and the outer lines.
     */
    protected final void renderOuterBorders(final ChartCalculator chartCalculator, final AxisContext axisContext) throws Exception {
        if (this.context.getKind() != 2 && this.context.getKind() != 4) {
            return;
        }
        this.renderBorders(chartCalculator, axisContext, false);
    }
    
    /**
     * When b is true, each point index yields two lines, one from the min point and one from the
     * max point, both ending at a point with the min point's x and the origin's y. When b is
     * false, a single line joins the min point to the max point. Indexes where the x, min y or max
     * y value is empty are skipped.
     */
    private void renderBorders(final ChartCalculator chartCalculator, final AxisContext axisContext, final boolean b) throws Exception {
        final long origin = chartCalculator.getOrigin();
        // Element 4 styles the inner lines and element 6 the outer lines.
        final AxisTick axisTick = b ? ((AxisTick)this.context.getSeriesFormat().getElement(4)) : ((AxisTick)this.context.getSeriesFormat().getElement(6));
        for (int i = 0; i < this.context.getMaxPointCount(); ++i) {
            final ContentItem xValue = this.getMinRow().getXValues().get(i);
            final ContentItem minRowY = this.getMinRow().getYValues().get(i);
            final ContentItem maxRowY = this.getMaxRow().getYValues().get(i);
            if (!ContentItem.isEmpty(xValue)) {
                if (!ContentItem.isEmpty(minRowY)) {
                    if (!ContentItem.isEmpty(maxRowY)) {
                        final long minPoint = chartCalculator.toPoint(xValue.getValue(), minRowY.getValue());
                        final long maxPoint = chartCalculator.toPoint(xValue.getValue(), maxRowY.getValue());
                        if (b) {
                            final ShapeCollection2 shapes = axisContext.getShapes(17);
                            // The min point's low 32 bits hold its x as float bits, so the shared
                            // end point sits at that x on the origin's y.
                            final long originPoint = FloatBits.pack(Float.intBitsToFloat((int)minPoint), FloatBits.getY(origin));
                            emitBorderPair(minPoint, originPoint, axisTick, axisContext, shapes);
                            emitBorderPair(maxPoint, originPoint, axisTick, axisContext, shapes);
                        }
                        else {
                            emitBorderPair(minPoint, maxPoint, axisTick, axisContext, axisContext.getShapes(18));
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds a line from n to n2, strokes it with the cell border resolved from the tick and the
     * render options, and appends it to the collection.
     */
    private static void emitBorderPair(final long n, final long n2, final AxisTick axisTick, final AxisContext axisContext, final ShapeCollection2 shapeCollection2) throws Exception {
        final ChartShape line;
        (line = ChartShape.createLine(n, n2)).setStroke(TextLayoutHelper.resolveCellBorder(axisTick, axisContext.getRenderContext().getOptions(), 0));
        shapeCollection2.add(line);
    }
    
    /**
     * The array length is the series' point count and null x values become empty strings, so
     * indexes stay aligned with the point styles that renderFirstRow pairs them with.
     */
    static String[] getCellTexts(final ChartSeries chartSeries) {
        final String[] array = new String[chartSeries.getPointCount()];
        for (int i = 0; i < chartSeries.getPointCount(); ++i) {
            final ContentItem item;
            array[i] = ((item = chartSeries.getXValues().get(i)) != null) ? item.getStringValue() : "";
        }
        return array;
    }
    
    /**
     * Null items are dropped here, so addAllDeferred can pass arrays that contain null slots.
     */
    final void addDeferred(final DeferredItem item) {
        if (item != null) {
            ListUtil.add(this.deferredItems, item);
        }
    }
    
    final void addAllDeferred(final DeferredItem[] array) {
        for (final DeferredItem item : array) {
            this.addDeferred(item);
        }
    }
    
    protected final BaseProcessor getLayoutHelper() {
        if (this.layoutHelper == null) {
            this.layoutHelper = new BaseProcessor(this.context);
        }
        return this.layoutHelper;
    }
    
    /**
     * Both rows copy the value types of the first series' x and y sequences. Each series then adds
     * its non-empty x values to both rows and passes each non-empty y value, with its point index,
     * to updateBounds, up to the group's max point count.
     */
    private void buildBorderRanges() {
        final ChartSeries firstSeries = this.context.getSeriesCollection().getSeries(0);
        this.minBorderRow = new ChartSeries(this.context);
        this.minBorderRow.getXValues().setSource(new NodeSequence(firstSeries.getXValues().getValueType()));
        this.minBorderRow.getYValues().setSource(new NodeSequence(firstSeries.getYValues().getValueType()));
        this.maxBorderRow = new ChartSeries(this.context);
        this.maxBorderRow.getXValues().setSource(new NodeSequence(firstSeries.getXValues().getValueType()));
        this.maxBorderRow.getYValues().setSource(new NodeSequence(firstSeries.getYValues().getValueType()));
        for (final ChartSeries chartSeries : this.context.getSeriesCollection()) {
            for (int i = 0; i < this.context.getMaxPointCount(); ++i) {
                this.addToBounds(chartSeries.getXValues().get(i));
                final ContentItem yValue;
                if (!ContentItem.isEmpty(yValue = chartSeries.getYValues().get(i))) {
                    this.updateBounds(yValue, i);
                }
            }
        }
    }
    
    private void addToBounds(final ContentItem contentItem) {
        if (ContentItem.isEmpty(contentItem)) {
            return;
        }
        this.minBorderRow.getXValues().getValues().add(contentItem);
        this.maxBorderRow.getXValues().getValues().add(contentItem);
    }
    
    /**
     * A y value is appended to the max row when that row's entry at n is empty or smaller, and to
     * the min row when that entry is empty or larger; a value equal to the entry is added to
     * neither row.
     */
    private void updateBounds(final ContentItem contentItem, final int n) {
        final ContentItem maxRowValue;
        if (ContentItem.isEmpty(maxRowValue = this.maxBorderRow.getYValues().get(n)) || maxRowValue.getValue() < contentItem.getValue()) {
            this.maxBorderRow.getYValues().getValues().add(contentItem);
        }
        final ContentItem minRowValue;
        if (ContentItem.isEmpty(minRowValue = this.minBorderRow.getYValues().get(n)) || minRowValue.getValue() > contentItem.getValue()) {
            this.minBorderRow.getYValues().getValues().add(contentItem);
        }
    }
    
    /**
     * Either getter triggers the build, which sets both fields, so a later call to the other
     * getter finds its row ready.
     */
    private ChartSeries getMinRow() {
        if (this.minBorderRow == null) {
            this.buildBorderRanges();
        }
        return this.minBorderRow;
    }
    
    private ChartSeries getMaxRow() {
        if (this.maxBorderRow == null) {
            this.buildBorderRanges();
        }
        return this.maxBorderRow;
    }
    
    /**
     * Returns true only when the group has a primary axis and either the chart element has layout
     * text, is not none and the group is not in value mode, or the element lacks layout text, the
     * group is in value mode and the position is 2, 3 or 5. For example, position 4 in value mode
     * without layout text gives false.
     */
    private boolean shouldSkipBorders(final int n) {
        final boolean b = n == 2 || n == 3 || n == 5;
        if (this.context.hasPrimaryAxis()) {
            final ChartElement element = ((ConnectorEdge)this.context).getChartElement();
            final boolean b2 = element.hasLayoutText() && !element.isNone() && !this.context.isValueMode();
            final boolean b3 = !element.hasLayoutText() && this.context.isValueMode() && b;
            return b2 || b3;
        }
        return false;
    }
    
    /**
     * Returns null before the first renderBlock call.
     */
    protected final StreamValue getWriter() {
        return this.writer;
    }
}
