/*
 * Adds a flag bit, a run of name bytes, a description and a bitmap preview to the base block
 * layout. Non-zero name bytes are counted up to a zero byte, and nameLength keeps that count for
 * writing. The bitmap bytes are copied into the table object and then skipped in the stream. Write
 * emits an empty description block with a zero bitmap length.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;

public class BlockEntityWithBitmap extends BlockEntityBase {
    public BlockEntityWithBitmap(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
    }

    @Override
    protected void readFlagExtra() {
        readBit();
    }

    @Override
    protected void readNameAndBitmap() {
        // count the non-zero bytes preceding the description
        while (getOffset() < getBitArray().getLength() - 8L &&
                (readRowChar() & 0xFF) != 0) {
            nameLength++;
        }
        description = this.readText();
        int bitmapLength = readBitLong();
        // Rejects a negative length or one needing more bits than remain; a length of 10 needs 80
        // bits left.
        if (bitmapLength < 0 || (long) bitmapLength * 8L > getBitArray().getLength() - getOffset()) {
            throw new IllegalStateException("Invalid block bitmap length: " + bitmapLength);
        }
        getBlockTableObject().setBitmapPreviewData(CadBitPacker.extract(getBitArray(), getOffset(), bitmapLength));
        // Moves past the copied bytes, since extract does not advance the reader's offset.
        setOffset(getOffset() + bitmapLength * 8);
    }

    @Override
    protected void writeFlagExtra() {
        Writer.writeBit(false);
    }

    @Override
    protected void writeNameAndBitmap() {
        for (int i = 0; i < nameLength - 1; i++) {
            Writer.writeRowChar((byte) 1);
        }
        Writer.writeRowChar((byte) 0);
        writeText(description);
        // A bitmap length of zero, so no preview bytes follow on write.
        Writer.writeBitLong(0);
    }
}
