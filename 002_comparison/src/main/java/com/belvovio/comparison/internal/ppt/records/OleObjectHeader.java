package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.StringUtil;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordWriter;
import com.belvovio.comparison.internal.ppt.runtime.system.text.ByteCodec;

/**
 * Represents an OLE object logical header.
 */
public class OleObjectHeader extends Record2
{
    private String text;
    private byte firstByte;
    private byte secondByte;
    private byte thirdByte;
    private byte fourthByte;

    /**
     * Initializes a new instance of the {@link OleObjectHeader} class.
     */
    public OleObjectHeader()
    {
        getHeader().setRecordType(4023);
    }

    /**
     * Reads the <strong>Body</strong> of the record.
     *
     * @param reader The record reader.
     */
    @Override
    protected void readBody(RecordReader reader)
    {
        this.text = "";
        this.text = StringUtil.create(new ByteCodec()
                .decode(reader.readBytes(64)));

        // The text is stored in a fixed 64-byte field; cut it at the first null character.
        int len = StringUtil.indexOf(this.text, '\u0000');
        if (len > -1)
        {
            this.text = StringUtil.substring(this.text, 0, len);
        }

        firstByte = reader.readByte();
        secondByte = reader.readByte();
        thirdByte = reader.readByte();
        fourthByte = reader.readByte();
    }

    /**
     * Writes the <strong>Body</strong> of the record.
     *
     * @param writer The record writer.
     */
    @Override
    public void writeBody(RecordWriter writer)
    {
        byte[] newBytes = new ByteCodec()
                .encode(StringUtil.toCharArray(this.text));
        byte[] bytes = new byte[64];
        System.arraycopy(newBytes, 0, bytes, 0, Math.min(newBytes.length, bytes.length));

        writer.writeBytes(bytes);

        writer.writeByte(firstByte);
        writer.writeByte(secondByte);
        writer.writeByte(thirdByte);
        writer.writeByte(fourthByte);
    }

    @Override
    public int getRecordSize()
    {
        return 68;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        this.text = value;
    }

    public byte getFirstByte()
    {
        return firstByte;
    }

    public void setFirstByte(byte value)
    {
        firstByte = value;
    }

    public void setSecondByte(byte value)
    {
        this.secondByte = value;
    }

    public byte getFourthByteHigh()
    {
        return (byte) (fourthByte & 0xFF & 0xF0);
    }

    public void setThirdByte(byte value)
    {
        this.thirdByte = value;
    }

    public byte getFourthByteLow()
    {
        return (byte) (fourthByte & 0xFF & 0xF);
    }

    public void setFourthByteLow(byte value)
    {
        fourthByte &= 0xF0;
        fourthByte |= value;
    }

    public void setFourthByte(byte value)
    {
        fourthByte = value;
    }

}
