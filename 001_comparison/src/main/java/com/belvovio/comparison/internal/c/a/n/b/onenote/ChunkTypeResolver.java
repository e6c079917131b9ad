/*
 * Chooses the reader for a file node by its id. Six ids get dedicated readers from the
 * NodeReaderFactory, each given the Decryptor stored at construction. Every other id falls back to
 * the handler selection of RecordTypeResolver, so adding a node type means adding a case here and
 * a matching factory method.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;

public class ChunkTypeResolver extends RecordTypeResolver {
    /**
     * Decryptor passed unchanged to every dedicated reader this resolver creates.
     */
    private final Decryptor chunkSizer;

    public ChunkTypeResolver(NodeReaderFactory readerFactory, RecordContext2 transactionData, Decryptor fileReaderSettings) {
        super(readerFactory, transactionData);
        this.chunkSizer = fileReaderSettings;
    }

    @Override
    protected NodeReader<ObjectNode> selectNodeReader(FileNodeHeader fileNode) {
        // The id is cast to int before the switch, so only its low 32 bits decide the case.
        switch ((int) fileNode.getFileNodeId()) {
            case 114:
                return getReaderFactory().createReaderForType114(fileNode, chunkSizer);
            case 115:
                return getReaderFactory().createReaderForType115(fileNode, chunkSizer);
            case 164:
                return getReaderFactory().createReaderForType164(fileNode, chunkSizer);
            case 165:
                return getReaderFactory().createReaderForType165(fileNode, chunkSizer);
            case 196:
                return getReaderFactory().createReaderForType196(fileNode, chunkSizer);
            case 197:
                return getReaderFactory().createReaderForType197(fileNode, chunkSizer);
            default:
                return selectBaseHandler(fileNode);
        }
    }
}
