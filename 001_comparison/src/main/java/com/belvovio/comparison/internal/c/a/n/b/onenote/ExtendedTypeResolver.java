/*
 * Selects readers for three extra file node ids, none of which receive a Decryptor, and defers
 * every other id to AbstractFileNodeListReader's own selection.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;

class ExtendedTypeResolver extends AbstractFileNodeListReader {
    public ExtendedTypeResolver(NodeReaderFactory readerFactory, RecordContext2 transactionData) {
        super(readerFactory, transactionData);
    }

    @Override
    protected NodeReader<ObjectNode> selectNodeReader(FileNodeHeader fileNode) {
        // The id is narrowed to int first, so ids differing only above bit 31 select the same
        // case.
        switch ((int) fileNode.getFileNodeId()) {
            case 4:
                return getReaderFactory().createReaderForType4(fileNode);
            case 8:
                return getReaderFactory().createReaderForType8(fileNode);
            case 144:
                return getReaderFactory().createReaderForType144(fileNode);
            default:
                return super.selectNodeReader(fileNode);
        }
    }
}
