/*
 * Couples a FixedDocumentHolder with one FixedDocumentSequenceWriter that acts both as the visitor
 * the holder is read with and as the source it is written to. load passes the writer over the
 * holder as a visitor. registerSequence passes it as a write target, then stores the writer's
 * stream in the caller's dictionary under the writer's part name. Any stream already stored under
 * that name is closed and disposed first. The one-argument constructor uses StringUtils.title as
 * the file path.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrame;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipWriterOptions;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.FixedDocumentSequenceWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.Stream;

public class FixedDocumentSequenceItem implements WhipFrameHolder {
    private WhipFrame holder;
    private WhipFrameSource sequence;
    private WhipFrameVisitor sequenceSource;

    public FixedDocumentSequenceItem(WhipWriterOptions options) {
        this(StringUtils.title, options);
    }

    public FixedDocumentSequenceItem(String filepath, WhipWriterOptions options) {
        this.holder = new FixedDocumentHolder();

        // One writer instance fills both sequenceSource and sequence, so reading and writing go
        // through the same object.
        FixedDocumentSequenceWriter writer = new FixedDocumentSequenceWriter(filepath, options);
        this.sequenceSource = writer;
        this.sequence = writer;
    }

    @Override
    public final WhipFrame getHolder() {
        return holder;
    }

    @Override
    public final boolean load() {
        // The holder passes the writer on to its pages only if the writer's read call accepts the
        // holder.
        this.holder.accept(this.sequenceSource);

        // load returns the opposite of holder.hasPages(): false when it reports true, true
        // otherwise.
        if (this.holder.hasPages()) {
            return false;
        }

        return true;
    }

    public final Dictionary<String, Stream> registerSequence(Dictionary<String, Stream> sequences) {
        this.holder.accept(this.sequence);

        // The stream is read only after the holder has been written through the writer. A null
        // stream throws ParseException2 before the dictionary is touched.
        Stream sequenceDoc = this.sequence.getDocument();
        if (sequenceDoc == null) {
            throw new ParseException2("Null reference to FixedDocumentSequence.");
        }

        // Release a previously registered stream stored under the same part name.
        String key = this.sequence.getPartName();
        if (sequences.containsKey(key)) {
            sequences.get_Item(key).close();
            sequences.get_Item(key).dispose();
        }

        // This inserts a new entry or overwrites the old one, and the same dictionary instance is
        // returned after being changed in place.
        sequences.set_Item(key, sequenceDoc);
        return sequences;
    }
}
