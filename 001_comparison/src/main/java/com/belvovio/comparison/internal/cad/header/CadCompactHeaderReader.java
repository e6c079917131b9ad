/*
 * Reads a drawing header in a layout with no dimension-text fields. The bit stream is built from a
 * size-checked byte block that starts at offset 0x14 of the raw data. All other steps come from
 * CadHeaderReaderExtended.
 */
package com.belvovio.comparison.internal.cad.header;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwg.DrawingContext;
import com.belvovio.comparison.internal.shaded.lib.cad.core.stream.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class CadCompactHeaderReader extends CadHeaderReaderExtended {
    public CadCompactHeaderReader(byte[] data, DrawingContext context, ObjectContext stream) {
        super(data, context, stream);
    }

    @Override
    protected void processDimTextVars() {
    }

    @Override
    protected void readPreviewData() {
        final int previewSize = CadBitPacker.readSize(getData(), 16);
        // Rejects a negative size and any size that would run past the end of the data when
        // copying from offset 0x14.
        if (previewSize < 0 || previewSize > getData().length - 0x14) {
            throw new IllegalStateException("Invalid header data size: " + previewSize);
        }
        final byte[] previewData = new byte[previewSize];
        ArrayUtils.copy(getData(), 0x14, previewData, 0, previewSize);
        setBitArray(CadBitPacker.toBitArray(previewData));
    }
}
