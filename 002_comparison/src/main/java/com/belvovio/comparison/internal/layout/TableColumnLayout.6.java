/*
 * Computes the width of every grid column of a table, measuring each cell's images, shapes,
 * paragraphs and nested tables and capping each measurement at a given limit. It walks the grid
 * column by column and row by row. It temporarily inserts placeholder cells after each spanning
 * cell so that later cells in a row sit at their grid index, and removes those placeholders before
 * returning. A column first gets the widest of its single-column cells. Each spanning cell's
 * needed width is then spread over the columns it covers. Along the way it writes resolved image
 * paths back into image properties and passes paragraph text to the document's meta document.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.port.dotnet.platform.system.io.FileHelper;
import com.belvovio.comparison.internal.port.dotnet.platform.system.lang.CssUtils;
import com.belvovio.comparison.internal.port.dotnet.platform.system.util.helpers.ArrayHelper;
import com.belvovio.comparison.internal.port.dotnet.platform.system.util.helpers.StringUtils;

/**
 * Holds only a static helper and no instance state, so every side effect lands on the table, its
 * elements or the document passed in.
 */
public final class TableColumnLayout {

	/**
	 * Returns one width per grid column, with the grid defined by the first row. The limit caps
	 * each measured element, not the column sum. At least one row is required, because the column
	 * count is read from row 0. Nested tables are measured through measureColumnsWidth.
	 */
	private static float[] calculateColumnWidths(PdfDocument pdfDocument, Table table, float limit) {
		// Only the first row's spans define the grid: cells with spans 1, 2 and 1 give four
		// columns, and the other rows are read against that count.
		int columnCount = 0;
		for (TableCell cell : (Iterable<TableCell>) table.getRows().get(0).getCells()) {
			columnCount += cell.getColumnsSpan();
		}
		float[] columnWidths = new float[columnCount];
		// Triples of (column index, span, width) for every spanning cell
		float[] spanningWidths =  new float[table.getRows().size()*columnWidths.length*3];
		// spanningCount grows by 3 for each recorded cell and is the loop bound when the triples
		// are read back; it moves in step with spanningIndex, the next free slot.
		int spanningCount = 0 ;
		int spanningIndex = 0;

		// The walk is column-major: placeholders inserted while handling column c shift the rest
		// of that row, so when a later column index is reached each real cell already sits at its
		// grid column.
		for (int colIndex = 0; colIndex < columnWidths.length; colIndex++){
			float columnWidth = (float)0;
			for (TableRow row : (Iterable<TableRow>) table.getRows()){
				// Rows with fewer cells than the current index contribute nothing to this column.
				if (row.getCells().size() > colIndex){
					float cellWidth = (float)0;
					float finalWidth = (float)0;
					float measuredWidth = 0;
					TableCell cell = row.getCells().get(colIndex);					
					// A placeholder stands for a column already covered by a spanning cell to its
					// left, whose width is handled through its recorded triple.
					if (cell.spanPlaceholder)
						continue;
					// Span-1 placeholders go directly after the spanning cell. A row [A(span 2),
					// B] becomes [A, placeholder, B], so B is found at index 2, its grid column.
					if (cell.getColumnsSpan() > 1){
						for (int i = 0; i < cell.getColumnsSpan() - 1; i++){
							TableCell spanPlaceholder = new TableCell();
							spanPlaceholder.spanPlaceholder = true;
							row.getCells().add(colIndex + i + 1, spanPlaceholder);
						}					
						// finalWidth keeps the largest clamped width among this spanning cell's
						// children; a cell with no children records 0.
						for (Element2 el : (Iterable<Element2>) cell.getChildren()){
							//if column have property FixWidth then set it to column			
							if (cell.getFitWidth() != 0){
								finalWidth = cell.getFitWidth();
							}
							else{
								// If spanning cell includes an image then calculate with of image
								if (el instanceof ImageElement)
								{		
									// An image's width is its fix width plus whichever left or
									// right border lines exist plus its horizontal padding. For
									// example, fix width 100, a left line of width 1, no right
									// line and padding 2 + 2 give 105.
									ImageElement img = CssUtils.as(el, ImageElement.class);
									if ((img.getProperties().getBorders() != null) &&
											(img.getProperties().getBorders().getLeftLine() != null) &&
											(img.getProperties().getBorders().getRightLine() != null))
									{										
										measuredWidth = img.getProperties().getFixWidth()+
												img.getProperties().getBorders().getLeftLine().getLineWidth() +
												img.getProperties().getBorders().getRightLine().getLineWidth() +
												img.getPadding().getRight() +
												img.getPadding().getLeft();										
									}
									else if ((img.getProperties().getBorders()!= null) &&
											(img.getProperties().getBorders().getLeftLine() != null) &&
											(img.getProperties().getBorders().getRightLine() == null)){										
										measuredWidth = img.getProperties().getFixWidth()+
												img.getProperties().getBorders().getLeftLine().getLineWidth() +
												img.getPadding().getRight() +
												img.getPadding().getLeft();										
									}
									else if ((img.getProperties().getBorders()!= null) &&
											(img.getProperties().getBorders().getLeftLine() == null) &&
											(img.getProperties().getBorders().getRightLine() != null)){
										measuredWidth = img.getProperties().getFixWidth() +
												img.getProperties().getBorders().getRightLine().getLineWidth() +
												img.getPadding().getRight() +
												img.getPadding().getLeft();
									}
									else{
										measuredWidth = img.getProperties().getFixWidth() +
												img.getPadding().getRight() + 
												img.getPadding().getLeft();
									}											
									// Keeps the largest width seen, capped at limit. With limit
									// 200, a measured 150 over a current 0 gives 150, while 250
									// gives 200. A width exactly equal to limit matches neither
									// branch and leaves the current value.
									if (measuredWidth > finalWidth && measuredWidth < limit)
										finalWidth = measuredWidth;
									else if (measuredWidth > finalWidth && measuredWidth > limit)
										finalWidth = limit;		
								}
								// If spanning cell includes an shape then calculate with of shape
								if (el instanceof Shape2)
								{
									// A shape's width is its graph width scaled by its horizontal
									// scaling rate, plus existing border lines and padding. For
									// example, graph width 40 at rate 1.5 with padding 1 + 1 gives
									// 62.
									Shape2 shape = CssUtils.as(el, Shape2.class);
									if ((shape.getStyle().getBorders() != null) &&
											(shape.getStyle().getBorders().getLeftLine() != null) &&
											(shape.getStyle().getBorders().getRightLine() != null)){
										measuredWidth = 
												shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getStyle().getBorders().getLeftLine().getLineWidth() +
												shape.getStyle().getBorders().getRightLine().getLineWidth() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									else if ((shape.getStyle().getBorders()!= null) &&
											(shape.getStyle().getBorders().getLeftLine() != null) &&
											(shape.getStyle().getBorders().getRightLine() == null)){
										measuredWidth = shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getStyle().getBorders().getLeftLine().getLineWidth() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									else if ((shape.getStyle().getBorders()!= null) &&
											(shape.getStyle().getBorders().getLeftLine() == null) &&
											(shape.getStyle().getBorders().getRightLine() != null)){
										measuredWidth = shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getStyle().getBorders().getRightLine().getLineWidth() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									else{
										measuredWidth = shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									if (measuredWidth > finalWidth && measuredWidth < limit)
										finalWidth = measuredWidth;
									else if (measuredWidth > finalWidth && measuredWidth > limit)
										finalWidth = limit;		
								}
								// If spanning cell includes paragraph then calculate with of paragraph
								if (el instanceof Paragraph)
								{
									Paragraph par = CssUtils.as(el, Paragraph.class);
									// The reset makes the width a per-paragraph running sum of its
									// runs. It is compared after every run, so a partial sum can
									// already set finalWidth.
									measuredWidth = 0;
									int index = 0;
									for (TextRun run : (Iterable<TextRun>) par.getRuns()){
										// Runs are measured in their own styles and added side by
										// side, as one unwrapped line.
										measuredWidth += pdfDocument.metaDocument.measure(run.getContent(), run.getTextStyle());
										if (run.getElement() instanceof ImageElement){
											// An inline image uses its fix width when it is
											// non-zero; otherwise its width comes from the image
											// file, if a path is set.
											if (((ImageElement)run.getElement()).getProperties().getFixWidth() != 0){
												measuredWidth += ((ImageElement)run.getElement()).getProperties().getFixWidth();
											}
											else{if (((ImageElement)run.getElement()).getProperties().getFile() != null)
											{												
												// The normalized path is stored back on the image
												// before classifying it, so the element keeps the
												// normalized form.
												boolean checkFile;
												((ImageElement)run.getElement()).getProperties().setFile(StringUtils.normalizePath(((ImageElement)run.getElement()).getProperties().getFile()));
												// A UNC-style double-backslash prefix, a colon test
												// at the second position, and http, https or ftp
												// prefixes mark the path as absolute, so it is used
												// unchanged. Anything else counts as relative.
												if (((ImageElement)run.getElement()).getProperties().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 2), "\\\\"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 1, 1), ":"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 7 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 7), "http://"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 8 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 8), "https://"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 6 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 6), "ftp://"))
												{
													checkFile = false;
												}
												else{
													checkFile = true;
												}
												// Relative path: resolve it against the document's base path
												if (checkFile)
												{													
													// Relative paths are resolved only when the document
													// has a prefix; otherwise the path is used as
													// stored.
													if (pdfDocument.defaultTextPrefix != null)
													{
														// removeIndex walks backwards from the prefix's last
														// character, and path shrinks by one character each
														// step, so their indexes stay aligned.
														int removeIndex = pdfDocument.defaultTextPrefix.length() - 1;
														String path = pdfDocument.defaultTextPrefix;
														String fileName = ((ImageElement)run.getElement()).getProperties().getFile();
														StringUtils.normalizePath(((ImageElement)run.getElement()).getProperties().getFile());
														// Each leading "../" drops one trailing segment of
														// the prefix together with its backslash. For prefix
														// "a\b\c" and file "../x.png", the loop strips "c"
														// and then the backslash, giving path "a\b" and file
														// "x.png", which are joined to "a\b\x.png".
														while (StringUtils.startsWith(StringUtils.substring(fileName,0,3), "../"))
														{
															while (true)
															{
																// The character is read from the prefix, not from
																// path; this is valid because only characters after
																// removeIndex have been removed from path.
																if (pdfDocument.defaultTextPrefix.charAt(removeIndex) == '\\')
																{
																	break;
																}
																path = StringUtils.remove(path, removeIndex--, 1);
															}																
															fileName = StringUtils.remove(fileName, 0, 3);
															path = StringUtils.remove(path, removeIndex--, 1);
														}
														// The resolved path replaces the image's file
														// property, so the element carries the resolved path
														// afterwards.
														String normalizepath = StringUtils.join(new String[] { path, "\\", fileName });
														((ImageElement)run.getElement()).getProperties().setFile(normalizepath);
													}
												}
												// The file's width is added only when the file
												// exists; a missing file adds nothing instead of
												// failing the layout.
												if (FileHelper.exists(((ImageElement)run.getElement()).getProperties().getFile())){
													measuredWidth += StreamOpener.open(((ImageElement)run.getElement()).getProperties().getFile()).getWidth();
												}
											}
											}
										}
										// An inline shape adds its raw graph width, without the
										// scaling rate applied to block shapes.
										if (run.getElement() instanceof Shape2){
											measuredWidth += ((Shape2)run.getElement()).getGraphWidth();
										}
										// Bookmark extras are added once, on the first run: the
										// anchor name measured in that run's style, plus the label
										// width.
										if (par instanceof BookmarkableElement && par.getRuns().indexOf(run) == 0)
										{
											BookmarkableElement bookmarkable = (BookmarkableElement)par;
											measuredWidth += pdfDocument.metaDocument.measure(bookmarkable.anchorName, run.getTextStyle());
											measuredWidth += ((BookmarkableElement)par).getLabelWidth();									
										}
										// index counts the runs handled so far, so the extras
										// below are added exactly once, on the last run.
										index++;
										//last run in paragraph: add padding, margin and borders
										if (index == par.getRuns().size()){
											// The last run adds paragraph padding, cell margins
											// and a fixed 1.01. Half of each border line is added
											// only when both lines exist. For example, padding 2 +
											// 2, margins 3 + 3 and lines of width 1 add 12.01.
											measuredWidth += el.getPadding().getLeft() + el.getPadding().getRight()
													+ cell.getMargin().getLeft() + cell.getMargin().getRight() + 1.01F;
											if ((cell.getBorders() != null) && (cell.getBorders().getLeftLine() != null) && (cell.getBorders().getRightLine() != null))
											{
												measuredWidth = measuredWidth + cell.getBorders().getLeftLine().getLineWidth()/2 + cell.getBorders().getRightLine().getLineWidth()/2;
											}
										}
										if (measuredWidth > finalWidth && measuredWidth < limit)
											finalWidth = measuredWidth;
										else if (measuredWidth > finalWidth && measuredWidth > limit)
											finalWidth = limit;	
									}							
								}
								// If spanning cell includes an table then calculate with of table
								if (el instanceof Table){
									// A nested table's width is measured recursively and then
									// widened by the element's own padding.
									measuredWidth = measureColumnsWidth(pdfDocument,CssUtils.as(el, Table.class));
									measuredWidth = measuredWidth + el.getPadding().getLeft() + el.getPadding().getRight();
									if (measuredWidth > finalWidth && measuredWidth < limit)
										finalWidth = measuredWidth;
									else if (measuredWidth > finalWidth && measuredWidth > limit)
										finalWidth = limit;	
								}
							}							
						}
						//Save information about spanning cells for next use
						ArrayHelper.wrap(spanningWidths).set(colIndex, spanningIndex++);
						ArrayHelper.wrap(spanningWidths).set(cell.getColumnsSpan(), spanningIndex++);
						ArrayHelper.wrap(spanningWidths).set(finalWidth, spanningIndex++);
						spanningCount+=3;						
					} 
					else{		
						// Same measuring as the spanning branch, but the result feeds columnWidth,
						// which is shared by every row of this column.
						for (Element2 el : (Iterable<Element2>) cell.getChildren()){
							//if column have property FixWidth then set it to column			
							if (cell.getFitWidth() != 0){
								// A fit width is assigned outright rather than compared: it can
								// lower a wider value from earlier rows, while later rows can
								// still raise it.
								columnWidth = cell.getFitWidth();
								cell.getFitWidth();
							}
							else{
								// If column includes an image then calculate with of image
								if (el instanceof ImageElement)
								{		
									// Same image formula as for spanning cells.
									ImageElement img = CssUtils.as(el, ImageElement.class);
									if ((img.getProperties().getBorders() != null) &&
											(img.getProperties().getBorders().getLeftLine() != null) &&
											(img.getProperties().getBorders().getRightLine() != null))
									{										
										cellWidth = img.getProperties().getFixWidth()+
												img.getProperties().getBorders().getLeftLine().getLineWidth() +
												img.getProperties().getBorders().getRightLine().getLineWidth() +
												img.getPadding().getRight() +
												img.getPadding().getLeft();										
									}
									else if ((img.getProperties().getBorders()!= null) &&
											(img.getProperties().getBorders().getLeftLine() != null) &&
											(img.getProperties().getBorders().getRightLine() == null)){										
										cellWidth = img.getProperties().getFixWidth()+
												img.getProperties().getBorders().getLeftLine().getLineWidth() +
												img.getPadding().getRight() +
												img.getPadding().getLeft();										
									}
									else if ((img.getProperties().getBorders()!= null) &&
											(img.getProperties().getBorders().getLeftLine() == null) &&
											(img.getProperties().getBorders().getRightLine() != null)){
										cellWidth = img.getProperties().getFixWidth() +
												img.getProperties().getBorders().getRightLine().getLineWidth() +
												img.getPadding().getRight() +
												img.getPadding().getLeft();
									}
									else{
										cellWidth = img.getProperties().getFixWidth() +
												img.getPadding().getRight() + 
												img.getPadding().getLeft();
									}											
									// Same capped-maximum rule as the spanning branch, applied to
									// the column's running width.
									if (cellWidth > columnWidth && cellWidth < limit)
										columnWidth = cellWidth;
									else if (cellWidth > columnWidth && cellWidth > limit)
										columnWidth = limit;		
								}
								// If column includes an shape then calculate with of shape
								if (el instanceof Shape2)
								{
									// Same shape formula as for spanning cells.
									Shape2 shape = CssUtils.as(el, Shape2.class);
									if ((shape.getStyle().getBorders() != null) &&
											(shape.getStyle().getBorders().getLeftLine() != null) &&
											(shape.getStyle().getBorders().getRightLine() != null)){
										cellWidth = 
												shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getStyle().getBorders().getLeftLine().getLineWidth() +
												shape.getStyle().getBorders().getRightLine().getLineWidth() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									else if ((shape.getStyle().getBorders()!= null) &&
											(shape.getStyle().getBorders().getLeftLine() != null) &&
											(shape.getStyle().getBorders().getRightLine() == null)){
										cellWidth = shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getStyle().getBorders().getLeftLine().getLineWidth() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									else if ((shape.getStyle().getBorders()!= null) &&
											(shape.getStyle().getBorders().getLeftLine() == null) &&
											(shape.getStyle().getBorders().getRightLine() != null)){
										cellWidth = shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getStyle().getBorders().getRightLine().getLineWidth() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									else{
										cellWidth = shape.getGraphWidth() * shape.getStyle().getScalingRateX() +
												shape.getPadding().getLeft() +
												shape.getPadding().getRight();
									}
									if (cellWidth > columnWidth && cellWidth < limit)
										columnWidth = cellWidth;
									else if (cellWidth > columnWidth && cellWidth > limit)
										columnWidth = limit;		
								}
								// If column includes an paragraph then calculate with of paragraph
								if (el instanceof Paragraph)
								{
									Paragraph par = CssUtils.as(el, Paragraph.class);
									cellWidth = 0;
									// str collects the text of the runs handled so far in this
									// paragraph.
									String str = null;
									int index = 0;
									for (TextRun run : (Iterable<TextRun>) par.getRuns()){
										// Each run's text is measured in its own style and added
										// to the paragraph's running width.
										cellWidth += pdfDocument.metaDocument.measure(run.getContent(), run.getTextStyle());
										if (run.getElement() instanceof ImageElement){
											if (((ImageElement)run.getElement()).getProperties().getFixWidth() != 0){
												cellWidth += ((ImageElement)run.getElement()).getProperties().getFixWidth();
											}
											else{if (((ImageElement)run.getElement()).getProperties().getFile() != null)
											{												
												boolean checkFile;
												((ImageElement)run.getElement()).getProperties().setFile(StringUtils.normalizePath(((ImageElement)run.getElement()).getProperties().getFile()));
												// Same absolute-path classification and
												// relative-path resolution as in the spanning
												// branch, with the result written back to the image.
												if (((ImageElement)run.getElement()).getProperties().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 2), "\\\\"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 2 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 1, 1), ":"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 7 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 7), "http://"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 8 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 8), "https://"))
												{
													checkFile = false;
												}
												else if (((ImageElement)run.getElement()).getProperties().getFile().length() > 6 && StringUtils.startsWith(StringUtils.substring(((ImageElement)run.getElement()).getProperties().getFile(), 0, 6), "ftp://"))
												{
													checkFile = false;
												}
												else{
													checkFile = true;
												}
												// Relative path: resolve it against the document's base path
												if (checkFile)
												{													
													if (pdfDocument.defaultTextPrefix != null)
													{
														int removeIndex = pdfDocument.defaultTextPrefix.length() - 1;
														String path = pdfDocument.defaultTextPrefix;
														String fileName = ((ImageElement)run.getElement()).getProperties().getFile();
														StringUtils.normalizePath(((ImageElement)run.getElement()).getProperties().getFile());
														// Each leading "../" strips one trailing prefix
														// segment and its backslash, as traced above.
														while (StringUtils.startsWith(StringUtils.substring(fileName,0,3), "../"))
														{
															while (true)
															{
																if (pdfDocument.defaultTextPrefix.charAt(removeIndex) == '\\')
																{
																	break;
																}
																path = StringUtils.remove(path, removeIndex--, 1);
															}																
															fileName = StringUtils.remove(fileName, 0, 3);
															path = StringUtils.remove(path, removeIndex--, 1);
														}
														String normalizepath = StringUtils.join(new String[] { path, "\\", fileName });
														((ImageElement)run.getElement()).getProperties().setFile(normalizepath);
													}
												}
												// Only an existing file contributes its width.
												if (FileHelper.exists(((ImageElement)run.getElement()).getProperties().getFile())){	
													cellWidth += StreamOpener.open(((ImageElement)run.getElement()).getProperties().getFile()).getWidth();
												}
											}
											}
										}
										if (run.getElement() instanceof Shape2){
											cellWidth += ((Shape2)run.getElement()).getGraphWidth();
										}
										// The anchor name and label width are added once, on the
										// first run.
										if (par instanceof BookmarkableElement && par.getRuns().indexOf(run) == 0)
										{
											BookmarkableElement bookmarkable = (BookmarkableElement)par;
											cellWidth += pdfDocument.metaDocument.measure(bookmarkable.anchorName, run.getTextStyle());
											cellWidth += ((BookmarkableElement)par).getLabelWidth();									
										}
										index++;
										str = StringUtils.concat(str, run.getContent());
										//last run in paragraph: add padding, margin and borders
										if (index == par.getRuns().size()){
											cellWidth += el.getPadding().getLeft() + el.getPadding().getRight()
													+ cell.getMargin().getLeft() + cell.getMargin().getRight() + 1.01F;
											if ((cell.getBorders() != null) && (cell.getBorders().getLeftLine() != null) && (cell.getBorders().getRightLine() != null))
											{
												cellWidth = cellWidth + cell.getBorders().getLeftLine().getLineWidth()/2 + cell.getBorders().getRightLine().getLineWidth()/2;
											}
										}
										// The accumulated text is passed after every run, so runs
										// "ab" and "cd" pass "ab" and then "abcd".
										pdfDocument.metaDocument.addText(str, run.getTextStyle());
										float indent = el.getPadding().getLeft() + el.getPadding().getRight();
										indent += cell.getMargin().getLeft() + cell.getMargin().getRight();
										if ((cell.getBorders() != null) && (cell.getBorders().getLeftLine() != null) && (cell.getBorders().getRightLine() != null))
										{
											indent += cell.getBorders().getLeftLine().getLineWidth() + cell.getBorders().getRightLine().getLineWidth();
										}	
										if (cellWidth > columnWidth && cellWidth < limit)
											columnWidth = cellWidth;
										else if (cellWidth > columnWidth && cellWidth > limit)
											columnWidth = limit;	
									}							
								}
								// If column includes an table then calculate with of table
								if (el instanceof Table){
									// A nested table contributes its recursively measured width
									// plus the element's padding.
									cellWidth = measureColumnsWidth(pdfDocument,CssUtils.as(el, Table.class));
									cellWidth = cellWidth + el.getPadding().getLeft() + el.getPadding().getRight();
									if (cellWidth > columnWidth && cellWidth < limit)
										columnWidth = cellWidth;
									else if (cellWidth > columnWidth && cellWidth > limit)
										columnWidth = limit;	
								}
							}							
						}
					}					
				}
			}
			// At this point the column holds only the widest single-column content; spanning cells
			// have not been applied yet.
			columnWidths[colIndex] = columnWidth;
		}
		// Remove the placeholders added for spanning cells
		for (TableRow row : (Iterable<TableRow>) table.getRows())
		{
			// Placeholders are removed so the caller gets back the rows as they were before
			// measuring.
			for (int cellIndex = 0; cellIndex < row.getCells().size(); cellIndex++)
			{
				TableCell cell = row.getCells().get(cellIndex);
				if (cell.spanPlaceholder)
				{
					row.getCells().remove(row.getCells().get(cellIndex));
					// The index steps back because removal shifts the next cell into this slot,
					// which would otherwise be skipped.
					cellIndex--;
				}
			}
		}
		 
		// Spread the missing width of spanning cells over the columns they cover
		for (int k = 0; k < spanningCount; k+=3){
			float measuredWidth = 0;
			int indexColumn = (int)spanningWidths[k];
			int spanCount = (int)spanningWidths[k + 1];
			float summaryCellWidth = spanningWidths[k + 2];
			// A span reaching past the grid is cut at the last column. Because the start column is
			// always below the column count, the span stays at least 1 and the division below is
			// defined.
			if (spanCount + indexColumn > ArrayHelper.wrap(columnWidths).size())
				spanCount = ArrayHelper.wrap(columnWidths).size() - indexColumn;
			for (int j = indexColumn; j < spanCount + indexColumn; j++)
			{
				measuredWidth += columnWidths[j];
			}
			// Only a shortfall is spread, and it is spread evenly. A cell needing 100 over columns
			// of 50 and 30 gives a delta of 10 each, so the columns become 60 and 40.
			if (measuredWidth < summaryCellWidth){
				float delta = summaryCellWidth - measuredWidth;
				delta = delta / spanCount;	
				for (int j = indexColumn; j < indexColumn + spanCount; j++){
					// Each later spanning cell that also covers column j has its needed width
					// reduced by delta, so the growth given here is not added again. In the
					// example, a later cell over columns 1 and 2 needing 90 drops to 80, and with
					// columns 40 and 40 nothing more is added.
					for (int m = k + 3; m < spanningCount; m+=3){
						int indexColumnAnotherCell = (int)spanningWidths[m];
						int spanCountAnotherCell = (int)spanningWidths[m + 1];
						if ((j >= indexColumnAnotherCell) && (j <= indexColumnAnotherCell + spanCountAnotherCell - 1))
							spanningWidths[m + 2] = spanningWidths[m + 2] - delta;
					}					
					columnWidths[j]+=delta;										
				}				
			}			
		}
		// Widths are in grid-column order, and the table's rows are back to their original cells.
		return columnWidths;
	}
	
}
