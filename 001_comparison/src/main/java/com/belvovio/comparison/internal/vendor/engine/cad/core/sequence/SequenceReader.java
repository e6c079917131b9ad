/*
 * Reads and writes a package's document-sequence part through one DwfDocumentSequenceWriter, which
 * serves as both frame visitor and frame source over a ContentContainer. populate runs the visitor
 * over the frame and reports whether it ended up with any paths. readSequence runs the source over
 * the same frame, takes the stream it produced and stores it in the package under the writer's
 * file name.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.sequence;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfDocumentSequenceWriter;
import com.belvovio.comparison.internal.vendor.engine.cad.core.errors.ParseException2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrame;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class SequenceReader implements WhipFrameHolder {
    private WhipFrameSource source;
    private WhipFrame frame = new ContentContainer();
    private WhipFrameVisitor visitor;

    public SequenceReader(ByteStringConverter converter) {
        this(StringUtils.EMPTY, converter);
    }

    /**
     * The same writer fills both fields, so visiting and writing share one object and its file
     * name.
     */
    public SequenceReader(String fileName, ByteStringConverter converter) {
        DwfDocumentSequenceWriter writer = new DwfDocumentSequenceWriter(fileName, converter);
        this.visitor = writer;
        this.source = writer;
    }

    @Override
    public final WhipFrame getFrame() {
        return this.frame;
    }

    @Override
    public final boolean populate() {
        frame.accept(this.visitor);
        if (frame.isEmpty()) {
            return false;
        }
        return true;
    }

    public final Dictionary2<String, InputSource2> readSequence(Dictionary2<String, InputSource2> pkg) {
        frame.accept(this.source);
        InputSource2 stream = this.source.toStream();
        // A null stream is a parse failure rather than a skipped entry.
        if (stream == null) {
            throw new ParseException2("Null reference to FixedDocumentSequence.");
        }
        final String streamName = this.source.getFileName();
        // If the package already maps the name to stream A, A is closed and disposed and the new
        // stream takes its place; the passed dictionary is returned.
        if (pkg.containsKey(streamName)) {
            pkg.get_Item(streamName).close();
            pkg.get_Item(streamName).dispose();
        }
        pkg.set_Item(streamName, stream);
        return pkg;
    }
}
