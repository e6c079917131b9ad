/*
 * Picks the reader for each node of a file node list. Ids 12 and 16 get dedicated readers from the
 * factory, and every other id falls back to the selection in AbstractFileNodeListReader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;

class ExtendedRecordTypeResolver extends AbstractFileNodeListReader {
    public ExtendedRecordTypeResolver(NodeReaderFactory factory, RecordContext2 nodeDescriptor) {
        super(factory, nodeDescriptor);
    }

    @Override
    protected NodeReader<ObjectNode> selectNodeReader(FileNodeHeader nodeHeader) {
        // The header's node id is cast to int so that it can drive the switch.
        switch ((int) nodeHeader.getFileNodeId()) {
        case 12:
            return getFactory().getNode12Reader(nodeHeader);
        case 16:
            return getFactory().getNode16Reader(nodeHeader);
        default:
            return super.selectNodeReader(nodeHeader);
        }
    }
}
