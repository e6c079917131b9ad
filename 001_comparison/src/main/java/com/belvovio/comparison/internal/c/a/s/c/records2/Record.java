package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.Convert;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.c.a.s.system.array.Int64;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Abstract public class for all records.
 */
public abstract class Record {
    /**
     * Record header.
     */
    protected RecordHeader header = new RecordHeader();

    /**
     * Flag showing whether this record was parsed.
     */
    private boolean isProcessed;

    /**
     * Parent record.
     */
    private Record parentRecord;

    /**
     * Gets the header.
     *
     * @return Header.
     */
    public final RecordHeader getHeader() {
        return this.header;
    }

    /**
     * Gets size of the header in bytes.
     *
     * @return Size of the header in bytes.
     */
    public final int getHeaderSize() {
        return Compare.toInt(this.header.getTypeCode());
    }

    /**
     * Gets the type of the record.
     *
     * @return Type of the record.
     */
    public final short getHeaderType() {
        return header.getInstance();
    }

    /**
     * Sets the type of the record.
     *
     * @param value Type of the record.
     */
    public final void setHeaderType(short value) {
        this.header.setInstance(value);
    }

    /**
     * Gets the length of the record.
     *
     * @return Length of the record.
     */
    public final int getHeaderLength() {
        return this.header.getLength();
    }

    /**
     * Default constructor.
     */
    Record() {
    }

    /**
     * Initializes a new instance of the Record
     * class and sets its type and version.
     *
     * @param type    Record type.
     * @param version Version type.
     */
    Record(int type, byte version) {
        this.header.setType(type);
        this.header.setVersion(version);
    }

    /**
     * Reads this record from the specified stream,
     * including header and body.
     *
     * @param reader The reader to use.
     */
    public final void read(BinaryReader reader) {
        read(reader, new RecordHeader(reader));
    }

    /**
     * Reads this record from the specified stream,
     * only body.
     *
     * @param reader The reader to use.
     * @param hdr    The record header to use.
     */
    public final void read(BinaryReader reader, RecordHeader hdr) {
        this.header = hdr;

        int idx = (int) reader.getBaseStream().getPosition();
        readBody(reader);

        int len = (int) reader.getBaseStream().getPosition() - idx;

        if (len < this.header.getLength()) {
            int off = this.header.getLength() - len;
            if (reader.getBaseStream().getPosition() + off >
                    reader.getBaseStream().getLength()) {
                StringUtil.append(StringUtil.append(StringUtil.concat("Can't read a record data (",
                        Int64.toDecimalString(reader.getBaseStream().getPosition() + off
                                - reader.getBaseStream().getLength()), " byte(s) missing"),
                        StringUtil.concat("\nRecord: ", toString())),
                        StringUtil.concat("\nOffset: 0x", CssUtils.format(idx, "")));
                return;
            }

            reader.readBytes(off);
        } else if (len > this.header.getLength()) {
            StringUtil.append(StringUtil.append(StringUtil.append(StringUtil.concat("Read wrong number of bytes [ 0x",
                    CssUtils.format(len, ""), " greater than hdr.Length=0x",
                    CssUtils.format(this.header.getLength(), ""), " ] from record! "),
                    StringUtil.concat("\nRecord: ", toString())),
                    StringUtil.concat("\nOffset: 0x", CssUtils.format(idx, ""))),
                    StringUtil.concat(" / From: 0x", Int64.format(reader.getBaseStream().getLength(), "")));
            skipRecordBody(reader, idx - 8L,
                    this.header.getLength() + 16);
        }
    }

    /**
     * Skips data containing in the record.
     *
     * @param reader Reader for the record.
     * @param offset Offset for the record.
     * @param length Length of the record.
     */
    private void skipRecordBody(BinaryReader reader, long offset, int length) {
        long prevPos = reader.getBaseStream().getPosition();
        reader.getBaseStream().setPosition(offset);
        long maxLength = reader.getBaseStream().getLength();

        int count = length;
        if (offset + count > maxLength) {
            count = (int) (maxLength - offset);
        }

        byte[] tmpBytes = {};
        if (count < 8) {
            if (count > 0) {
                reader.readBytes(count);
            }

            return;
        }

        reader.readUInt16();
        reader.readUInt16();

        tmpBytes = reader.readBytes(4);

        long recLength =
                ((tmpBytes[0] & 0xff) +
                        ((tmpBytes[1] & 0xff) << 8) +
                        ((tmpBytes[2] & 0xff) << 16) +
                        ((tmpBytes[3] & 0xff) << 24)) & 0xffffffffL;

        count -= 8;
        if (count < 1) {
            return;
        }

        reader.readBytes(count);
        reader.getBaseStream().setPosition(prevPos);
    }

    /**
     * Read record body from the specified stream.
     *
     * @param reader Reader to use.
     */
    protected abstract void readBody(BinaryReader reader);

    /**
     * Writes this record to the specified stream.
     *
     * @return Number of written bytes.
     */
    public final int write(BinaryWriter writer) {
        int startPos = (int) writer.getBaseStream().getPosition();
        int bodyStartPos = startPos + 8;
        writer.getBaseStream().seek(bodyStartPos, 0);
        writeBody(writer);

        int endPos = Convert.toInt32(writer.getBaseStream().getPosition());
        getHeader().setLength(endPos - bodyStartPos);
        writer.getBaseStream().seek(startPos, 0);
        getHeader().write(writer);
        writer.getBaseStream().seek(endPos, 0);

        int writtenBytes = endPos - startPos;
        int size = getBodySize() + 8;
        if (writtenBytes != size) {
            String message = StringUtil.concat("Writed number of bytes [0x",
                    CssUtils.format(writtenBytes, ""), "] not equal to record size [0x",
                    CssUtils.format(size, ""), "] ", toString());
            throw new DuplicateElementException(message);
        }

        return writtenBytes;
    }

    /**
     * Writes record body to the specified stream.
     *
     * @param writer Writer to use.
     */
    public abstract void writeBody(BinaryWriter writer);

    /**
     * Gets record body size.
     *
     * @return The record body size.
     */
    public abstract int getBodySize();

    final boolean isProcessedFlag() {
        return this.isProcessed;
    }

    public final Record markProcessed() {
        this.isProcessed = true;
        return this;
    }

    /**
     * Record info is dumped to string.
     *
     * @return Debug info.
     */
    @Override
    public String toString() {
        return StringUtil.format("{0}, Header:{1}",
                new Object[]{ShapeTypeUtils.getType(this).getName(), header.toString()});
    }

    public final Record getParentRecord() {
        return parentRecord;
    }

    public final void setParentRecord(Record value) {
        parentRecord = value;
    }
}
