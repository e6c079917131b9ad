/*
 * Stores NodeLink items in four buckets picked by each item's mode. Buckets are created on first
 * use with capacity 2, and a running count tracks successful inserts and removals. When
 * refreshIndexed finds a disabled item, the indexed flag switches size to counting only enabled
 * items and hasAny to looking for an enabled one. selectedItems returns a cursor over enabled
 * items in bucket order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemIterator;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.enumeration.Enumerator;
import java.util.Iterator;

final class ItemBuckets
{
	/**
	 * Holds this instance so the anonymous predicates below can reach its identity hash in
	 * getDelegateId.
	 */
	private final ItemBuckets[] selfHolder = new ItemBuckets[] { this };
	private boolean indexed;
	/**
	 * Four slots, so getMode must return 0 to 3 or the array access throws.
	 */
	private final ItemCollection<NodeLink>[] buckets = new ItemCollection[4];
	private int count;

	public ItemBuckets()
	{
	}

	public final void insert(NodeLink  item)
	{
		ItemCollection<NodeLink>  bucket;
		if ((bucket = buckets[item.getMode()]) == null)
		{
			// A fresh bucket is empty, so the item is added without a duplicate check; the
			// non-null test always holds after the assignment, so this branch always returns.
			if ((bucket = (buckets[item.getMode()] = new ItemCollection<NodeLink>(2)))!= null)
			{
				bucket.addItem(item);
				count += 1;
				return;
			}
		}
		// An item already in its bucket is ignored and the count is left unchanged.
		if (!bucket.containsItem(item))
		{
			bucket.addItem(item);
			count += 1;
		}
	}


	public final NodeSequence<NodeLink> selectedItems()
	{
		return new BucketIterator(this);
	}

	private int totalCount()
	{
		// Sums the enabled items of all four modes, so the order of these calls has no effect on
		// the result.
		int count = countSelected(1);
		count += countSelected(0);
		count += countSelected(3);
		count += countSelected(2);
		return count;
	}

	public final NodeSequence<NodeLink> bucketItems(int mode)
	{
		ItemCollection<NodeLink>  bucket = (buckets[mode]);
		if (bucket == null)
		{
			// A missing bucket yields a new empty collection that is not stored, so adding to it
			// does not change this object.
			bucket = new ItemCollection<NodeLink>();
		}
		return bucket;
	}

	public final int countSelected(int mode)
	{
		ItemCollection<NodeLink>  bucket = (buckets[mode]);
		if (bucket == null || bucket.isEmpty())
		{
			return 0;
		}
		int total = 0;
		for (int idx = 0; idx < bucket.size(); ++idx)
		{
			if ((bucket.get(idx).isEnabled()))
			{
				total += 1;
			}
		}
		return total;
	}

	public final int size()
	{
		// The plain count includes disabled items: with 3 items, 1 of them disabled, size is 3
		// until refreshIndexed sets the flag, and 2 after that.
		return isIndexed() ? totalCount() : count;
	}

	private boolean hasUnselected()
	{
		return anyMatch(new IntMapper()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(selfHolder[0]) + StringDecoder.decode(new byte[] {});
			}

			public Boolean isDisabled(NodeLink  elem)
			{
				return !(elem.isEnabled());
			}
			@Override
			public Object invoke(Object e)
			{
				return isDisabled( (NodeLink) e);
			}
		});
	}

	final boolean isIndexed()
	{
		return indexed;
	}

	private boolean hasSelected()
	{
		return anyMatch(new IntMapper()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(selfHolder[0]) + StringDecoder.decode(new byte[] {});
			}

			public Boolean isEnabled(NodeLink  elem)
			{
				return elem.isEnabled();
			}
			@Override
			public Object invoke(Object e)
			{
				return isEnabled( (NodeLink) e);
			}
		});
	}

	public final boolean hasAny()
	{
		return isIndexed() ? hasSelected() : size() > 0;
	}

	private boolean anyMatch(IntMapper<NodeLink,Boolean> predicate )
	{
		for (ItemCollection<NodeLink>  bucket : buckets)
		{
			if (bucket == null || bucket.isEmpty())
			{
				continue;
			}
			for (int idx = 0; idx < bucket.size(); ++idx)
			{
				if ((predicate.invoke(bucket.get(idx))))
				{
					return true;
				}
			}
		}
		return false;
	}

	public final boolean isEmpty()
	{
		return size() == 0;
	}

	/**
	 * Must be called again after items' enabled states change, otherwise size and hasAny keep
	 * using the earlier mode.
	 */
	final void refreshIndexed()
	{
		setIndexed(hasUnselected());
	}

	public final void removeItem(NodeLink  item)
	{
		ItemCollection<NodeLink>  bucket = (buckets[item.getMode()]);
		if (bucket == null || bucket.isEmpty())
		{
			return;
		}
		// The count drops only when the bucket actually held the item.
		if (bucket.removeItem(item))
		{
			count -= 1;
		}
	}

	final void setIndexed(boolean value)
	{
		indexed = value;
	}

	/**
	 * A cursor over enabled items, starting at indexes -1/-1. hasNext moves to the next enabled
	 * item and next only returns current, so hasNext must be called before each next.
	 */
	private static final class BucketIterator implements NodeSequence<NodeLink>, ItemIterator
	{
		private final ItemBuckets owner;
		private int bucketIndex = -1;
		private int itemIndex = -1;
		public BucketIterator(ItemBuckets owner)
		{
			this.owner = owner;
		}

		@Override
		public final void close()
		{
		}

		@Override
		public final boolean hasNext()
		{
			// Trace with bucket 0 holding two enabled items: the first call moves to bucket 0 and
			// then item 0; the next call moves to item 1; the third call finds item 1 is the last,
			// moves on to buckets 1 to 3, and stops once bucketIndex reaches 4.
			do
			{
				if (advanceBucket())
				{
					bucketIndex += 1;
					itemIndex = -1;
				}
				else if (bucketIndex >= owner.buckets.length)
				{
					return false;
				}
				else
				{
					itemIndex += 1;
					if (current().isEnabled())
					{
						return true;
					}
				}
			}
			while (true);
		}

		@Override
		public final ItemIterator<NodeLink> getIterator()
		{
			return this;
		}

		public final NodeLink current()
		{
			return owner.buckets[bucketIndex].get(itemIndex);
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public final void reset()
		{
			// Returns the cursor to its before-first state.
			itemIndex = bucketIndex = -1;
		}

		private boolean advanceBucket()
		{
			if (bucketIndex < 0)
			{
				return true;
			}
			if (bucketIndex >= owner.buckets.length)
			{
				return false;
			}
			ItemCollection<NodeLink>  bucket = owner.buckets[bucketIndex];
			// A null bucket, or one whose last index is already reached, is finished; an empty
			// bucket gives -1 >= -1, so it is skipped too.
			return bucket == null || itemIndex >= bucket.size() - 1;
		}
		@Override
		public Object next() {
			return current();
		}
		@Override
		public Enumerator getBaseIterator() {
			return getIterator();
		}
		@Override
		public Iterator iterator() {
			return getIterator();
		}
	}

}
