/*
 * Gathers result items from source pairs by passing each pair's first and second to one
 * ResultSelector, which adds them to a shared list. collect computes once, while recompute stores
 * the list for getResults. Any exception discards the partial results and yields the static empty
 * list.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class ResultCollector extends CachedComputation
{
	private Iterable<ResultSource> sources;
	/**
	 * This one list is handed out by every collector that has no results, so any change to it
	 * would show in all of them.
	 */
	private static Collection<ResultItem> emptyResult = new ArrayList<ResultItem>();
	private Collection<ResultItem> result = emptyResult;

	public ResultCollector(Iterable<ResultSource> sources)
	{
		this.sources = sources;
	}

	public static Collection<ResultItem> collect(Iterable<ResultSource> sources)
	{
		return new ResultCollector(sources).computeResults();
	}

	@Override
	protected final void recompute()
	{
		this.result = computeResults();
	}

	public final Collection<ResultItem> getResults()
	{
		return this.result;
	}

	private Collection<ResultItem> computeResults()
	{
		try
		{
			ArrayList<ResultItem> knownRuns = new ArrayList<ResultItem>();

			ResultSelector selector = new ResultSelector();
			for (Iterator<ResultSource> iter = sources.iterator(); iter.hasNext();)
			{
				ResultSource source = iter.next();
				selector.collectInto(knownRuns, source.getFirst(), source.getSecond());
			}

			return knownRuns;
		}
		catch (Exception	e)
		{
			return emptyResult;
		}
	}
}
