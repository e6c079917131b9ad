/*
 * UCS table variant whose strings come from a string array stored just before the owner handle
 * position. The strings are handed out by index in the order they are requested. Reading loads
 * that array before the fields. Writing sets up a string table first and flushes it after the
 * fields. The trailer is read after seeking to the owner handle and written after recording the
 * offset.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableTextHandler extends UcsTableFlaggedHandler {
    public UcsTableTextHandler(final CadUcsTableObject ucsTable, final int version, final ObjectContext objectContext) {
        super(ucsTable, version, objectContext);
    }

    @Override
    public void read() {
        loadStrings();
        super.read();
    }

    @Override
    public void write(CadBitStream cadStream) {
        initWriteStringTable();
        super.write(cadStream);
        flushStringTable();
    }

    @Override
    public String readText() {
        // Each call returns the next string and advances the index. The first call returns entry 0
        // and leaves the index at 1.
        String result = getSArr().getString(getStrIndex());
        setStrIndex(getStrIndex() + 1);
        return result;
    }

    @Override
    public void writeText(String value) {
        addStringToTable(value);
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream cadStream) {
        markWrittenOffset();
        super.writeTrailer(cadStream);
    }

    private void loadStrings() {
        setSArr(new CadStringArray());
        setStrIndex(0);
        // Example: with the owner handle at bit 500, bit 499 is checked. If it is clear, the array
        // stays empty and nothing is loaded.
        long stringsPos = getOwnerHandle() - 1L;
        if (getBitArray().getBit(stringsPos)) {
            getSArr().load(getBitArray(), stringsPos, getVersion());
            getSArr().prepare();
        }
    }
}
