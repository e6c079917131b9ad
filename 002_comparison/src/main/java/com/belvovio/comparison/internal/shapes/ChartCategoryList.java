package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.core.ArgumentValueException;
import com.belvovio.comparison.internal.shapes.runtime.core.Check;
import com.belvovio.comparison.internal.shapes.runtime.core.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.core.LicenseException;

import java.util.Iterator;

/**
 * Contains the collection of category.
 * 
 */
public class ChartCategoryList implements CategoryList, ParentNode
{
	/**
	 * Gets the category by its index.
	 *
	 * @param index The category index.
	 * @return The category with specified index
	 */
	@Override
	public final Category getCategory(int index)
	{
		return categories.get_Item(index);
	}

	private boolean useCells;

	/**
	 * Gets if categories use cells for referencing data.
	 *
	 * @value true if use; otherwise, false.
	 */
	@Override
	public final boolean getUseCells()
	{
		return useCells;
	}

	/**
	 * Sets if categories use cells for referencing data.
	 *
	 * @param value if true use; otherwise dont use
	 */
	@Override
	public final void setUseCells(boolean value)
	{
		useCells = value;
	}

	private final DirtyTrackingList<Category> categories;

	private final Dictionary<String, ChartCategory> categoryByName;

	/**
	 * Gets the grouping level count.
	 *
	 * @value The grouping level count.
	 */
	@Override
	public final int getGroupingLevelCount()
	{
		// The result is the largest max level index plus one. A category with cells at levels 0..2
		// has max index 2, giving 3. An empty list or literal-only categories give 1.
		int maxChildLevelCount = 0;
		
		Iterator<Category> it = categories.enumerate();
		try
		{
			while (it.hasNext())
			{
				ChartCategory category = (ChartCategory) it.next();

				int levelCount = 0;
				if (category.getChildCells() != null)
				{
					levelCount = ((CategoryCells)category.getChildCells()).getMaxLevelIndex();
				}
	
				if (maxChildLevelCount < levelCount)
				{
					maxChildLevelCount = levelCount;
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable, and this runs even if the
			// loop throws.
			if (BitOps.isInstanceOf(it, Disposable.class))
			{
				((Disposable)it).dispose();
			}
		}

		return maxChildLevelCount + 1;
	}

	private final FormatCodeHolder pool;

	/**
	 * Adds category. Works when category associated with cell.
	 *
	 * @param cell The cell which will be used as data source for current category.
	 * @return The added category.
	 */
	@Override
	public final Category addCategory(Cell cell)
	{
		if (useCells)
		{
			ChartCategory category = null;
			String name = ((ChartCell) cell).getFormula();
			// Categories are keyed by the cell's formula. A cell whose formula is already
			// registered reuses that category and replaces its level-0 cell instead of adding
			// another category.
			if (categoryByName.containsKey(name))
			{
				category = categoryByName.get_Item(name);
			}
			else
			{
				category = new ChartCategory(this);
				categories.addItem(category);

				registerName(category);
			}

			category.setCell(cell);
			return category;
		}
		else
		{
			throw new LicenseException("For using worksheet set UseCells property to true.");
		}
	}

	/**
	 * Adds the category with literal string.
	 *
	 * @param value The string value which used for category.
	 * @return The added category.
	 */
	@Override
	public final Category addLiteralCategory(Object value)
	{
		// The category is created before the mode check, but it is added to the list only at the
		// end, after its cell or literal is set.
		ChartCategory category = new ChartCategory(this);

		if (useCells)
		{
			// In cell mode the value is written into the next cell reference handed out by the
			// workbook writer. getCategoryCollection creates that writer on first use.
			ChartCell cell = ((XlsxWorkbookWriter) owner.getCategoryCollection()).nextCellReference();
			cell.setValue(value);
			category.setCell(cell);

			registerName(category);
		}
		else
		{
			category.setAsLiteral(value);
		}

		categories.addItem(category);
		return category;
	}

	/**
	 * Removes all categories from collection.
	 */
	@Override
	public final void clear()
	{
		synchronized (categories)
		{
			// The categories are copied first because category.remove() deletes each one from this
			// list while the loop runs.
			Category[] tmp = (Category[]) categories.toArray(new Category[0]);
			for (Category category : tmp)
			{
				unregisterName(category);
				category.remove();
			}

			// Every category must have left the list by this point; otherwise the assertion fails.
			Check.Asserts.assertState(categories.size() == 0);
		}
	}

	/**
	 * Returns an enumerator that iterates through the collection.
	 *
	 * @return A CategoryList enumerator that can be used to iterate through the collection.
	 */
	@Override
	public final ItemEnumerator<Category> getEnumerator()
	{
		return categories.enumerate();
	}

	/**
	 * Gets the number of elements contained in the collection.
	 *
	 * @value The number of elements contained in the  object.
	 */
	@Override
	public final int size()
	{
		return categories.size();
	}

	@Override
	public final boolean isSynchronized()
	{
		// This reports false even though remove() locks on getSyncRoot, which is this list.
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	final FormatCodeHolder getPool()
	{
		return pool;
	}

	/**
	 * Initializes a new instance of the <see cref="ChartCategoryList"/> class.
	 */
	ChartCategoryList(ChartCategoryContext parent)
	{		
		this.categories = new DirtyTrackingList<Category>(parent);
		this.categoryByName = new Dictionary<String, ChartCategory>();
		this.pool = new FormatCodeHolder();
		this.owner = parent;

		// New lists start in cell mode.
		useCells = true;
	}

	private final ChartCategoryContext owner;

	final void removeCategory(ChartCategory category)
	{
		unregisterName(category);
		// The name is unregistered before the removal is attempted. A category that is not in the
		// list throws ArgumentValueException.
		if (!categories.removeItem(category))
		{
			throw new ArgumentValueException("The value parameter was not found in the collection.");
		}
	}

	final String getAddress()
	{
		// Level-0 cells of all categories are collected first, then each higher level in turn.
		// getCell throws in literal mode, so this method needs cell mode.
		CategoryRange wholeRange = (CategoryRange) owner.getCategoryCollection().getRange("", true);

		Iterator<Category> it = categories.enumerate();
		try
		{
			while (it.hasNext())
			{
				Category category = it.next();
				wholeRange.addCell(category.getCell());
			}
		}
		finally
		{
			if (BitOps.isInstanceOf(it, Disposable.class))
			{
				((Disposable)it).dispose();
			}
		}

		// With one level, the result is getCellsAddress (sheet names quoted, possibly a list).
		// Otherwise it is the bounding box from getSheetRangeAddress, which throws if the cells
		// are on different sheets.
		if (getGroupingLevelCount() == 1)
		{
			return wholeRange.getCellsAddress();
		}

		for (int level = 1; level < getGroupingLevelCount(); level++)
		{
			it = categories.enumerate();
			try
			{
				while (it.hasNext())
				{
					Category category = it.next();
					// getLevel returns null past a category's stored levels, so categories with
					// fewer levels are skipped.
					if (category.getChildCells().getLevel(level) != null)
					{
						wholeRange.addCell(category.getChildCells().getLevel(level));
					}
				}
			}
			finally
			{
				if (BitOps.isInstanceOf(it, Disposable.class))
				{
					((Disposable)it).dispose();
				}
			}
		}

		return wholeRange.getSheetRangeAddress();
	}

	private void unregisterName(Category category)
	{
		// Both name helpers do nothing in literal mode or when level 0 has no cell.
		if (useCells && category.getCell() != null)
		{
			String formula = ((ChartCell) category.getCell()).getFormula();
			categoryByName.removeItemByKey(formula);
		}
	}

	private void registerName(Category category)
	{
		if (useCells && category.getCell() != null)
		{
			String formula = ((ChartCell) category.getCell()).getFormula();
			// The first category registered under a formula keeps it; later ones with the same
			// formula are not recorded.
			if (!categoryByName.containsKey(formula))
			{
				categoryByName.addItem(formula, (ChartCategory)category);
			}
		}
	}

	@Override
	public final ParentNode getParent()
	{
		return this.owner;
	}

	@Override
	public ItemIterator toEnumerable()
	{
		return getEnumerator();
	}

	@Override
	public Iterator<Category> iterator() {
		return this.getEnumerator();
	}
}
