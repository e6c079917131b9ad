/*
 * Reads and writes a StreamBlock as an int length followed by content encoded by ByteConverter.
 * Writing encodes into a memory buffer first so the length is known before any byte goes out.
 * Reading treats the length as an upper bound on the bytes the content may use.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.core.common.graphics.engine.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.StreamBlock;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public final class StreamBlockCodec {
    public static StreamBlock readStreamBlock(ByteStreamReader stream) {
        StreamBlock streamBlock = new StreamBlock();
        int objectSize = stream.readInt();
        long startPosition = stream.getBaseStream().getPosition();
        streamBlock.setContent(ByteConverter.read(stream, true, objectSize));
        // Reading fewer bytes than objectSize is accepted, and any unread rest is not skipped;
        // only overrunning objectSize throws.
        if (((int) (stream.getBaseStream().getPosition() - startPosition)) <= objectSize) {
            return streamBlock;
        }
        throw new ParseException2("Stream position is out of object bounds.");
    }

    public static void writeStreamBlock(StreamBlock streamBlock, BinaryWriter writer) {
        byte[] embeddedData;
        MemoryStream blockStream = new MemoryStream();
        try {
            BinaryWriter blockWriter = new BinaryWriter(blockStream);
            try {
                ByteConverter.write(streamBlock.getContent(), blockWriter, true);
            } finally {
                // The writer and then the memory stream are disposed in finally blocks, so both
                // are released even if encoding throws.
                blockWriter.dispose();
            }
            // The bytes are taken after the writer is disposed but before the stream is, so they
            // include everything the writer produced.
            embeddedData = blockStream.toArray();
        } finally {
            blockStream.dispose();
        }
        // The content is written with its length in front
        writer.writeInt(embeddedData.length);
        writer.write(embeddedData, 0, embeddedData.length);
    }

    private StreamBlockCodec() {
    }
}
