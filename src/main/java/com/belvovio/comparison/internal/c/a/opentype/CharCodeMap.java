/*
 * Holds two lookup tables filled by CharCodeMapBuilder.fillCodes: codes maps a glyph index to a
 * character code, and indexes maps a code back to a glyph index.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class CharCodeMap {
    public final int[] getCodes() {
        return codes;
    }

    public final void setCodes(int[] value) {
        codes = value;
    }

    public final int[] getIndexes() {
        return indexes;
    }

    public final void setIndexes(int[] value) {
        indexes = value;
    }

    private int[] codes;
    private int[] indexes;
}
