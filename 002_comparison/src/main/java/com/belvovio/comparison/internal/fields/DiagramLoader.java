package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.system.io.ByteSource;
import com.belvovio.comparison.internal.core.formats.fields.system.lang.BitUtils;
import com.belvovio.comparison.internal.core.formats.fields.system.lists.RecordList;
import com.belvovio.comparison.internal.core.formats.fields.system.util.ArrayUtils;

/**
 * This class loads the diagram document from the incoming binary data.
 */
class DiagramLoader {
    private PageTreeBuilder document;
    private NullValue header = null;
    private IndexTable2 fat = null;
    private MatrixTable miniFat = null;
    private IndexedPalette stream = null;
    private RecordList entries = null;

    /**
     * Instantiates a new instance of the DiagramLoader class.
     */
    public DiagramLoader() {
        document = new PageTreeBuilder();
        document.setPageTree(new PageTree(StringDecoder.decode(new byte[] { })));
    }

    /**
     * Instantiates a new instance of the DiagramLoader class.
     *
     * @param source The source data to be loaded.
     */
    public DiagramLoader(ByteSource source) {
        load(source);
    }

    /**
     * Loads the diagram document from the specified data.
     *
     * @param source The source data to be loaded.
     */
    public void load(ByteSource source) {
        this.stream = new ResourceReader(source);
        this.header = this.stream.getHeader();
        this.fat = this.stream.getTable();

        this.document = new PageTreeBuilder();
        int start = this.document.getPageCount(this.stream);

        if (this.header.getPageCount() != -2) {
            this.miniFat = new MatrixTable(this.header.getDictSize());
            this.miniFat.fillFrom(this.header.getPageCount(), this.fat, this.stream);

            this.buildEntries(start);
        }

        this.document.build(this.stream);
        RecordList flatContent = this.document.flatten();
        for (int index = 0; index < flatContent.size(); index++) {
            NamedNode node = (NamedNode)flatContent.get(index);

            if (BitUtils.isInstanceOf(node, LookupByteBuffer.class)) {
                LookupByteBuffer buffer = (LookupByteBuffer)node;
                if (buffer.getPosition() >= this.header.getCrc()) {
                    buffer.loadBuffer(buffer.getSize(), this.fat, this.stream);
                } else {
                    buffer.loadBufferFromRows(buffer.getSize(), this.miniFat, this.entries);
                }
            }
        }

        this.stream = null;
        this.entries = null;
    }

    private void buildEntries(int startBlock) {
        LookupByteBuffer buffer = new LookupByteBuffer(startBlock, this.fat, this.stream);
        this.entries = new RecordList();

        int blockSize = this.header.getDictSize();
        for (int position = 0; position < buffer.getBuffer().length; position += blockSize) {
            byte[] block = new byte[blockSize];
            ArrayUtils.copy(ArrayUtils.asReference(buffer.getBuffer()), position, ArrayUtils.asReference(block), 0, blockSize);

            BinaryData entry = new BinaryData(block);
            this.entries.add(entry);
        }
    }

    /**
     * Gets the diagram page tree.
     *
     * @return A page tree representing the diagram document.
     */
    public PageTree getContent() {
        return this.document.getPageTree();
    }
}
