/*
 * Builds, once per instance, a GridCell for every row and column position of the parent Table,
 * resolving for each a paint, a marker and six fills from the table's TableBorders. buildCells
 * applies styles in layers: the whole-table style, alternating inner horizontal and vertical
 * bands, four edge bands, then corners. A later layer overrides an earlier one only where its own
 * output is non-null. applyBorderStyle returns ten nullable outputs through one-element arrays,
 * and the band and corner helpers write those outputs into shared working arrays. The instance
 * also lazily caches a resolved ChartElement2 and carries an id taken from a static counter.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.MathUtil;

final class GridCellBuilder extends ParentHolder<Table> implements ElementOwner {
    /**
     * Field initializers run after super(table) returns, so buildCells can read super.parentValue;
     * the table's rows, columns and borders must be complete when the constructor is called.
     */
    private final GridCell[][] cells = buildCells();
    private ChartElement2 chartElement;
    /**
     * nextId is a static field initialized to 1 when the class loads, before any instance exists,
     * so the first instance gets id 1 and each later one the next value, whatever the declaration
     * order.
     */
    private final long id = GridCellBuilder.nextId++;
    private static long nextId = 1L;
    
    GridCellBuilder(final Table table) {
        super(table);
    }
    
    /**
     * The first argument is the column and the second the row, matching the [row][column] layout
     * of cells; for example, getGridCell(2, 0) returns row 0, column 2. Indices outside the grid
     * throw ArrayIndexOutOfBoundsException.
     */
    final GridCell getGridCell(final int index, final int n) {
        return this.cells[n][index];
    }
    
    /**
     * Returns a new [rows][columns] grid. When the table has no TableBorders, every GridCell
     * receives a null paint, marker and fills.
     */
    final GridCell[][] buildCells() {
        // size is the row count and size2 the column count; the two loops below use them as bounds
        // in that order.
        final int size = super.parentValue.rows.size();
        final int size2 = super.parentValue.columns.size();
        final GridCell[][] array = new GridCell[size][size2];
        final PaintHolder[][] paints = new PaintHolder[size][size2];
        final MarkerC[][] array2 = new MarkerC[size][size2];
        // per cell: 0 left, 1 top, 2 right, 3 bottom edge, 4 and 5 inner fills
        final FillHolder[][][] fills = new FillHolder[size + 1][size2 + 1][6];
        // These locals hold the outputs of the latest applyBorderStyle call. In order they are the
        // paint, the marker, then fillHolder to fillHolder8 from getLeftFill, getTopFill,
        // getRightFill, getBottomFill, getLeftInnerFill, getTopInnerFill, getRightInnerFill and
        // getBottomInnerFill.
        PaintHolder paintHolder = null;
        MarkerC marker = null;
        FillHolder fillHolder = null;
        FillHolder fillHolder2 = null;
        FillHolder fillHolder3 = null;
        FillHolder fillHolder4 = null;
        FillHolder fillHolder5 = null;
        FillHolder fillHolder6 = null;
        FillHolder fillHolder7 = null;
        FillHolder fillHolder8 = null;
        // One-element arrays act as out-parameters: applyBorderStyle writes slot 0 of each, and
        // the caller copies the values back into locals after each call.
        final PaintHolder[] papainHolders = {paintHolder};
        final MarkerC[] markers = {marker};
        final FillHolder[] array3 = {fillHolder};
        final FillHolder[] array4 = {fillHolder2};
        final FillHolder[] array5 = {fillHolder3};
        final FillHolder[] array6 = {fillHolder4};
        final FillHolder[] array7 = {fillHolder5};
        final FillHolder[] array8 = {fillHolder6};
        final FillHolder[] array9 = {fillHolder7};
        final FillHolder[] array10 = {fillHolder8};
        final TableBorders borders = this.parentValue.getBorders();
        // Without TableBorders the whole layering is skipped. The marker array then stays full of
        // nulls, as do paints and fills.
        if (borders != null) {
            for (int i = 0; i < size; ++i) {
                for (int j = 0; j < size2; ++j) {
                    // Each position gets its own MarkerC built from the borders, so a later
                    // copyFrom or mergeFrom changes that position only.
                    array2[i][j] = new MarkerC(borders);
                }
            }
            // n is 0 when the whole-table style defines at least one output; 1 skips the base
            // layer entirely.
            final int n = !applyBorderStyle(borders.getCellStyle(), borders.getCellMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10) ? 1 : 0;
            paintHolder = papainHolders[0];
            marker = markers[0];
            fillHolder = array3[0];
            fillHolder2 = array4[0];
            fillHolder3 = array5[0];
            fillHolder4 = array6[0];
            fillHolder5 = array7[0];
            fillHolder6 = array8[0];
            fillHolder7 = array9[0];
            fillHolder8 = array10[0];
            // The base layer writes every position without null checks. That is harmless because
            // nothing has been written yet, and it gives each position a starting paint, marker
            // and inner fills.
            if (n == 0) {
                // fillHolder13 is the top fill for row 0 and the fifth output (getLeftInnerFill)
                // for every later row. The table's outer top line and the interior horizontal
                // lines therefore take different fills.
                FillHolder fillHolder13 = fillHolder2;
                for (int k = 0; k < size; ++k) {
                    // fillHolder14 is the left fill for column 0 and switches to the sixth output
                    // (getTopInnerFill) after the first column. So each interior vertical line
                    // uses that output; in a 3-column row, columns 1 and 2 get it.
                    FillHolder fillHolder14 = fillHolder;
                    for (int l = 0; l < size2; ++l) {
                        paints[k][l] = paintHolder;
                        array2[k][l].copyFrom(marker);
                        fills[k][l][4] = fillHolder7;
                        fills[k][l][5] = fillHolder8;
                        fills[k][l][0] = fillHolder14;
                        fills[k][l][1] = fillHolder13;
                        fillHolder14 = fillHolder6;
                    }
                    // Closes each row on the right: column index size2 exists only in fills and
                    // carries the right fill.
                    fills[k][size2][0] = fillHolder3;
                    fillHolder13 = fillHolder5;
                }
                // Closes each column at the bottom: row index size carries the bottom fill.
                for (int n2 = 0; n2 < size2; ++n2) {
                    fills[size][n2][1] = fillHolder4;
                }
            }
            // Band ranges for the inner styles. n3 is the first band row, and it is 1 when
            // getHasLeftBorder is true because row 0 then belongs to the first-row edge band. n4
            // is the exclusive end row, size - 1 when getHasBottomBorder is true. n5 and n6 do the
            // same for columns, driven by getHasTopBorder and getHasRightBorder. Example: 6 rows
            // with both flags set give band rows 1 to 4.
            final int n3 = this.parentValue.getHasLeftBorder() ? 1 : 0;
            final int n4 = this.parentValue.getHasBottomBorder() ? (size - 1) : size;
            final int n5 = this.parentValue.getHasTopBorder() ? 1 : 0;
            final int n6 = this.parentValue.getHasRightBorder() ? (size2 - 1) : size2;
            // The odd style goes on rows n3, n3 + 2, … and the even style on n3 + 1, n3 + 3, …,
            // both below n4. With n3 = 1 and n4 = 5, the odd rows are 1 and 3 and the even rows
            // are 2 and 4.
            if (this.parentValue.getHasInnerHorizontal()) {
                papainHolders[0] = paintHolder;
                markers[0] = marker;
                array3[0] = fillHolder;
                array4[0] = fillHolder2;
                array5[0] = fillHolder3;
                array6[0] = fillHolder4;
                array7[0] = fillHolder5;
                array8[0] = fillHolder6;
                array9[0] = fillHolder7;
                array10[0] = fillHolder8;
                // The odd-style outputs are kept in separate finals so that the even-style call
                // can reuse the same out-arrays. The even outputs then land in the main locals.
                final int n7 = !applyBorderStyle(borders.getHorizontalOddStyle(), borders.getHorizontalOddMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10) ? 1 : 0;
                final PaintHolder paintHolder2 = papainHolders[0];
                final MarkerC marker2 = markers[0];
                final FillHolder fillHolder15 = array3[0];
                final FillHolder fillHolder16 = array4[0];
                final FillHolder fillHolder17 = array5[0];
                final FillHolder fillHolder18 = array6[0];
                final FillHolder fillHolder19 = array7[0];
                final FillHolder fillHolder20 = array8[0];
                final FillHolder fillHolder21 = array9[0];
                final FillHolder fillHolder22 = array10[0];
                if (n7 == 0) {
                    // Runs only when the odd style defines something; an empty style leaves the
                    // base layer untouched on those rows.
                    fillHorizontalLines(n3, n4, paints, array2, fills, paintHolder2, marker2, fillHolder15, fillHolder16, fillHolder17, fillHolder18, fillHolder19, fillHolder20, fillHolder21, fillHolder22);
                }
                papainHolders[0] = paintHolder2;
                markers[0] = marker2;
                array3[0] = fillHolder15;
                array4[0] = fillHolder16;
                array5[0] = fillHolder17;
                array6[0] = fillHolder18;
                array7[0] = fillHolder19;
                array8[0] = fillHolder20;
                array9[0] = fillHolder21;
                array10[0] = fillHolder22;
                final int n8 = !applyBorderStyle(borders.getHorizontalEvenStyle(), borders.getHorizontalEvenMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10) ? 1 : 0;
                paintHolder = papainHolders[0];
                marker = markers[0];
                fillHolder = array3[0];
                fillHolder2 = array4[0];
                fillHolder3 = array5[0];
                fillHolder4 = array6[0];
                fillHolder5 = array7[0];
                fillHolder6 = array8[0];
                fillHolder7 = array9[0];
                fillHolder8 = array10[0];
                if (n8 == 0) {
                    fillHorizontalLines(n3 + 1, n4, paints, array2, fills, paintHolder, marker, fillHolder, fillHolder2, fillHolder3, fillHolder4, fillHolder5, fillHolder6, fillHolder7, fillHolder8);
                }
            }
            // Vertical banding mirrors the horizontal pass on columns: the odd style starts at
            // column n5, the even style at n5 + 1, both stopping before n6. It runs after the
            // horizontal pass, so it wins where the two overlap.
            if (this.parentValue.getHasInnerVertical()) {
                papainHolders[0] = paintHolder;
                markers[0] = marker;
                array3[0] = fillHolder;
                array4[0] = fillHolder2;
                array5[0] = fillHolder3;
                array6[0] = fillHolder4;
                array7[0] = fillHolder5;
                array8[0] = fillHolder6;
                array9[0] = fillHolder7;
                array10[0] = fillHolder8;
                final int n9 = !applyBorderStyle(borders.getVerticalOddStyle(), borders.getVerticalOddMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10) ? 1 : 0;
                final PaintHolder paintHolder3 = papainHolders[0];
                final MarkerC marker3 = markers[0];
                final FillHolder fillHolder27 = array3[0];
                final FillHolder fillHolder28 = array4[0];
                final FillHolder fillHolder29 = array5[0];
                final FillHolder fillHolder30 = array6[0];
                final FillHolder fillHolder31 = array7[0];
                final FillHolder fillHolder32 = array8[0];
                final FillHolder fillHolder33 = array9[0];
                final FillHolder fillHolder34 = array10[0];
                if (n9 == 0) {
                    fillVerticalLines(n5, n6, paints, array2, fills, paintHolder3, marker3, fillHolder27, fillHolder28, fillHolder29, fillHolder30, fillHolder31, fillHolder32, fillHolder33, fillHolder34);
                }
                papainHolders[0] = paintHolder3;
                markers[0] = marker3;
                array3[0] = fillHolder27;
                array4[0] = fillHolder28;
                array5[0] = fillHolder29;
                array6[0] = fillHolder30;
                array7[0] = fillHolder31;
                array8[0] = fillHolder32;
                array9[0] = fillHolder33;
                array10[0] = fillHolder34;
                final int n10 = !applyBorderStyle(borders.getVerticalEvenStyle(), borders.getVerticalEvenMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10) ? 1 : 0;
                paintHolder = papainHolders[0];
                marker = markers[0];
                fillHolder = array3[0];
                fillHolder2 = array4[0];
                fillHolder3 = array5[0];
                fillHolder4 = array6[0];
                fillHolder5 = array7[0];
                fillHolder6 = array8[0];
                fillHolder7 = array9[0];
                fillHolder8 = array10[0];
                if (n10 == 0) {
                    fillVerticalLines(n5 + 1, n6, paints, array2, fills, paintHolder, marker, fillHolder, fillHolder2, fillHolder3, fillHolder4, fillHolder5, fillHolder6, fillHolder7, fillHolder8);
                }
            }
            // The getHasRightBorder band covers the last column. For this band the left fill is
            // the side that faces the table's interior.
            if (this.parentValue.getHasRightBorder()) {
                papainHolders[0] = paintHolder;
                markers[0] = marker;
                array3[0] = fillHolder;
                array4[0] = fillHolder2;
                array5[0] = fillHolder3;
                array6[0] = fillHolder4;
                array7[0] = fillHolder5;
                array8[0] = fillHolder6;
                array9[0] = fillHolder7;
                array10[0] = fillHolder8;
                if (applyBorderStyle(borders.getRightEdgeStyle(), borders.getRightEdgeMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10)) {
                    paintHolder = papainHolders[0];
                    marker = markers[0];
                    fillHolder = array3[0];
                    fillHolder2 = array4[0];
                    fillHolder3 = array5[0];
                    fillHolder4 = array6[0];
                    fillHolder5 = array7[0];
                    fillHolder6 = array8[0];
                    fillHolder7 = array9[0];
                    fillHolder8 = array10[0];
                    // previousColSpan starts as the first cell's span, so in the first iteration
                    // minSpan equals maxSpan and the partial-segment loop writes nothing.
                    final Column column = this.parentValue.columns.getColumn(size2 - 1);
                    int previousColSpan = column.getCell(0).getColSpan();
                    // fillHolder39 supplies the top line of each band cell: the top fill for the
                    // topmost cell, then the fifth output for the lines between stacked band
                    // cells.
                    FillHolder fillHolder39 = fillHolder2;
                    int next;
                    // The loop steps by row span. getColumnIndex of a cell that spans columns lies
                    // left of the last column, so paint, marker and inner fills go to that cell's
                    // leftmost column.
                    for (int index3 = 0; index3 < size; index3 = next) {
                        final Cell cell = (Cell)column.getCell(index3);
                        final int colSpan = cell.getColSpan();
                        final int columnIndex = cell.getColumnIndex();
                        // On every row the cell covers, the inward left edge takes the left fill
                        // and the outer edge at column size2 takes the right fill.
                        for (int n11 = 0; n11 < cell.getRowSpan(); ++n11) {
                            if (fillHolder != null) {
                                fills[index3 + n11][columnIndex][0] = fillHolder;
                            }
                            if (fillHolder3 != null) {
                                fills[index3 + n11][size2][0] = fillHolder3;
                            }
                        }
                        if (paintHolder != null) {
                            paints[index3][columnIndex] = paintHolder;
                        }
                        if (marker != null) {
                            array2[index3][columnIndex].mergeFrom(marker);
                        }
                        if (fillHolder7 != null) {
                            fills[index3][columnIndex][4] = fillHolder7;
                        }
                        if (fillHolder8 != null) {
                            fills[index3][columnIndex][5] = fillHolder8;
                        }
                        next = index3 + cell.getRowSpan();
                        // Where two stacked band cells differ in width, only the narrower width is
                        // a line shared between them.
                        final int minSpan = MathUtil.min(previousColSpan, colSpan);
                        final int maxSpan = MathUtil.max(previousColSpan, colSpan);
                        if (fillHolder != null) {
                            // The columns that only the wider cell touches border a non-band cell,
                            // so they get the inward left fill. Example with size2 = 5, previous
                            // colSpan 1 and current colSpan 3: columns 2 and 3 of row index3 get
                            // the left fill, and column 4 gets fillHolder39.
                            for (int n12 = size2 - maxSpan; n12 < size2 - minSpan; ++n12) {
                                fills[index3][n12][1] = fillHolder;
                            }
                        }
                        if (fillHolder39 != null) {
                            for (int n14 = size2 - minSpan; n14 < size2; ++n14) {
                                fills[index3][n14][1] = fillHolder39;
                            }
                        }
                        fillHolder39 = fillHolder5;
                        previousColSpan = colSpan;
                    }
                    // The bottom line under the last band cell, across its column span, takes the
                    // bottom fill at row size.
                    if (fillHolder4 != null) {
                        for (int n15 = size2 - ((Cell)column.getCell(size - 1)).getColSpan(); n15 < size2; ++n15) {
                            fills[size][n15][1] = fillHolder4;
                        }
                    }
                }
            }
            // The getHasTopBorder band covers the first column (column 0) and mirrors the
            // last-column block, with the right fill as the inward side.
            if (this.parentValue.getHasTopBorder()) {
                papainHolders[0] = paintHolder;
                markers[0] = marker;
                array3[0] = fillHolder;
                array4[0] = fillHolder2;
                array5[0] = fillHolder3;
                array6[0] = fillHolder4;
                array7[0] = fillHolder5;
                array8[0] = fillHolder6;
                array9[0] = fillHolder7;
                array10[0] = fillHolder8;
                if (applyBorderStyle(borders.getTopEdgeStyle(), borders.getTopEdgeMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10)) {
                    paintHolder = papainHolders[0];
                    marker = markers[0];
                    fillHolder = array3[0];
                    fillHolder2 = array4[0];
                    fillHolder3 = array5[0];
                    fillHolder4 = array6[0];
                    fillHolder5 = array7[0];
                    fillHolder6 = array8[0];
                    fillHolder7 = array9[0];
                    fillHolder8 = array10[0];
                    final Column column2 = this.parentValue.columns.getColumn(0);
                    int previousColSpan = column2.getCellAt(0).getColSpan();
                    FillHolder fillHolder40 = fillHolder2;
                    int next;
                    for (int index9 = 0; index9 < size; index9 = next) {
                        final Cell cellAt = column2.getCellAt(index9);
                        final int colSpan = cellAt.getColSpan();
                        for (int n16 = 0; n16 < cellAt.getRowSpan(); ++n16) {
                            if (fillHolder != null) {
                                fills[index9 + n16][0][0] = fillHolder;
                            }
                            if (fillHolder3 != null) {
                                // The cell's span starts at column 0, so colSpan is also the index
                                // of its right edge; that inward edge takes the right fill.
                                fills[index9 + n16][colSpan][0] = fillHolder3;
                            }
                        }
                        if (paintHolder != null) {
                            paints[index9][0] = paintHolder;
                        }
                        if (marker != null) {
                            array2[index9][0].mergeFrom(marker);
                        }
                        if (fillHolder7 != null) {
                            fills[index9][0][4] = fillHolder7;
                        }
                        if (fillHolder8 != null) {
                            fills[index9][0][5] = fillHolder8;
                        }
                        next = index9 + cellAt.getRowSpan();
                        final int minSpan = MathUtil.min(previousColSpan, colSpan);
                        final int maxSpan = MathUtil.max(previousColSpan, colSpan);
                        // The shared segment is the leftmost minSpan columns. Its fill is the top
                        // fill for the first cell and the fifth output after that.
                        if (fillHolder40 != null) {
                            for (int n17 = 0; n17 < minSpan; ++n17) {
                                fills[index9][n17][1] = fillHolder40;
                            }
                        }
                        if (fillHolder3 != null) {
                            // Columns from minSpan up to maxSpan touch only the wider cell, so
                            // they get the inward right fill. Example: spans 1 then 2 give column
                            // 1 the right fill.
                            for (int n19 = minSpan; n19 < maxSpan; ++n19) {
                                fills[index9][n19][1] = fillHolder3;
                            }
                        }
                        fillHolder40 = fillHolder5;
                        previousColSpan = colSpan;
                    }
                    // Closes the column band with the bottom fill under the last cell's span.
                    if (fillHolder4 != null) {
                        final Cell cell3 = (Cell)column2.getCell(size - 1);
                        for (int n20 = 0; n20 < cell3.getColSpan(); ++n20) {
                            fills[size][n20][1] = fillHolder4;
                        }
                    }
                }
            }
            // The getHasBottomBorder band covers the last row. Roles are turned by ninety degrees:
            // the top fill faces inward, and the vertical lines between band cells use the left
            // fill first and the sixth output after that.
            if (this.parentValue.getHasBottomBorder()) {
                papainHolders[0] = paintHolder;
                markers[0] = marker;
                array3[0] = fillHolder;
                array4[0] = fillHolder2;
                array5[0] = fillHolder3;
                array6[0] = fillHolder4;
                array7[0] = fillHolder5;
                array8[0] = fillHolder6;
                array9[0] = fillHolder7;
                array10[0] = fillHolder8;
                if (applyBorderStyle(borders.getBottomEdgeStyle(), borders.getBottomEdgeMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10)) {
                    paintHolder = papainHolders[0];
                    marker = markers[0];
                    fillHolder = array3[0];
                    fillHolder2 = array4[0];
                    fillHolder3 = array5[0];
                    fillHolder4 = array6[0];
                    fillHolder5 = array7[0];
                    fillHolder6 = array8[0];
                    fillHolder7 = array9[0];
                    fillHolder8 = array10[0];
                    final Row row = this.parentValue.rows.getRow(size - 1);
                    int previousRowSpan = row.getCell(0).getRowSpan();
                    FillHolder fillHolder41 = fillHolder;
                    int next;
                    for (int index13 = 0; index13 < size2; index13 = next) {
                        final Cell cell4 = (Cell)row.getCell(index13);
                        final int rowSpan = cell4.getRowSpan();
                        // rowIndex is the row the cell starts on, which is above the last row when
                        // the cell spans rows. The top line and the styling are written there.
                        final int rowIndex = cell4.getRowIndex();
                        for (int n21 = 0; n21 < cell4.getColSpan(); ++n21) {
                            if (fillHolder2 != null) {
                                fills[rowIndex][index13 + n21][1] = fillHolder2;
                            }
                            if (fillHolder4 != null) {
                                fills[size][index13 + n21][1] = fillHolder4;
                            }
                        }
                        if (paintHolder != null) {
                            paints[rowIndex][index13] = paintHolder;
                        }
                        if (marker != null) {
                            array2[rowIndex][index13].mergeFrom(marker);
                        }
                        if (fillHolder7 != null) {
                            fills[rowIndex][index13][4] = fillHolder7;
                        }
                        if (fillHolder8 != null) {
                            fills[rowIndex][index13][5] = fillHolder8;
                        }
                        next = index13 + cell4.getColSpan();
                        final int minSpan = MathUtil.min(previousRowSpan, rowSpan);
                        final int maxSpan = MathUtil.max(previousRowSpan, rowSpan);
                        if (fillHolder2 != null) {
                            // Example with size = 6, previous rowSpan 1 and current rowSpan 3:
                            // rows 3 and 4 of the left line at column index13 get the inward top
                            // fill, and row 5 gets fillHolder41.
                            for (int n22 = size - maxSpan; n22 < size - minSpan; ++n22) {
                                fills[n22][index13][0] = fillHolder2;
                            }
                        }
                        if (fillHolder41 != null) {
                            for (int n24 = size - minSpan; n24 < size; ++n24) {
                                fills[n24][index13][0] = fillHolder41;
                            }
                        }
                        fillHolder41 = fillHolder6;
                        previousRowSpan = rowSpan;
                    }
                    // The right edge of the last cell in the band takes the right fill on each row
                    // its span covers.
                    if (fillHolder3 != null) {
                        for (int n25 = size - ((Cell)row.getCell(size2 - 1)).getRowSpan(); n25 < size; ++n25) {
                            fills[n25][size2][0] = fillHolder3;
                        }
                    }
                }
            }
            // The getHasLeftBorder band covers the first row (row 0). The bottom fill faces
            // inward, and the vertical lines between band cells take the left fill first and the
            // sixth output after that.
            if (this.parentValue.getHasLeftBorder()) {
                papainHolders[0] = paintHolder;
                markers[0] = marker;
                array3[0] = fillHolder;
                array4[0] = fillHolder2;
                array5[0] = fillHolder3;
                array6[0] = fillHolder4;
                array7[0] = fillHolder5;
                array8[0] = fillHolder6;
                array9[0] = fillHolder7;
                array10[0] = fillHolder8;
                if (applyBorderStyle(borders.getLeftEdgeStyle(), borders.getLeftEdgeMarker(), papainHolders, markers, array3, array4, array5, array6, array7, array8, array9, array10)) {
                    paintHolder = papainHolders[0];
                    marker = markers[0];
                    fillHolder = array3[0];
                    fillHolder2 = array4[0];
                    fillHolder3 = array5[0];
                    fillHolder4 = array6[0];
                    fillHolder5 = array7[0];
                    fillHolder6 = array8[0];
                    fillHolder7 = array9[0];
                    fillHolder8 = array10[0];
                    final Row row2 = this.parentValue.rows.getRow(0);
                    int previousRowSpan = row2.getCellAt(0).getRowSpan();
                    FillHolder fillHolder42 = fillHolder;
                    int next;
                    for (int index21 = 0; index21 < size2; index21 = next) {
                        final Cell cell5 = row2.getCellAt(index21);
                        final int rowSpan = cell5.getRowSpan();
                        for (int n26 = 0; n26 < cell5.getColSpan(); ++n26) {
                            if (fillHolder2 != null) {
                                fills[0][index21 + n26][1] = fillHolder2;
                            }
                            if (fillHolder4 != null) {
                                // The cell starts at row 0, so rowSpan is the index of its bottom
                                // line, which takes the inward bottom fill.
                                fills[rowSpan][index21 + n26][1] = fillHolder4;
                            }
                        }
                        if (paintHolder != null) {
                            paints[0][index21] = paintHolder;
                        }
                        if (marker != null) {
                            array2[0][index21].mergeFrom(marker);
                        }
                        if (fillHolder7 != null) {
                            fills[0][index21][4] = fillHolder7;
                        }
                        if (fillHolder8 != null) {
                            fills[0][index21][5] = fillHolder8;
                        }
                        next = index21 + cell5.getColSpan();
                        final int minSpan = MathUtil.min(previousRowSpan, rowSpan);
                        final int maxSpan = MathUtil.max(previousRowSpan, rowSpan);
                        if (fillHolder42 != null) {
                            for (int n27 = 0; n27 < minSpan; ++n27) {
                                fills[n27][index21][0] = fillHolder42;
                            }
                        }
                        if (fillHolder4 != null) {
                            // Rows from minSpan up to maxSpan touch only the taller cell and get
                            // the inward bottom fill. Example: spans 1 then 3 give rows 1 and 2
                            // the bottom fill.
                            for (int n28 = minSpan; n28 < maxSpan; ++n28) {
                                fills[n28][index21][0] = fillHolder4;
                            }
                        }
                        fillHolder42 = fillHolder6;
                        previousRowSpan = rowSpan;
                    }
                    // The right edge of the last cell in the first row takes the right fill over
                    // that cell's row span.
                    if (fillHolder3 != null) {
                        final Cell cell6 = (Cell)row2.getCell(size2 - 1);
                        for (int n29 = 0; n29 < cell6.getRowSpan(); ++n29) {
                            fills[n29][size2][0] = fillHolder3;
                        }
                    }
                }
            }
            // Corners come last, so they override the edge bands. Each corner needs both of its
            // bands: getHasLeftBorder marks the first row and getHasTopBorder the first column, so
            // (0, 0) needs both flags.
            if (this.parentValue.getHasLeftBorder() && this.parentValue.getHasTopBorder()) {
                fillCorner(0, 0, paints, array2, fills, borders.getTopLeftCornerStyle(), borders.getTopLeftCornerMarker());
            }
            if (this.parentValue.getHasLeftBorder() && this.parentValue.getHasRightBorder()) {
                // This corner is row 0 of the last column, which is why it pairs getHasLeftBorder
                // with getHasRightBorder.
                fillCorner(0, size2 - 1, paints, array2, fills, borders.getTopRightCornerStyle(), borders.getTopRightCornerMarker());
            }
            if (this.parentValue.getHasBottomBorder() && this.parentValue.getHasTopBorder()) {
                fillCorner(size - 1, 0, paints, array2, fills, borders.getBottomLeftCornerStyle(), borders.getBottomLeftCornerMarker());
            }
            if (this.parentValue.getHasBottomBorder() && this.parentValue.getHasRightBorder()) {
                fillCorner(size - 1, size2 - 1, paints, array2, fills, borders.getBottomRightCornerStyle(), borders.getBottomRightCornerMarker());
            }
        }
        // Each grid line is stored once, so a cell's right and bottom fills are copied from its
        // neighbour's left and top. Adjacent cells therefore always agree; for example,
        // fills[2][3][2] becomes fills[2][4][0]. This runs with or without borders and copies
        // nulls when nothing was set.
        for (int index17 = 0; index17 < size; ++index17) {
            for (int index18 = 0; index18 < size2; ++index18) {
                fills[index17][index18][2] = fills[index17][index18 + 1][0];
                fills[index17][index18][3] = fills[index17 + 1][index18][1];
            }
        }
        for (int index19 = 0; index19 < size; ++index19) {
            for (int index20 = 0; index20 < size2; ++index20) {
                // A GridCell is built for every position, including positions inside a merged
                // region. getCell takes the column first and the row second.
                array[index19][index20] = new GridCell((Cell)super.parentValue.getCell(index20, index19), paints[index19][index20], array2[index19][index20], fills[index19][index20][0], fills[index19][index20][1], fills[index19][index20][2], fills[index19][index20][3], fills[index19][index20][4], fills[index19][index20][5]);
            }
        }
        return array;
    }
    
    /**
     * Each fill output is null when its fillType is 0, and the marker output is null when
     * isDefined is false. The method returns true if at least one of the ten outputs is non-null,
     * and callers skip the whole layer when it returns false.
     */
    static boolean applyBorderStyle(final CellBorders cellBorders, final MarkerC markerC, final PaintHolder[] array, final MarkerC[] array2, final FillHolder[] array3, final FillHolder[] array4, final FillHolder[] array5, final FillHolder[] array6, final FillHolder[] array7, final FillHolder[] array8, final FillHolder[] array9, final FillHolder[] array10) {
        array[0] = ((cellBorders.getCellPaint().getFillType() != 0) ? cellBorders.getCellPaint() : null);
        array2[0] = (markerC.isDefined() ? markerC : null);
        array3[0] = ((cellBorders.getLeftFill().getFillType() != 0) ? cellBorders.getLeftFill() : null);
        array4[0] = ((cellBorders.getTopFill().getFillType() != 0) ? cellBorders.getTopFill() : null);
        array5[0] = ((cellBorders.getRightFill().getFillType() != 0) ? cellBorders.getRightFill() : null);
        array6[0] = ((cellBorders.getBottomFill().getFillType() != 0) ? cellBorders.getBottomFill() : null);
        array7[0] = ((cellBorders.getLeftInnerFill().getFillType() != 0) ? cellBorders.getLeftInnerFill() : null);
        array8[0] = ((cellBorders.getTopInnerFill().getFillType() != 0) ? cellBorders.getTopInnerFill() : null);
        array9[0] = ((cellBorders.getRightInnerFill().getFillType() != 0) ? cellBorders.getRightInnerFill() : null);
        array10[0] = ((cellBorders.getBottomInnerFill().getFillType() != 0) ? cellBorders.getBottomInnerFill() : null);
        return array[0] != null || array2[0] != null || array3[0] != null || array4[0] != null || array5[0] != null || array6[0] != null || array7[0] != null || array8[0] != null || array9[0] != null || array10[0] != null;
    }
    
    /**
     * Applies one style to band rows n, n + 2, … below n2 (exclusive), walking each row cell by
     * cell. It writes only non-null outputs, so the existing paint, marker and fills remain
     * wherever this style leaves something undefined.
     */
    private void fillHorizontalLines(final int n, final int n2, final PaintHolder[][] array, final MarkerC[][] array2, final FillHolder[][][] array3, final PaintHolder paintHolder, final MarkerC markerC, final FillHolder fillHolder, final FillHolder fillHolder2, final FillHolder fillHolder3, final FillHolder fillHolder4, final FillHolder fillHolder5, final FillHolder fillHolder6, final FillHolder fillHolder7, final FillHolder fillHolder8) {
        // size is the column count; the inner walk advances j by column span until it reaches it.
        final int size = super.parentValue.getColumnList().size();
        // row is the previous band row (i - 2) and is null on the first pass. It decides whether a
        // top line is shared with a band cell above.
        Row row = null;
        // n3 is the band's row parity. A neighbour whose starting row has this parity begins in a
        // row of the same band.
        final int n3 = n & 0x1;
        for (int i = n; i < n2; i += 2) {
            final Row row2 = super.parentValue.rows.getRow(i);
            int j = 0;
            while (j < size) {
                final Cell cell = row2.getCellAt(j);
                // Cells reporting isMerged, and cells whose row span would cross n2, are skipped
                // by the merge root's column span. This keeps the bands clear of the row range
                // reserved for an edge band.
                if (cell.isMerged() || i + cell.getRowSpan() > n2) {
                    j += cell.getMergeRoot().getColSpan();
                }
                else {
                    final int rowSpan = cell.getRowSpan();
                    final int colSpan = cell.getColSpan();
                    for (int k = 0; k < colSpan; ++k) {
                        // When the cell at this column in the previous band row has an even row
                        // span, that cell reaches down to row i. The line is then shared by two
                        // band cells and takes the fifth output; otherwise it takes the top fill.
                        // Example: a rowSpan of 2 at row 1 touches row 3.
                        if (row != null && (row.getCell(j + k).getRowSpan() & 0x1) != 0x1) {
                            if (fillHolder5 != null) {
                                array3[i][j + k][1] = fillHolder5;
                            }
                        }
                        else if (fillHolder2 != null) {
                            array3[i][j + k][1] = fillHolder2;
                        }
                        // The bottom line is written only for odd spans. With an odd span, i +
                        // rowSpan has the other parity, so no band row of this style will claim
                        // that line as its top; with an even span, the next band row writes it.
                        if (fillHolder4 != null && (rowSpan & 0x1) == 0x1) {
                            array3[i + rowSpan][j + k][1] = fillHolder4;
                        }
                    }
                    final Column column = (j > 0) ? super.parentValue.columns.getColumn(j - 1) : null;
                    final Column column2 = (j + colSpan < size) ? super.parentValue.columns.getColumn(j + colSpan) : null;
                    for (int l = 0; l < rowSpan; ++l) {
                        // A left neighbour whose starting row has the band's parity is a band
                        // cell, so the shared line takes the sixth output; otherwise it takes the
                        // left fill.
                        if (column != null && (column.getCell(i + l).getRowIndex() & 0x1) == n3) {
                            if (fillHolder6 != null) {
                                array3[i + l][j][0] = fillHolder6;
                            }
                        }
                        else if (fillHolder != null) {
                            array3[i + l][j][0] = fillHolder;
                        }
                        // The right line is written only at the table edge or beside a cell of the
                        // other parity. A same-parity neighbour writes the line itself as its left
                        // edge when the walk reaches it.
                        if (fillHolder3 != null && (column2 == null || (column2.getCell(i + l).getRowIndex() & 0x1) != n3)) {
                            array3[i + l][j + colSpan][0] = fillHolder3;
                        }
                    }
                    // Paint, marker and inner fills are set only at the cell's starting position,
                    // so positions covered by a span keep their earlier values.
                    if (paintHolder != null) {
                        array[i][j] = paintHolder;
                    }
                    if (markerC != null) {
                        array2[i][j].mergeFrom(markerC);
                    }
                    if (fillHolder7 != null) {
                        array3[i][j][4] = fillHolder7;
                    }
                    if (fillHolder8 != null) {
                        array3[i][j][5] = fillHolder8;
                    }
                    j += colSpan;
                }
            }
            row = row2;
        }
    }
    
    /**
     * Mirrors fillHorizontalLines for band columns n, n + 2, … below n2, walking each column row
     * by row. A previous band column with an even column span selects the sixth output for the
     * left line. A cell above whose starting column has the band's parity selects the fifth output
     * for the top line.
     */
    private void fillVerticalLines(final int n, final int n2, final PaintHolder[][] array, final MarkerC[][] array2, final FillHolder[][][] array3, final PaintHolder paintHolder, final MarkerC markerC, final FillHolder fillHolder, final FillHolder fillHolder2, final FillHolder fillHolder3, final FillHolder fillHolder4, final FillHolder fillHolder5, final FillHolder fillHolder6, final FillHolder fillHolder7, final FillHolder fillHolder8) {
        // size is the row count, the bound of the walk down each column.
        final int size = super.parentValue.getRowList().size();
        Column column = null;
        final int n3 = n & 0x1;
        for (int i = n; i < n2; i += 2) {
            final Column column2 = super.parentValue.columns.getColumn(i);
            int j = 0;
            while (j < size) {
                final Cell cellAt = column2.getCellAt(j);
                // Covered cells, and cells whose column span would cross n2, are skipped by the
                // merge root's row span.
                if (cellAt.isMerged() || i + cellAt.getColSpan() > n2) {
                    j += cellAt.getMergeRoot().getRowSpan();
                }
                else {
                    final int colSpan = cellAt.getColSpan();
                    final int rowSpan = cellAt.getRowSpan();
                    for (int k = 0; k < rowSpan; ++k) {
                        if (column != null && (column.getCell(j + k).getColSpan() & 0x1) != 0x1) {
                            if (fillHolder6 != null) {
                                array3[j + k][i][0] = fillHolder6;
                            }
                        }
                        else if (fillHolder != null) {
                            array3[j + k][i][0] = fillHolder;
                        }
                        // The right line is written only for odd column spans, for the same parity
                        // reason as the bottom line in the horizontal pass.
                        if (fillHolder3 != null && (colSpan & 0x1) == 0x1) {
                            array3[j + k][i + colSpan][0] = fillHolder3;
                        }
                    }
                    final Row row = (j > 0) ? super.parentValue.rows.getRow(j - 1) : null;
                    final Row row2 = (j + rowSpan < size) ? super.parentValue.rows.getRow(j + rowSpan) : null;
                    for (int l = 0; l < colSpan; ++l) {
                        if (row != null && (row.getCell(i + l).getColumnIndex() & 0x1) == n3) {
                            if (fillHolder5 != null) {
                                array3[j][i + l][1] = fillHolder5;
                            }
                        }
                        else if (fillHolder2 != null) {
                            array3[j][i + l][1] = fillHolder2;
                        }
                        // The bottom line is written at the table bottom or above a cell of the
                        // other parity; otherwise the cell below writes it as its top.
                        if (fillHolder4 != null && (row2 == null || (row2.getCell(i + l).getColumnIndex() & 0x1) != n3)) {
                            array3[j + rowSpan][i + l][1] = fillHolder4;
                        }
                    }
                    if (paintHolder != null) {
                        array[j][i] = paintHolder;
                    }
                    if (markerC != null) {
                        array2[j][i].mergeFrom(markerC);
                    }
                    if (fillHolder7 != null) {
                        array3[j][i][4] = fillHolder7;
                    }
                    if (fillHolder8 != null) {
                        array3[j][i][5] = fillHolder8;
                    }
                    j += rowSpan;
                }
            }
            column = column2;
        }
    }
    
    /**
     * n is the row and n2 the column. The corner style is applied to the cell covering that
     * position, using the cell's starting indices and full spans. When the style defines nothing,
     * the method returns before touching any array.
     */
    private void fillCorner(final int n, final int n2, final PaintHolder[][] array, final MarkerC[][] array2, final FillHolder[][][] array3, final CellBorders borders, final MarkerC markerC) {
        PaintHolder paintHolder = null;
        MarkerC marker = null;
        FillHolder fillHolder = null;
        FillHolder fillHolder2 = null;
        FillHolder fillHolder3 = null;
        FillHolder fillHolder4 = null;
        FillHolder fillHolder5 = null;
        FillHolder fillHolder6 = null;
        FillHolder fillHolder7 = null;
        FillHolder fillHolder8 = null;
        final PaintHolder[] papainHolders = {paintHolder};
        final MarkerC[] markers = {marker};
        final FillHolder[] array4 = {fillHolder};
        final FillHolder[] array5 = {fillHolder2};
        final FillHolder[] array6 = {fillHolder3};
        final FillHolder[] array7 = {fillHolder4};
        final FillHolder[] array8 = {fillHolder5};
        final FillHolder[] array9 = {fillHolder6};
        final FillHolder[] array10 = {fillHolder7};
        final FillHolder[] array11 = {fillHolder8};
        final int n3 = !applyBorderStyle(borders, markerC, papainHolders, markers, array4, array5, array6, array7, array8, array9, array10, array11) ? 1 : 0;
        paintHolder = papainHolders[0];
        marker = markers[0];
        fillHolder = array4[0];
        fillHolder2 = array5[0];
        fillHolder3 = array6[0];
        fillHolder4 = array7[0];
        fillHolder5 = array8[0];
        fillHolder6 = array9[0];
        fillHolder7 = array10[0];
        fillHolder8 = array11[0];
        if (n3 != 0) {
            return;
        }
        // getCell takes the column first, so (n2, n) addresses row n, column n2. The cell returned
        // may start above or left of that position when it is merged.
        final ICell cell = this.parentValue.getCell(n2, n);
        final int columnIndex = cell.getColumnIndex();
        final int rowIndex = cell.getRowIndex();
        for (int i = 0; i < cell.getColSpan(); ++i) {
            if (fillHolder2 != null) {
                array3[rowIndex][columnIndex + i][1] = fillHolder2;
            }
            if (fillHolder4 != null) {
                // The line below the corner cell sits at its starting row plus its row span. For
                // the bottom corners, with a one-row cell, that is row size.
                array3[rowIndex + cell.getRowSpan()][columnIndex + i][1] = fillHolder4;
            }
        }
        for (int j = 0; j < cell.getRowSpan(); ++j) {
            if (fillHolder != null) {
                array3[rowIndex + j][columnIndex][0] = fillHolder;
            }
            if (fillHolder3 != null) {
                array3[rowIndex + j][columnIndex + cell.getColSpan()][0] = fillHolder3;
            }
        }
        if (paintHolder != null) {
            array[rowIndex][columnIndex] = paintHolder;
        }
        if (marker != null) {
            array2[rowIndex][columnIndex].mergeFrom(marker);
        }
        if (fillHolder7 != null) {
            array3[rowIndex][columnIndex][4] = fillHolder7;
        }
        if (fillHolder8 != null) {
            array3[rowIndex][columnIndex][5] = fillHolder8;
        }
    }
    
    @Override
    public final ChartElement2 getChartElement() {
        // Resolution happens on first use and the result is cached. A null result is not cached,
        // so ElementResolver.resolve runs again on the next call.
        if (this.chartElement == null) {
            final ChartElement2[] chartElements = {this.chartElement};
            ElementResolver.resolve(ChartElement2.class, this.parentValue, chartElements);
            this.chartElement = chartElements[0];
        }
        return this.chartElement;
    }
    
    @Override
    public final long getUniqueId() {
        // Returns the id fixed at construction; it does not change for the life of the instance.
        return this.id;
    }
}
