/*
 * Presents the option children of a form element as ItemElement wrappers. Iteration walks the
 * source element list and asks the collection for each element's wrapper. The collection creates a
 * wrapper the first time it sees an element and caches it per element, so repeated passes return
 * the same wrapper objects. The cache lives as long as the collection.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.OptionElement;
import com.belvovio.comparison.internal.core.markup.html.collections.ElementList;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.dom.XmlElement2;

import java.util.Iterator;

public class ChildCollection implements ItemCollection<ItemElement>
{
	private ElementList source;
	private HtmlElement owner;
	private ItemMap<HtmlElement, ItemElement> elementCache = new ItemMap();

	public ChildCollection(HtmlElement owner, ElementList source)
	{
		this.owner = owner;
		this.source = source;
	}

	public GenericEnumerator<ItemElement> getGenericEnumerator()
	{
		return new ChildIterator(this);
	}

	private ItemElement getOrCreateChild(HtmlElement element)
	{
		// Every element from the source is cast to OptionElement, so the source list must hold
		// only options or this throws ClassCastException.
		if (!elementCache.containsKey(element))
			elementCache.addItem(element, new ItemElement((OptionElement)element));
		return elementCache.get_Item(element);
	}

	public Enumerator getEnumerator()
	{
		return getGenericEnumerator();
	}

	public Iterator iterator()
	{
		return getGenericEnumerator();
	}

	/**
	 * Thin adapter over the source enumerator: hasNext, reset and dispose go straight through, and
	 * only next is changed to return the cached wrapper.
	 */
	private static class ChildIterator implements GenericEnumerator
	{
		private ChildCollection owner;
		private GenericEnumerator<XmlElement2> iterator;

		public ChildIterator(ChildCollection owner)
		{
			this.owner = owner;
			this.iterator = owner.source.getGenericEnumerator();
		}

		public void dispose()
		{
			this.iterator.dispose();
		}

		public boolean hasNext()
		{
			return this.iterator.hasNext();
		}

		public void reset()
		{
			this.iterator.reset();
		}

		public ItemElement nextChild()
		{
			return this.owner.getOrCreateChild((HtmlElement)this.iterator.next());
		}

		public void remove()
		{
			// Removing through the iterator is not supported.
			throw new UnsupportedOperationException();
		}

		public Object next()
		{
			return nextChild();
		}
	}
}
