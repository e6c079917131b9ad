/*
 * Builds a record that holds nothing but its node header. No bytes are read, and both the reader
 * and the context are ignored, so the stream position stays where it was.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndHeaderOnlyObject;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class EmptyRecordReader extends BaseTypedNodeReader {
    public EmptyRecordReader(NodeReaderFactory factory, FileNodeHeader nodeHeader) {
        super(factory, nodeHeader);
    }

    public ObjectNode createEmptyRecord(TypedReader reader, RecordContext context) {
        // Each call creates a new FndHeaderOnlyObject around the same header, so repeated reads
        // return distinct objects.
        return new FndHeaderOnlyObject(getNodeHeader());
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return createEmptyRecord(reader, context);
    }
}
