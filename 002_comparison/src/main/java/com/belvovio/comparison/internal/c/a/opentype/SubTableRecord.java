/*
 * Pairs a start value with the AnchorTable loaded for it; both are set only in the constructor.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class SubTableRecord {
    private int startGlyph;
    private AnchorTable subTable;

    SubTableRecord(int start, AnchorTable table) {
        startGlyph = start;
        subTable = table;
    }
}
