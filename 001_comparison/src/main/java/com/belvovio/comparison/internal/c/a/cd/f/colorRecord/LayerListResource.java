/*
 * Writes a list of layer blocks as one resource block whose resource id is the caller-supplied id
 * and whose signature is a fixed constant. getDataSize and save describe the same layout and must
 * stay in step: a 4-byte index, then for each entry an 8-byte length, the entry's bytes and zero
 * padding to a 4-byte boundary.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.blocks.ResourceBlock;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class LayerListResource extends ResourceBlock {
    private int id;

    private int index;

    private LayerBlock[] entries;

    public LayerListResource(int id, int index, LayerBlock[] entries) {
        this.id = id;
        setIndex(index);
        setEntries(entries);
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getResourceId() {
        return id;
    }

    public final int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    public final LayerBlock[] getEntries() {
        return entries;
    }

    private void setEntries(LayerBlock[] value) {
        entries = value;
    }

    @Override
    public int getDataSize() {
        int blockSize = 0;
        blockSize += 4;
        for (LayerBlock entry : getEntries()) {
            blockSize += 8; // entry size
            blockSize += entry.getSize();
            // Pads each entry to a multiple of 4: an entry of 10 bytes gets 4 - 10 % 4 = 2 pad
            // bytes, and one of 12 bytes gets none.
            blockSize += (int) (entry.getSize() % 4d != 0 ? 4 - entry.getSize() % 4d : 0); // alignment
        }

        return blockSize;
    }

    @Override
    public void save(BinaryStream streamSource, int resLoad) {
        writeHeader(streamSource);
        streamSource.write(ByteConverter.getBytes(getIndex()));
        for (LayerBlock entry : getEntries()) {
            // The length goes out as a long, which accounts for the 8 bytes counted per entry in
            // getDataSize; it covers the entry bytes but not the padding written after them.
            streamSource.write(ByteConverter.getLongBytes((long) entry.getSize()));
            entry.write(streamSource);
            int padLength = (int) (entry.getSize() % 4d != 0 ? 4 - entry.getSize() % 4d : 0);
            streamSource.write(new byte[padLength]);
        }
    }
}
