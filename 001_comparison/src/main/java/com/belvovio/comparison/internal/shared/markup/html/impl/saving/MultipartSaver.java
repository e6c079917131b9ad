/*
 * Merges several saved streams into one multipart output. The first createStream opens the real
 * stream from the wrapped target and writes the MIME headers with the boundary; later calls get
 * in-memory buffers. Closing the first stream appends the buffers in order, writes the closing
 * boundary and passes the stream to the wrapped target, so it must be closed after the other parts
 * are written.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.saving;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.io.StreamTextWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;

public class MultipartSaver implements SaveTarget {
    private final SaveTarget inner;
    private final String boundary;
    private final ElementList<BinaryWriter> parts;

    public MultipartSaver(SaveTarget inner, String boundary) {
        this.inner = inner;
        this.boundary = boundary;
        this.parts = new ElementList<>();
    }

    @Override
    public BinaryWriter createStream(ResourceKey[] resources) {
        BinaryWriter stream;
        if (parts.size() == 0) {
            stream = inner.createStream(resources);
            StreamTextWriter writer = new StreamTextWriter(stream);

            writer.writeLine("MIME-Version: 1.0");
            writer.write("Content-Type: Multipart/related; boundary=\"{0}\";type=Text/HTML", boundary);
            writer.flush();
        } else {
            stream = new ByteArrayStream();
        }

        parts.addItem(stream);
        return stream;
    }

    @Override
    public void closeStream(BinaryWriter stream) {
        // Closing any other stream does nothing here; its bytes wait in the buffer until the first
        // stream closes.
        if (stream == parts.get_Item(0)) {
            for (int i = 1; i < parts.size(); i++) {
                // Each buffer is rewound first, since writing left its position at the end.
                parts.get_Item(i).seek(0, 0);
                BinaryUtils.copyStream(parts.get_Item(i), stream);
                parts.get_Item(i).dispose();
            }
            StreamTextWriter writer = new StreamTextWriter(stream);
            writer.write("\r\n\r\n--{0}--", boundary);
            writer.flush();

            // An emptied list makes the next createStream start a new output with fresh headers.
            parts.clear();
            inner.closeStream(stream);
        }
    }
}
