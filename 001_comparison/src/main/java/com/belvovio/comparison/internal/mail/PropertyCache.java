/*
 * Holds a String-keyed dictionary of ExecutableResult values, built with the comparer from
 * KeyComparers, next to an ItemMap. The constructor creates both, and the fields are final.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.util.text.KeyComparers;

class PropertyCache {
    private final Dictionary2<String, ExecutableResult> cache;
    private final ItemMap context;
    
    PropertyCache() {
        this.cache = new Dictionary2<String, ExecutableResult>(KeyComparers.getStringComparer());
        this.context = new ItemMap();
    }
}
