/*
 * Builds pen state from a run of optional fields whose presence is given by a bitmask passed to
 * the constructor. MatrixReader2 supplies that mask from the X offset it has just read, so one
 * stored value decides how much of the stream this reader consumes.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.emf.model.EmfPenState;

class EffectsReader {

    private final int flags;

    public EffectsReader(int brushType) {
        this.flags = brushType;
    }

    /**
     * Each bit from 0x1 to 0x1000 guards one field, and the checks run in ascending bit order,
     * which must match the field order in the stream. For a mask of 0x14 only left (0x4) and then
     * weight (0x10) are read. A mask of zero reads nothing and returns an empty state.
     */
    public final EmfPenState readEffects(InputReader reader) {
        EmfPenState e = new EmfPenState();
        if ((flags & 1) > 0) {
            e.setObjectId(ReadVersionList.readVersion(reader));
        }
        if ((flags & 2) > 0) {
            e.setFlags(reader.readInt());
        }
        if ((flags & 4) > 0) {
            e.setLeft(reader.readInt());
        }
        if ((flags & 8) > 0) {
            e.setTop(reader.readInt());
        }
        if ((flags & 0x10) > 0) {
            e.setWeight(reader.readInt());
        }
        if ((flags & 0x20) > 0) {
            e.setDepth(reader.readInt());
        }
        if ((flags & 0x40) > 0) {
            e.setMode(reader.readInt());
        }
        if ((flags & 0x80) > 0) {
            e.setRatio(reader.readFloat());
        }
        if ((flags & 0x100) > 0) {
            e.setFont(PatternReader.readPattern(reader));
        }
        if ((flags & 0x200) > 0) {
            e.setOrder(reader.readInt());
        }
        if ((flags & 0x400) > 0) {
            e.setStroke(BlobReader.readBlob(reader));
        }
        if ((flags & 0x800) > 0) {
            e.setPen(PenReader.readPen(reader));
        }
        if ((flags & 0x1000) > 0) {
            e.setMatrix(EntryReader.readEntry(reader));
        }
        return e;
    }
}
