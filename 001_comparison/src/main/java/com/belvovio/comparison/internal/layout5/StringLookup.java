/*
 * Translates a normalized string key to a stored string, then passes that string through
 * TextTransform with a copy of the given DateTime. The table is filled once, by the static
 * initializer when the class loads, and is only read afterwards.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.core.DateTime;
import com.belvovio.comparison.internal.layout5.common.core.Strings;

class StringLookup {
    private static final CacheMap<String, String> stringTable = new CacheMap<>();

    static {
        stringTable.addItem(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        stringTable.addItem(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        stringTable.addItem(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        stringTable.addItem(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        stringTable.addItem(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        stringTable.addItem(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        stringTable.addItem(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
    }

    static String lookupString(DateTime dateTime, String s) {
        // Single-element array receives the value found by tryGetValue.
        String[] result = {null};
        // The key is normalized first, so callers may pass text that is not yet normalized.
        boolean found = stringTable.tryGetValue(Strings.normalize(s), result);
        String value = result[0];
        if (found) {
            // The transform receives a copy rather than the caller's DateTime, and 21 is passed
            // through unchanged.
            return TextTransform.transform(dateTime.copy(), 21, value);
        }
        // A miss returns null, not the input, so callers must handle null.
        return null;
    }
}
