package com.belvovio.comparison.internal.c.a.cd.f.opentype;

/**
 * This class represents the record of {@link ClassRecordTable class record}.
 */
public class PositionRecord {

    private int classValue;

    private Layer layer;

    /**
     * Pairs a class value with the Layer loaded for it.
     */
    PositionRecord(int _class, Layer devTable) {
        this.classValue = _class;
        this.layer = devTable;
    }
}
