/*
 * Measures and lays out single table cells for PDF output. Width helpers take a cell's minimum and
 * preferred content width from its paragraphs' runs and nested tables, and measureCellHeight adds
 * element heights, padding and half border widths. layoutCell fills an empty cell and picks a
 * minimum content width. It then settles each border edge against neighbouring cells, the row and
 * the table, and fits the padding to the content. The neighbour lookups read the table's gridSlots
 * grid and find nothing when it is null, and layoutCell ends by folding the border insets into the
 * padding, so padding read afterwards already includes that space.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.LineBreakMarker;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.pdf.regex.Regex;
import com.belvovio.comparison.internal.pdf.runtime.StaticMarker;
import com.belvovio.comparison.internal.pdf.system.ArrayHelper;
import com.belvovio.comparison.internal.pdf.system.FloatHelper;
import com.belvovio.comparison.internal.pdf.system.MathUtil;
import com.belvovio.comparison.internal.pdf.system.StringUtils;
import com.belvovio.comparison.internal.pdf.util.CssUtils;

import java.util.Iterator;

/**
 * A static-only helper; several methods change the TableCell, TableRow and Table objects passed in
 * (borders, insets, padding, width, element offsets) instead of returning new objects.
 */
public final class TableCellLayout {

    // Constructed once when the class is loaded; the instance is not kept.
    static {
        new StaticMarker("");
    }

    /**
     * Finds the outermost table containing the given cell (handles nested tables)
     */
    public static Table findOutermostTable(TableCell cell) {
        // Climbs from the cell to its table and then through parentCell links, one nesting level
        // per pass; cell.row and every row.table on the way must be non-null, or the field access
        // throws a NullPointerException.
        TableCell current = cell;
        TableRow row = current.row;
        Table table = row.table;

        // A table with no parentCell is the top level; for a cell in a table nested inside one
        // other table, the loop runs once.
        while (table.parentCell != null) {
            current = table.parentCell;
            row = current.row;
            table = row.table;
        }

        // current.row.table is the same object as table here, the loop's last value.
        return current.row.table;
    }

    /**
     * Finds the left neighbor cell of the current cell.
     */
    private static TableCell findLeftNeighbor(Table table, TableCell cell, int pageNumber) {
        // The left neighbour sits in the column just before this cell's first column, so a cell in
        // column 0 has none.
        int index = cell.columnIndex - 1;
        if (index < 0) {
            return null;
        }

        // pageNumber is added to table.startRow to pick the grid row, so it acts as a row offset
        // from the table's first row; callers in this class pass 0 or the row's position in
        // getRows().
        if (table.gridSlots != null) {
            // gridSlots stores absolute row indices, and subtracting the index stored at startRow
            // in the same column turns one into a position in getRows(): a slot rowIndex of 7 with
            // 5 at startRow gives getRows().get(2).
            int rowIndex = table.gridSlots[pageNumber + table.startRow][index].rowIndex - table.gridSlots[table.startRow][index].rowIndex;
            int cellIndex = table.gridSlots[pageNumber + table.startRow][index].cellIndex;
            // Slots that point outside this table's rows or a row's cells return null instead of
            // throwing.
            if (rowIndex < 0 || rowIndex >= table.getRows().size() || cellIndex < 0 || cellIndex >= table.getRows().get(rowIndex).getCells().size()) {
                return null;
            }

            return table.getRows().get(rowIndex).getCells().get(cellIndex);
        }

        // Without a grid no neighbour can be found, so border resolution in layoutCell treats the
        // cell as lying on the table's outer edge.
        return null;
    }

    /**
     * Finds the right neighbor cell of the current cell.
     */
    private static TableCell findRightNeighbor(Table table, TableCell cell, int pageNumber) {
        // The first column after the span: a cell at column 1 spanning 2 columns looks at column
        // 3, and with columnCount 3 it has no right neighbour.
        int index = cell.columnIndex + cell.getColumnsSpan();
        if (index >= table.columnCount) {
            return null;
        }

        if (table.gridSlots != null) {
            // Picks the grid row the same way as findLeftNeighbor; only the column differs.
            int rowIndex = table.gridSlots[pageNumber + table.startRow][index].rowIndex - table.gridSlots[table.startRow][index].rowIndex;
            int cellIndex = table.gridSlots[pageNumber + table.startRow][index].cellIndex;

            if (rowIndex < 0 || rowIndex >= table.getRows().size() || cellIndex < 0 || cellIndex >= table.getRows().get(rowIndex).getCells().size()) {
                return null;
            }

            return table.getRows().get(rowIndex).getCells().get(cellIndex);
        }

        return null;
    }

    /**
     * Finds the above neighbor cell of the current cell.
     */
    private static TableCell findAboveNeighbor(Table table, TableCell cell, int pageNumber) {
        // The grid row just above the offset row; an offset of 0 gives startRow - 1, which fails
        // the check, so the first row never has an above neighbour.
        int index = pageNumber + table.startRow - 1;
        if (index < table.startRow) {
            return null;
        }

        if (table.gridSlots != null) {
            // Looks only at the cell's first column, so for a cell spanning several columns the
            // neighbour is the one above that column.
            int cellIndex = table.gridSlots[index][cell.columnIndex].cellIndex;
            int rowIndex = table.gridSlots[index][cell.columnIndex].rowIndex - table.gridSlots[table.startRow][cell.columnIndex].rowIndex;
            if (rowIndex < 0 || rowIndex >= table.getRows().size() || cellIndex < 0 || cellIndex >= table.getRows().get(rowIndex).getCells().size()) {
                return null;
            }

            return table.getRows().get(rowIndex).getCells().get(cellIndex);
        }

        return null;
    }

    /**
     * Finds the below neighbor cell of the current cell.
     */
    private static TableCell findBelowNeighbor(Table table, TableCell cell, int pageNumber) {
        // The grid row right after the offset row, with no allowance for the cell's row span; an
        // offset row at rowCount - 1 has no below neighbour.
        int index = pageNumber + table.startRow + 1;
        if (index >= table.rowCount) {
            return null;
        }

        if (table.gridSlots != null) {
            int cellIndex = table.gridSlots[index][cell.columnIndex].cellIndex;
            int rowIndex = table.gridSlots[index][cell.columnIndex].rowIndex - table.gridSlots[table.startRow][cell.columnIndex].rowIndex;
            if (rowIndex < 0 || rowIndex >= table.getRows().size() || cellIndex < 0 || cellIndex >= table.getRows().get(rowIndex).getCells().size()) {
                return null;
            }

            return table.getRows().get(rowIndex).getCells().get(cellIndex);
        }

        return null;
    }

