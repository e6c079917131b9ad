/*
 * Keeps an ordered list of Element2 entries for an optional BaseState owner. Every add and removal
 * rewrites each entry's position property so that it matches its index. Adding through attach also
 * hands the owner to the entry and notifies the owner of the change. Entries built from a MailItem
 * first merge that item's type definitions into the owner's registry.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

import java.util.Iterator;

public class EntryList4 extends EmptyList<Element2> {
	private BaseState owner;

	public EntryList4() {
	}

	public EntryList4(BaseState owner) {
		this.owner = owner;
	}

	public final Element2 addEntry(String name, MailItem item) {
		// The new entry's index is the current size, that is, the slot it is about to take.
		Element2 entry = this.createEntry(name, item, this.size());
		this.attach(entry);
		return entry;
	}

	public final Element2 addBytes(String name, byte[] data) {
		return this.addValue(name, data);
	}

	/**
	 * Accepts only byte arrays or RandomAccessSource values. An empty name or a null value throws
	 * ArgumentNullException2, and any other value type throws IllegalArgumentException.
	 */
	final Element2 addValue(String name, Object value) {
		if (StringUtils.isNullOrEmpty(name)) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		} else if (value == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		} else {
			// Without an owner, the entry defaults to Unicode and code page 0.
			boolean unicode = true;
			if (this.owner != null) {
				unicode = this.owner.usesUnicode();
			}

			Element2 entry = null;
			if (value instanceof byte[]) {
				entry = new Element2(name, (byte[]) value, this.size(), unicode, false, this.owner == null ? 0 : this.owner.codePage);
			} else {
				if (!(value instanceof RandomAccessSource)) {
					throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
				}

				entry = new Element2(name, (RandomAccessSource) value, this.size(), unicode, false, this.owner == null ? 0 : this.owner.codePage);
			}

			// Stores the entry's data offset under property 236978179. If the entry does not
			// already hold that id, the stored value is the offset plus 4: an offset of 100 is
			// stored as 104.
			entry.addProperty(PropertyValue.fromInt64(236978179L, entry.getProperties().containsId(236978179L) ? entry.getDataOffset() : entry.getDataOffset() + 4));
			this.attach(entry);
			this.refreshIndices();
			if (this.owner != null) {
				this.owner.notifyChanged();
			}

			return entry;
		}
	}

	/**
	 * Order matters: the owner is assigned before insertion, and indices are rebuilt before the
	 * owner is notified, so the owner always sees consistent positions.
	 */
	public final void attach(Element2 entry) {
		Preconditions.checkNotNull(entry, StringDecoder.decode(new byte[]{}));
		if (this.owner != null) {
			entry.setOwner(this.owner);
		}

		super.addItem(entry);
		this.refreshIndices();
		if (this.owner != null) {
			this.owner.notifyChanged();
		}

	}

	/**
	 * Indices are renumbered after a removal by position, but the owner is not notified here.
	 */
	@Override
	public final void removeAt(int index) {
		super.removeAt(index);
		this.refreshIndices();
	}

	/**
	 * Indices are rebuilt only when the entry was actually found and removed.
	 */
	public final boolean removeEntry(Element2 entry) {
		boolean removed = super.removeItem(entry);
		if (removed) {
			this.refreshIndices();
		}

		return removed;
	}

	/**
	 * Definitions are merged only when an owner exists. An empty name falls back to the item's
	 * default name.
	 */
	final Element2 createEntry(String name, MailItem item, int index) {
		if (item == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		} else {
			boolean unicode = true;
			if (this.owner != null) {
				unicode = this.owner.usesUnicode();
				this.mergeDefinitions(item);
			}

			return new Element2(StringUtils.isNullOrEmpty(name) ? item.getDefaultName() : name, item, index, unicode, false);
		}
	}

	/**
	 * Writes each entry's position into property 237043715. After removing index 1 from three
	 * entries, the former third entry is renumbered from 2 to 1.
	 */
	private void refreshIndices() {
		for (int index = 0; index < this.size(); ++index) {
			this.get_Item(index).addProperty(PropertyValue.fromInt64(237043715L, index));
		}

	}

	/**
	 * Merges the item's definitions into the owner. Definitions already present in the owner's
	 * context with equal type, flags, offset and data are skipped. The rest get a registry type
	 * code, are registered, and then replace their old ids on the item.
	 */
	private void mergeDefinitions(MailItem item) {
		EmptyList removedIds = new EmptyList();
		EmptyList addedEntries = new EmptyList();
		ApiContext context = this.owner.getContext();
		Iterator iterator = item.getContext().getValueView().iterator();

		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			if (context.containsId(entry.getFullType())) {
				Entry existing = (Entry) context.getLong(entry.getFullType());
				// an identical definition is already known to the owner
				if (existing.getType().equals(entry.getType().getValue()) && existing.getFlags() == entry.getFlags() && existing.offset == entry.offset && StringUtils.areEqual(existing.getData(), entry.getData())) {
					continue;
				}
			}

			removedIds.addItem(entry.getFullType());
			entry.setTypeCode(this.owner.getRegistry().resolveType(entry.getDataType()));
			addedEntries.addItem(entry);
			if (entry.getFlags() == 0) {
				// With zero flags the offset is registered as an unsigned 32-bit value, so an
				// offset of -1 becomes 4294967295. Otherwise the definition's data is registered
				// instead.
				this.owner.getRegistry().register(entry, (long) entry.offset & 4294967295L, entry.getType().getValue());
			} else {
				this.owner.getRegistry().register(entry, entry.getData(), entry.getType().getValue());
			}
		}

		// The item's properties are changed only after the whole scan has finished.
		iterator = removedIds.iterator();

		while (iterator.hasNext()) {
			long id = (Long) iterator.next();
			item.getProperties().removeId(id);
		}

		iterator = addedEntries.iterator();

		while (iterator.hasNext()) {
			item.addEntry((Entry) iterator.next());
		}
	}

	/**
	 * Duplicates are attached rather than the originals, so they take the target list's owner and
	 * get indices in the target.
	 */
	final void copyTo(EntryList4 target) {
		Iterator iterator = this.iterator();

		while (iterator.hasNext()) {
			Element2 entry = (Element2) iterator.next();
			target.attach(entry.duplicate());
		}

	}
}
