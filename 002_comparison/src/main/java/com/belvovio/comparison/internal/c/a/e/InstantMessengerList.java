package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

/**
 * Represents collection of Instant Messenger Addresses of particular contact.
 */

public class InstantMessengerList implements IGenericList<InstantMessengerAddress> {

	private final List<InstantMessengerAddress> items;

	public InstantMessengerList() {
		this.items = new List<InstantMessengerAddress>();
	}

	/**
	 * Adds Instant Messenger into the list.
	 * 
	 * @param value
	 *            The value to add.
	 */
	public final void add(InstantMessengerAddress value) {
		if (value.getPrefered()) {
			for (InstantMessengerAddress item : items) {
				if (InstantMessengerCategory.op_Equality(item.getCategory(), value.getCategory())) {
					item.setPrefered(false);
				}
			}
		}

		items.addItem(value);
	}

	/**
	 * Inserts items to the list at the requested index.
	 * 
	 * @param index
	 *            the index
	 * @param value
	 *            the value
	 */
	public final void insert(int index, InstantMessengerAddress value) {
		if (value.getPrefered()) {
			for (InstantMessengerAddress item : items) {
				if (InstantMessengerCategory.op_Equality(item.getCategory(), value.getCategory())) {
					item.setPrefered(false);
				}
			}
		}

		items.insertItem(index, value);
	}

	/**
	 * Gets the value at the current index.
	 * 
	 * @param index
	 *            the index.
	 * @return the returned InstantMessengerAddress.
	 */

	@Override
	public final InstantMessengerAddress get_Item(int index) {
		return items.get_Item(index);
	}

	@Override
	public final void set_Item(int index, InstantMessengerAddress value) {
		if (value.getPrefered()) {
			for (InstantMessengerAddress item : items) {
				if (InstantMessengerCategory.op_Equality(item.getCategory(), value.getCategory())) {
					item.setPrefered(false);
				}
			}
		}

		items.set_Item(index, value);
	}

	/**
	 * Determines whether InstantMessengerList Strings contains a specific value.
	 * 
	 * @param value
	 *            The value to contain.
	 * @return the boolean.
	 */
	public final boolean contains(InstantMessengerAddress value) {
		return items.containsItem(value);

	}

	/**
	 * Removes all objects from the InstantMessengerList.
	 */
	@Override
	public final void clear() {
		items.clear();
	}

	/**
	 * Determines the index of a specific item in the InstantMessengerList.
	 * 
	 * @param value
	 *            The value to index.
	 * @return the int.
	 */
	public final int indexOf(InstantMessengerAddress value) {
		return items.indexOf(value);
	}

	/**
	 * Removes the first occurrence from the list.
	 * 
	 * @param value
	 *            The value to remove.
	 */
	public final boolean remove(InstantMessengerAddress value) {
		return items.removeItem(value);
	}

	/**
	 * Removes item from the list at the requested index.
	 * 
	 * @param index
	 *            The index of the item to remove.
	 */
	@Override
	public final void removeAt(int index) {
		items.removeAt(index);
	}

	/**
	 * Gets a value indicating whether [is read only].
	 * 
	 * @return {@code true} if [is read only]; otherwise, {@code false}.
	 */

	@Override
	public final boolean isReadOnly() {
		return items.isReadOnly();
	}

	/**
	 * Copies to.
	 * 
	 * @param array
	 *            The array.
	 * @param arrayIndex
	 *            Index of the array.
	 */
	public final void copyTo(InstantMessengerAddress[] array, int arrayIndex) {
		items.copyToTArray(array, arrayIndex);
	}

	/**
	 * Gets the count.
	 * 
	 * @return The count.
	 */

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	public final IGenericEnumerator<InstantMessengerAddress> iterator() {
		return items.iterator();
	}

	// IList implementation
	// All the following method are established to get method from IList

	/**
	 * Adds the item.
	 * 
	 * @param value
	 *            The value.
	 */

	@Override
	public void addItem(InstantMessengerAddress value) {
		add((InstantMessengerAddress) value);
	}

	/**
	 * Removes the item.
	 * 
	 * @param value
	 *            The value.
	 * @return the boolean.
	 */

	@Override
	public boolean removeItem(InstantMessengerAddress value) {
		return remove((InstantMessengerAddress) value);
	}

	/**
	 * Inserts the item.
	 * 
	 * @param index
	 *            The index.
	 * @param value
	 *            The value.
	 */

	@Override
	public void insertItem(int index, InstantMessengerAddress value) {
		insert(index, (InstantMessengerAddress) value);
	}

	/**
	 * Indexes the of item.
	 * 
	 * @param value
	 *            The value.
	 * @return the int.
	 */

	@Override
	public int indexOfItem(InstantMessengerAddress value) {
		return indexOf((InstantMessengerAddress) value);
	}

	/**
	 * Containses the item.
	 * 
	 * @param value
	 *            The value.
	 * @return the boolean.
	 */

	@Override
	public boolean containsItem(InstantMessengerAddress value) {
		return contains((InstantMessengerAddress) value);
	}

	/**
	 * Copies to item array.
	 * 
	 * @param array
	 *            The array.
	 * @param index
	 *            The index.
	 */

	@Override
	public void copyToTArray(InstantMessengerAddress[] array, int index) {
		copyTo((InstantMessengerAddress[]) array, index);
	}
}
