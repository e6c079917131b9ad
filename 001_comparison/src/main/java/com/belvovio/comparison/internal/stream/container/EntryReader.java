/*
 * Searches a container stream for a named entry. After a header check, an 8-byte value and a
 * 4-byte entry count, entries follow as a 4-byte name length, a UTF-8 name, a 4-byte content
 * length and the content. Entries are scanned in order; the first whose name matches is copied
 * into a new in-memory stream positioned at 0, others are skipped, and null comes back when none
 * matches. The source is left just after the matched entry's content.
 */
package com.belvovio.comparison.internal.stream.container;

import com.belvovio.comparison.internal.imaging.core.wrappers.StreamWrapper;
import com.belvovio.comparison.internal.imaging.core.text.Encoding;
import com.belvovio.comparison.internal.imaging.core.streams.ByteStream;
import com.belvovio.comparison.internal.imaging.core.streams.ImageResource;
import com.belvovio.comparison.internal.system.array.ByteArrayReader;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class EntryReader {
    public static NamedStream findEntry(ImageResource stream, String entryName) {
        byte[] header = new byte["".length()];
        stream.read(header, 0, header.length);
        if (!StringUtil.matches("", Encoding.getAscii().decode(header))) {
            // unknown format
            throw new IllegalArgumentException("unknown format");
        }

        // an 8-byte value that is read but not used
        byte[] versionBuffer = new byte[8];
        stream.read(versionBuffer, 0, versionBuffer.length);
        ByteArrayReader.readLong(versionBuffer, 0);

        byte[] lengthBuffer = new byte[4];
        stream.read(lengthBuffer, 0, lengthBuffer.length);
        // A count of zero or below skips the loop, so the result is null.
        int entriesCount = ByteArrayReader.readInt(lengthBuffer, 0);

        for (int i = 0; i < entriesCount; i++) {
            lengthBuffer = new byte[4];
            stream.read(lengthBuffer, 0, lengthBuffer.length);
            // Lengths are checked before any buffer is allocated, so a negative value fails with
            // IllegalArgumentException rather than NegativeArraySizeException.
            int nameLength = checkLength(ByteArrayReader.readInt(lengthBuffer, 0));

            byte[] nameBuf = new byte[nameLength];
            stream.read(nameBuf, 0, nameBuf.length);
            String name = Encoding.getUtf8().decode(nameBuf);

            lengthBuffer = new byte[4];
            stream.read(lengthBuffer, 0, lengthBuffer.length);
            int contentLength = checkLength(ByteArrayReader.readInt(lengthBuffer, 0));

            if (StringUtil.matches(entryName, name)) {
                ImageResource entryStream = readEntryStream(stream, contentLength);
                return new NamedStream(name, entryStream);
            }
            // Only the content is skipped, because the name and both length fields have already
            // been read.
            skipEntry(stream, contentLength);
        }
        return null;
    }

    private static int checkLength(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("invalid entry length");
        }
        return length;
    }

    private static ByteStream readEntryStream(ImageResource stream, int contentLength) {
        // Exactly contentLength bytes go first into a temporary stream, which is rewound, copied
        // into the result through copyStream and then closed; the result is rewound for the
        // caller.
        ByteStream temp = new ByteStream(contentLength);
        copyExactly(stream, temp, contentLength);
        temp.setPosition(0L);
        ByteStream result = new ByteStream(contentLength);
        try {
            copyStream(temp, result);
        } finally {
            temp.close();
        }
        result.setPosition(0L);
        return result;
    }

    private static void skipEntry(ImageResource stream, int contentLength) {
        stream.seek(contentLength, 1);
    }

    private static void copyStream(ImageResource source, ImageResource destination) {
        ImageResource copyable = new StreamWrapper(source, 1, true);
        try {
            // Copies in 64 KiB chunks until a read returns zero or less.
            byte[] data = new byte[0x10000];
            int bytesRead;
            while ((bytesRead = copyable.read(data, 0, data.length)) > 0) {
                destination.write(data, 0, bytesRead);
            }
        } finally {
            copyable.close();
        }
    }

    static void copyExactly(ImageResource stream, ImageResource dst, int size) {
        // The buffer is capped at 64 KiB and each read asks for no more than remains; with size
        // 100000 the reads ask for 65536 and then 34464 bytes. If the source ends before size
        // bytes arrive, IllegalArgumentException is raised.
        byte[] buffer = new byte[Math.max(0, Math.min(size, 0x10000))];
        int totalRead = 0;
        int read;
        while ((read = stream.read(buffer, 0, Math.max(0, Math.min(buffer.length, size)))) > 0) {
            dst.write(buffer, 0, read);
            size -= read;
            if (size <= 0) {
                return;
            }
        }
        if (size > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
        }
    }
}
