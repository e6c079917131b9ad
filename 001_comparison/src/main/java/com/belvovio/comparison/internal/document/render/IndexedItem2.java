/*
 * Extends ItemSetWrapper with an integer index fixed once at construction.
 */
package com.belvovio.comparison.internal.document.render;

//Item with saved index
class IndexedItem2 extends ItemSetWrapper {
    public IndexedItem2(int index, CacheBackedFactory cacheController) {
        super(cacheController);
        this.index = index;
    }

    private final int index;
}
