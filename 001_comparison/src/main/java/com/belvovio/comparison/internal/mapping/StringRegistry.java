package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.core.shared.graphics.model.drawing.BorderDefinition;
import com.belvovio.comparison.internal.core.shared.graphics.model.runtime.ColorProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.shared.graphics.lang.collections.generic.Dictionary;

/**
 * Provides thread-safe string registry with bidirectional lookup.
 * <p>
 * This class maintains a mapping between string keys and their associated BorderDefinition objects,
 * with support for indexed lookup and add operations.
 */
class StringRegistry
	implements Disposable
{
	/**
	 * All three maps are keyed by the border's toString() text and are written together under the
	 * lock, so each index has exactly one key and each key one stored border.
	 */
	private final Dictionary<Integer, String> indexToName;
	private final Dictionary<String, Integer> nameToIndex;
	private final Object lock = new Object();
	private final Dictionary<String, BorderDefinition> nameToValue;
	private boolean disposed;

	/**
	 * Initializes a new instance of the StringRegistry class.
	 */
	StringRegistry() {
		this.indexToName = new Dictionary<>();
		this.nameToIndex = new Dictionary<>();
		this.nameToValue = new Dictionary<>();
	}

	/**
	 * Retrieves a border definition by its index in the registry.
	 * 
	 * @param index The zero-based index of the border to retrieve.
	 * @return The border definition at the specified index, or null if the index is out of range.
	 */
	final BorderDefinition getName(int index)
	{
		synchronized (lock)
		{
			// A negative or too-large index returns null.
			if (index >= 0 && index < indexToName.size())
			{
				String key = indexToName.get_Item(index);
				if (nameToValue.containsKey(key))
					return nameToValue.get_Item(key);
			}
			return null;
		}
	}

	/**
	 * Disposes the object and suppresses finalization.
	 */
	@Override
	public final void dispose()
	{
		disposeCore(true);
		ColorProvider.suppressFinalize(this);
	}

	/**
	 * Retrieves or creates an index for the specified border.
	 * <p>
	 * If the border already exists in the registry, its existing index is returned.
	 * Otherwise, a new index is created and the border is added to the registry.
	 * 
	 * @param border The border definition to retrieve or add.
	 * @return The zero-based index of the border in the registry, or -1 if the border is null.
	 */
	final int getOrAddIndex(BorderDefinition border)
	{
		// A null border returns -1 without taking the lock and is never stored.
		if (border == null)
			return -1;

		synchronized (lock)
		{
			// A border is identified by its toString() text. Two different objects with the same
			// text share one index, and the first one registered stays the stored value.
			String key = border.toString();
			if (nameToIndex.containsKey(key))
				return nameToIndex.get_Item(key).intValue();

			// The next index is the count so far, so with three borders registered the new one
			// gets 3.
			int newIndex = indexToName.size();
			indexToName.addItem(Integer.valueOf(newIndex), key);
			nameToIndex.addItem(key, Integer.valueOf(newIndex));
			nameToValue.addItem(key, border);
			return newIndex;
		}
	}

	/**
	 * Removes all borders from the registry.
	 */
	final void clearAll()
	{
		synchronized (lock)
		{
			indexToName.clear();
			nameToIndex.clear();
			nameToValue.clear();
		}
	}

	/**
	 * Disposes resources.
	 * 
	 * @param disposing Indicates whether managed resources should be disposed.
	 */
	protected void disposeCore(boolean disposing)
	{
		// Only the first call has an effect. The flag is read and written outside the lock.
		if (disposed)
			return;

		if (disposing)
			clearAll();

		disposed = true;
	}
}
