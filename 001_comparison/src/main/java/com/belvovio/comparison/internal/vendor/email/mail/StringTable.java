/*
 * Reads a string table in two phases. The constructor decodes the 66-byte layout and the first
 * block length, records where that block starts and moves the stream on. readStrings seeks back to
 * that position and reassembles the block and any further length-prefixed blocks into one buffer
 * of dataSize bytes. It then reads, in order, 8-byte entries, 10-byte headers, 4 skipped bytes,
 * the string bytes and the 16-bit tails. readStrings must run after the constructor, on the same
 * reader, since it seeks back to the recorded position.
 */
package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.vendor.email.mail.support.io.BitReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.vendor.email.mail.support.text.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.vendor.email.mail.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.email.mail.system.io.ByteStream;

class StringTable {

    private final StringTableLayout layout;

    final ItemList<ContactEntityModel> entries = new
            ItemList<ContactEntityModel>();

    private final ItemList<RecordHeader> headers = new
            ItemList<RecordHeader>();

    private final ItemList<Short> tails = new
            ItemList<Short>();

    private int length;

    private final long startPosition;

    StringTable(BitReader reader) {
        byte[] dataBytes = reader.readBytes(66);
        this.layout = new StringTableLayout(dataBytes);
        // A 32-bit length that follows the layout gives the size of the first data block, and it
        // must not be negative.
        length = reader.readInt32();
        if (length < 0) {
            throw new MimeException("Invalid string table length.");
        }
        startPosition = reader.getStream().getPosition();
        reader.getStream().seek(length, 1);

        // The reader is aligned and reset after the stream moves.
        reader.align();
        reader.reset();
    }

    final void readStrings(BitReader reader, Dictionary2<Integer,
            TokenCode> strings) {

        reader.getStream().seek(startPosition, 0);

        // dataSize must fit an array, and the string bytes must fit inside it.
        if (layout.dataSize < 0 || layout.dataSize > Integer.MAX_VALUE
                || layout.stringBytes < 0 || layout.stringBytes > layout.dataSize) {
            throw new MimeException("Invalid string table layout.");
        }

        byte[] dataBlob = reader.readBytes(length);
        byte[] dataBytes = new byte[(int) layout.dataSize];

        // The value returned by the copy is passed back as the start of the next copy, so it works
        // as the count of bytes filled so far.
        long bytesRead = BlockCopier.copy(dataBlob, dataBlob.length & 0xFFFFFFFFL, dataBytes,
                layout.dataSize & 0xFFFFFFFFL, 0L);

        // Keep reading blocks until the whole section has been filled
        while ((bytesRead & 0xFFFFFFFFL) != dataBytes.length) {
            // Each further block carries its own 32-bit length prefix, which replaces the stored
            // length.
            length = reader.readInt32();
            // A zero or negative block length, or an empty read, throws instead of looping
            // forever.
            if (length <= 0) {
                throw new MimeException("Invalid string table block length.");
            }
            byte[] readBytes = reader.readBytes(length);
            if (readBytes.length == 0) {
                throw new MimeException("Unexpected end of string table data.");
            }
            bytesRead = BlockCopier.copy(readBytes, readBytes.length & 0xFFFFFFFFL, dataBytes,
                    layout.dataSize & 0xFFFFFFFFL, bytesRead);
        }

        // Parsing continues from the assembled buffer, not from the stream.
        BitReader dataAllocator = new BitReader(new ByteStream(dataBytes));
        try {
            for (int i = 0; i < (layout.entryCount & 0xFFFFFFFFL); i++) {
                byte[] entryBytes = dataAllocator.readBytes(8);
                ContactEntityModel entry = new ContactEntityModel(entryBytes);
                entries.addItem(entry);
            }

            for (int i = 0; i < (layout.headerCount & 0xFFFFFFFFL); i++) {
                byte[] headerBytes = dataAllocator.readBytes(10);
                RecordHeader header = new RecordHeader(headerBytes);
                headers.addItem(header);
            }

            // Four bytes between the headers and the string bytes are skipped.
            dataAllocator.readBytes(4);
            byte[] context = dataAllocator.readBytes((int) layout.stringBytes);

            for (int i = 0; i < headers.size(); i++) {
                RecordHeader header = headers.get_Item(i);
                // The count is unsigned 16-bit; a header with offset 10 and count 5 needs at least
                // 15 string bytes.
                int count = header.count & 0xFFFF;
                long start = (long) (header.offset);
                if (start < 0 || start + count > context.length) {
                    throw new MimeException("Invalid string table entry.");
                }
                byte[] buffer = new byte[count];
                ArrayCopier.copy(
                        ArrayUtils.wrap(context),
                        (int) start, ArrayUtils.wrap(buffer), 0,
                        count);
                String name = ByteEncodings.getPrimary().decode(buffer);
                // Keys are header indexes; a key already present in the dictionary keeps its
                // existing value.
                if (!strings.containsKey(i)) {
                    strings.addItem(i, new TokenCode(name, header.flags,
                            header.kind));
                }
            }

            for (int i = 0; i < (layout.tailCount & 0xFFFFFFFFL); i++) {
                short tail = dataAllocator.readShort();
                tails.addItem(tail);
            }
        } finally {
            // The buffer reader is disposed even when validation throws.
            if (dataAllocator != null)
                dataAllocator.dispose();
        }
    }
}
