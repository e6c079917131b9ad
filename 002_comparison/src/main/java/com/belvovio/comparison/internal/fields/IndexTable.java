/*
 * Holds an int table of 4-byte entries: a fixed base block of 109 values, optionally followed by
 * further blocks loaded from a chain of storage blocks. The constructor sizes the array and fills
 * it, readFrom fills the base block from a stream, and loadAll walks the linked blocks, where the
 * last four bytes of each block give the offset of the next. After loading, codeCount holds the
 * number of leading non-negative entries. getValues returns the table without the slots at
 * positions 236, 364 and every 128 after that.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.exceptions.EndOfStreamException;
import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.io.ByteSource;
import com.belvovio.comparison.internal.fields.runtime.system.SystemArray;

class IndexTable extends CodeTable {
    /**
     * Number of entries in the base block; also the initial valueCount, and the array size when no
     * additional blocks are requested.
     */
    private static int baseSize = 109;
    private int count = 0;
    private IndexTable2 source = null;
    private int lastIndex = -2;

    /**
     * Skips index i when i - 108 is a positive multiple of 128. Example: for i = 236, 236 - 109 +
     * 1 = 128, so values[236] is left out; i = 108 gives 0 and is kept.
     */
    @Override
    public int[] getValues() {
        ObjectList array = new ObjectList();
        for (int i = 0; i < values.length; i++) {
            if (i - baseSize + 1 > 0 && (i - baseSize + 1) % 128 == 0) {
                continue;
            }

            array.add(BitUtils.box(Integer.valueOf(values[i])));
        }

        return BitUtils.unbox(array.toArray(BitUtils.typeOf(int.class)), int[].class);
    }

    /**
     * Each additional block adds slack / 4 ints, using integer division. Example: slack 512 and
     * additionalSize 2 give 109 + 128 * 2 = 365 entries; an additionalSize of 0 or less gives just
     * 109.
     */
    public IndexTable(int additionalSize, int slack) {
        valueCount = baseSize;
        // Allocate enough for base size + all additional blocks.
        if (additionalSize > 0) {
            values = new int[baseSize + (slack / 4) * additionalSize];
        } else {
            values = new int[baseSize];
        }

        // Initialize with MaxValue (-1) bytes.
        BufferUtils.fill(values, -1);

        count = 0;
    }

    /**
     * Reads baseSize 4-byte values in order. A read result of -1 ends the read with
     * EndOfStreamException, leaving the entries read so far in place; after a full loop codeCount
     * becomes baseSize.
     */
    public void readFrom(ByteSource slack) {
        byte[] byteBuffer = new byte[4];
        int index = 0;
        for (; index < baseSize; index++) {
            int n = slack.read(byteBuffer, 0, byteBuffer.length);

            if (n == -1) {
                throw new EndOfStreamException(XorStringDecoder.decode(new byte[]{}));
            }

            values[index] = BufferUtils.toInt32(byteBuffer);
        }

        if (index != baseSize) {
            findTerminator();
        } else {
            codeCount = baseSize;
        }
    }

    /**
     * Scans from index 0 up to the first negative entry; the post-increment overshoots by one and
     * the decrement undoes it. Example: values 5, 0, -1 give codeCount 2, since zero counts as
     * non-negative.
     */
    private void findTerminator() {
        // find terminator in base block
        codeCount = 0;
        // Remember the first negative index. It equals to count of positive indices
        while (values[codeCount++] >= 0) {
        }
        codeCount--;
    }

    /**
     * Follows the block chain from offset until a trailer offset of 0 or less. Each block's full
     * data goes to readValues before its trailer is read. Afterwards valueCount is reset to
     * baseSize and codeCount is recomputed from the start of the table.
     */
    public void loadAll(IndexedPalette storage, int offset) {
        int blockOffset = offset;
        BinaryData block;
        while (blockOffset > 0) {
            block = storage.getBlock(blockOffset);
            readValues(block, block.getData().length);
            blockOffset = readTrailer(block);
        }
        valueCount = baseSize;
        findTerminator();
    }

    // The last four bytes of a block hold the offset of the next block.
    private int readTrailer(BinaryData block) {
        byte[] b = new byte[4];
        SystemArray.copy(SystemArray.wrap(block.getData()), block.getData().length - 4, SystemArray.wrap(b), 0, 4);
        return BufferUtils.toInt32(b);
    }
}
