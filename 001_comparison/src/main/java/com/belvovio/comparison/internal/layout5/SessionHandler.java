/*
 * Segment list that sets the start of each added segment from an integer value of its session
 * element before passing the segment to the base list.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;

final class SessionHandler extends SegmentList
{
	private ComparisonElement session;

	SessionHandler(ComparisonElement element, ItemAccess<Segment> items)
	{
		super(items);
		setSession(element);
	}

	@Override
	void addItem4(Segment segment, boolean flag)
	{
		// A null segment throws before the session is read.
		if (segment == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
		// The start is read from the session at the moment each segment is added.
		segment.setStart((Integer) session.getValue(Integer.class, TypeTags.integerTag0.getKey()));
		super.addItem4(segment, flag);
	}

	private void setSession(ComparisonElement element)
	{
		// A null element is rejected in the constructor, so session is non-null once construction
		// succeeds.
		if (element == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		session = element;
	}
}
