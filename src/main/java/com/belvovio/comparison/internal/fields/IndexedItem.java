package com.belvovio.comparison.internal.fields;

abstract class IndexedItem {
    private final int index;

    /**
     * Gets the index.
     * 
     * @return The index.
     */
    public int getIndex() {
        return this.index;
    }

    protected IndexedItem(final int index) {
        this.index = index;
    }
}
