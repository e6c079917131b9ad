/*
 * Keeps an ordered list of element providers, each wrapped in a CachedItemWrapper so that its
 * element is fetched at most once, and enumerates those cached elements. getEntries exposes the
 * same wrappers as providers through a casting enumerator, so both views share one cache.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.common.ExtendedGuid;
import com.belvovio.comparison.internal.engine.notes.model.core.layout.CastingEnumerator;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.List;

/**
* Collection of element providers, enumerated as their cached display styles.
*/
class FileItemCollection implements IGenericEnumerable<DisplayStyle> {
	/**
	 * Every stored entry is a wrapper; adding, inserting and removing all act on this list, so
	 * indexes refer to wrapper positions.
	 */
	private final IGenericList<CachedItemWrapper> entries = new List<CachedItemWrapper>();
	private IGenericDictionary<ExtendedGuid, FileDescriptor> dictionary = new Dictionary<ExtendedGuid, FileDescriptor>();

	FileItemCollection() {
	}

	FileItemCollection(IGenericList<ElementProvider> entries) {
		this();

		// Providers are wrapped in the input list's order, so enumeration order matches that list.
		for(ElementProvider entry : entries) {
			addEntry(entry);
		}
	}
	
	FileItemCollection(IGenericList<ElementProvider> entries, IGenericDictionary<ExtendedGuid, FileDescriptor> collection) {
		this(entries);
		// The supplied dictionary replaces, by reference, the empty one created when the field was
		// initialised.
		dictionary = collection;
	}

	/**
	* Enumerates cached items, filling cache.
	*/
	@Override
	public IGenericEnumerator<DisplayStyle> iterator() {
		// Each call creates a new enumerator over the live list; the first pass calls each
		// provider's getElement, and later passes reuse the cached result.
		return new FileItemEnumerator(entries);
	}

	/**
	 * Enumerates associated item descriptors.
	 */
	public IGenericEnumerable<ElementProvider> getEntries() {
		IGenericEnumerable<ElementProvider> nameChargeList = new IGenericEnumerable<ElementProvider>() {
			@Override
			public IGenericEnumerator<ElementProvider> iterator() {
				// Each iteration gets a fresh enumerator over the wrapper list; the wrappers
				// forward getLayout and getCount to the providers they wrap.
				return new CastingEnumerator<ElementProvider>(entries.iterator());
			}
		};
		return nameChargeList;
	}

	void addEntry(ElementProvider item) {
		entries.addItem(wrapEntry(item));
	}

	void insertEntry(int index, ElementProvider item) {
		// The new provider is wrapped with an empty cache and inserted under the list's insertItem
		// rules.
		entries.insertItem(index, wrapEntry(item));
	}

	void removeEntry(int index) {
		entries.removeAt(index);
	}

	private CachedItemWrapper wrapEntry(ElementProvider item) {
		// A new wrapper is made on every call, so adding the same provider twice gives two
		// independent caches.
		return new CachedItemWrapper(item);
	}
}
