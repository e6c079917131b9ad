package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

/**
 * Reads and writes a record holding a module stream name twice, with a 0x3d marker between the two
 * copies. Both copies are decoded and written with the code page given at construction. A wrong
 * marker throws InvalidRecordException; ModuleRecord's two-argument constructor fills both names
 * with empty strings through the setters.
 */
class ModuleOffsetRecord extends TypedChunk
{
    private final int codePage;

    public ModuleOffsetRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    public int getType()
    {
        return 0x6;
    }

    private long size;
    private String moduleStreamName;
    private long unicodeSize;
    private String moduleStreamNameUnicode;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        // Unlike the doc and module name records, this size is not checked against an upper bound
        // before its bytes are read.
        this.size = reader.readUInt32();
        this.moduleStreamName = TextDecoder.decodeWithCodePage(reader.readBytes(BitOps.toInt32(this.size, 10)), this.codePage);
        // The marker between the two names must be 0x3d; writeBody writes the same value, so
        // written output reads back.
        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0x3d)
        {
            throw new InvalidRecordException();
        }

        this.unicodeSize = reader.readUInt32();
        // The second copy is decoded with the same code page as the first, from its own unsigned
        // size.
        this.moduleStreamNameUnicode = TextDecoder.decodeWithCodePage(
            reader.readBytes(BitOps.toInt32(this.unicodeSize, 10)), this.codePage);
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        StringWriters.writeName(writer, this.moduleStreamName, this.codePage);
        writer.writeUInt16(BitOps.toUInt16(0x3d, 9));
        // Both names go through writeName with the same code page, which matches how readBody
        // decodes them.
        StringWriters.writeName(writer, this.moduleStreamNameUnicode, this.codePage);
    }

    public void setModuleStreamName(String moduleStreamName)
    {
        this.moduleStreamName = moduleStreamName;
    }

    public void setModuleStreamNameUnicode(String moduleStreamNameUnicode)
    {
        this.moduleStreamNameUnicode = moduleStreamNameUnicode;
    }
    
}
