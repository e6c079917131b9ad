/*
 * Holds a replaceable CoList. It starts empty, so getList is non-null until setList changes it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ListHolder {
    private CoList list;

    public ListHolder() {
        this.setList(new CoList());
    }

    public final CoList getList() {
        return list;
    }

    public final void setList(CoList value) {
        list = value;
    }
}
