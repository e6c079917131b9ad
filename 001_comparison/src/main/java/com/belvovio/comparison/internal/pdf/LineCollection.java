package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.iterators.ItemIterator;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

/**
Class contains Lines collection(Frame collection ).  
 */
public final class LineCollection implements Iterable<Frame>
{
	PdfDocumentBase owner = null;
	private ItemList<Frame> items = new ItemList<Frame>();
	private final Object lock = new Object();

	/**
	 * Initializes a new instance of the LineCollection class.
	 */
	LineCollection()
	{
	}

	/**
	 * Adds the specified line.
	 * 
	 * @param line The line.
	 */
	public void add(Frame line)
	{
		items.addItem(line);
	}

	/**
	 * Returns an enumerator that iterates through the collection.
	 * 
	 * @return An iterator that can be used to iterate through the collection.
	 */
	@Override
	public ItemIterator<Frame> iterator()
	{
		// Each iterator takes a copy of the current iteration state of items and the owner
		// document.
		return new LineEnumerator(items, (PdfDocument) owner);
	}

	/**
	 * Enumerates lines.
	 */
	private static class LineEnumerator extends ItemList.Enumerator
	{
		private ItemList.Enumerator<Frame> innerIterator;
		private int position = 0;
		private PdfDocumentBase owner = null;

		public LineEnumerator(ItemList<Frame> lines, PdfDocument owner)
		{
			this.owner = (PdfDocumentBase) owner;
			if (innerIterator == null)
				innerIterator = new ItemList.Enumerator<Frame>();
			lines.iterator().copyTo(innerIterator);
		}

		@Override
		public void dispose()
		{
		}

		/**
		 * Advances the enumerator to the
		 * next element of the collection.
		 * 
		 * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has passed the end of the collection. 
		 */
		@Override
		public boolean hasNext()
		{
			// position counts hasNext calls rather than returned items. reset sets it back to 0.
			++position;
			return innerIterator.hasNext();
		}

		/**
		 * Sets the enumerator to its initial position,
		 * which is before the first element in the collection. 
		 */
		@Override
		public void reset()
		{
			innerIterator.reset();
			position = 0;
		}

		/**
		 * Gets the current element in the collection.
		 */
		public Frame nextLine()
		{
			// Elements are cast to Frame, since the inner enumerator is typed generically.
			return TypeHelper.cast(innerIterator.next(), Frame.class);
		}

		/**
		 * Gets the current element in the collection.
		 * 
		 * @return The current element in the collection.
		 */
		@Override
		public Object next()
		{
			return nextLine();
		}

		@Override
		public void remove()
		{
			// Removal is not supported. The collection only grows through add.
			throw new UnsupportedOperationException();
		}
	}
}
