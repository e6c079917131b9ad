/*
 * Serialises a View into one in-memory buffer sized by its header's length. The header goes at
 * offset 0, and the records, root, node list and trailer go at the locations their header
 * references give. The whole buffer is then copied to the wrapped stream in a single write. The
 * memory stream is disposed even when a write throws.
 */
package com.belvovio.comparison.internal.output;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.core.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.View;

import java.io.IOException;
import java.io.OutputStream;

public class PacketWriter {

    private final OutputStream output;

    public PacketWriter(OutputStream outputStream) {
        this.output = outputStream;
    }

    public final void writePacket(View view) throws IOException {
        MemoryStream memoryStream = new MemoryStream((int) view.getHeader().getLength());
        try {
            RecordWriter writer = new RecordWriter(memoryStream);
            // Writing one zero byte at length - 1 first makes the stream reach the full header
            // length before any section is placed. For a length of 100, that byte lands at offset
            // 99.
            writer.writeAt(new byte[1], view.getHeader().getLength() - 1);
            writer.writeAt(view.getHeader().getBytes(), 0L);
            // Records and the node list are skipped when their reference is nil or zero; the root
            // and trailer are always written.
            if (!view.getHeader().getRecordsRef().isNil() && !view.getHeader().getRecordsRef().isZero()) {
                writer.writeItems(ArrayUtil.cast(ObjectRecord.class, view.getRecords()), view.getHeader().getRecordsRef().getLocation().toLong());
            }
            writer.writeAt(view.getRoot().getBytes(), view.getHeader().getRootRef().getLocation().toLong());
            if (!view.getHeader().getNodeListRef().isNil() && !view.getHeader().getNodeListRef().isZero()) {
                writer.writeElements(view.getNodeList(), view.getHeader().getNodeListRef());
            }
            writer.writeElements(view.getTrailer(), view.getHeader().getTrailerRef());
            // Only getLength() bytes of the backing buffer are copied, since the buffer itself may
            // be larger.
            this.output.write(memoryStream.getBuffer(), 0, (int) memoryStream.getLength());
        } finally {
            memoryStream.dispose();
        }
    }

}
