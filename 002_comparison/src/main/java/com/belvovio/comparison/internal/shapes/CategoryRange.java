/*
 * Builds spreadsheet-style addresses for a list of chart cells and keeps two views of those cells:
 * an ordered list and a lookup from each cell's formula text to the cells sharing it. Cells come
 * in through addCell, which replaces earlier cells with the same formula, or addCells, which
 * appends a batch as given. getCellsAddress turns the list into a single row or column range, a
 * first-to-last range or a separated list. getSheetRangeAddress instead requires one sheet and
 * returns the bounding rectangle. Both rely on QuoteSheetName and ToAbsoluteReference to format
 * each part.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.core.ArgumentValueException;
import com.belvovio.comparison.internal.shapes.runtime.core.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.core.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.core.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.core.culture.CultureProvider;
import com.belvovio.comparison.internal.shapes.runtime.core.text.regex.RegexHelper;

import java.util.Iterator;

/**
 * Represent range of category cells.
 * 
 */
public class CategoryRange implements CellCollection, ParentNode
{
	/**
	 * Gets the address of the cells.
	 *
	 * @value The address of the cells.
	 */
	@Override
	public final String getCellsAddress()
	{
		// An empty list has no address, so the empty string is returned.
		if (cells.size() == 0)
		{
			return "";
		}

		if (cells.size() == 1)
		{
			ChartCell cell = cells.get_Item(0);
			return StringUtil.concat(QuoteSheetName(cell.getChart().getName()), "!", ToAbsoluteReference(cell.getFormula()));
		}

		// All four trackers start at the first cell and are narrowed in one pass: the first two
		// hold the cells with the smallest and largest column, the last two the cells with the
		// smallest and largest row.
		ChartCell leftUpperCell = cells.get_Item(0);
		ChartCell rightBottomCell = cells.get_Item(0);
		ChartCell rightUpperCell = cells.get_Item(0);
		ChartCell leftBottomCell = cells.get_Item(0);
		for (int i = 0; i < cells.size(); ++i)
		{
			com.belvovio.comparison.internal.shapes.ChartCell chartCell = cells.get_Item(i);
			if (chartCell.getColumn() < leftUpperCell.getColumn())
			{
				leftUpperCell = chartCell;
			}

			if (chartCell.getColumn() > rightBottomCell.getColumn())
			{
				rightBottomCell = chartCell;
			}

			if (chartCell.getRow() < rightUpperCell.getRow())
			{
				rightUpperCell = chartCell;
			}

			if (chartCell.getRow() > leftBottomCell.getRow())
			{
				leftBottomCell = chartCell;
			}
		}

		// Single column with no gap in rows: cells in column 1 at rows 1, 2 and 3 give a span of 3
		// - 1 + 1 = 3, equal to the count, so the range runs from the smallest-row cell to the
		// largest-row cell.
		if (leftUpperCell.getColumn() == rightBottomCell.getColumn() && leftBottomCell.getRow() - rightUpperCell.getRow() + 1 == cells.size())
		{
			return StringUtil.concat(QuoteSheetName(rightUpperCell.getChart().getName()), "!", ToAbsoluteReference(rightUpperCell.getFormula().toString()), ":", ToAbsoluteReference(leftBottomCell.getFormula().toString()));
		}

		// Single row with no gap in columns, the same test applied to the column span, so the
		// range runs from the smallest-column cell to the largest-column cell.
		if (rightUpperCell.getRow() == leftBottomCell.getRow() && rightBottomCell.getColumn() - leftUpperCell.getColumn() + 1 == cells.size())
		{
			return StringUtil.concat(QuoteSheetName(leftUpperCell.getChart().getName()), "!", ToAbsoluteReference(leftUpperCell.getFormula().toString()), ":", ToAbsoluteReference(rightBottomCell.getFormula().toString()));
		}

		String result = "";
		// When neither shape applies, a list that steps one row or one column at a time becomes a
		// range from the first added cell to the last; otherwise every cell is written out
		// separately.
		if (isContiguous())
		{
			if (cells.size() != 0)
			{
				if (cells.size() == 1)
				{
					ChartCell cell = cells.get_Item(0);
					result = StringUtil.concat(QuoteSheetName(cell.getChart().getName()), "!", ToAbsoluteReference(cell.getFormula().toString()));
				}
				else
				{
					ChartCell firstCell = cells.get_Item(0);
					ChartCell lastCell = cells.get_Item(cells.size() - 1);

					result = StringUtil.concat(QuoteSheetName(firstCell.getChart().getName()), "!", ToAbsoluteReference(firstCell.getFormula().toString()), ":", ToAbsoluteReference(lastCell.getFormula().toString()));
				}
			}
		}
		else
		{
			for (int i = 0; i < cells.size(); i++)
			{
				ChartCell chartCell = cells.get_Item(i);
				result = StringUtil.append(result, StringUtil.concat(QuoteSheetName(chartCell.getChart().getName()), "!", ToAbsoluteReference(chartCell.getFormula().toString())));

				// The separator goes only between entries, so nothing trails the last one.
				if (cells.size() > 1 && i < (cells.size() - 1))
				{
					// The separator comes from the current culture's number format, so the same
					// cells can give different text under different cultures.
					result = StringUtil.append(result, CultureProvider.getCurrent().getNumberFormat().getListSeparator());
				}
			}
		}

		return result;
	}

