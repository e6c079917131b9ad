/*
 * Holds two integer-keyed name maps along with a FontProvider and an offsets array, which are only
 * stored and returned. lookupName searches only the primary map: first the exact key, then key
 * 1033, then the first value it yields. The fallback map is stored but never consulted by
 * lookupName.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.Disposable;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.collections.generic.KeyValueMap;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.util.TypeUtils;

import java.util.Iterator;

public class NameTable {
    /**
     * The first argument becomes the fallback map and the second the primary map.
     */
    public NameTable(KeyValueMap<Integer, String> table1, KeyValueMap<Integer, String> table2) {
        setFallbackNames(table1);
        setPrimaryNames(table2);
    }

    private KeyValueMap<Integer, String> primaryNames;

    public KeyValueMap<Integer, String> getPrimaryNames() {
        return primaryNames;
    }

    private void setPrimaryNames(KeyValueMap<Integer, String> value) {
        primaryNames = value;
    }

    private KeyValueMap<Integer, String> fallbackNames;

    public KeyValueMap<Integer, String> getFallbackNames() {
        return fallbackNames;
    }

    private void setFallbackNames(KeyValueMap<Integer, String> value) {
        fallbackNames = value;
    }

    private FontProvider encoding;

    public FontProvider getEncoding() {
        return encoding;
    }

    public void setEncoding(FontProvider value) {
        encoding = value;
    }

    public String lookupName(int nameId) {
        // The one-element array serves as an out parameter that tryGetValue fills.
        String[] name = {null};
        if (getPrimaryNames().tryGetValue(nameId, name))
            return name[0];
        // falls back to English (United States), then to the first available name
        if (getPrimaryNames().tryGetValue(1033, name))
            return name[0];

        // Returns whichever value the iterator yields first, or null when the primary map is
        // empty.
        Iterator searchIterator = getPrimaryNames().getValues().getIterator();
        try {
            if (searchIterator.hasNext()) {
                String searchResult = (String) searchIterator.next();
                return searchResult;
            }
        } finally {
            // dispose runs only when the iterator is Disposable, and it runs on every path out of
            // the try.
            if (TypeUtils.isInstanceOf(searchIterator, Disposable.class))
                ((Disposable) searchIterator).dispose();
        }
        return null;
    }

    private long[] offsets;

    public long[] getOffsets() {
        return offsets;
    }

    public void setOffsets(long[] value) {
        offsets = value;
    }
}
