package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.s.impl.text.Encoding;
import com.belvovio.comparison.internal.c.a.s.impl.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.c.a.s.system.array.Nullable;

/**
 * File moniker.
 */
public final class FileMoniker extends Point2D3 {
    /**
     * Size of this moniker in bytes as read from the stream.
     */
    private long size;

    /**
     * Path to the file this moniker is related to.
     */
    private String path;

    /**
     * Optional field that specifies the CLSID of the file object.
     */
    private Nullable<Identifier> clsId =
            new Nullable<Identifier>();

    /**
     * Optional 4-byte value stored after the class identifier.
     */
    private Nullable<Long> itemSize = new Nullable<Long>();

    /**
     * Optional 4-byte value stored after the item size.
     */
    private Nullable<Long> itemCount = new Nullable<Long>();

    /**
     * Gets moniker class identifier.
     *
     * @return Class identifier GUID.
     */
    @Override
    public Identifier getClassId() {
        return MonikerFactory.FILE_MONIKER_ID;
    }

    /**
     * Gets size of this moniker in bytes.
     */
    public final long getSize() {
        long csize = 1 +
                Encoding.getInstance().getBytes(getPath()).length & 0xffffffffL;

        if (this.clsId.hasValue() && this.itemSize.hasValue() &&
                this.itemCount.hasValue()) {
            return (csize & 0xffffffffL) + 24 & 0xffffffffL;
        }

        return csize;
    }

    /**
     * Gets path to the file this moniker is related to.
     */
    public final String getPath() {
        return this.path;
    }

    /**
     * Sets path to the file this moniker is related to.
     */
    public final void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets data length.
     *
     * @return Data length.
     */
    @Override
    public long getDataLength() {
        return getSize();
    }

    /**
     * Reads this moniker from the specified stream.
     *
     * @param reader Stream reader to use.
     */
    @Override
    public void read(BinaryReader reader) {
        this.size = reader.readUInt32();
        setPath(readPath(reader));

        int csize = 1 + Encoding.getInstance()
                .getBytes(getPath()).length;

        if ((this.size & 0xffffffffL) == csize + 24) {
            this.clsId = new Nullable<Identifier>(
                    new Identifier(reader.readBytes(16)));
            this.itemSize = new Nullable<Long>(
                    Long.valueOf(reader.readUInt32()));
            this.itemCount = new Nullable<Long>(
                    Long.valueOf(reader.readUInt32()));
        } else if ((this.size & 0xffffffffL) > csize) {
            reader.readBytes((int) (this.size) - csize);
        }
    }

    /**
     * Reads path string value, terminated by two zero characters in a row.
     *
     * @param reader Stream reader.
     * @return Path string value.
     */
    private String readPath(BinaryReader reader) {
        TextBuffer sb = new TextBuffer();

        char p = 0;
        char c = reader.readChar();

        while (true) {
            if (c != 0) {
                sb.append(c);
            }

            p = c;
            c = reader.readChar();
            if (p == 0 && c == 0) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Writes this moniker to the specified stream.
     *
     * @param writer Stream writer to use.
     */
    @Override
    public void write(BinaryWriter writer) {
        writer.writeUInt32(getSize());
        writer.writeBytes(
                Encoding.getInstance().getBytes(getPath()));
        writer.writeByte((byte) 0);

        if (this.clsId.hasValue() && this.itemSize.hasValue() &&
                this.itemCount.hasValue()) {
            writer.writeBytes(this.clsId.getValue().toByteArray());
            writer.writeUInt32(this.itemSize.getValue().longValue());
            writer.writeUInt32(this.itemCount.getValue().longValue());
        }
    }

    /**
     * Gets the file path this moniker refers to.
     *
     * @return File path.
     */
    @Override
    public String getTarget() {
        return getPath();
    }
}
