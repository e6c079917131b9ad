/*
 * Computes column widths for a table that has not been fitted yet by measuring the content of each
 * column against the width left on the page, or in the cell that holds the table. fitColumns first
 * works out that available width and counts the columns from the first row that has cells. It then
 * puts source cells and padding placeholders into the row lists so that a cell's list index
 * matches its column, and measures images, shapes, paragraphs and nested tables. After that it
 * strips the placeholders out again and widens columns that sit under cells spanning several
 * columns. At the end it either writes a space-separated width string and sets adjustment mode 2,
 * or passes the scaled widths to applyColumnWidths. LayoutState is a mutable holder for the page,
 * section, frame, table, position and cursor of a layout pass.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.pdf.annotation2.system.types.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.system.io.UrlUtils;
import com.belvovio.comparison.internal.pdf.annotation2.system.lang.core.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.system.lang.core.MathHelper;
import com.belvovio.comparison.internal.pdf.annotation2.system.lang.core.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.Culture;

/**
 * Holds static layout helpers only; the class is final and keeps no state of its own.
 */
public final class TableColumnLayout
{
	/**
	 * Changes its arguments in place: it rewrites the table's width string and adjustment mode,
	 * can reset nested tables, rewrites image file names, and edits row cell lists during the
	 * pass.
	 */
	static void fitColumns(PdfDocument page, Table tableElement,
			FontState position)
	{
		// A table already marked adjusted is left as it is.
		if (tableElement.adjusted)
		{
			return;
		}
		// Widths already computed for this table are kept, so nothing is measured again.
		if (tableElement.widthTable.count > 0)
		{
			return;
		}
		// Mode 2 means the widths are fixed; mode 0 below also switches to 2, so a second call for
		// the same table stops here.
		if (tableElement.getColumnAdjustment() == 2)
		{
			return;
		}
		// With no rows there is nothing to measure and no first row to count columns from.
		if (tableElement.rows().size() <= 0)
		{
			return;
		}

		// determine the width we have available
		float available;
		// A top-level table gets the frame size minus its margins and padding; for example size
		// 500, margins 20+20 and padding 5+5 give 450.
		if (tableElement.cell == null)
		{
			available = ((position.size - position.margin.getLeft() - position.margin.getRight()) - position.padding.getLeft()) - position.padding.getRight();
		}
		else
		{
			// nested in a cell: take the width of the owner table's columns the cell covers
			int columnPos;
			// The column of the owning cell is the larger of its columnIndex and its position in
			// the grid's column list.
			if (tableElement.cell.columnIndex > tableElement.cell.grid.getColumns().indexOf(tableElement.cell))
			{
				columnPos = tableElement.cell.columnIndex;
			}
			else
			{
				columnPos = tableElement.cell.grid.getColumns().indexOf(tableElement.cell);
			}
			// The owner's widths array is read one slot ahead, so column c uses widths[c+1]; a
			// cell at column 1 spanning 2 columns sums widths[2] and widths[3].
			if (tableElement.cell.getColumnsSpan() > 1)
			{
				float width = 0;
				for (int i = columnPos + 1; i <= columnPos + tableElement.cell.getColumnsSpan(); i++)
				{
					width = width + tableElement.cell.ownerTable.widthTable.widths[i];
				}
				// The nested table's own margin and padding come off the summed width of the
				// owner's columns.
				available = width - tableElement.getMargin().getLeft() - tableElement.getMargin().getRight() - tableElement.getPadding().getLeft() - tableElement.getPadding().getRight();
			}
			else
			{
				available = (tableElement.cell.ownerTable.widthTable.widths[columnPos + 1] - tableElement.getMargin().getLeft() - tableElement.getMargin().getRight()) - tableElement.getPadding().getLeft() - tableElement.getPadding().getRight();
			}
		}
		// Columns are counted from the first row whose span total is not zero; spans 1, 2 and 1
		// give 4. If no row has cells, columnCount stays 0 and no column is measured.
		int columnCount = 0;
		for (int rowIndex = 0; columnCount == 0 && rowIndex < tableElement.rows().size(); rowIndex++)
		{
			// inspect all cells
			TableRow row = tableElement.rows().get(rowIndex);
			for (TableCell cell : row.cells())
			{
				columnCount += cell.getColumnsSpan();
			}
		}
		// Declared outside all loops, so a value set for one element carries over to the next
		// element, cell, row and column until it is overwritten.
		float biggest = 0;

		// Preferred width of each column, taken from the widest content and capped at the
		// available width for images, shapes and paragraphs.
		float[] widths = new float[columnCount];
		// Largest minimum candidate found in each column.
		float[] mins = new float[columnCount];
		// Eleven per column, times the largest column count of any nested table in that column.
		float[] widthArr = new float[columnCount];
		// start column, column span and width of every cell spanning several columns
		float[] rowSpanCellsInfo = new float[tableElement.rows().size() * columnCount * 3];
		// rowSpanPos counts the floats in use and infoPos is the next write slot; both move
		// forward by 3 for each triple.
		int rowSpanPos = 0;
		int infoPos = 0;
		// put the source cells back into their rows as placeholders
		for (TableRow row : tableElement.rows())
		{
			// Source cells are put back as placeholders so the later cells of a row line up with
			// their columns. They are never measured and are removed after measuring.
			if (row.sourceCells != null)
			{
				if (row.sourceCells.size() > 0)
				{
					for (int sr = 0; sr <= row.sourceCells.size() - 1; sr++)
					{
						TableCell srcCell = row.sourceCells.get(sr);
						TableCell cell = srcCell;
						// cell and srcCell are the same object, so the placeholder flag also stays
						// set on the entry in sourceCells.
						cell.placeholder = true;
						for (int rw = 0; rw < row.cells().size(); rw++)
						{
							TableCell tmp = row.cells().get(rw);
							// A cell for column 0 goes to the front of the row. Any other cell
							// goes right after the cell it follows: a cell at column 1 with span 2
							// is followed by column 3. If no cell matches, or the row is empty,
							// the source cell is not inserted.
							if (cell.columnIndex == 0)
							{
								row.cells().add(0, cell);
								break;
							}
							else
							{
								if (cell.columnIndex == tmp.columnIndex + tmp.getColumnsSpan())
								{
									row.cells().insertAfter(tmp, cell);
									break;
								}
							}
						}
					}
				}
			}
		}

		//check relative column width
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
		{
			// spans starts at one column and only grows from nested tables. largest and smallest
			// collect this column's preferred and minimum widths over all rows.
			int spans = 1;
			float largest = 0;
			float smallest = 0;
			for (TableRow row : tableElement.rows())
			{
				// check whether we need to address this column
				if (row.cells().size() > columnIndex)
				{
					TableCell cell = row.cells().get(columnIndex);
					// Placeholders, both source cells and padding cells, have no content to
					// measure.
					if (!cell.placeholder)
					{
						float pWidth = 0;
						float maxWidth = 0;
						// A cell spanning n columns gets n-1 placeholders right after it. A span-3
						// cell at index 1 fills indexes 2 and 3, so the following cells move to
						// their own columns and those columns skip the placeholders.
						if (cell.getColumnsSpan() > 1)
						{
							for (int i = 0; i < cell.getColumnsSpan() - 1; i++)
							{
								TableCell tmpCell = new TableCell();
								tmpCell.placeholder = true;
								row.cells().add(columnIndex + i + 1, tmpCell);
							}
							for (Element2 element : cell.getElements())
							{
								// A non-zero fit width overrides measuring and every element is
								// skipped. A cell without elements records 0.
								if (cell.getFitWidth() != 0)
								{
									maxWidth = cell.getFitWidth();
									continue;
								}
								//check relative image width
								if (element instanceof ImageElement)
								{
									ImageElement imageElement = CssUtils.cast(element, ImageElement.class);
									if (imageElement.getStyle().getBorder() != null && imageElement.getStyle().getBorder().getLeftLine() != null && imageElement.getStyle().getBorder().getRightLine() != null)
									{
										pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getStyle().getBorder().getLeftLine().getLineWidth() + imageElement.getStyle().getBorder().getRightLine().getLineWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
									}
									else if (imageElement.getStyle().getBorder() != null && imageElement.getStyle().getBorder().getLeftLine() != null && imageElement.getStyle().getBorder().getRightLine() == null)
									{
										pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getStyle().getBorder().getLeftLine().getLineWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
									}
									else if (imageElement.getStyle().getBorder() != null && imageElement.getStyle().getBorder().getLeftLine() == null && imageElement.getStyle().getBorder().getRightLine() != null)
									{
										pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getStyle().getBorder().getRightLine().getLineWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
									}
									else
									{
										pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
									}
									// A width over the available space is capped at it; with 450
									// available an image of 500 counts as 450. A width exactly
									// equal to the available space changes nothing.
									if (pWidth > maxWidth && pWidth < available)
									{
										maxWidth = pWidth;
									}
									else if (pWidth > maxWidth && pWidth > available)
									{
										maxWidth = available;
									}
								}
								if (element instanceof Shape2)
								{
									Shape2 shapeElement = CssUtils.cast(element, Shape2.class);
									// Shape width is the graph width scaled by scalingRateX plus
									// any border lines and both margins; 80 × 1.5 plus margins 2+2
									// gives 124.
									if (shapeElement.getLineStyle().getBorder() != null && shapeElement.getLineStyle().getBorder().getLeftLine() != null && shapeElement.getLineStyle().getBorder().getRightLine() != null)
									{
										pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getLineStyle().getBorder().getLeftLine().getLineWidth() + shapeElement.getLineStyle().getBorder().getRightLine().getLineWidth() + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
									}
									else if (shapeElement.getLineStyle().getBorder() != null && shapeElement.getLineStyle().getBorder().getLeftLine() != null && shapeElement.getLineStyle().getBorder().getRightLine() == null)
									{
										pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getLineStyle().getBorder().getLeftLine().getLineWidth() + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
									}
									else if (shapeElement.getLineStyle().getBorder() != null && shapeElement.getLineStyle().getBorder().getLeftLine() == null && shapeElement.getLineStyle().getBorder().getRightLine() != null)
									{
										pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getLineStyle().getBorder().getRightLine().getLineWidth() + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
									}
									else
									{
										pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
									}
									if (pWidth > maxWidth && pWidth < available)
									{
										maxWidth = pWidth;
									}
									else if (pWidth > maxWidth && pWidth > available)
									{
										maxWidth = available;
									}
								}
								//check relative paragraph width
								if (element instanceof Paragraph)
								{
									Paragraph paragraph = CssUtils.cast(element, Paragraph.class);
									// Paragraph width adds up the measured width of each run in
									// its own text style, together with inline images, inline
									// shapes and any bookmark label.
									pWidth = 0;
									int count = 0;
									for (TextRun run : paragraph.getRuns())
									{
										pWidth += page.metaDocument.measureWidth(run.getContent(), run.getTextStyle());
										// An inline image adds its fixed width. Without one, its
										// file name is resolved and the image is opened to read
										// its width.
										if (run.getChild() instanceof ImageElement)
										{
											if (((ImageElement) run.getChild()).getStyle().getFixWidth() != 0)
											{
												// take the image size into account
												pWidth += ((ImageElement) run.getChild()).getStyle().getFixWidth();
											}
											else if (((ImageElement) run.getChild()).getStyle().getFile() != null)
											{
												// if image is not fix-sized, we need to know the image width
												boolean isLocal = true;

												((ImageElement) run.getChild()).getStyle().setFile(StringUtils.normalizePath(((ImageElement) run.getChild()).getStyle().getFile()));

												//check for absolute path
												if (((ImageElement) run.getChild()).getStyle().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 2), "\\\\"))
												{
													// A UNC share, a drive-style colon, or an http,
													// https or ftp prefix clears isLocal, so the name is
													// used as it is. Other names are resolved against
													// defaultTextPrefix.
													isLocal = false;//unc
												}
												else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 1, 1), ":"))
												{
													isLocal = false;//rooted path
												}
												else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 7 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 7), "http://"))
												{
													isLocal = false;//http
												}
												else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 8 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 8), "https://"))
												{
													isLocal = false;//https
												}
												else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 6 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 6), "ftp://"))
												{
													isLocal = false;//ftp
												}

												//make global path
												if ((isLocal) && page.defaultTextPrefix != null)
												{
													// Each leading ../ cuts one trailing folder from the
													// prefix. Prefix C:\docs\img with ../a.png loses img
													// and then its backslash, leaving C:\docs, and joins
													// to C:\docs\a.png.
													String newGlobalPath = page.defaultTextPrefix;
													String path = ((ImageElement) run.getChild()).getStyle().getFile();
													int startIndex = page.defaultTextPrefix.length() - 1;
													StringUtils.normalizePath(((ImageElement) run.getChild()).getStyle().getFile());
													while (StringUtils.startsWith(StringUtils.substring(path, 0, 3), "../"))
													{
														while (page.defaultTextPrefix.charAt(startIndex) != '\\')
														{
															newGlobalPath = StringUtils.removeRange(newGlobalPath, startIndex--, 1);
														}
														path = StringUtils.removeRange(path, 0, 3);
														newGlobalPath = StringUtils.removeRange(newGlobalPath, startIndex--, 1);
													}
													((ImageElement) run.getChild()).getStyle().setFile(StringUtils.join(new String[]{newGlobalPath, "\\", path}));
												}
												// The image width is added only when UrlUtils.isUrl
												// accepts the resolved name; otherwise this image
												// adds nothing.
												if (UrlUtils.isUrl(((ImageElement) run.getChild()).getStyle().getFile()))
												{
													pWidth += StreamOpener.open(((ImageElement) run.getChild()).getStyle().getFile()).getWidth();
												}
											}
										}

										// take the shape size into account
										if (run.getChild() instanceof Shape2)
										{
											// An inline shape adds its plain graph width, without
											// the scaling used for stand-alone shapes.
											pWidth = pWidth + ((Shape2) run.getChild()).getGraphWidth();
										}
										// add the bookmark
										if (paragraph instanceof BookmarkableElement)
										{
											// The bookmark label is measured once, with the style
											// of the first run, and the label width is added to
											// it.
											if (paragraph.getRuns().indexOf(run) == 0)
											{
												pWidth = pWidth + page.metaDocument.measureWidth(((BookmarkableElement) paragraph).label, run.getTextStyle()) + ((BookmarkableElement) paragraph).getLabelWidth();
											}
										}
										count++;
										if (count == paragraph.getRuns().size())
										{
											pWidth = pWidth + element.getMargin().getLeft() + element.getMargin().getRight() + cell.getCellPadding().getLeft() + cell.getCellPadding().getRight() + 1.01f;
											// check if cell border are exist
											if (cell.getBorder() != null && cell.getBorder().getLeftLine() != null && cell.getBorder().getRightLine() != null)
											{
												pWidth = pWidth + cell.getBorder().getLeftLine().getLineWidth() / 2.0f + cell.getBorder().getRightLine().getLineWidth() / 2.0f;
											}
										}
										// we want the best fit, so take the biggest value we can find
										if (pWidth > maxWidth && pWidth < available)
										{
											// The check runs after every run, so partial sums are
											// also compared against maxWidth.
											maxWidth = pWidth;
										}
										else if (pWidth > maxWidth && pWidth > available)
										{
											maxWidth = available;
										}
									}
								}
								else if (element instanceof Table)
								{
									// A nested table with fixed widths and no percentage is set
									// back to mode 0 with an empty width string, so it is fitted
									// again from its content. Percentage widths are kept.
									Table tableElement2 = CssUtils.cast(element, Table.class);

									// a nested table with fixed, non-percentage widths is measured by its content again
									if (tableElement2.getColumnWidths() != null && tableElement2.getColumnAdjustment() == 2 && -1 >= StringUtils.indexOf(tableElement2.getColumnWidths(), '%'))
									{
										tableElement2.setColumnAdjustment(0);
										tableElement2.adjusted = false;
										tableElement2.setColumnWidths("");
									}

									// inspect the table & determine its width in the same way
									int ccount = 0;
									if (tableElement2.rows().size() > 0)
									{
										// The column count comes from the nested table's first row
										// only, and spans keeps the largest count seen.
										TableRow rw = tableElement2.rows().get(0);
										for (TableCell cl : rw.cells())
										{
											ccount += cl.getColumnsSpan();
										}
										if (ccount > spans)
										{ // keep the largest column count found
											spans = ccount;
										}
										// measureColumnsWidth gives the nested table's width,
										// which becomes both biggest and, with margin added,
										// pWidth. Unlike other content, this width is not capped
										// at the available width.
										pWidth = (biggest = measureColumnsWidth(page, tableElement2)) + element.getMargin().getLeft() + element.getMargin().getLeft();
										if (pWidth > maxWidth)
										{
											maxWidth = pWidth;
										}
									}
								}
							}
							// Saves the triple for the merge step. continue then skips the
							// single-column measuring, so a spanning cell adds nothing to this
							// column's largest or smallest.
							ArrayHelper.wrap(rowSpanCellsInfo).setValue(Integer.valueOf(columnIndex), infoPos++);
							ArrayHelper.wrap(rowSpanCellsInfo).setValue(Integer.valueOf(cell.getColumnsSpan()), infoPos++);
							ArrayHelper.wrap(rowSpanCellsInfo).setValue(Float.valueOf(maxWidth), infoPos++);
							rowSpanPos += 3;
							continue;
						}

						// Single-column cell: each element can raise largest, capped at the
						// available width, and leaves a minimum candidate in biggest.
						for (Element2 element : cell.getElements())
						{
							if (cell.getFitWidth() != 0)
							{
								// A fit width sets both the preferred and the minimum width, and
								// every element is skipped.
								largest = cell.getFitWidth();
								biggest = cell.getFitWidth();
								continue;
							}
							//check relative image width
							if (element instanceof ImageElement)
							{
								ImageElement imageElement = CssUtils.cast(element, ImageElement.class);
								if (imageElement.getStyle().getBorder() != null && imageElement.getStyle().getBorder().getLeftLine() != null && imageElement.getStyle().getBorder().getRightLine() != null)
								{
									pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getStyle().getBorder().getLeftLine().getLineWidth() + imageElement.getStyle().getBorder().getRightLine().getLineWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
								}
								else if (imageElement.getStyle().getBorder() != null && imageElement.getStyle().getBorder().getLeftLine() != null && imageElement.getStyle().getBorder().getRightLine() == null)
								{
									pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getStyle().getBorder().getLeftLine().getLineWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
								}
								else if (imageElement.getStyle().getBorder() != null && imageElement.getStyle().getBorder().getLeftLine() == null && imageElement.getStyle().getBorder().getRightLine() != null)
								{
									pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getStyle().getBorder().getRightLine().getLineWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
								}
								else
								{
									pWidth = (imageElement.getStyle().getFixWidth() + imageElement.getMargin().getRight() + imageElement.getMargin().getLeft());
								}
								if (pWidth > largest && pWidth < available)
								{
									largest = pWidth;
								}
								else if (pWidth > largest && pWidth > available)
								{
									largest = available;
								}
								// The uncapped image width becomes the minimum candidate.
								biggest = pWidth;
							}
							if (element instanceof Shape2)
							{
								Shape2 shapeElement = CssUtils.cast(element, Shape2.class);
								if (shapeElement.getLineStyle().getBorder() != null && shapeElement.getLineStyle().getBorder().getLeftLine() != null && shapeElement.getLineStyle().getBorder().getRightLine() != null)
								{
									pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getLineStyle().getBorder().getLeftLine().getLineWidth() + shapeElement.getLineStyle().getBorder().getRightLine().getLineWidth() + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
								}
								else if (shapeElement.getLineStyle().getBorder() != null && shapeElement.getLineStyle().getBorder().getLeftLine() != null && shapeElement.getLineStyle().getBorder().getRightLine() == null)
								{
									pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getLineStyle().getBorder().getLeftLine().getLineWidth() + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
								}
								else if (shapeElement.getLineStyle().getBorder() != null && shapeElement.getLineStyle().getBorder().getLeftLine() == null && shapeElement.getLineStyle().getBorder().getRightLine() != null)
								{
									pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getLineStyle().getBorder().getRightLine().getLineWidth() + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
								}
								else
								{
									pWidth = ((shapeElement.getGraphWidth() * shapeElement.getLineStyle().getScalingRateX()) + shapeElement.getMargin().getLeft() + shapeElement.getMargin().getRight());
								}
								if (pWidth > largest && pWidth < available)
								{
									largest = pWidth;
								}
								else if (pWidth > largest && pWidth > available)
								{
									largest = available;
								}
								// The uncapped shape width becomes the minimum candidate.
								biggest = pWidth;
							}
							//check relative paragraph width
							if (element instanceof Paragraph)
							{
								Paragraph paragraph = CssUtils.cast(element, Paragraph.class);
								pWidth = 0;
								// content collects the text of the runs seen so far; it feeds the
								// minimum candidate below.
								String content = null;
								int count = 0;
								for (TextRun run : paragraph.getRuns())
								{
									pWidth += page.metaDocument.measureWidth(run.getContent(), run.getTextStyle());
									if (run.getChild() instanceof ImageElement)
									{
										if (((ImageElement) run.getChild()).getStyle().getFixWidth() != 0)
										{
											// take the image size into account
											pWidth += ((ImageElement) run.getChild()).getStyle().getFixWidth();
										}
										else if (((ImageElement) run.getChild()).getStyle().getFile() != null)
										{
											// if image is not fix-sized, we need to know the image width
											boolean isLocal = true;

											((ImageElement) run.getChild()).getStyle().setFile(StringUtils.normalizePath(((ImageElement) run.getChild()).getStyle().getFile()));

											//check for absolute path
											if (((ImageElement) run.getChild()).getStyle().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 2), "\\\\"))
											{
												isLocal = false;//unc
											}
											else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 1, 1), ":"))
											{
												isLocal = false;//rooted path
											}
											else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 7 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 7), "http://"))
											{
												isLocal = false;//http
											}
											else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 8 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 8), "https://"))
											{
												isLocal = false;//https
											}
											else if (((ImageElement) run.getChild()).getStyle().getFile().length() > 6 && StringUtils.startsWith(StringUtils.substring(((ImageElement) run.getChild()).getStyle().getFile(), 0, 6), "ftp://"))
											{
												isLocal = false;//ftp
											}

											//make global path
											if ((isLocal) && page.defaultTextPrefix != null)
											{
												String newGlobalPath = page.defaultTextPrefix;
												String path = ((ImageElement) run.getChild()).getStyle().getFile();
												int startIndex = page.defaultTextPrefix.length() - 1;
												StringUtils.normalizePath(((ImageElement) run.getChild()).getStyle().getFile());
												while (StringUtils.startsWith(StringUtils.substring(path, 0, 3), "../"))
												{
													while (page.defaultTextPrefix.charAt(startIndex) != '\\')
													{
														newGlobalPath = StringUtils.removeRange(newGlobalPath, startIndex--, 1);
													}
													path = StringUtils.removeRange(path, 0, 3);
													newGlobalPath = StringUtils.removeRange(newGlobalPath, startIndex--, 1);
												}
												((ImageElement) run.getChild()).getStyle().setFile(StringUtils.join(new String[]{newGlobalPath, "\\", path}));
											}
											if (UrlUtils.isUrl(((ImageElement) run.getChild()).getStyle().getFile()))
											{
												pWidth += StreamOpener.open(((ImageElement) run.getChild()).getStyle().getFile()).getWidth();
											}
										}
									}

									// take the shape size into account
									if (run.getChild() instanceof Shape2)
									{
										pWidth = pWidth + ((Shape2) run.getChild()).getGraphWidth();
									}
									// add the bookmark
									if (paragraph instanceof BookmarkableElement)
									{
										if (paragraph.getRuns().indexOf(run) == 0)
										{
											pWidth = pWidth + page.metaDocument.measureWidth(((BookmarkableElement) paragraph).label, run.getTextStyle()) + ((BookmarkableElement) paragraph).getLabelWidth();
										}
									}
									count++;
									// Adds this run's text to content, starting from null.
									content = StringUtils.concat(content, run.getContent());

									if (count == paragraph.getRuns().size())
									{
										pWidth = pWidth + element.getMargin().getLeft() + element.getMargin().getRight() + cell.getCellPadding().getLeft() + cell.getCellPadding().getRight() + 1.01f;
										// check if cell border are exist
										if (cell.getBorder() != null && cell.getBorder().getLeftLine() != null && cell.getBorder().getRightLine() != null)
										{
											pWidth = pWidth + cell.getBorder().getLeftLine().getLineWidth() / 2.0f + cell.getBorder().getRightLine().getLineWidth() / 2.0f;
										}
									}

									// The minimum candidate comes from measureHeight over the text
									// collected so far, plus the same margins, padding, 1.01 and
									// half border lines that are added to the width.
									biggest = page.metaDocument.measureHeight(content, run.getTextStyle()) + element.getMargin().getLeft() + element.getMargin().getRight() + cell.getCellPadding().getLeft() + cell.getCellPadding().getRight() + 1.01f;
									if (cell.getBorder() != null && cell.getBorder().getLeftLine() != null && cell.getBorder().getRightLine() != null)
									{
										biggest = biggest + cell.getBorder().getLeftLine().getLineWidth() / 2.0f + cell.getBorder().getRightLine().getLineWidth() / 2.0f;
									}

									// we want the best fit, so take the biggest value we can find
									if (pWidth > largest && pWidth < available)
									{
										largest = pWidth;
									}
									else if (pWidth > largest && pWidth > available)
									{
										largest = available;
									}
									// smallest keeps the largest candidate across runs.
									if (biggest > smallest)
									{
										smallest = biggest;
									}
								}
							}
							else if (element instanceof Table)
							{
								// Same handling as for nested tables in spanning cells, except
								// that the result goes into largest.
								Table tableElement2 = CssUtils.cast(element, Table.class);

								// a nested table with fixed, non-percentage widths is measured by its content again
								if (tableElement2.getColumnWidths() != null && tableElement2.getColumnAdjustment() == 2 && -1 >= StringUtils.indexOf(tableElement2.getColumnWidths(), '%'))
								{
									tableElement2.setColumnAdjustment(0);
									tableElement2.adjusted = false;
									tableElement2.setColumnWidths("");
								}

								// inspect the table & determine its width in the same way
								int ccount = 0;
								if (tableElement2.rows().size() > 0)
								{
									TableRow rw = tableElement2.rows().get(0);
									for (TableCell cl : rw.cells())
									{
										ccount += cl.getColumnsSpan();
									}
									if (ccount > spans)
									{ // keep the largest column count found
										spans = ccount;
									}
									pWidth = (biggest = measureColumnsWidth(page, tableElement2)) + element.getMargin().getLeft() + element.getMargin().getLeft();
									if (pWidth > largest)
									{
										largest = pWidth;
									}
								}
							}
							// keep the largest element width of the column
							if (biggest > smallest)
							{
								smallest = biggest;
							}
						}
					}
				}
			}
			// Stores the column's results after all rows have been checked.
			widths[columnIndex] = largest;
			mins[columnIndex] = smallest;
			// Example: a column holding a nested table of 3 columns gets 33, any other column 11.
			widthArr[columnIndex] = spans * 11;
		}
		//remove tmp cells
		for (TableRow row : tableElement.rows())
		{
			// Removes every placeholder, both re-inserted source cells and padding cells. i--
			// keeps the loop from skipping the cell that moves into the freed index.
			for (int i = 0; i < row.cells().size(); i++)
			{
				TableCell cell;
				if ((cell = row.cells().get(i)).placeholder)
				{
					row.cells().remove(row.cells().get(i));
					i--;
				}
			}
		}
		//merge cells
		for (int i = 0; i < rowSpanPos; i += 3)
		{
			// Triples are handled in the order they were recorded: by column first, then by row.
			float tmpWidth = 0;
			int startPos = (int) rowSpanCellsInfo[i];
			int cellSpan = (int) rowSpanCellsInfo[i + 1];
			float cellWidth = rowSpanCellsInfo[i + 2];

			// The span is cut to the end of the array; a cell at column 2 spanning 3 columns in a
			// 4-column table covers 2.
			if (cellSpan + startPos > ArrayHelper.wrap(widths).getLength())
			{
				cellSpan = ArrayHelper.wrap(widths).getLength() - startPos;
			}
			for (int k = startPos; k < startPos + cellSpan; k++)
			{
				tmpWidth += widths[k];
			}
			// A shortfall is split evenly over the spanned columns. A cell needing 300 over
			// columns of 100 and 80 adds 60 to each, giving 160 and 140.
			if (tmpWidth < cellWidth)
			{
				// width is not sufficient, distribute necessary free space across the spanned columns to fit
				float offend = (cellWidth - tmpWidth) / cellSpan;
				for (int k = startPos; k < startPos + cellSpan; k++)
				{
					// Later triples covering column k need offend less, so the same widening is
					// not applied twice.
					for (int j = i + 3; j < rowSpanPos; j += 3)
					{
						int csp = (int) rowSpanCellsInfo[j];
						int cspan = (int) rowSpanCellsInfo[j + 1];

						if (k >= csp && k <= csp + cspan - 1)
						{
							rowSpanCellsInfo[j + 2] -= offend;
						}
					}
					widths[k] += offend;
				}
			}
		}

		String widthStr = null;
		// Mode 0 writes a width string and fixes the table, mode 1 passes scaled widths on, and
		// mode 2 leaves the widths untouched.
		switch (tableElement.getColumnAdjustment())
		{
			case 0:
				// set the widths and adjust the table accordingly
				float sum = 0;
				for (int i = 0; i < columnCount; i++)
				{
					sum += widths[i];
				}
				float factor;
				// Widths are only scaled down, never up. Columns of 300 and 300 with 450 available
				// get a factor of 0.75, giving 225 225.
				if (sum > available)
				{
					factor = available / sum;
				}
				else
				{
					factor = 1;
				}
				for (int i = 0; i < columnCount; i++)
				{
					// Each width is formatted with an en-US number format rather than the default
					// locale, and followed by a space.
					widthStr = StringUtils.join(new String[]{widthStr, MathHelper.formatNumber(widths[i] * factor, new Culture("en-US", false).getNumberFormat()), " "});
				}
				tableElement.setColumnWidths(widthStr);
				// Mode 2 makes any later call for this table return early.
				tableElement.setColumnAdjustment(2);
				break;
			// Mode 1 scales up or down so the widths fill the available space exactly. Columns of
			// 200 and 100 with 450 available give a factor of 1.5. A zero sum is skipped so there
			// is no division by zero.
			case 1:
				sum = 0;
				for (int i = 0; i < columnCount; i++)
				{
					sum += widths[i];
				}
				if (sum != 0)
				{
					TableColumnLayout.applyColumnWidths(page, tableElement, widths, available / sum);
				}
				break;
			case 2:
				// do nothing
				break;
			default:
				break;
		}
	}

	/**
	 * Mutable record of one layout pass; every field is public and set directly.
	 */
	final static class LayoutState
	{
		public boolean finished = false;
		public PdfDocument page = null;
		public Section2 pageSettings = null;
		public Container2 frame = null;
		public Table table = null;
		public FontState position = null;
		/**
		 * Position within the pass; 0 unless assigned.
		 */
		public int cursor;
		public boolean wasBroken = false;

		/**
		 * Stores the given page, section settings, table and position.
		 */
		public LayoutState(boolean finished, PdfDocument page, Section2 pageSettings, Container2 frame, Table table, FontState position, int cursor, boolean wasBroken)
		{
			this.finished = true;
			this.page = page;
			this.pageSettings = pageSettings;
			this.frame = null;
			this.table = table;
			this.position = position;
			this.cursor = 0;
		}

		/**
		 * Leaves the defaults: finished and wasBroken false, all references null, cursor 0.
		 */
		public LayoutState()
		{
		}
	}
}
