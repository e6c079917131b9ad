/*
 * Reads and writes a module name record whose getType value 0xc is the code ModuleRecord looks
 * ahead for. The name is stored twice: once as bytes decoded with the constructor's code page, and
 * once after a 0x3c marker with its own size. Both readBody and writeBody enforce the same
 * 1015-byte limit on the first size, and a bad size or marker throws InvalidRecordException.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.core.text.EmptyRecord;
import com.belvovio.comparison.internal.ported.office.document.system.core.text.Encoding;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ModuleNameRecord extends TypedChunk
{
    private final int codePage;

    public ModuleNameRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    public int getType()
    {
        return 0xc;
    }

    private long size;
    private String moduleName;
    private long unicodeSize;
    private String moduleNameUnicode;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.size = reader.readUInt32();
        // The limit is applied before any bytes are read, so a size of 1016 fails at once while
        // 1015 is accepted.
        if (BitOps.toUInt32(this.size, 10) > 1015L)
        {
            throw new InvalidRecordException();
        }

        this.moduleName = TextDecoder.decodeWithCodePage(reader.readBytes(BitOps.toInt32(this.size, 10)), this.codePage);
        // The two bytes after the first name must equal 0x3c, the value writeBody writes between
        // the two names.
        if (BitOps.toUInt16(Integer.valueOf(reader.readUInt16()), 8) != 0x3c)
        {
            throw new InvalidRecordException();
        }

        this.unicodeSize = reader.readUInt32();
        this.moduleNameUnicode = StreamReaders.readEncodedString(reader, BitOps.toInt32(Long.valueOf(this.unicodeSize), 10), Encoding.getInstance());
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // This test uses the size stored by readBody; a record that was never read keeps the
        // default size 0 and always passes.
        if (BitOps.toUInt32(this.size, 10) > 1015L)
        {
            throw new InvalidRecordException();
        }
        StringWriters.writeName(writer, this.moduleName, this.codePage);
        writer.writeUInt16(BitOps.toUInt16(0x3c, 9));
        StringWriters.writeName(writer, this.moduleNameUnicode, EmptyRecord.getInstance());
    }
}
