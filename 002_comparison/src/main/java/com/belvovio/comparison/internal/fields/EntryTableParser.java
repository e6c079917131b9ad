package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.conversion.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.errors.InvalidFormatException;

class EntryTableParser extends RecordParser {
    private SectionLinkReader entryReader;
    private SectionLink entry;

    EntryTableParser(ReportSection section, byte[] data) {
        super(section, data);
    }

    @Override
    int parse(int offset) {
        setPosition(offset);
        setPosition(getPosition() + 6);

        readEntryCount();
        readTableHeader();
        entryReader = new SectionLinkReader(getData());

        while (RecordChecks.isType25Marker(getData(), getPosition())) {
            setPosition(getPosition() + 2);
            entry = new SectionLink();
            setPosition(entryReader.read(entry, getPosition()));
            getSection().getLinks().append(entry);
        }
        return getPosition();
    }

    private void readEntryCount() {
        getSection().setDepth(BitUtils.shiftRightToInt(Long.valueOf(ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11));
        setPosition(getPosition() + 2);
    }

    private void readTableHeader() {
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 2)), 11)), 10) != 19)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 2);
        if (BitUtils.shiftRight(Long.valueOf(BitUtils.shiftRight(Long.valueOf(
                ByteReader.readUnsignedLong(getData(), getPosition(), 4)), 11)), 10) != 2)
            throw new InvalidFormatException(XorStringDecoder.decode(new byte[]{}));

        setPosition(getPosition() + 4);
        setPosition(getPosition() + 2);
    }
}
