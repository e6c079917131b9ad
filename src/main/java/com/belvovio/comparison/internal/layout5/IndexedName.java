/*
 * Mutable pair of an int index and a String name with package-private accessors; the index starts
 * at 0 and the name at null.
 */
package com.belvovio.comparison.internal.layout5;

final class IndexedName {
    private int index;

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    private String name;

    final String getName() {
        return name;
    }

    final void setName(String value) {
        name = value;
    }
}
