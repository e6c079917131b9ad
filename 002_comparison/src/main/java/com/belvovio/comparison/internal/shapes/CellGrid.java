/*
 * Builds a fixed grid of per-cell styling from a table layout and its optional style override, and
 * returns each cell's result by column and row. buildCells lays styles down in layers into shared
 * scratch arrays of values, formats and border lines, so each later layer overwrites what earlier
 * ones wrote. The layers run in this order: whole table, horizontal bands, vertical bands, last
 * column, first column, last row, first row, then the four corner cells. collectStyles reduces one
 * style entry to ten nullable parts, and fillRowBanding, fillColumnBanding and applyCellStyle
 * write those parts into the arrays. A final pass copies each shared line into both cells that
 * touch it, and only then are the CellPosition objects made.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.math.MathHelper;

class CellGrid implements Versioned {
	/**
	 * Source layout, read by buildCells and the fill methods for rows, columns, spans and the
	 * style override.
	 */
	private TableLayout2 model;
	/**
	 * Indexed [row][column] and assigned only in the constructor.
	 */
	private CellPosition[][] cells;
	private long version;

	CellGrid(TableLayout2 tableModel) {
		model = tableModel;
		cells = buildCells();
		// Post-increment, so the first grid built gets 0 and the next gets 1. The counter is
		// static, so numbers rise across all grids of this class, not per model.
		version = instanceCounter++;
	}

	/**
	 * Takes the column first and the row second, the reverse of the array order, so cellAt(2, 0)
	 * is row 0, column 2. Indices outside the grid throw ArrayIndexOutOfBoundsException.
	 */
	CellPosition cellAt(int x, int y) {
		return cells[y][x];
	}

	/**
	 * Block order sets precedence where parts overlap: corners beat first row, which beats last
	 * row, then first column, last column, vertical bands, horizontal bands and finally the
	 * whole-table style. The extra row and column of the borders array hold the line after the
	 * last column ([row][numCols][0]) and the line below the last row ([numRows][col][1]).
	 */
	CellPosition[][] buildCells() {
		int numRows = model.rows.size();
		int numCols = model.columns.size();

		CellValue[][] values = new CellValue[numRows][numCols];
		CellFormat[][] formats = new CellFormat[numRows][numCols];
		// Per cell: 0 the vertical line before it, 1 the horizontal line above it,
		// 2 and 3 the lines after and below it, 4 and 5 the diagonals.
		BinaryWriter[][][] borders = new BinaryWriter[numRows + 1][numCols + 1][6];

		// These ten locals hold the parts of whichever style entry was collected last.
		// collectStyles overwrites all ten on every call, so no part carries over from an earlier
		// layer.
		CellValue curValue = null;
		CellFormat curFormat = null;
		BinaryWriter top = null;
		BinaryWriter left = null;
		BinaryWriter bottom = null;
		BinaryWriter right = null;
		BinaryWriter insH = null;
		BinaryWriter insV = null;
		BinaryWriter diagD = null;
		BinaryWriter diagU = null;

		// With no override nothing is set, and every value, format and border handed to
		// CellPosition is null.
		if (model.getStyleOverride() != null) {
			// One-element arrays serve as out-parameters, because collectStyles must hand back ten
			// results besides its boolean.
			CellValue[] valueAdapter = {curValue};
			CellFormat[] formatAdapter = {curFormat};
			BinaryWriter[] topAdapter = {top};
			BinaryWriter[] leftAdapter = {left};
			BinaryWriter[] bottomAdapter = {bottom};
			BinaryWriter[] rightAdapter = {right};
			BinaryWriter[] insideHAdapter = {insH};
			BinaryWriter[] insideVAdapter = {insV};
			BinaryWriter[] diagDownAdapter = {diagD};
			BinaryWriter[] diagUpAdapter = {diagU};

			// borderFound is true when any part is present, including only shading or a modified
			// format, not just borders.
			boolean borderFound = collectStyles(model.getStyleOverride().getWholeTableBorders(), model.getStyleOverride().getWholeTableFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

			curValue = valueAdapter[0];
			curFormat = formatAdapter[0];
			top = topAdapter[0];
			left = leftAdapter[0];
			bottom = bottomAdapter[0];
			right = rightAdapter[0];
			insH = insideHAdapter[0];
			insV = insideVAdapter[0];
			diagD = diagDownAdapter[0];
			diagU = diagUpAdapter[0];

			if (borderFound) {
				// Slot 1 gets left on row 0 and insH on later rows. Slot 0 gets top in column 0
				// and insV in later columns, so every interior line takes an inside border.
				// Example: in a 2x2 table, cell (1,1) gets insH above it and insV before it.
				BinaryWriter leftBorder0 = left;
				for (int row = 0; row < numRows; row++) {
					BinaryWriter topBorder = top;

					for (int col = 0; col < numCols; col++) {
						values[row][col] = curValue;
						// Each cell gets its own CellFormat object, so the later mergeFrom calls
						// on one cell act on that cell's object only.
						formats[row][col] = new CellFormat(model.getStyleOverride());
						formats[row][col].copyFrom(curFormat);
						borders[row][col][4] = diagD;
						borders[row][col][5] = diagU;
						borders[row][col][0] = topBorder;
						borders[row][col][1] = leftBorder0;
						topBorder = insV;
					}

					// Column index numCols is the extra slot for the line after the last column.
					// Row numRows, set just below, holds the line under the last row.
					borders[row][numCols][0] = bottom;
					leftBorder0 = insH;
				}
				for (int col = 0; col < numCols; col++) {
					borders[numRows][col][1] = right;
				}
			} else {
				// Formats must exist even with no whole-table parts, because every later layer
				// calls mergeFrom on them.
				for (int row = 0; row < numRows; row++) {
					for (int col = 0; col < numCols; col++) {
						formats[row][col] = new CellFormat(model.getStyleOverride());
					}
				}
			}

			// Band limits are half-open and leave out the first and last row or column when those
			// flags are on. Example: 5 rows with both row flags on gives rows 1 up to 4 exclusive,
			// so the odd band fills rows 1 and 3 and the even band fills row 2.
			int firstBandRow = model.getFirstRow() ? 1 : 0;
			int lastBandRow = model.getLastRow() ? numRows - 1 : numRows;
			int firstBandCol = model.getFirstCol() ? 1 : 0;
			int lastBandCol = model.getLastCol() ? numCols - 1 : numCols;

			// fillRowBanding steps by two, so starting at firstBandRow and at firstBandRow + 1
			// splits the rows between the odd and even styles.
			if (model.getHorizontalBanding()) {
				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getHorizontalBandOddBorders(), model.getStyleOverride().getHorizontalBandOddFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {
					fillRowBanding(firstBandRow, lastBandRow, values, formats, borders, curValue, curFormat, top, left, bottom, right, insH, insV, diagD, diagU);
				}

				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getHorizontalBandEvenBorders(), model.getStyleOverride().getHorizontalBandEvenFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {
					fillRowBanding(firstBandRow + 1, lastBandRow, values, formats, borders, curValue, curFormat, top, left, bottom, right, insH, insV, diagD, diagU);
				}
			}

			// Written after the horizontal bands, so a vertical band's non-null parts win where
			// both set the same slot. The odd band starts at firstBandCol and the even band one
			// column later.
			if (model.getVerticalBanding()) {
				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getVerticalBandOddBorders(), model.getStyleOverride().getVerticalBandOddFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {
					fillColumnBanding(firstBandCol, lastBandCol, values, formats, borders, curValue, curFormat, top, left, bottom, right, insH, insV, diagD, diagU);
				}

				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getVerticalBandEvenBorders(), model.getStyleOverride().getVerticalBandEvenFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {
					fillColumnBanding(firstBandCol + 1, lastBandCol, values, formats, borders, curValue, curFormat, top, left, bottom, right, insH, insV, diagD, diagU);
				}
			}

			// Cells in the last column may span rows and columns, so this walks down the column
			// one cell at a time. Each cell is styled at its first column, startCol.
			if (model.getLastCol()) {
				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getLastColumnBorders(), model.getStyleOverride().getLastColumnFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {

					// lastRowSpan holds the column span of the previous cell in the walk. Seeding
					// it from row 0 makes the first step see no change in width.
					Column lastColumn = model.columns.getColumn(numCols - 1);
					int lastRowSpan = lastColumn.getItem(0).getColSpan();

					BinaryWriter leftBorder1 = left;
					int row1 = 0;
					while (row1 < numRows) {
						TableCell tableCell = (TableCell) lastColumn.getItem(row1);
						int cellColSpan = tableCell.getColSpan();
						int nextRow = row1 + tableCell.getRowSpan();
						int startCol = tableCell.getFirstColumnIndex();

						// For every row the cell covers, top goes on slot 0 of its first column
						// and bottom on the table's right-edge slot.
						for (int offset = 0; offset < tableCell.getRowSpan(); offset++) {
							if (top != null) {
								borders[row1 + offset][startCol][0] = top;
							}
							if (bottom != null) {
								borders[row1 + offset][numCols][0] = bottom;
							}
						}

						if (curValue != null) {
							values[row1][startCol] = curValue;
						}

						if (curFormat != null) {
							formats[row1][startCol].mergeFrom(curFormat);
						}

						if (diagD != null) {
							borders[row1][startCol][4] = diagD;
						}
						if (diagU != null) {
							borders[row1][startCol][5] = diagU;
						}

						// Where stacked cells differ in width, the line between them is split.
						// Columns both cells cover get leftBorder1, and columns only the wider
						// cell covers get top. Example: numCols 5, previous span 1, current span 3
						// gives topSpan 1 and bottomSpan 3, so columns 2 and 3 get top and column
						// 4 gets leftBorder1.
						int topSpan = MathHelper.min(lastRowSpan, cellColSpan);
						int bottomSpan = MathHelper.max(lastRowSpan, cellColSpan);

						if (top != null) {
							for (int n = numCols - bottomSpan; n < numCols - topSpan; n++) {
								borders[row1][n][1] = top;
							}
						}
						if (leftBorder1 != null) {
							for (int n = numCols - topSpan; n < numCols; n++) {
								borders[row1][n][0] = leftBorder1;
							}
						}

						// After the first cell the line above each cell is an inside line, so insH
						// replaces left.
						leftBorder1 = insH;
						lastRowSpan = cellColSpan;
						row1 = nextRow;
					}

					if (right != null) {
						// The bottom edge is styled only under the last row's cell in this column,
						// from its first column to the table edge.
						int startCol = numCols - ((TableCell) lastColumn.getItem(numRows - 1)).getColSpan();
						for (int n = startCol; n < numCols; n++) {
							borders[numRows][n][1] = right;
						}
					}
				}
			}

			// Mirrors the last-column walk on column 0. Here the line after each cell sits at its
			// column span, and the step in width between stacked cells gets bottom.
			if (model.getFirstCol()) {
				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getFirstColumnBorders(), model.getStyleOverride().getFirstColumnFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {

					Column firstColumn = model.columns.getColumn(0);
					int lastColSpan = firstColumn.getCell(0).getColSpan();

					// topBorder1 is left for the first cell's top line and insH for the lines
					// between cells.
					BinaryWriter topBorder1 = left;
					int row1 = 0;
					while (row1 < numRows) {
						TableCell tableCell = firstColumn.getCell(row1);
						int cellColSpan = tableCell.getColSpan();
						int endRow = row1 + tableCell.getRowSpan();

						for (int offset = 0; offset < tableCell.getRowSpan(); offset++) {
							if (top != null) {
								borders[row1 + offset][0][0] = top;
							}
							if (bottom != null) {
								borders[row1 + offset][cellColSpan][0] = bottom;
							}
						}

						if (curValue != null) {
							values[row1][0] = curValue;
						}

						if (curFormat != null) {
							formats[row1][0].mergeFrom(curFormat);
						}

						if (diagD != null) {
							borders[row1][0][4] = diagD;
						}
						if (diagU != null) {
							borders[row1][0][5] = diagU;
						}

						int topSpan = MathHelper.min(lastColSpan, cellColSpan);
						int bottomSpan = MathHelper.max(lastColSpan, cellColSpan);

						if (topBorder1 != null) {
							for (int n = 0; n < topSpan; n++) {
								borders[row1][n][1] = topBorder1;
							}
						}
						if (bottom != null) {
							for (int n = topSpan; n < bottomSpan; n++) {
								borders[row1][n][1] = bottom;
							}
						}

						topBorder1 = insH;
						lastColSpan = cellColSpan;
						row1 = endRow;
					}

					if (right != null) {
						// right goes under only the columns covered by the last cell in column 0.
						TableCell tableCell = (TableCell) firstColumn.getItem(numRows - 1);
						for (int n = 0; n < tableCell.getColSpan(); n++) {
							borders[numRows][n][1] = right;
						}
					}
				}
			}

			// The same walk turned sideways along the last row, with each cell styled at startRow,
			// its first row. left goes on the cell's top line and right on the table's bottom
			// edge.
			if (model.getLastRow()) {
				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getLastRowBorders(), model.getStyleOverride().getLastRowFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {
					Row lastRow = model.rows.getRow(numRows - 1);
					int lastRowSpan = lastRow.getItem(0).getRowSpan();

					BinaryWriter topBorder1 = top;
					int col = 0;
					while (col < numCols) {
						TableCell tableCell = (TableCell) lastRow.getItem(col);
						int nextCol = col + tableCell.getColSpan();
						int cellRowSpan = tableCell.getRowSpan();
						int startRow = tableCell.getFirstRowIndex();

						for (int offset = 0; offset < tableCell.getColSpan(); offset++) {
							if (left != null) {
								borders[startRow][col + offset][1] = left;
							}
							if (right != null) {
								borders[numRows][col + offset][1] = right;
							}
						}

						if (curValue != null) {
							values[startRow][col] = curValue;
						}

						if (curFormat != null) {
							formats[startRow][col].mergeFrom(curFormat);
						}

						if (diagD != null) {
							borders[startRow][col][4] = diagD;
						}
						if (diagU != null) {
							borders[startRow][col][5] = diagU;
						}

						// Where neighboring cells differ in height, rows only the taller one
						// covers get left on slot 0, and shared rows get topBorder1. Example:
						// numRows 6, previous height 1, current height 3 gives rows 3 and 4 left
						// and row 5 topBorder1.
						int topSpan = MathHelper.min(lastRowSpan, cellRowSpan);
						int bottomSpan = MathHelper.max(lastRowSpan, cellRowSpan);

						if (left != null) {
							for (int n = numRows - bottomSpan; n < numRows - topSpan; n++) {
								borders[n][col][0] = left;
							}
						}
						if (topBorder1 != null) {
							for (int n = numRows - topSpan; n < numRows; n++) {
								borders[n][col][0] = topBorder1;
							}
						}

						// After the first cell the vertical line before each cell is an inside
						// line, so topBorder1 becomes insV.
						topBorder1 = insV;
						lastRowSpan = cellRowSpan;
						col = nextCol;
					}

					// bottom marks the line after the last column only for the rows the final cell
					// covers.
					if (bottom != null) {
						int startRow = numRows - ((TableCell) lastRow.getItem(numCols - 1)).getRowSpan();
						for (int n = startRow; n < numRows; n++) {
							borders[n][numCols][0] = bottom;
						}
					}
				}
			}

			// Row 0 counterpart of the last-row walk. right goes on the line under each cell, at
			// its row span, and on rows only the taller of two neighbors covers. topBorder1 is top
			// for the first cell and insV between cells.
			if (model.getFirstRow()) {
				valueAdapter[0] = curValue;
				formatAdapter[0] = curFormat;
				topAdapter[0] = top;
				leftAdapter[0] = left;
				bottomAdapter[0] = bottom;
				rightAdapter[0] = right;
				insideHAdapter[0] = insH;
				insideVAdapter[0] = insV;
				diagDownAdapter[0] = diagD;
				diagUpAdapter[0] = diagU;

				borderFound = collectStyles(model.getStyleOverride().getFirstRowBorders(), model.getStyleOverride().getFirstRowFormat(), valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

				curValue = valueAdapter[0];
				curFormat = formatAdapter[0];
				top = topAdapter[0];
				left = leftAdapter[0];
				bottom = bottomAdapter[0];
				right = rightAdapter[0];
				insH = insideHAdapter[0];
				insV = insideVAdapter[0];
				diagD = diagDownAdapter[0];
				diagU = diagUpAdapter[0];

				if (borderFound) {

					Row firstRow = model.rows.getRow(0);
					int lastRowSpan = firstRow.getCell(0).getRowSpan();
					BinaryWriter topBorder1 = top;
					int col = 0;
					while (col < numCols) {
						TableCell tableCell = firstRow.getCell(col);
						int nextCol = col + tableCell.getColSpan();
						int cellRowSpan = tableCell.getRowSpan();

						for (int offset = 0; offset < tableCell.getColSpan(); offset++) {
							if (left != null) {
								borders[0][col + offset][1] = left;
							}
							if (right != null) {
								borders[cellRowSpan][col + offset][1] = right;
							}
						}

						if (curValue != null) {
							values[0][col] = curValue;
						}

						if (curFormat != null) {
							formats[0][col].mergeFrom(curFormat);
						}

						if (diagD != null) {
							borders[0][col][4] = diagD;
						}
						if (diagU != null) {
							borders[0][col][5] = diagU;
						}

						int topSpan = MathHelper.min(lastRowSpan, cellRowSpan);
						int bottomSpan = MathHelper.max(lastRowSpan, cellRowSpan);

						if (topBorder1 != null) {
							for (int n = 0; n < topSpan; n++) {
								borders[n][col][0] = topBorder1;
							}
						}
						if (right != null) {
							for (int n = topSpan; n < bottomSpan; n++) {
								borders[n][col][0] = right;
							}
						}

						topBorder1 = insV;
						lastRowSpan = cellRowSpan;
						col = nextCol;
					}

					// bottom covers the right edge only for the rows the last cell in row 0 spans.
					if (bottom != null) {
						TableCell tableCell = (TableCell) firstRow.getItem(numCols - 1);
						for (int n = 0; n < tableCell.getRowSpan(); n++) {
							borders[n][numCols][0] = bottom;
						}
					}
				}
			}

			// Corner styles run after every row and column layer, so they override those four
			// cells. Each corner needs both of its flags on.
			if (model.getFirstRow() && model.getFirstCol()) {
				applyCellStyle(0, 0, values, formats, borders, model.getStyleOverride().getFirstRowFirstColumnBorders(), model.getStyleOverride().getFirstRowFirstColumnFormat());
			}
			if (model.getFirstRow() && model.getLastCol()) {
				applyCellStyle(0, numCols - 1, values, formats, borders, model.getStyleOverride().getFirstRowLastColumnBorders(), model.getStyleOverride().getFirstRowLastColumnFormat());
			}
			if (model.getLastRow() && model.getFirstCol()) {
				applyCellStyle(numRows - 1, 0, values, formats, borders, model.getStyleOverride().getLastRowFirstColumnBorders(), model.getStyleOverride().getLastRowFirstColumnFormat());
			}
			if (model.getLastRow() && model.getLastCol()) {
				applyCellStyle(numRows - 1, numCols - 1, values, formats, borders, model.getStyleOverride().getLastRowLastColumnBorders(), model.getStyleOverride().getLastRowLastColumnFormat());
			}
		}

		// Slots 2 and 3 are copied from the right neighbor's slot 0 and the lower neighbor's slot
		// 1. A shared line is therefore stored once, and both cells see the same object. This must
		// follow every layer, or later writes would reach only one side.
		for (int row = 0; row < numRows; row++) {
			for (int col = 0; col < numCols; col++) {
				borders[row][col][2] = borders[row][col + 1][0];
				borders[row][col][3] = borders[row + 1][col][1];
			}
		}

		// Each CellPosition gets this grid, the cell's value and format, and its six lines in slot
		// order 0 to 5.
		CellPosition[][] cellsResult = new CellPosition[numRows][numCols];
		for (int row = 0; row < numRows; row++) {
			for (int col = 0; col < numCols; col++) {
				cellsResult[row][col] = new CellPosition(this, values[row][col], formats[row][col], borders[row][col][0], borders[row][col][1], borders[row][col][2], borders[row][col][3], borders[row][col][4], borders[row][col][5]);
			}
		}
		return cellsResult;
	}

	/**
	 * Keeps a part only when its shading type or border style is non-zero, and keeps the format
	 * only when isModified() is true. Every out slot is written whatever it held before, and the
	 * method returns whether any part was kept. tableBorders and format are both dereferenced, so
	 * neither may be null.
	 */
	static boolean collectStyles(TableBorderSet tableBorders, CellFormat format, CellValue[] value, CellFormat[] outFormat, 
			BinaryWriter[] top, BinaryWriter[] left, BinaryWriter[] bottom, BinaryWriter[] right, 
			BinaryWriter[] insideH, BinaryWriter[] insideV, BinaryWriter[] diagDown, BinaryWriter[] diagUp) {

		value[0] = tableBorders.getShading().getType() != 0 ? tableBorders.getShading() : null;
		outFormat[0] = format.isModified() ? format : null;
		top[0] = tableBorders.getTopBorder().getStyle() != 0 ? tableBorders.getTopBorder() : null;
		left[0] = tableBorders.getLeftBorder().getStyle() != 0 ? tableBorders.getLeftBorder() : null;
		bottom[0] = tableBorders.getBottomBorder().getStyle() != 0 ? tableBorders.getBottomBorder() : null;
		right[0] = tableBorders.getRightBorder().getStyle() != 0 ? tableBorders.getRightBorder() : null;
		insideH[0] = tableBorders.getInsideHorizontalBorder().getStyle() != 0 ? tableBorders.getInsideHorizontalBorder() : null;
		insideV[0] = tableBorders.getInsideVerticalBorder().getStyle() != 0 ? tableBorders.getInsideVerticalBorder() : null;
		diagDown[0] = tableBorders.getDiagonalDownBorder().getStyle() != 0 ? tableBorders.getDiagonalDownBorder() : null;
		diagUp[0] = tableBorders.getDiagonalUpBorder().getStyle() != 0 ? tableBorders.getDiagonalUpBorder() : null;

		return value[0] != null || outFormat[0] != null || top[0] != null || left[0] != null 
				|| bottom[0] != null || right[0] != null || insideH[0] != null || insideV[0] != null 
				|| diagDown[0] != null || diagUp[0] != null;
	}

	/**
	 * Paints one band style on every second row in [firstRow, lastRow). It decides for each line
	 * whether it is an outer band edge or an inside line from the neighbors' spans and first-row
	 * parity. Cells it skips keep their earlier styling.
	 */
	private void fillRowBanding(int firstRow, int lastRow, CellValue[][] values, CellFormat[][] formats, BinaryWriter[][][] borders, 
			CellValue value, CellFormat format, BinaryWriter top, BinaryWriter left, BinaryWriter bottom, BinaryWriter right, 
			BinaryWriter insideH, BinaryWriter insideV, BinaryWriter diagDown, BinaryWriter diagUp) {

		int tableWidth = model.getColumnCollection().size();
		// parityToFill is the parity of the rows this band owns. A neighbor whose first row has
		// the same parity counts as part of the same band.
		int parityToFill = firstRow & 1;
		Row prevRow = null;

		for (int row = firstRow; row < lastRow; row += 2) {
			Row curRow = model.rows.getRow(row);
			int col = 0;

			while (col < tableWidth) {
				TableCell tableCell = curRow.getCell(col);
				// Only a cell with no merge owner is styled, and only if it ends within the range.
				// Example: with lastRow 4, a cell at row 3 spanning 2 rows is skipped.
				if (tableCell.getMergeOwner() == null && row + tableCell.getRowSpan() <= lastRow) {
					int rowSpan = tableCell.getRowSpan();
					int colSpan = tableCell.getColSpan();

					for (int offset = 0; offset < colSpan; offset++) {
						// prevRow is the row two above. An odd span there, such as 1, ends before
						// the row just above, so this line faces the other band and gets left. An
						// even span, such as 2, reaches this row, so the line gets insideH.
						if (prevRow == null || (prevRow.getItem(col + offset).getRowSpan() & 1) == 1) {
							if (left != null) {
								borders[row][col + offset][1] = left;
							}
						} else if (insideH != null) {
							borders[row][col + offset][1] = insideH;
						}

						// An odd row span ends just before a row of the other parity, so the line
						// below is an outer edge. With an even span the line below keeps its
						// earlier value.
						if (right != null && (rowSpan & 1) == 1) {
							borders[row + rowSpan][col + offset][1] = right;
						}
					}

					Column lastColumn = col > 0 ? model.columns.getColumn(col - 1) : null;
					Column nextColumn = col + colSpan < tableWidth ? model.columns.getColumn(col + colSpan) : null;

					for (int offset = 0; offset < rowSpan; offset++) {
						// A left neighbor whose first row shares this band's parity is in the same
						// band, so the shared line gets insideV. Otherwise, or at column 0, it
						// gets top.
						if (lastColumn != null && (lastColumn.getItem(row + offset).getFirstRowIndex() & 1) == parityToFill) {
							if (insideV != null) {
								borders[row + offset][col][0] = insideV;
							}
						} else if (top != null) {
							borders[row + offset][col][0] = top;
						}

						// The line after the cell gets bottom at the table edge, or when the right
						// neighbor starts on a row of the other parity.
						if (bottom != null && (nextColumn == null || (nextColumn.getItem(row + offset).getFirstRowIndex() & 1) != parityToFill)) {
							borders[row + offset][col + colSpan][0] = bottom;
						}
					}

					if (value != null) {
						values[row][col] = value;
					}
					if (format != null) {
						formats[row][col].mergeFrom(format);
					}
					if (diagDown != null) {
						borders[row][col][4] = diagDown;
					}
					if (diagUp != null) {
						borders[row][col][5] = diagUp;
					}

					col += colSpan;
				} else {

					// A skipped cell advances by its own column span, or by its merge owner's
					// column span when it has one.
					col += tableCell.getMergeOwner() == null ? tableCell.getColSpan() : tableCell.getMergeOwner().getColSpan();
				}
			}

			prevRow = curRow;
		}
	}

	/**
	 * Column counterpart of fillRowBanding with rows and columns swapped. It walks down every
	 * second column in [firstCol, lastCol) and uses column spans for the test on vertical lines.
	 * For horizontal lines it uses the first-column parity of the cells above and below.
	 */
	private void fillColumnBanding(int firstCol, int lastCol, CellValue[][] values, CellFormat[][] formats, BinaryWriter[][][] borders, 
			CellValue value, CellFormat format, BinaryWriter top, BinaryWriter left, BinaryWriter bottom, BinaryWriter right, 
			BinaryWriter insideH, BinaryWriter insideV, BinaryWriter diagDown, BinaryWriter diagUp) {

		int tableHeight = model.getRowCollection().size();
		int parityToFill = firstCol & 1;
		Column prevColumn = null;

		for (int col = firstCol; col < lastCol; col += 2) {
			Column curColumn = model.columns.getColumn(col);
			int row = 0;

			while (row < tableHeight) {
				TableCell tableCell = curColumn.getCell(row);
				if (tableCell.getMergeOwner() == null && col + tableCell.getColSpan() <= lastCol) {
					int colSpan = tableCell.getColSpan();
					int rowSpan = tableCell.getRowSpan();

					for (int offset = 0; offset < rowSpan; offset++) {
						// prevColumn is two columns left. An odd column span there, such as 1,
						// ends before the column just left, so this line gets top; an even span
						// makes it insideV.
						if (prevColumn == null || (prevColumn.getItem(row + offset).getColSpan() & 1) == 1) {
							if (top != null) {
								borders[row + offset][col][0] = top;
							}
						} else if (insideV != null) {
							borders[row + offset][col][0] = insideV;
						}

						if (bottom != null && (colSpan & 1) == 1) {
							borders[row + offset][col + colSpan][0] = bottom;
						}
					}

					Row lastRow = row > 0 ? model.rows.getRow(row - 1) : null;
					Row nextRow = row + rowSpan < tableHeight ? model.rows.getRow(row + rowSpan) : null;

					for (int offset = 0; offset < colSpan; offset++) {
						// The line above gets insideH when the cell above starts in a column of
						// this band's parity, and left otherwise or on row 0.
						if (lastRow != null && (lastRow.getItem(col + offset).getFirstColumnIndex() & 1) == parityToFill) {
							if (insideH != null) {
								borders[row][col + offset][1] = insideH;
							}
						} else if (left != null) {
							borders[row][col + offset][1] = left;
						}

						// The line below gets right at the table's bottom, or when the cell below
						// starts in a column of the other parity.
						if (right != null && (nextRow == null || (nextRow.getItem(col + offset).getFirstColumnIndex() & 1) != parityToFill)) {
							borders[row + rowSpan][col + offset][1] = right;
						}
					}

					if (value != null) {
						values[row][col] = value;
					}

					if (format != null) {
						formats[row][col].mergeFrom(format);
					}

					if (diagDown != null) {
						borders[row][col][4] = diagDown;
					}

					if (diagUp != null) {
						borders[row][col][5] = diagUp;
					}

					row += rowSpan;
				} else {
					row += tableCell.getMergeOwner() == null ? tableCell.getRowSpan() : tableCell.getMergeOwner().getRowSpan();
				}
			}

			prevColumn = curColumn;
		}
	}

	/**
	 * Styles the whole cell, possibly merged, that covers (row, col). Outer lines go on its full
	 * outline, and value, format and diagonals go on its first grid cell.
	 */
	private void applyCellStyle(int row, int col, CellValue[][] values, CellFormat[][] formats, BinaryWriter[][][] borders, TableBorderSet tableBorders, CellFormat format) {
		CellValue value = null;
		CellFormat outFormat = null;
		BinaryWriter top = null;
		BinaryWriter left = null;
		BinaryWriter bottom = null;
		BinaryWriter right = null;
		BinaryWriter insideH = null;
		BinaryWriter insideV = null;
		BinaryWriter diagDown = null;
		BinaryWriter diagUp = null;

		CellValue[] valueAdapter = {value};
		CellFormat[] formatAdapter = {outFormat};
		BinaryWriter[] topAdapter = {top};
		BinaryWriter[] leftAdapter = {left};
		BinaryWriter[] bottomAdapter = {bottom};
		BinaryWriter[] rightAdapter = {right};
		BinaryWriter[] insideHAdapter = {insideH};
		BinaryWriter[] insideVAdapter = {insideV};
		BinaryWriter[] diagDownAdapter = {diagDown};
		BinaryWriter[] diagUpAdapter = {diagUp};

		boolean hasBorder = collectStyles(tableBorders, format, valueAdapter, formatAdapter, topAdapter, leftAdapter, bottomAdapter, rightAdapter, insideHAdapter, insideVAdapter, diagDownAdapter, diagUpAdapter);

		value = valueAdapter[0];
		outFormat = formatAdapter[0];
		top = topAdapter[0];
		left = leftAdapter[0];
		bottom = bottomAdapter[0];
		right = rightAdapter[0];
		insideH = insideHAdapter[0];
		insideV = insideVAdapter[0];
		diagDown = diagDownAdapter[0];
		diagUp = diagUpAdapter[0];

		// A corner entry with no parts leaves the cell as the earlier layers set it.
		if (!hasBorder) {
			return;
		}

		// Called with the column first. Using the range's first row and column means a merge that
		// covers the corner is styled from its top-left cell.
		CellRange cellRange = model.getCellRange(col, row);
		int cellColumn = cellRange.getFirstColumnIndex();
		int cellRow = cellRange.getFirstRowIndex();

		// left goes on the line above each covered column, and right on the line below the range's
		// last row.
		for (int offset = 0; offset < cellRange.getColSpan(); offset++) {
			if (left != null) {
				borders[cellRow][cellColumn + offset][1] = left;
			}
			if (right != null) {
				borders[cellRow + cellRange.getRowSpan()][cellColumn + offset][1] = right;
			}
		}

		// For each covered row, top goes on the line before the first column and bottom on the
		// line after the last.
		for (int offset = 0; offset < cellRange.getRowSpan(); offset++) {
			if (top != null) {
				borders[cellRow + offset][cellColumn][0] = top;
			}
			if (bottom != null) {
				borders[cellRow + offset][cellColumn + cellRange.getColSpan()][0] = bottom;
			}
		}

		if (value != null) {
			values[cellRow][cellColumn] = value;
		}

		if (outFormat != null) {
			formats[cellRow][cellColumn].mergeFrom(outFormat);
		}

		if (diagDown != null) {
			borders[cellRow][cellColumn][4] = diagDown;
		}

		if (diagUp != null) {
			borders[cellRow][cellColumn][5] = diagUp;
		}
	}

	@Override
	public Nestable getParent() {
		// Returns the layout this grid was built from.
		return model;
	}

	@Override
	public final long getVersion() {
		// Taken from the static counter at construction and never reassigned for this grid.
		return version;
	}

	/**
	 * Shared by every grid, and read and incremented only in the constructor.
	 */
	private static long instanceCounter = 0;
}
