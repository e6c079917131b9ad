/*
 * Writes encoded records at absolute positions into a seekable byte source through a BinaryWriter
 * using the default codec. writeElements first lets each NodeMarker in a node list write itself
 * through this writer, then writes the list's nodes as a chain via writeItems. writeItems places
 * each following record where the previous record's reference points.
 */
package com.belvovio.comparison.internal.output;

import com.belvovio.comparison.internal.document.render.engine.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.core.encoding.Codecs;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeMarker;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.document.render.engine.core.io.BinaryWriter;
import com.belvovio.comparison.internal.document.render.engine.core.io.ByteSource;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;

public class RecordWriter {

    private final BinaryWriter encoder;

    public RecordWriter(ByteSource stream) {
        this.encoder = new BinaryWriter(stream, Codecs.getDefaultCodec());
    }

    private void seekTo(long position, int origin) {
        this.encoder.getBaseStream().seek(position, origin);
    }

    public final void writeAt(byte[] buffer, long position) {
        // Every seek in this class uses origin 0, with an offset taken from the caller, a header
        // reference or a record reference.
        seekTo(position, 0);
        this.encoder.write(buffer);
    }

    public final void writeElements(FileNodeList records, RecordContext offset) {
        for (ObjectNode entry : records) {
            // tryCast yields null for nodes that are not NodeMarker, so only markers are handed
            // this writer here.
            NodeMarker extension = MathUtil.tryCast(entry, NodeMarker.class);
            if (extension != null) {
                extension.writeTo(this);
            }
        }
        // The node chain is written only after all markers, starting at the location of the given
        // context.
        writeItems(ArrayUtil.cast(ObjectRecord.class, records.getNodes()), offset.getLocation().toLong());
    }

    public void writeItems(Iterable<ObjectRecord> items, long offset) {
        seekTo(offset, 0);
        for (ObjectRecord record : items) {
            this.encoder.write(record.getBytes());
            // A non-nil reference moves the position to its location before the next record is
            // written. Otherwise the next record follows directly: a 16-byte record at offset 0
            // with a nil reference puts the next one at 16.
            if (!record.getReference().isNil()) {
                seekTo(record.getReference().getLocation().toLong(), 0);
            }
        }
    }

}
