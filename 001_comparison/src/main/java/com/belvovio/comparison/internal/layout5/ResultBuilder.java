/*
 * Loads a compound file tree from a DtdResource, all within the constructor. It reads the header
 * and tree through a StreamIndex, then counts and loads the entries. After that it fills each
 * RecordBuffer entry with its data. When the header gives a mini FAT start sector, it first builds
 * the mini index and fixed-size chunks that small streams are read from. The reader and chunks are
 * set to null at the end, and getLayout is the only way to reach the loaded tree.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemAccess;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemCollection;
import com.belvovio.comparison.internal.common.modules.layout.system.io.DtdResource;
import com.belvovio.comparison.internal.common.modules.layout.system.ops.Operators;

final class ResultBuilder {
    private FileTreeLoader layout;

    public final EntryContainer getLayout() {
        return layout.getRoot();
    }
    private CompoundFileHeader header;
    private StreamIndex reader;
    private IndexedArrayWriter table;
    private IndexFiller decoder;
    private ItemAccess<SliceChunk> chunks;

    public ResultBuilder(DtdResource r) {

        init(r);


    }

    private void init(DtdResource r) {

        reader = new StreamIndex(r);
        header = reader.getHeader();
        table = reader.getTree();

        layout = new FileTreeLoader();

        // The count is taken before load and is used as the sector count of the mini FAT buffer.
        int cnt = layout.countEntries(reader);

        // -2 means there is no mini sector chain
        if (header.getFirstMiniFatSector() != -2) {
            decoder = new IndexFiller();
            {
                decoder.fillIndexes(header.getFirstMiniFatSector(), table, reader);
            }
            buildChunks(cnt);
        }

        layout.load(reader);

        ItemCollection<FileEntry> nodes = layout.collectAll();

        for (int i=0; i<nodes.size(); i++) {
            FileEntry node = nodes.getAt(i);
            RecordBuffer stream = Operators.<RecordBuffer>as(node, RecordBuffer.class);

            if (stream != null) {
                RecordBuffer stream1 = stream;

                // large streams are read from the tree, small ones from the chunks
                if (stream1.getDepth() >= header.getMiniStreamCutoff()) {
                    stream.fillFrom(stream1.getPosition(), table, reader);
                } else {
                    // This branch relies on decoder and chunks, which are only built when the
                    // header gave a mini FAT start sector other than -2.
                    stream1.fillFromCells(stream1.getPosition(), decoder, chunks);
                }
            }
        }


        reader = null;
        chunks = null;
    }

    private void buildChunks(int miniFatSectorCount) {
        RecordBuffer miniFat = new RecordBuffer(miniFatSectorCount, table, reader);

        int chunkSize = header.getMiniSectorSize();

        // The capacity is one more than the number of whole chunks in the data. For example, 130
        // bytes with a chunk size of 64 gives 2 + 1 = 3.
        chunks = new ItemCollection<SliceChunk>(1 + (miniFat.getData().length / chunkSize));

        // Slices start at 0, chunkSize, 2 × chunkSize and so on, as long as the start is below the
        // data length.
        for (int i = 0; i < miniFat.getData().length; i += chunkSize) {
            ByteArraySlice chunk = new ByteArraySlice(miniFat.getData(), i, chunkSize);

            chunks.addItem(chunk);
        }
    }
}
