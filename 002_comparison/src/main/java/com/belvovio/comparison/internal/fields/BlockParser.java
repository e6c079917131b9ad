package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.conversion.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.errors.InvalidFormatException;
import com.belvovio.comparison.internal.fields.runtime.text.TextCodec;

class BlockParser extends RecordParser {
    BlockParser(ReportSection section, byte[] data) {
        super(section, data);
    }

    @Override
    int parse(int offset) {
        setPosition(offset);

        setPosition(getPosition() + 2);

        SectionLabel block = new SectionLabel();
        readBody(block);

        int kind = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11);
        setPosition(getPosition() + 2);

        switch (kind) {
            case 13:
                readFooter(block);
                break;
            case 51:
                readRecord(block);
                break;
        }

        getSection().getBlocks().add(block);

        return getPosition();
    }

    private void readRecord(SectionLabel block) {
        readHeader(block);

        if (ByteReader.readUnsignedLong(getData(), getPosition(), 2) != 47)
            return;

        // the decoded texts below are not kept; only the position advances
        setPosition(getPosition() + 2);
        setPosition(getPosition() + 4);
        int length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        byte[] bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        TextCodec.getDefault().getString(bytes);
        setPosition(getPosition() + length);
        setPosition(getPosition() + 6);

        if (ByteReader.readUnsignedLong(getData(), getPosition(), 2) == 22) {
            setPosition(getPosition() + 2);
            readBody(block);
        }

        setPosition(getPosition() + 2);
        setPosition(getPosition() + 4);
        int secondLength = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        byte[] secondBytes = RecordChecks.copyBytes(getData(), getPosition(), secondLength);
        TextCodec.getDefault().getString(secondBytes);
        setPosition(getPosition() + secondLength);

        setPosition(getPosition() + 6);

        setPosition(getPosition() + 16);
        setPosition(getPosition() + 4);
    }

    private void readHeader(SectionLabel block) {
        int length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);

        byte[] bytes = RecordChecks.copyBytes(getData(), getPosition(), length);

        block.setTitle(TextCodec.getDefault().getString(bytes));
        setPosition(getPosition() + length);
    }

    private void readFooter(SectionLabel block) {
        setPosition(getPosition() + 4);
        int length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);

        setPosition(getPosition() + 4);
        byte[] bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        block.setTitle(TextCodec.getDefault().getString(bytes));

        setPosition(getPosition() + length);
        setPosition(getPosition() + 6);
    }

    private void readBody(SectionLabel block) {
        int length;
        byte[] bytes;
        length = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        bytes = RecordChecks.copyBytes(getData(), getPosition(), length);
        setPosition(getPosition() + length);
        block.setCode(TextCodec.getDefault().getString(bytes));

        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 62)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);

        int descriptionLength = BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11);
        setPosition(getPosition() + 4);
        byte[] descriptionBytes = RecordChecks.copyBytes(getData(), getPosition(), descriptionLength);
        setPosition(getPosition() + descriptionLength);

        block.setDescription(TextCodec.getUnicode().getString(descriptionBytes));
    }
}
