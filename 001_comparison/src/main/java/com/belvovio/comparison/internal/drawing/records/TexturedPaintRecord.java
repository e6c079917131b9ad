/*
 * Pattern paint record with id 0x005E. The second constructor copies pattern and flags from
 * PatternBrushData and takes the id.
 */
package com.belvovio.comparison.internal.drawing.records;

final class TexturedPaintRecord extends TexturedPaintBase {

    public TexturedPaintRecord() {
    }

    public TexturedPaintRecord(PatternBrushData source, int recordId) {
        this.pattern = source.pattern;
        this.flags = source.flags;
        this.recordId = recordId;
    }

    public int getId() {
        return 0x005E;
    }

}
