/*
 * Reads a box and an extended GUID for one file node, registers that box under the GUID with the
 * ReaderSettings given at construction, and returns an ObjectDeclaration holding both.
 * Registration is a side effect of every createObject call and happens before the node is built.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.engine.formats.note.document.primitives.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ChecksumDataFactory extends BaseTypedNodeReader {
    /**
     * Settings object that receives each box and GUID pair; it is set once in the constructor and
     * never replaced.
     */
    private ReaderSettings checksumSource;

    public ChecksumDataFactory(NodeReaderFactory readerFactory, FileNodeHeader fileNode, ReaderSettings fileReaderCache) {
        super(readerFactory, fileNode);
        setChecksumSource(fileReaderCache);
    }

    private ReaderSettings getChecksumSource() {
        return checksumSource;
    }

    private void setChecksumSource(ReaderSettings value) {
        checksumSource = value;
    }

    public ObjectNode createObject(TypedReader reader, RecordContext context) {
        Box fileData = reader.readRatio(getFileNode().getStpFormat(), getFileNode().getCbFormat());
        ExtendedGuid guidNextFileDataStore = reader.readGuid().copy();
        // If either read above throws, nothing is registered; a node is only returned after its
        // box has been registered.
        getChecksumSource().register(fileData, guidNextFileDataStore.getGuid());
        return new ObjectDeclaration(getFileNode(), fileData, guidNextFileDataStore.copy());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createObject(reader, context);
    }
}