    /**
     * Vertically aligns the elements of the cell.
     */
    static void alignCellVertically(TableCell cell) {
        // Null, missing or empty element lists are left alone, because the code below reads the
        // first and last elements.
        if (cell == null || cell.getElements() == null || cell.getElements().size() <= 0) {
            return;
        }

        // Alignment 0 moves content only by minHeight and skips the free-space calculation.
        if (cell.getVerticalAlignment() == 0) {
            // Later elements carry smaller offsetY values (see the height formula below), so
            // subtracting minHeight moves each non-fixed element down by that amount; values up to
            // 1e-5 count as zero.
            if (cell.minHeight > 1.0E-5f) {
                Iterator iterator = cell.getElements().iterator();
                while (iterator.hasNext()) {
                    Element2 element = (Element2) (Object) iterator.next();
                    if (!element.fixed) {
                        element.offsetY -= cell.minHeight;
                    }
                }
            }

            return;
        }

        // A single-row, unrotated cell takes the row's height, so free space is measured against
        // the full row; spanning or rotated cells keep their own height.
        if (cell.getRowSpan() == 1 && cell.getVerticalTextRotationAngle() == 0) {
            cell.height = cell.row.height;
        }

        int elementIndex = cell.getElements().size() - 1;
        // Content height runs from the first element's top to the bottom of the last: offsets 0
        // and -30, with a last element 12 high, give 0 + 30 + 12 = 42.
        float height = -cell.getElements().get(elementIndex).offsetY + cell.getElements().get(0).offsetY + cell.getElements().get(elementIndex).height;

        // With cell height 100 and padding 5 at top and bottom, 100 - 42 - 10 leaves 48; if
        // nothing is left or content overflows, offsets stay unchanged.
        float free = cell.height - height - cell.getPadding().getTop() - cell.getPadding().getBottom();
        if (free <= 0.0f) {
            return;
        }

        // Alignment 1 centres the block by moving it half the free space (24 in the example); any
        // other non-zero value moves it by all of it, which puts it at the bottom.
        if (cell.getVerticalAlignment() == 1) {
            free /= 2;
        }

        Iterator iterator = cell.getElements().iterator();
        while (iterator.hasNext()) {
            Element2 element = (Element2) (Object) iterator.next();
            // Fixed elements keep their position under every alignment.
            if (!element.fixed) {
                element.offsetY -= free;
            }
        }
    }

    /**
     * Measures the width of the longest word of the cell; only the last element counts.
     */
    static float measureLongestWord(PdfDocument picture, TableCell cell) {
        // Reset for each element, so the result reflects only the final element; if that element
        // is not a paragraph or has no measurable text, the result is 0.
        float preferredWidth = 0.0f;

        for (Element2 element : (Iterable<Element2>) (Object) cell.getElements()) {
            preferredWidth = 0.0f;
            float maxWidthByElement = 0;
            if (element instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) ((Paragraph) element).completeClone();
                // One scratch run holds the longest candidate word over all runs of the paragraph;
                // its content is never cleared between runs, while its style is replaced by each
                // run's style.
                TextRun elementToMeasure = new TextRun("");

                for (TextRun run : (Iterable<TextRun>) paragraph.getRuns()) {
                    // Field runs and runs with null or empty content are skipped.
                    if (run.getField() == null && run.getContent() != null && run.getContent().length() != 0) {
                        elementToMeasure.copyStyle(run.getTextStyle());

                        // The text tokens become a real tab and a dollar sign before splitting, so
                        // the tab acts as a delimiter and the dollar sign counts as one character.
                        String temp = StringUtils.replace(run.getContent(), "#$TAB", "\t");
                        temp = StringUtils.replace(temp, "#$UNICODE(36)", "$");
                        String trimmed = StringUtils.trim(temp);

                        String spaces = "";
                        if (temp.length() > trimmed.length()) {
                            // Takes the first temp.length() - trimmed.length() characters of the
                            // untrimmed text; for "  hello world" that is the two leading spaces.
                            spaces = StringUtils.substring(temp, 0, temp.length() - trimmed.length());
                        }

                        String str = trimmed;
                        String[] temps = StringUtils.split(str, new char[]{' ', '\n', '\t'});

                        for (int i = 0; i < ArrayHelper.of(temps).length(); i++) {
                            String s = temps[i];
                            if (i == 0) {
                                // The first word keeps that leading whitespace, so it counts
                                // toward its length: "  hello" (7 characters) beats "world".
                                s = StringUtils.concat(new String[]{ spaces, s });
                            }
                            // Longer means more characters, not wider glyphs; on a tie the earlier
                            // word stays.
                            if (s.length() > elementToMeasure.getContent().length()) {
                                elementToMeasure.setContent(s);
                            }
                        }

                        // Measures the longest word found so far in the current run's style and
                        // keeps the largest width seen for this paragraph.
                        maxWidthByElement = MathUtil.max(maxWidthByElement, TextWrapper.measureElementWidth(picture, elementToMeasure));
                    }
                }

                if (maxWidthByElement > 0) {
                    preferredWidth = maxWidthByElement;
                }
            }
        }

