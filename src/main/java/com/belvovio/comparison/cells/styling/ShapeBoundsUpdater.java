/*
 * Assigns display bounds to comparison changes according to their concrete type. updateBounds
 * dispatches on that type: workbook changes get a zero rectangle and worksheet groups are recorded
 * in currentGroup. Named ranges, charts and pictures copy the position and size of a DrawingShape
 * source, and addressed cells take their bounds from a worksheet range. All other changes go to
 * updateShapeBounds, which handles single cells and tables. Cell rectangles sit at index times
 * size, while table bounds sum the column widths and row heights.
 */
package com.belvovio.comparison.cells.styling;

import com.belvovio.comparison.cells.core.elements.PictureChange;
import com.belvovio.comparison.cells.core.items.ChartChange;
import com.belvovio.comparison.cells.model.changes.AddressedCell;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.cells.model.changes.WorkbookChange;
import com.belvovio.comparison.cells.model.changes.WorksheetChange;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.sheet.layout.DrawingShape;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.Rectangle;

public class ShapeBoundsUpdater
{

	/**
	 * Holds the last worksheet group passed to updateBounds; it is overwritten by each new group
	 * and kept between calls, so an instance carries state.
	 */
	private WorksheetChange currentGroup;

	/**
	 * Empty items get a zero rectangle. Groups get no bounds here, whether or not a child is a
	 * table. AddressedCell is matched before the fallback, which handles cells and tables.
	 */
	public final <T> void updateBounds(ComparisonChange shape, T sourceItem, String sheetName)
	{

		if (shape instanceof WorkbookChange)
		{
			shape.setBounds(new Rectangle(0, 0, 0, 0));
		}
		else if (shape instanceof WorksheetChange)
		{
			currentGroup = (WorksheetChange) shape;
			// The scan stops at the first CellSheet child, but either way no bounds are set for
			// the group.
			for (int i = 0; i < currentGroup.getChildren().size(); i++)
			{

				if (currentGroup.getChildren().get(i) instanceof CellSheet)
				{
					return;
				}
			}
		}
		else if (shape instanceof NamedRangeChange || shape instanceof ChartChange || shape instanceof PictureChange)
		{
			// Bounds stay unchanged when the source is not a lp.
			if (sourceItem instanceof DrawingShape)
			{
				DrawingShape shapeItem = (DrawingShape) sourceItem;
				shape.setBounds(new Rectangle(shapeItem.getX(), shapeItem.getY(), shapeItem.getWidth(),
						shapeItem.getHeight()));
			}
		}
		else if (shape instanceof AddressedCell)
		{
			this.updateCellBounds(shape, sourceItem, sheetName);
		}
		else
		{
			ShapeBoundsUpdater.updateShapeBounds(shape, sourceItem);
		}
	}

	private <T> void updateCellBounds(ComparisonChange shape, T sourceItem, String sheetName)
	{
		try
		{
			if (sourceItem instanceof Worksheet)
			{
				Worksheet worksheet = (Worksheet) sourceItem;
				// x and y are the range's column and row index multiplied by its width and height;
				// for example, column 3 with width 64 gives x = 192. The range is looked up with
				// the sheetName argument.
				shape.setBounds(
						new Rectangle(
								(double) worksheet.getCells().getRange(sheetName).getColumn()
										* worksheet.getCells().getRange(sheetName).getWidth(),
								(double) worksheet.getCells().getRange(sheetName).getRow()
										* worksheet.getCells().getRange(sheetName).getHeight(),
								worksheet.getCells().getRange(sheetName).getWidth(),
								worksheet.getCells().getRange(sheetName).getHeight()));
			}
		}
		catch (Exception ex)
		{
			// Any failure in the range lookup is logged and rethrown as a ComparisonException with
			// the cause attached.
			ComparisonLogger.error("679b61f4296f");
			throw new ComparisonException(ex);
		}
	}

	private static <T> void updateShapeBounds(ComparisonChange shape, T sourceItem)
	{
		if (shape instanceof CellChange)
		{
			try
			{
				if (sourceItem instanceof WorksheetCell)
				{
					WorksheetCell cellInfo = (WorksheetCell) sourceItem;
					// Uses the same index-times-size rule from the cell's own values; for example,
					// row 10 with height 20 gives y = 200.
					shape.setBounds(new Rectangle(
							(double) cellInfo.getColumn() * cellInfo.getWidth(),
							(double) cellInfo.getRow() * cellInfo.getHeight(),
							cellInfo.getWidth(),
							cellInfo.getHeight()));
				}
			}
			catch (Exception ex)
			{
				ComparisonLogger.error("f7f4d14d3eeb");
				throw new ComparisonException(ex);
			}
		}
		else if (shape instanceof CellSheet)
		{
			CellSheet sheet = (CellSheet) shape;
			ShapeBoundsUpdater.updateTableBounds(sheet);
		}
	}

	/**
	 * Width is the sum of the column widths and height the sum of the row heights, both
	 * accumulated as float; columns of 50 and 30 with one row of 20 give 80 by 20. The origin is
	 * fixed at (1, 1), and a sheet with no columns or rows gets zero size.
	 */
	private static void updateTableBounds(CellSheet sheet)
	{
		// Calculate table dimensions from columns and rows
		float tableWidth = 0;
		float tableHeight = 0;

		// Sum column widths
		for (ColumnTextChange col : sheet.getColumns())
		{
			tableWidth += (float) col.getWidth();
		}

		// Sum row heights
		for (RowTextChange row : sheet.getRows())
		{
			tableHeight += (float) row.getHeight();
		}

		// Set bounds with calculated dimensions
		sheet.setBounds(new Rectangle(1, 1, tableWidth, tableHeight));
	}

}
