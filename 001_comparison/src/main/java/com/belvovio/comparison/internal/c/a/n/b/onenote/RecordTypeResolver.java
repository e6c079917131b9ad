/*
 * Chooses the reader for each node of a file node list by node id. Ids 114, 115, 164, 165, 196 and
 * 197 are handled first. Then ids 180 and 184 are tried in selectBaseHandler, and anything else
 * falls back to AbstractFileNodeListReader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;

class RecordTypeResolver extends AbstractFileNodeListReader {
    public RecordTypeResolver(NodeReaderFactory factory, RecordContext2 nodeDescriptor) {
        super(factory, nodeDescriptor);
    }

    @Override
    protected NodeReader<ObjectNode> selectNodeReader(FileNodeHeader nodeHeader) {
        switch ((int) nodeHeader.getFileNodeId()) {
        case 114:
            return getFactory().getNode114Reader(nodeHeader);
        case 115:
            return getFactory().getNode115Reader(nodeHeader);
        case 164:
            return getFactory().getEmptyReader(nodeHeader);
        case 165:
            return getFactory().getNode165Reader(nodeHeader);
        case 196:
            return getFactory().getNode196Reader(nodeHeader);
        case 197:
            return getFactory().getNode197Reader(nodeHeader);
        default:
            // Unmatched ids go through selectBaseHandler. A subclass can override either method to
            // change one group without touching the other.
            return selectBaseHandler(nodeHeader);
        }
    }

    /**
     * Adds ids 180 and 184 before the superclass selection. For example, id 184 is resolved here,
     * while id 12 reaches super.selectNodeReader.
     */
    protected NodeReader<ObjectNode> selectBaseHandler(FileNodeHeader nodeHeader) {
        switch ((int) nodeHeader.getFileNodeId()) {
        case 180:
            return getFactory().getNode180Reader(nodeHeader);
        case 184:
            return getFactory().getNode184Reader(nodeHeader);
        default:
            return super.selectNodeReader(nodeHeader);
        }
    }
}
