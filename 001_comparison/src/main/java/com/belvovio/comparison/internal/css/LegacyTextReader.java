/*
 * Extracts plain text from a legacy binary document and passes it to a ContentWriter for the
 * target document. process first checks whether the stream is a storage file. If it is, it reads
 * the records of the CONTENTS entry, or failing that reads the MN0 entry as a flat stream. A
 * stream that is not a storage file is read as a flat stream directly. isValidHeader lets callers
 * test a stream and restores its position.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.BinaryWriter;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class LegacyTextReader implements Task {
    static byte[] bomBytes = new byte[]{1, -2};

    private ByteWriter stream;
    private Document2 htmlWriter;

    LegacyTextReader(ByteWriter input, Document2 document) {
        stream = input;
        htmlWriter = document;
    }

    @Override
    public final void process() throws Exception {
        if (BinaryWriter.isStorageFile(stream)) {
            BinaryWriter binary;
            // CONTENTS takes priority over MN0, and a storage file with neither produces no text.
            if (!(binary = new BinaryWriter(stream)).hasEntry("CONTENTS")) {
                if (binary.hasEntry("MN0")) {
                    writeStreamText((ByteStream) binary.getRoot().getEntry("MN0"));
                }

            } else {
                readContentsText(
                        (ByteStream) binary.getRoot()
                                .getEntry("CONTENTS")
                );
            }
        } else {
            writeStreamText(stream);
        }
    }

    @Override
    public final boolean canSkip() {
        return false;
    }

    @Override
    public final ByteWriter getBuffer() {
        throw new UnsupportedOperationException();
    }

    /**
     * The bytes between the start and end offsets are decoded with the Unicode source font and
     * written as one piece of text.
     */
    private void writeStreamText(ByteWriter input) throws Exception {
        StreamReader reader = new StreamReader(input);
        // The text range is given by two offsets stored at position 34.
        input.setPosition(34L);
        int start = (int) (long) reader.readUInt32();
        int end = (int) (long) reader.readUInt32();
        // A negative start, or an end before the start, returns silently; for example, start 100
        // and end 80 writes nothing.
        if (start < 0 || end < start) {
            return;
        }
        int length = end - start;
        input.setPosition(start);
        // If fewer than length bytes remain after the start, it also returns without writing.
        if (!TypeCast.canRead(reader, length)) {
            return;
        }

        byte[] data = reader.readBytes(length);
        String text = SourceFont.getUnicode().getString(data);

        ContentWriter writer;
        (writer = new ContentWriter(
                htmlWriter
        )).write(text);
    }

    private void readContentsText(ByteWriter input) throws Exception {
        StreamReader reader = new StreamReader(input);

        // The decoded header string is discarded, so these reads only advance the stream to the
        // first record.
        byte[] data = reader.readBytes(8); // Header.
        SourceFont.getUnicode()
                .getString(data);

        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.readBytes(16);

        // Records of type 24 point to tagged data blocks; only TEXT blocks are written.
        int type;
        while (TypeCast.canRead(reader, 2)) {
            // Any record type other than 24, or fewer than two bytes left, ends the walk.
            if ((type = reader.readUInt16() & 0xFFFF) != 24) {
                break;
            }

            reader.readChars(4);
            reader.readUInt16();
            reader.readUInt16();
            reader.readUInt16();

            String tag = new String(
                    reader.readChars(4)
            );

            int dataOffset = reader.readInt32();
            int dataLength = reader.readInt32();


            // The position after the record's offset and length is saved so the loop can resume at
            // the next record after jumping to a TEXT block.
            long position = reader.getBaseStream()
                    .getPosition();

            // TEXT blocks are decoded with the default source font rather than the Unicode one. A
            // block with a negative offset or length, or one that runs past the stream, is
            // skipped.
            if ("TEXT".equals(tag) && dataOffset >= 0 && dataLength >= 0) {
                reader.getBaseStream()
                        .setPosition(dataOffset);

                if (TypeCast.canRead(reader, dataLength)) {
                    byte[] bytes = reader.readBytes(dataLength);
                    String text = SourceFont.getDefault()
                            .getString(
                                    bytes
                            );

                    ContentWriter writer;
                    (writer = new ContentWriter(
                            htmlWriter
                    )).write(text);
                }
            }

            reader.getBaseStream()
                    .setPosition(position);
        }
    }

    /**
     * Returns true only when the first value at position 34 is 256 and the second, compared as
     * unsigned, is larger. For example, 256 then 512 passes, and 256 then 100 fails.
     */
    static boolean isValidHeader(ByteWriter input) throws Exception {
        long position = input.getPosition();

        StreamReader reader = new StreamReader(input);
        input.setPosition(34L);

        int first, second;
        first = reader.readUInt32();
        second = reader.readUInt32();

        input.setPosition(position);

        return first == 256 && (second & 0xFFFF_FFFFL) > (first & 0xFFFF_FFFFL);
    }
}
