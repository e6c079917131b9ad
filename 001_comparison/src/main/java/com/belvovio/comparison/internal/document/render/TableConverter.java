/*
 * Converts a slice of a Context's frames into a ListContainer. The frames inside the IndexRange
 * are split into groups, and each group becomes one paragraph through the factory's page-list
 * converter, in group order.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.agileencryption.ListContainer;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

class TableConverter implements ElementConverter
{
	private final Context source;
	private final ShapeFactory factory;
	private final IndexRange range;

	public TableConverter(Context source, ShapeFactory factory, IndexRange range)
	{
		this.source = source;
		this.factory = factory;
		this.range = range;
	}

	public final IndexRange getRange()
	{
		return range;
	}

	public ListContainer buildTableModel()
	{
		ListContainer result = new ListContainer(source.getContext());
		result.setRunStyle(source.getRunStyle());
		result.setTransform(source.getLayoutTransform());
		List<Frame> frames = new List<Frame>(source);
		List<IGenericEnumerable<Frame>> splitted = new List<IGenericEnumerable<Frame>>();
		List<Frame> last = null;

		// a level-1 frame starts a new group
		for(int i = getRange().getStart(); i <  frames.size() && i - getRange().getStart() < getRange().getCount(); i++)
		{
			Frame item = frames.get(i);
			// The level is read as its low byte, unsigned. The first frame in range always opens a
			// group, so levels 2, 1, 3, 1 give the groups [2], [1, 3] and [1]. The loop condition
			// subtracts start instead of adding count, so an open-ended count of Integer.MAX_VALUE
			// cannot overflow.
			if ((item.getLevel() & 0xFF) == 1 || last == null)
			{
				splitted.addItem(last = new List<Frame>());
			}

			last.addItem(item);
		}

		for(IGenericEnumerable<Frame> items : splitted)
		{
			ElementConverter converter = this.factory.createPageList(source, items);
			((IGenericList) result.getParagraphs()).addItem(converter.convert());
		}

		return result;
	}

	@Override
	public Object convert()
	{
		return buildTableModel();
	}
}
