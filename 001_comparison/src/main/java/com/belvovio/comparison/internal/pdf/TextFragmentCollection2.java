package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.EventList;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidIndexException;
import com.belvovio.comparison.internal.c.a.pd.internal.timing.TickCounter;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * Represents a collection of text fragments.
 */
public final class TextFragmentCollection2 implements Iterable<Paragraph>
{
	/**
	 * Total number of text fragments in the collection.
	 * 
	 * @return the size of the collection
	 */
	public int size()
	{
		return fragments.size();
	}
	
	/**
	 * The text fragments.
	 */
	private ItemList<Paragraph> fragments = new ItemList<Paragraph>();
	
	/**
	 * The lock object.
	 */
	private Object lock = new Object();
	
	/**
	 * The change handler.
	 */
	private EventHandler changeHandler;
	
	/**
	 * The change event; its handler forwards to every subscribed handler.
	 */
	final EventList<EventHandler> changeEvent = new EventList<EventHandler>()
	{
		{
			// This runs in the instance initializer of changeEvent, so changeHandler is set once
			// the object is built. It keeps the value because its field has no initializer of its
			// own. With no subscribers, invoking it does nothing.
			changeHandler = new EventHandler()
			{
				@Override
				public final void invoke(Object X, EventArgs E)
				{
					for (EventHandler handler : changeEvent)
					{
						handler.invoke(X, E);
					}
				}
			};
		}
	};
	
	/**
	 * Ctor.
	 */
	TextFragmentCollection2()
	{
	}
	
	/**
	 * Adds the specified paragraph to the list.
	 *
	 * @param f
	 *            The fragment to be added
	 */
	public void addFragment(Paragraph f)
	{
		// The event fires only after the list has changed, so subscribers see the new size.
		fragments.addItem(f);

		// call handler
		if (changeHandler != null)
			changeHandler.invoke(this, EventArgs.Empty);
	}

	/**
	 * Appends the given sequence of fragments to the collection.
	 *
	 * @param fragments
	 *            Fragments to be appended
	 */
	final void appendAll(TextFragmentCollection2 fragments)
	{
		// append the fragments provided
		for (Paragraph frag : fragments)
		{
			// The change event fires once for the whole batch, not per fragment. It still fires
			// when the source is empty.
			this.fragments.add(frag);
		}

		// call handler, if defined
		if (changeHandler != null)
			changeHandler.invoke(this, EventArgs.Empty);
	}

	/**
	 * Removes the fragment at the specified index.
	 *
	 * @param index
	 *            The fragment index (1-based): there is not special fragment in
	 *            the first position, thus the indices are also starting from 1
	 */
	void removeFragmentAt(int index)
	{
		// remove element at the position specified (recall that paragraph index
		// is 1-based), calculate offset for accessing the array element
		fragments.removeAt(index - 1);

		// call handler
		if (changeHandler != null)
			changeHandler.invoke(this, EventArgs.Empty);
	}

	/**
	 * Returns an iterator over the collection.
	 * 
	 * @return an iterator that can be used to iterate through the collection.
	 */
	@Override
	public Iterator<Paragraph> iterator()
	{
		// Each call gets a fresh iterator over the live list.
		return new TextFragmentIterator(fragments);	
	}
	
	/**
	 * Gets the fragments.
	 *
	 * @return the fragments
	 */
	final ItemList<Paragraph> getFragments()
	{
		// This returns the live backing list. Edits made through it raise no change event.
		return fragments;
	}

	/**
	 * Returns paragraph at the specified index.
	 * 
	 * @param index
	 *            The paragraph index, recall that paragraph index is 1-based,
	 *            i.e. no special placeholder paragraph contained in the
	 *            fragments list.
	 * @return Paragraph at the specified index.
	 * @throws InvalidIndexException
	 *             Invalid index specified.
	 */
	public Paragraph getFragmentAt(int index)
	{
		Paragraph retVal;
		// Valid indices are 1..size, so index 0, negative indices and any index on an empty
		// collection throw.
		if ((index > 0) && (index <= fragments.size()))
			retVal = fragments.get_Item(index - 1);
		else
			throw new InvalidIndexException(
					"Invalid index: index should be in the range [1..n] where n equals to the text fragments count.");
		
		return retVal;
	}
	/**
	 * Text fragment iterator.
	 */
	private static class TextFragmentIterator implements Iterator
	{
		/**
		 * Iterator over the collection.
		 */
		private ListIterator<Paragraph> iterator;
		
		Paragraph current;
		
		private static long startTicks = TickCounter.currentTicks();
		public TextFragmentIterator(ItemList<Paragraph> fragments)
		{
			if (iterator == null)
				iterator = fragments.listIterator();

		}

		/**
		 * Determines whether there is any more items in the collection.
		 * 
		 * @return true if there is more; otherwise false
		 */
		@Override
		public boolean hasNext()
		 {
			return iterator.hasNext();
		}

		
		/**
		 * Gets the next element in the collection.
		 * 
		 * @return The next element in the collection. This method should be
		 *         called only if the hasNext method returns true.
		 */
		public Paragraph nextFragment()
		{

			// The cast keeps the Iterator contract; every element is expected to be a Paragraph.
			this.current = TypeHelper.cast(iterator.next(), Paragraph.class);

			PdfDictionaryType type = this.current.getParts().size() > 0 ? this.current.getParts().getPart(1).getDictionaryType() : null;

				return this.current;

		}
		
		@Override
		public void remove()
		{
			// This deletes from the backing list directly and raises no change event.
			iterator.remove();
		}

		@Override
		public Object next()
		{
			return this.nextFragment();
		}
	}
}
