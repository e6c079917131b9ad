/*
 * Reads an entry as an int declared size followed by a fill body, then checks that the body used
 * exactly that many bytes of the underlying stream.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.exceptions.FormatException;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Entry;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class EntryReader {
    public static Entry readEntry(StreamReader reader) {
        Entry entry = new Entry();
        entry.setSize(reader.readInt());

        // The position is taken after the size field is read, so the size counts only the body
        // bytes.
        long position = reader.getBaseStream().getPosition();
        entry.setBody(FillBodyReader.readFillBody(reader));

        int read = (int)(reader.getBaseStream().getPosition() - position);
        // Any mismatch fails, whether the body read fewer or more bytes; for example, size 20 with
        // 24 bytes read throws, and so does size 20 with 16 bytes read.
        if (entry.getSize() != read)
            throw new FormatException("Readed more bytes than the object size.");
        return entry;
    }
}