	/**
	 * Gets concatenated values from cells.
	 */
	public final String getConcatenatedValuesFromCells()
	{
		// Each text is followed by a space, and the final character is then removed, so the texts
		// "a" and "b" give "a b"; an empty collection gives "".
		String s = "";

		for(Cell cell : this)
		{
			s = StringUtil.append(s, StringUtil.appendChar(((ChartCell) cell).getText(), ' '));
		}

		if (!"".equals(s))
		{
			s = StringUtil.remove(s, s.length() - 1);
		}

		return s;
	}


	/**
	 * Cells in the order they were added; this order drives enumeration, getCell indexes and the
	 * first and last cells of a range.
	 */
	private final ItemList<ChartCell> cells;

	/**
	 * Formula text to the cells added under it; it must stay in step with cells because addCell
	 * uses it to find earlier entries to replace.
	 */
	private final Dictionary<String, ItemList<ChartCell>> cellsByName;

	/**
	 * Gets the cell by its index.
	 *
	 * @param index The index of the cell to retrieve.
	 */
	@Override
	public final Cell getCell(int index)
	{
		return cells.get_Item(index);
	}

	/**
	 * Adds the cell to collection.
	 *
	 * @param cell The cell adding to collection.
	 * @exception NullArgumentException In case of a property exception <paramref name="cell"/> = <c>null</c> throws <see cref="NullArgumentException"/> exception.
	 */
	@Override
	public final void addCell(Cell cell)
	{
		if (cell == null)
		{
			throw new NullArgumentException();
		}

		ItemList<ChartCell> itemsWithSameName;

		// The formula text is the key, so two cell objects with the same formula count as the same
		// position.
		String name = ((ChartCell) cell).getFormula();
		if (!cellsByName.containsKey(name))
		{
			cellsByName.addItem(name, new ItemList<ChartCell>());
		}

		itemsWithSameName = cellsByName.get_Item(name);

		// Each earlier cell with this formula is found in the list, searching past the previous
		// hit, and overwritten with the new cell. Adding X1 and then X2 under "A1" leaves cells as
		// [X2, X2] and the name list as [X2, X2].
		int index = -1;
		for (int i = 0; i < itemsWithSameName.size(); ++i)
		{
			index = cells.indexOf(itemsWithSameName.get_Item(i), index + 1);
			if (index != -1)
			{
				cells.set_Item(index, (ChartCell) cell);
			}

			itemsWithSameName.set_Item(i, (ChartCell) cell);
		}

		cells.addItem((ChartCell) cell);
		itemsWithSameName.addItem((ChartCell) cell);
	}

