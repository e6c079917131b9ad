/*
 * Splits a table that is too wide for the page into two tables, measures natural column widths
 * from cell content, and rescales column widths, refitting nested tables along the way.
 * splitBrokenRow adds up the table's 1-based width slots until the available width is exceeded. It
 * then fixes row heights and deep-clones the table twice. Widths and cells are divided at that
 * column, the first half is laid out again, and the original is replaced in the section by both
 * halves. measureColumnsWidth adds up, column by column, the widest content found in any row,
 * recursing into nested tables. applyColumnWidths scales widths, writes them as a space-separated
 * en-US number string with adjustment mode 2, and recurses into nested tables still in mode 1.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.support.platform.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.support.platform.pd.engine.interop.CssUtils;
import com.belvovio.comparison.internal.support.platform.pd.engine.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.support.platform.pd.engine.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.support.platform.pd.engine.runtime.lang.StringUtils;

/**
 * Table column width calculation and optimal column-width layout algorithm.
 */
public final class TableColumnLayout {

    /**
     * Splits a vertically broken table into two tables at the first column that
     * no longer fits into the available width.
     */
    static void splitBrokenRow(PdfDocument meta, Section2 section, Table[] tables, FontState fontState, int column) {
        // Only runs for a table already flagged as vertically broken, and only on the pass for
        // column 0; every other call leaves the table untouched.
        if (tables[0].isVerticalBroken() && column == 0) {
            // Available width is fontState.size less the fill style's left and right insets and
            // the table's own left margin.
            float maxWidth = fontState.size - fontState.fillStyle.getLeft() - fontState.fillStyle.getRight()
                    - tables[0].getMargin().getLeft();
            float sumWidthTmp = 0.0f;
            int widthCount = 0;
            if (tables[0].widths.count != 0) {
                // 1. Calc max column count for the row
                for (int i = 1; i <= tables[0].widths.count; i++) {
                    sumWidthTmp += tables[0].widths.widths[i];
                    // The 0.001 tolerance absorbs float rounding, and i > 1 keeps the first column
                    // in the first table even when it alone is too wide. If widthCount stays 0,
                    // everything fits and no split happens.
                    if (sumWidthTmp > maxWidth + 0.001 && i > 1) {
                        widthCount = i;
                        break;
                    }
                }
                // Row heights are computed once on the full table and frozen, so the row clones
                // made later for both halves carry the same fixed height.
                if (!tables[0].initialized) {
                    for (int r = 0; r < tables[0].getRows().size(); r++) {
                        tables[0].getRows().getRow(r).setFixedRowHeight(tables[0].getRows().getRow(r).calculateHeight(meta));
                    }
                }
                if (widthCount != 0) {
                    // 3. Create 2 tables
                    Table firstTable = (Table) tables[0].deepClone();
                    Table secondTable = (Table) tables[0].deepClone();
                    // Update table widths
                    secondTable.widths = new WidthTable();
                    // Moves slots widthCount..count into the second table from slot 1 onwards and
                    // zeroes them in the first. With count 3 and widthCount 3, the second gets
                    // widths[1] = old widths[3] and count 1, and the first keeps count 2.
                    for (int i = widthCount; i <= tables[0].widths.count; i++) {
                        secondTable.widths.widths[i - widthCount + 1] = tables[0].widths.widths[i];
                        secondTable.widths.count++;
                        firstTable.widths.widths[i] = 0.0f;
                        if (firstTable.widths.count == 0) {
                            break;
                        }
                        firstTable.widths.count--;

                    }
                    // setColumnWidths takes a space-separated string; the en-US number format
                    // makes the decimal separator a dot whatever the default locale is.
                    String widthValue = "";
                    firstTable.columnCount = firstTable.widths.count;
                    for (int c = 1; c <= firstTable.columnCount; c++) {
                        widthValue = StringUtils.concat(new String[]{widthValue, MathHelper.format(firstTable.widths.widths[c],
                            new Culture("en-US", false).getNumberFormat()), " "});
                    }
                    firstTable.setColumnWidths(widthValue);

                    String widthValue1 = "";
                    secondTable.columnCount = secondTable.widths.count;
                    for (int c = 1; c <= secondTable.columnCount; c++) {
                        widthValue1 = StringUtils.concat(new String[]{widthValue1, MathHelper.format(secondTable.widths.widths[c],
                            new Culture("en-US", false).getNumberFormat()), " "});
                    }
                    secondTable.setColumnWidths(widthValue1);
                    secondTable.columnCount = secondTable.widths.count;
                    // 4. Move all of the cells
                    for (TableRow row : (Iterable<TableRow>) tables[0].getRows()) {
                        TableRow firstRow = CssUtils.safeCast(row.deepClone(), TableRow.class);
                        firstTable.getRows().addRow(firstRow);
                        TableRow secondRow = CssUtils.safeCast(row.deepClone(), TableRow.class);
                        secondTable.getRows().addRow(secondRow);
                        secondTable.isVerticalBroken(true);
                        secondTable.initialized = true;
                        firstTable.isVerticalBroken(false);
                        firstTable.initialized = true;
                        for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                            // startColumn is 0-based here, so widthCount - 1 is the first column
                            // that moves to the second table. With widthCount 3, a cell starting
                            // at 0 with span 2 ends at column 1 and stays entirely in the first
                            // table.
                            if (cell.startColumn + cell.getColumnsSpan() - 1 < widthCount - 1) {
                                // Pure first
                                firstRow.getCells().addCell(cell);
                                cell.parentTable = firstTable;
                                cell.parentRow = firstRow;
                            } else if ((cell.startColumn < widthCount - 1)
                                && (cell.startColumn + cell.getColumnsSpan() - 1 >= widthCount - 1)) {
                                // 5. Split cell on 2 parts
                                int columnSpanWithoutSplit = cell.getColumnsSpan();
                                // A straddling cell is split around the boundary. A cell at column
                                // 1 with span 2 and widthCount 3 gives lowerSpan 1 and upperSpan
                                // 1.
                                int lowerSpan = widthCount - 1 - cell.startColumn;
                                int upperSpan = columnSpanWithoutSplit - lowerSpan;
                                // lower
                                TableCell lowerCell = CssUtils.safeCast(cell.completeClone(), TableCell.class);
                                lowerCell.setColumnsSpan(lowerSpan);
                                // The clone with the smaller span loses its elements; on a tie the
                                // upper clone loses them, so the content stays on the left.
                                if (lowerSpan < upperSpan) {
                                    // content stays with the wider part
                                    lowerCell.setElements((ElementList) null);
                                }
                                firstRow.getCells().addCell(lowerCell);
                                cell.parentTable = firstTable;
                                cell.parentRow = firstRow;
                                // upper
                                TableCell upperCell = CssUtils.safeCast(cell.completeClone(), TableCell.class);
                                upperCell.setColumnsSpan(upperSpan);
                                if (lowerSpan >= upperSpan) {
                                    // content stays with the wider part
                                    upperCell.setElements((ElementList) null);
                                }
                                secondRow.getCells().addCell(upperCell);
                                cell.parentTable = secondTable;
                                cell.parentRow = secondRow;
                            } else {
                                // Pure second
                                secondRow.getCells().addCell(cell);
                                cell.parentTable = secondTable;
                                cell.parentRow = secondRow;
                            }
                        }
                    }
                    // Rebuild grid of cells for the first new table
                    buildCellGrid(firstTable);
                    // Update layout
                    layoutColumns(meta, section, null, firstTable, column, fontState.fontInfo);
                    // The second table starts a new page unless the split stays on the same page
                    if (!tables[0].isVerticalBrokenInSamePage()) {
                        // A split that does not stay on the same page starts the second table as a
                        // first paragraph; otherwise it gets a fixed 12-unit top gap.
                        secondTable.isFirstParagraph(true);
                    } else {
                        secondTable.getMargin().setTop(12.00f);
                    }
                    // 7. Replace table by the two new ones
                    section.getElements().insertAfter(tables[0], firstTable);
                    section.getElements().insertAfter(firstTable, secondTable);
                    section.getElements().remove(tables[0]);
                    tables[0] = firstTable;
                }
            }
        }
    }

    /**
     * Measure full width of table.
     */
    private static float measureColumnsWidth(PdfDocument meta, Table table) {
        float width = 0;
        int colCount = 0;
        // The column count is the sum of the spans in the first row.
        for (TableCell cell : (Iterable<TableCell>) table.getRows().getRow(0).getCells()) {
            colCount += cell.getColumnsSpan();
        }
        Canvas canvas = meta.metaDocument;
        // i serves both as the column number and as the cell position within each row; rows with i
        // or fewer cells add nothing for that column.
        for (int i = 0; i < colCount; i++) {
            float maxWidth = 0;
            for (TableRow row : (Iterable<TableRow>) table.getRows()) {
                if (row.getCells().size() > i) {
                    TableCell cell = row.getCells().getCell(i);
                    for (Element2 ele : (Iterable<Element2>) cell.getElements()) {
                        float curWidth = 0;
                        if (ele instanceof Paragraph) {
                            Paragraph para = CssUtils.safeCast(ele, Paragraph.class);
                            for (TextRun frag : (Iterable<TextRun>) para.getTextRuns()) {
                                // Each text run is measured on its own, and the column keeps the
                                // widest single run rather than the sum of runs in a paragraph.
                                float paraPreferredWidth = meta.metaDocument.measureWidth(frag.getContent(),
                                    frag.getTextState());
                                // Adds element margins, the row's padding (or the table's default
                                // padding when the row has none) and 1.01. A 40-wide run with
                                // margins 2+2 and padding 3+3 gives 51.01.
                                curWidth = row.getCellPadding() != null
                                    ? paraPreferredWidth + ele.getMargin().getLeft()
                                    + ele.getMargin().getRight() + row.getCellPadding().getLeft()
                                    + row.getCellPadding().getRight() + 1.01f
                                    : paraPreferredWidth + ele.getMargin().getLeft()
                                    + ele.getMargin().getRight() + table.getDefaultCellPadding().getLeft()
                                    + table.getDefaultCellPadding().getRight() + 1.01f;
                                if (curWidth > maxWidth) {
                                    maxWidth = curWidth;
                                }
                            }
                        } else if (ele instanceof Table) {
                            Table mTable = CssUtils.safeCast(ele, Table.class);
                            // A nested table already fixed by applyColumnWidths (mode 2) reports
                            // its set widths plus its margins; otherwise its content is measured
                            // recursively, without margins.
                            if ((mTable.getColumnWidths() != null)
                                && (mTable.getColumnAdjustment() == 2)) {
                                curWidth = getColumnsWidth(mTable) + mTable.getMargin().getLeft()
                                    + mTable.getMargin().getRight();
                            } else {
                                curWidth = measureColumnsWidth(meta, mTable);
                            }
                            if (curWidth > maxWidth) {
                                maxWidth = curWidth;
                            }
                        } else if (ele instanceof ImageElement) {
                            ImageElement image = CssUtils.safeCast(ele, ImageElement.class);
                            // A fixed image width is used as is and takes precedence; otherwise
                            // the natural width plus margins is used. An image with neither
                            // contributes nothing.
                            if (image.getImageSize().getFixWidth() > 0.0f) {
                                curWidth = image.getImageSize().getFixWidth();
                                if (curWidth > maxWidth) {
                                    maxWidth = curWidth;
                                }
                            } else if (image.hasNaturalWidth) {
                                curWidth = image.naturalWidth + ele.getMargin().getLeft()
                                    + ele.getMargin().getRight();
                                if (curWidth > maxWidth) {
                                    maxWidth = curWidth;
                                }
                            }
                        }
                    }
                }
            }
            // The total width is the sum of the per-column maxima.
            width += maxWidth;
        }
        return width;
    }

    /**
     * Scales the column widths by the coefficient, applies them to the table and
     * refits nested proportional tables to their cells.
     */
    private static void applyColumnWidths(PdfDocument meta, Table table, float[] columnsWidth, float coefficient) {
        String widthString = "";
        for (int i = 0; i < ArrayHelper.wrap(columnsWidth).getLength(); i++) {
            // Scales the caller's array in place, so the caller sees the scaled values afterwards.
            columnsWidth[i] *= coefficient;
        }
        // apply width string
        for (int i = 0; i < ArrayHelper.wrap(columnsWidth).getLength(); i++) {
            widthString = StringUtils.concat(new String[]{widthString, MathHelper.format(columnsWidth[i],
                new Culture("en-US", false).getNumberFormat()), " "});
        }
        table.setColumnWidths(widthString);
        // Mode 2 is the value measureColumnsWidth checks before trusting explicit widths.
        table.setColumnAdjustment(2);
        // repeat layout
        for (TableRow row : (Iterable<TableRow>) table.getRows()) {
            for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                for (Element2 ele : (Iterable<Element2>) cell.getElements()) {
                    // Only nested tables still in mode 1 are refitted. The recursive call switches
                    // them to mode 2, so later passes skip them.
                    if ((ele instanceof Table) && (((Table) ele).getColumnAdjustment() == 1)) {
                        // go through the cells again and check
                        Table nTable = (Table) ele;
                        // A nested table without rows keeps this all-zero array, so its
                        // denominator is 0.
                        float[] mCurArr = new float[nTable.columnCount];
                        float nWidth = 0;
                        // The cell's available width is the sum of the already scaled widths it
                        // spans. For scaled widths 100, 80, 60, a cell at position 1 with span 2
                        // gets 140.
                        int column = row.getCells().indexOf(cell);
                        int colSpan = cell.getColumnsSpan();
                        for (int i = column; i < column + colSpan; i++) {
                            nWidth += columnsWidth[i];
                        }
                        if ((nTable.getRows() != null) && (nTable.getRows().size() != 0)) {
                            mCurArr = calculateColumnWidths(meta, (Table) ele, nWidth);
                        }
                        float denominator = 0;
                        for (int i = 0; i < ArrayHelper.wrap(mCurArr).getLength(); i++) {
                            denominator += mCurArr[i];
                        }
                        // With a zero denominator, coefficient keeps its previous value: the
                        // method's parameter or the one computed for an earlier nested table in
                        // this loop.
                        if (denominator != 0) {
                            // Fits the nested columns into the cell minus its margins. With nWidth
                            // 140, margins 5+5 and computed widths 50, 50, the coefficient is 130
                            // / 100 = 1.3, giving 65 and 65.
                            coefficient = (nWidth - cell.getCellMargin().getLeft()
                                - cell.getCellMargin().getRight()) / denominator;
                        }
                        applyColumnWidths(meta, (Table) ele, mCurArr, coefficient);
                    }
                }
            }
        }
    }
}
