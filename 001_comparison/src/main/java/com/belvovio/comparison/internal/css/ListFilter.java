/*
 * Base for filters that collect data points around a starting point. create maps a type number to
 * a concrete filter. Subclasses implement collectItems and use the add helpers, which advance a
 * Cursor, read one of its ids and resolve it through the owner's findPointById. collectOf and
 * firstOrNull let one filter run another type of filter with the same owner and recursive flag.
 */
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;

abstract class ListFilter
{
	private DataModelQuery owner;
	private boolean recursive;

	protected ListFilter(DataModelQuery owner, boolean recursive)
	{
		this.owner = owner;
		this.recursive = recursive;
	}

	public static ListFilter create(DataModelQuery owner, int type, boolean recursive)
	{
		switch (type)
		{
			case 0: return new RootFilter(owner, recursive);
			case 1: return new NextFilter(owner, recursive);
			case 2: return new PrevFilter(owner, recursive);
			case 3: return new PairedNodeCollector(owner, recursive);
			case 4: return new SubtreeFilter(owner, recursive);
			case 5: return new DescendantFilter(owner, recursive);
			case 6: return new SiblingFinder(owner, recursive);
			case 7: return new AllFilter(owner, recursive);
			case 8: return new ChildNodeFinder(owner, recursive);
			case 9: return new LastFilter(owner, recursive);
			case 10: return new PrecedingSiblingSelector(owner, recursive);
			case 11: return new FirstFilter(owner, recursive);
			case 12: return new ContentFilter(owner, recursive);
			// Unknown type numbers get the same AllFilter as type 7.
			default: return new AllFilter(owner, recursive);
		}
	}

	public abstract ArrayList<DataPoint> collectItems(DataPoint start);

	protected final void addPrimary(ArrayList<DataPoint> result, Cursor rec)
	{
		rec.advance();
		result.add(owner.findPointById(rec.getPrimaryId()));
	}

	protected final void addConditional(ArrayList<DataPoint> result, Cursor rec, boolean checkRecursive)
	{
		// The advance happens before the recursive check, so the cursor moves even when nothing is
		// added.
		rec.advance();
		// On a recursive filter with checkRecursive set, nothing is added.
		if (checkRecursive && recursive)
			return;

		result.add(owner.findPointById(rec.getConditionalId()));
	}

	protected final void addTertiary(ArrayList<DataPoint> result, Cursor rec)
	{
		rec.advance();
		result.add(owner.findPointById(rec.getTertiaryId()));
	}

	protected final void addQuaternary(ArrayList<DataPoint> result, Cursor rec)
	{
		rec.advance();
		result.add(owner.findPointById(rec.getQuaternaryId()));
	}

	protected final DataPoint firstOrNull(DataPoint item)
	{
		// Type 8 builds a ChildNodeFinder, so this returns the first point it collects for item,
		// or null when it finds none.
		ArrayList<DataPoint> children = collectOf(8, item);
		children.size();

		if (children.size() == 0)
			return null;

		return children.get(0);
	}

	protected final ArrayList<DataPoint> collectOf(int type, DataPoint item)
	{
		// The new filter shares this filter's owner and recursive flag.
		ListFilter finder = create(owner, type, recursive);
		return finder.collectItems(item);
	}

	protected final DataModelQuery getOwner()
	{
		return owner;
	}

	protected final boolean isRecursive()
	{
		return recursive;
	}
}
