package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.core.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.core.io.BinaryReader;

import java.util.Iterator;

/**
 * Provides access to chart category.
 * 
 */
public class ChartCategoryContext implements CategoryHost, ParentNode
{
	/**
	 * Provides access to category associated workbook internal structure.
	 *
	 * @return Category collection relevant to chart data.
	 */
	@Override
	public Workbook getCategoryCollection()
	{
		// The writer is created on first access. serialize reads the field directly, so load or
		// this getter must run before it.
		if (categoryCollection == null)
		{
			categoryCollection = new XlsxWorkbookWriter(this);
		}

		return categoryCollection;
	}

	/**
	 * Provides access to series data source table.
	 *
	 * @return The value table relevant to chart data.
	 */
	@Override
	public SeriesList getValueTable()
	{
		return valueTable;
	}

	/**
	 * Gets axis collection.
	 *
	 * @value The axis group.
	 */
	@Override
	public AxisCollection getAxisTable()
	{
		return axisTable;
	}

	/**
	 * Provides access to primary category data source.
	 *
	 * @return The category collection relevant to chart data.
	 */
	@Override
	public CategoryList getPrimaryCategories()
	{
		return primaryCategories;
	}

	private boolean useSecondaryCategories;

	/**
	 * Gets if secondary categories are used.
	 *
	 * @value true if use secondary categories; otherwise, false.
	 */
	@Override
	public boolean getUseSecondaryCategories()
	{
		return useSecondaryCategories;
	}

	/**
	 * Sets if secondary categories are used.
	 *
	 * @param value true if use secondary categories; otherwise, false.
	 */
	@Override
	public void setUseSecondaryCategories(boolean value)
	{
		useSecondaryCategories = value;
	}

	/**
	 * Provides access to secondary category data source.
	 *
	 * @return The category collection relevant to chart data.
	 */
	@Override
	public CategoryList getSecondaryCategories()
	{
		// The secondary list always exists, but it is hidden unless the flag is set.
		if (!useSecondaryCategories)
		{
			return null;
		}

		return secondaryCategories;
	}

	private Chart workbook;

	BinaryReader serialize()
	{
		BinaryReader rDoc = new BinaryReader();
		this.categoryCollection.writePackage(rDoc);
		// The stream is rewound so callers read the package from the start.
		rDoc.setPosition(0L);

		return rDoc;
	}

	private final ChartSeriesCollection2 valueTable;

	private final AxisTable axisTable;

	private final ChartCategoryList primaryCategories;

	private final ChartCategoryList secondaryCategories;

	XlsxWorkbookWriter categoryCollection;

	/**
	 * Initializes a new instance of the <see cref="ChartCategoryContext"/> class.
	 */
	ChartCategoryContext(Chart workbook)
	{
		this.workbook = workbook;

		this.primaryCategories = new ChartCategoryList(this);
		this.secondaryCategories = new ChartCategoryList(this);
		this.valueTable = new ChartSeriesCollection2(this);
		this.axisTable = new AxisTable(this);
	}

	/**
	 * This returns true only when raw is non-null and every name passes isValidFormula. In every
	 * other case, including a RuntimeException, categoryCollection is replaced by a fresh empty
	 * writer, so it is never left null or partly loaded.
	 */
	boolean load(BinaryReader raw, ItemList<String> names)
	{
		try
		{
			boolean parsed = false;
			if (raw != null)
			{
				this.categoryCollection = new XlsxWorkbookWriter(this, raw);

				parsed = true;

				// names must be non-null whenever raw is. An empty names list counts as parsed.
				Iterator<String> it = names.enumerate();
				try
				{
					while (it.hasNext())
					{
						String name = it.next();
						if (!this.categoryCollection.isValidFormula(name))
						{
							parsed = false;
							break;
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

			if (!parsed || raw == null)
			{
				this.categoryCollection = new XlsxWorkbookWriter(this);
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (java.lang.RuntimeException excp)
		{
			ChecksumFormat.logException(excp);

			this.categoryCollection = new XlsxWorkbookWriter(this);
			return false;
		}
	}

	/**
	 * Parent object of current CategoryContext.
	 *
	 * @value The parent.
	 */
	@Override
	public ParentNode getParent()
	{
		return this.workbook;
	}

	boolean active;

	final boolean isActive()
	{
		return active;
	}

	final void setActive(boolean value)
	{
		active = value;
	}

	/**
	 * Active by default.
	 */
	{
		// This instance initializer runs before the constructor body, so every context starts
		// active.
		active = true;
	}
}
