package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.records.StyleRecord;

/**
 * Helper class for applying shape styles to style records.
 */
class ShapeStyleHelper {

    /**
     * Writes the effect style and soft edge format of an {@link EffectEntry}
     * into a {@link StyleRecord}.
     *
     * @param effect   The effect list entry whose style should be applied.
     * @param record   The record to modify.
     */
    static void applyShapeStyle(EffectEntry effect, StyleRecord record) {
        // Throws ClassCastException unless the entry's effect style is an EffectStyle; the
        // trailing false is passed through unchanged.
        StyleRecordWriter.write((EffectStyle) effect.getEffectStyle(), record, effect.getSoftEdgeFormat(), false);
    }
}
