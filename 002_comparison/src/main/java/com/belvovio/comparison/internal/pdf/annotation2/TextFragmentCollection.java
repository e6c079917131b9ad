package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.InvalidIndexException;
import com.belvovio.comparison.internal.c.a.pd.e.iterators.IteratorBase;
import com.belvovio.comparison.internal.c.a.pd.e.utils.CssUtils;

import java.util.Iterator;

/**
 * Contains text fragment objects collection
 *
 */
public final class TextFragmentCollection implements Iterable<Annotation> {
	/**
	 * Stored 0-based, while the public methods take 1-based indices. For example, getFragment(1)
	 * reads slot 0.
	 */
	private ArrayList2<Annotation> fragments = new ArrayList2<Annotation>();
	private Object syncRoot = new Object();

	/**
	 * The number of the collection elements
	 */
	public int size() {
		return this.fragments.size();
	}

	/**
	 * Initializes a collection object
	 */
	TextFragmentCollection() {
	}

	/**
	 * Adds fragment object to the end of the collection
	 */
	void addFragment(Annotation fragment) {
		this.fragments.addItem(fragment);
	}

	/**
	 * Removes a fragment object from the collection
	 * 
	 * @param index 1-based index of the fragment
	 */
	void removeFragmentAt(int index) {
		// Converts the 1-based index, so removeFragmentAt(1) removes the first fragment.
		this.fragments.removeAt(index - 1);
	}

	/**
	 * Creates a Fragment enumerator that provides a convenient way to move through
	 * the collection
	 */
	public IteratorBase createIterator() {
		return new FragmentIterator(this.fragments);
	}

	/**
	 * Provides a way to get Fragment at a given index
	 *
	 * @param index The 1-based Fragment index.
	 */
	public Annotation getFragment(int index) {
		// The evaluation check runs before the range check.
		EvaluationLimits.checkIndex(index);
		if (index > 0 && index <= this.fragments.size())
			return this.fragments.get_Item(index - 1);
		else
			throw new InvalidIndexException("Invalid index: index should be in the range [1..n] where n equals to the text fragments count.");
	}

	/**
	 * Ends iteration once the evaluation limit is reached, even if items remain.
	 */
	private static class FragmentIterator extends ArrayList2.Cursor {
		private ArrayList2.Cursor<Annotation> cursor;
		private int count;

		public FragmentIterator(ArrayList2<Annotation> baseList) {
			this.count = 0;
			if (this.cursor == null)
				this.cursor = new ArrayList2.Cursor<Annotation>();

			// Copies the base list's cursor state into this iterator's own cursor.
			baseList.getCursor().fill(this.cursor);
		}

		@Override
		public boolean hasNext() {
			// The count rises on each hasNext call rather than on each next call, so extra hasNext
			// calls use up the limit.
			if (EvaluationLimits.restricted(this.count + 1))
				return false;
			else {
				++this.count;
				return this.cursor.hasNext();
			}
		}

		@Override
		public void reset() {
			this.cursor.reset();
			this.count = 0;
		}

		public Annotation nextFragment() {
			EvaluationLimits.checkIndex(this.count);
			return CssUtils.cast(this.cursor.next(), Annotation.class);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			return this.nextFragment();
		}
	}

	@Override
	public Iterator iterator() {
		return this.createIterator();
	}
}
