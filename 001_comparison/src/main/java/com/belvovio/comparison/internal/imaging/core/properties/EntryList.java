package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.EntryCollection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.FormatException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.KeyKind;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.lib.collections.generic.ObjectGraph;

import java.util.Iterator;

public class EntryList implements EntryCollection
{
		private final ItemList<WhipSection> items;

		public EntryList()
		{
				this.items = new ItemList<WhipSection>();
		}

		/**
		 * Gets a value indicating whether this instance is empty.
		 * 
		 * @return {@code true} if this instance is empty; otherwise, {@code false}.
		 */
		@Override
		public final boolean isEmpty()
		{
				return this.size() <= 0;
		}

		/**
		 * Gets the number of elements contained in the {@link T:System.Collections.Generic.ICollection`1}.
		 * 
		 * @return The number of elements contained in the {@link T:System.Collections.Generic.ICollection`1}.
		 */
		@Override
		public final int size()
		{
				return this.items.size();
		}

		/**
		 * Gets a value indicating whether the {@link T:System.Collections.Generic.ICollection`1} is read-only.
		 * 
		 * @return {@code true} if the {@link T:System.Collections.Generic.ICollection`1} is read-only; otherwise, {@code false}.
		 */
		@Override
		public final boolean isReadOnly()
		{
				return false;
		}

		/**
		 * Gets the entry at the specified index.
		 * 
		 * @param index The zero-based index of the entry to get.
		 * @return The entry at the specified index.
		 */
		public final WhipSection getEntry(int index)
		{
				return this.items.get_Item(index);
		}

		/**
		 * Sets the entry at the specified index.
		 * 
		 * @param index The zero-based index of the entry to set.
		 * @param value The entry to set.
		 */
		public final void setEntryAt(int index, WhipSection value)
		{
				this.items.set_Item(index, value);
		}

		/**
		 * Reads the entry list using the provided {@link KeyKind}.
		 * 
		 * @param visitor The {@link KeyKind}.
		 */
		@Override
		public final void accept(KeyKind visitor)
		{
				this.items.clear();

				if (!this.canAccept(visitor))
					return;

				visitor.visit(this);
		}

		/**
		 * Creates an entry.
		 * 
		 * @return The created entry.
		 */
		@Override
		public final WhipSection createEntry()
		{
				return new SectionEntry();
		}

		/**
		 * Processes the entry list using the provided {@link FormatException2}.
		 * 
		 * @param visitor The {@link FormatException2}.
		 */
		@Override
		public final void accept(FormatException2 visitor)
		{
				visitor.visit(this);

				this.onAccept(visitor);

				Iterator<WhipSection> iterator = this.items.iterator();
				try
				{
						while (iterator.hasNext())
						{
								WhipSection entry = iterator.next();
								if (entry.isEmpty())
									continue;

								entry.accept(visitor);
						}
				}
				finally
				{
						if (TypeUtils.isInstance(iterator, Disposable.class))
						{
								((Disposable)iterator).dispose();
						}
				}
		}

		/**
		 * Allows additional behavior before the entries accept the visitor.
		 * 
		 * @param visitor The {@link FormatException2}.
		 */
		protected void onAccept(FormatException2 visitor)
		{

		}

		/**
		 * Returns an enumerator that iterates through the collection.
		 * 
		 * @return An enumerator that can be used to iterate through the collection.
		 */
		@Override
		public final ObjectGraph<WhipSection> iterator()
		{
				return this.items.iterator();
		}

		/**
		 * Adds an item to the {@link T:System.Collections.Generic.ICollection`1}.
		 * 
		 * @param item The object to add to the {@link T:System.Collections.Generic.ICollection`1}.
		 */
		public final void addEntry(WhipSection item)
		{
				this.items.addItem(item);
		}

		/**
		 * Removes all items from the {@link T:System.Collections.Generic.ICollection`1}.
		 */
		@Override
		public final void clear()
		{
				this.items.clear();
		}

		/**
		 * Determines whether the {@link T:System.Collections.Generic.ICollection`1} contains a specific value.
		 * 
		 * @param item The object to locate in the {@link T:System.Collections.Generic.ICollection`1}.
		 * @return {@code true} if {@code item} is found in the {@link T:System.Collections.Generic.ICollection`1}; otherwise, {@code false}.
		 */
		public final boolean containsEntry(WhipSection item)
		{
				return this.items.containsItem(item);
		}

