/*
 * Parses one variable-length record from a byte array at a given offset and registers the
 * resulting Identifier with the source options. readValue skips a 2-byte field and reads the key
 * blocks: a label, a required 2-byte tag of 62, then a suffix. It then reads a 2-byte type tag
 * and, for tags 13 and 51, reads a key through readShortBlob or readSection. Every helper moves
 * the shared offset forward as it reads, so they must run in this order, and the returned offset
 * marks where the next record starts.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.text.encoding.core.Descriptor;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

class RecordParser extends ReadableBlock {
    RecordParser(ComparisonOptions2 options, byte[] data) {
        super(options, data);
    }

    /**
     * Read a single record at the given offset: parse key blocks and dispatch by type tag.
     */
    @Override
    int readValue(int valueOffset) {
        setOffset(valueOffset);

        setOffset(getOffset() + 2);

        Identifier identifier = new Identifier();
        readKeyBlocks(identifier);

        // Other type tags read no key, yet the identifier is still added.
        int typeTag = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2);
        setOffset(getOffset() + 2);

        switch (typeTag) {
            case 13:
                readShortBlob(identifier);
                break;
            case 51:
                readSection(identifier);
                break;
        }

        getSource().getOptions().addIdentifier(identifier);
        return getOffset();
    }

    // --- Private record-parsing helpers ---

    private void readKeyBlocks(Identifier identifier) {
        byte[] block1 = readLengthPrefixed();
        identifier.setLabel(Descriptor.getPrimary().decode(block1));

        // The mask leaves a 2-byte read unchanged. Any tag other than 62 stops parsing with a
        // LicenseException.
        long tag = BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL;
        if (tag != 62L) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);

        byte[] block2 = readLengthPrefixed();
        identifier.setSuffix(Descriptor.getSecondary().decode(block2));
    }

    private void readSection(Identifier identifier) {
        readLeadingBlob(identifier);

        // If the 2-byte marker 47 does not follow the key, the section ends there and readValue
        // carries on from that point.
        if (BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) != 47) {
            return;
        }
        setOffset(getOffset() + 2);
        setOffset(getOffset() + 4);

        // The decoded texts of this section are not kept
        byte[] text1 = readLengthPrefixed();
        Descriptor.getPrimary().decode(text1);
        setOffset(getOffset() + 6);

        // A 22 marker brings in a nested key block, which overwrites the label and suffix already
        // read for this record.
        if (BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) == 22) {
            setOffset(getOffset() + 2);
            readKeyBlocks(identifier);
        }

        setOffset(getOffset() + 2);
        setOffset(getOffset() + 4);

        byte[] text2 = readLengthPrefixed();
        Descriptor.getPrimary().decode(text2);
        setOffset(getOffset() + 6);
        setOffset(getOffset() + 16);
        setOffset(getOffset() + 4);
    }

    private void readLeadingBlob(Identifier identifier) {
        byte[] slice = readLengthPrefixed();
        identifier.setKey(Descriptor.getPrimary().decode(slice));
    }

    private void readShortBlob(Identifier identifier) {
        setOffset(getOffset() + 4);
        byte[] slice = readLengthPrefixed();
        identifier.setKey(Descriptor.getPrimary().decode(slice));
        setOffset(getOffset() + 6);
    }

    /**
     * Read a 4-byte length prefix followed by that many bytes, advancing the offset.
     */
    private byte[] readLengthPrefixed() {
        // The length is a 4-byte unsigned value cast to int. For example, length 5 at offset 10
        // returns bytes 14 to 18 and leaves the offset at 19.
        int length = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);
        byte[] result = ByteUtil.copyRange(getData(), getOffset(), length);
        setOffset(getOffset() + length);
        return result;
    }
}
