package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class TableWidthCalculator
{
	private CellContext lastSpanCell;
	private CellContext widestCell;
	
	private boolean hasPercentColumns;
	private double maxPercentWidth;
	
	// State variables.
	private LayoutBlock table;
	private ColumnSpec[] columns;
	private boolean needsLayout = true;
	private double availableWidth;
	private double targetWidth;
	private WidthRange result;
	private ElementMeasurer nodeMeasurer;
	private ArrayList<FtpSession> spanCells;
	/**
	 * Width still to hand out. A negative value means the columns exceed the target.
	 */
	private double remainingWidth;
	
	private int fixedColumnCount;
	private int autoColumnCount;
	private int percentColumnCount;
	private double fixedMinSum;
	private double fixedMaxSum;
	private double autoMaxSum;
	private double percentSum;
	private double tableLength;
	private ArrayList<LayoutBlock> nestedTables;
	private boolean isNested;
	
	TableWidthCalculator(LayoutBlock table)
	{
		// Throws when the table has no parent node.
		if (table.getParentNode() == null)
		{
			throw new IllegalStateException("The table must be in the document " +
											"tree before it can be updated.");
		}
		
		this.table = table;
	}
	
	// Private constructor. Is used to calculate the width of any nested tables.
	private TableWidthCalculator(LayoutBlock table, boolean nested)
	{
		this(table);
		isNested = true;
	}
	
	/**
	 * Measurement runs once and is cached. Widths are distributed and written only when the table
	 * allows width updates.
	 */
	final WidthRange calculateLayout()
	{
		ensureLayout();
		
		if (table.isWidthUpdateEnabled())
		{
			computeAvailableWidth();
			computeTargetWidth();
			distributeWidths();
			applyCellWidths();
		}
		
		// Update nested tables.
		if (!isNested)
		{
			finalizeNestedTables();
		}
		
		return result;
	}
	
	private void ensureLayout()
	{
		if (!needsLayout)
		{
			return;
		}
		
		initState();
		
		// Update all cell widths.
		computeCellWidths();
		
		// Distribute cell content over different columns.
		distributeSpanCells();
		
		// Update computed properties.
		computeTotals();
		
		needsLayout = false;
	}
	
	private void initState()
	{
		nodeMeasurer = new ElementMeasurer();
		spanCells = new ArrayList<>();
		nestedTables = new ArrayList<>();
		
		lastSpanCell = null;
		widestCell = null;
		
		hasPercentColumns = false;
		result = new WidthRange();
		
		fixedColumnCount = 0;
		autoColumnCount = 0;
		percentColumnCount = 0;
		
		columns = new ColumnSpec[table.getColumnCount()];
		for (int i = 0; i < columns.length; i++)
		{
			columns[i] = new ColumnSpec();
		}
	}
	
	private void computeCellWidths()
	{
		// Process all the columns.
		for (int i = 0; i < columns.length; i++)
		{
			ColumnSpec column;
			CellContext cell;
			CellProps cellProps;
			
			// Process all the rows inside a column to get a correct width for
			// that column.
			column = columns[i];
			for (int j = 0; j < table.getRows().getCount(); j++)
			{
				// Skip if there is no cell at this position.
				if ((cell = getCellAt(table, i, j)) == null)
				{
					continue;
				}
				
				cellProps = cell.getProps();
				
				if (cellProps.getCellState() == 2)
				{
					continue;
				}
				
				// Check how the cell should merge.
				switch (cellProps.getHorizontalMerge())
				{
					case 0:
					case 1:
						column.registerCell();
						// Cells spanning several columns are handled later.
						if (NodeFactory.getColumnSpan(cell) > 1)
						{
							addSpanCell(cell, i);
						}
						else
						{
							applyCellWidth(cell, column);
						}
						break;
					
					case 2:
						// Skip cells merged into a previous cell.
						break;
					
					default:
						throw new IllegalStateException("Unknown cell merge.");
				}
			}
			
			// Drop a point width that is narrower than the content, unless the
			// widest cell set it.
			if (column.getRequestedWidth().isPoints() && column.getContentRange().getMax() > column.getRequestedWidth().getValue() && lastSpanCell != widestCell)
			{
				column.setRequestedWidth(WidthValue.AUTO);
				lastSpanCell = null;
			}
			// Keeps the column's content maximum at least at its minimum.
			column.getContentRange().setMax(Math.max(column.getContentRange().getMin(),
											 column.getContentRange().getMax()));
		}
	}
	
	private void addSpanCell(CellContext cell, int pColumn)
	{
		ListUtils.add(spanCells, new FtpSession(cell, pColumn));
	}
	
	private void applyCellWidth(CellContext cell, ColumnSpec column)
	{
		double width;
		WidthRange cellWidth;
		WidthValue length;
		
		// Measure the longest element inside the cell.
		cellWidth = measureCellContent(cell);
		
		if (cellWidth.getMax() > column.getContentRange().getMax())
		{
			widestCell = cell;
		}
		
		// Store the content length.
		column.getContentRange().merge(cellWidth);
		
		// Add this length as a new candidate if it is larger than the current
		// length.
		switch ((length = cell.getProps().getPreferredWidth()).getType())
		{
			case 3:
				if (length.hasValue() && !column.getRequestedWidth().isPercent())
				{
					// Padding is added to the preferred width. A 100 point width with 5 points of
					// padding on each side stores 110. A column that already has a percentage
					// ignores point widths.
					width = length.getValue() + cell.getProps().getLeftPadding() + cell.getProps().getRightPadding();
					if (column.getRequestedWidth().isPoints())
					{
						// Only replace a smaller stored point width, and
						// remember the cell that set it.
						if (width > column.getRequestedWidth().getValue() || width > column.getRequestedWidth().getValue()
																&& cell == widestCell)
						{
							column.setRequestedWidth(WidthValue.fromPoints(width));
							lastSpanCell = cell;
						}
						else
						{
							return;
						}
					}
					else
					{
						column.setRequestedWidth(WidthValue.fromPoints(width));
						lastSpanCell = cell;
					}
				}
				break;
			
			case 2:
				hasPercentColumns = true;
				// The largest percentage among a column's cells wins, and it replaces any point
				// width.
				if (length.hasValue() && (!column.getRequestedWidth().isPercent()
											 || length.getValue() > column.getRequestedWidth().getValue()))
				{
					column.setRequestedWidth(WidthValue.fromPercent(length.getValue()));
				}
				break;
		}
	}
	
	private void distributeSpanCells()
	{
		prepareSpanCells();
		
		for (int i = 0; i < spanCells.size(); i++)
		{
			CellContext cell;
			FtpSession ftpSession;
			SpanState currentSpan;
			
			currentSpan = new SpanState();
			ftpSession = spanCells.get(i);
			cell = ftpSession.getCell();
			
			// Prepare the current span state.
			currentSpan.setRemainingSpan(ftpSession.getColumnSpan());
			currentSpan.setStartColumn(ftpSession.getColumnIndex());
			currentSpan.setCurrentColumn(currentSpan.getStartColumn());
			currentSpan.setCellWidth(cell.getProps().getPreferredWidth());
			if (!currentSpan.getCellWidth().hasValue())
			{
				currentSpan.setCellWidth(WidthValue.AUTO);
			}
			
			// Measure the size of the contents of this cell.
			currentSpan.setContentRange(measureCellContent(cell));
			
			// Increase the content bounds by the table's cell spacing.
			currentSpan.getContentRange().setMin(currentSpan.getContentRange().getMin() + table.getCellSpacing());
			currentSpan.getContentRange().setMax(currentSpan.getContentRange().getMax() + table.getCellSpacing());
			
			// The range collecting the widths of the spanned columns.
			currentSpan.setColumnsRange(new WidthRange());
			
			// Distribute the length of this cell over multiple columns.
			distributeSpanAcross(currentSpan);
			
			// Distribute the cell's percentage width over the columns.
			distributeExtraWidth(currentSpan);
			
			// Widen the columns if the cell's minimum width does not fit.
			distributeSpanShrink(currentSpan);
			
			// Adjust the maximum widths of the spanned columns.
			adjustSpanHeights(currentSpan);
		}
	}
	
	private void prepareSpanCells()
	{
		// Store the maximum percentage width for cells spanning multiple columns.
		maxPercentWidth = 0;
		
		// Sort the span cells in the order they are going to be iterated over.
		Collections.sort(spanCells, new SpanComparator());
		
		// Prepare each column for the span distribution.
		for (int i = 0; i < columns.length; i++)
		{
			ColumnSpec column = columns[i];
			column.prepareForSpans();
		}
	}
	
	private void distributeSpanAcross(SpanState currentSpan)
	{
		// Stops at the table's last column even if the span is longer. Afterwards currentColumn is
		// one past the last spanned column, so later loops cover [start, current).
		while (currentSpan.getCurrentColumn() < columns.length && currentSpan.getRemainingSpan() > 0)
		{
			// Add the length of the current column to this cell's column selector.
			ColumnSpec column = columns[currentSpan.getCurrentColumn()];
			
			// Determine how the current column should be treated depending on the
			// type of length that has been set for the column.
			switch (column.getRequestedWidth().getType())
			{
				case 3:
					if (column.getRequestedWidth().hasValue())
					{
						// Add the length of the current column if it has a specified
						// length. If not, treat the column as unsized.
						currentSpan.setPointSum(currentSpan.getPointSum() + column.getRequestedWidth().getValue());
						currentSpan.setAllPercentColumns(false);
					}
					else
					{
						currentSpan.setHasUnsizedColumn(true);
						currentSpan.setAllPointColumns(false);
						currentSpan.setAllPercentColumns(false);
						column.setEffectiveWidth(WidthValue.AUTO);
					}
					break;
				
				case 2:
					currentSpan.setPercentSum(currentSpan.getPercentSum() + column.getRequestedWidth().getValue());
					currentSpan.setAllPointColumns(false);
					break;
				
				case 1:
					// An automatically sized column is unsized.
					currentSpan.setHasUnsizedColumn(true);
					currentSpan.setAllPointColumns(false);
					currentSpan.setAllPercentColumns(false);
					column.setEffectiveWidth(WidthValue.AUTO);
					break;
				
				default:
					throw new IllegalStateException("Unknown length type.");
			}
			
			// Modify the bounds of the cell selector to include the minimum and
			// maximum lengths in this column.
			currentSpan.getColumnsRange().setMin(currentSpan.getColumnsRange().getMin() + column.getWidthRange().getMin());
			currentSpan.getColumnsRange().setMax(currentSpan.getColumnsRange().getMax() + column.getWidthRange().getMax());
			
			// Modify the remaining cell length to take this column into account.
			currentSpan.getContentRange().setMin(currentSpan.getContentRange().getMin() - table.getCellSpacing());
			currentSpan.getContentRange().setMax(currentSpan.getContentRange().getMax() - table.getCellSpacing());
			
			// Move to the next column.
			currentSpan.setRemainingSpan(currentSpan.getRemainingSpan() - 1);
			currentSpan.setCurrentColumn(currentSpan.getCurrentColumn() + 1);
		}
	}
	
	private void distributeExtraWidth(SpanState currentSpan)
	{
		// Only cells with a percentage width are handled here.
		if (!currentSpan.getCellWidth().isPercent())
		{
			return;
		}
		
		// Treat the cell as automatically sized when the spanned columns already
		// take more percent than the cell, or all of them have percentage widths.
		if (currentSpan.getPercentSum() > currentSpan.getCellWidth().getValue() || currentSpan.isAllPercentColumns())
		{
			currentSpan.setCellWidth(WidthValue.AUTO);
			return;
		}
		
		// Save the percentage width as the previous maximum.
		maxPercentWidth = Math.max(maxPercentWidth,
				Math.max(currentSpan.getColumnsRange().getMax(),
								currentSpan.getContentRange().getMax()) * 100 /
								currentSpan.getCellWidth().getValue());
		
		// Sum up the maximum width of the spanned columns without a percentage width.
		double remainingWidth = currentSpan.getCellWidth().getValue() - currentSpan.getPercentSum();
		double totalMaximumWidth = 0;
		
		for (int i = currentSpan.getStartColumn(); i < currentSpan.getCurrentColumn(); i++)
		{
			ColumnSpec column;
			if (!(column = columns[i]).getRequestedWidth().isPercent())
			{
				totalMaximumWidth += column.getWidthRange().getMax();
			}
		}
		
		// Distribute the remaining percentage over these columns based on each
		// column's maximum width.
		for (int i = currentSpan.getStartColumn(); i < currentSpan.getCurrentColumn() && totalMaximumWidth > 0; i++)
		{
			ColumnSpec column;
			if (!(column = columns[i]).getRequestedWidth().isPercent())
			{
				// The cast truncates, but the divisor shrinks as columns are passed, so the last
				// non-percent column receives what is left. With 10 percent over maxima 100, 100
				// and 100, the columns get 3, 3 and 4.
				int extension = (int) (remainingWidth *
											   column.getWidthRange().getMax() /
											   totalMaximumWidth);
				totalMaximumWidth -= column.getWidthRange().getMax();
				remainingWidth -= extension;
				
				// Add the new length to this column.
				if (extension > 0)
				{
					column.setEffectiveWidth(WidthValue.fromPercent(extension));
				}
				else
				{
					column.setEffectiveWidth(WidthValue.AUTO);
				}
			}
		}
	}
	
	private void distributeSpanShrink(SpanState currentSpan)
	{
		// Skip if the cell fits into the columns.
		if (currentSpan.getContentRange().getMin() <= currentSpan.getColumnsRange().getMin())
		{
			return;
		}
		else
		{
			// Widen the spanned columns in proportion to their point widths.
			if (currentSpan.hasUnsizedColumn())
			{
				for (int i = currentSpan.getStartColumn(); i < currentSpan.getCurrentColumn() && currentSpan.getPointSum() > 0; i++)
				{
					ColumnSpec column;
					column = columns[i];
					
					// Shares the cell minimum by each column's point width. With a minimum of 300
					// and columns of 100 and 200 points, the columns get 100 and 200, never less
					// than their current minimum.
					double newLength = Math.max(column.getWidthRange().getMin(),
													   currentSpan.getContentRange().getMin() * column.getRequestedWidth().getValue() / currentSpan.getPointSum());
					
					// Remove the point length of this column from the range, and update
					// the column with the new length.
					currentSpan.setPointSum(currentSpan.getPointSum() - column.getRequestedWidth().getValue());
					
					currentSpan.getContentRange().setMin(currentSpan.getContentRange().getMin() - newLength);
					column.getWidthRange().setMin(newLength);
				}
			}
			else
			{
				// When all spanned columns have point widths that fit within the
				// cell's minimum, give the point columns their widths first.
				double remainingMinimumWidth = currentSpan.getColumnsRange().getMin();
				double remainingMaximumWidth = currentSpan.getColumnsRange().getMax();
				for (int i = currentSpan.getStartColumn(); i < currentSpan.getCurrentColumn() && remainingMaximumWidth > 0; i++)
				{
					ColumnSpec column;
					if ((column = columns[i]).getRequestedWidth().isPoints() && currentSpan.isAllPointColumns()
								&& currentSpan.getPointSum() <= currentSpan.getContentRange().getMin())
					{
						double newLength = Math.max(column.getWidthRange().getMin(),
														   column.getRequestedWidth().getValue());
						
						// Remove the point length of this column from the range, and
						// update the column with the new length.
						currentSpan.setPointSum(currentSpan.getPointSum() - column.getRequestedWidth().getValue());
						
						remainingMinimumWidth -= column.getWidthRange().getMin();
						remainingMaximumWidth -= column.getWidthRange().getMax();
						
						currentSpan.getContentRange().setMin(currentSpan.getContentRange().getMin() - newLength);
						column.getWidthRange().setMin(newLength);
					}
				}
				
				// Step forward and distribute the remaining space over the remaining
				// columns.
				for (int i = currentSpan.getStartColumn(); i < currentSpan.getCurrentColumn() &&
												remainingMinimumWidth < currentSpan.getContentRange().getMin() &&
												remainingMaximumWidth > 0; i++)
				{
					ColumnSpec column;
					if ((column = columns[i]).getRequestedWidth().isPoints() && currentSpan.isAllPointColumns()
								&& currentSpan.getPointSum() <= currentSpan.getContentRange().getMin())
					{
						continue;
					}
					
					// Shares the cell minimum by each column's maximum. The cap below keeps a
					// column from growing past what is still missing from the cell.
					double newLength = Math.max(column.getWidthRange().getMin(),
													   currentSpan.getContentRange().getMin() * column.getWidthRange().getMax() / remainingMaximumWidth);
					
					// Limit the growth to the width that is still missing.
					newLength = Math.min(newLength, column.getWidthRange().getMin() +
															(currentSpan.getContentRange().getMin() -
																	 remainingMinimumWidth));
					remainingMinimumWidth -= column.getWidthRange().getMin();
					remainingMaximumWidth -= column.getWidthRange().getMax();
					
					// Modify the cell selector and the column length with the new
					// length.
					currentSpan.getContentRange().setMin(currentSpan.getContentRange().getMin() - newLength);
					
					column.getWidthRange().setMin(newLength);
				}
			}
		}
	}
	
	private void adjustSpanHeights(SpanState currentSpan)
	{
		if (!currentSpan.getCellWidth().isPercent())
		{
			// Spread the cell's maximum width over the spanned columns when it is
			// larger than their combined maximum.
			if (currentSpan.getContentRange().getMax() > currentSpan.getColumnsRange().getMax())
			{
				for (int i = currentSpan.getStartColumn(); i < currentSpan.getCurrentColumn() &&
												currentSpan.getColumnsRange().getMax() > 0; i++)
				{
					ColumnSpec column = columns[i];
					// Never lowers a column's maximum. Since the columns' total shrinks as each is
					// passed, the last spanned column takes the rest.
					double newLength = Math.max(column.getWidthRange().getMax(),
													   currentSpan.getContentRange().getMax() *
															   column.getWidthRange().getMax() /
															   currentSpan.getColumnsRange().getMax());
					
					// Remove the column's maximum from the selected cell's range and
					// modify the column's maximum.
					currentSpan.getColumnsRange().setMax(currentSpan.getColumnsRange().getMax() - column.getWidthRange().getMax());
					
					currentSpan.getContentRange().setMax(currentSpan.getContentRange().getMax() - newLength);
					column.getWidthRange().setMax(newLength);
				}
				
				return;
			}
		}
		else
		{
			// Keep each spanned column's maximum content width at least at its minimum.
			for (int i = currentSpan.getStartColumn(); i < currentSpan.getCurrentColumn(); i++)
			{
				ColumnSpec column = columns[i];
				column.getContentRange().setMax(Math.max(column.getContentRange().getMin(),
												column.getContentRange().getMax()));
			}
		}
	}
	
	private void computeTotals()
	{
		double maxPercentHeight = 0;
		double percentHeightSum = 0;
		double remainingHeight = 100;
		
		for (int i = 0; i < columns.length; i++)
		{
			ColumnSpec column = columns[i];
			
			// Update the minimum and maximum length values of the table.
			result.setMin(result.getMin() + column.getWidthRange().getMin());
			result.setMax(result.getMax() + column.getWidthRange().getMax());
			
			if (column.getEffectiveWidth().isPercent())
			{
				// Add the percentage of the allotted width for this column.
				double allotted = Math.min(column.getEffectiveWidth().getValue(), remainingHeight);
				// Percentages are clamped to what is left of 100, so later columns may be allotted
				// 0. Those then divide by 1. A 60 point column at 20 percent implies 300 points.
				double newMax = column.getWidthRange().getMax() * 100 / Math.max(allotted, 1);
				
				remainingHeight -= allotted;
				maxPercentHeight = Math.max(maxPercentHeight, newMax);
			}
			else
			{
				percentHeightSum += column.getWidthRange().getMax();
			}
		}
		
		// When the table may grow to its content, raise the maximum so that the
		// remaining percentage can hold the other columns.
		if (canExpandToContent())
		{
			// Scales the non-percent maxima up to the percentage left over. The Math.max with 1
			// keeps the divisor nonzero when percentages use all 100. With 200 points and 40
			// percent left, this gives (20000 + 50) / 40 = 501.25.
			double newMax = (percentHeightSum * 100 + 50) / Math.max(remainingHeight, 1);
			result.setMax(Math.max(result.getMax(), newMax));
			result.setMax(Math.max(result.getMax(), maxPercentHeight));
		}
		
		// Take the widths implied by percentage cells spanning several columns.
		result.setMax(Math.max(result.getMax(), maxPercentWidth));
		
		// Add the table's extra width.
		double shrunkWidth = NodeFactory.getTableExtraWidth(table);
		result.setMin(result.getMin() + shrunkWidth);
		result.setMax(result.getMax() + shrunkWidth);
		
		// A point width on the table fixes both bounds, at least at the
		// content minimum.
		if (table.getPreferredWidth().isPoints() && table.getPreferredWidth().hasValue())
		{
			result.setMin(Math.max(result.getMin(), table.getPreferredWidth().getValue()));
			result.setMax(result.getMin());
		}
		
		// Limit the result to 1584 points.
		result.setMin(Math.min(result.getMin(), 1584));
		result.setMax(Math.min(result.getMax(), 1584));
	}
	
	/**
	 * Returns false for a percent table in a cell without a point width, or when that cell spans
	 * several columns or its table is auto sized. Otherwise it returns true.
	 */
	private boolean canExpandToContent()
	{
		// Walk up through the enclosing tables while none of them has a point width.
		PivotItem node;
		
		for (LayoutBlock maybeTable = this.table; maybeTable != null;)
		{
			WidthValue length;
			if (!(length = maybeTable.getPreferredWidth()).isPoints())
			{
				// Find the cell that encloses the table.
				for (node = maybeTable.getParentNode();
					 node != null && node.getNodeType() != 7;
					 node = node.getParentNode())
				{
				}
				
				if (node != null && node.getNodeType() == 7)
				{
					CellContext contextCell;
					contextCell = (CellContext) node;
					
					// Check the cell's length property.
					if (!contextCell.getProps().getPreferredWidth().isPoints())
					{
						if (length.isPercent())
						{
							return false;
						}
						
						// Stop if the cell spans several columns or its table is
						// automatically sized.
						if (NodeFactory.getColumnSpan(contextCell) > 1 || contextCell.getParentRow().getParentTable().getPreferredWidth().isAuto())
						{
							return false;
						}
						
						// Continue with the table that encloses the cell.
						maybeTable = contextCell.getParentRow().getParentTable();
					}
					else
					{
						maybeTable = null;
					}
				}
				else
				{
					// The table is not inside a cell.
					maybeTable = null;
				}
			}
			else
			{
				// Stop if the table has a point width.
				maybeTable = null;
			}
		}
		
		return true;
	}
	
	static double measurePreferredWidth(ContentNode node)
	{
		ShapeNode shape;
		
		double cellWidth;
		
		shape = (ShapeNode) node.getAncestor(2);
		switch (node.getNodeType())
		{
			case 3:
			{
				cellWidth = measureColumnMinWidth(shape);
				break;
			}
			
			case 7:
			{
				CellContext cellNode = (CellContext) node;
				cellWidth = cellNode.getProps().getWidth();
				break;
			}
			
			case 19:
			{
				cellWidth = shape.getShapeProps().getContentWidth();
				break;
			}
			
			case 4:
			{
				cellWidth = shape.getShapeProps().getContentWidth();
				break;
			}
			
			case 20:
			{
				FormControlNode control = (FormControlNode) node;
				boolean alignImage = control.getControlType() == 1 &&
											 shape.getShapeProps().getWrapInfo().getWrapType() ==
													 3;
				
				if (alignImage)
				{
					shape = shape.getParentContainer().getLastItem();
				}
				
				cellWidth = shape.getShapeProps().getContentWidth();
				break;
			}
			
			case 18:
			{
				StoryNode storyNode = (StoryNode) node;
				StoryLayout layout = new StoryLayout(storyNode);
				
				// Layout kind 2 takes its width from the nearest ancestor of type 3 or 4, when
				// there is one.
				if (layout.getLayoutKind() == 2)
				{
					ContentNode numberNode = findFirstRun(storyNode);
					if (numberNode != null)
					{
						cellWidth = measurePreferredWidth(numberNode);
						break;
					}
				}
				
				cellWidth = layout.getMeasuredWidth();
				break;
			}
			
			// Nodes of this type that are not a FootnoteNode fall through to the exception.
			case 37:
			{
				if (node instanceof FootnoteNode)
				{
					shape = node.getParentContainer().getFirstItem();
					cellWidth = shape.getShapeProps().getContentWidth();
					break;
				}
			}
			
			default:
				throw new IllegalStateException("Unexpected table container.");
		}
		
		return cellWidth;
	}
	
	/**
	 * Searches ancestors, starting at the parent, and returns null when none has type 3 or 4.
	 */
	private static ContentNode findFirstRun(PivotItem container)
	{
		ContentNode node = container.getParentNode();
		while (node != null)
		{
			switch (node.getNodeType())
			{
				case 4:
				case 3:
					return node;
				default:
					node = node.getParentNode();
					break;
			}
		}
		
		return null;
	}
	
	private static double measureColumnMinWidth(ShapeNode shape)
	{
		double width;
		
		ShapeProps shapeNode = shape.getShapeProps();
		ShapeContainer shapeCont = shape.getShapeContainer();
		
		boolean horizontal = ShapeWidths.isHorizontal(shape.getLayoutInfo(),
												shapeCont.getLayoutMode(),
												shapeCont.getFirstItem().getLayoutInfo().getTextFlow());
		
		width = shape.getLayoutInfo().getTextWidth(horizontal) / 20.0;
		
		ColumnList list = shapeNode.getColumns();
		
		if (list == null || list.getCount() <= 0)
		{
			return width;
		}
		
		if (!shape.getLayoutInfo().hasEqualColumns())
		{
			// Unequal columns use the narrowest of the text width and the column widths.
			for (int i = 0; i < list.getCount(); i++)
			{
				double nextWidth = list.getColumn(i).getWidth();
				if (nextWidth < width)
				{
					width = nextWidth;
				}
			}
		}
		else
		{
			// Equal columns share the full width (whole twips per column).
			width = (shape.getLayoutInfo().getFullWidth(horizontal) / list.getCount()) / 20.0;
		}
		return width;
	}
	
	private void computeAvailableWidth()
	{
		final int WIDTH_LIMIT = 120000; // Units are in twips (1/20 of a point)
		
		int limit;
		
		availableWidth = measurePreferredWidth(table.getContainerNode());
		availableWidth -= table.getLeftIndent();
		limit = NodeFactory.getWidthAdjustment(table);
		
		// The adjustment is in twips. 200 twips adds 10 points.
		availableWidth += limit / 20.0;
		
		// Caps the available width at 6000 points.
		availableWidth = Math.min(availableWidth, WIDTH_LIMIT / 20.0);
	}
	
	private void computeTargetWidth()
	{
		WidthValue length;
		
		switch ((length = table.getPreferredWidth()).getType())
		{
			case 1:
				// Use the content width, limited to the available width.
				tableLength = Math.min(availableWidth, result.getMax());
				break;
			
			case 3:
				tableLength = length.hasValue() ? length.getValue() :
													 Math.min(availableWidth, result.getMax());
				break;
			
			case 2:
				tableLength = length.hasValue() ?
									  availableWidth * length.getValue() / 100 :
									  Math.min(availableWidth, result.getMax());
				break;
			
			default:
				throw new IllegalStateException("Unknown length type.");
		}
		
		// A point width may exceed the available width, but the target never drops below the
		// content minimum. With 400 available and 50 percent, the target is 200, or 250 if the
		// minimum is 250.
		targetWidth = Math.max(tableLength, result.getMin());
	}
	
	/**
	 * Hands out the minimums first, then slack passes, each running only while width remains.
	 * Columns are shrunk only when over-allocated, first those with automatic effective widths,
	 * then point widths, then percentages.
	 */
	private void distributeWidths()
	{
		initColumnWidths();
		distributePercentMin();
		clampFixedWidths();
		distributeFixedSlack();
		distributePercentSlack();
		distributeAutoSlack();
		distributeEvenly();
		
		if (remainingWidth < 0)
		{
			shrinkFixedColumns();
			shrinkPercentColumns();
			shrinkAutoColumns();
		}
		
		roundColumnWidths();
	}
	
	private void initColumnWidths()
	{
		// Width left after the table's extra width and every column minimum. It can be negative.
		remainingWidth = targetWidth - NodeFactory.getTableExtraWidth(table);
		
		for (int i = 0; i < columns.length; i++)
		{
			ColumnSpec column;
			
			column = columns[i];
			// A column's maximum is never below its minimum.
			column.getWidthRange().setMax(Math.max(column.getWidthRange().getMin(),
											column.getWidthRange().getMax()));
			
			column.setColumnWidth(column.getWidthRange().getMin());
			remainingWidth -= column.getWidthRange().getMin();
			
			switch (column.getEffectiveWidth().getType())
			{
				case 3:
					autoColumnCount++;
					autoMaxSum += column.getWidthRange().getMax();
					break;
				case 1:
					fixedColumnCount++;
					fixedMinSum += column.getWidthRange().getMin();
					fixedMaxSum += column.getWidthRange().getMax();
					break;
				case 2:
					percentColumnCount++;
					percentSum += column.getEffectiveWidth().getValue();
					break;
			}
		}
	}
	
	private void distributePercentMin()
	{
		if (remainingWidth > 0 && percentColumnCount > 0)
		{
			// Percentages apply to the target width less the table's extra width. With a target of
			// 500, an extra width of 20 and 25 percent, the column gets 120 points, or its minimum
			// if larger.
			double columnWidth = targetWidth - NodeFactory.getTableExtraWidth(table);
			
			for (int i = 0; i < columns.length; i++)
			{
				ColumnSpec column;
				WidthValue length;
				
				if ((length = (column = columns[i]).getEffectiveWidth()).isPercent())
				{
					double newWidth = Math.max(column.getWidthRange().getMin(),
													  length.getValue() *
															  columnWidth / 100);
					
					remainingWidth += column.getColumnWidth() - newWidth;
					column.setColumnWidth(newWidth);
				}
			}
		}
	}
	
	private void clampFixedWidths()
	{
		if (remainingWidth > 0)
		{
			for (int i = 0; i < columns.length; i++)
			{
				ColumnSpec column;
				WidthValue length;
				if ((length = (column = columns[i]).getEffectiveWidth()).isPoints() &&
							length.getValue() > column.getColumnWidth())
				{
					remainingWidth += column.getColumnWidth() - length.getValue();
					column.setColumnWidth(length.getValue());
				}
			}
		}
	}
	
	private void distributeFixedSlack()
	{
		if (remainingWidth > 0 && fixedColumnCount > 0)
		{
			// Returns the minimums subtracted in initColumnWidths, because newWidth below replaces
			// a column width instead of adding to it. With 50 left, minimums 30 and 20, and maxima
			// 100 and 300, the columns get 30 and 70.
			remainingWidth += fixedMinSum;
			for (int i = 0; i < columns.length; i++)
			{
				ColumnSpec column;
				WidthValue length;
				
				if ((length = (column = columns[i]).getEffectiveWidth()).isAuto() &&
							fixedMaxSum != 0)
				{
					double newWidth = Math.max(column.getColumnWidth(),
													  remainingWidth *
															  column.getWidthRange().getMax() / fixedMaxSum);
					
					remainingWidth -= newWidth;
					fixedMaxSum -= column.getWidthRange().getMax();
					column.setColumnWidth(newWidth);
				}
			}
		}
	}
	
	private void distributePercentSlack()
	{
		if (remainingWidth > 0 && hasPercentColumns && percentSum < 100)
		{
			for (int i = 0; i < columns.length; i++)
			{
				ColumnSpec column;
				WidthValue length;
				
				if ((length = (column = columns[i]).getEffectiveWidth()).isPercent())
				{
					// The last percent column takes all that remains, because percentSum shrinks
					// to its own value. Sharing 60 points at 20 and 40 percent gives 20 and 40.
					double newLength = (remainingWidth *
												length.getValue() / percentSum);
					
					remainingWidth -= newLength;
					percentSum -= length.getValue();
					column.setColumnWidth(column.getColumnWidth() + newLength);
					
					if (remainingWidth == 0 || percentSum == 0)
					{
						break;
					}
				}
			}
		}
	}
	
	private void distributeAutoSlack()
	{
		if (remainingWidth > 0 && autoColumnCount > 0)
		{
			for (int i = 0; i < columns.length; i++)
			{
				ColumnSpec column;
				WidthValue length;
				
				if ((length = (column = columns[i]).getEffectiveWidth()).isPoints())
				{
					double newWidth = (remainingWidth *
											   column.getWidthRange().getMax() / autoMaxSum);
					
					remainingWidth -= newWidth;
					autoMaxSum -= column.getWidthRange().getMax();
					column.setColumnWidth(column.getColumnWidth() + newWidth);
				}
			}
		}
	}
	
	private void distributeEvenly()
	{
		int remainingCount;
		double newWidth;
		
		// The negated test also returns on NaN.
		if (!(remainingWidth > 0.0))
		{
			return;
		}
		
		// Hands out the slack from the last column backwards, each column taking an equal share of
		// what is left. The final share divides by one, so column 0 absorbs any rounding drift.
		// With 10 points over 4 columns, each column gets 2.5.
		for (
				newWidth = (remainingWidth /
										(remainingCount = columns.length)
				); remainingCount-- > 0; newWidth =
												 (remainingWidth /
														  remainingCount))
		{
			remainingWidth -= newWidth;
			columns[remainingCount].setColumnWidth(columns[remainingCount].getColumnWidth() + newWidth);
		}
	}
	
	private void shrinkFixedColumns()
	{
		if (remainingWidth >= 0)
		{
			return;
		}
		
		double widthToRemove = 0;
		for (int i = columns.length - 1; i >= 0; i--)
		{
			ColumnSpec column;
			if ((column = columns[i]).getEffectiveWidth().isAuto())
			{
				widthToRemove +=
						(column.getColumnWidth() - column.getWidthRange().getMin());
			}
		}
		
		for (int i = columns.length - 1; i >= 0 && widthToRemove > 0; i--)
		{
			ColumnSpec column;
			if ((column = columns[i]).getEffectiveWidth().isAuto())
			{
				double availableWidth = (column.getColumnWidth() - column.getWidthRange().getMin());
				
				// remainingWidth is negative here, so each column gives back in proportion to how
				// far it sits above its minimum. Over by 30 with 40 and 20 above minimum, the
				// columns lose 20 and 10.
				double newWidth = remainingWidth * availableWidth / widthToRemove;
				
				column.setColumnWidth(column.getColumnWidth() + newWidth);
				remainingWidth -= newWidth;
				widthToRemove -= availableWidth;
				
				if (remainingWidth >= 0)
				{
					break;
				}
			}
		}
	}
	
	private void shrinkPercentColumns()
	{
		if (remainingWidth >= 0)
		{
			return;
		}
		
		double widthToRemove = 0;
		for (int i = columns.length - 1; i >= 0; i--)
		{
			ColumnSpec column;
			if ((column = columns[i]).getEffectiveWidth().isPoints())
			{
				widthToRemove +=
						(column.getColumnWidth() - column.getWidthRange().getMin());
			}
		}
		
		for (int i = columns.length - 1; i >= 0 && widthToRemove > 0; i--)
		{
			ColumnSpec column;
			if ((column = columns[i]).getEffectiveWidth().isPoints())
			{
				double availableWidth = (column.getColumnWidth() - column.getWidthRange().getMin());
				
				double newWidth = remainingWidth * availableWidth / widthToRemove;
				
				column.setColumnWidth(column.getColumnWidth() + newWidth);
				remainingWidth -= newWidth;
				widthToRemove -= availableWidth;
				
				if (remainingWidth >= 0)
				{
					break;
				}
			}
		}
	}
	
	private void shrinkAutoColumns()
	{
		if (remainingWidth >= 0)
		{
			return;
		}
		
		double widthToRemove = 0;
		for (int i = columns.length - 1; i >= 0; i--)
		{
			ColumnSpec column;
			if ((column = columns[i]).getEffectiveWidth().isPercent())
			{
				widthToRemove +=
						(column.getColumnWidth() - column.getWidthRange().getMin());
			}
		}
		
		for (int i = columns.length - 1; i >= 0 && widthToRemove > 0; i--)
		{
			ColumnSpec column;
			if ((column = columns[i]).getEffectiveWidth().isPercent())
			{
				double availableWidth = (column.getColumnWidth() - column.getWidthRange().getMin());
				
				double newWidth = remainingWidth * availableWidth / widthToRemove;
				
				column.setColumnWidth(column.getColumnWidth() + newWidth);
				remainingWidth -= newWidth;
				widthToRemove -= availableWidth;
				
				if (remainingWidth >= 0)
				{
					break;
				}
			}
		}
	}
	
	private void roundColumnWidths()
	{
		for (int i = 0; i < columns.length; i++)
		{
			ColumnSpec column;
			column = columns[i];
			// Columns are kept at the twip-based values that applyCellWidths sums and writes to
			// the cells.
			column.setColumnWidth(IntEncoder.toTwips(column.getColumnWidth()) / 20.0);
		}
	}
	
	private WidthRange measureCellContent(CellContext cell)
	{
		WidthRange widthRange;
		widthRange = new WidthRange();
		
		for (Iterator childNodes = cell.getChildNodes(0, false)
													  .iterator(); childNodes.hasNext(); )
		{
			PivotItem node = (PivotItem) childNodes.next();
			measureNode(node, widthRange);
		}
		
		// Calculate the maximum width of the cell.
		widthRange.setMax(Math.max(widthRange.getMin(),
									  widthRange.getMax()));
		
		WidthValue widthValue;
		
		// A point width on the cell raises the maximum width.
		if ((widthValue = cell.getProps().getPreferredWidth()).isPoints() && widthValue.hasValue())
		{
			widthRange.setMax(Math.max(widthRange.getMin(),
										  widthValue.getValue()));
		}
		
		// Add the cell's extra width.
		widthRange.expand(NodeFactory.getCellExtraWidth(cell));
		return widthRange;
	}
	
	private void measureNode(PivotItem node, WidthRange widthRange)
	{
		switch (node.getNodeType())
		{
			case 8:
				ElementContainer element = (ElementContainer) node;
				widthRange.merge(nodeMeasurer.measure(element));
				break;
			
			case 28:
				// Stops at the first node outside the subtree of node.
				for (PivotItem childNode = ((ContentNode) node)
													 .getFirstChild(); childNode != null
																&& childNode.isDescendantOf((ContentNode) node); childNode = childNode
																														.getNextNode())
				{
					measureNode(childNode, widthRange);
				}
				
				break;
			
			case 5:
				LayoutBlock childTable;
				TableWidthCalculator nestedCalculator;
				WidthRange childRange;
				
				childTable = (LayoutBlock) node;
				
				// Nested tables get their own calculator; their layout is
				// updated once the top-level table is done.
				nestedCalculator = new TableWidthCalculator(childTable, true);
				childRange = nestedCalculator.calculateLayout();
				widthRange.merge(childRange);
				
				// Add the table to a list containing all nested tables.
				ListUtils.add(nestedTables, childTable);
				break;
		}
	}
	
	private void applyCellWidths()
	{
		double width;
		CellContext cell;
		
		for (int i = 0; i < table.getRows().getCount(); i++)
		{
			for (int j = 0; j < columns.length; j++)
			{
				if ((cell = getCellAt(table, j, i)) != null)
				{
					// Capped like the table result. Merged continuation cells are written as 0.
					width = (Math.min(computeCellWidth(cell, j), 1584));
					cell.getGridProps().setWidthTwips(IntEncoder.toTwips(width));
				}
			}
		}
	}
	
	private double computeCellWidth(CellContext cell, int column)
	{
		// Continuation cells of a horizontal merge take no width.
		switch (cell.getProps().getHorizontalMerge())
		{
			case 0:
			case 1:
				return sumColumnWidths(column, NodeFactory.getColumnSpan(cell));
			case 2:
				return 0.0;
			default:
				throw new IllegalStateException("Unknown cell merge.");
		}
	}
	
	private void finalizeNestedTables()
	{
		for (int i = 0; i < nestedTables.size(); i++)
		{
			LayoutBlock table;
			table = nestedTables.get(i);
			
			// Apply the size calculated and stored during the measurement
			// to the nested table.
			table.updateLayout();
		}
	}
	
	private double sumColumnWidths(int firstColumn, int columnSpan)
	{
		firstColumn = Math.max(firstColumn, 0);
		
		// Spans running past the last column are clipped, and a negative start counts as 0.
		int lastCol = Math.min(firstColumn + columnSpan, columns.length);
		double width = 0;
		
		for (int i = firstColumn; i < lastCol; i++)
		{
			width += columns[i].getColumnWidth();
		}
		
		return width;
	}
	
	/**
	 * Walks the row adding grid spans, and returns a cell only where a cell starts at the column.
	 * With spans 2 and 1, column 0 gives the first cell, column 1 gives null and column 2 gives
	 * the second cell. Exceptions are rethrown unchecked.
	 */
	private static CellContext getCellAt(LayoutBlock table, int column, int row)
	{
		try
		{
			if (row < 0 || row >= table.getRows().getCount())
			{
				return null;
			}
			if (column < 0)
			{
				return null;
			}
			
			int columnCounter = 0;
			CellContext cell = null;
			
			Iterator cells = table.getRows()
												  .getRow(row).getCells()
												  .iterator();
			
			CellContext nextCell;
			while (cells.hasNext())
			{
				nextCell = (CellContext) cells.next();
				if (columnCounter == column)
				{
					cell = nextCell;
					break;
				}
				if (columnCounter < column)
				{
					columnCounter += nextCell.getGridProps().getGridSpan();
				}
				else
				{
					break;
				}
			}
			
			return cell;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
