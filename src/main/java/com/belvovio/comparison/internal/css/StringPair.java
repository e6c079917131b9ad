/*
 * Holds a key string and a value string, both set once by the constructor and exposed only through
 * getters.
 */
package com.belvovio.comparison.internal.css;

final class StringPair
{
    private String key;
    private String value;
    
    StringPair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
    
    final String getKey() {
        return this.key;
    }
    
    final String getValue() {
        return this.value;
    }
}
