/*
 * Decodes a table: three header values read as longs, then two runs of entries whose lengths come
 * from the first two values. The result is an ObjectGroupRecord. The context argument is never
 * used.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.document.render.core.formats.TextRun.MathUtil;
import com.belvovio.comparison.internal.document.render.core.formats.model.ObjectGroupRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdWithByte;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdWithLong;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.document.render.core.system.collections.Generic.List;

public class TableReader extends BaseNodeReader {
    public TableReader(NodeReaderFactory factory) {
        super(factory);
    }

    public ObjectGroupRecord readTable(TypedReader reader, RecordContext context) {
        // The first two values also serve as the entry counts for the two loops below.
        long version = reader.readLong();
        long flags = reader.readLong();
        long reserved = reader.readLong();
        List qItems = new List();
        List pItems = new List();
        // The first run has version entries, each an object id followed by one byte. For example,
        // version 2 reads two id-and-byte pairs.
        for (int i = 0; i < MathUtil.castLong(version, 10); i++) {
            qItems.addItem(new ObjectIdWithByte(reader.readHeader().getObjectId(), reader.readByte()));
        }
        // The second run follows the first, with flags entries, each an object id followed by a
        // long. If both counts are zero, only the three header values are consumed.
        for (int i = 0; i < MathUtil.castLong(flags, 10); i++) {
            pItems.addItem(new ObjectIdWithLong(reader.readHeader().getObjectId(), reader.readLong()));
        }
        return new ObjectGroupRecord(version, flags, reserved, qItems, pItems);
    }

    @Override
    public Object read(TypedReader reader, RecordContext context) {
        return readTable(reader, context);
    }
}
