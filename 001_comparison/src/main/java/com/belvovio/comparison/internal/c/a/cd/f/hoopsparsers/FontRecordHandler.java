/*
 * Parses an embedded font record into an Attachment. The record is a flags byte that must be zero,
 * a length-prefixed name, a mode byte, an optional length-prefixed label, and an int length
 * followed by that many data bytes. readData pulls the data in chunks. Attach hands the Attachment
 * to the geometry of the top ParseContext before calling RecordParser's attach. Any runtime
 * failure while reading makes read return false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import java.io.ByteArrayOutputStream;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Attachment;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

/**
 * HOOPS parsing implementation.
 */
public class FontRecordHandler extends RecordParser {
    /**
     * Upper bound for a single readBytes call and for the buffer's starting capacity.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Create object to be attached to the classes object tree.
     */
    @Override
    public Shape2 createObject() {
        return new Attachment();
    }

    /**
     * Parses next records using provided parser.
     */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        Attachment picture = TypeUtils.tryCast(item, Attachment.class);
        if (picture == null)
            return false;
        if (parser.getReader() == null) {
            return false;
        }
        try {
            picture.setFlags(parser.getReader().readBytes(1)[0]);
            if ((picture.getFlags() & 0xFF) != 0) {
                throw new ParseException2("Unknown font type");
            }
            byte count;
            // The name length is one unsigned byte, so a name is at most 255 characters.
            count = parser.getReader().readBytes(1)[0];
            picture.setName(parser.getReader().readString((count & 0xFF)));
            picture.setMode(parser.getReader().readBytes(1)[0]);
            count = parser.getReader().readBytes(1)[0];
            // A zero label length skips the read and leaves the label as it was.
            if ((count & 0xFF) > 0) {
                picture.setLabel(parser.getReader().readString(count & 0xFF));
            }
            int num = parser.getReader().readInt();
            picture.setData(readData(parser, num));
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    private static byte[] readData(HoopsParser parser, int length) {
        if (length < 0)
            throw new ParseException2("Invalid font data length.");
        // Capping the starting capacity keeps a large declared length from being allocated up
        // front; for example, 20000 bytes are read as 8192, 8192 and 3616.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
        int remaining = length;
        while (remaining > 0) {
            int size = Math.min(remaining, READ_CHUNK_SIZE);
            byte[] chunk = parser.getReader().readBytes(size);
            buffer.write(chunk, 0, chunk.length);
            // A short chunk means the reader ran out, so the bytes gathered so far are returned
            // instead of looping again.
            if (chunk.length < size)
                break;
            remaining -= size;
        }
        return buffer.toByteArray();
    }

    /**
     * Attaches item to the classes object tree.
     */
    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        Attachment picture = TypeUtils.tryCast(item, Attachment.class);
        if (picture == null)
            return false;
        if (parser.getStack().size() > 0) {
            ((ParseContext) parser.getStack().peek()).getGeometry().addAttachment(picture);
        }
        return super.attach(parser, item);
    }
}
