/*
 * Loads a chained int table from a stream's blocks. It sizes the table from the stream's block
 * size times stride, counted in ints, marks every slot -1, and then reads each block listed by the
 * FAT's sector indices.
 */
package com.belvovio.comparison.internal.layout5;

final class IndexedArrayWriter extends ChainedTable {
    private final int stride;

    public IndexedArrayWriter(int stride) {
        this.stride = stride;
    }

    public final void readAll(FatTable readTable, StreamIndex stream) {
        int[] sectorIndices = readTable.getSectorIndices();
        // A block size of 512 with stride 1 gives 512 * 1 / 4 = 128 ints, because the product is
        // taken before dividing.
        setTable(new int[(int)stream.getHeader().getBlockSize() * stride / Integer.BYTES]);
        ArrayFiller.fill(getTable(), -1);
        // Stops at the end of the index array or at the first -1 entry, whichever comes first.
        for (int i = 0; !(sectorIndices.length == i || sectorIndices[i] == -1); i++) {
            ByteArrayStream partStream = stream.getBlock(sectorIndices[i]);
            readTable(partStream, partStream.size());
        }
    }
}
