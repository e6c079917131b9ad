/*
 * Reads a record holding a reference followed by a table and returns both in a ListRecord. The
 * table itself is decoded by the factory's table reader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ListRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.document.render.core.formats.model.ObjectGroupRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ListRecordReader extends BaseTypedNodeReader {

    public ListRecordReader(NodeReaderFactory factory, FileNodeHeader nodeHeader) {
        super(factory, nodeHeader);
    }

    public ObjectNode readListRecord(TypedReader reader, RecordContext context) {
        Box ratio = reader.readRatio(getNodeHeader().getStpFormat(), getNodeHeader().getCbFormat());
        NodeReader<ObjectGroupRecord> tableReader =
                getFactory().getTableReader();
        // When the reference is neither nil nor zero, the table reader is wrapped in a
        // NodeDataReader before it gets ratio. Otherwise the factory's reader is called directly
        // with the same ratio.
        if (!ratio.isNil() && !ratio.isZero()) {
            tableReader = new NodeDataReader<ObjectGroupRecord>(tableReader);
        }
        // Whichever reader was chosen, the cast expects an ObjectGroupRecord back.
        ObjectGroupRecord table = (ObjectGroupRecord) tableReader.read(reader, ratio);
        return new ListRecord(getNodeHeader(), ratio, table);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readListRecord(reader, context);
    }

}
