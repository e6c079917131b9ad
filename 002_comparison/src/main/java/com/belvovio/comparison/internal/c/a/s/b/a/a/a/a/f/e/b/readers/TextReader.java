/*
 * Reads a record of known total length: a header, a reserved int and a transform. Whatever remains
 * of that length is then handed to SizedBlockReader.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;

public class TextReader {
    /**
     * Holds the constructor's blobSize argument, which readText uses as the record's total length.
     */
    private final int flags;

    public TextReader(int blobSize) {
        this.flags = blobSize;
    }

    public final EmfPenOptions readText(InputReader reader) {
        EmfPenOptions c = new EmfPenOptions();
        // The start position is captured before any read, so the bytes taken by the fixed fields
        // can be measured afterwards.
        long offset = reader.getStream().getPosition();
        c.setHeader(BrushHeaderReader.readBrushHeader(reader));
        c.setReserved(reader.readInt());
        c.setTransform(MatrixReader2.readMatrix(reader));
        // the rest of the record after what was read so far
        int size = this.flags - (int)(reader.getStream().getPosition() - offset);
        // With a constructor value of 64 and 40 bytes consumed so far, the block reader receives
        // 24.
        c.setBrush(new SizedBlockReader(size).readData(reader));
        return c;
    }
}
