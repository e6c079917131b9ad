/*
 * Mutable name and value pair; both fields stay null under the empty constructor.
 */
package com.belvovio.comparison.internal.sheet.layout;

class NameValuePair {
    String name;
    String value;

    NameValuePair() {
    }

    NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
