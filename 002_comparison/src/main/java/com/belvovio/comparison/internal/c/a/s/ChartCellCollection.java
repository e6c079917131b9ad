/*
 * Keeps an ordered list of chart data cells and an index from each cell reference to the cells
 * that carry it, and turns that list into worksheet address text. Cells come in through add, which
 * replaces every earlier cell with the same reference by the new one before appending it, or
 * through addCells, which appends a batch unchanged. Both keep the list and the index in step.
 * getCellsAddress and getRangeAddress read the list to build absolute addresses such as
 * Sheet1!$A$1:$B$2, using quoteSheetName and isContiguous as helpers.
 * getConcatenatedValuesFromCells and the enumerator read the cells in list order.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.core.office.model.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.office.model.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.core.office.model.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.office.model.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.office.model.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.core.office.model.internal.regex.Regex2;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.core.office.model.ms.System.CharUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.core.office.model.ms.System.StringUtil;

import java.util.Iterator;

public class ChartCellCollection implements IChartCellCollection, IShapeParent
{
	private IShapeParent parent;
	/**
	 * Cells in the order they were added, which can include one object at several positions.
	 * Addresses, values and enumeration all read this list.
	 */
	private final List<ChartDataCell> cells;
	/**
	 * Maps each reference string to the cells in the list that carry it, so add can find the
	 * positions to replace.
	 */
	private final Dictionary<String, List<ChartDataCell>> cellsByAddress;

	/**
	 * Starts empty. The parent is only handed back by getParent_Immediate.
	 */
	ChartCellCollection(IShapeParent parentImmediate)
	{
		this.parent = parentImmediate;
		this.cells = new List<ChartDataCell>();
		this.cellsByAddress = new Dictionary<String, List<ChartDataCell>>();
	}

	/**
	 * Has four outcomes: an empty string with no cells, one absolute cell, a range when the cells
	 * fill one column or one row or form a chain, and otherwise a list of single-cell addresses.
	 */
	@Override
	public final String getCellsAddress()
	{
		if (this.cells.size() == 0)
		{
			return String.valueOf("");
		}
		else if (this.cells.size() == 1)
		{
			// Upper-cases the reference and puts "$" before the first digit and at the front, so
			// reference b3 on sheet Sheet1 gives Sheet1!$B$3.
			ChartDataCell cell = this.cells.get_Item(0);
			String cellName = cell.getReference();
			String cellAddress = StringUtil.toUpper(cellName);
			// Mark the row part as absolute by inserting "$" before the first digit
			for (int i = 0; i < cellAddress.length(); i++)
			{
				if (CharUtils.isDigit(cellName.charAt(i)))
				{
					cellAddress = StringUtil.insert(cellAddress, i, "$");
					break;
				}
			}
			return StringUtil.concat(quoteSheetName(cell.getChartDataWorksheet().getName()), "!") + StringUtil.insert(cellAddress, 0, "$");
		}
		else
		{
			// Despite their names, topLeft and topRight end up as the cells with the smallest and
			// largest column, and bottomLeft and bottomRight as those with the smallest and
			// largest row. On a tie the earliest cell is kept.
			ChartDataCell topLeft = this.cells.get_Item(0);
			ChartDataCell topRight = this.cells.get_Item(0);
			ChartDataCell bottomLeft = this.cells.get_Item(0);
			ChartDataCell bottomRight = this.cells.get_Item(0);
			for (int i = 0; i < this.cells.size(); i++)
			{
				ChartDataCell cell = this.cells.get_Item(i);
				if (cell.getColumn() < topLeft.getColumn())
				{
					topLeft = cell;
				}
				if (cell.getColumn() > topRight.getColumn())
				{
					topRight = cell;
				}
				if (cell.getRow() < bottomLeft.getRow())
				{
					bottomLeft = cell;
				}
				if (cell.getRow() > bottomRight.getRow())
				{
					bottomRight = cell;
				}
			}
			// All cells share a column and the row span equals the count. For example B2, B3 and
			// B4 span rows 2 to 4, which is three cells.
			if (topLeft.getColumn() == topRight.getColumn() && bottomRight.getRow() - bottomLeft.getRow() + 1 == this.cells.size())
			{
				String cellName = bottomLeft.getReference();
				String cellAddress = StringUtil.toUpper(cellName);
				for (int i = 0; i < cellAddress.length(); i++)
				{
					if (CharUtils.isDigit(cellName.charAt(i)))
					{
						cellAddress = StringUtil.insert(cellAddress, i, "$");
						break;
					}
				}
				String cellAddress2 = bottomRight.getReference();
				String cellName2 = StringUtil.toUpper(cellAddress2);
				for (int i = 0; i < cellName2.length(); i++)
				{
					if (CharUtils.isDigit(cellAddress2.charAt(i)))
					{
						cellName2 = StringUtil.insert(cellName2, i, "$");
						break;
					}
				}
				// Runs from the smallest-row cell to the largest-row cell, giving Sheet1!$B$2:$B$4
				// for the example above.
				return StringUtil.concat(quoteSheetName(bottomLeft.getChartDataWorksheet().getName()), "!", StringUtil.insert(cellAddress, 0, "$"), ":") + StringUtil.insert(cellName2, 0, "$");
			}
			else if (bottomLeft.getRow() == bottomRight.getRow() && topRight.getColumn() - topLeft.getColumn() + 1 == this.cells.size())
			{
				String cellName = topLeft.getReference();
				String cellAddress = StringUtil.toUpper(cellName);
				for (int i = 0; i < cellAddress.length(); i++)
				{
					if (CharUtils.isDigit(cellName.charAt(i)))
					{
						cellAddress = StringUtil.insert(cellAddress, i, "$");
						break;
					}
				}
				String cellAddress2 = topRight.getReference();
				String cellName2 = StringUtil.toUpper(cellAddress2);
				for (int i = 0; i < cellName2.length(); i++)
				{
					if (CharUtils.isDigit(cellAddress2.charAt(i)))
					{
						cellName2 = StringUtil.insert(cellName2, i, "$");
						break;
					}
				}
				return StringUtil.concat(quoteSheetName(topLeft.getChartDataWorksheet().getName()), "!", StringUtil.insert(cellAddress, 0, "$"), ":") + StringUtil.insert(cellName2, 0, "$");
			}
			else
			{
				String address = "";
				// A chain such as A1, B1, B2 fails both tests above but passes here, and becomes a
				// range from the first listed cell to the last one: Sheet1!$A$1:$B$2.
				if (this.isContiguous())
				{
					if (this.cells.size() != 0)
					{
						if (this.cells.size() == 1)
						{
							ChartDataCell cell = this.cells.get_Item(0);
							String cellName = cell.getReference();
							String cellAddress = StringUtil.toUpper(cellName);
							for (int i = 0; i < cellAddress.length(); i++)
							{
								if (CharUtils.isDigit(cellName.charAt(i)))
								{
									cellAddress = StringUtil.insert(cellAddress, i, "$");
									break;
								}
							}
							return StringUtil.concat(quoteSheetName(cell.getChartDataWorksheet().getName()), "!") + StringUtil.insert(cellAddress, 0, "$");
						}
						else
						{
							ChartDataCell cell = this.cells.get_Item(0);
							ChartDataCell cell2 = this.cells.get_Item(this.cells.size() - 1);
							String cellName = cell.getReference();
							String cellName2 = StringUtil.toUpper(cellName);
							for (int i = 0; i < cellName2.length(); i++)
							{
								if (CharUtils.isDigit(cellName.charAt(i)))
								{
									cellName2 = StringUtil.insert(cellName2, i, "$");
									break;
								}
							}
							String cellName3 = cell2.getReference();
							String cellName4 = StringUtil.toUpper(cellName3);
							for (int i = 0; i < cellName4.length(); i++)
							{
								if (CharUtils.isDigit(cellName3.charAt(i)))
								{
									cellName4 = StringUtil.insert(cellName4, i, "$");
									break;
								}
							}
							return StringUtil.concat(quoteSheetName(cell.getChartDataWorksheet().getName()), "!", StringUtil.insert(cellName2, 0, "$"), ":") + StringUtil.insert(cellName4, 0, "$");
						}
					}
				}
				else
				{
					// Otherwise each cell becomes its own absolute address with its own sheet
					// prefix. For example A1 and C3 give Sheet1!$A$1 and Sheet1!$C$3, joined by
					// the invariant culture's list separator.
					for (int i = 0; i < this.cells.size(); i++)
					{
						ChartDataCell cell = this.cells.get_Item(i);
						String cellName = cell.getReference();
						String cellName2 = StringUtil.toUpper(cellName);
						for (int j = 0; j < cellName2.length(); j++)
						{
							if (CharUtils.isDigit(cellName.charAt(j)))
							{
								cellName2 = StringUtil.insert(cellName2, j, "$");
								break;
							}
						}
						address = StringUtil.append(address, StringUtil.concat(quoteSheetName(cell.getChartDataWorksheet().getName()), "!") + StringUtil.insert(cellName2, 0, "$"));
						// Puts the separator only between entries, never after the last one.
						if (this.cells.size() > 1 && i < this.cells.size() - 1)
						{
							address = StringUtil.append(address, InvariantCulture.getInstance().getTextInfo().getListSeparator());
						}
					}
				}
				return address;
			}
		}
	}

	/**
	 * Joins the cells' text values in list order with single spaces. For example "Q1" and "Sales"
	 * first build "Q1 Sales " and then lose the final space.
	 */
	public final String getConcatenatedValuesFromCells()
	{
		String value = "";
		Iterator iterator = this.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartDataCell cell = (ChartDataCell)iterator.next();
				value = StringUtil.append(value, StringUtil.appendChar(cell.getTextValue(), ' '));
			}
		}
		finally
		{
			// Sits in finally so the enumerator is disposed even when a cast or getter throws
			// partway through.
			if (ObjectUtils.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Drop the trailing separator
		if (!"".equals(value))
		{
			// Each cell adds a trailing space, so with at least one cell the string is never empty
			// here. With no cells it stays empty and nothing is removed.
			value = StringUtil.remove(value, value.length() - 1);
		}
		return value;
	}

	@Override
	public final IChartDataCell get_Item(int index)
	{
		return this.cells.get_Item(index);
	}

	/**
	 * Rejects null with ArgumentNullException. The value is cast to ChartDataCell, so other
	 * implementations of the interface fail at the cast.
	 */
	@Override
	public final void add(IChartDataCell value)
	{
		if (value == null)
		{
			throw new ArgumentNullException();
		}
		String key = ((ChartDataCell)value).getReference();
		if (!this.cellsByAddress.containsKey(key))
		{
			this.cellsByAddress.addItem(key, new List<ChartDataCell>());
		}
		List<ChartDataCell> cells = this.cellsByAddress.get_Item(key);
		// Replace every earlier cell with the same reference by the new one
		int lastKnownIndex = -1;
		for (int i = 0; i < cells.size(); i++)
		{
			// Each search starts just after the previous hit, because one object can sit at
			// several positions. With list [X, X] for A1, adding Y finds 0 and then 1, giving [Y,
			// Y].
			lastKnownIndex = this.cells.indexOf(cells.get_Item(i), lastKnownIndex + 1);
			if (lastKnownIndex != -1)
			{
				this.cells.set_Item(lastKnownIndex, (ChartDataCell)value);
			}
			cells.set_Item(i, (ChartDataCell)value);
		}
		// The new cell is appended even when its reference already existed, so the count still
		// grows by one. In the example above the list becomes [Y, Y, Y].
		this.cells.addItem((ChartDataCell)value);
		cells.addItem((ChartDataCell)value);
	}

	@Override
	public final int getCount()
	{
		return this.cells.size();
	}

	/**
	 * Enumerates the live cell list in insertion order.
	 */
	@Override
	public final IGenericEnumerator<IChartDataCell> iterator()
	{
		return new ChartDataCellEnumerator(this.cells);
	}

	/**
	 * Appends the batch without replacing earlier cells that share a reference, so the duplicates
	 * stay as separate objects. A later add with that reference replaces all of them.
	 */
	final void addCells(IGenericEnumerable<ChartDataCell> cells)
	{
		this.cells.addRange(cells);
		Iterator iterator = cells.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartDataCell cell = (ChartDataCell)iterator.next();
				String key = cell.getReference();
				if (!this.cellsByAddress.containsKey(key))
				{
					this.cellsByAddress.addItem(key, new List<ChartDataCell>());
				}
				this.cellsByAddress.get_Item(key).addItem(cell);
			}
		}
		finally
		{
			if (ObjectUtils.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Unlike getCellsAddress, leaves the sheet name unquoted, requires every cell to be on one
	 * worksheet and always returns the bounding box of the cells, holes included.
	 */
	final String getRangeAddress()
	{
		if (this.cells.size() == 0)
		{
			return String.valueOf("");
		}
		else if (this.cells.size() == 1)
		{
			ChartDataCell cell = this.cells.get_Item(0);
			String cellName = cell.getReference();
			String cellAddress = StringUtil.toUpper(cellName);
			for (int i = 0; i < cellAddress.length(); i++)
			{
				if (CharUtils.isDigit(cellName.charAt(i)))
				{
					cellAddress = StringUtil.insert(cellAddress, i, "$");
					break;
				}
			}
			// Same single-cell form as getCellsAddress, but the sheet name is used as it is.
			return StringUtil.concat(cell.getChartDataWorksheet().getName(), "!") + StringUtil.insert(cellAddress, 0, "$");
		}
		else
		{
			// Compares every sheet name with the first cell's and throws ArgumentException on the
			// first one that differs.
			String worksheetName = this.cells.get_Item(0).getChartDataWorksheet().getName();
			for (int i = 1; i < this.cells.size(); i++)
			{
				String w = this.cells.get_Item(i).getChartDataWorksheet().getName();
				if (!StringUtil.areEqual(worksheetName, w))
				{
					throw new ArgumentException("Cells must be on the same worksheet");
				}
			}
			ChartDataCell topLeft = this.cells.get_Item(0);
			ChartDataCell topRight = this.cells.get_Item(0);
			ChartDataCell bottomLeft = this.cells.get_Item(0);
			ChartDataCell bottomRight = this.cells.get_Item(0);
			for (int i = 0; i < this.cells.size(); i++)
			{
				ChartDataCell cell = this.cells.get_Item(i);
				if (cell.getColumn() < topLeft.getColumn())
				{
					topLeft = cell;
				}
				if (cell.getColumn() > topRight.getColumn())
				{
					topRight = cell;
				}
				if (cell.getRow() < bottomLeft.getRow())
				{
					bottomLeft = cell;
				}
				if (cell.getRow() > bottomRight.getRow())
				{
					bottomRight = cell;
				}
			}
			// For cells B3, D1 and C5 the result is Sheet1!$B$1:$D$5. Column B comes from B3, row
			// 1 from D1, column D from D1 and row 5 from C5.
			String value = StringUtil.concat(worksheetName, "!");
			char[] digits = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
			// Treats the text before the first digit as the column letters and the text from that
			// digit on as the row. References are not upper-cased on this path.
			int topLeftNumberAt = StringUtil.indexOfAny(topLeft.getReference(), digits);
			String col = StringUtil.substring(topLeft.getReference(), 0, topLeftNumberAt);
			value = StringUtil.append(value, StringUtil.concat("$", col));
			int row = StringUtil.indexOfAny(bottomLeft.getReference(), digits);
			String rowStr = StringUtil.substringFrom(bottomLeft.getReference(), row);
			value = StringUtil.append(value, StringUtil.concat("$", rowStr));
			int topRightNumberAt = StringUtil.indexOfAny(topRight.getReference(), digits);
			String col2 = StringUtil.substring(topRight.getReference(), 0, topRightNumberAt);
			value = StringUtil.append(value, StringUtil.concat(":", "$", col2));
			int row2 = StringUtil.indexOfAny(bottomRight.getReference(), digits);
			String rowStr2 = StringUtil.substringFrom(bottomRight.getReference(), row2);
			value = StringUtil.append(value, StringUtil.concat("$", rowStr2));
			return value;
		}
	}

	@Override
	public final IShapeParent getParent_Immediate()
	{
		return this.parent;
	}

	// True when each cell follows the previous one in the next column or row of the same worksheet
	private boolean isContiguous()
	{
		// The -1 values and the null name mean that no cell has been seen yet, so the test below
		// is skipped for the first cell.
		int previousColumn = -1;
		int previousRow = -1;
		String worksheetName = null;
		for (int i = 0; i < this.cells.size(); i++)
		{
			ChartDataCell cell = this.cells.get_Item(i);
			// After the first cell, a cell is accepted when it is on the same sheet and either its
			// column is one more in the same row or its row is one more in the same column as the
			// previous cell's. A1 followed by B5 therefore does not count as contiguous. An empty
			// or one-cell list is contiguous.
			if ((previousColumn != -1 || worksheetName != null) && (previousRow != -1 || worksheetName != null) && ((cell.getColumn() - previousColumn != 1 || cell.getRow() != previousRow || !StringUtil.areEqual(worksheetName, cell.getChartDataWorksheet().getName())) && (cell.getRow() - previousRow != 1 || cell.getColumn() != previousColumn || !StringUtil.areEqual(worksheetName, cell.getChartDataWorksheet().getName()))))
			{
				return false;
			}
			previousColumn = cell.getColumn();
			previousRow = cell.getRow();
			worksheetName = cell.getChartDataWorksheet().getName();
		}
		return true;
	}

	// Quotes the sheet name when it contains anything besides word characters and dots
	private String quoteSheetName(String value)
	{
		// Deletes every word character and dot and quotes the name if anything is left. "Sheet1"
		// is kept as it is, while "My Sheet" becomes 'My Sheet' because the space remains. An
		// empty name stays unquoted.
		if (Regex2.replace(value, "[\\w.]", "").length() > 0)
		{
			value = StringUtil.concat("'", value, "'");
		}
		return value;
	}
}
