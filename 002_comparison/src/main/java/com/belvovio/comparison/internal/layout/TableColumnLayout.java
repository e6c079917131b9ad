/*
 * Computes column widths and per-cell offsets for a table, and reads border line styles from an
 * XML reader. layoutColumnWidths runs in phases and changes the table in place. If explicit column
 * widths exist, each cell's fit width is copied from them. Otherwise single-column cells first
 * widen their columns, and merged cells are then fitted over the result. Offsets are always
 * computed at the end. readBorders walks a border element's children and hands each side's
 * LineStyle to readBorderAttributes, and bordersEqual reports whether every present side of a
 * Border matches.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;

/**
 * Holds only static helpers; the single field is the culture passed to every case-insensitive name
 * comparison.
 */
public final class TableColumnLayout
{
	private static com.belvovio.comparison.internal.pdf.engine.platform.system.globalization.CultureInfo invariantCulture = new com.belvovio.comparison.internal.pdf.engine.platform.system.globalization.CultureInfo("");

	/**
	 * Column slots in widthTable, spacingTable and trailingTable are indexed from 1 by the
	 * positional loops here. The width phases must finish before offsets are computed, because
	 * offsets read the final widths.
	 */
	public static void layoutColumnWidths(com.belvovio.comparison.internal.document.Table table)
	{
		if (table.getColumnWidths() != null)
		{
			for (com.belvovio.comparison.internal.document.TableRow row : table.rows())
			{
				// Counts the extra columns taken by earlier merged cells in this row, so list
				// position plus skips gives the cell's 1-based column.
				int horSkips = 0;
				for (com.belvovio.comparison.internal.document.TableCell cell : row.cells())
				{
					// While looping through WidthTables, horizontal cell merges need to be taken
					// into account
					float width = 0f;
					// Example: cells A (span 1), B (span 2), C (span 1). A reads column 0+0+1=1, B
					// reads columns 2 and 3, horSkips becomes 1, and C reads column 2+1+1=4.
					int column = row.cells().indexOf(cell) + horSkips + 1;
					try
					{
						for (int k = 0; k < cell.getColumnsSpan(); k++)
						{
							width += table.widthTable.widths[column++];
						}
						cell.setFitWidth(width);
						if (cell.getColumnsSpan() > 1)
						{
							horSkips += cell.getColumnsSpan() - 1;
						}
					}
					catch (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.OutOfRangeException ee)
					{
						// The cell ID is appended to the message, or nothing when the ID is null.
						throw new IllegalStateException(com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.concat(new String[] { "Cells number in a row is larger than the columns number of the table.", (cell.getID() == null ? "" : cell.getID()) }));
					}
				}
			}
		}

		if (table.getColumnWidths() == null)
		{
			for (com.belvovio.comparison.internal.document.TableRow row : table.rows())
			{
				// In this branch horSkips is only counted; the column comes from the cell's own
				// columnIndex.
				int horSkips = 0;
				for (com.belvovio.comparison.internal.document.TableCell cell : row.cells())
				{
					// Set initial fit widths
					if (cell.getColumnsSpan() > 1)
					{
						horSkips += cell.getColumnsSpan() - 1;
						// Cell is merged, skip since its final width will be calculated after the rest
						// of the widths are resolved
						continue;
					}
					int column = cell.columnIndex;
					// Spacing is reset only for columns that hold a single-span cell; columns
					// covered only by merged cells keep their spacing.
					table.spacingTable.widths[column] = 0f;
					float probableFitWidth = cell.getFitWidth();

					if (column > table.lastColumn)
					{
						table.lastColumn = column;
					}

					// Each unfixed column ends up as wide as its widest single-span cell. A fit
					// width at or below the current width changes nothing.
					if (probableFitWidth > table.widthTable.widths[column] && !table.fixedColumns[column])
					{
						table.widthTable.widths[column] = probableFitWidth;
					}
				}
			}
		}

		// Resolve merged cells
		{
			// Merged cells are resolved after all single cells, so their totals see the settled
			// single-column widths. Rows are taken in order, so width added for one merged cell is
			// already counted for the next.
			if (table.getColumnWidths() == null)
			{
				for (TableRow trow : table.rows())
				{
					for (TableCell tcell : trow.cells())
					{
						if (tcell.getColumnsSpan() > 1)
						{
							float probableFitWidth = tcell.getFitWidth();
							int firstColumn = tcell.columnIndex;
							if (table.getColumnWidths() == null)
							{
								// A span past the last used column is clamped. Example: lastColumn
								// 4, firstColumn 3, span 3 reaches column 5, so the span becomes
								// 4-3+1=2.
								if (table.lastColumn < firstColumn + tcell.getColumnsSpan() - 1)
								{
									tcell.setColumnsSpan(table.lastColumn - firstColumn + 1);
								}
							}
							else if (table.widthTable.count < firstColumn + tcell.getColumnsSpan() - 1)
							{
								tcell.setColumnsSpan(table.widthTable.count - firstColumn + 1);
							}
							// Total is the spanned widths plus their spacings, less the trailing
							// width of the last spanned column.
							float totalWidth = table.widthTable.widths[firstColumn] + table.spacingTable.widths[firstColumn];
							for (int k = 1; k < tcell.getColumnsSpan(); k++)
							{
								totalWidth += table.widthTable.widths[firstColumn + k] + table.spacingTable.widths[firstColumn + k];
							}
							totalWidth -= table.trailingTable.widths[firstColumn + tcell.getColumnsSpan() - 1];
							// A cell that fits inside its columns is stretched to fill them
							// exactly.
							if (probableFitWidth <= totalWidth)
							{
								tcell.setFitWidth(totalWidth);
								continue;
							}

							// The missing width goes to the last spanned column
							float mergeAddition = probableFitWidth - totalWidth;
							// Example: widths 40 and 50, zero spacing and trailing, fit width 120
							// gives a total of 90, so the last column grows by 30 to 80. The
							// cell's fit width is left as it was.
							table.widthTable.widths[firstColumn + tcell.getColumnsSpan() - 1] = table.widthTable.widths[firstColumn + tcell.getColumnsSpan() - 1] + mergeAddition;
						}
					}
				}
			}

			// Compute each cell's offset from the column widths and spacings
			for (com.belvovio.comparison.internal.document.TableRow row : table.rows())
			{
				// Runs in both width modes and walks columns by position from 1, not by
				// columnIndex.
				int horSkips = 1;

				for (com.belvovio.comparison.internal.document.TableCell cell : row.cells())
				{
					// A single-span cell's offset is just its column width, with no spacing.
					cell.offset = table.widthTable.widths[horSkips];
					if (cell.getColumnsSpan() > 1)
					{
						cell.offset += table.spacingTable.widths[horSkips];
						int k;
						for (k = 1; k < cell.getColumnsSpan(); k++)
						{
							cell.offset += table.widthTable.widths[horSkips + k] + table.spacingTable.widths[horSkips + k];
						}
						cell.offset -= table.trailingTable.widths[horSkips + cell.getColumnsSpan() - 1];
						// After the loop k equals the span, so together with the increment below
						// the cursor moves past every spanned column.
						horSkips += k - 1;
					}
					horSkips++;
				}
			}
		}

		// Overwrites the offsets above. Each row starts at the column after its first cell's
		// lastIndex, and only widths are summed, with no spacing or trailing.
		if (table.needsOffsets)
		{
			for (com.belvovio.comparison.internal.document.TableRow row : table.rows())
			{
				// Skipped because the first cell is read with get(0).
				if (row.cells().size() == 0)
				{
					continue;
				}
				com.belvovio.comparison.internal.document.TableCell cell = row.cells().get(0);
				// Example: lastIndex 2 and a first cell spanning 2 gives offset
				// widths[3]+widths[4], and the next cell starts at column 5.
				int horSkips = cell.lastIndex + 1;
				cell.offset = table.widthTable.widths[horSkips];
				if (cell.getColumnsSpan() > 1)
				{
					for (int k = 1; k < cell.getColumnsSpan(); k++)
					{
						horSkips++;
						cell.offset += table.widthTable.widths[horSkips];
					}
				}
				horSkips += 1;
				for (int i = row.cells().indexOf(cell) + 1; i < row.cells().size(); i++)
				{
					row.cells().get(i).offset = table.widthTable.widths[horSkips];
					if (row.cells().get(i).getColumnsSpan() > 1)
					{
						for (int k = 1; k < row.cells().get(i).getColumnsSpan(); k++)
						{
							horSkips++;
							row.cells().get(i).offset += table.widthTable.widths[horSkips];
						}
					}
					horSkips++;
				}
			}
		}
	}

