/*
 * Reads one Row element from an XmlReader into a TableRow appended to its table, then later sizes
 * and positions that row's cells. readRow comes first: it applies the row's attributes, then walks
 * child nodes until the closing Row tag, passing each Cell to TableCellReader.readCell.
 * computeRowHeight lays out every cell, aligns the content of top-anchored cells to the tallest
 * measured one, sets the row height, and grows the row when cells spanning several rows need more
 * room. accumulateCellOffsets then adds the row offset into each cell's offset and draws the cell.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Measures;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.RowCollection;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.xml.XmlReader;

// Reads a Row element and computes how tall it is
final class TableRowReader {
    // Compares attribute and element names independent of case
    private static Culture comparer = new Culture("");

    // Reads a row and all of its child cells
    static void readRow(PdfDocument parserContext, Section2 section, Container2 cellParent, Table table, XmlReader reader, int defaultVAlign){
        TableRow row = new TableRow(table);

        // Create the row collection on first use and link it back to the table
        if (table.getRows() == null) {
            // The row collection is created on first use, and its owner is linked right after, so
            // the first row read for a table also sets up the collection.
            table.setRows(new RowCollection());
            (table.getRows()).owner = (table);
        }

        // Register the row
        table.getRows().add(row);
        // The table's alignment is copied before the attributes are read, so a VerticalAlignment
        // attribute on the row overrides it.
        if (row.alignmentSet == false)
            row.setVerticalAlignment(table.getVerticalAlignment());
        for (boolean hasNext = reader.moveToFirstAttribute(); hasNext; hasNext = reader.moveToNextAttribute()) {
            String attrName = reader.getName();
            String attrValue;
            // Null or whitespace-only values are skipped before any name check, so such an
            // attribute never reaches the unknown-attribute error, even when its name is unknown.
            if ((attrValue = reader.getValue()) == null || com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.trim(attrValue).length() == 0)
                continue;
            // Names are matched ignoring case through comparer, so "backgroundcolor" also matches.
            if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "BackgroundColor", true, comparer) == 0){
                // A new Color2 replaces any previous background, and the attribute text is then
                // parsed into it.
                row.setBackground(new Color2());
                ColorHelper.parseColorInto(row.getBackground(), attrValue);
            } else
                if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "IsDisabled", true, comparer) == 0)
                    row.isDisabled(com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.FloatHelper.parseBoolean(attrValue));
                else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "FixedRowHeight", true, comparer) == 0)
                    row.setFixedRowHeight(Measures.ElementMover.parseFloat(attrValue));
                else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "ID", true, comparer) == 0)
                    row.setID(attrValue);
                else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "IsInNewPage", true, comparer) == 0)
                    row.isInNewPage(com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.FloatHelper.parseBoolean(attrValue));
                else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "VerticalAlignment", true, comparer) == 0){
                    // Bottom maps to 2, Center to 1 and Top to 0; any other value leaves the
                    // inherited alignment unchanged.
                    if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrValue, "Bottom", true, comparer) == 0)
                        row.setVerticalAlignment(2);
                    else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrValue, "Center", true, comparer) == 0)
                        row.setVerticalAlignment(1);
                    else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrValue, "Top", true, comparer) == 0)
                        row.setVerticalAlignment(0);
                } else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "xmlns", true, comparer) != 0)
                    if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(attrName, "IsBroken", true, comparer) == 0)
                        row.isBroken(com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.FloatHelper.parseBoolean(attrValue));
                    else if (parserContext.isXmlSchemaCheckedOnBind())
                        throw new IllegalStateException(com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.concat(new String[] { "Unknown attribute in Row element. The attribute name is ", attrName, (row.getID() == null ? "" : row.getID()), "." }));
        }
        // A self-closing Row has no children, so reading stops before moveToContent.
        if (reader.isEmptyElement())
            return;
        reader.moveToContent();
        if (reader.isEmptyElement())
            return;
        // Nodes of type 8 are skipped, and type 15 named Row ends the row. Of the type 1 nodes,
        // only the four names handled below are read; other names throw only when schema checking
        // is on. Nodes of any other type are ignored.
        while (reader.readNextNode()) {
            if (reader.getNodeType() == 8)
                continue;
            if (reader.getNodeType() == 15 && com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(reader.getName(), "Row", true, comparer) == 0)
                return;
            if (reader.getNodeType() == 1)
                if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(reader.getName(), "Border", true, comparer) == 0){
                    // A new Border is added first, and readBorders then fills the collection
                    // returned by getBorders.
                    row.addBorder(new Border());
                    TableColumnLayout.readBorders(row.getBorders(), reader);
                } else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(reader.getName(), "Cell", true, comparer) == 0)
                    TableCellReader.readCell(parserContext, section, cellParent, table, row, reader, defaultVAlign);
                else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(reader.getName(), "DefaultCellBorder", true, comparer) == 0){
                    row.setDefaultCellBorder(new Border());
                    TableColumnLayout.readBorders(row.getDefaultCellBorder(), reader);
                } else if (com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.compare(reader.getName(), "DefaultCellTextInfo", true, comparer) == 0){
                    // The default style is deep-cloned, filled by readTextInfo, and then set as
                    // the row's style, so the object getDefaultTextStyle returned is not changed
                    // by reading.
                    com.belvovio.comparison.internal.document.TextStyle textOver = com.belvovio.comparison.internal.pdf.annotation2.runtime.util.CssUtils.castTo(row.getDefaultTextStyle().deepClone(), com.belvovio.comparison.internal.document.TextStyle.class);
                    SectionXmlReader.readTextInfo(parserContext, textOver, reader);
                    row.setDefaultTextStyle(textOver);
                } else if (parserContext.isXmlSchemaCheckedOnBind())
                    throw new IllegalStateException(com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.StringUtils.concat(new String[] { "Unknown sub element in Row element. The element name is ", reader.getName(), "." }));
        }
    }

    // Lays out cells and sizes the row based on the tallest cell
    static void computeRowHeight(PdfDocument parserContext, Section2 section, Table table, TableRow row, FontState fontSpec, int defaultVAlign){
        // Disabled rows return at once, as do rows with no cells and no fixed height. A row with
        // no cells but a fixed height goes on and gets that height.
        if (row.isDisabled() || ((row.getCells() != null && row.getCells().size() != 0) ? false : row.getFixedRowHeight() == 0f))
            return;
        float cellX = 0;
        float maxCellHeight = 0;
        int startCol = 0;
        for (int col = 0; row.getCells() != null && col < row.getCells().size(); col++) {
            TableCell cell = row.getCells().get(col);
            // In spaced tables, X is rebuilt for each cell from column widths instead of carried
            // over. For example, if the cells have colSpan 2 and then 1, the first gets X 0, and
            // the second gets widths[1] + widths[2], because the widths are read from index 1.
            if (table.spaced){
                cellX = 0;
                // In spaced tables the X is not carried over from earlier cells. It is the sum of
                // widths[1] to widths[startCol], where startCol counts the columns spanned by earlier cells.
                for (int j = 0; j < startCol; j++)
                    cellX = cellX + (table.columnWidths.widths[j + 1]);
                startCol += cell.colSpan;
            }

            // Anchor the cell to its computed X and reset Y for layout
            cell.offsetX = cellX;
            // Y is reset to 0 before layout, so the row offset can be added later by
            // accumulateCellOffsets.
            cell.offsetY = 0;
            TableCellReader.layoutCell(parserContext, section, table, row, cell, fontSpec, defaultVAlign);
            // Only cells spanning one row count toward the row height; spanning cells are handled
            // through rowSpanCells below.
            if (cell.getRowSpan() == 1)
                if (maxCellHeight < cell.height)
                    maxCellHeight = cell.height;
            // In non-spaced tables, X builds up from the widths set by layout, so cells 50 and 30
            // wide start at 0 and 50.
            if (table.spaced == false)
                cellX += (cell.width);
        }
        // A one-element array holds the running bottom-most extent, starting at the tallest
        // single-row cell.
        float[] verticalOffset = new float[] { maxCellHeight };
        Canvas canvas = parserContext.metaDocument;
        float maxMeasure = 0;
        if (row.getCells() != null)
        for (final TableCell cell : row.getCells())
            if (hasVisibleContent(cell)){
                // maxMeasure stays 0 when no cell passes hasVisibleContent.
                maxMeasure = com.belvovio.comparison.internal.pdf.annotation2.runtime.core.lang.MathUtil.max(maxMeasure, cell.measure(canvas));
            }

        final float tallest = maxMeasure;
        for (int col = 0; row.getCells() != null && col < row.getCells().size(); col++) {
            TableCell cell = row.getCells().get(col);

            // Only cells accepted by hasVisibleContent are aligned here
            if (hasVisibleContent(cell) == false)
                continue;

            // Shift the cell down by the difference to the tallest measured cell
            cell.verticalOffset = tallest - cell.measure(canvas);
            float bottomV = cell.height + cell.verticalOffset;
            if (bottomV > verticalOffset[0])
                verticalOffset[0] = bottomV;
        }
        float cellsMaxHeight = verticalOffset[0];
        float maxRowspan = cellsMaxHeight;

        // Row height is the tallest cell unless a fixed height overrides it
        if (maxRowspan < row.getFixedRowHeight())
            maxRowspan = row.getFixedRowHeight();
        row.height = maxRowspan;
        // A positive fixed height replaces the measured height even when the content is taller.
        // For example, content 40 and fixed 25 give a height of 25.
        if (row.getFixedRowHeight() > 0)
            row.height = row.getFixedRowHeight();

        // Skip the rowspan distribution when no spanning cells were collected
        if (row.rowSpanCells == null || row.rowSpanCells.size() <= 0)
            return;

        // A spanning cell taller than the rows it spans makes this row grow by the largest shortfall
        float lastRowExtra = 0;
        for (final TableCell cell : row.rowSpanCells){
            float spanningHeight = 0;

            // Sum the heights of the rows the cell spans
            int rowIndex = table.getRows().indexOf(cell.id);
            for (int l = 0; l < cell.getRowSpan(); l++)
                spanningHeight += (table.getRows().getRow(rowIndex + l)).height;
            // A cell 50 high spanning rows of 20 and 15 is 15 short, so lastRowExtra becomes 15; a
            // cell shorter than its span is stretched to the summed height.
            float rowspanDiff = cell.height - spanningHeight;

            // Shorter cells stretch to the spanned height; taller ones record their shortfall
            if (rowspanDiff < 0)
                cell.height = spanningHeight;
            else if (lastRowExtra < rowspanDiff)
                lastRowExtra = rowspanDiff;
        }
        // Only the largest shortfall is added, so one increase covers every spanning cell.
        row.height += lastRowExtra;
        if (lastRowExtra > 0){
            // Spanned heights are summed again from the current row heights, which include the
            // increase when this row is inside the span.
            for (final TableCell cell : row.rowSpanCells){
                float height = 0f;

                // Find the row the cell starts in
                int rowIndex = table.getRows().indexOf(cell.id);
                for (int l = 0; l < cell.getRowSpan(); l++)
                    height += (table.getRows().getRow(rowIndex + l)).height;
                cell.height = height;
            }

            // Single-row cells take the new row height
            if (row.getCells() != null)
            for (final TableCell cell : row.getCells())
                if (cell.getRowSpan() == 1)
                    cell.height = row.height;
        }
        // The list is cleared so a later call does not handle the same spanning cells again.
        row.rowSpanCells = null;
    }

    // Adds the row's offsets to each cell once and hands each cell on to TableCellReader
    static void accumulateCellOffsets(Canvas canvas, PdfDocument parserContext, TableRow row, Page2 currentPage){
        // Disabled rows and rows without cells draw nothing.
        if (row.isDisabled() || row.getCells() == null)
            return;
        for (final TableCell cell : row.getCells()){
            // The offsetsApplied flag makes the row offset count only once. With a row offsetX of
            // 100 and a cell offsetX of 40, the first call sets 140, and later calls leave it at
            // 140.
            if (cell.offsetsApplied == false){
                cell.offsetX = row.offsetX + cell.offsetX;
                cell.offsetY = row.offsetY + cell.offsetY;
                cell.offsetsApplied = true;
            }
            // drawCell runs on every call, even when the offsets were applied earlier.
            TableCellReader.drawCell(canvas, parserContext, row, cell, currentPage);
        }
    }

    // True only when the cell has content, is top-aligned and has topAnchored set
    private static boolean hasVisibleContent(TableCell cell){
        // Null cells and cells with null or empty content are never aligned.
        if (cell == null || cell.getContent() == null || cell.getContent().size() == 0)
            return false;

        // Alignment 0 is the value readRow sets for "Top".
        boolean hasVerticalAlignment = cell.getVerticalAlignment() == 0 && cell.topAnchored;
        return hasVerticalAlignment;
    }

}
