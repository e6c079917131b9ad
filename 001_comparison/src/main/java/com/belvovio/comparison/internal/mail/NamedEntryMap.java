/*
 * A string-keyed dictionary of Appearance values; hasEntry just delegates to containsKey.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

final class NamedEntryMap extends Dictionary2<String, Appearance> {
    public NamedEntryMap() {
    }

    public final boolean hasEntry(String key) {
        return super.containsKey(key);
    }
}
