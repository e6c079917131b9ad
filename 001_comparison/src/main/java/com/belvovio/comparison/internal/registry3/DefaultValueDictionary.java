package com.belvovio.comparison.internal.registry3;

import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.TypeUtils;

/**
 * This class associates keys with values of the same type.
 * You can retrieve a value by specifying its associated key.
 * 
 * @param <TKey> Type of dictionary key.
 * @param <T> Type of dictionary values.
 */
public class DefaultValueDictionary<TKey, T>
{
    private ItemMap<TKey, T> map;
    private T defaultValue;

    /**
     * Creates a dictionary that use default value when missing key value has been requested.
     *
     * @param defaultValueType a dictionary default value type
     */
    public DefaultValueDictionary(Class<T> defaultValueType)
    {
        this.map = new ItemMap<TKey, T>();
        // The fallback value is derived from the type through TypeUtils.defaultValue instead of
        // being supplied by the caller.
        this.defaultValue = (T) TypeUtils.defaultValue(defaultValueType);
    }

    /**
     * Creates a dictionary that use default value when missing key value has been requested.
     *
     * @param defaultValue a dictionary default value
     */
    public DefaultValueDictionary(T defaultValue)
    {
        this.map = new ItemMap<TKey, T>();
        this.defaultValue = defaultValue;
    }

    /**
     * Adds the value for the given key or replaces the existing one
     */
    public void put(TKey key, T defaultValue)
    {
        // put overwrites an existing key and adds a new one. Its parameter named defaultValue is
        // the stored entry; the dictionary's fallback field is left unchanged.
        if (map.containsKey(key))
        {
            map.set_Item(key, defaultValue);
        }
        else
        {
            map.addItem(key, defaultValue);
        }
    }

    public T get(TKey key)
    {
        // A missing key returns the fallback without inserting it, so getCount is not affected.
        // Use containsKey to tell a stored value apart from the fallback when the two are equal.
        if (map.containsKey(key))
        {
            return map.get_Item(key);
        }
        else
        {
            return defaultValue;
        }
    }

    public boolean containsKey(TKey key)
    {
        return map.containsKey(key);
    }

    public int getCount()
    {
        // Counts only keys added through put.
        return map.size();
    }
}
