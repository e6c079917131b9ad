/*
 * Reads and writes a record that holds a doc string twice. The first copy is bytes decoded with
 * the code page given at construction; the second copy follows a 0x40 marker and its own size.
 * readBody checks the first size and the marker and throws InvalidRecordException on a mismatch.
 * writeBody emits the marker between the two strings through StringWriters.writeName.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.core.text.EmptyRecord;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ModuleDocRecord extends TypedChunk
{
    private final int codePage;

    public ModuleDocRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    public int getType()
    {
        return 0x5;
    }

    private long size;
    private String docString;
    private long unicodeSize;
    private String docStringUnicode;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.size = reader.readUInt32();
        // Rejects a first string longer than 2000 bytes before any bytes are read; a size of 2001
        // throws, and a size of 2000 passes.
        if (BitOps.toUInt32(this.size, 10) > 2000L)
        {
            throw new InvalidRecordException();
        }

        this.docString = TextDecoder.decodeWithCodePage(reader.readBytes(BitOps.toInt32(this.size, 10)), this.codePage);
        // The two bytes after the first string must be 0x40, the same value writeBody writes, so a
        // record that was written reads back.
        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0x40)
        {
            throw new InvalidRecordException();
        }

        this.unicodeSize = reader.readUInt32();
        // The second size is read as unsigned and narrowed to int, then passed to
        // readEncodedString together with EmptyRecord.getInstance().
        this.docStringUnicode = StreamReaders.readEncodedString(reader, BitOps.toInt32(Long.valueOf(this.unicodeSize), 10), EmptyRecord.getInstance());
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // Both strings come from readBody or from the setters; ModuleRecord's two-argument
        // constructor sets both to empty strings before any write.
        StringWriters.writeName(writer, this.docString, this.codePage);
        writer.writeUInt16(BitOps.toUInt16(0x40, 9));
        StringWriters.writeName(writer, this.docStringUnicode, EmptyRecord.getInstance());
    }

    public void setDocString(String value)
    {
        docString = value;
    }

    public void setDocStringUnicode(String value)
    {
        docStringUnicode = value;
    }
}
