/*
 * Key-value store shared through a single lazily created instance. setValue stores or replaces an
 * entry through set_Item. getValue reads through tryGetValue, so it never adds a key.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.runtime.collections.generic.Dictionary;

public final class SettingsStore {

    private static SettingsStore instance;

    private final Dictionary<String, Object> store = new Dictionary<String, Object>();

    private SettingsStore() {
        super();
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public Object getValue(String key) {
        // A one-element array that starts as null serves as the out slot that tryGetValue fills.
        Object[] value = new Object[] { null };
        store.tryGetValue(key, value);
        return value[0];
    }

    public void setValue(String key, Object value) {
        store.set_Item(key, value);
    }

}