		/**
		 * Copies the elements of the {@link T:System.Collections.Generic.ICollection`1} to an array, starting at a particular array index.
		 * 
		 * @param array The one-dimensional array that is the destination of the elements copied from {@link T:System.Collections.Generic.ICollection`1}. The array must have zero-based indexing.
		 * @param arrayIndex The zero-based index in {@code array} at which copying begins.
		 */
		public final void copyEntriesTo(WhipSection[] array, int arrayIndex)
		{
				this.items.copyToTArray(array, arrayIndex);
		}

		/**
		 * Removes the first occurrence of a specific object from the {@link T:System.Collections.Generic.ICollection`1}.
		 * 
		 * @param item The object to remove from the {@link T:System.Collections.Generic.ICollection`1}.
		 * @return {@code true} if {@code item} was successfully removed from the {@link T:System.Collections.Generic.ICollection`1}; otherwise, {@code false}. This method also returns {@code false} if {@code item} is not found in the original {@link T:System.Collections.Generic.ICollection`1}.
		 */
		public final boolean removeEntry(WhipSection item)
		{
				return this.items.removeItem(item);
		}

		/**
		 * Determines the index of a specific item in the {@link T:System.Collections.Generic.IList`1}.
		 * 
		 * @param item The object to locate in the {@link T:System.Collections.Generic.IList`1}.
		 * @return The index of {@code item} if found in the list; otherwise, -1.
		 */
		public final int indexOfEntry(WhipSection item)
		{
				return this.items.indexOf(item);
		}

		/**
		 * Inserts an item to the {@link T:System.Collections.Generic.IList`1} at the specified index.
		 * 
		 * @param index The zero-based index at which {@code item} should be inserted.
		 * @param item The object to insert into the {@link T:System.Collections.Generic.IList`1}.
		 */
		public final void insertEntry(int index, WhipSection item)
		{
				this.items.insertItem(index, item);
		}

		/**
		 * Removes the {@link T:System.Collections.Generic.IList`1} item at the specified index.
		 * 
		 * @param index The zero-based index of the item to remove.
		 */
		@Override
		public final void removeAt(int index)
		{
				this.items.removeAt(index);
		}

		/**
		 * Determines whether the entry list is read with the provided visitor.
		 * 
		 * @param visitor The {@link KeyKind}.
		 * @return {@code true} to read the entry list; otherwise, {@code false}.
		 */
		protected boolean canAccept(KeyKind visitor)
		{
				return true;
		}

		/**
		 * Allows additional behavior after the entry list was passed to the visitor.
		 * 
		 * @param visitor The {@link FormatException2}.
		 */
		protected void onVisited(FormatException2 visitor)
		{
		}

		/**
		 * Sets the entry at the specified index.
		 */
		@Override
		public void set_Item(int index, Object item)
		{
				setEntryAt(index, (WhipSection)item);
		}

		/**
		 * Gets the entry at the specified index.
		 */
		@Override
		public Object get_Item(int index)
		{
				return getEntry(index);
		}

		/**
		 * Inserts an entry at the specified index.
		 */
		@Override
		public void insertItem(int index, Object item)
		{
				insertEntry(index, (WhipSection)item);
		}

		/**
		 * Determines the index of an entry.
		 */
		@Override
		public int indexOfItem(Object item)
		{
				return indexOfEntry((WhipSection)item);
		}

		/**
		 * Removes an entry.
		 */
		@Override
		public boolean removeItem(Object item)
		{
				return removeEntry((WhipSection)item);
		}

		/**
		 * Copies the entries to an array.
		 */
		@Override
		public void copyToTArray(Object[] array, int arrayIndex)
		{
				copyEntriesTo((WhipSection[])array, arrayIndex);
		}

		/**
		 * Determines whether the list contains an entry.
		 */
		@Override
		public boolean containsItem(Object item)
		{
				return containsEntry((WhipSection)item);
		}

		/**
		 * Adds an entry.
		 */
		@Override
		public void addItem(Object item)
		{
				addEntry((WhipSection)item);
		}
}
