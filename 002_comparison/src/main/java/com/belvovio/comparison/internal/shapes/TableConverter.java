/*
 * Converts tables between a spreadsheet-model graphic frame and the internal TableLayout2.
 * createTable sizes a new layout from the grid widths and row heights, then reads frame geometry
 * and table properties (fill, effects, flags, style choice). It goes on to column and row
 * extension lists and every cell, and ends with rebuild. writeTable goes the other way: properties
 * and style choice, grid columns widened to fit cell margins, rows with their cells, then the
 * frame. Style preset -1 marks a style not taken from the presentation list, kept in
 * TableStyleState; a non-zero preset is an index into the presentation's table styles; 0 writes no
 * style choice.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.helpers.NameIndex;
import com.belvovio.comparison.internal.system.core.Guid;
import com.belvovio.comparison.internal.system.core.InvalidElementException;
import com.belvovio.comparison.internal.system.core.MathHelper;
import com.belvovio.comparison.internal.system.core.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicFrame;
import com.belvovio.comparison.internal.spreadsheet.model.Outline;
import com.belvovio.comparison.internal.spreadsheet.model.Table;
import com.belvovio.comparison.internal.spreadsheet.model.TableCell2;
import com.belvovio.comparison.internal.spreadsheet.model.TableGrid;
import com.belvovio.comparison.internal.spreadsheet.model.TableProperties;
import com.belvovio.comparison.internal.shapes.TableRow;
import com.belvovio.comparison.internal.spreadsheet.model.TableStyleElement;

class TableConverter {
	public static Worksheet createTable(ShapeCollection4 shapes, GraphicFrame graphicFrame, ImportState context) {
		// A null frame yields null and adds no shape.
		if (graphicFrame == null) {
			return null;
		}

		Table table = graphicFrame.getGraphic().getGraphicData().getTable();

		// Widths and heights are gathered first because addTableWithSize needs every size up
		// front.
		int columnCount = table.getGrid().getColumns().length;
		int rowCount = table.getRows().length;

		double[] columns = new double[columnCount];
		double[] rows = new double[rowCount];

		for (int i = 0; i < columnCount; i++) {
			columns[i] = table.getGrid().getColumns()[i].getWidth();
		}

		for (int i = 0; i < rowCount; i++) {
			rows[i] = table.getRows()[i].getHeight();
		}

		TableLayout2 tableLayout = shapes.addTableWithSize(columns, rows);
		TableStyleState tableFormat = tableLayout.getTableFormat();

		GraphicFrameConverter.read(tableLayout, graphicFrame, context);

		TableProperties modelTableStyle = table.getProperties();

		if (modelTableStyle != null) {
			FillXmlConverter.readFill(tableLayout.getFillFormat(), modelTableStyle.getFillProperties(), context.getSettings());
			EffectListReader.readEffectList(tableLayout.getEffectFormat(), modelTableStyle.getEffectList(), context.getSettings());

			tableLayout.setRightToLeft(modelTableStyle.isRightToLeft());
			tableLayout.setFirstRow(modelTableStyle.isFirstRow());
			tableLayout.setFirstCol(modelTableStyle.isFirstCol());
			tableLayout.setLastRow(modelTableStyle.isLastRow());
			tableLayout.setLastCol(modelTableStyle.isLastCol());
			tableLayout.setHorizontalBanding(modelTableStyle.isBandRow());
			tableLayout.setVerticalBanding(modelTableStyle.isBandCol());

			if (modelTableStyle.getStyleChoice() != null) {
				// styleKeys maps "tableStyle" to 0, an inline style element, and "tableStyleId" to
				// 1, a GUID reference. Any other name throws InvalidElementException.
				switch (styleKeys.indexOf(modelTableStyle.getStyleChoice().getName())) {
				case 0:
				{
					TableStyleElement modelTableStylePreset = (TableStyleElement) modelTableStyle.getStyleChoice().getElement();
					// Preset -1 marks the inline style, which is read into the table format's
					// style override.
					tableLayout.setStylePreset(-1);
					TableStyleConverter.read(tableFormat.getTable(), modelTableStylePreset, context.getSettings());
					break;
				}
				case 1:
				{
					Guid modelTableStyleReference = ((Guid) modelTableStyle.getStyleChoice().getValue()).copy();
					// The GUID's index in the presentation's table styles becomes the preset. When
					// it is -1, the style returned by find is kept in the table format instead.
					int idx = ((Presentation) tableLayout.getPresentation()).getStyles().getTableStyles().indexOf(modelTableStyleReference.copy());

					tableLayout.setStylePreset(idx);
					if (idx == -1) {
						tableFormat.setTable(((Presentation) tableLayout.getPresentation()).getStyles().getTableStyles().find(modelTableStyleReference.copy()));
					}
					break;
				}
				default:
					throw new InvalidElementException(StringUtil.concat("Unknown element \"", modelTableStyle.getStyleChoice().getName(), "\""));
				}
			} else {
				tableLayout.setStylePreset(0);
			}

			tableFormat.setFill(modelTableStyle.getExtensionList());
		}

		// Falls back to preset 0 when no current style was resolved, including when the table has
		// no properties element.
		if (tableLayout.getCurrentStyle() == null) {
			tableLayout.setStylePreset(0);
		}

		Outline[] modelColumns = table.getGrid().getColumns();
		for (int i = 0; i < modelColumns.length; i++) {
			// Column and row loops rely on the layout having one entry per model column and row,
			// which holds because the layout was sized from these arrays.
			tableLayout.columnList.getColumn(i).getFormat().setFill(modelColumns[i].getExtensionList());
		}

		TableRow[] modelRows = table.getRows();
		for (int i = 0; i < modelRows.length; i++) {
			tableLayout.rowList.getRow(i).getFormat().setFill(modelRows[i].getExtensionList());
		}

		int rowCount2 = tableLayout.getRows().size();
		int columnCount2 = tableLayout.getColumns().size();

		// Walks rows and columns from the last index down to 0, passing each cell's indices and
		// the totals to TableCellConverter. Merge flags are copied and cachedOrigin is reset
		// before the span check. A cell whose span is not valid is marked unspanned.
		for (int row = rowCount2; row > 0; ) {
			row--;
			Row rowObject = tableLayout.rowList.getRow(row);
			TableCell2[] modelRow = modelRows[row].getCells();
			for (int col = columnCount2; col > 0; ) {
				col--;
				TableCell cellObject = rowObject.getCell(col);
				TableCellConverter.read(cellObject, modelRow[col], row, rowCount2, col, columnCount2, context.getSettings());
				cellObject.horizontalMerge = modelRow[col].getHorizontalMerge();
				cellObject.verticalMerge = modelRow[col].getVerticalMerge();
				cellObject.cachedOrigin = null;
				if (!cellObject.hasValidSpan()) {
					cellObject.setSpanned(false);
				}
			}
		}

		// Runs after all cells are read, so it sees the final merge flags.
		tableLayout.rebuild();

		return tableLayout;
	}

	public static void writeTable(TableLayout2 tableLayout, GraphicFrame graphicFrame, PresentationExportContext context) {
		TableStyleState tableFormat = tableLayout.getTableFormat();

		// getOrCreate reuses an existing table element, so repeated writes fill the same model.
		Table table = graphicFrame.getGraphic().getGraphicData().tableElement.getOrCreate();

		TableProperties modelTableStyle = table.getPropertiesHolder().getOrCreate();

		modelTableStyle.getExtensionListSlot().set(tableFormat.getFill());
		FillXmlConverter.writeFill(tableLayout.getFillFormat(), modelTableStyle.createFillProperties(), context);
		EffectListReader.readEffectListFromPart(tableLayout.getEffectFormat(), modelTableStyle.createEffectList(), context);

		// For preset -1, the style is written as a GUID reference if its id is found in the
		// presentation list, and the id is recorded as used. Otherwise the table format's style is
		// written inline as a "tableStyle" element.
		if (tableLayout.getStylePreset() == -1) {
			if (((Presentation) tableLayout.getPresentation()).getStyles().getTableStyles()
					.find(tableLayout.getCurrentStyle().getDefinition().getStyleId().copy()) != null) {
				Guid styleId = tableLayout.getCurrentStyle().getDefinition().getStyleId().copy();
				modelTableStyle.setStyleChoice(ChildElement.of("tableStyleId", styleId.copy()));
				context.getUsedTableStyles().set_Item(styleId.copy(), styleId.copy());
			} else {
				TableStyleElement modelStyle = (TableStyleElement) modelTableStyle.getStyleChoiceWriter()
						.create("tableStyle").getElement();
				TableStyleConverter.write(tableFormat.getTable(), modelStyle, context);
			}
		} else if (tableLayout.getStylePreset() != 0) {
			Guid styleId = ((Presentation) tableLayout.getPresentation())
					.getStyles().getTableStyles().get(tableLayout.getStylePreset()).copy();
			modelTableStyle.setStyleChoice(ChildElement.of("tableStyleId", styleId.copy()));
			context.getUsedTableStyles().set_Item(styleId.copy(), styleId.copy());
		}

		modelTableStyle.setRightToLeft(tableLayout.getRightToLeft());
		modelTableStyle.setFirstRow(tableLayout.getFirstRow());
		modelTableStyle.setFirstCol(tableLayout.getFirstCol());
		modelTableStyle.setLastRow(tableLayout.getLastRow());
		modelTableStyle.setLastCol(tableLayout.getLastCol());
		modelTableStyle.setBandRow(tableLayout.getHorizontalBanding());
		modelTableStyle.setBandCol(tableLayout.getVerticalBanding());

		int columnCount = tableLayout.getColumns().size();
		int rowCount = tableLayout.getRows().size();

		TableGrid modelGrid = table.getGrid();
		for (int i = 0; i < columnCount; i++) {
			Outline modelGridColumn = modelGrid.getColumnList().add();
			Column columnObject = tableLayout.columnList.getColumn(i);

			// Each grid width is raised to the widest margin need of the column's cells. A
			// single-column unspanned cell needs left+right+2. A spanned or multi-column cell with
			// no merge origin needs left+2. A merged cell needs its origin's right margin+2 only
			// when the merge ends at this column. Example: margins 7.2 and 7.2 give 16.4, so a
			// 10.0 column is written as 16.4.
			double defaultWidth = 0.0;
			for (int j = 0; j < rowCount; j++) {
				TableCell cellObject = tableLayout.getCell(i, j);
				if (!cellObject.isSpanned() && cellObject.getColSpan() == 1) {
					double width = cellObject.getMarginLeft() + cellObject.getMarginRight() + 2.0;
					if (defaultWidth < width) {
						defaultWidth = width;
					}
				} else if (cellObject.getMergeOrigin() == null) {
					double width = cellObject.getMarginLeft() + 2.0;
					if (defaultWidth < width) {
						defaultWidth = width;
					}
				} else {
					TableCell origin = cellObject.getMergeOrigin();
					// The first test keeps the index i - span + 1 non-negative. The second checks
					// that the origin starts there, so its span ends at column i. Example: a span
					// of 3 starting at column 2 matches at i = 4 (index 2) but not at i = 3 (index
					// 1).
					if (origin.getColSpan() <= i + 1
							&& origin.getFirstColumn() == tableLayout.getColumns()
							.get(i - origin.getColSpan() + 1)) {
						double width = origin.getMarginRight() + 2.0;
						if (defaultWidth < width) {
							defaultWidth = width;
						}
					}
				}
			}

			modelGridColumn.setWidth(MathHelper.max(columnObject.getWidth(), defaultWidth));
			modelGridColumn.getExtensionListSlot().set(columnObject.getFormat().getFill());
		}

		for (int i = 0; i < rowCount; i++) {
			TableRow modelRow = table.getRowList().add();
			Row rowObject = tableLayout.rowList.getRow(i);
			// The height starts at the row's minimal height but becomes 0.0 if any cell's
			// top+bottom margins+2 exceed it. Example: margins 3.6 and 3.6 need 9.2, so a minimal
			// height of 10 is kept but 8 becomes 0.0.
			modelRow.setHeight(rowObject.getMinimalHeight());

			for (int j = 0; j < columnCount; j++) {
				CellRange cellObject = rowObject.getCell(j);
				if (rowObject.getMinimalHeight() < cellObject.getMarginTop() + cellObject.getMarginBottom() + 2.0) {
					modelRow.setHeight(0.0);
				}
				TableCellConverter.write(cellObject, modelRow.addCell(), context);
			}

			modelRow.getExtensionListSlot().set(rowObject.getFormat().getFill());
		}

		GraphicFrameConverter.write(tableLayout, graphicFrame, context);
	}

	/**
	 * Position in this index is the switch case in createTable: 0 for "tableStyle", 1 for
	 * "tableStyleId".
	 */
	private static final NameIndex styleKeys = new NameIndex("tableStyle", "tableStyleId");
}
