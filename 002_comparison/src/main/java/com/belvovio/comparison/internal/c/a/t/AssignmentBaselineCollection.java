package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.libs.formats.project.private_.runtime.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

/** 
 Collection of the baselines of a resource assignment.
*/
public class AssignmentBaselineCollection extends AttributeCollectionBase
{
	private final ResourceAssignment assignment;
	private final List<AssignmentBaseline> baselines;

	AssignmentBaselineCollection(ResourceAssignment assignment)
	{
		this.assignment = assignment;
		baselines = new List<AssignmentBaseline>();
	}

	/** 
	 Returns a baseline with a given number.
	 If there is no baseline with the given identifier in the collection method returns null.
	 
	 @param baselineNumber Baseline number.
	 @return An assignment baseline instance.
	*/
	final AssignmentBaseline getBaselineByNumber(int baselineNumber)
	{
		Iterator<AssignmentBaseline> iterator = baselines.iterator();
		try
		{
			while (iterator.hasNext())
			{
				AssignmentBaseline t = iterator.next();
				if (t.getBaselineNumber() == baselineNumber)
				{
					return t;
				}
			}
		}
		finally
		{
			if (IteratorUtils.is(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).dispose();
			}
		}

		return null;
	}

	/** 
	 Returns baseline at a given index.
	 
	 @param index Baseline index.
	 @return Baseline at the given index.
	*/
	@Override
	public AssignmentBaseline get(int index)
	{
		AssignmentBaseline result = baselines.getItem(index);
		return result;
	}
	AssignmentBaseline getBaselineAt(int index)
	{
		return get(index);
	}
	/** 
	 Removes selected baseline from the collection.
	 
	 @param item Baseline to remove from the collection.
	 @return  true if the baseline was successfully deleted.
	*/
	@Override
	public boolean remove(Object item)
	{
		return baselines.removeItem((AssignmentBaseline) item);
	}

	@Override
	public AssignmentBaseline remove(int index)
	{
		AssignmentBaseline t = get(index);
		baselines.remove(index);
		return t;
	}

	/** 
	 Removes a resource assignment baseline with the given identifier.
	 
	 @param baselineNumber Baseline number.
	*/
	final void removeBaselineByNumber(int baselineNumber)
	{
		for (int i = 0; i < baselines.size(); i++)
		{
			if (baselines.getItem(i).getBaselineNumber() == baselineNumber)
			{
				baselines.removeAt(i);
				return;
			}
		}
	}

	/** 
	 Count of baselines in the collection.
	*/
	@Override
	public final int size()
	{
		return baselines.size();
	}

	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}

	@Override
	Object getAt(int index)
	{
		return getBaselineAt(index);
	}
}
