/*
 * Gathers the cell formats used across the slides of a settings object into an array. getItems
 * walks the master slides when requested, then the slides, and hands each shape list to
 * collectItems. collectItems branches on shape type: text boxes and hosted charts recurse into
 * their shapes, connector groups add their format, worksheets add each cell's format, and layout
 * nodes add each child's format. Formats are kept in walk order.
 */
package com.belvovio.comparison.internal.shapes;

import java.util.Iterator;

public class ItemCollector
{
	private static void collectItems(ShapeCollection2 shapes, com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ICellFormat> items)
	{
		for (int i = 0; i < shapes.size(); i++)
		{
			// A text box holds nested shapes, so its list is collected rather than the box.
			if (shapes.getItemAt(i) instanceof LockableTextBox )
			{
				collectItems(((LockableTextBox )shapes.getItemAt(i)).getShapes(), items);
			}	
			else
			{
				IShape shape = shapes.getItemAt(i);
				LockableConnectorGroup autoshape = shape instanceof LockableConnectorGroup ? (LockableConnectorGroup) shape : null;
				
				if (autoshape != null)
				{
					ICellFormat format = autoshape.getFormat();
					
					// Connector groups without a format add nothing.
					if (format != null)
					{
						items.addItem(format);
					}
				}
				else
				{
					Worksheet table = shape instanceof Worksheet ? (Worksheet) shape : null;
					if (table != null)
					{
						// Each row is visited by column index up to the table's column count;
						// cells with a null format are skipped.
						for (int row = 0; row < table.getRows().size(); row++)
						{
							for (int col = 0; col < table.getColumns().size(); col++)
							{
								TableCell cell = ((TableRow)table.getRows().getRowAt(row)).getCell(col);
								if (cell.getFormat() != null)
								{
									items.addItem(cell.getFormat());
								}
							}
						}
					}
					else
					{
						IChart chart = shape instanceof IChart ? (IChart) shape : null;
						// A chart with no host falls through to the layout-node test below.
						if (chart != null && chart.getHost() != null)
						{
							collectItems(chart.getHost().getShapes(), items);
						}
						else
						{
							ILayoutNode group = shape instanceof ILayoutNode ? (ILayoutNode) shape : null;
							if (group != null)
							{
								Iterator iterator = group.getChildren().iterator();
								while (iterator.hasNext())
								{
									// Each child is cast to ILayoutGroup, and its format is added
									// without a null check.
									items.addItem(((ILayoutGroup)iterator.next()).getFormat());
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * With includeMasters set, master-slide formats come before slide formats in the result.
	 */
	public static ICellFormat[] getItems(ISettings compareOptions, boolean includeMasters)
	{
		com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ICellFormat> items = new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ICellFormat>();
		if (includeMasters)
		{
			// collect from the master slides
			for (int i = 0; i < compareOptions.getMasterSlides().size(); i++)
			{
				collectItems(compareOptions.getMasterSlides().getItemAt(i).getShapes(), items);
			}
		}
		
		// collect from the slides
		for (int i = 0; i < compareOptions.getSlides().size(); i++)
		{
			collectItems(compareOptions.getSlides().getItemAt(i).getShapes(), items);
		}
		
		return items.toArray(new ICellFormat[0]);	
	}
}