	/**
	 * Gets the number of elements contained in the collection.
	 *
	 * @value The number of elements contained in the  object.
	 */
	@Override
	public final int getCount()
	{
		return cells.size();
	}

	@Override
	public final ItemEnumerator<Cell> getEnumerator()
	{
		return new CellListEnumerator(cells);
	}

	/**
	 * Adds cells range to collection.
	 *
	 * @param cellsRange The cells range.
	 */
	final void addCells(ElementList<ChartCell> cellsRange)
	{
		// Unlike addCell, the batch is appended as given and indexed by formula without replacing
		// earlier cells that share a formula.
		cells.addRange(cellsRange);

		Iterator it = cellsRange.getEnumerator();
		try
		{
			while(it.hasNext())
			{
				ChartCell cell = (ChartCell)it.next();

				String name = cell.getFormula();
				if (!cellsByName.containsKey(name))
				{
					cellsByName.addItem(name, new ItemList<ChartCell>());
				}

				cellsByName.get_Item(name).addItem(cell);
			}
		}
		finally
		{
			// The iterator is disposed in finally, so this also happens when a cast or lookup
			// throws.
			if (BitOps.isInstanceOf(it, com.belvovio.comparison.internal.shapes.runtime.core.Disposable.class))
			{
				((Disposable)it).dispose();
			}
		}
	}

