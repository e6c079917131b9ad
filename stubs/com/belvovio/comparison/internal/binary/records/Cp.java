// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a character-format marker in a shape's text (the VSDX cp element), pointing at the
// Character row with the given index.
package com.belvovio.comparison.internal.binary.records;

public class Cp {

    private final int ix;

    public Cp(int ix) {
        this.ix = ix;
    }

    public int getIX() {
        return ix;
    }
}
