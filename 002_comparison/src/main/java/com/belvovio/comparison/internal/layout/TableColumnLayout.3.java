/*
 * Lays out a table's columns once: it builds the cell grid, fills table.widthTable with a width
 * per column, then gives each cell widths from the columns it spans. Column widths come from
 * measured cell contents, from scaling the current widths to the available width, or from the
 * declared column widths (percent entries or computeColumnWidths), followed by an optional pass
 * that widens columns too narrow for their longest word. The available width depends on
 * childHorizontalAlignment: the host cell of a nested table, the page less container margins, or
 * the page alone. widthTable.widths is one-based, so column k sits at index k + 1. The table's
 * laidOut flag, set last, makes later calls return at once.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.shared.core.engine.runtime.collections.ValueList;
import com.belvovio.comparison.internal.shared.core.engine.runtime.system.util.ArrayHelper;
import com.belvovio.comparison.internal.shared.core.engine.runtime.system.util.MathUtil;
import com.belvovio.comparison.internal.shared.core.engine.runtime.system.util.ParseException;
import com.belvovio.comparison.internal.shared.core.engine.runtime.system.util.StringUtils;

/**
 * Holds only a static entry point and no state of its own; all results are written back into the
 * table and its cells.
 */
public final class TableColumnLayout
{

	/**
	 * childHorizontalAlignment selects the bound for the table width: 3 or 2 read the host cell
	 * through table.cell, 1 subtracts container margins from the page, anything else uses the page
	 * less the table margins.
	 */
	static void layoutColumns(PdfDocument document, Section2 section, Container2 container, Table table, int childHorizontalAlignment, DocumentPart part)
	{
		// This method sets the flag as its last step, so the grid and widths are computed once per
		// table and later calls keep them.
		if (table.laidOut)
			return;
		// build layout structure
		buildCellGrid(table);
		// calculate column widths.
		if (table.getColumnAdjustment() != 2 && !(table.getFixedWidth() > 0))
		{
			// column widths from the measured cell contents
			if (table.getColumnAdjustment() == 0)
			{
				if ((childHorizontalAlignment == 3) || (childHorizontalAlignment == 2))
				{
					float maxTableWidth = 0;
					for (int originalIndex = 0; originalIndex < table.cell.getColumnsSpan(); originalIndex++)
					{
						// The parent's widths are one-based too, so the host cell's columns start
						// at its columnIndex + 1.
						maxTableWidth += table.cell.table.widthTable.widths[table.cell.columnIndex + originalIndex + 1];
					}
					maxTableWidth -= table.getMargins().getLeft() + table.getMargins().getRight();
					maxTableWidth -= table.cell.getPadding().getLeft();
					maxTableWidth -= table.cell.getPadding().getRight();
				}
				else if (childHorizontalAlignment == 1)
				{
					float maxTableWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
					maxTableWidth -= container.getMargins().getLeft();
					maxTableWidth -= container.getMargins().getRight();
					maxTableWidth -= table.getMargins().getLeft();
					maxTableWidth -= table.getMargins().getRight();
				}
				else if (table.getRelativeWidth() == -1)
				{
					float maxTableWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
					maxTableWidth -= table.getMargins().getLeft();
					maxTableWidth -= table.getMargins().getRight();
				}
				else
				{
					float maxTableWidth = table.getRelativeWidth();
				}
				// measure cell width
				for (TableRow row : table.getRows())
				{
					for (TableCell cell : row.getCells())
					{
						// Every cell is measured before the column pass, because that pass
						// compares and overwrites these contentWidth values.
						cell.contentWidth = TableCellLayout.measureCellContentWidth(document, cell, part);
					}
				}
				// apply calculation
				for (int columnIndex = 0; columnIndex < table.columnCount; columnIndex++)
				{
					float requiredColumnWidth = 0;
					for (int rowIndex = 0; rowIndex < table.getRows().size(); rowIndex++)
					{
						// Use column width value if cell or column span is not
						// changed.
						if (columnIndex > 0)
						{
							// A slot pointing at the same cell as the slot to its left belongs to
							// a spanned cell already counted in an earlier column, so it is
							// skipped.
							if (table.cellGrid[rowIndex][columnIndex].rowIndex == table.cellGrid[rowIndex][columnIndex - 1].rowIndex)
							{
								if (table.cellGrid[rowIndex][columnIndex].column == table.cellGrid[rowIndex][columnIndex - 1].column)
								{
									continue;
								}
							}
						}
						// A rowIndex of 0 marks a slot with no cell; it yields -1 and is skipped
						// by the check below.
						int cellRowIndex = table.cellGrid[rowIndex][columnIndex].rowIndex - 1;
						int cellGridIndex = table.cellGrid[rowIndex][columnIndex].column;
						if (cellRowIndex >= 0)
						{
							TableCell statCell = table.getRows().get(cellRowIndex).getCells().get(cellGridIndex);
							// Keeps a running maximum down the column, and a narrower cell below a
							// wider one is raised to it. Example: contents 40, 60, 30 give
							// required 40, then 60, then the third cell is set to 60; the first
							// keeps 40 and the column gets 60.
							if (requiredColumnWidth < statCell.contentWidth)
							{
								requiredColumnWidth = statCell.contentWidth;
							}
							else
							{
								statCell.contentWidth = requiredColumnWidth;
							}
						}
					}
					// Stored at columnIndex + 1 to match the one-based slots.
					table.widthTable.widths[columnIndex + 1] = requiredColumnWidth;
				}
			}
			else
			{
				// maxWidth is the total the columns are scaled to fill; each branch below sets it
				// from a different bound.
				float maxWidth = 0;
				if (childHorizontalAlignment == 3 || childHorizontalAlignment == 2)
				{
					float maxTableWidth = 0;
					for (int originalIndex = 0; originalIndex < table.cell.getColumnsSpan(); originalIndex++)
					{
						// Example: a host cell at column 2 spanning two columns with widths[3] =
						// 100 and widths[4] = 80, table margins 5 + 5 and cell padding 2 + 2,
						// gives 180 - 10 - 4 = 166.
						maxTableWidth += table.cell.table.widthTable.widths[table.cell.columnIndex + originalIndex + 1];
					}
					maxTableWidth = maxTableWidth - table.getMargins().getLeft() - table.getMargins().getRight();
					maxTableWidth -= table.cell.getPadding().getLeft();
					maxTableWidth -= table.cell.getPadding().getRight();
					maxWidth = maxTableWidth;
				}
				else if (childHorizontalAlignment == 1)
				{
					// Example: page 600, page margins 40 + 40, container margins 10 + 10 and table
					// margins 5 + 5 give 600 - 80 - 20 - 10 = 490.
					float maxTableWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
					maxTableWidth -= container.getMargins().getLeft();
					maxTableWidth -= container.getMargins().getRight();
					maxTableWidth -= table.getMargins().getLeft();
					maxTableWidth -= table.getMargins().getRight();
					maxWidth = maxTableWidth;
				}
				else if (childHorizontalAlignment == 3 || childHorizontalAlignment == 2)
				{
					float maxTableWidth = table.cell.row.table.widthTable.widths[table.cell.columnIndex] > table.cell.width ? table.cell.table.widthTable.widths[table.cell.columnIndex] : table.cell.width;
					maxTableWidth -= table.getMargins().getLeft();
					maxTableWidth -= table.getMargins().getRight();
					maxTableWidth -= table.cell.getPadding().getLeft();
					maxTableWidth -= table.cell.getPadding().getRight();
					maxWidth = maxTableWidth;
				}
				else
				{
					// Page content width less only the table's own margins.
					float maxTableWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
					maxTableWidth -= table.getMargins().getLeft();
					maxTableWidth -= table.getMargins().getRight();
					maxWidth = maxTableWidth;
				}
				// set column widths as proportions
				// Without column widths and measured widths the columns share the available width equally
				if (table.getColumnWidths() == null && table.widthTable.widths[1] == 0)
				{
					// Example: 490 over 4 columns gives 122.5 in each slot 1 to 4.
					float columnWidth = maxWidth / table.columnCount;
					for (int columnIndex = 1; columnIndex <= table.columnCount; columnIndex++)
					{
						table.widthTable.widths[columnIndex] = columnWidth;
					}
				}
				else
				{
					float totalWidth = 0;
					for (int columnIndex = 1; columnIndex <= table.columnCount; columnIndex++)
					{
						totalWidth += table.widthTable.widths[columnIndex];
					}
					// One factor scales every column so the sum becomes maxWidth with proportions
					// kept. Example: widths 100 and 300 with maxWidth 200 give ratio 0.5, so 50
					// and 150.
					float ratio = maxWidth / totalWidth;
					for (int columnIndex = 1; columnIndex <= table.columnCount; columnIndex++)
					{
						table.widthTable.widths[columnIndex] = table.widthTable.widths[columnIndex] * ratio;
					}
				}
			}
		}
		else
		{
			float maxWidth = 0;
			// Any percent sign in the declared widths string picks this branch; otherwise
			// computeColumnWidths derives the widths.
			if (table.getColumnWidths() != null && -1 < StringUtils.indexOf(table.getColumnWidths(), '%'))
			{
				// percentage column widths
				WidthTable widthTable = new WidthTable();
				// Parts may come out empty, as the checks below allow; they are counted and then
				// removed so each remaining part is one column entry.
				String[] colWithStrings = StringUtils.split(table.getColumnWidths(),' ','\t');
				int nullcount = 0;
				for (int originalIndex = 0; originalIndex < ArrayHelper.asList(colWithStrings).size(); originalIndex++)
				{
					if (colWithStrings[originalIndex].length() == 0)
					{
						nullcount++;
					}
				}
				if (nullcount > 0)
				{
					// Copies the non-empty parts in their order into an array sized exactly for
					// them; scaleModifier is the next free slot.
					String[] cleanedStrings = new String[ArrayHelper.asList(colWithStrings).size() - nullcount];
					int scaleModifier = 0;
					for (int cleaner = 0; cleaner < ArrayHelper.asList(colWithStrings).size(); cleaner++)
					{
						if (colWithStrings[cleaner].length() > 0)
						{
							cleanedStrings[scaleModifier] = colWithStrings[cleaner];
							scaleModifier++;
						}
					}
					colWithStrings = cleanedStrings;
				}
				// The number of entries becomes the column count of the new width table.
				int count = ArrayHelper.asList(colWithStrings).size();
				if (count > 0)
				{
					widthTable.count = count;
					// Provided with colWidths property
					float maxTableWidth = 0;
					if ((childHorizontalAlignment == 3) || (childHorizontalAlignment == 2))
					{
						for (int originalIndex = 0; originalIndex < table.cell.getColumnsSpan(); originalIndex++)
						{
							maxTableWidth += table.cell.table.widthTable.widths[table.cell.columnIndex + originalIndex + 1];
						}
						maxTableWidth = maxTableWidth - table.getMargins().getLeft() - table.getMargins().getRight();
						maxTableWidth -= table.cell.getPadding().getLeft();
						maxTableWidth -= table.cell.getPadding().getRight();
					}
					else if (childHorizontalAlignment == 1)
					{
						maxTableWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
						maxTableWidth -= container.getMargins().getLeft();
						maxTableWidth -= container.getMargins().getRight();
						maxTableWidth -= table.getMargins().getLeft();
						maxTableWidth -= table.getMargins().getRight();
					}
					else if ((childHorizontalAlignment == 3) || (childHorizontalAlignment == 2))
					{
						maxTableWidth = table.cell.row.table.widthTable.widths[table.cell.columnIndex] > table.cell.width ? table.cell.table.widthTable.widths[table.cell.columnIndex] : table.cell.width;
						maxTableWidth -= table.getMargins().getLeft();
						maxTableWidth -= table.getMargins().getRight();
						maxTableWidth -= table.cell.getPadding().getLeft();
						maxTableWidth -= table.cell.getPadding().getRight();
					}
					else
					{
						maxTableWidth = section.getPageFormat().getPageWidth() - section.getPageFormat().getMargins().getLeft() - section.getPageFormat().getMargins().getRight();
						maxTableWidth -= table.getMargins().getLeft();
						maxTableWidth -= table.getMargins().getRight();
					}
					maxWidth = maxTableWidth;
					// Marks the table as having percentage widths before the entries are
					// converted.
					table.percentWidthsSet = true;
					for (int i = 0; i < count; i++)
					{
						// ElementMover.computeWidth turns each entry into an absolute width
						// against maxWidth, stored in the one-based slot i + 1.
						float width = ElementMover.computeWidth(maxWidth, colWithStrings[i]);
						widthTable.widths[i + 1] = width;
					}
				}
				// The new width table replaces the table's old one whether or not any entries were
				// found.
				table.widthTable = widthTable;
			}
			else
			{
				computeColumnWidths(table);
			}
			// A document setting turns on a pass that widens a column whose longest word is wider
			// than its cells, taking the room from a column with spare width.
			if (document.getHtmlSettings().getTryEnlargePredefinedTableColumnWidthsToAvoidWordBreaking())
			{
				// A ParseException ends the pass quietly and keeps the widths computed so far.
				try
				{
					// Align table's columns widths to avoid text word wraps.
					if (table.getRows().size() != 0)
					{
						int columnCount = table.getRows().get(0).getCells().size();
						for (TableRow sizeRow : table.getRows())
						{
							// columnCount is the largest cell count over all rows, so the arrays
							// below have a slot for every cell position.
							columnCount = Math.max(columnCount, sizeRow.getCells().size());
						}
						// With a single column there is no other column to take width from, so the
						// pass does nothing.
						if (columnCount > 1)
						{
							// Per column these collect, over the rows used, the widest indented
							// content plus padding, the widest single word plus padding, and the
							// widest current cell width.
							float[][] innerColumnWidth = new float[1][];
							float[][] maxColumnWidth = new float[1][];
							float[][] saturnColumnWidth = new float[1][];
							innerColumnWidth[0] = new float[columnCount];
							maxColumnWidth[0] = new float[columnCount];
							saturnColumnWidth[0] = new float[columnCount];
							for (int rowIndex = 0; rowIndex < table.getRows().size(); rowIndex++)
							{
								TableRow row = table.getRows().get(rowIndex);
								boolean containsSpannedHeader = false;
								// If any of cells has column spans then skip the row
								if (row.cells != null)
								{
									for (TableCell cell : row.cells)
									{
										// A row with any spanned cell is left out, since its cell
										// positions would not line up with columns.
										if (cell.getColumnsSpan() > 1)
										{
											containsSpannedHeader = true;
											break;
										}
									}
								}
								// Skip rows with enabled ColumnSpan
								if (!containsSpannedHeader)
								{
									for (int cellInd = 0; cellInd < row.getCells().size(); cellInd++)
									{
										TableCell cell = row.getCells().get(cellInd);
										float delta = cell.getPadding().getRight() + cell.getPadding().getLeft();
										innerColumnWidth[0][cellInd] = MathUtil.max(innerColumnWidth[0][cellInd], delta + TableCellLayout.measureIndentedWidth(document, cell));
										maxColumnWidth[0][cellInd] = MathUtil.max(maxColumnWidth[0][cellInd], delta + TableCellLayout.measureLongestWord(document, cell));
										saturnColumnWidth[0][cellInd] = MathUtil.max(saturnColumnWidth[0][cellInd], cell.width);
									}
								}
							}
							float[] maxColumnWidthArr = maxColumnWidth[0];
							float[] innerColumnWidthArr = innerColumnWidth[0];
							float[] saturnColumnWidthArr = saturnColumnWidth[0];
							for (int cellInd = 0; cellInd < columnCount; cellInd++)
							{
								// A column needs widening when its longest word is wider than its
								// widest cell, by that gap plus one. Example: word 70 and cell 60
								// give requiredSpan 11.
								boolean needSpanning = saturnColumnWidthArr[cellInd] < maxColumnWidthArr[cellInd];
								// Change table column widths
								if (needSpanning)
								{
									float requiredSpan = maxColumnWidthArr[cellInd] - saturnColumnWidthArr[cellInd] + 1;
									// Find a column that can be stretched
									int[] indexRef = new int[1];
									float[] foundSpanRef = new float[1];
									// findMaxDifference returns an index and an amount through the
									// one-element arrays; the search runs against indented widths
									// first and, if the amount found is not larger than needed,
									// against longest-word widths, and if neither is, the column
									// is left unchanged.
									findMaxDifference(saturnColumnWidthArr, innerColumnWidthArr, indexRef, foundSpanRef);
									int index = indexRef[0];
									float foundSpan = foundSpanRef[0];
									if (foundSpan > requiredSpan)
									{
										// Stretch the found column to fit the required span
										distributeSpan(table, index, cellInd, requiredSpan, saturnColumnWidthArr);
									}
									else
									{
										findMaxDifference(saturnColumnWidthArr, maxColumnWidthArr, indexRef, foundSpanRef);
										index = indexRef[0];
										foundSpan = foundSpanRef[0];
										if (foundSpan > requiredSpan)
										{
											distributeSpan(table, index, cellInd, requiredSpan, saturnColumnWidthArr);
										}
									}
								}
							}
						}
					}
				}
				catch (ParseException ignored)
				{
				}
			}
		}
		float tableContentWidth = 0;
		for (int i = 0; i < table.widthTable.count; i++)
		{
			tableContentWidth += table.widthTable.widths[i + 1];
		}
		// Measure inner cell widths
		ValueList columnWidthsToAdjust = new ValueList();
		// First pass: each cell gets its share of the column widths, and non-wrapping content that
		// is too wide records the width it needs.
		for (int r = 0; r < table.getRows().size(); r++)
		{
			TableRow row = table.getRows().get(r);
			for (int c = 0; c < row.getCells().size(); c++)
			{
				TableCell cell = row.getCells().get(c);
				float cellWidth = 0;
				// sum the widths of the spanned columns
				for (int spanColumn = 0; spanColumn < cell.getColumnsSpan(); spanColumn++)
				{
					// Sums the slots from columnIndex + span down to columnIndex + 1. Example:
					// columnIndex 1 with span 2 reads widths[3] and widths[2].
					cellWidth += table.widthTable.widths[(cell.columnIndex + cell.getColumnsSpan() - spanColumn)];
				}
				if (cellWidth > 0)
				{
					cell.setFitWidth(cellWidth);
				}
				else
				{
					// With nothing to fit into, the slot of the cell's first column is zeroed
					// instead of setting a fit width.
					table.widthTable.widths[cell.columnIndex + 1] = 0;
				}
				// Only a cell without a positive width of its own takes the summed width.
				if (cell.width <= 0)
				{
					cell.width = cellWidth;
				}
				// A table that does not wrap words turns wrapping off in every cell, so all its
				// cells go through the width check below.
				if (!table.isWordWrapped())
				{
					cell.isWordWrapped(false);
				}
				if (!cell.isWordWrapped())
				{
					float textWidth = TableCellLayout.measureCellContentWidth(document, cell, part);
					// Content wider than the cell needs more room; what the cell's other spanned
					// columns provide is subtracted so only its first column grows. Example: text
					// 150 in a cell spanning two columns, the second 40 wide, records 110.
					if (textWidth > cell.width)
					{
						float additionalSpanableSpace = 0;
						// width of the other spanned columns
						if (cell.getColumnsSpan() > 1)
						{
							for (int i = cell.startColumn + 1; i < cell.startColumn + cell.getColumnsSpan(); i++)
							{
								additionalSpanableSpace += table.widthTable.widths[i + 1];
							}
						}
						// Keys are cell positions within a row, not grid columns, and the largest
						// need for a position wins across rows.
						if (columnWidthsToAdjust.containsKey(c))
						{
							// keep the largest required width
							if ((float) columnWidthsToAdjust.get_Item(c) < (textWidth - additionalSpanableSpace))
							{
								columnWidthsToAdjust.set_Item(c, textWidth - additionalSpanableSpace);
							}
						}
						else
						{
							columnWidthsToAdjust.addItem(c, textWidth - additionalSpanableSpace);
						}
					}
				}
			}
		}
		// Set calculated column width
		for (int r = 0; r < table.getRows().size(); r++)
		{
			TableRow row = table.getRows().get(r);
			// Second pass: for every row, each recorded position swaps the cell's first-column
			// share of its width for the recorded width.
			for (Object elem : columnWidthsToAdjust.keys())
			{
				int columnIndex = (int) elem;
				// clamp the index to the cells of this row
				int cIndex = columnIndex;
				// A row with fewer cells than the recorded position uses its last cell instead.
				while ((cIndex >= row.getCells().size()))
				{
					cIndex--;
				}
				TableCell cell = row.getCells().get(cIndex);
				// Example: a cell width of 200 whose first-column slot is 120 and whose recorded
				// need is 150 becomes 200 - 120 + 150 = 230.
				cell.width = cell.width - table.widthTable.widths[cell.columnIndex + 1];
				cell.width += (float) columnWidthsToAdjust.get_Item(columnIndex);
			}
		}
		// Completes the layout so the check at the top skips any further call for this table.
		table.laidOut = true;
	}
}