	/**
	 * Gets the address of the sheet cells.
	 *
	 * @value The address of the sheet cells.
	 */
	final String getSheetRangeAddress()
	{
		if (cells.size() == 0)
		{
			return "";
		}

		if (cells.size() == 1)
		{
			ChartCell cell = cells.get_Item(0);
			// Unlike getCellsAddress, the sheet name here is used without quoting.
			return StringUtil.concat(cell.getChart().getName(), "!", ToAbsoluteReference(cell.getFormula().toString()));
		}

		String sheetName = cells.get_Item(0).getChart().getName();

		// Every cell must be on the sheet of the first, compared ignoring case; otherwise
		// ArgumentValueException is thrown before any text is built.
		for (int i = 1, size = cells.size(); i < size; ++i)
		{
			if (!StringUtil.equalsIgnoreCase(sheetName, cells.get_Item(i).getChart().getName()))
			{
				throw new ArgumentValueException("Cells must be on the same worksheet");
			}
		}

		ChartCell leftUpperCell = cells.get_Item(0);
		ChartCell rightBottomCell = cells.get_Item(0);
		ChartCell rightUpperCell = cells.get_Item(0);
		ChartCell leftBottomCell = cells.get_Item(0);
		for (int i = 0; i < cells.size(); ++i)
		{
			com.belvovio.comparison.internal.shapes.ChartCell chartCell = cells.get_Item(i);
			if (chartCell.getColumn() < leftUpperCell.getColumn())
			{
				leftUpperCell = chartCell;
			}

			if (chartCell.getColumn() > rightBottomCell.getColumn())
			{
				rightBottomCell = chartCell;
			}

			if (chartCell.getRow() < rightUpperCell.getRow())
			{
				rightUpperCell = chartCell;
			}

			if (chartCell.getRow() > leftBottomCell.getRow())
			{
				leftBottomCell = chartCell;
			}
		}

		String result = StringUtil.concat(sheetName, "!");

		// A formula is split at its first digit: the part before is taken as column letters and
		// the part from it onward as row digits.
		char[] specialCharacters = new char[] {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
		int index = StringUtil.indexOfAny(leftUpperCell.getFormula(), specialCharacters);
		String leftColumn = StringUtil.substring(leftUpperCell.getFormula(), 0, index);
		// Column letters come from the smallest- and largest-column cells and row digits from the
		// smallest- and largest-row cells. With those being B3, D4, C2 and B5 the result is
		// "Sheet!$B$2:$D$5".
		result = StringUtil.append(result, StringUtil.concat("$", leftColumn));

		index = StringUtil.indexOfAny(rightUpperCell.getFormula(), specialCharacters);
		String upperRow = StringUtil.substring(rightUpperCell.getFormula(), index);
		result = StringUtil.append(result, StringUtil.concat("$", upperRow));

		index = StringUtil.indexOfAny(rightBottomCell.getFormula(), specialCharacters);
		String rightColumn = StringUtil.substring(rightBottomCell.getFormula(), 0, index);
		result = StringUtil.append(result, StringUtil.concat(":", "$", rightColumn));

		index = StringUtil.indexOfAny(leftBottomCell.getFormula(), specialCharacters);
		String bottomRow = StringUtil.substring(leftBottomCell.getFormula(), index);
		result = StringUtil.append(result, StringUtil.concat("$", bottomRow));

		return result;
	}

	static String ToAbsoluteReference(String relative)
	{
		// A "$" is inserted before the first character that isSpecialChar accepts, then another
		// "$" is prepended, so each reference gets two markers at most.
		String result = StringUtil.normalize(relative);
		for (int i = 0; i < result.length(); i++)
		{
			if (com.belvovio.comparison.internal.shapes.runtime.core.BulletCharMapper.isSpecialChar(relative.charAt(i)))
			{
				result = StringUtil.insertAt(result, i, "$");
				break;
			}
		}

		result = StringUtil.insertAt(result, 0, "$");
		return result;
	}

	/**
	 * The owner returned by getParent; it is set once and never changed here.
	 */
	private ParentNode parent;

	/**
	 * Initializes a new instance of the <see cref="CategoryRange"/> class.
	 */
	CategoryRange(ParentNode parent)
	{
		this.parent = parent;		
		this.cells = new ItemList<ChartCell>();
		this.cellsByName = new Dictionary<String, ItemList<ChartCell>>();
	}

	/**
	 * Parent object of current cell group.
	 *
	 * @value The parent.
	 */
	@Override
	public final ParentNode getParent()
	{
		return this.parent;
	}

	/**
	 * Check if cells are contiguous.
	 *
	 */
	private boolean isContiguous()
	{
		// -1 and null mean no previous cell yet, which lets the first cell pass.
		int prevColumn = -1;
		int prevRow = -1;
		String prevSheet = null;
		for (int i = 0; i < cells.size(); i++)
		{
			ChartCell cell = cells.get_Item(i);
			// The first cell always passes. Each later cell must be on the same sheet
			// (case-insensitive) and exactly one column past in the same row or one row past in
			// the same column as the previous cell.
			// A1,A2,A3 passes and A1,A3 fails, and an empty list counts as contiguous.
			if (!(prevColumn == -1 && prevSheet == null) && !(prevRow == -1 && prevSheet == null) &&

				!(cell.getColumn() - prevColumn == 1 && cell.getRow() == prevRow && StringUtil.equalsIgnoreCase(prevSheet, cell.getChart().getName())) &&
				!(cell.getRow() - prevRow == 1 && cell.getColumn() == prevColumn && StringUtil.equalsIgnoreCase(prevSheet, cell.getChart().getName())))
			{
				return false;
			}

			prevColumn = cell.getColumn();
			prevRow = cell.getRow();
			prevSheet = cell.getChart().getName();
		}

		return true;
	}

	/**
	 * Add quotes around sheet name if it contains special symbols.
	 *
	 * @param workbookName Name of the sheet.
	 */
	private String QuoteSheetName(String workbookName)
	{
		// Word characters and dots are stripped out; if anything remains the name is wrapped in
		// single quotes, so "Sheet1" stays as it is and "My Sheet" becomes "'My Sheet'".
		if (RegexHelper.replaceAll(workbookName, "[\\w.]", "").length() > 0)
		{
			return StringUtil.concat("'", workbookName, "'");
		}

		return workbookName;
	}

	@Override
	public ItemIterator toEnumerable() {
		// Both toEnumerable and iterator return a new enumerator over the ordered cell list, so a
		// for-each loop visits cells in the order they were added.
		return this.getEnumerator();
	}

	@Override
	public Iterator<Cell> iterator() {
		return this.getEnumerator();
	}
}
