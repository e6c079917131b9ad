package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.utils.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

public class BaselineCollection extends AttributeCollectionBase
{

	// The resource.
	private final Resource resource;

	private final List<Baseline> baselines;

	/**
	 * Initializes a new instance of the {@link BaselineCollection} class.
	 * 
	 * @param resource
	 *            The resource.
	 */
	BaselineCollection(Resource resource)
	{

		this.resource = resource;
		this.baselines = new List<Baseline>();
	}

	/**
	 * Gets the baseline at the specified index.
	 * 
	 * @param index
	 *            The index.
	 * @return The baseline indicated by the index.
	 */
	@Override
	public Baseline get(int index)
	{

		return this.baselines.elementAt(index);
	}

	/**
	 * Gets the baseline at the specified index.
	 * 
	 * @param index
	 *            The index.
	 * @return The baseline indicated by the index.
	 */
	final Baseline getBaseline(int index)
	{

		return this.get(index);
	}

	// <summary>
	// Find a baseline in the colleciton by it's number.
	// </summary>
	final Baseline findByNumber(int baselineNumber)
	{
		if (this.baselines.size() == 0)
			return null;

		Iterator<Baseline> iter = null;
		Baseline b = null;
		try
		{
			iter = this.baselines.iterator();
			while (iter.hasNext())
			{
				b = iter.next();

				if (b.getBaselineNumber() == baselineNumber)
					return b;
			}
			return null;
		}
		finally
		{
			if (IteratorUtils.isInstanceOf(iter, CloseableIterator.class))
				((CloseableIterator) iter).close();
		}
	}

	@Override
	public final boolean remove(Object item)
	{

		return this.baselines.removeItem((Baseline) item);
	}

	@Override
	public Baseline remove(int index)
	{

		Baseline value = this.get(index);
		this.baselines.remove((int) index);
		return value;
	}

	/**
	 * Returns the number of baselines in the collection.
	 * 
	 * @return The number of items in the collection.
	 */
	@Override
	public final int size()
	{

		return this.baselines.size();
	}

	@Override
	public void sort(Comparator comparator)
	{

		super.sort(comparator);

	}

	@Override
	Object getItem(int i)
	{

		return this.getBaseline(i);

	}

}