	// Node types: 1 is an element, 8 a comment, 15 an end element
	static void readBorders(com.belvovio.comparison.internal.document.Border b, com.belvovio.comparison.internal.pdf.engine.platform.system.xml.XmlReader reader)
	{
		if (reader.atEnd())
		{
			return;
		}

		while (reader.advance())
		{
			if (reader.getNodeType() == 8)
			{
				continue;
			}

			// Only these seven names end the loop; other end elements, such as the close of Left,
			// are passed over.
			if (reader.getNodeType() == 15 && (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "Border", true, invariantCulture) == 0 || com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "DefaultCellBorder", true, invariantCulture) == 0 || com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "PageBorder", true, invariantCulture) == 0 ||  com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "FirstPageBorder", true, invariantCulture) == 0 || com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "TextBorder", true, invariantCulture) == 0 || com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "GraphBorder", true, invariantCulture) == 0 || com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "ImageBorder", true, invariantCulture) == 0))
			{
				break;
			}

			if (reader.getNodeType() == 1)
			{
				// Each side element creates a fresh LineStyle, so a repeated side replaces the
				// earlier one. Unrecognised element names are stepped over by the loop.
				if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "Left", true, invariantCulture) == 0)
				{
					b.setLeft(new LineStyle());
					readBorderAttributes(b.getLeft(),reader);
					continue;
				}

				if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "Right", true, invariantCulture) == 0)
				{
					b.setRight(new LineStyle());
					readBorderAttributes(b.getRight(),reader);
					continue;
				}

				if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "Top", true, invariantCulture) == 0)
				{
					b.setTop(new LineStyle());
					readBorderAttributes(b.getTop(),reader);
					continue;
				}

				if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "Bottom", true, invariantCulture) == 0)
				{
					b.setBottom(new LineStyle());
					readBorderAttributes(b.getBottom(),reader);
					continue;
				}

				if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "All", true, invariantCulture) == 0)
				{
					// All and Box behave alike: the new left style is handed to the right, bottom
					// and top setters, and only then are its attributes read into it.
					b.setLeft(new LineStyle());
					b.setRight(b.getLeft());
					b.setBottom(b.getLeft());
					b.setTop(b.getLeft());
					readBorderAttributes(b.getLeft(),reader);
					continue;
				}

				if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(reader.getName(), "Box", true, invariantCulture) == 0)
				{
					b.setLeft(new LineStyle());
					b.setRight(b.getLeft());
					b.setBottom(b.getLeft());
					b.setTop(b.getLeft());
					readBorderAttributes(b.getLeft(),reader);
				}
			}
		}
	}

	/**
	 * Applies the current element's attributes to ls, then moves the reader on to the next end
	 * element, skipping comments.
	 */
	private static void readBorderAttributes(com.belvovio.comparison.internal.document.LineStyle ls, com.belvovio.comparison.internal.pdf.engine.platform.system.xml.XmlReader reader)
	{
		String[] dash;
		String[] polyDash;
		char[] splitCh = new char[] { ' ' };
		// The en-US number format makes decimal values parse with a dot separator, whatever the
		// default locale.
		com.belvovio.comparison.internal.pdf.engine.platform.system.globalization.NumberFormatInfo localeUs = new com.belvovio.comparison.internal.pdf.engine.platform.system.globalization.CultureInfo("en-US", false).getNumberFormat();

		for (boolean hasMoreAtt = reader.moveToFirstAttribute(); hasMoreAtt; hasMoreAtt = reader.moveToNextAttribute())
		{
			String atName = reader.getName();
			String strval;
			// A null or blank attribute value is skipped, so it leaves the previous setting in
			// place.
			if ((strval = reader.getValue()) == null || com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.trim(strval).length() == 0)
			{
				continue;
			}

			if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(atName, "Color", true, invariantCulture) == 0)
			{
				// The colour is parsed into the LineStyle's existing colour object, which is not
				// replaced.
				ColorConverter.parseColorInto(ls.getColor(), strval);
				continue;
			}
			else if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(atName, "LineWidth", true, invariantCulture) == 0)
			{
				ls.setLineWidth((float)com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.FloatHelper.parseFloat(strval, localeUs));
			}
			else if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(atName, "Dash", true, invariantCulture) == 0)
			{
				// Expects at least two space-separated numbers, the black then the white dash
				// length; any further tokens are ignored.
				dash = com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.split(strval, splitCh);
				ls.setDashLengthInBlack((float)com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.FloatHelper.parseFloat(dash[0],localeUs));
				ls.setDashLengthInWhite((float)com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.FloatHelper.parseFloat(dash[1],localeUs));
			}
			else if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(atName, "PolyDash", true, invariantCulture) == 0)
			{
				polyDash = com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.split(strval, splitCh);
				ls.polyDash = new PolyDash();
				// The dash pattern gets one entry per token, each parsed with the same en-US
				// format.
				ls.polyDash.setLength(com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.ArrayHelper.wrap(polyDash).size());
				for (int i = 0; i < com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.ArrayHelper.wrap(polyDash).size(); i++)
				{
					ls.polyDash.setValue(i,(float)com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.FloatHelper.parseFloat(polyDash[i],localeUs));
				}
			}
			else if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(atName, "LineCapMode", true, invariantCulture) == 0)
			{
				ls.setLineCapMode(com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.FloatHelper.parseCapMode(strval));
				continue;
			}
			else if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(atName, "xmlns", true, invariantCulture) != 0)
			{
				// BorderStyle values other than Double and None leave the style as it is, and
				// attribute names not listed here are ignored.
				if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(atName, "BorderStyle", true, invariantCulture) == 0)
				{
					if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(strval, "Double", true, invariantCulture) == 0)
					{
						ls.style = 2;
					}
					else if (com.belvovio.comparison.internal.pdf.engine.platform.system.runtime.lang.StringUtils.compareIgnoreCase(strval, "None", true, invariantCulture) == 0)
					{
						// None also zeros the width. Attributes apply in document order, so a
						// LineWidth placed after BorderStyle="None" sets the width again.
						ls.style = 0;
						ls.setLineWidth(0F);
					}
				}
			}
		}

		reader.skipElement();

		if (reader.atEnd())
		{
			return;
		}

		// Skip to the end element, ignoring comments
		while (reader.advance())
		{
			if (reader.getNodeType() == 8)
			{
				continue;
			}

			if (reader.getNodeType() == 15)
			{
				return;
			}
		}
	}



	/**
	 * Returns true when every non-null side has the same width, colour, dash lengths and style as
	 * the first side taken as reference. Floats are compared exactly.
	 */
	static boolean bordersEqual(com.belvovio.comparison.internal.document.Border b)
	{
		float lastWid = 0;
		com.belvovio.comparison.internal.document.Color2 lastCol = null;
		float lastDBl = 0;
		float lastDWh = 0;
		int lastSt = 1;
		boolean rst = true;

		if (b.getLeft() != null)
		{
			lastWid = b.getLeft().getLineWidth();
			lastCol = b.getLeft().getColor();
			lastDBl = b.getLeft().getDashLengthInBlack();
			lastDWh = b.getLeft().getDashLengthInWhite();
			lastSt = b.getLeft().style;
		}

		if (b.getRight() != null)
		{
			// lastCol doubles as the flag that a reference side has been taken. A side whose
			// colour is null leaves it unset, so the next side becomes the reference instead.
			if (lastCol == null)
			{
				lastWid = b.getRight().getLineWidth();
				lastCol = b.getRight().getColor();
				lastDBl = b.getRight().getDashLengthInBlack();
				lastDWh = b.getRight().getDashLengthInWhite();
				lastSt = b.getRight().style;
			}
			else
			{
				if (lastWid != b.getRight().getLineWidth())
				{
					rst = false;
				}
				if (!ColorConverter.colorsEqual(b.getRight().getColor(), lastCol))
				{
					rst = false;
				}
				if (lastDBl != b.getRight().getDashLengthInBlack())
				{
					rst = false;
				}
				if (lastDWh != b.getRight().getDashLengthInWhite())
				{
					rst = false;
				}
				if (lastSt != b.getRight().style)
				{
					rst = false;
				}
			}
		}

		if (b.getTop() != null)
		{
			if (lastCol == null)
			{
				lastWid = b.getTop().getLineWidth();
				lastCol = b.getTop().getColor();
				lastDBl = b.getTop().getDashLengthInBlack();
				lastDWh = b.getTop().getDashLengthInWhite();
				lastSt = b.getTop().style;
			}
			else
			{
				if (lastWid != b.getTop().getLineWidth())
				{
					rst = false;
				}
				if (!ColorConverter.colorsEqual(b.getTop().getColor(), lastCol))
				{
					rst = false;
				}
				if (lastDBl != b.getTop().getDashLengthInBlack())
				{
					rst = false;
				}
				if (lastDWh != b.getTop().getDashLengthInWhite())
				{
					rst = false;
				}

				if (lastSt != b.getTop().style)
				{
					rst = false;
				}
			}
		}

		// Bottom is only ever compared, never taken as reference, so a border whose only side is
		// bottom counts as equal.
		if (b.getBottom() != null && lastCol != null)
		{
			if (lastWid != b.getBottom().getLineWidth())
			{
				rst = false;
			}
			if (!ColorConverter.colorsEqual(b.getBottom().getColor(), lastCol))
			{
				rst = false;
			}
			if (lastDBl != b.getBottom().getDashLengthInBlack())
			{
				rst = false;
			}
			if (lastDWh != b.getBottom().getDashLengthInWhite())
			{
				rst = false;
			}

			if (lastSt != b.getBottom().style)
			{
				rst = false;
			}
		}

		// With no sides set nothing is compared, and the result stays true.
		return rst;
	}

}
