/*
 * Presents two iterables as one NodeSequence by handing both, with the element type, to a new
 * ChainedIterator on each enumeration request.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.Enumerator;
import com.belvovio.comparison.internal.layout5.system.generic.GenericEnumerator;
import com.belvovio.comparison.internal.layout5.system.generic.NodeSequence;

import java.util.Iterator;

final class WriteContext<T> implements NodeSequence<T>
{
	private final Iterable<T> first;
	private final Iterable<T> second;
	private Class<T> type;

	public WriteContext(Class<T> type, Iterable<T> firstSource, Iterable<T> secondSource)
	{
		this.type = type;
		first = firstSource;
		second = secondSource;
	}

	@Override
	public final GenericEnumerator<T> getEnumerator()
	{
		return new ChainedIterator<T>(type, first, second);
	}

	@Override
	public Enumerator getBaseEnumerator()
	{
		// All three entry points, including java.util iteration, go through getEnumerator, so each
		// call starts a fresh iterator.
		return getEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getEnumerator();
	}
}
