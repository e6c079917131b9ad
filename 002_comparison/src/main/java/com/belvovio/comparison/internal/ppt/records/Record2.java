/*
 * Base of every record RecordFactory builds: a header, which is replaced on read and back-patched
 * on write, followed by a body that subclasses handle in readBody and writeBody. Reading checks
 * that readBody consumed exactly the header's length. Writing reserves 8 header bytes, writes the
 * body, fills in the length and checks the total against getRecordSize() plus 8. Each record also
 * carries a parent link and a parsed flag for callers.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.base.lang.BinaryUtil;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.HexFormatter;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.ObjectUtils;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.io.BinaryWriter;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.io.SetFontNameOp;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

/**
 * Base class for records parsing.
 */
public abstract class Record2 {
    private Record2 parent;
    private boolean parsed;
    protected RecordHeader header = new RecordHeader();

    public RecordHeader getHeader() {
        return this.header;
    }

    /**
     * Reads the type code from the header's getSize field and widens it to an unsigned int;
     * RecordFactory matches parent types against this value.
     */
    public int getRecordType() {
        return ChecksumFormat.toUnsignedInt(this.header.getSize());
    }

    public short getInstance() {
        return this.header.getInstance();
    }

    public void setInstance(short instance) {
        this.header.setInstance(instance);
    }

    public int getLength() {
        return this.header.getLength();
    }

    Record2() {
    }

    /**
     * The byte named instance is passed to the header's setVersion, not to setInstance.
     */
    Record2(int type, byte instance) {
        this.header.setType(type);
        this.header.setVersion(instance);
    }

    public void read(SetFontNameOp reader) {
        RecordHeader head = new RecordHeader(reader);
        this.readRecord(reader, head);
    }

    /**
     * Takes a header that has already been read, so the stream must sit at the first body byte.
     * Example: with a header length of 0x84, a readBody that consumes 0x80 bytes throws
     * InvalidElementException reporting 0x80 != 0x84, the record and the body's start offset.
     */
    public void readRecord(SetFontNameOp reader, RecordHeader head) {
        this.header = head;
        int savedPos = (int) reader.getBaseStream().getPosition();
        this.readBody(reader);
        int leng = (int) reader.getBaseStream().getPosition() - savedPos;
        if (leng != this.header.getLength()) {
            String str = StringUtil.concat(StringUtil.concat(StringUtil.concatAll("Read wrong number of bytes [ 0x", HexFormatter.format(leng, "X2"), " != 0x", HexFormatter.format(this.header.getLength(), "X2"), " ] from record! "), StringUtil.concatAll("\nRecord: ", this.toString())), StringUtil.concatAll("\nOffset: 0x", HexFormatter.format(savedPos, "X4")));
            throw new InvalidElementException(str);
        }
    }

    protected abstract void readBody(SetFontNameOp reader);

    /**
     * Example: starting at offset 100 with a 132-byte body, the body runs from 108 to 240. The
     * header gets length 132 and is written at 100, and the stream returns to 240. The method
     * returns 140 if getRecordSize() is 132; otherwise the mismatch is logged and thrown.
     */
    public int write(BinaryWriter writer) {
        int offset = (int) writer.getBaseStream().getPosition();
        // leave room for the 8-byte header, which is written once the body length is known
        writer.getBaseStream().seek(offset + 8, 0);
        this.writeBody(writer);
        int finalOffset = BinaryUtil.toInt(writer.getBaseStream().getPosition());
        this.getHeader().setLength(finalOffset - (offset + 8));
        writer.getBaseStream().seek(offset, 0);
        this.getHeader().write(writer);
        writer.getBaseStream().seek(finalOffset, 0);
        int writedBytes = finalOffset - offset;
        int shouldWrited = this.getRecordSize() + 8;
        if (writedBytes != shouldWrited) {
            String str = StringUtil.concatAll("Writed number of bytes [0x", HexFormatter.format(writedBytes, "X4"), "] not equal to record size [0x", HexFormatter.format(shouldWrited, "X4"), "] ", this.toString());
            ChecksumFormat.log(str);
            throw new InvalidElementException(str);
        } else {
            return writedBytes;
        }
    }

    public abstract void writeBody(BinaryWriter writer);

    public abstract int getRecordSize();

    boolean isParsed() {
        return this.parsed;
    }

    /**
     * Returns this so the call can be chained onto a freshly read record.
     */
    public Record2 markParsed() {
        this.parsed = true;
        return this;
    }

    @Override
    public String toString() {
        return StringUtil.format("{0}, Header:{1}", new Object[]{ObjectUtils.getType(this).getName(), this.header.toString()});
    }

    public Record2 getParent() {
        return this.parent;
    }

    public void setParent(Record2 record) {
        this.parent = record;
    }
}
