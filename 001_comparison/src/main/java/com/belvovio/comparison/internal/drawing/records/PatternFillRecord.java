/*
 * Uses all of TexturedPaintBase's layout, writing and playback, changing only the record id.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PatternFillRecord extends TexturedPaintBase {

    @Override
    public int getId() {
        return 0x005D;
    }
}
