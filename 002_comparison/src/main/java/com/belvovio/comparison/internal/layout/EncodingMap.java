/*
 * Maps file extensions to encoding names, stored as DictionaryEntry items whose keys carry a
 * leading dot, and looks up a bare extension by scanning that list in order.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

import com.belvovio.comparison.internal.platform.library.pd.engine.collections.DictionaryEntry;
import com.belvovio.comparison.internal.platform.library.pd.engine.collections.ValueList;
import com.belvovio.comparison.internal.platform.library.pd.engine.system.core.StringUtils;

final class EncodingMap {

    ValueList entries = new ValueList();

    /**
     * Returns the value of the first entry whose key is the given extension
     * prefixed with a dot, or an empty string if there is none.
     */
    final String lookupEncoding(String fileExtension) {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            DictionaryEntry entry = (DictionaryEntry) iterator.next();
            String key = entry.getKey().toString();
            // Keys without a leading dot never match. For a dotted key, the dot is removed before
            // comparing, so "txt" matches the key ".txt".
            if (StringUtils.startsWith(key, ".")
                    && StringUtils.areEqual(fileExtension,
                            StringUtils.remove(key, 0, 1))) {
                return entry.getValue().toString();
            }
        }
        return "";
    }
}
