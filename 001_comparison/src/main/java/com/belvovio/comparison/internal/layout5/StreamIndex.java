/*
 * Builds an in-memory view of a compound-file-style source as soon as it is constructed.
 * initializeAll reads the source in a fixed order: the header first, then the index header, then
 * all remaining sectors as blocks. After that it follows the DIFAT chain and builds the tree. Each
 * step relies on the fields set by the ones before it: the sector size and the DIFAT values come
 * from the header. The chain and the tree read blocks back through this object.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.io.DtdResource;

class StreamIndex {
    private CompoundFileHeader header;
    private ItemCollection<ByteArrayStream> blocks;
    private FatTable index;
    private IndexedArrayWriter tree;
    private final DtdResource source;

    public StreamIndex(DtdResource source) {
        this.source = source;
        initializeAll();
    }

    public final CompoundFileHeader getHeader() {
        return header;
    }

    public final IndexedArrayWriter getTree() {
        return tree;
    }

    public final ByteArrayStream getBlock(int index) {
        return blocks.getItem(index);
    }

    /**
     * Reordering these calls would leave a later step reading a null field, or reading the source
     * at the wrong position.
     */
    private void initializeAll() {
        readHeader();
        createIndex();
        readBlocks();
        applyIndexOffset();
        createTree();
    }

    private void readBlocks() {
        short sectorSize = header.getSectorSize();
        boolean complete = false;

        blocks = new ItemCollection<ByteArrayStream>();

        // Reads whole sectors until read returns 0. A short final read still stores a full-size
        // buffer whose unfilled tail is zero.
        while (!complete) {
            byte[] buffer = new byte[sectorSize];
            int count = source.read(buffer, 0, buffer.length);

            if (count == 0)
                complete = true;
            if (!complete) {
                blocks.addItem(new ByteArrayStream(buffer));
            }
        }
    }

    private void applyIndexOffset() {
        int sector = (int) header.getFirstDifatSector();

        // As an int, 0xfffffffe is -2, and that value means there is no DIFAT chain to follow.
        if (sector != 0xfffffffe)
            index.readChain(this, sector);
    }

    private void createIndex() {
        index = new FatTable((int) header.getDifatSectorCount(),
                header.getSectorSize());
        index.readHeader(source);
    }

    private void readHeader() {
        header = new CompoundFileHeader(source);
    }

    private void createTree() {
        tree = new IndexedArrayWriter(header.getSectorSize());
        tree.build(index, this);
    }

    public final int getBlockCount() {
        return blocks.size();
    }
}
