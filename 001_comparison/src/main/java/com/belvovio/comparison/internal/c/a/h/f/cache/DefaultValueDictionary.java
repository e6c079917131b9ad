/*
 * Maps keys to values in an ItemMap, and reading a key that is absent yields TypeUtils' default
 * for the value class given at construction instead of a stored entry.
 */
package com.belvovio.comparison.internal.c.a.h.f.cache;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.types.TypeUtils;

public class DefaultValueDictionary<TKey, TValue> implements Disposable {
    private ItemMap<TKey, TValue> store;
    private Class<TValue> valueType;

    public DefaultValueDictionary(Class<TValue> valueType) {
        this.valueType = valueType;
        store = new ItemMap<TKey, TValue>();
    }

    public TValue get_Item(TKey key) {
        return get(key);
    }

    public void set_Item(TKey key, TValue value) {
        this.putSynchronized(key, value);
    }

    /**
     * Writes lock on the store map itself, while contains and get read it without taking that
     * lock.
     */
    private void putSynchronized(TKey key, TValue value) {
        synchronized (store) {
            store.set_Item(key, value);
        }
    }

    public boolean contains(TKey key) {
        return store.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    private TValue get(TKey key) {
        // The containsKey check decides which value is used, so a stored value is returned even
        // when it equals the default, and valueType is consulted only for absent keys.
        return (TValue) (store.containsKey(key) ? store.get_Item(key) : TypeUtils.<TValue>defaultValue(this.valueType));
    }

    @Override
    public void dispose() {
        // Only empties the store and does not drop it, so the instance can still be written and
        // read afterwards, with every key then giving the default.
        store.clear();
    }
}
