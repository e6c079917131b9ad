/*
 * Groups layout items into one accumulator per key, then turns the rounded bounds of every series
 * into a table grid. Each series' area becomes a merged cell that holds its text. All collectPoint
 * calls must come before buildChart, which reads both seriesMap and seriesOrder. buildChart sizes
 * rows and columns from the distinct edge values, resets each cell's style, then merges and fills
 * each series' cell. Through applyCellLayout, applyBorder and applyFill it sets margins,
 * anchoring, borders and fill from the key's page view, then sets the font on every paragraph.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.cells.CellNode;
import com.belvovio.comparison.internal.c.a.s.core.dom.DomNode;
import com.belvovio.comparison.internal.c.a.s.core.drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.s.core.formats.FillSpec;
import com.belvovio.comparison.internal.c.a.s.core.formats.LineSpec;
import com.belvovio.comparison.internal.c.a.s.core.layout.LayoutItem;
import com.belvovio.comparison.internal.c.a.s.core.layout.LayoutSource;
import com.belvovio.comparison.internal.c.a.s.core.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.c.a.s.core.resources.ImageResource;
import com.belvovio.comparison.internal.c.a.s.core.typing.TypeOps;
import com.belvovio.comparison.internal.c.a.s.core.values.PointValue;
import com.belvovio.comparison.internal.pages.PageView;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.c.a.s.util.collections.Dictionary2;
import com.belvovio.comparison.internal.c.a.s.util.collections.DictionaryEntry;
import com.belvovio.comparison.internal.c.a.s.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.util.collections.ValueList;

import java.util.Iterator;

// Class for building chart series, managing data accumulation, and alignment.
class ChartSeriesBuilder2 extends ChartBuilderBase {
    /**
     * Holds one accumulator per distinct key; a key is added here only by collectPoint, at the
     * same time it is appended to seriesOrder.
     */
    private final Dictionary2<StyleSheetNode, SeriesAccumulator> seriesMap =
            new Dictionary2<StyleSheetNode, SeriesAccumulator>(); // Maps series keys to accumulators.
    /**
     * Keys in first-seen order; buildChart merges and fills cells in this order.
     */
    private final ItemList<StyleSheetNode> seriesOrder = new ItemList<StyleSheetNode>(); // Order of series keys.

    // Constructor for ChartSeriesBuilder2.
    public ChartSeriesBuilder2(ChartSettings chartSettings, StyleSheetNode style) {
        super(chartSettings, style);
    }

    // Collects point data for the specified series.
    final void collectPoint(LayoutItem point, PointValue pointValue,
                            MeasureUtil measureUtil) {
        SeriesAccumulator accumulator = null;
        // The same key object is later cast to DomNode and CellNode in buildChart, so keys must
        // satisfy all three types.
        StyleSheetNode key = (StyleSheetNode)point.getKey();

        // Retrieve or create a new series accumulator for the given key.
        SeriesAccumulator[] found = {accumulator};
        // tryGetValue reports through the one-element array, so found[0] holds the existing
        // accumulator when the key is already present.
        boolean missing = !seriesMap.tryGetValue(key, found);
        accumulator = found[0];
        if (missing) {
            // The accumulator takes the style of the first point seen for this key; later points
            // with the same key reuse it.
            accumulator = new SeriesAccumulator(point.getValue().getStyle(), key, getChartContext());
            seriesMap.addItem(key, accumulator); // Store the new accumulator in the map.
            seriesOrder.addItem(key); // Track the series order.
        }

        accumulator.add(pointValue); // Add point value to the accumulator.
    }

    // Rounds a float value to the nearest multiple of six.
    private static float roundToSix(float value) {
        // Divides by six, rounds and scales back, snapping an edge to a six-unit grid, e.g. 13
        // gives 2.17, rounds to 2 and returns 12, while 16 gives 2.67, rounds to 3 and returns 18.
        // Edges that differ slightly thus share one grid line.
        return (float)MathUtil.roundValue(value / 6) * 6;
    }

    // Builds a chart table, applying data points collected previously.
    final ChartTable buildChart(ChartHost chartHost, boolean mergeCells) {
        ValueList<Float> xStarts = new ValueList<Float>();
        ValueList<Float> xEnds = new ValueList<Float>();
        ValueList<Float> yStarts = new ValueList<Float>();
        ValueList<Float> yEnds = new ValueList<Float>();
        LayoutSource chart = TypeOps.castTo(getChartContext().getSeriesSource(), LayoutSource.class);

        // Iterate through the series map to calculate bounds.
        Iterator entryIterator = seriesMap.getEntryEnumerator();
        try {
            while (entryIterator.hasNext()) {
                // Every key is measured at the same series index taken from the chart context.
                RectangleF bounds = MeasureUtil.toRect(chart.getLayout((DomNode) ((DictionaryEntry) entryIterator.next()).getKey(),
                        ((Integer) getChartContext().getSeriesIndexEntry().getKey()).intValue())).getBounds();
                // Empty bounds add no grid lines; the merge pass below skips the same series, so
                // both passes see the same set.
                if (bounds.isEmpty()) continue;
                xStarts.set_Item(roundToSix(bounds.getLeft()), true);
                xEnds.set_Item(roundToSix(bounds.getRight()), true);
                yStarts.set_Item(roundToSix(bounds.getTop()), true);
                yEnds.set_Item(roundToSix(bounds.getBottom()), true);
            }
        } finally {
            if (TypeOps.isInstanceOf(entryIterator, Disposable.class)) {
                ((Disposable) entryIterator).dispose();
            }
        }

        // Returns null when no series had non-empty bounds, so callers must handle a missing
        // table.
        if (xStarts.size() < 1 || yStarts.size() < 1) return null;

        // Initialize arrays to hold calculated sizes.
        double[] rowHeights = new double[MathUtil.max(yStarts.size(), yEnds.size())];
        double[] columnWidths = new double[MathUtil.max(xStarts.size(), xEnds.size())];

        // Calculate row heights and column widths.
        for (int i = 0; i < rowHeights.length; i++) {
            // Within both lists a row spans end minus start at the same index. Past the starts it
            // spans between consecutive ends. For example, starts {0, 12} and ends {12, 24, 36}
            // give heights 12, 12 and 36 − 24 = 12.
            if (i > yStarts.size() - 1)
                rowHeights[i] = yEnds.getKeys().get_Item(i) - yEnds.getKeys().get_Item(i - 1);
            else if (i > yEnds.size() - 1)
                rowHeights[i] = yStarts.getKeys().get_Item(i) - yStarts.getKeys().get_Item(i - 1);
            else rowHeights[i] = yEnds.getKeys().get_Item(i) - yStarts.getKeys().get_Item(i);
        }

        // Column widths follow the same three cases as the rows, using the horizontal edges.
        for (int i = 0; i < columnWidths.length; i++) {
            if (i > xStarts.size() - 1)
                columnWidths[i] = xEnds.getKeys().get_Item(i) - xEnds.getKeys().get_Item(i - 1);
            else if (i > xEnds.size() - 1)
                columnWidths[i] = xStarts.getKeys().get_Item(i) - xStarts.getKeys().get_Item(i - 1);
            else columnWidths[i] = xEnds.getKeys().get_Item(i) - xStarts.getKeys().get_Item(i);
        }

        // The first stored top edge is passed as the table's vertical position.
        ChartTable table = (ChartTable)chartHost
                .addTable(yStarts.getKeys().get_Item(0), getNumberFormat().getOffset(), rowHeights, columnWidths);
        table.setBuiltInStyle(3);

        // Set font for the table.
        FontDescriptor boldFont = new FontDescriptor("Times New Roman");
        // Configure table cells.
        Iterator columnIterator = table.getColumns().enumerator();
        // Gives every cell its own copy of the default text style before any content is added.
        try {
            while (columnIterator.hasNext()) {
                Iterator cellIterator = ((Column) columnIterator.next()).enumerator();
                try {
                    while (cellIterator.hasNext()) {
                        ((StyleInfo2)((TableCell)cellIterator.next()).getTextFrame().getStyleInfo())
                                .applyStyle(CellTextStyle.DEFAULT.copy());
                    }
                } finally {
                    // Iterators are disposed in finally blocks only when they implement
                    // Disposable, so cleanup runs even if the loop body throws.
                    if (TypeOps.isInstanceOf(cellIterator, Disposable.class)) {
                        ((Disposable) cellIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeOps.isInstanceOf(columnIterator, Disposable.class)) {
                ((Disposable) columnIterator).dispose();
            }
        }

        // Merge cells for each series in the chart.
        Iterator seriesIterator = seriesOrder.getEnumerator();
        try {
            while (seriesIterator.hasNext()) {
                StyleSheetNode key = (StyleSheetNode) seriesIterator.next();
                RectangleF frame = MeasureUtil.toRect(chart.getLayout(key,
                        ((Integer) getChartContext().getSeriesIndexEntry().getKey()).intValue())).getBounds();
                if (frame.isEmpty()) continue;

                // Edges are rounded with roundToSix exactly as when the lists were filled, so the
                // lookups hit the stored values.
                int rowStart = yStarts.indexOf(roundToSix(frame.getTop()));
                int rowEnd = yEnds.indexOf(roundToSix(frame.getBottom()));
                int colStart = xStarts.indexOf(roundToSix(frame.getLeft()));
                int colEnd = xEnds.indexOf(roundToSix(frame.getRight()));

                // Merges only when the end indices fit inside the table and the span covers more
                // than one row or column. A one-cell series is left unmerged.
                if (rowEnd < table.getRows().size() && colEnd < table.getColumns().size() && ((rowEnd - rowStart > 0) || (colEnd - colStart > 0))) {
                    table.merge(table.getCell(rowStart, colStart), table.getCell(rowEnd, colEnd), false);
                }

                // The page view supplies padding, alignment, wrap mode, borders and fill for this
                // series' cell.
                PageView pageView = ((CellNode)key).getPageView();

                // Content goes into the top-left cell of the span, the first cell passed to merge.
                Cell cell = (Cell)table.getCell(rowStart, colStart);
                // Existing paragraphs are cleared so that the cell ends up holding only this
                // series' text.
                cell.getTextFrame().getParagraphs().clear();
                applyCellLayout(cell, pageView);

                TextLayout textLayout = seriesMap.get_Item(key).getTextLayout();
                textLayout.addTextRun((TextBody)cell.getTextFrame());
                // The mergeCells flag controls only whether text runs are merged, not the table
                // cell merge above.
                if (mergeCells) textLayout.mergeRuns(cell.getTextFrame());
            }
        } finally {
            if (TypeOps.isInstanceOf(seriesIterator, Disposable.class)) {
                ((Disposable) seriesIterator).dispose();
            }
        }

        // Apply font settings to cells.
        Iterator fontColumnIterator = table.getColumns().enumerator();
        // Runs after the text is added, so the font reaches the paragraphs that addTextRun
        // created. Done earlier, it would miss them.
        try {
            while (fontColumnIterator.hasNext()) {
                Iterator fontCellIterator = ((Column) fontColumnIterator.next()).enumerator();
                try {
                    while (fontCellIterator.hasNext()) {
                        Iterator paragraphIterator = ((TableCell) fontCellIterator.next()).getTextFrame()
                                .getParagraphs().enumerator();
                        try {
                            while (paragraphIterator.hasNext()) {
                                TextElement text = (TextElement) paragraphIterator.next();
                                // Every paragraph in every cell gets the same family, and the size
                                // comes from entry 2 of FontSizeTable.
                                text.getFormat().getFont().setFamily(boldFont);
                                text.getFormat().getFont().setSize(FontSizeTable.VALUES[2]);
                            }
                        } finally {
                            if (TypeOps.isInstanceOf(paragraphIterator, Disposable.class)) {
                                ((Disposable) paragraphIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeOps.isInstanceOf(fontCellIterator, Disposable.class)) {
                        ((Disposable) fontCellIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeOps.isInstanceOf(fontColumnIterator, Disposable.class)) {
                ((Disposable) fontColumnIterator).dispose();
            }
        }

        // Called once, after all size, merge, text and style changes are done.
        table.updateLayout();

        return table; // Return the built table.
    }

    // Applies the layout of the cell based on the page view.
    private void applyCellLayout(Cell cell, PageView pageView) {
        // Horizontal margins pass the cell width to clamp and vertical margins pass the cell
        // height.
        cell.setMarginLeft(MeasureUtil.clamp(pageView.getPadding().getLeft(),
                (float) cell.getWidth(), 0.0F, 0.0F));
        cell.setMarginTop(MeasureUtil.clamp(pageView.getPadding().getTop(),
                (float) cell.getHeight(), 0.0F, 0.0F));
        cell.setMarginRight(MeasureUtil.clamp(pageView.getPadding().getRight(),
                (float) cell.getWidth(), 0.0F, 0.0F));
        cell.setMarginBottom(MeasureUtil.clamp(pageView.getPadding().getBottom(),
                (float) cell.getHeight(), 0.0F, 0.0F));

        // When aligned, code 5 maps to anchor 1, codes 6 and 7 to anchor 2 and any other code to
        // 0. When not aligned, autofit is set instead and the anchor is left as it was.
        if (pageView.getAlignmentInfo().isAligned()) {
            switch (pageView.getAlignmentInfo().getAlignment()) {
                case 5:
                    cell.setTextAnchorType((byte)1);
                    break;
                case 6:
                case 7:
                    cell.setTextAnchorType((byte)2);
                    break;
                default:
                    cell.setTextAnchorType((byte)0);
                    break;
            }
        }
        else {
            cell.getTextFrame().getStyleInfo().setAutoFit((byte)1);
        }

        // Word wrap is only switched on here; other wrap modes leave the cell's existing setting.
        if (pageView.getWrapMode() == 2) {
            cell.setWordWrap(true);
        }

        // Each side's border comes from the matching side of the page view, and the fill is
        // applied after all four.
        applyBorder((AxisManager)cell.getCellStyle().getLeftBorder(), pageView.getBorders().getLeftLine());
        applyBorder((AxisManager)cell.getCellStyle().getTopBorder(), pageView.getBorders().getTopLine());
        applyBorder((AxisManager)cell.getCellStyle().getRightBorder(), pageView.getBorders().getRightLine());
        applyBorder((AxisManager)cell.getCellStyle().getBottomBorder(), pageView.getBorders().getBottomLine());
        applyFill((FillFormat2)cell.getCellStyle().getFill(), pageView.getFill());
    }

    // Applies border settings based on the line properties.
    private static void applyBorder(
            AxisManager border,
            LineSpec line) {
        // The width is computed first so that it can be compared. A border that is not marked as
        // set and is already wider than the new width is left untouched.
        double width = borderWidth(line);
        if (!border.isSet() && border.getWidth() > width) return;

        border.setWidth(width);

        // Dash codes 0 and 1 set fill type 0 and return without a colour. Codes 2 to 9 set style
        // and end first. Any other code leaves style and end unchanged, but still reaches the
        // solid fill and colour below.
        switch (line.getDash()) {
            case 0:
            case 1:
                border.getFill()
                        .setType((byte)0);
                return;
            case 2:
                border.setStyle((byte)0);
                border.setEnd((byte)1);
                break;
            case 3:
                border.setStyle((byte)0);
                border.setEnd((byte)2);
                break;
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                border.setStyle((byte)0);
                border.setEnd((byte)0);
                break;
            case 5:
                border.setStyle((byte)1);
                border.setEnd((byte)0);
                break;
        }

        // Every dash code that does not return above ends with fill type 1 and the line's colour.
        border.getFill().setType((byte)1);
        ((BorderFormat)border.getFill().getColorFormat())
                .setColor(line.getColor().getValue());
    }

    // Returns the width of the border based on the compound type.
    private static double borderWidth(LineSpec line) {
        // When a compound size is present it is clamped and divided by 0.75, so a size of 3 gives
        // 4. Otherwise compound type 0 gives 1, type 2 gives 3 and any other type gives 2.
        if (line.getCompound().isPresent())
            return MeasureUtil.clamp(line.getCompound().getSize(), 0.0F, 0.0F, 0.0F) / 0.75f;
        switch (line.getCompound().getType()) {
            case 0:
                return 1.0f;
            case 2:
                return 3.0f;
            default:
                return 2.0f;
        }
    }

    // Applies fill settings based on the given fill properties.
    private void applyFill(FillFormat2 cellFill,
                           FillSpec fill) {
        // A picture fill is applied only if the image is non-empty, its name resolves and the
        // resource loads. If any step fails, the picture part is skipped.
        if (!fill.getImage().isEmpty()) {
            String imageTarget = getChartContext().getFontResolver()
                    .resolveName(getChartContext().getFontSet(), fill.getImage().getRelationId());
            if (imageTarget != null) {
                ImageResource imageResource = getChartContext().getFontResolver().loadImage(imageTarget);
                // The finally block releases a loaded resource whether or not image creation
                // succeeds.
                try {
                    if (imageResource != null) {
                        ImageData2 imageData =
                                ((ImageFactory)getChartContext().getImageFactory())
                                        .createImage(imageResource);

                        // Fill type 4 with stretch mode 0 is set before the picture and transform
                        // are attached.
                        cellFill.setType((byte)4);
                        cellFill.getPictureFillFormat().setStretchMode(0);
                        cellFill.getPictureFillFormat().getPicture().setImage(imageData);

                        // The offset comes from the stretch's left and top values. The scale
                        // divides the tile scale by the image's size, so a tile scale of 200 on an
                        // image 100 wide gives 2.
                        OffsetF imageStretch =
                                new OffsetF(
                                        MeasureUtil.clamp(fill.getStretch().getLeft(), 0.0F, 0.0F, 0.0F),
                                        MeasureUtil.clamp(fill.getStretch().getTop(), 0.0F, 0.0F, 0.0F));
                        ((PictureFillFormat)cellFill.getPictureFillFormat()).getTransform().setOffset(imageStretch.toPoint());
                        ScaleF scale = new ScaleF(
                                MeasureUtil.clamp(fill.getTile().getScaleX().getValue(), 0.0F, 0.0F, 0.0F) / imageData.getWidth(),
                                MeasureUtil.clamp(fill.getTile().getScaleY().getValue(), 0.0F, 0.0F, 0.0F) / imageData.getHeight());
                        ((PictureFillFormat)cellFill.getPictureFillFormat()).getTransform().setScale(scale.toScale());
                    }
                } finally {
                    if (imageResource != null) {
                        imageResource.dispose();
                    }
                }
            }
        }
        // Runs after the picture step, so when both an image and a line colour are present the
        // fill type ends at 1 with that colour.
        if (!fill.getLine().isNone()) {
            cellFill.setType((byte)1);
            ((BorderFormat)cellFill.getColorFormat()).setColor(fill.getLine().getValue());
        }
    }
}
