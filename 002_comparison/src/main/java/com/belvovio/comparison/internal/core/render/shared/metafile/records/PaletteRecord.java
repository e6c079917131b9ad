/*
 * Record that only stores the fill format handed to its constructor and exposes nothing else.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records;

import com.belvovio.comparison.internal.drawing.stroke.FillFormat;

public class PaletteRecord extends RecordBase {
    private FillFormat fillFormat;

    public PaletteRecord(FillFormat value) {
        fillFormat = value;
    }
}
