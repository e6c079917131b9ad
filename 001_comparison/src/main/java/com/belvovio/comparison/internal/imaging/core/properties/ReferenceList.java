package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.ElementVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.OdfParseException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.core.engine.imaging.framework.dwfwhip.TopologyRasterizer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.lib.collections.generic.ObjectGraph;

import java.util.Iterator;

public class ReferenceList implements TopologyRasterizer
{
		private final ItemList<OdfParseException> items;

		ReferenceList()
		{
				this.items = new ItemList<OdfParseException>();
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
		 * Gets the distinct reference labels.
		 * 
		 * @return The distinct reference labels.
		 */
		@Override
		public final String[] getDistinctLabels()
		{
				if (this.size() <= 0)
				{
						return new String[]{};
				}

				ItemList<String> labels = new ItemList<String>();

				Iterator<OdfParseException> iterator = this.items.iterator();
				try
				{
						while (iterator.hasNext())
						{
								OdfParseException reference = iterator.next();
								if (!labels.containsItem(reference.getLabel()))
								{
										labels.addItem(reference.getLabel());
								}
						}
				}
				finally
				{
						if (TypeUtils.isInstance(iterator, Disposable.class))
						{
								((Disposable)iterator).dispose();
						}
				}

				return labels.toArray(new String[] {});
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
		 * Gets the reference at the specified index.
		 * 
		 * @param index The zero-based index of the reference to get.
		 * @return The reference at the specified index.
		 */
		public final OdfParseException getReference(int index)
		{
				return this.items.get_Item(index);
		}

		/**
		 * Sets the reference at the specified index.
		 * 
		 * @param index The zero-based index of the reference to set.
		 * @param value The reference to set.
		 */
		public final void setReferenceAt(int index, OdfParseException value)
		{
				this.items.set_Item(index, value);
		}

		/**
		 * Reads the reference list using the provided {@link TextRecordData}.
		 * 
		 * @param visitor The {@link TextRecordData}.
		 */
		@Override
		public final void accept(TextRecordData visitor)
		{
				this.items.clear();
				visitor.visit(this);
		}

		/**
		 * Creates a reference.
		 * 
		 * @return The created reference.
		 */
		@Override
		public final OdfParseException createReference()
		{
				return new ReferenceInfo();
		}

		/**
		 * Processes the reference list using the provided {@link ElementVisitor}.
		 * 
		 * @param visitor The {@link ElementVisitor}.
		 */
		@Override
		public final void accept(ElementVisitor visitor)
		{

				visitor.visit(this);

				Iterator<OdfParseException> iterator = this.items.iterator();
				try
				{
						while (iterator.hasNext())
						{
								iterator.next().accept(visitor);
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
		 * Returns an enumerator that iterates through the collection.
		 * 
		 * @return An enumerator that can be used to iterate through the collection.
		 */
		@Override
		public final ObjectGraph<OdfParseException> iterator()
		{
				return this.items.iterator();
		}

		/**
		 * Adds an item to the {@link T:System.Collections.Generic.ICollection`1}.
		 * 
		 * @param item The object to add to the {@link T:System.Collections.Generic.ICollection`1}.
		 */
		public final void addReference(OdfParseException item)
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
		public final boolean containsReference(OdfParseException item)
		{
				return this.items.containsItem(item);
		}

		/**
		 * Copies the references to an array.
		 * 
		 * @param array The one-dimensional array that is the destination of the elements copied from {@link T:System.Collections.Generic.ICollection`1}. The array must have zero-based indexing.
		 * @param arrayIndex The zero-based index in {@code array} at which copying begins.
		 */
		public final void copyReferencesTo(OdfParseException[] array, int arrayIndex)
		{
				this.items.copyToTArray(array, arrayIndex);
		}

		/**
		 * Removes the first occurrence of a specific object from the {@link T:System.Collections.Generic.ICollection`1}.
		 * 
		 * @param item The object to remove from the {@link T:System.Collections.Generic.ICollection`1}.
		 * @return {@code true} if {@code item} was successfully removed from the {@link T:System.Collections.Generic.ICollection`1}; otherwise, {@code false}. This method also returns {@code false} if {@code item} is not found in the original {@link T:System.Collections.Generic.ICollection`1}.
		 */
		public final boolean removeReference(OdfParseException item)
		{
				return this.items.removeItem(item);
		}

		/**
		 * Determines the index of a specific item in the {@link T:System.Collections.Generic.IList`1}.
		 * 
		 * @param item The object to locate in the {@link T:System.Collections.Generic.IList`1}.
		 * @return The index of {@code item} if found in the list; otherwise, -1.
		 */
		public final int indexOfReference(OdfParseException item)
		{
				return this.items.indexOf(item);
		}

		/**
		 * Inserts an item to the {@link T:System.Collections.Generic.IList`1} at the specified index.
		 * 
		 * @param index The zero-based index at which {@code item} should be inserted.
		 * @param item The object to insert into the {@link T:System.Collections.Generic.IList`1}.
		 */
		public final void insertReference(int index, OdfParseException item)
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
		 * Sets the reference at the specified index.
		 */
		@Override
		public void set_Item(int index, Object item)
		{
				setReferenceAt(index, (OdfParseException)item);
		}

		/**
		 * Gets the reference at the specified index.
		 */
		@Override
		public Object get_Item(int index)
		{
				return getReference(index);
		}

		/**
		 * Inserts a reference at the specified index.
		 */
		@Override
		public void insertItem(int index, Object item)
		{
				insertReference(index, (OdfParseException)item);
		}

		/**
		 * Determines the index of a reference.
		 */
		@Override
		public int indexOfItem(Object item)
		{
				return indexOfReference((OdfParseException)item);
		}

		/**
		 * Removes a reference.
		 */
		@Override
		public boolean removeItem(Object item)
		{
				return removeReference((OdfParseException)item);
		}

		/**
		 * Copies the references to an array.
		 */
		@Override
		public void copyToTArray(Object[] array, int arrayIndex)
		{
				copyReferencesTo((OdfParseException[])array, arrayIndex);
		}

		/**
		 * Determines whether the list contains a reference.
		 */
		@Override
		public boolean containsItem(Object item)
		{
				return containsReference((OdfParseException)item);
		}

		/**
		 * Adds a reference.
		 */
		@Override
		public void addItem(Object item)
		{
				addReference((OdfParseException)item);
		}
}
