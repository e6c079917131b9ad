/*
 * Wraps an ItemCollection of SourceDocument behind BaseList's untyped get, add, remove and getRaw,
 * each delegating to a typed method. The constructor that takes items passes them to a new
 * ItemCollection rather than holding the argument. sort always orders by file name with
 * NameComparator.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

public class SourceDocumentList extends BaseList
{
	private final com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<SourceDocument> sources;

	SourceDocumentList()
	{
		this.sources = new com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<SourceDocument>();
	}

	SourceDocumentList(com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<SourceDocument> items)
	{
		this.sources = new com.belvovio.comparison.internal.engine.model.layout.system.collections.ItemCollection<SourceDocument>(items);
	}

	public boolean addSource(SourceDocument source)
	{
		this.sources.addItem(source);
		return true;
	}

	public SourceDocument getSource(int index)
	{
		return this.sources.getItem(index);
	}

	/**
	 * The key is formatted with IntFormatter and compared to each file name in order; the first
	 * equal one is returned, or null. For example, key 7 matches a document whose file name equals
	 * IntFormatter's text for 7.
	 */
	final SourceDocument findSourceByKey(int key)
	{
		String keyText = com.belvovio.comparison.internal.engine.model.layout.system.Defaults.IntFormatter.format(key);
		Iterator<SourceDocument> iterator = this.sources.itemIterator();

		try
		{
			while (iterator.hasNext())
			{
				SourceDocument source = iterator.next();

				if (com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.areEqual(source.getFileName(), keyText))
				{
					return source;
				}
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.isInstance(iterator, com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator) iterator).close();
			}
		}
		return null;
	}

	final SourceDocument getSourceAt(int index)
	{
		return this.getSource(index);
	}

	@Override
	public Iterator<SourceDocument> iterator()
	{
		return this.sources.itemIterator();
	}

	/**
	 * Looks up the document at the index and then removes that object, returning it. A bad index
	 * fails in getItem before anything is removed.
	 */
	public SourceDocument removeSource(int index)
	{
		SourceDocument source = this.sources.getItem(index);
		this.sources.removeItem(source);
		return source;
	}

	@Override
	public int size()
	{
		return this.sources.size();
	}

	@Override
	public void sort(Comparator comparator)
	{
		// The comparator argument is ignored; NameComparator is always used.
		this.sources.sort(new SourceDocument.NameComparator());
	}

	@Override
	Object getRaw(int index)
	{
		return getSourceAt(index);
	}

	@Override
	public Object remove(int i)
	{
		return removeSource(i);
	}

	@Override
	public Object get(int index)
	{
		return getSource(index);
	}

	@Override
	public boolean add(Object item)
	{
		return addSource((SourceDocument) item);
	}
}
