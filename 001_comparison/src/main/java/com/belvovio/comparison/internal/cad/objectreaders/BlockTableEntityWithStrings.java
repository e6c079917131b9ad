/*
 * Keeps text in a string array read from the bit stream. read loads the array before the base
 * field sequence so readText can return its strings in order. write wraps the base write with
 * setting up and flushing a string table. Before handle references are read, the stream is moved
 * to the owner handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;

public class BlockTableEntityWithStrings extends BlockTableEntityWithFlag {
    public BlockTableEntityWithStrings(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
    }

    @Override
    public void read() {
        loadStringArray();
        super.read();
    }

    @Override
    public void write(CadBitStream bs) {
        initWriteStringTable();
        super.write(bs);
        flushStringTable();
    }

    @Override
    public String readText() {
        // Each call returns the next string and advances the index, so strings must be read in the
        // order they were stored.
        String value = getSArr().getString(getStrIndex());
        setStrIndex(getStrIndex() + 1);
        return value;
    }

    @Override
    public void writeText(String text) {
        addStringToTable(text);
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bsw) {
        markWrittenOffset();
        super.writeTrailer(bsw);
    }

    private void loadStringArray() {
        setSArr(new CadStringArray());
        setStrIndex(0);
        // The string data is located one bit before the owner handle. If that bit is clear, the
        // array stays empty with the index at 0.
        long stringOffset = getOwnerHandle() - 1L;
        if (!getBitArray().isBitSet(stringOffset)) {
            return;
        }

        getSArr().read(getBitArray(), stringOffset, getVersion());
        getSArr().finish();
    }
}
