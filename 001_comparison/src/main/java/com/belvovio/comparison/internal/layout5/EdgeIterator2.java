/*
 * Steps through a segment iterator and, after each step, holds three values taken from the current
 * segment: a span that the calendar rule computes from its end and start points, its amount, and
 * its end point. Each successful call to isEmpty replaces all three values, and the getters return
 * copies of whatever the last step stored.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.diagnostics.Debug;

import java.util.Iterator;

/** Iterator over segments exposing each segment's span, end point and amount. */
final class EdgeIterator2
        implements ValueRange
{
	private final Iterator<Segment> source;
	private final CalendarRule context;

	private Bound first = new Bound();
	private DateTime second = new DateTime();
	private Bound third = new Bound();

	public EdgeIterator2(
		CalendarRule context,
		Iterator<Segment> source)
	{
		if (context == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		if (source == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}

		this.context = context;
		this.source = source;
	}

	@Override
	public final Bound getLowerBound()
	{
		return first.copy();
	}

	private void setFirst(Bound bound)
	{
		first = bound.copy();
	}

	@Override
	public final DateTime getDelta()
	{
		return second.copy();
	}

	private void setSecond(DateTime point)
	{
		second = point.copy();
	}

	@Override
	public final Bound getUpperBound()
	{
		return third.copy();
	}

	private void setThird(Bound bound)
	{
		third = bound.copy();
	}

	@Override
	public final boolean isEmpty()
	{
		// When the source is exhausted, this returns false and leaves the last stored values as
		// they were.
		if (!source.hasNext())
		{
			return false;
		}

		Segment segment = source.next();
		Debug.assertTrue(segment != null);

		// The rule receives the end point first and the start point second.
		setFirst(context.computeSpan(segment.getEndPoint().copy(), segment.getStartPoint().copy()).copy());
		setThird(segment.getAmount().copy());
		setSecond(segment.getEndPoint().copy());
		return true;
	}
}
