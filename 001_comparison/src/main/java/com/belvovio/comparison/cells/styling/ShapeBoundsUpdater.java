package com.belvovio.comparison.cells.styling;

import com.belvovio.comparison.cells.model.items.CellItem;
import com.belvovio.comparison.cells.model.items.ChartItem;
import com.belvovio.comparison.cells.model.items.ColumnItem;
import com.belvovio.comparison.cells.model.items.ComparisonItem;
import com.belvovio.comparison.cells.model.items.EmptyItem;
import com.belvovio.comparison.cells.model.items.GroupItem;
import com.belvovio.comparison.cells.model.items.ImageItem;
import com.belvovio.comparison.cells.model.items.RangeItem;
import com.belvovio.comparison.cells.model.items.RowItem;
import com.belvovio.comparison.cells.model.items.ShapeItem;
import com.belvovio.comparison.cells.model.items.TableItem;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.sheet.layout.BasePart;
import com.belvovio.comparison.internal.sheet.layout.CellData;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;
import com.belvovio.comparison.internal.sheet.engine.runtime.lang.CadFormat;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.Rectangle;

/**
 * Sets comparison-item bounds according to item kind. It keeps the last group seen in
 * currentGroup, so an instance carries state between calls.
 */
public class ShapeBoundsUpdater
{

	private GroupItem currentGroup;

	/**
	 * Empty items get a zero rectangle. Groups get no bounds here, whether or not a child is a
	 * table. RangeItem is matched before the fallback, which handles cells and tables.
	 */
	public final <T> void updateBounds(ComparisonItem shape, T sourceItem, String sheetName)
	{

		if (shape instanceof EmptyItem)
		{
			shape.setBounds(new Rectangle(0, 0, 0, 0));
		}
		else if (shape instanceof GroupItem)
		{
			currentGroup = (GroupItem) shape;
			for (int i = 0; i < currentGroup.getChildren().size(); i++)
			{

				if (currentGroup.getChildren().get(i) instanceof TableItem)
				{
					return;
				}
			}
		}
		else if (shape instanceof ShapeItem || shape instanceof ChartItem || shape instanceof ImageItem)
		{
			// Bounds stay unchanged when the source is not a BasePart.
			if (sourceItem instanceof BasePart)
			{
				BasePart shapeItem = (BasePart) sourceItem;
				shape.setBounds(new Rectangle(shapeItem.getX(), shapeItem.getY(), shapeItem.getWidth(),
						shapeItem.getHeight()));
			}
		}
		else if (shape instanceof RangeItem)
		{
			this.updateCellBounds(shape, sourceItem, sheetName);
		}
		else
		{
			ShapeBoundsUpdater.updateShapeBounds(shape, sourceItem);
		}
	}

	/**
	 * The sheetName argument is passed as the range reference. The position is index times size:
	 * column 3 with width 64 gives x = 192. Failures are logged without the exception and rethrown
	 * wrapped.
	 */
	private <T> void updateCellBounds(ComparisonItem shape, T sourceItem, String sheetName)
	{
		try
		{
			if (sourceItem instanceof Worksheet)
			{
				Worksheet worksheet = (Worksheet) sourceItem;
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
			ComparisonLogger.error("679b61f4296f");
			throw new ComparisonException(ex);
		}
	}

	/**
	 * x = column * width and y = row * height; row 4 with height 20 gives y = 80. Item kinds other
	 * than cells and tables are left untouched.
	 */
	private static <T> void updateShapeBounds(ComparisonItem shape, T sourceItem)
	{
		if (shape instanceof CellItem)
		{
			try
			{
				if (sourceItem instanceof CellData)
				{
					CellData cellInfo = (CellData) sourceItem;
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
		else if (shape instanceof TableItem)
		{
			TableItem sheet = (TableItem) shape;
			ShapeBoundsUpdater.updateTableBounds(sheet);
		}
	}

	/**
	 * Origin is fixed at (1, 1), and the size is the sum of column widths and row heights. Columns
	 * of 50 and 70 give width 120. A table without rows or columns gets 0 x 0.
	 */
	private static void updateTableBounds(TableItem sheet)
	{
		// Calculate table dimensions from columns and rows
		float tableWidth = 0;
		float tableHeight = 0;

		// Sum column widths
		for (ColumnItem col : sheet.getColumns())
		{
			tableWidth += CadFormat.toFloat((col.getWidth()));
		}

		// Sum row heights
		for (RowItem row : sheet.getRows())
		{
			tableHeight += CadFormat.toFloat((row.getHeight()));
		}

		// Set bounds with calculated dimensions
		sheet.setBounds(new Rectangle(1, 1, tableWidth, tableHeight));
	}

}