        return preferredWidth;
    }

    /**
     * Measures desirable width of the cell based on indenting of its paragraphs.
     */
    static float measureIndentedWidth(PdfDocument picture, TableCell cell) {
        float fv = 0f;

        for (Element2 element : (Iterable<Element2>) (Object) cell.getElements()) {
            if (element instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) ((Paragraph) element).completeClone();
                // The width of the paragraph set on one line, from its first run to its last, plus
                // the first-line indent; the widest paragraph wins and other element types are
                // ignored.
                float temp = paragraph.getFirstLineIndent() + TextLayout3.measureRange(paragraph, 0, paragraph.getRuns().size() - 1, picture);
                fv = MathUtil.max(fv, temp);
            }
        }

        return fv;
    }

    /**
     * Measures desirable width of the cell.
     */
    static float measureCellContentWidth(PdfDocument picture, TableCell cell, DocumentPart part) {
        float preferredWidth = 0.0f;

        char[] delimiters = { ' ', '\n', '\t' };

        // Paragraph widths compete through a maximum, while a table's column widths are added
        // straight into preferredWidth, so order matters: a paragraph 90 wide followed by a table
        // with columns 40 and 60 gives 190, but the same table first gives 100.
        for (int i = 0; i < cell.getElements().size(); i++) {
            Element2 element = cell.getElements().get(i);
            float maxWidthByElement = 0;
            float nestedWidth = 0;
            if (element instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) ((Paragraph) element).completeClone();

                // An HTML-enabled paragraph is expanded into a throwaway deep clone of the cell,
                // and the elements left there are measured by recursion, which also adds the
                // clone's padding when the width it finds is positive.
                if (paragraph.isHtmlTagSupported()) {
                    TableCell tmpCell = (TableCell) cell.deepClone();
                    Paragraph copy = (Paragraph) paragraph.completeClone();
                    // When addHtmlContent runs, the temporary cell holds only the paragraph copy,
                    // and layout uses the table's bounds.
                    tmpCell.getElements().clear();
                    tmpCell.getElements().add(copy);
                    ParagraphLayout2.addHtmlContent(picture, cell.table.bounds, copy, tmpCell, null, 2, part);

                    // Removes the element at index 0 before measuring, so only the other elements
                    // left in the temporary cell are counted.
                    tmpCell.getElements().removeAt(0);

                    nestedWidth = measureCellContentWidth(picture, tmpCell, part);
                } else {
                    TextRun elementToMeasure = new TextRun("");

                    for (TextRun run : (Iterable<TextRun>) paragraph.getRuns()) {
                        float t;
                        if (run.getField() == null && run.getContent() != null && run.getContent().length() != 0) {
                            elementToMeasure.copyStyle(run.getTextStyle());
                            // Text runs are measured trimmed, with 1 added per run; field runs and
                            // empty runs are measured as they are.
                            elementToMeasure.setContent(StringUtils.trim(StringUtils.replace(run.getContent(), "#$TAB", "\t")));
                            t = TextWrapper.measureElementWidth(picture, elementToMeasure) + 1;
                        } else {
                            t = TextWrapper.measureElementWidth(picture, run);
                        }

                        // The label width is added inside the run loop, so a bookmarkable
                        // paragraph with three runs counts it three times.
                        if (element instanceof BookmarkableElement) {
                            maxWidthByElement += CssUtils.castTo(element, BookmarkableElement.class).getLabelWidth();
                        }

                        maxWidthByElement += t;
                    }
                }

                // Left and right margins plus paragraph spacing widen the line; for an HTML
                // paragraph they add to the width found by recursion.
                maxWidthByElement += (paragraph.getMargins().getLeft() + paragraph.getMargins().getRight());

                maxWidthByElement += paragraph.spacing;
            } else if (element instanceof Table) {
                Table table = CssUtils.castTo(element, Table.class);
                // Each column's measured width is summed, so a nested table asks for its full
                // natural width.
                for (int k = 0; k < table.columnCount; k++) {
                    preferredWidth += ((Table) element).measureColumnWidth(picture, k);
                }
            }

            // Keeps the larger of the running width and this element's width.
            if (preferredWidth < (maxWidthByElement + nestedWidth)) {
                preferredWidth = nestedWidth + maxWidthByElement;
            }
        }

        // Padding is added once for the whole cell and only when some content width was found, so
        // a cell with nothing measurable reports 0.
        if (preferredWidth > 0) {
            preferredWidth += cell.getPadding().getLeft() + cell.getPadding().getRight();
        }

        return preferredWidth;
    }

    /**
     * Measures height of the cell.
     */
    public static float measureCellHeight(PdfDocument picture, TableCell cell) {
        // A cell without elements has no height, not even its padding.
        if (cell.getElements() == null || cell.getElements().size() == 0) {
            return 0;
        }

        float contentHeight = 0;

        // Only an unsized cell in a table without fixed width, whose column widths use
        // percentages, gets a width here; the result is written into cell.width, so later calls
        // skip this block.
        if (cell.width == 0 && cell.table.getFixedWidth() <= 0 && cell.table.getColumnWidths() != null && StringUtils.indexOf(cell.table.getColumnWidths(), '%') != -1) {
            // Splitting "30%70%" on '%' gives the pieces 30 and 70; empty pieces, or pieces that
            // fail the number pattern, leave a fraction of 0.
            String[] temp = StringUtils.split(cell.table.getColumnWidths(), '%');
            float[] temp2 = new float[ArrayHelper.of(temp).length()];

            for (int i = 0; i < ArrayHelper.of(temp).length(); i++) {
                if (!"".equals(temp[i])) {
                    if (Regex.isMatch(temp[i], "(^-{0,1}[0-9]{1,}$)|(^-{0,1}[0-9]{0,}.{0,1}[0-9]{0,}$)")) {
                        // A percentage becomes a fraction: 70 becomes 0.7.
                        temp2[i] = FloatHelper.parse(temp[i]) / 100f;
                    }
                }
            }

            // Adds each spanned column's fraction of the page width less the left and right page
            // margins: column 1 of "30%70%" on a 600-wide page with margins of 50 gets 0.7 × 500 =
            // 350.
            for (int i = cell.columnIndex; i < cell.columnIndex + cell.getColumnsSpan(); i++) {
                if (i < ArrayHelper.of(temp).length()) {
                    cell.width += (temp2[i] * (picture.getPageInfo().getPageWidth() - picture.getPageInfo().getMargins().getLeft() - picture.getPageInfo().getMargins().getRight()));
                }
            }
        }

        float innerWidth = cell.width;
        if (cell.getPadding() != null) {
            innerWidth = innerWidth - cell.getPadding().getLeft();
            innerWidth = innerWidth - cell.getPadding().getRight();
        }

        // If padding takes the whole width, the cell reports a height of 0.
        if (innerWidth <= 0) {
            return 0;
        }

        // A single paragraph whose one run contains one of these marker strings counts as one line
        // of the paragraph's font size instead of being measured.
        if (cell.getElements().size() == 1 && cell.getElements().get(0) != null && cell.getElements().get(0) instanceof Paragraph && ((Paragraph) cell.getElements().get(0)).getRuns() != null && ((Paragraph) cell.getElements().get(0)).getRuns().size() == 1 && ((Paragraph) cell.getElements().get(0)).getRuns().get(0) != null && ((Paragraph) cell.getElements().get(0)).getRuns().get(0).getContent() != null
                && (StringUtils.contains(((Paragraph) cell.getElements().get(0)).getRuns().get(0).getContent(), "$p  /$P  ") || StringUtils.contains(((Paragraph) cell.getElements().get(0)).getRuns().get(0).getContent(), "$p  ") || StringUtils.contains(((Paragraph) cell.getElements().get(0)).getRuns().get(0).getContent(), "$P  ")))
        {
            contentHeight += ((Paragraph) cell.getElements().get(0)).getTextStyle().getFontSize();
        } else {
            for (Element2 element : (Iterable<Element2>) (Object) cell.getElements()) {
                // Each element is measured at the inner width, and its top and bottom margins are
                // added.
                contentHeight += ElementLayout.measureHeight(picture, element, innerWidth) + element.getMargins().getBottom() + element.getMargins().getTop();
            }
        }

        float top = cell.getPadding().getTop();
        float bottom = cell.getPadding().getBottom();

        Table table = cell.row.table;
        // leftNeighbour holds the measured cell itself, so its borderInset is the same object as
        // the cell.borderInset used in the result.
        TableCell leftNeighbour = cell;
        TableRow row = leftNeighbour.row;
        // An offset of 0 makes every neighbour lookup below start from grid row startRow, whatever
        // row the cell is in.
        int pageNumber = 0;

        // Each side starts at half the cell's own line width and rises to half the facing line of
        // the neighbour (or of the row and table at an outer edge) when that is wider: own 1 and
        // neighbour 3 give 1.5. A side with no own line keeps whatever borderInset already held.
        if (leftNeighbour.getBorder() != null && leftNeighbour.getBorder().getLeftLine() != null) {
            leftNeighbour.borderInset.setLeft(leftNeighbour.getBorder().getLeftLine().getLineWidth() / 2);
        }

        TableCell leftNeighbor = findLeftNeighbor(table, leftNeighbour, pageNumber);
        if (leftNeighbor != null) {
            // Only a wider facing line changes the inset; equal or narrower lines are ignored.
            if (leftNeighbor.getBorder() != null && leftNeighbor.getBorder().getRightLine() != null && (leftNeighbor.getBorder().getRightLine().getLineWidth() / 2) > leftNeighbour.borderInset.getLeft()) {
                leftNeighbour.borderInset.setLeft(leftNeighbor.getBorder().getRightLine().getLineWidth() / 2);
            }
        } else {
            // With no left neighbour the cell is at the outer edge, where the row's left line and
            // then the table's compete.
            if (row.getBorder() != null && row.getBorder().getLeftLine() != null) {
                if ((row.getBorder().getLeftLine().getLineWidth() / 2) > leftNeighbour.borderInset.getLeft()) {
                    leftNeighbour.borderInset.setLeft(row.getBorder().getLeftLine().getLineWidth() / 2);
                }
            }

            if (table.getBorder() != null && table.getBorder().getLeftLine() != null) {
                if ((table.getBorder().getLeftLine().getLineWidth() / 2) > leftNeighbour.borderInset.getLeft()) {
                    leftNeighbour.borderInset.setLeft(table.getBorder().getLeftLine().getLineWidth() / 2);
                }
            }
        }

        if (leftNeighbour.getBorder() != null && leftNeighbour.getBorder().getRightLine() != null) {
            leftNeighbour.borderInset.setRight(leftNeighbour.getBorder().getRightLine().getLineWidth() / 2);
        }

        TableCell rightNeighbor = findRightNeighbor(table, leftNeighbour, pageNumber);
        if (rightNeighbor != null) {
            if (rightNeighbor.getBorder() != null && rightNeighbor.getBorder().getLeftLine() != null && (rightNeighbor.getBorder().getLeftLine().getLineWidth() / 2) > leftNeighbour.borderInset.getRight()) {
                leftNeighbour.borderInset.setRight(rightNeighbor.getBorder().getLeftLine().getLineWidth() / 2);
            }
        } else {
            if (row.getBorder() != null && row.getBorder().getRightLine() != null) {
                if ((row.getBorder().getRightLine().getLineWidth() / 2) > leftNeighbour.borderInset.getRight()) {
                    leftNeighbour.borderInset.setRight(row.getBorder().getRightLine().getLineWidth() / 2);
                }
            }

            if (table.getBorder() != null && table.getBorder().getRightLine() != null) {
                if ((table.getBorder().getRightLine().getLineWidth() / 2) > leftNeighbour.borderInset.getRight()) {
                    leftNeighbour.borderInset.setRight(table.getBorder().getRightLine().getLineWidth() / 2);
                }
            }
        }

        if (leftNeighbour.getBorder() != null && leftNeighbour.getBorder().getTopLine() != null) {
            leftNeighbour.borderInset.setTop(leftNeighbour.getBorder().getTopLine().getLineWidth() / 2);
        }

        TableCell aboveNeighbor = findAboveNeighbor(table, leftNeighbour, pageNumber);
        if (aboveNeighbor != null) {
            if (aboveNeighbor.getBorder() != null && aboveNeighbor.getBorder().getBottomLine() != null && (aboveNeighbor.getBorder().getBottomLine().getLineWidth() / 2) > leftNeighbour.borderInset.getTop()) {
                leftNeighbour.borderInset.setTop(aboveNeighbor.getBorder().getBottomLine().getLineWidth() / 2);
            }

            // Also compares the bottom line of the row before this one in getRows(); the first
            // row, or a row not found (index -1), has none.
            TableRow temp = table.getRows().indexOf(row) <= 0 ? null : table.getRows().get(table.getRows().indexOf(row) - 1);

            if (temp != null && temp.getBorder() != null && temp.getBorder().getBottomLine() != null) {
                if ((temp.getBorder().getBottomLine().getLineWidth() / 2) > leftNeighbour.borderInset.getTop()) {
                    leftNeighbour.borderInset.setTop(temp.getBorder().getBottomLine().getLineWidth() / 2);
                }
            }
        } else {
            if (row.getBorder() != null && row.getBorder().getTopLine() != null) {
                if ((row.getBorder().getTopLine().getLineWidth() / 2) > leftNeighbour.borderInset.getTop()) {
                    leftNeighbour.borderInset.setTop(row.getBorder().getTopLine().getLineWidth() / 2);
                }
            }

            if (table.getBorder() != null && table.getBorder().getTopLine() != null) {
                if ((table.getBorder().getTopLine().getLineWidth() / 2) > leftNeighbour.borderInset.getTop()) {
                    leftNeighbour.borderInset.setTop(table.getBorder().getTopLine().getLineWidth() / 2);
                }
            }
        }

        if (leftNeighbour.getBorder() != null && leftNeighbour.getBorder().getBottomLine() != null) {
            leftNeighbour.borderInset.setBottom(leftNeighbour.getBorder().getBottomLine().getLineWidth() / 2);
        }

        TableCell belowNeighbor = findBelowNeighbor(table, leftNeighbour, pageNumber);
        if (belowNeighbor != null) {
            if (belowNeighbor.getBorder() != null && belowNeighbor.getBorder().getTopLine() != null && (belowNeighbor.getBorder().getTopLine().getLineWidth() / 2) > leftNeighbour.borderInset.getBottom()) {
                leftNeighbour.borderInset.setBottom(belowNeighbor.getBorder().getTopLine().getLineWidth() / 2);
            }

            // The row after this one in getRows() supplies its bottom line for comparison; the
            // last row has none.
            TableRow temp = table.getRows().indexOf(row) == table.getRows().size() - 1 ? null : table.getRows().get(table.getRows().indexOf(row) + 1);
            if (temp != null && temp.getBorder() != null && temp.getBorder().getBottomLine() != null) {
                if ((temp.getBorder().getBottomLine().getLineWidth() / 2) > leftNeighbour.borderInset.getBottom()) {
                    leftNeighbour.borderInset.setBottom(temp.getBorder().getBottomLine().getLineWidth() / 2);
                }
            }
        } else {
            if (row.getBorder() != null && row.getBorder().getBottomLine() != null) {
                if ((row.getBorder().getBottomLine().getLineWidth() / 2) > leftNeighbour.borderInset.getBottom()) {
                    leftNeighbour.borderInset.setBottom(leftNeighbour.row.getBorder().getBottomLine().getLineWidth() / 2);
                }
            }

            if (table.getBorder() != null && table.getBorder().getBottomLine() != null) {
                if ((table.getBorder().getBottomLine().getLineWidth() / 2) > leftNeighbour.borderInset.getBottom()) {
                    leftNeighbour.borderInset.setBottom(table.getBorder().getBottomLine().getLineWidth() / 2);
                }
            }
        }

        if (cell.getBorder() != null) {
            if (cell.getBorder().getTopLine() != null && cell.getPadding().getTop() > cell.getBorder().getTopLine().getLineWidth()) {
                top -= cell.getBorder().getTopLine().getLineWidth();
            }

            if (cell.getBorder().getBottomLine() != null && cell.getPadding().getBottom() > cell.getBorder().getBottomLine().getLineWidth()) {
                bottom -= cell.getBorder().getBottomLine().getLineWidth();
            }
        }

        // The total is content height, plus the adjusted top and bottom padding, plus both insets
        // from the steps above.
        return contentHeight + ((top + cell.borderInset.getTop()) + (bottom + cell.borderInset.getBottom()));
    }

    /**
     * Performs layout of the cell.
     */
    static void layoutCell(PdfDocument picture, Table table, TableRow row, TableCell cell) {
        // 1. preliminary settings
        if (cell.getBackground() == null && row.getBackground() != null) {
            // A cell without its own background takes the row's background colour.
            cell.setBackground(CssUtils.castTo(row.getBackground().getColor(), Color2.class));
        }

        // An empty cell gets a placeholder paragraph holding a line break and an empty run, so
        // later steps such as alignCellVertically and the width loops find an element; the 0.1
        // font size keeps its size tiny.
        if (cell.getElements() == null || cell.getElements().size() == 0) {
            if (cell.getElements() == null) {
                cell.setElements(new ElementList());
            }
            Paragraph paragraph = new Paragraph();
            paragraph.add(new LineBreakMarker());

            TextRun run = new TextRun(paragraph);
            run.setContent("");

            run.getTextStyle().setFontSize(0.1f);

            paragraph.getRuns().add(run);
            cell.getElements().append(paragraph);
        }

        PdfTextWriter dc = picture.metaDocument;
        float eps = 0;
        // Cells wider than 50 skip the one-character measure; narrower cells use the width of "w"
        // in a chosen run's style as their minimum content width.
        if (cell.width > 50) {
            eps = 0;
        } else {
            TextRun match = null;
            for (Element2 element : (Iterable<Element2>) (Object) cell.getElements()) {
                if (element instanceof Paragraph) {
                    for (TextRun run : (Iterable<TextRun>) ((Paragraph) element).getRuns()) {
                        if (run.getField() == null && run.getContent() != null && run.getContent().length() != 0) {
                            // Picks the first non-empty text run, then switches to a later run of
                            // equal or larger size only if it is bold, italic or strictly larger:
                            // for 10pt, 12pt and 12pt bold it ends on the bold run, and a plain
                            // 12pt run after that does not replace it.
                            if (match == null || (match.getTextStyle().getFontSize() <= run.getTextStyle().getFontSize() && (run.getTextStyle().isTrueTypeFontBold() || run.getTextStyle().isTrueTypeFontItalic() || match.getTextStyle().getFontSize() != run.getTextStyle().getFontSize()))) {
                                match = run;
                            }
                        }
                    }
                }
            }

            if (match != null) {
                eps = dc.measureTextWidth("w", match.getTextStyle());
            }
        }
        cell.minContentWidth = eps;
        // A positive one-character width is used as it is; otherwise cells wider than 100 get no
        // minimum, and the rest fall back to the longest word.
        if (cell.minContentWidth > 0) {
            eps = cell.minContentWidth;
        } else if (cell.width > 100) {
            eps = 0;
        } else {
            // The same longest-word search as measureLongestWord, without the dollar-sign token
            // replacement; preferredWidth resets for each element, so only the last element's
            // longest word counts.
            float preferredWidth = 0.0f;

            char[] delimiters = { ' ', '\n', '\t' };

            for (Element2 element : (Iterable<Element2>) (Object) cell.getElements()) {
                preferredWidth = 0.0f;
                float maxWidthByElement = 0;
                if (element instanceof Paragraph) {
                    Paragraph paragraph = (Paragraph) ((Paragraph) element).completeClone();
                    TextRun elementToMeasure = new TextRun("");

                    for (TextRun run : (Iterable<TextRun>) paragraph.getRuns()) {
                        if (run.getField() == null && run.getContent() != null && run.getContent().length() != 0) {
                            elementToMeasure.copyStyle(run.getTextStyle());

                            String temp = StringUtils.replace(run.getContent(), "#$TAB", "\t");
                            String trimmed = StringUtils.trim(temp);

                            String spaces = "";
                            if (temp.length() > trimmed.length()) {
                                spaces = StringUtils.substring(temp, 0, temp.length() - trimmed.length());
                            }

                            String str = trimmed;
                            String[] temps = StringUtils.split(str, delimiters);

                            for (int i = 0; i < ArrayHelper.of(temps).length(); i++) {
                                String s = temps[i];
                                if (i == 0) {
                                    s = StringUtils.concat(new String[]{ spaces, s });
                                }
                                if (s.length() > elementToMeasure.getContent().length()) {
                                    elementToMeasure.setContent(s);
                                }
                            }

                            // The widest measure over this paragraph's runs; the scratch run still
                            // carries the longest word from earlier runs.
                            float t = TextWrapper.measureElementWidth(picture, elementToMeasure);
                            if (t > maxWidthByElement) {
                                maxWidthByElement = t;
                            }
                        }
                    }
                }

                if (maxWidthByElement > 0) {
                    preferredWidth = maxWidthByElement;
                }
            }

            cell.minContentWidth = preferredWidth;
            eps = preferredWidth;
        }

        // 2. calculates cell border insets depending on border types
        float minimumWidth = eps;
        // The row's position in getRows() is passed to the neighbour lookups as their offset from
        // startRow.
        int index = table.getRows().indexOf(row);
        TableCell cell0 = cell;
        TableRow givenRow = row;

        // Borders use the cell's own row when it differs from the row passed in; givenRow is kept
        // for the vertical-alignment default below.
        if (row != cell0.row) {
            row = cell0.row;
        }

        TableCell leftNeighbor = findLeftNeighbor(table, cell0, index);
        TableCell aboveNeighbor = findAboveNeighbor(table, cell0, index);
        TableCell rightNeighbor = findRightNeighbor(table, cell0, index);
        TableCell belowNeighbor = findBelowNeighbor(table, cell0, index);

        // The flag is read before setBorder and written back after it, so useOwnBorder keeps the
        // value it had on entry.
        boolean useOwnBorder = cell0.useOwnBorder;
        if (cell0.getBorder() == null) {
            cell0.setBorder(new Border());
            cell0.useOwnBorder = useOwnBorder;
        }

        // With its own border, a cell settles each shared edge by width, and the wider line wins.
        // Only the left and top edges are pushed into neighbours here, and an outer edge can take
        // a wider table or row line.
        if (cell0.useOwnBorder) {
            // The left neighbour takes this cell's left line as its right line when: both lines
            // exist; this line's style is non-zero or the neighbour does not use its own border;
            // the neighbour's rows lie within this cell's row span; and the neighbour's line is
            // thinner.
            if (leftNeighbor != null && (leftNeighbor.getBorder() != null && cell0.getBorder().getLeftLine() != null && leftNeighbor.getBorder().getRightLine() != null && (cell0.getBorder().getLeftLine().style != 0 || !leftNeighbor.useOwnBorder)) && leftNeighbor.row.rowIndex >= cell0.row.rowIndex && (leftNeighbor.row.rowIndex + leftNeighbor.getRowSpan()) <= (cell0.row.rowIndex + cell0.getRowSpan()) && leftNeighbor.getBorder().getRightLine().getLineWidth() < cell0.getBorder().getLeftLine().getLineWidth()) {
                leftNeighbor.getBorder().setRight(cell0.getBorder().getLeftLine());
            }

            // At the left outer edge, with inherited borders and a cell line of non-zero style, a
            // thicker table line replaces the cell's line, and failing that a thicker row line
            // does: cell 0.5 with table 2 takes the table line, while cell 3, table 2 and row 4
            // take the row line.
            if (leftNeighbor == null && (cell0.getBorder() == null || cell0.getBorder().getLeftLine() == null || cell0.getBorder().getLeftLine().style != 0) && table.inheritsBorders && (table.getBorder() != null && cell0.getBorder() != null && table.getBorder().getLeftLine() != null && cell0.getBorder().getLeftLine() != null)) {
                if (cell0.getBorder().getLeftLine().getLineWidth() < table.getBorder().getLeftLine().getLineWidth()) {
                    cell0.getBorder().setLeft(table.getBorder().getLeftLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getLeftLine() != null && cell0.getBorder().getLeftLine().getLineWidth() < row.getBorder().getLeftLine().getLineWidth()) {
                    cell0.getBorder().setLeft(row.getBorder().getLeftLine());
                }
            }

            // The same outer-edge rule for the right side.
            if (rightNeighbor == null && (cell0.getBorder() == null || cell0.getBorder().getRightLine() == null || cell0.getBorder().getRightLine().style != 0) && table.inheritsBorders && (table.getBorder() != null && cell0.getBorder() != null && table.getBorder().getRightLine() != null && cell0.getBorder().getRightLine() != null)) {
                if (cell0.getBorder().getRightLine().getLineWidth() < table.getBorder().getRightLine().getLineWidth()) {
                    cell0.getBorder().setRight(table.getBorder().getRightLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getRightLine() != null && cell0.getBorder().getRightLine().getLineWidth() < row.getBorder().getRightLine().getLineWidth()) {
                    cell0.getBorder().setRight(row.getBorder().getRightLine());
                }
            }

            // The left-edge rule mirrored for the top edge: the cell above must lie within this
            // cell's column span.
            if (aboveNeighbor != null && (aboveNeighbor.getBorder() != null && cell0.getBorder().getTopLine() != null && aboveNeighbor.getBorder().getBottomLine() != null && (cell0.getBorder().getTopLine().style != 0 || !aboveNeighbor.useOwnBorder)) && aboveNeighbor.columnIndex >= cell0.columnIndex && (aboveNeighbor.columnIndex + aboveNeighbor.getColumnsSpan()) <= (cell0.columnIndex + cell0.getColumnsSpan()) && aboveNeighbor.getBorder().getBottomLine().getLineWidth() < cell0.getBorder().getTopLine().getLineWidth()) {
                aboveNeighbor.getBorder().setBottom(cell0.getBorder().getTopLine());
            }

            // The same outer-edge rule for the top and, below, the bottom.
            if (aboveNeighbor == null && (cell0.getBorder() == null || cell0.getBorder().getTopLine() == null || cell0.getBorder().getTopLine().style != 0) && table.inheritsBorders && (table.getBorder() != null && cell0.getBorder() != null && table.getBorder().getTopLine() != null && cell0.getBorder().getTopLine() != null)) {
                if (cell0.getBorder().getTopLine().getLineWidth() < table.getBorder().getTopLine().getLineWidth()) {
                    cell0.getBorder().setTop(table.getBorder().getTopLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getTopLine() != null && cell0.getBorder().getTopLine().getLineWidth() < row.getBorder().getTopLine().getLineWidth()) {
                    cell0.getBorder().setTop(row.getBorder().getTopLine());
                }
            }

            if (belowNeighbor == null && (cell0.getBorder() == null || cell0.getBorder().getBottomLine() == null || cell0.getBorder().getBottomLine().style != 0) && table.inheritsBorders && (table.getBorder() != null && cell0.getBorder() != null && table.getBorder().getBottomLine() != null && cell0.getBorder().getBottomLine() != null)) {
                if (cell0.getBorder().getBottomLine().getLineWidth() < table.getBorder().getBottomLine().getLineWidth()) {
                    cell0.getBorder().setBottom(table.getBorder().getBottomLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getBottomLine() != null && cell0.getBorder().getBottomLine().getLineWidth() < row.getBorder().getBottomLine().getLineWidth()) {
                    cell0.getBorder().setBottom(row.getBorder().getBottomLine());
                }
            }
        } else {
            // Without its own border the cell starts from a clone of the fallback border; the
            // row's fallback is applied after the table's, so it wins when both exist.
            if (table.hasFallbackBorder && table.getFallbackBorder() != null) {
                cell0.setBorder(CssUtils.castTo(table.getFallbackBorder().deepClone(), Border.class));
                cell0.useOwnBorder = false;
            }

            if (row.hasFallbackBorder && row.getFallbackBorder() != null) {
                cell0.setBorder(CssUtils.castTo(row.getFallbackBorder().deepClone(), Border.class));
                cell0.useOwnBorder = false;
            }

            // With no cell above, the table's top line is used when borders are inherited, and the
            // row's otherwise.
            if (aboveNeighbor == null) {
                if (table.inheritsBorders && (table.getBorder() != null && table.getBorder().getTopLine() != null)) {
                    cell0.getBorder().setTop(table.getBorder().getTopLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getTopLine() != null) {
                    cell0.getBorder().setTop(row.getBorder().getTopLine());
                }
            } else if (aboveNeighbor != null) {
                // Under a neighbour that does not use its own border, a row top line takes over
                // the shared edge: the neighbour's bottom is cleared and this cell takes the row
                // line.
                if (aboveNeighbor.getBorder() != null && !aboveNeighbor.useOwnBorder) {
                    if (row.hasBorder && row.getBorder() != null && row.getBorder().getTopLine() != null) {
                        aboveNeighbor.getBorder().setBottom(null);
                        cell0.getBorder().setTop(row.getBorder().getTopLine());
                    }
                }
            }

            if (belowNeighbor == null) {
                if (table.inheritsBorders && (table.getBorder() != null && table.getBorder().getBottomLine() != null)) {
                    cell0.getBorder().setBottom(table.getBorder().getBottomLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getBottomLine() != null) {
                    cell0.getBorder().setBottom(row.getBorder().getBottomLine());
                }
            } else {
                // Between rows, the row's bottom line, when present, always goes to the cell.
                if (row.hasBorder && row.getBorder() != null && row.getBorder().getBottomLine() != null) {
                    cell0.getBorder().setBottom(row.getBorder().getBottomLine());
                }
            }

            // Left and right lines are set only at outer edges; inner vertical edges keep the
            // fallback border's lines.
            if (leftNeighbor == null) {
                if (table.inheritsBorders && (table.getBorder() != null && table.getBorder().getLeftLine() != null)) {
                    cell0.getBorder().setLeft(table.getBorder().getLeftLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getLeftLine() != null) {
                    cell0.getBorder().setLeft(row.getBorder().getLeftLine());
                }
            }

            if (rightNeighbor == null) {
                if (table.inheritsBorders && (table.getBorder() != null && table.getBorder().getRightLine() != null)) {
                    cell0.getBorder().setRight(table.getBorder().getRightLine());
                } else if (row.hasBorder && row.getBorder() != null && row.getBorder().getRightLine() != null) {
                    cell0.getBorder().setRight(row.getBorder().getRightLine());
                }
            }
        }

        // final inset calculation
        if (cell0.getBorder() != null && cell0.getBorder().getLeftLine() != null) {
            cell0.borderInset.setLeft(cell0.getBorder().getLeftLine().getLineWidth() / 2);
        }

        if (cell0.getBorder() != null && cell0.getBorder().getRightLine() != null) {
            cell0.borderInset.setRight(cell0.getBorder().getRightLine().getLineWidth() / 2);
        }

        if (cell0.getBorder() != null && cell0.getBorder().getTopLine() != null) {
            cell0.borderInset.setTop(cell0.getBorder().getTopLine().getLineWidth() / 2);
        }

        if (cell0.getBorder() != null && cell0.getBorder().getBottomLine() != null) {
            cell0.borderInset.setBottom(cell0.getBorder().getBottomLine().getLineWidth() / 2);
        }

        // 3. correction of padding considering minimum required width
        if (cell.getPadding() != null) {
            // Only a cell wider than the minimum gives up padding, right first and left only if
            // that is not enough: width 40, padding 5 and 5, insets 0.5 and 0.5, minimum 35 gives
            // content 29, so the right goes; 34 is still short, so the left goes, leaving 39.
            if (cell.width > minimumWidth) {
                if ((cell.width - cell.getPadding().getLeft() - cell.getPadding().getRight() - cell.borderInset.getLeft() - cell.borderInset.getRight()) < minimumWidth) {
                    cell.getPadding().setRight(0);
                }

                if ((cell.width - cell.getPadding().getLeft() - cell.getPadding().getRight() - cell.borderInset.getLeft() - cell.borderInset.getRight()) < minimumWidth) {
                    cell.getPadding().setLeft(0);
                }
            }

            // If content is still narrower than minContentWidth but the left side leaves room, the
            // right padding shrinks until content fits exactly: width 60, padding 10 and 20,
            // insets 1 and 1, minimum 35 gives right padding 13 and content 35.
            if ((cell.width - cell.getPadding().getLeft() - cell.getPadding().getRight() - cell.borderInset.getLeft() - cell.borderInset.getRight()) < cell.minContentWidth && (cell.width - cell.getPadding().getLeft()) - cell.borderInset.getLeft() - cell.minContentWidth > 0) {
                cell.getPadding().setRight(cell.width - cell.getPadding().getLeft() - cell.borderInset.getLeft() - cell.borderInset.getRight() - cell.minContentWidth);
            }

            // If left padding alone already leaves too little room, but the cell less its insets
            // could hold the content, left padding is cut to what is left over and right padding
            // to 0: width 50, left 20, insets 1 and 1, minimum 40 gives left 8.
            if ((cell.width - cell.getPadding().getLeft() - cell.getPadding().getRight() - cell.borderInset.getLeft() - cell.borderInset.getRight()) < cell.minContentWidth && (cell.width - cell.getPadding().getLeft()) - cell.borderInset.getLeft() - cell.minContentWidth < 0 && cell.width - cell.borderInset.getLeft() - cell.borderInset.getRight() > cell.minContentWidth) {
                cell.getPadding().setLeft(cell.width - cell.minContentWidth - cell.borderInset.getLeft() - cell.borderInset.getRight());
                cell.getPadding().setRight(0);
            }
        }

        if (!cell.verticalAlignmentSet) {
            // The default alignment comes from the row passed in, not from the cell's own row.
            cell.setVerticalAlignment(givenRow.getVerticalAlignment());
        }

        // 4. padding addon taking into account cell border thickness
        if (cell.getPadding() == null) {
            cell.setPadding(new Margins());
        }

        // Steps 2 and 3 kept insets apart from padding; from here on the padding includes them, so
        // running layoutCell again on the same cell would add them a second time.
        cell.getPadding().setLeft(cell.getPadding().getLeft() + cell.borderInset.getLeft());
        cell.getPadding().setRight(cell.getPadding().getRight() + cell.borderInset.getRight());
        cell.getPadding().setTop(cell.getPadding().getTop() + cell.borderInset.getTop());
        cell.getPadding().setBottom(cell.getPadding().getBottom() + cell.borderInset.getBottom());

        cell.laidOut = true;
    }

    /**
     * Swaps width and height of the cell and rotates its padding.
     */
    static void rotateCellPadding(Table table, TableCell cell, boolean direct) {
        // An unrotated cell keeps its size and padding.
        if (cell.getVerticalTextRotationAngle() == 0) {
            return;
        }

        // Undoing a rotation first rebuilds the height from the spanned rows: rows of 20 and 30
        // under a span of 2 give 50, which the swap then turns into the width.
        if (!direct) {
            float width = 0.0f;

            int rowIndex = table.getRows().indexOf(cell.row);
            for (int i = 0; i < cell.getRowSpan(); i++) {
                width += table.getRows().get(rowIndex + i).height;
            }

            cell.height = width;
        }

        float temp = cell.width;
        cell.width = cell.height;
        cell.height = temp;

        if (cell.getPadding() != null) {
            float top = cell.getPadding().getTop();
            float bottom = cell.getPadding().getBottom();
            float left = cell.getPadding().getLeft();
            float right = cell.getPadding().getRight();

            // The two padding turns undo each other: angle 1 direct sets top from left, right from
            // top, bottom from right and left from bottom, and angle 1 not direct maps them back.
            // Angle 2 uses the opposite turn, and any other angle swaps the size but leaves
            // padding as it is.
            if ((cell.getVerticalTextRotationAngle() == 2 && !direct) || (cell.getVerticalTextRotationAngle() == 1 && direct)) {
                cell.getPadding().setTop(left);
                cell.getPadding().setRight(top);
                cell.getPadding().setBottom(right);
                cell.getPadding().setLeft(bottom);
            } else if ((cell.getVerticalTextRotationAngle() == 1 && !direct) || (cell.getVerticalTextRotationAngle() == 2 && direct)) {
                cell.getPadding().setTop(right);
                cell.getPadding().setRight(bottom);
                cell.getPadding().setBottom(left);
                cell.getPadding().setLeft(top);
            }
        }
    }

    /**
     *  Applying text rotation, if any.
     */
    static void applyTextRotation(Table table, TableCell cell) {
        // The rotated flag makes this a one-time step for each cell.
        if (cell.getVerticalTextRotationAngle() == 0 || cell.rotated) {
            return;
        }

        // Runs with direct set to true, so the cell's width and height are already swapped when
        // run positions are worked out below.
        rotateCellPadding(table, cell, true);
        cell.rotated = true;

        for (Element2 element : (Iterable<Element2>) (Object) cell.getElements()) {
            if (element instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) element;

                if (cell.getVerticalTextRotationAngle() == 2) {
                    ((Paragraph) paragraph).setRotatingAngle(90f);
                } else {
                    ((Paragraph) paragraph).setRotatingAngle(-90f);
                }

                // Each run's position becomes absolute within the cell, which is why the
                // paragraph's xBase and offsetY are set to zero after this loop.
                for (TextRun run : (Iterable<TextRun>) ((Paragraph) paragraph).getRuns()) {
                    // The position before rotation: x from the paragraph base, and y as a positive
                    // distance down from the paragraph offset; text runs subtract 0.7 of their
                    // height, image runs do not.
                    float x = ((Paragraph) paragraph).xBase + run.x;
                    float y;
                    if (run.getField() instanceof ImageElement) {
                        y = -(((Paragraph) paragraph).offsetY + run.y);
                    } else {
                        y = -((((Paragraph) paragraph).offsetY + run.y) - run.height * 0.7f);
                    }

                    if (cell.getVerticalTextRotationAngle() == 2) {
                        // For angle 2 the vertical distance becomes x, and y is measured back from
                        // the cell height: xBase 5, run.x 10, offsetY -20, run.y -4 and text
                        // height 10 give x 15 and y 24 + 7 = 31, so run.x is 31, and with cell
                        // height 100 run.y is -75.
                        run.x = y;
                        if (run.getField() instanceof ImageElement) {
                            run.y = -((cell.height - x) - run.height);

                        } else {
                            run.y = -((cell.height - x) - run.height);
                        }
                    } else {
                        // Other angles mirror x against the cell width and shift y by 0.7 of the
                        // run height.
                        run.x = cell.width - y;
                        run.y = -(x - run.height * 0.7f);
                    }

                }

                ((Paragraph) paragraph).xBase = 0;
                ((Paragraph) paragraph).offsetY = 0;

            } else if (!(element instanceof ImageElement) && element instanceof Shape2) {
                CssUtils.castTo(element, Shape2.class);
            }
        }
    }

}
