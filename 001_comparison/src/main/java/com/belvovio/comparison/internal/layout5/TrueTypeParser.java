/*
 * Parses a fixed sequence of tagged records from a byte buffer and copies their values onto the
 * source object. Each record opens with a 2-byte tag that must match an expected number, followed
 * by a 4-byte payload length; a mismatch throws LicenseException. The read offset is shared state
 * that each reader advances in turn, so the call order in readValue is the required byte layout.
 * readValue returns the offset just past the last record. Only the optional record may be absent,
 * and when it is absent nothing is consumed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.text.encoding.codepages.Descriptor;

/**
 * Reads a fixed sequence of tagged records from a byte buffer.
 */
class TrueTypeParser extends ReadableBlock {

    /**
     * getData, getOffset, setOffset and getSource used below are inherited.
     */
    TrueTypeParser(ComparisonOptions2 document, byte[] buffer) {
        super(document, buffer);
    }

    /**
     * Parses the given data
     *
     * @param startOffset where to start.
     * @return The position where parsing has finished.
     */
    @Override
    int readValue(int startOffset) {

        setOffset(startOffset);

        // Expected tags in order: 1, optional 74, 2, 20, 3, 4, 5 and 64, 6 and 61, 7, 8, 9, then
        // 12 and 60. Example: readTag consumes 2 + 4 + 4 = 10 bytes, so with startOffset 0 the
        // optional tag is looked for at offset 10.
        readTag();
        skipOptionalRecord();
        readLanguageRecord();
        readLocaleRecord();
        readHeaderRecord();
        readBlobRecord();
        readEncodedStrings();
        readEncodedValues();
        readIntRecord();
        readFlagsRecord();
        readSizeRecord();
        readEncodedNames();
        return getOffset();
    }

    /**
     * Reads the header record and verifies it.
     */
    private void readHeaderRecord() {
        // Header layout: tag 3, a 4-byte length that must be 2, then the 2-byte version, 8 bytes
        // in all; the length matches the payload size, as in the other fixed records.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 3) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);

        final long fourCC = BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL;
        if (fourCC != 2) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);

        getSource().setVersion((int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2));
        setOffset(getOffset() + 2);
    }

    /**
     * Skips the optional record.
     */
    private void skipOptionalRecord() {
        // When the tag is not 74 the method returns before moving the offset, so
        // readLanguageRecord reads the same two bytes.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 74) {
            return;
        }
        setOffset(getOffset() + 2);
        final long size = BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL;
        if (size != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
        // The 4-byte payload is skipped unread, so a present record takes 10 bytes.
        setOffset(getOffset() + 4);
    }

    /**
     * Reads the encoded name strings and decodes them into an instance of the String class.
     */
    private void readEncodedNames() {
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 12) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        // The unsigned 4-byte length is cast to int, so it must be below 2^31 to stay
        // non-negative.
        int length = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);

        byte[] stringData = ByteUtil.copyRange(getData(), getOffset(), length);
        // The title uses the primary codec; the author below uses the secondary one.
        String title = Descriptor.getPrimaryCodec().decode(stringData);

        getSource().setTitle(title);
        // Example: with the tag at offset 100, the length sits at 102, the string at 106 to 115
        // for a length of 10, and the next tag at 116.
        setOffset(getOffset() + length);

        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 60) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);

        length = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);

        stringData = ByteUtil.copyRange(getData(), getOffset(), length);
        getSource().setAuthor(Descriptor.getSecondaryCodec().decode(stringData));
        setOffset(getOffset() + length);
    }

    /**
     * Reads the encoded strings and decodes them into an instance of the String class.
     */
    private void readEncodedStrings() {
        // Same layout as readEncodedNames: tag 5 carries the description in the primary codec, and
        // tag 64 carries the source in the secondary codec.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 5) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        int length = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);

        byte[] stringData = ByteUtil.copyRange(getData(), getOffset(), length);
        String description = Descriptor.getPrimaryCodec().decode(stringData);

        getSource().setDescription(description);
        setOffset(getOffset() + length);

        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 64) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);

        length = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);

        stringData = ByteUtil.copyRange(getData(), getOffset(), length);
        getSource().setSource(Descriptor.getSecondaryCodec().decode(stringData));
        setOffset(getOffset() + length);
    }

    /**
     * Reads the integer attribute.
     */
    private void readIntRecord() {
        // Tag 7 with a length that must be 4; the 4-byte revision is cast to int, so values of
        // 2^31 or more arrive negative.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 7) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        final long flags = BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL;
        if (flags != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
        getSource().setRevision((int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4));
        setOffset(getOffset() + 4);
    }

    /**
     * Reads the encoded/caption strings.
     */
    private void readEncodedValues() {
        // Both strings here use the primary codec: tag 6 goes to applyCaption and tag 61 to
        // setFooter.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 6) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        int length = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);

        byte[] stringData = ByteUtil.copyRange(getData(), getOffset(), length);
        getSource().applyCaption(Descriptor.getPrimaryCodec().decode(stringData));
        setOffset(getOffset() + length);

        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 61) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        length = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);

        stringData = ByteUtil.copyRange(getData(), getOffset(), length);
        getSource().setFooter(Descriptor.getPrimaryCodec().decode(stringData));
        setOffset(getOffset() + length);
    }

    /**
     * Reads the language tag.
     */
    private void readLanguageRecord() {
        // Tag 2, length 4, then a value that must equal 1033; readLocaleRecord checks the same
        // value under tag 20. Each record consumes 10 bytes and stores nothing.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 2) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 1033) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
    }

    /**
     * Reads the locale tag.
     */
    private void readLocaleRecord() {
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 20) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 1033) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
    }

    /**
     * Reads the flags tag.
     */
    private void readFlagsRecord() {
        // Tag 8, length 4, and a payload that must be zero; nothing is stored.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 8) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 0) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
    }

    /**
     * Reads a string from binary tag.
     */
    private void readBlobRecord() {
        // Tag 4 with a length that is not checked against a constant. The offset moves past the
        // bytes before decoding, and this order does not matter because the bytes were already
        // copied.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        final int blobLength = (int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4);
        setOffset(getOffset() + 4);
        final byte[] noteText = ByteUtil.copyRange(getData(), getOffset(), blobLength);
        setOffset(getOffset() + blobLength);
        getSource().setNote(Descriptor.getPrimaryCodec().decode(noteText));
    }

    /**
     * Reads the leading tag record.
     */
    private void readTag() {
        // Tag 1, length 4, then 4 payload bytes skipped without any check.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 1) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
        setOffset(getOffset() + 4);
    }

    /**
     * Reads the size tag.
     */
    private void readSizeRecord() {
        // Tag 9 with a length that must be 4.
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2) & 0xFFFFFFFFL) != 9) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 2);
        if ((BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 4) & 0xFFFFFFFFL) != 4) {
            throw new LicenseException();
        }
        setOffset(getOffset() + 4);
        // Four payload bytes are consumed: weight from 2 bytes, then depth from 2. The buffer must
        // match this split.
        getSource().setWeight((int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2));
        setOffset(getOffset() + 2);
        getSource().setDepth((int) BinaryValueConverter.readUnsignedLong(getData(), getOffset(), 2));
        setOffset(getOffset() + 2);
    }

}
