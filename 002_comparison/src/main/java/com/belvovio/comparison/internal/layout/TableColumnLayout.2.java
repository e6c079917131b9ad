/*
 * Draws cell and table borders onto a Canvas and prepares table structure for layout.
 * drawBorderFrame strokes the present sides of a box as one connected path: a full rectangle,
 * three sides, or two sides meeting at a corner. It returns false for combinations it does not
 * draw. drawBorderSides strokes each present side as its own line. Both methods null out
 * zero-width sides of the Border they receive, and both add a second parallel line for a side
 * whose style is 2 when shadingMode is nonzero. buildCellGrid derives the column count and a slot
 * grid mapping each row and column to its owning cell, getColumnsWidth sums column widths,
 * adjustRowState normalizes a table's repeat, break and nesting flags, and computeSpacing adds up
 * a nested table's offset through its parent cells.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.BoxElement;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.shared.system.port.core.interop.TypeCast;

import java.util.Iterator;

public final class TableColumnLayout {
    /**
     * Returns true when it drew the border or had nothing to draw (no sides left), and false when
     * the remaining sides are one side or two opposite sides, for which nothing is drawn here.
     * Zero-width sides are removed from the passed Border as a side effect, so the caller sees the
     * updated Border afterwards.
     */
    static boolean drawBorderFrame(Canvas canvas, Border border, float left, float top, float right, float bottom, int shadingMode) {
        int count = 0;
        // After the four checks below, this holds the width of the last non-null side in the order
        // left, top, right, bottom, even when that side had width 0 and was just removed.
        float lineWidth = 0;
        if (border.getLeft() != null) {
            if ((lineWidth = border.getLeft().getLineWidth()) == 0)
                border.setLeft(null);
        }
        if (border.getTop() != null) {
            if ((lineWidth = border.getTop().getLineWidth()) == 0)
                border.setTop(null);
        }
        if (border.getRight() != null) {
            if ((lineWidth = border.getRight().getLineWidth()) == 0)
                border.setRight(null);
        }
        if (border.getBottom() != null) {
            if ((lineWidth = border.getBottom().getLineWidth()) == 0)
                border.setBottom(null);
        }

        // Gap of the second line from the first. Example: left 1, right 2, top and bottom null
        // gives lineWidth 2 and diff 3; if right instead had width 0, diff would be 1.
        float diff = lineWidth + 1.f;
        // Only mode 1 flips the offset here; any other nonzero mode keeps it positive.
        if (shadingMode == 1)
            diff = -diff;
        // The outer rectangle grows by diff on both opposite sides, so its width and height change
        // by twice diff.
        float dd = diff * 2f;
        if (border.getLeft() != null)
            count++;
        if (border.getRight() != null)
            count++;
        if (border.getTop() != null)
            count++;
        if (border.getBottom() != null)
            count++;

        // Every side was null or had zero width, which counts as drawn.
        if (count == 0)
            return true;
        // Width, dash and colour all come from the bottom side, but whether to add the second
        // rectangle is decided by the left side's style.
        if (count == 4) {
            canvas.setLineWidth(border.getBottom().getLineWidth());
            applyLineStyle(canvas, border.getBottom());
            ColorHelper.applyColor(canvas, border.getBottom().getColor(), "stroke");
            LineStyle border1 = border.getLeft();
            if (border1.style == 2) {
                // Arguments are x, y, width, height, with the corner at (left, bottom) and height
                // top - bottom.
                canvas.rect(new float[]{left, bottom, right - left, top - bottom});
                if (shadingMode != 0)
                    canvas.rect(new float[]{left - diff, bottom - diff, right - left + dd, top - bottom + dd});
            } else {
                canvas.rect(new float[]{left, bottom, right - left, top - bottom});
            }
            canvas.strokePath();
            // Clears the dash that applyLineStyle may have set, because applyLineStyle only sets a
            // dash when both lengths are nonzero and never clears one, so a later stroke would
            // otherwise inherit it.
            canvas.setDashPattern(0, 0);
            return true;
        }

        // Exactly one side is null. The first null side found picks the open path, which runs
        // through the other three edges in a fixed order.
        if (count == 3) {
            if (border.getLeft() == null) {
                canvas.setLineWidth(border.getBottom().getLineWidth());
                applyLineStyle(canvas, border.getBottom());
                ColorHelper.applyColor(canvas, border.getBottom().getColor(), "stroke");
                canvas.moveTo(left, top);
                canvas.lineTo(right, top);
                canvas.lineTo(right, bottom);
                canvas.lineTo(left, bottom);
                LineStyle border1 = border.getRight();
                // The second path is offset by diff from each drawn edge. It starts and ends at
                // the open side's x or y so that side stays open.
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(left, top + diff);
                    canvas.lineTo(right + diff, top + diff);
                    canvas.lineTo(right + diff, bottom - diff);
                    canvas.lineTo(left, bottom - diff);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            } else if (border.getTop() == null) {
                canvas.setLineWidth(border.getBottom().getLineWidth());
                applyLineStyle(canvas, border.getBottom());
                ColorHelper.applyColor(canvas, border.getBottom().getColor(), "stroke");
                canvas.moveTo(right, top);
                canvas.lineTo(right, bottom);
                canvas.lineTo(left, bottom);
                canvas.lineTo(left, top);
                LineStyle border1 = border.getRight();
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(right + diff, top);
                    canvas.lineTo(right + diff, bottom - diff);
                    canvas.lineTo(left - diff, bottom - diff);
                    canvas.lineTo(left - diff, top);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            } else if (border.getRight() == null) {
                canvas.setLineWidth(border.getBottom().getLineWidth());
                applyLineStyle(canvas, border.getBottom());
                ColorHelper.applyColor(canvas, border.getBottom().getColor(), "stroke");
                canvas.moveTo(right, bottom);
                canvas.lineTo(left, bottom);
                canvas.lineTo(left, top);
                canvas.lineTo(right, top);
                LineStyle border1 = border.getTop();
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(right, bottom - diff);
                    canvas.lineTo(left - diff, bottom - diff);
                    canvas.lineTo(left - diff, top + diff);
                    canvas.lineTo(right, top + diff);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            } else if (border.getBottom() == null) {
                // With the bottom missing, width, dash and colour come from the left side instead
                // of the bottom.
                canvas.setLineWidth(border.getLeft().getLineWidth());
                applyLineStyle(canvas, border.getLeft());
                ColorHelper.applyColor(canvas, border.getLeft().getColor(), "stroke");
                canvas.moveTo(left, bottom);
                canvas.lineTo(left, top);
                canvas.lineTo(right, top);
                canvas.lineTo(right, bottom);
                LineStyle border1 = border.getTop();
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(left - diff, bottom);
                    canvas.lineTo(left - diff, top + diff);
                    canvas.lineTo(right + diff, top + diff);
                    canvas.lineTo(right + diff, bottom);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            }
            return false;
        }

        // Only sides that meet at a corner are drawn as one path; left with right, or top with
        // bottom, matches no branch below.
        if (count == 2) {
            if (border.getLeft() != null && border.getTop() != null) {
                canvas.setLineWidth(border.getLeft().getLineWidth());
                applyLineStyle(canvas, border.getLeft());
                ColorHelper.applyColor(canvas, border.getLeft().getColor(), "stroke");
                canvas.moveTo(left, bottom);
                canvas.lineTo(left, top);
                canvas.lineTo(right, top);
                LineStyle border1 = border.getLeft();
                // Unlike the three-side case, the style checked here is the same side that
                // supplies width, dash and colour.
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(left - diff, bottom);
                    canvas.lineTo(left - diff, top + diff);
                    canvas.lineTo(right, top + diff);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            } else if (border.getTop() != null && border.getRight() != null) {
                canvas.setLineWidth(border.getTop().getLineWidth());
                applyLineStyle(canvas, border.getTop());
                ColorHelper.applyColor(canvas, border.getTop().getColor(), "stroke");
                canvas.moveTo(left, top);
                canvas.lineTo(right, top);
                canvas.lineTo(right, bottom);
                LineStyle border1 = border.getTop();
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(left, top + diff);
                    canvas.lineTo(right + diff, top + diff);
                    canvas.lineTo(right + diff, bottom);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            } else if (border.getRight() != null && border.getBottom() != null) {
                canvas.setLineWidth(border.getRight().getLineWidth());
                applyLineStyle(canvas, border.getRight());
                ColorHelper.applyColor(canvas, border.getRight().getColor(), "stroke");
                canvas.moveTo(right, top);
                canvas.lineTo(right, bottom);
                canvas.lineTo(left, bottom);
                LineStyle border1 = border.getRight();
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(right + diff, top);
                    canvas.lineTo(right + diff, bottom - diff);
                    canvas.lineTo(left, bottom - diff);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            } else if (border.getBottom() != null && border.getLeft() != null) {
                canvas.setLineWidth(border.getBottom().getLineWidth());
                applyLineStyle(canvas, border.getBottom());
                ColorHelper.applyColor(canvas, border.getBottom().getColor(), "stroke");
                canvas.moveTo(right, bottom);
                canvas.lineTo(left, bottom);
                canvas.lineTo(left, top);
                LineStyle border1 = border.getLeft();
                if (border1.style == 2 && shadingMode != 0) {
                    canvas.moveTo(right, bottom - diff);
                    canvas.lineTo(left - diff, bottom - diff);
                    canvas.lineTo(left - diff, top);
                }
                canvas.strokePath();
                canvas.setDashPattern(0, 0);
                return true;
            }
            // Reached for the pairs left with right and top with bottom.
            return false;
        }
        // Reached when exactly one side remains.
        return false;
    }

    /**
     * Strokes each present side with its own width, dash and colour, so sides may differ. Unlike
     * drawBorderFrame it returns nothing, and it also removes zero-width sides from the passed
     * Border.
     */
    static void drawBorderSides(Canvas canvas, Border border, float left, float top, float right, float bottom, int shadingMode) {
        // Half-widths used to trim or extend lines at the corners. A side of width 1 or less
        // contributes 0, because the test is strictly greater than 1.
        float bl = 0;
        float br = 0;
        float bt = 0;
        float bb = 0;
        if (border.getLeft() != null) {
            if (border.getLeft().getLineWidth() > 1)
                bl = border.getLeft().getLineWidth() / 2f;
            if (border.getLeft().getLineWidth() == 0)
                border.setLeft(null);
        }

        if (border.getTop() != null) {
            if (border.getTop().getLineWidth() > 1)
                bt = border.getTop().getLineWidth() / 2f;
            if (border.getTop().getLineWidth() == 0)
                border.setTop(null);
        }

        if (border.getRight() != null) {
            if (border.getRight().getLineWidth() > 1)
                br = border.getRight().getLineWidth() / 2f;
            if (border.getRight().getLineWidth() == 0)
                border.setRight(null);
        }

        if (border.getBottom() != null) {
            if (border.getBottom().getLineWidth() > 1)
                bb = border.getBottom().getLineWidth() / 2f;
            if (border.getBottom().getLineWidth() == 0)
                border.setBottom(null);
        }

        // All half-widths are computed before any drawing, so each side can use its neighbours'
        // widths.
        if (border.getLeft() != null) {
            canvas.setLineWidth(border.getLeft().getLineWidth());
            applyLineStyle(canvas, border.getLeft());
            ColorHelper.applyColor(canvas, border.getLeft().getColor(), "stroke");
            // Vertical sides are shortened by half the top and bottom widths, while horizontal
            // sides are lengthened by half the left and right widths. Example: left 4, top 2 gives
            // bl 2 and bt 1, so the top line starts at left - 2 and the left line starts at top -
            // 1.
            canvas.moveTo(left, top - bt);
            canvas.lineTo(left, bottom + bb);
            LineStyle border1 = border.getLeft();
            if (border1.style == 2 && shadingMode != 0) {
                float diff = border.getLeft().getLineWidth() + 1.f;
                // Modes 1 and 3 move the left second line to left + diff; other nonzero modes put
                // it at left - diff.
                if (shadingMode == 1 || shadingMode == 3)
                    diff = -diff;
                // The second line runs from top + bt to bottom - bb, longer than the first line
                // where that one was shortened.
                canvas.moveTo(left - diff, top + bt);
                canvas.lineTo(left - diff, bottom - bb);
            }
            canvas.strokePath();
            canvas.setDashPattern(0, 0);
        }

        if (border.getRight() != null) {
            canvas.setLineWidth(border.getRight().getLineWidth());
            applyLineStyle(canvas, border.getRight());
            ColorHelper.applyColor(canvas, border.getRight().getColor(), "stroke");
            canvas.moveTo(right, top - bt);
            canvas.lineTo(right, bottom + bb);
            LineStyle border1 = border.getRight();
            if (border1.style == 2 && shadingMode != 0) {
                // The right second line is always placed at right + rdiff, whatever the nonzero
                // mode.
                float rdiff = border.getRight().getLineWidth() + 1.f;
                canvas.moveTo(right + rdiff, top + bt);
                canvas.lineTo(right + rdiff, bottom - bb);
            }

            canvas.strokePath();
            canvas.setDashPattern(0, 0);
        }

        if (border.getTop() != null) {
            canvas.setLineWidth(border.getTop().getLineWidth());
            applyLineStyle(canvas, border.getTop());
            ColorHelper.applyColor(canvas, border.getTop().getColor(), "stroke");
            canvas.moveTo(left - bl, top);
            canvas.lineTo(right + br, top);
            LineStyle border1 = border.getTop();
            if (border1.style == 2 && shadingMode != 0) {
                float tdiffer = border.getTop().getLineWidth() + 1.f;
                // Modes 1 and 3 put the top second line at top - tdiffer instead of top + tdiffer.
                if (shadingMode == 1 || shadingMode == 3)
                    tdiffer = -tdiffer;
                canvas.moveTo(left - bl, top + tdiffer);
                canvas.lineTo(right + br, top + tdiffer);
            }
            canvas.strokePath();
            canvas.setDashPattern(0, 0);
        }
        if (border.getBottom() != null) {
            canvas.setLineWidth(border.getBottom().getLineWidth());
            applyLineStyle(canvas, border.getBottom());
            ColorHelper.applyColor(canvas, border.getBottom().getColor(), "stroke");
            canvas.moveTo(left - bl, bottom);
            canvas.lineTo(right + br, bottom);
            LineStyle border1 = border.getBottom();
            if (border1.style == 2 && shadingMode != 0) {
                float btdiffer = border.getBottom().getLineWidth() + 1.f;
                // Only mode 3 flips the bottom second line, so mode 1 keeps it at bottom -
                // btdiffer while flipping the left and top lines.
                if (shadingMode == 3)
                    btdiffer = -btdiffer;
                canvas.moveTo(left - bl, bottom - btdiffer);
                canvas.lineTo(right + br, bottom - btdiffer);
            }
            canvas.strokePath();
            canvas.setDashPattern(0, 0);
        }
    }

    private static void applyLineStyle(Canvas canvas, LineStyle lineStyle) {
        // A dash is set only when both lengths are nonzero, so a side with one zero length draws
        // solid as long as the previous stroke's dash was reset.
        if (lineStyle.getDashLengthInBlack() != 0 && lineStyle.getDashLengthInWhite() != 0)
            canvas.setDashPattern(lineStyle.getDashLengthInBlack(), lineStyle.getDashLengthInWhite());
        if (lineStyle.pattern != null)
            canvas.applyPattern(lineStyle.pattern);
    }

    /**
     * A positive fixed width overrides the column sum. The widths array is read from index 1 to
     * columnCount, so index 0 is never summed. Example: columnCount 3 and widths {w0, 10, 20, 30}
     * give 60.
     */
    public static float getColumnsWidth(Table table) {
        if (table.getFixedWidth() > 0f)
            return table.getFixedWidth();
        float width = 0f;
        for (int j = 1; j <= table.columnCount; j++)
            width += table.widthTable.widths[j];
        return width;
    }

    /**
     * Brings a table's flags into a consistent state before layout. Rows and the first cell of the
     * first row must exist when hasNestedElements is set.
     */
    static void adjustRowState(Section2 section2, Table table, int pageType) {
        // A table in which every row repeats is reset to no repeating rows.
        if (table != null && table.getRows() != null && table.getRepeatingRows() == table.getRows().size()) {
            table.setRepeatingRows(0);
        }
        // For page types 0 and 1, any nonzero alignment zeroes the left margin.
        if ((pageType == 0 || pageType == 1) && table.getAlignment() != 0)
            table.getMargins().setLeft(0f);
        // A one-row table stays broken only while both the table's row-broken flag and that row's
        // own broken flag are set.
        if (table.getRows() != null && table.getRows().size() == 1 && table.isBroken()) {
            if (!table.isRowBroken() || !table.getRows().get(0).isBroken())
                table.isBroken(false);
        }
        // A table inside a cell is always marked broken.
        if (table.parentCell != null && !table.isBroken())
            table.isBroken(true);
        // These two checks keep the flags in step. Repeating rows imply the first row repeats, and
        // a first-row-repeated table gets at least one repeating row. Because they run after the
        // reset above, a one-row table with one repeating row that is flagged first-row-repeated
        // ends with repeating rows 1 again.
        if (table.getRepeatingRows() > 0 && !table.isFirstRowRepeated())
            table.isFirstRowRepeated(true);
        if ((table.isFirstRowRepeated()) && table.getRepeatingRows() == 0)
            table.setRepeatingRows(1);
        // Only a top-level table without a section takes the given one; nested tables keep their
        // section unset here.
        if (table.section == null && table.parentCell == null)
            table.section = section2;
        if (table.hasNestedElements) {
            // Only the children of the first cell of the first row are visited.
            Iterator iterator = table.getRows().get(0).getCells().get(0).getChildren().iterator();
            while (iterator.hasNext()) {
                Element2 child = (Element2) iterator.next();
                if (child instanceof BoxElement) {
                    BoxElement boxElement = TypeCast.castAs(child, BoxElement.class);
                    boxElement.positioned = true;
                    boxElement.table = table;
                    // Each box is tied to this table and inherits its keep-with-next setting;
                    // children that are not boxes are disabled instead.
                    boxElement.setBoxVerticalPositioning(2);
                    boxElement.isKeptWithNext(table.isKeptWithNext());
                } else
                    child.isDisabled(true);
            }
        }
    }

    /**
     * Returns {x, y}, the sum of the positions of the enclosing tables, rows and cells, walking
     * outward until a table has no parent cell. A top-level table gets {0, 0}. Example: one
     * enclosing level with table x 5, row offset 2 and cell offset 3 gives x 10.
     */
    static float[] computeSpacing(Table table) {
        float[] spacings = new float[2];
        TableCell parent = table.parentCell;
        while (parent != null) {
            spacings[0] += parent.table.positionX + parent.row.offsetX + parent.offsetX;
            spacings[1] += parent.table.positionY + parent.row.offsetY + parent.offsetY;
            parent = parent.table.parentCell;
        }
        return spacings;
    }

    /**
     * Fills gridSlots so each slot records which cell covers it, and sets each placed cell's
     * columnIndex. Rows are handled top to bottom and cells left to right.
     */
    public static void buildCellGrid(Table table) {
        if (table == null || table.getRows().size() <= 0) // can't build empty table
            return;
        // The column count comes only from the first row's column spans and is at least 1; later
        // rows are fitted into that many columns.
        int totalCols = 0;
        table.columnCount = totalCols;
        for (int i = 0; i < table.getRows().get(0).getCells().size(); i++) {
            table.columnCount += table.getRows().get(0).getCells().get(i).getColumnsSpan();
        }

        if (table.columnCount == 0)
            table.columnCount = 1;

        table.widthTable.count = table.columnCount;
        int rowNum = table.getRows().size();
        int colNum = table.columnCount;
        // Slots start with rowOwner 0, which marks them free.
        table.gridSlots = new Table.GridSlot[rowNum][colNum];
        for (int i = 0; i < rowNum; i++) {
            for (int j = 0; j < colNum; j++) {
                table.gridSlots[i][j] = new Table.GridSlot();
            }
        }

        table.rowCount = rowNum;

        for (int i = 0; i < rowNum; i++) {
            int pos = 0;
            TableRow tableRow = table.getRows().get(i);
            for (int j = 0; j < tableRow.getCells().size(); j++) {
                TableCell cell = tableRow.getCells().get(j);
                // hasRowSpan is only ever set to true here, never cleared.
                if (cell.getRowSpan() > 1)
                    table.hasRowSpan = true;
                // Find the next column place that not occupied, if we add a cell
                while (pos < colNum && table.gridSlots[i][pos].rowOwner > 0)
                    pos++;
                // No free column left in this row: the cell gets no place
                if (pos >= colNum)
                    continue;

                // pos is not advanced after placing a cell. The slot just claimed now has rowOwner
                // above 0, so the skip loop moves past it for the next cell.
                cell.columnIndex = pos;
                // rowOwner stores the owning row as i + 1 so that 0 can mean free; cellIndex is
                // the cell's position in that row's cell list.
                table.gridSlots[i][pos].rowOwner = i + 1;
                table.gridSlots[i][pos].cellIndex = j;

                // Marks every slot the span covers, clipped to the grid edges. Example: with 3
                // columns, row 0 holding A (column span 2) and B, A claims slots 0 and 1, and B
                // skips both to land in column 2. If A also had row span 2, the first cell of row
                // 1 would skip columns 0 and 1.
                if (cell.getRowSpan() > 1 || cell.getColumnsSpan() > 1) {
                    for (int r = 0; r < cell.getRowSpan(); r++) {
                        // Rows past the end stop the span. Any columns past the end are simply
                        // left out.
                        if (i + r < rowNum) {

                            for (int c = 0; c < cell.getColumnsSpan(); c++) {
                                if (pos + c < colNum) {
                                    table.gridSlots[i + r][pos + c].rowOwner = i + 1;
                                    table.gridSlots[i + r][pos + c].cellIndex = j;
                                }
                            }
                            continue;
                        } else
                            break;
                    }
                }
            }
        }
    }
}
