package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary;

import com.belvovio.comparison.internal.shaded.lib.cd.common.typeutils.ClassHelper;
import com.belvovio.comparison.internal.shaded.lib.cd.common.exceptions.collections.generic.KeyNotFoundException;
import com.belvovio.comparison.internal.shaded.lib.cd.common.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.lib.cd.common.runtime.DisposableIterator;
import com.belvovio.comparison.internal.shaded.lib.cd.common.runtime.MemberAlias;
import com.belvovio.comparison.internal.shaded.lib.cd.common.runtime.StringHelper;
import com.belvovio.comparison.internal.shaded.lib.cd.common.serialization.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.shaded.lib.cd.collections.generic.core.KeyValuePair;
import com.belvovio.comparison.internal.shaded.lib.cd.collections.generic.core.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * Base representation of AcDbDictionary objects.
 */
public abstract class CadDictionaryBase extends CadBaseObject {
	/**
	 * Gets or sets Hard owner flag
	 */
	@MemberAlias(value = "getHardOwnerFlag")
	@CadShortAttribute(code = 280, flags = 0, subclass = TYPE_NAME)
	public final short getHardOwnerFlag() {
		return hardOwnerFlag;
	}

	/**
	 * Gets or sets Hard owner flag
	 */
	@MemberAlias(value = "setHardOwnerFlag")
	@CadShortAttribute(code = 280, flags = 0, subclass = TYPE_NAME)
	public final void setHardOwnerFlag(short value) {
		hardOwnerFlag = value;
	}

	private short hardOwnerFlag;

	/**
	 * Gets or sets Duplicate record cloning flag
	 */
	@MemberAlias(value = "getCloningFlag")
	@CadShortAttribute(code = 281, flags = 0, subclass = TYPE_NAME)
	public final short getCloningFlag() {
		return cloningFlag;
	}

	/**
	 * Gets or sets Duplicate record cloning flag
	 */
	@MemberAlias(value = "setCloningFlag")
	@CadShortAttribute(code = 281, flags = 0, subclass = TYPE_NAME)
	public final void setCloningFlag(short value) {
		cloningFlag = value;
	}

	private short cloningFlag;

	/**
	 * Gets or sets Entry names
	 */
	public final List<String> getEntryNames() {
		return ItemList.toJava(getEntryNamesList());
	}

	/**
	 * Entry names and soft owners are parallel lists: the name at index i belongs to the owner
	 * pair at index i. Lookup and removal both rely on this, so add and remove entries in both
	 * lists together.
	 */
	private ItemList<String> entryNames;

	public final ItemList<String> getEntryNamesList() {
		return this.entryNames;
	}

	public final void setEntryNames(List<String> value) {
		setEntryNamesList(ItemList.fromJava(value));
	}

	public final void setEntryNamesList(ItemList<String> value) {
		this.entryNames = value;
	}

	/**
	 * Gets or sets Entry soft owners
	 */
	public final List<KeyValuePair<Integer, String>> getEntrySoftOwners() {
		return ItemList.toJava(getEntrySoftOwnersList());
	}

	private ItemList<KeyValuePair<Integer, String>> entrySoftOwners;

	public final ItemList<KeyValuePair<Integer, String>> getEntrySoftOwnersList() {
		return this.entrySoftOwners;
	}

	public final void setEntrySoftOwners(List<KeyValuePair<Integer, String>> value) {
		setEntrySoftOwnersList(ItemList.fromJava(value));
	}

	public final void setEntrySoftOwnersList(ItemList<KeyValuePair<Integer, String>> value) {
		this.entrySoftOwners = value;
	}

	/**
	 * Gets the element with the specified key.
	 *
	 * @param key The key.
	 * @return The value.
	 * @exception ArgumentNullException
	 *                key cannot be null.
	 * @exception KeyNotFoundException
	 *                no element has the specified key.
	 */
	public final String get_Item(String key) {
        // A missing key is detected by the boolean, not by the value, so a present entry is
        // returned whatever value it stores.
        String[] tempOut_value = new String[1];
        boolean tempReturnValue = tryGetValue(key, tempOut_value);
		String value = (String) tempOut_value[0];
		if (tempReturnValue) {
			return value;
		}
		throw new KeyNotFoundException();
	}

	/**
	 * Gets the value associated with the element with the specified key.
	 *
	 * @param key The key.
	 * @param value The value.
	 * @return <c>true</c> if contains element with the specified key; otherwise, <c>false</c>.
	 */
	public final boolean tryGetValue(String key, String value[]) {
		// Only the value is reported. The matched id is looked up and then dropped.
		int integer = (Integer) ClassHelper.getDefaultValue(int.class);
		int id[] = { integer };
        boolean flag = tryGetValue(key, id, value);
		int foundId = id[0];
		return flag;
	}

	/**
	 * Gets the value associated with the element with the specified key.
	 *
	 * @param key The key.
	 * @param id The id.
	 * @param value The value.
	 * @return <c>true</c> if contains element with the specified key; otherwise, <c>false</c>.
	 * @exception ArgumentNullException key cannot be null.
	 */
	public final boolean tryGetValue(String key, int id[], String value[]) {
		// The null check runs before the outputs are reset, so on this exception value[0] and
		// id[0] keep the caller's contents.
		if (key == null) {
			throw new ArgumentNullException("Key cannot be null.");
		}
		// Outputs are reset first, so on a miss the caller sees the type defaults rather than
		// stale contents.
		value[0] = (String) ClassHelper.getDefaultValue(String.class);
		id[0] = (Integer) ClassHelper.getDefaultValue(int.class);
		// Linear scan in which the first matching index wins among duplicate names. The soft owner
		// list must have an entry at every index where a name can match.
		for (int i = 0; i < getEntryNamesList().size(); i++) {
			if (StringHelper.areEqual(getEntryNamesList().get_Item(i), key)) {
				id[0] = (Integer) getEntrySoftOwnersList().get_Item(i).getKey();
				value[0] = getEntrySoftOwnersList().get_Item(i).getValue();
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes all items from the dictionary where the value equals the specified value.
	 *
	 * @param value The value to match.
	 */
	public final void removeByValue(String value) {
		ItemList<Integer> toRemoveIds = new ItemList<Integer>();
		// collected from the end so that removing one index does not shift the ones still to remove
		for (int i = getEntrySoftOwnersList().size() - 1; i >= 0; i--) {
			if (StringHelper.areEqual(getEntrySoftOwnersList().get_Item(i).getValue(), value)) {
				toRemoveIds.addItem(i);
			}
		}

		// Each index is removed from both lists so names and owners stay aligned. Example: matches
		// at 1 and 3 are removed as 3, then 1.
		Iterator<Integer> enumerator = toRemoveIds.iterator();
		try {
			while (enumerator.hasNext()) {
				int next = enumerator.next();
				int toRemoveId = next;
				getEntryNamesList().removeAt(toRemoveId);
				getEntrySoftOwnersList().removeAt(toRemoveId);
			}
		} finally {
			// Disposes the iterator only when it supports disposal. This runs even if a removal
			// throws.
			if (ClassHelper.isInstanceOf(enumerator, DisposableIterator.class)) {
				((DisposableIterator) enumerator).dispose();
			}
		}
	}

	/**
	 * Both parallel lists start empty and therefore equal in length.
	 */
	public CadDictionaryBase() {
		super();
		setEntryNamesList(new ItemList<String>());
		setEntrySoftOwnersList(new ItemList<KeyValuePair<Integer, String>>());
	}

	private final static String TYPE_NAME = "AcDbDictionary";
}
