/*
 * Lays out a compared table as PDF tables on the document's pages, splitting it across pages when
 * rows no longer fit. The span markers in the model are collapsed first, down rows and then
 * columns. A column-by-row mask is then built of the cells that still need their own PDF cell, and
 * rows are added to a PDF table placed on the current page. When a row would overflow, the current
 * PDF table is attached to its page, startNewPage moves this renderer and the shared PageContext
 * to a fresh page, and a new PDF table starts. Borders come from change types, style changes and
 * each cell's own border colours.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.elements.TableSegment;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.style.CellStyle;
import com.belvovio.comparison.internal.pdf.BorderSides;
import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.pdf.Cell;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.GraphicsState;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.Row;
import com.belvovio.comparison.internal.pdf.Table;
import com.belvovio.comparison.internal.pdf.TextBuilder;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.shaded.libs.system.runtime.NumberText;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ColorValue2;

import java.util.ArrayList;
import java.util.List;

public class TableRenderer {
	/**
	 * Shared with other layout code; startNewPage overwrites its page index, current annotation,
	 * text boxes and element list.
	 */
	private final PageContext context;
	private final Document2 document;
	/**
	 * Index of the page that receives finished PDF tables; starts at the context's page index and
	 * grows by one per page break.
	 */
	private int pageIndex;
	/**
	 * Raised by one for each page that startNewPage adds.
	 */
	private int pageCount;
	/**
	 * Set at the end of renderTable to the table's model bounds.
	 */
	private Bounds currentRegion;

	public TableRenderer(PageContext context, Document2 document) {
		this.context = context;
		this.document = document;
		this.pageIndex = this.context.getPageIndex();
	}

	public final int getPageCount() {
		return pageCount;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final Bounds getCurrentRegion() {
		return this.currentRegion;
	}

	public final void setCurrentRegion(Bounds currentRegion) {
		this.currentRegion = currentRegion;
	}

	/**
	 * The change must be a ComplexChange that is also a TableSegment, since renderTable casts it
	 * to both.
	 */
	public final void render(Change change) {
		renderTable((ComplexChange) change);
	}

	private void renderTable(ComplexChange table) {
		// Spans must be merged before the mask is built, because buildCellMask reads the merged
		// span values.
		mergeRowSpans(table);
		boolean[][] tableMap = buildCellMask(table);
		boolean hasStyleChange = ((TableSegment) table).getStyleFlag();
		// The PDF table top is page height minus (y plus height): with page height 800, y 100 and
		// height 200, freeSpaceHeight is 300 and the table goes at 500.
		double freeSpaceHeight = table.getY() + table.getBounds().getHeight();
		double rowYPosition = context.getCurrentAnnotation().getPageHeight() - freeSpaceHeight;
		Table resultRow = createRow(table, rowYPosition);
		double linesHeight = 0;
		int i = 0;
		// rowIr and i always hold the same index; i selects both the row height and the mask row.
		for (int rowIr = 0; rowIr < table.getRows().size(); rowIr++) {

			double rowHeight = table.getRowHeights()[i];
			rowYPosition = context.getCurrentAnnotation().getPageHeight() - freeSpaceHeight;
			// Example with page height 800, top gap 50 and the table top at 500: a 100-high row
			// breaks once 500 plus linesHeight plus 100 exceeds 750, that is once more than 150 of
			// rows are already placed.
			if (needsPageBreak(rowYPosition, linesHeight, rowHeight)) {
				document.getPages().get(pageIndex).getParagraphs().add(resultRow);
				startNewPage();
				// After a break the new PDF table starts at the top gap, because freeSpaceHeight
				// becomes page height minus top gap.
				freeSpaceHeight = context.getCurrentAnnotation().getPageHeight() - context.getCurrentAnnotation().getTopGap();
				rowYPosition = context.getCurrentAnnotation().getPageHeight() - freeSpaceHeight;
				resultRow = createRow(table, rowYPosition);
				linesHeight = 0;
			}

			List<TableCell> row = table.getRows().get(rowIr);

			Row aspose = resultRow.getRows().add();
			// Each PDF row's minimum height is one less than the model height, and linesHeight
			// sums the minima read back so it tracks how much this page's table already uses.
			aspose.setMinRowHeight(rowHeight - 1);
			linesHeight += aspose.getMinRowHeight();
			renderCells(table, tableMap, i, row, aspose, hasStyleChange);
			i++;
		}

		// The last PDF table, or the only one when no break happened, is attached here; earlier
		// ones were attached just before each break.
		document.getPages().get(pageIndex).getParagraphs().add(resultRow);

		// The region uses the table's model bounds, not where rows landed after page breaks.
		Bounds boundsRect = context.getShapeFactory().createBounds(table.getX(), table.getY(),
				table.getBounds().getWidth(),
				table.getBounds().getHeight());
		setCurrentRegion(boundsRect);
	}

	/**
	 * Adds one PDF cell per model cell whose mask entry is still true; cells covered by a span get
	 * none, so a PDF row can hold fewer cells than the model row.
	 */
	private void renderCells(ComplexChange table, boolean[][] tableMap, int i, List<TableCell> row, Row aspose,
			boolean hasStyleChange) {
		int j1Ir = 0;
		for (TableCell cell : row) {
			// The mask is indexed [column][row], so j1Ir counts model cells in the row and
			// advances for every cell, hidden or not.
			if (tableMap[j1Ir][i]) {
				// Overwrites the model cell's change type, so the border choice and logging below
				// see the resolved type.
				cell.setChangeType(
						resolveChangeType(cell, table));

				Cell asposeCell = aspose.getCells().add();
				// Span counts are added to the span the new PDF cell already has; any cell with a
				// positive span is top-aligned with 5-point margins.
				if (cell.getColumnSpan() > 0) {
					asposeCell.setColumnSpan(asposeCell.getColumnSpan() + cell.getColumnSpan());
					asposeCell.setVerticalAlignment(VerticalAlignment.Top);
					asposeCell.setMargin(new BoxInsets(5.0, 5.0, 5.0, 5.0));
				}
				if (cell.getRowSpan() > 0) {
					asposeCell.setRowSpan(asposeCell.getRowSpan() + cell.getRowSpan());
					asposeCell.setVerticalAlignment(VerticalAlignment.Top);
					asposeCell.setMargin(new BoxInsets(5.0, 5.0, 5.0, 5.0));
				}
				// Cell formats are cast to CellStyle, so every rendered cell must carry one.
				asposeCell.setBackgroundColor(
						ColorValue2.fromAwtColor(((CellStyle) cell.getFormat()).getCellFillColor()).toFloatColor());
				// In the default border, only the first column draws a left line and only the
				// first row a top line; inner edges come from neighbours' bottom and right lines.
				asposeCell.setBorder(createCellStyle(cell.getChangeType(), cell, j1Ir == 0, i == 0, hasStyleChange));
				if (cell.getChangeType() == ChangeType.NONE) {
					j1Ir++;
					continue;
				}
			}
			j1Ir++;
		}
	}

	/**
	 * Breaks when the table top plus height already used plus the next row passes page height
	 * minus top gap; never breaks when page height equals top gap.
	 */
	private boolean needsPageBreak(double y, double freeSpaceHeight, double cmdHeight) {
		if (y + freeSpaceHeight + cmdHeight > context.getCurrentAnnotation().getPageHeight()
				- context.getCurrentAnnotation().getTopGap() && context.getCurrentAnnotation().getPageHeight()
						!= context.getCurrentAnnotation().getTopGap())
			return true;

		return false;
	}

	/**
	 * Builds an empty PDF table for one page's share of the rows, carrying the column widths and
	 * the table-level border from createChangeStyle.
	 */
	private Table createRow(ComplexChange table, double y) {
		Table resultRow = new Table();

		// Widths are formatted with NumberText and joined into one space-separated text.
		String columnWidths = "";
		for (double elWidth : table.getColumnWidths()) {
			columnWidths = StringUtil.concat(columnWidths, " ", NumberText.toString(elWidth));
		}
		resultRow.setColumnWidthsText(columnWidths);
		resultRow.setBorder(createChangeStyle(table.getChangeType(),
				table.getStyleChanges(),
				((TableSegment) table).getStyleFlag()));

		// The log shows at most the first 30 characters of the table text.
		ComparisonLogger.trace("Table ({}) was marked as {}.",
				StringUtil.substring(table.getText(), 0, Math.min(table.getText().length(), 30)),
				table.getChangeType());

		// Placed one point left of the table's model corner.
		resultRow.setLeft((float) table.getBounds().getCornerA().getX() - 1.0f);
		resultRow.setTop((float) y);
		return resultRow;
	}

	/**
	 * The page is appended to the document before the text builder is created for pageIndex, so
	 * that index must already exist.
	 */
	private void startNewPage() {
		pageIndex++;
		setPageCount(getPageCount() + 1);
		document.getPages().add();
		context.setPageIndex(pageIndex);
		// When pages run past the available annotations, the last annotation is reused for every
		// further page.
		context.setCurrentAnnotation(pageIndex < context.getAnnotations().size() ? context.getAnnotations().get(
				pageIndex) : context.getAnnotations().get(context.getAnnotations().size() - 1));
		context.setTextBoxes(new TextBuilder(document.getPages().get(pageIndex)));
		context.setElements(new ArrayList<>());
	}

	/**
	 * Merge row spans
	 */
	static void mergeRowSpans(ComplexChange table) {
		// Despite the name, this collapses runs of cells with column span 1 along each row: the
		// first cell of a run takes the run length and the rest drop to 0, so spans 1,1,1,2 become
		// 3,0,0,2.
		int i = 0;
		for (List<TableCell> r : table.getRows()) {
			for (; i < r.size() - 1; i++) {
				if (r.get(i).getColumnSpan() == 1) {
					int currentRow = i;
					i++;
					do {
						if (r.get(i).getColumnSpan() != 1)
							break;
						r.get(i).setColumnSpan(0);
						r.get(currentRow).setColumnSpan(r.get(currentRow).getColumnSpan() + 1);
						i++;
					} while (i <= r.size() - 1);
				}
			}
			// The index is shared with the inner loop, so it is reset for each row.
			i = 0;
		}
		// The same collapsing is then applied down each column to row spans.
		mergeColumnSpans(table);
	}

	/**
	 * Collapses runs of row span 1 down each column the same way: row spans 1,1,0 become 2,0,0.
	 */
	private static void mergeColumnSpans(ComplexChange table) {
		for (List<TableCell> col : table.getColumns()) {
			for (int i = 0; i < col.size() - 1; i++) {
				if (col.get(i).getRowSpan() == 1) {
					int currentCol = i;
					i++;
					while (i < col.size() && col.get(i).getRowSpan() == 1) {
						col.get(i).setRowSpan(0);
						col.get(currentCol).setRowSpan(col.get(currentCol).getRowSpan() + 1);
						i++;
					}
				}
			}
		}
	}

	static boolean[][] buildCellMask(ComplexChange table) {
		// true marks a cell that gets its own PDF cell; the matrix is [column][row], sized from
		// the table's column and row counts.
		boolean[][] tableMap = newTrueMatrix(table.getColumnCount(), table.getRowCount());
		int i = 0;
		for (i = 0; i < table.getColumns().size(); i++) {
			// rows
			for (int j = 0; j < table.getColumns().get(i).size() - 1; j++) {
				// A cell with row span k hides the k cells below it in its column: row span 2 at
				// row 0 clears rows 1 and 2.
				if (table.getColumns().get(i).get(j).getRowSpan() > 0) {
					int k = table.getColumns().get(i).get(j).getRowSpan();
					j++;
					// Clearing stops at the matrix edge, so spans reaching past the last row are
					// cut off.
					while (k > 0 && i <= tableMap.length - 1 && j <= tableMap[0].length - 1) {
						tableMap[i][j] = false;
						k--;
						j++;
					}
				}
			}
		}
		// Horizontal spans are cleared afterwards; both passes only turn entries false.
		clearSpannedRows(table, tableMap);
		return tableMap;
	}

	/**
	 * Mirrors the column pass along rows: column spans 2,0,0 in a row clear columns 1 and 2 of
	 * that row.
	 */
	private static void clearSpannedRows(ComplexChange table, boolean[][] tableMap) {
		int i;
		// rows
		for (i = 0; i < table.getRows().size(); i++) {
			// cols
			for (int j = 0; j < table.getRows().get(i).size() - 1; j++) {
				if (table.getRows().get(i).get(j).getColumnSpan() > 0) {
					int k = table.getRows().get(i).get(j).getColumnSpan();
					j++;
					// Indices are swapped here because the matrix is [column][row].
					while (k > 0 && j <= tableMap.length - 1 && i <= tableMap[0].length - 1) {
						tableMap[j][i] = false;
						k--;
						j++;
					}
				}
			}
		}
	}

	/**
	 * Creates n arrays of m entries, all true.
	 */
	private static boolean[][] newTrueMatrix(int n, int m) {
		boolean[][] tableMap = new boolean[n][m];

		for (int j1 = 0; j1 < n; j1++) {
			for (int i1 = 0; i1 < m; i1++) {
				tableMap[j1][i1] = true;
			}
		}
		return tableMap;
	}

	/**
	 * Create cell style
	 */
	private BorderSides createCellStyle(ChangeType changeType, TableCell cell,
			boolean firstColumn, boolean firstRow, boolean hasStyleChange) {
		// Default border: green 0.75 lines on bottom and right, and on top and left only for the
		// first row and column; the colour branches below recolour sides of it without changing
		// widths.
		BorderSides border = new BorderSides();

		border.setTop(new GraphicsState());
		border.getTop().setColor(PdfColor.green());
		border.getTop().setLineWidth(firstRow ? 0.75f : 0.0f);

		border.setBottom(new GraphicsState());
		border.getBottom().setColor(PdfColor.green());
		border.getBottom().setLineWidth(0.75f);

		border.setLeft(new GraphicsState());
		border.getLeft().setColor(PdfColor.green());
		border.getLeft().setLineWidth(firstColumn ? 0.75f : 0.0f);

		border.setRight(new GraphicsState());
		border.getRight().setColor(PdfColor.green());
		border.getRight().setLineWidth(0.75f);

		CellStyle custom = (CellStyle) cell.getFormat();

		// Inserted cells always get a coloured border, deleted ones only when deleted content is
		// shown; otherwise a deleted cell falls through to the style and colour checks.
		if (changeType == ChangeType.DELETED && context.getCompareOptions().isShowDeletedContent()) {
			ComparisonLogger.trace("Cell {} was marked as {}.",
					StringUtil.substring(cell.getCellValue(), 0, Math.min(cell.getCellValue().length(), 30)),
					cell.getChangeType());
			return new BorderSides(15, 0.5f,
					PdfColor.fromAwtColor(context.getCompareOptions().getDeletedItemStyle().getFontColor()));
		} else if (changeType == ChangeType.INSERTED) {
			ComparisonLogger.trace("Cell {} was marked as {}.",
					StringUtil.substring(cell.getCellValue(), 0, Math.min(cell.getCellValue().length(), 30)),
					cell.getChangeType());
			return new BorderSides(15, 0.5f,
					PdfColor.fromAwtColor(context.getCompareOptions().getInsertedItemStyle().getFontColor()));
		}
		// Style changes mark a cell only when detection is on and the cell has at least one
		// recorded change, using a heavier line than insertions and deletions.
		if (context.getCompareOptions().isDetectStyleChanges() && cell.getStyleChanges() != null
				&& !cell.getStyleChanges().isEmpty()) {
			ComparisonLogger.trace("Cell {} was marked as {}.",
					StringUtil.substring(cell.getCellValue(), 0, Math.min(cell.getCellValue().length(), 30)),
					cell.getChangeType());
			return new BorderSides(15, 1.0f,
					PdfColor.fromAwtColor(context.getCompareOptions().getChangedItemStyle().getFontColor()));
		} else if (hasStyleChange) {
			// When the table is flagged for style changes, cells not caught above get no border of
			// their own.
			return null;
		} else if (custom != null && !ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			// The colour branches test side sets from four sides down to one in a fixed order and
			// apply the first whose colours are all non-empty; sides outside that set stay green.
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		} else if (custom != null && !ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		}
		assert custom != null : "e51eb343501d";

		if (!ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()) {
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			// Example: top, bottom and right set with left empty fails every earlier set and lands
			// here, so only the left side stays green.
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()) {
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()) {
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()) {
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()
				&& !ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getTopBorderColor()).isEmpty()) {
			border.getTop().setColor(PdfColor.fromAwtColor(custom.getTopBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getLeftBorderColor()).isEmpty()) {
			border.getLeft().setColor(PdfColor.fromAwtColor(custom.getLeftBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getRightBorderColor()).isEmpty()) {
			border.getRight().setColor(PdfColor.fromAwtColor(custom.getRightBorderColor()));
			return border;
		} else if (!ColorValue2.fromAwtColor(custom.getBottomBorderColor()).isEmpty()) {
			border.getBottom().setColor(PdfColor.fromAwtColor(custom.getBottomBorderColor()));
			return border;
		}
		// No side has a colour, so the cell gets no border.
		return null;
	}

	/**
	 * When markNestedContent is on, cells of a wholly inserted or deleted table take the table's
	 * change type; otherwise they keep their own.
	 */
	private ChangeType resolveChangeType(Change change, Change parentChange) {
		return (parentChange.getChangeType() == ChangeType.DELETED || parentChange.getChangeType() == ChangeType.INSERTED)
				&& context.getCompareOptions().getMarkNestedContent()
						? parentChange.getChangeType()
						: change.getChangeType();
	}

	/**
	 * Table-level border with the same precedence as for cells: shown deletion, insertion, then
	 * detected style changes, each with line width 1.0; null means no table border.
	 */
	private BorderSides createChangeStyle(ChangeType changeType, List<StyleChangeInfo> styleChanges,
			boolean styleFlag) {
		if (changeType == ChangeType.DELETED && context.getCompareOptions().isShowDeletedContent()) {
			return new BorderSides(15, 1.0f,
					PdfColor.fromAwtColor(context.getCompareOptions().getDeletedItemStyle().getFontColor()));
		} else if (changeType == ChangeType.INSERTED) {
			return new BorderSides(15, 1.0f,
					PdfColor.fromAwtColor(context.getCompareOptions().getInsertedItemStyle().getFontColor()));
		} else if (styleChanges != null && BoolUtils.allTrue(context.getCompareOptions().isDetectStyleChanges(),
				!styleChanges.isEmpty(),
				context.getCompareOptions().isDetectStyleChanges())) {
			return new BorderSides(15, 1.0f,
					PdfColor.fromAwtColor(context.getCompareOptions().getChangedItemStyle().getFontColor()));
		}
		return null;
	}
}
