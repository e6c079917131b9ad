/*
 * Rebuilds a MessageItem from a section of record descriptors and two byte sources: the property
 * data passed in, and a raw body read through a BitReader at the header's data offset. The
 * constructor parses 8-byte descriptors into records until the section's size limit, leaving
 * committedPosition where reading of record values starts. extractMessage walks the records in
 * order with two cursors, position into the property data and bodyPosition into the raw body, each
 * advanced by a record's 16-bit size. Decoded values either set item properties or are streamed
 * into a ChunkWriter. A type-768 record can set pendingAttachment, whose block is then found among
 * the container entries and read or decompressed.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.formats.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.common.formats.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.common.formats.mail.system.util.BitMask;
import com.belvovio.comparison.internal.common.formats.mail.system.util.EncodingSelector;
import com.belvovio.comparison.internal.common.formats.mail.system.io.BitReader;
import com.belvovio.comparison.internal.common.formats.mail.system.io.ChunkWriter;
import com.belvovio.comparison.internal.common.formats.mail.runtime.streams.ByteStream;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;

class MessageExtractor {
    MessageHeader header;
    /**
     * Descriptors in section order; extractMessage depends on this order because both cursors
     * advance by each record's size in turn.
     */
    EmptyList<RecordItem> records = new EmptyList<RecordItem>();
    /**
     * Cursor into the property data: during parsing it walks descriptors 8 bytes apart from offset
     * + 100, during extraction it walks record values.
     */
    private int position;
    /**
     * Cursor into the raw body, reset to 68 on every extraction.
     */
    private int bodyPosition;
    /**
     * Where value reading starts; parseRecords moves it just past each accepted descriptor, and
     * extractMessage copies it into position so repeat calls begin at the same place.
     */
    private int committedPosition;
    /**
     * Set by readPendingHeader while decoding a type-768 record; emitLinkedBody always clears it,
     * loadPendingBody clears it only when no matching entry is found.
     */
    private PendingAttachment pendingAttachment;
    /**
     * Low 16 bits of the section size; parseRecords stops once its running byte total reaches
     * this.
     */
    private final int limit;
    /**
     * Gives the index used by applyProperty's switch: 0 subject, 1 recipients, 2 sender, 3 an
     * added header entry, 4 date.
     */
    private static final EncodingSelector nameLookup = new EncodingSelector(StringDecoder.decode(new byte[] {}), "",
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(
            new byte[] {}));

    /**
     * Parses descriptors at once so records are ready before any extractMessage call; descriptors
     * are read starting 100 bytes past the section offset.
     */
    public MessageExtractor(MessageHeader header, SectionHeader section, byte[] data,
            Dictionary2<Integer, TokenCode> lookup) {
        this.header = header;
        this.position = 100 + section.getOffset();
        this.committedPosition = section.getOffset();
        // Keeps only the low 16 bits, so the limit is 0..65535 whatever sign the size field
        // carries.
        this.limit = section.size & 0xFFFF;
        parseRecords(data, lookup);
    }

    /**
     * Returns the item filled directly from properties, or, when any record bytes were streamed, a
     * MessageItem loaded from that stream with the same context; writer and stream are disposed on
     * both paths.
     */
    public final MessageItem extractMessage(byte[] data, BitReader reader, EmptyList<ContainerEntry> entries,
                                            RecordContext context) {
        MessageItem item = new MessageItem();
        item.setContext(context);
        item.setModified(false);

        ByteStream stream = new ByteStream();
        try {
            ChunkWriter writer = new ChunkWriter(stream);

            try {
                // When dataOffset is at or past the stream end, rawBody stays null and records
                // that would need it are skipped.
                reader.getBaseStream().seek(header.dataOffset, 0);

                byte[] rawBody = null;
                if (header.dataOffset < reader.getBaseStream().getLength()) {
                    rawBody = reader.readBytes((int) this.header.dataLength);
                }

                // Payloads in the raw body are read starting at byte 68.
                bodyPosition = 68;
                // Resetting here makes each call read values from the same start regardless of
                // earlier calls.
                this.position = committedPosition;

                int textCount = 0;
                for (int i = 0; i < records.size(); i++) {
                    RecordItem record = records.get_Item(i);

                    // Records that are read from the property data itself; the others come from the raw body
                    if ((record.flags & 4) == 4
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            && !StringDecoder.decode(new byte[] {}).equals(record.tagId)

                            || record.isInline()

                            || StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            || StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            || StringDecoder.decode(new byte[] {}).equals(record.tagId)
                            || StringDecoder.decode(new byte[] {}).equals(record.tagId)

                            || (StringDecoder.decode(new byte[] {}).equals(record.tagId) && (record.flags == 11))) {
                        // Type-specific decoders handle these records; decodeRecord also sets
                        // innerType for wrapped records, which the test below relies on, so the
                        // decode must come first.
                        byte[] decoded = decodeRecord(data, position, record);

                        // Types 517 and 6400, and a type-4 wrapper whose inner type is 517, are
                        // body content for the writer; all other records become item properties.
                        if (record.type == 517 || record.type == 6400 || (record.type == 4 && record.innerType == 517)) {
                            writer.write(decoded);
                        } else {
                            applyProperty(record, decoded, item);
                        }

                        // Advances by the descriptor's size rather than the decoded length, since
                        // decoders can strip headers and return fewer bytes.
                        position += record.size & 0xFFFF;

                        // A type-768 record with the matching tag may have set pendingAttachment
                        // during decodePlainRecord; its block is fetched now and attached under
                        // the parsed file name.
                        if (record.type == 768
                                && StringDecoder.decode(new byte[] {}).equals(record.tagId)
                                && this.pendingAttachment != null) {
                            byte[] attachmentBytes = loadPendingBody(reader, entries);

                            // loadPendingBody returns null when no timestamped entry carries the
                            // pending id, so no attachment is added then.
                            if (attachmentBytes != null) {
                                item.addAttachment(new MimeAttachment(new ByteStream(attachmentBytes), this.pendingAttachment.fileName));
                            }
                        }
                    } else if (rawBody != null) {
                        // A runtime failure while reading drops only this record and leaves
                        // bodyPosition unchanged, so the next record reads from the same offset.
                        try {
                            byte[] decoded = readPayload(rawBody, bodyPosition, record);
                            bodyPosition += record.size & 0xFFFF;

                            if (record.type == 517 || record.type == 6400) {
                                // With an attachment pending, the body minus its trailing size
                                // bytes is written and the linked block is appended after it.
                                if (pendingAttachment != null) {
                                    emitLinkedBody(writer, reader, decoded, entries);
                                } else {
                                    writer.write(decoded);
                                }
                            } else if (record.type == 256) {
                                // Only type-256 records with this tag set the body; a later match
                                // replaces an earlier one.
                                if (StringDecoder.decode(new byte[] {}).equals(record.tagId)) {
                                    String text = decodeText(decoded);
                                    textCount++;
                                    item.setBody(text);
                                }
                            } else if (StringDecoder.decode(new byte[] {}).equals(record.tagId)
                                    && record.type != 256) {
                            }
                        } catch (RuntimeException ex) {
                        }
                    }
                }

                // Streamed content wins: the writer is flushed and the stream rewound so
                // MessageItem.load reads from byte 0, and the directly built item is not returned.
                if (stream.getLength() != 0L) {
                    writer.flush();
                    stream.setPosition(0L);

                    ManagedOptions options = new ManagedOptions();
                    options.setContext(context);

                    return MessageItem.load(stream, options);
                }
            } finally {
                if (writer != null)
                    writer.dispose();
            }
        } finally {
            if (stream != null)
                stream.dispose();
        }
        return item;
    }

    /**
     * Decodes the bytes with the shared text encoding and sets the field chosen by nameLookup; an
     * index with no case leaves the item unchanged.
     */
    private void applyProperty(RecordItem record, byte[] data, MessageItem item) {
        String name = record.getPropertyName();

        switch (nameLookup.indexOf(name)) {
            case 0:
                item.setSubject(ByteEncodings.getTextEncoding().getString(data));
                break;

            case 1:
                item.setRecipients(AddressList.parse(ByteEncodings.getTextEncoding().getString(data)));
                break;

            case 2:
                item.setSender(ByteEncodings.getTextEncoding().getString(data));
                break;

            case 3:
                AddressEntry entry = AddressEntry.create(ByteEncodings.getTextEncoding().getString(data), null, true);
                item.getHeaders().add(ContentTypeTable.nameOf(10), entry);
                break;

            case 4:
                // Dates are taken only from type-4 records; a conversion failure leaves the date
                // unset.
                if (record.type == 4) {
                    try {
                        item.setDate(DateConverter.fromBytes(data).copy().copy());
                    } catch (RuntimeException ex) {
                    }
                }
                break;
        }
    }

    /**
     * Scans for marked blocks, splits each block's text on NUL characters and joins the non-empty
     * pieces one per line.
     */
    private String decodeText(byte[] data) {
        ParamBuilder builder = new ParamBuilder();

        for (int index = 0; index < data.length; index++) {
            // A text block starts with 0x85 0xFF followed by its 16-bit length (8 header bytes included)
            if (index != data.length - 1 && (data[index] & 0xFF) == 0x85 && (data[index + 1] & 0xFF) == 0xff) {
                short length = ArrayUtil.readInt16(data, index + 2);

                // A length under 8 leaves no room for the header; otherwise a block past index 0
                // must end inside the data. Example: index 10, length 20, 40 bytes: 30 < 40, so
                // bytes 18..29 are decoded.
                if (length < 8 || (index != 0 && index + length >= data.length))
                    break;

                byte[] chunk = new byte[length - 8];
                ArrayCopier.copy(ArrayUtils.wrap(data), index + 8, ArrayUtils.wrap(chunk), 0, chunk.length);

                if (chunk.length != 0) {
                    String text = ByteEncodings.getTextEncoding().getString(chunk);

                    for (String part : StringUtils.split(text, '\0')) {
                        if (!StringUtils.isNullOrEmpty(part)) {
                            builder.appendLine(part);
                        }
                    }
                }

                // With the loop's own increment this lands at index + length + 1, past the block.
                index += length;
            }
        }

        return builder.toString();
    }

    /**
     * Big-endian signed 16-bit value from the first two bytes; e.g. 0x02 0x05 gives 517, the inner
     * type tested by the decoders.
     */
    private int readInt16(byte[] data) {
        return (short) (((short) (data[0] & 0xFF)) << 8 | (short) (data[1] & 0xFF));
    }

    /**
     * Writes the body without its last pendingAttachment.size bytes, then appends the payload of
     * the timestamped entry whose id equals the pending offset; pending state is cleared even when
     * no entry matches.
     */
    private void emitLinkedBody(ChunkWriter writer, BitReader reader, byte[] data,
                                EmptyList<ContainerEntry> entries) {
        writer.write(data, 0, data.length - pendingAttachment.size);

        for (ContainerEntry entry : entries) {
            if (!BitMask.isInstance(entry, TimestampedRecord.class)) {
                continue;
            }

            TimestampedRecord record = (TimestampedRecord) entry;

            if (record.id == pendingAttachment.offset) {
                // Blocks are addressed in 256-byte units
                long offset = record.timestamp << 8;
                // For example a timestamp of 3 seeks to byte 768.
                reader.getBaseStream().seek(offset, 0);

                byte[] headerBytes = reader.readBytes(22);
                // The 22-byte block header holds the block's total length as unsigned 16-bit at
                // offset 2; e.g. 122 leaves a 100-byte payload.
                int bodyLength = ArrayUtil.readUInt16(headerBytes, 2) - 22;

                byte[] payload = reader.readBytes(bodyLength);
                writer.write(payload);
                break;
            }
        }

        this.pendingAttachment = null;
    }

    /**
     * Reads the block of the entry whose id equals the pending offset: method 0 plain after 22
     * header bytes, 1 compressed after 65 more, 2 plain after 32; another method or no match
     * returns null.
     */
    private byte[] loadPendingBody(BitReader reader, EmptyList<ContainerEntry> entries) {
        byte[] payload = null;

        for (ContainerEntry entry : entries) {
            if (BitMask.isInstance(entry, TimestampedRecord.class)) {
                TimestampedRecord record = (TimestampedRecord) entry;

                if (record.id == pendingAttachment.offset) {
                    long offset = record.timestamp << 8;
                    reader.getBaseStream().seek(offset, 0);

                    int headerLength = 22;
                    switch (pendingAttachment.method) {
                        case 0:
                            byte[] headerBytes1 = reader.readBytes(headerLength);
                            int bodyLength1 = ArrayUtil.readUInt16(headerBytes1, 2) - headerLength;
                            payload = reader.readBytes(bodyLength1);
                            return payload;

                        case 1:
                            byte[] headerBytes2 = reader.readBytes(headerLength);
                            int bodyLength2 = ArrayUtil.readUInt16(headerBytes2, 2) - headerLength;
                            // Skip the extra header of compressed blocks
                            reader.readBytes(65);
                            byte[] compressedBytes2 = reader.readBytes(bodyLength2 - 65);

                            // A length outside int range cannot size the output array, so the
                            // still-compressed bytes are returned.
                            if (pendingAttachment.length < 0 || pendingAttachment.length > Integer.MAX_VALUE) {
                                payload = compressedBytes2;
                                return payload;
                            }

                            byte[] decompressedBytes = new byte[(int) pendingAttachment.length];

                            try {
                                Decompressor.decompress(compressedBytes2, (long) compressedBytes2.length & 0xFFFFFFFFL, decompressedBytes,
                                        pendingAttachment.length, 0);
                                payload = decompressedBytes;
                            } catch (RuntimeException ex) {
                                // A decompression failure also falls back to the compressed bytes.
                                payload = compressedBytes2;
                            }
                            return payload;

                        case 2:
                            // Method 2 blocks carry 10 more header bytes, so 32 are read and
                            // subtracted from the block length.
                            headerLength += 10;

                            byte[] headerBytes3 = reader.readBytes(headerLength);
                            int bodyLength3 = ArrayUtil.readUInt16(headerBytes3, 2) - headerLength;
                            payload = reader.readBytes(bodyLength3);
                            return payload;
                    }
                }
            }
        }

        pendingAttachment = null;
        return payload;
    }

    /**
     * Reads up to recordCount descriptors; total counts 100 preamble bytes plus 8 per descriptor,
     * plus its size for an inline record. Example: limit 124 with non-inline records gives 108,
     * 116, then 124, which stops parsing.
     */
    private void parseRecords(byte[] data, Dictionary2<Integer, TokenCode> lookup) {
        int total = 100;

        for (int i = 0; i < (this.header.recordCount & 0xFFFF); i++) {
            // Copies everything from position to the end so RecordItem sees the descriptor at
            // index 0.
            byte[] recordBytes = ArrayUtil.copyOf(ArrayUtil.sliceFrom(data, this.position));

            try {
                RecordItem record = new RecordItem(recordBytes, lookup);
                total += record.isInline() ? 8 + (record.size & 0xFFFF) : 8;

                // Once the total reaches the limit, the record at index i - 1 is removed and
                // position steps back one descriptor before parsing ends.
                if (total >= this.limit) {
                    this.records.removeAt(i - 1);
                    this.position -= 8;
                    this.committedPosition = this.position;
                    return;
                }

                this.records.addItem(record);
                this.position += 8;
                this.committedPosition = this.position;
            } catch (InvalidOperationException2 ex) {
            }
        }
    }

    /**
     * Dispatches on record type; other types return their size bytes starting at offset unchanged.
     */
    private byte[] decodeRecord(byte[] data, int offset, RecordItem record) {
        int start = offset;
        int end = offset + (record.size & 0xFFFF);

        switch (record.type) {
            case 4:
                return decodeWrappedRecord(data, offset, record);

            case 5:
                return decodeLinkedRecord(data, offset, record);

            case 261:
                return decodeTextRecord(data, offset, record);

            case 517:
                return decodeBlockRecord(data, offset, record);

            case 768:
                return decodePlainRecord(data, offset, record);

            default:
                byte[] slice = new byte[end - start];
                ArrayCopier.copy(ArrayUtils.wrap(data), start, ArrayUtils.wrap(slice), 0, slice.length);
                return slice;
        }
    }

    /**
     * Stores the inner type read from the first two bytes on the record; inner type 517 skips 16
     * bytes plus the length byte at index 8 (e.g. 5 gives 21) and transforms the rest, other inner
     * types return the raw bytes.
     */
    private byte[] decodeWrappedRecord(byte[] data, int offset, RecordItem record) {
        int start = offset;
        int end = offset + (record.size & 0xFFFF);

        byte[] raw = new byte[end - start];
        ArrayCopier.copy(ArrayUtils.wrap(data), start, ArrayUtils.wrap(raw), 0, raw.length);

        // Zero or one byte cannot hold the 16-bit inner type, so such records are returned as they
        // are.
        if (raw.length == 0 || raw.length == 1)
            return raw;

        record.innerType = readInt16(raw);

        switch (record.innerType) {
            case 517:
                int bodyOffset = 8 + (8 + (raw[8] & 0xFF));
                byte[] inner = new byte[(record.size & 0xFFFF) - bodyOffset];
                ArrayCopier.copy(ArrayUtils.wrap(raw), bodyOffset, ArrayUtils.wrap(inner), 0, inner.length);
                return ByteOps.transform(inner,
                        ByteEncodings.getTextEncoding().getBytes(StringDecoder.decode(new byte[] {})));

            default:
                return raw;
        }
    }

    private byte[] decodeBlockRecord(byte[] data, int offset, RecordItem record) {
        return sliceRecordBody(data, offset, record.size);
    }

    /**
     * Skips 14 bytes plus the length byte at start + 6 and returns the rest up to length; e.g.
     * start 0, length 40, byte 6 = 10 yields bytes 24..39.
     */
    private byte[] sliceRecordBody(byte[] data, int offset, int length) {
        int start = offset;
        int end = offset + (length & 0xFFFF);
        int bodyStart = start + (12 + 2 + (data[start + 6] & 0xFF));

        byte[] slice = new byte[end - bodyStart];
        ArrayCopier.copy(ArrayUtils.wrap(data), bodyStart, ArrayUtils.wrap(slice), 0, slice.length);
        return slice;
    }

    /**
     * Inner type 517 slices a block body starting after the two type bytes; inner type 261 reads a
     * string array there; anything else returns the raw bytes.
     */
    private byte[] decodeLinkedRecord(byte[] data, int offset, RecordItem record) {
        int start = offset;
        int end = offset + (record.size & 0xFFFF);

        byte[] raw = new byte[end - start];
        ArrayCopier.copy(ArrayUtils.wrap(data), start, ArrayUtils.wrap(raw), 0, raw.length);

        if (raw.length == 0 || raw.length == 1)
            return raw;

        record.innerType = readInt16(raw);

        switch (record.innerType) {
            case 517:
                return sliceRecordBody(raw, 2, (raw.length - 2) & 0xFFFF);

            case 261:
                return readStringArray(raw, 2);

            default:
                return raw;
        }
    }

    /**
     * Returns the low 16 bits of length as a byte count, copied from start.
     */
    private byte[] sliceRawBody(byte[] data, int start, int length) {
        byte[] slice = new byte[start + (length & 0xFFFF) - start];
        ArrayCopier.copy(ArrayUtils.wrap(data), start, ArrayUtils.wrap(slice), 0, slice.length);
        return slice;
    }

    /**
     * Inner type 5 returns everything after the two type bytes; any other inner type reads a
     * string array from the record's own offset, with the type bytes read as its count.
     */
    private byte[] decodeTextRecord(byte[] data, int offset, RecordItem record) {
        int start = offset;
        int end = offset + (record.size & 0xFFFF);

        byte[] raw = new byte[end - start];
        ArrayCopier.copy(ArrayUtils.wrap(data), start, ArrayUtils.wrap(raw), 0, raw.length);

        if (raw.length == 0 || raw.length == 1)
            return raw;

        record.innerType = readInt16(raw);

        switch (record.innerType) {
            case 5:
                return sliceRawBody(raw, 2, (raw.length - 2) & 0xFFFF);

            default:
                return readStringArray(data, offset);
        }
    }

    // Layout: 16-bit count, then count 16-bit lengths, then the string bytes
    private byte[] readStringArray(byte[] data, int offset) {
        // Joins the parts with ", " and returns them encoded; a runtime failure mid-loop keeps the
        // parts joined so far, and an empty result becomes an empty array. Example: count 2 at
        // offset 0 puts the lengths at 2 and 4 and the text at 6.
        short count = ArrayUtil.readInt16(data, offset);
        int lengthPos = offset + 2;
        int textPos = lengthPos + 2 * count;

        ParamBuilder builder = new ParamBuilder();

        try {
            for (int i = 0; i < count; i++) {
                short partLength = ArrayUtil.readInt16(data, lengthPos);
                byte[] part = new byte[partLength];
                ArrayCopier.copy(ArrayUtils.wrap(data), textPos, ArrayUtils.wrap(part), 0, partLength);

                if (i > 0) {
                    builder.append(", ");
                }

                builder.append(ByteEncodings.getTextEncoding().getString(part));
                lengthPos += 2;
                textPos += partLength;
            }
        } catch (RuntimeException ex) {
        }

        if (builder.length() != 0) {
            return ByteEncodings.getTextEncoding().getBytes(builder.toString());
        }

        return new byte[0];
    }

    /**
     * Returns the record's bytes unchanged; for the matching tag it first fills pendingAttachment
     * as a side effect.
     */
    private byte[] decodePlainRecord(byte[] data, int offset, RecordItem record) {
        int start = offset;
        int end = offset + (record.size & 0xFFFF);

        if (StringDecoder.decode(new byte[] {}).equals(record.tagId)) {
            readPendingHeader(data, offset);
        }

        byte[] slice = new byte[end - start];
        ArrayCopier.copy(ArrayUtils.wrap(data), start, ArrayUtils.wrap(slice), 0, slice.length);
        return slice;
    }

    /**
     * Positions shift by one unless the first byte is 3; with 3 at offset 0, the block id is read
     * at 4, the name length at 8 and the name at 38, while method (byte 12) and length (byte 18)
     * are fixed from offset.
     */
    private void readPendingHeader(byte[] data, int offset) {
        this.pendingAttachment = new PendingAttachment();

        int pos = offset;
        if ((data[pos] & 0xFF) != 3)
            pos++;

        pos += 4;
        this.pendingAttachment.offset = ArrayUtil.readInt32(data, pos);
        pos += 4;

        this.pendingAttachment.size = data[pos] & 0xFF;
        this.pendingAttachment.method = data[offset + 12] & 0xFF;
        this.pendingAttachment.length = ArrayUtil.readInt32(data, offset + 18);

        byte[] nameBytes = new byte[this.pendingAttachment.size];
        pos += 30;

        ArrayCopier.copy(ArrayUtils.wrap(data), pos, ArrayUtils.wrap(nameBytes), 0, this.pendingAttachment.size);
        this.pendingAttachment.fileName = ByteEncodings.getNameEncoding().getString(nameBytes);
    }

    /**
     * Type 517 skips 14 bytes plus the 16-bit value at start + 6, type 6400 skips 20; the end
     * stays at offset + size, so e.g. a 6400 record of size 50 yields 30 bytes.
     */
    private byte[] readPayload(byte[] data, int offset, RecordItem record) {
        int start = offset;
        int end = offset + (record.size & 0xFFFF);

        switch (record.type) {
            case 517:
                start = start + (12 + 2 + ArrayUtil.readInt16(data, start + 6));
                break;

            case 6400:
                start += 20;
                break;
        }

        byte[] payload = new byte[end - start];
        ArrayCopier.copy(ArrayUtils.wrap(data), start, ArrayUtils.wrap(payload), 0, payload.length);
        return payload;
    }

    /**
     * Filled by readPendingHeader: offset is matched against entry ids, size is both the name
     * length and the bytes trimmed from the body, method picks the block layout, length sizes the
     * decompressed output.
     */
    private static class PendingAttachment {
        public long offset;
        public int size;
        public String fileName;
        public int method;
        public long length;
    }
}
