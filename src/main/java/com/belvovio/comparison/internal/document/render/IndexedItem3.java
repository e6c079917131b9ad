/*
 * Comment base that carries an integer index; ItemConverter2 treats -1 as unassigned.
 */
package com.belvovio.comparison.internal.document.render;

abstract class IndexedItem3 implements Comment {
    private int index;

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

}
