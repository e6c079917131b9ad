/*
 * Reads a 3D solid whose body data ends with one bit, a position and a block of raw bits. The raw
 * bits are kept as a segment of the object's bit array.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dwg.BitArraySegment;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DSolid;

public class Solid3DAcisHandler extends Solid3DTextHandler {
    public Solid3DAcisHandler(final Cad3DSolid solid, final int version, final ObjectContext objectContext) {
        super(solid, version, objectContext);
    }

    @Override
    public boolean readEntityData() {
        if (!super.readEntityData()) {
            return false;
        }

        // This bit is read only to advance the offset; its value is discarded.
        readBit();
        readBitDouble3(getSolid().getPosition());
        // the remaining bits of the object are kept as raw data
        long length = getOwnerHandle() - getOffset() - 1L;
        // Example: with the owner handle at bit 500 and the offset at 300, the segment covers 199
        // bits.
        getSolid().setRawData(new BitArraySegment(getBitArray(), getOffset(), length));

        return true;
    }
}
