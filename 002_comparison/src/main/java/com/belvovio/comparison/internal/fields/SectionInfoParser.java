package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.conversion.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.errors.InvalidFormatException;
import com.belvovio.comparison.internal.fields.runtime.text.TextCodec;

class SectionInfoParser extends RecordParser {
    SectionInfoParser(ReportSection section, byte[] data) {
        super(section, data);
    }

    @Override
    int parse(int offset) {
        setPosition(offset);

        readHeader();
        readLocale();
        readLocaleAlt();
        readMetrics();
        readBlock();
        readStringTables();
        readNames();
        readSizeEntry();
        readReserved();
        readVersionInfo();
        readStrings();

        return getPosition();
    }

    private void readStrings() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 12)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        int length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        byte[] bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        getSection().setCode(TextCodec.getDefault().getString(bytes));
        setPosition(getPosition() + length);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 60)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        getSection().setCaption(TextCodec.getUnicode().getString(bytes));
        setPosition(getPosition() + length);
    }

    private void readVersionInfo() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 9)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 4)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);
        getSection().setLevel(BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11));
        setPosition(getPosition() + 4);
        getSection().setOrder(BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11));
        setPosition(getPosition() + 2);
    }

    private void readReserved() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 8)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 4)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 0)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);
    }

    private void readSizeEntry() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 7)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 4)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);
        getSection().setKind(BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11));
        setPosition(getPosition() + 4);
    }

    private void readNames() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 6)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        int length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);

        byte[] bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        getSection().setPrefix(TextCodec.getDefault().getString(bytes));
        setPosition(getPosition() + length);

        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 61)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);

        length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        getSection().setSuffix(TextCodec.getDefault().getString(bytes));
        setPosition(getPosition() + length);
    }

    private void readStringTables() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 5)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        int length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        byte[] bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        getSection().setPath(TextCodec.getDefault().getString(bytes));
        setPosition(getPosition() + length);

        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 64)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);

        length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        getSection().setKey(TextCodec.getUnicode().getString(bytes));
        setPosition(getPosition() + length);
    }

    private void readBlock() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 4)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);

        int length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        byte[] bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        setPosition(getPosition() + length);
        getSection().setLabel(TextCodec.getDefault().getString(bytes));
    }

    private void readMetrics() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 3)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 2)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));
        setPosition(getPosition() + 4);

        getSection().setSectionId(BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11));
        setPosition(getPosition() + 2);
    }

    private void readLocale() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 2)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));
        setPosition(getPosition() + 2);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 4)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));
        setPosition(getPosition() + 4);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 1033)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));
        setPosition(getPosition() + 4);
    }

    private void readHeader() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 1)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);

        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 4)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);
        setPosition(getPosition() + 4);
    }

    private void readLocaleAlt() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 20)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);

        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 4)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);

        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 1033)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);
    }
}
