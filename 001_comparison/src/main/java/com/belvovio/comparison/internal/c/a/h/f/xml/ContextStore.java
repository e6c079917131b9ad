/*
 * Keeps one static map of named values shared by every caller; setValue stores and getValue reads
 * an entry.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics.Debug;
import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.collections.generic.Dictionary;

public class ContextStore {
    private static final Dictionary<String, Object> values = new Dictionary<>();

    public static Object getValue(String key) {
        // Both methods trim the key, so " size " and "size" reach the same entry; a null key
        // throws NullPointerException here.
        String trimmedKey = key.trim();
        Debug.assert_(values.containsKey(trimmedKey), trimmedKey);
        return values.get_Item(trimmedKey);
    }

    public static void setValue(String key, Object value) {
        String trimmedKey = key.trim();
        values.addItem(trimmedKey, value);
    }
}
