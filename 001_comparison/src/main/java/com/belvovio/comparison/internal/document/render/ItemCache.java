package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericDictionary;

/// <summary>
/// Defines in memory cache of objects associations.
/// </summary>
class ItemCache<T> implements Cache<T>
{
	/**
	 * Each distinct item gets one id, kept until reset.
	 */
	private final IGenericDictionary<T, ObjectId> cache;
	private ObjectId defaultItem;

	public ItemCache()
	{
		cache = new Dictionary<T, ObjectId>();
		defaultItem = ObjectId.newId();
	}

	/// <summary>
	/// Gets <see cref="ObjectId" /> which corresponds to supplied item.
	/// If no <see cref="ObjectId" /> corresponds to the item yet,
	/// creates a new one and stores it. A null item gets the shared default one.
	/// </summary>
	/// <param name="id">The identifier.</param>
	/// <param name="index">Index of the object in object hierarchy context.</param>
	/// <param name="item">The item to look up.</param>
	/// <returns>New or existing instance of <see cref="ObjectId" />.</returns>
	@Override
	public ObjectId getOrCreate(ObjectId id, int index, T item)
	{
		// id and index are ignored here. Null items never enter the dictionary.
		if (item == null)
		{
			return this.defaultItem;
		}

		// A one-element array acts as the out parameter of tryGetValue.
		ObjectId[] result = {null};
		if (!cache.tryGetValue(item, result))
		{
			result[0] = ObjectId.newId();
			cache.addItem(item, result[0]);
		}

		return result[0];
	}

	@Override
	public void reset()
	{
		cache.clear();
		// The default id is replaced too, so ids handed out before a reset never match ids handed
		// out after it.
		defaultItem = ObjectId.newId();
	}

	/**
	 * Does nothing, since everything is held in the dictionary.
	 */
	@Override
	public void flush()
	{
	}
}
