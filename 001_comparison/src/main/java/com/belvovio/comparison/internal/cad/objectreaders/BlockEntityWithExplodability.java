/*
 * Block layout that keeps its text in a string table. read loads the table before the base field
 * sequence. write sets up a table before the base write and flushes it afterwards, and readText
 * and writeText go through that table. It also reads the explodability and scalability fields
 * after the bitmap. The flags field is skipped, and the stream is moved to the owner handle before
 * handle references are collected.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockEntityWithExplodability extends BlockEntityWithXRef {
    public BlockEntityWithExplodability(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
    }

    @Override
    public void read() {
        // The table must be loaded before super.read, because the base sequence calls readText for
        // the name and path.
        readStrings();
        super.read();
    }

    @Override
    public void write(CadBitStream bs) {
        initWriteStringTable();
        super.write(bs);
        flushStringTable();
    }

    @Override
    protected void readExplodability() {
        getBlockTableObject().a(readBitShort());
        // Masking with 0xFF keeps both values in the range 0 to 255.
        getBlockTableObject().setBlockExplodability((short) (readBitBit() & 0xFF));
        getBlockTableObject().setBlockScalability((short) (readRowChar() & 0xFF));
    }

    @Override
    protected void writeExplodability() {
        Writer.writeBitShort(getBlockTableObject().c());
        Writer.writeInt16(getBlockTableObject().getBlockExplodability());
        Writer.writeRowChar((byte) getBlockTableObject().getBlockScalability());
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // Handle references are read from the owner handle position, not from wherever the fields
        // ended.
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bsw) {
        markWrittenOffset();
        super.writeTrailer(bsw);
    }

    @Override
    protected short readBlockFlags() {
        // Reads nothing, so the flags field takes no bits in this layout.
        return 0;
    }

    @Override
    public void writeText(String text) {
        addStringToTable(text);
    }

    private void readStrings() {
        loadStringTable();
    }
}
