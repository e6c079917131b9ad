/*
 * Reads and writes an application-id table entry whose text lives in a separate string stream, not
 * inline. read first loads that stream into a string array and resets its cursor, then the
 * inherited parse pulls each text value through readText in order. write wraps the inherited write
 * between string-table setup and flush. Both trailer paths reposition before the inherited handle
 * section.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.external.vendor.cad.fileformats.cad.cadtables.CadAppIdTableObject;

public class AppIdRecord extends AppIdTableCodec {

    public AppIdRecord(CadAppIdTableObject entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
    }

    @Override
    public void read() {
        loadAppIdStrings();
        super.read();
    }


    @Override
    public void write(CadBitStream stream) {
        initWriteStringTable();
        super.write(stream);
        flushStringTable();
    }


    @Override
    public String readText() {
        // Strings come back strictly in stream order, so the inherited read must call readText in
        // the same sequence the strings were stored.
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
    protected void writeTrailer(CadBitStream stream) {
        markWrittenOffset();
        super.writeTrailer(stream);
    }

    private void loadAppIdStrings() {
        setSArr(new CadStringArray());
        setStrIndex(0);
        // The bit just before the owner-handle position says whether a string stream is present;
        // when it is clear nothing is loaded and the cursor stays at 0.
        long stingStreamPos = getOwnerHandle() - 1;
        if (getBitArray().get(stingStreamPos)) {
            getSArr().load(getBitArray(), stingStreamPos, getVersion());
            getSArr().decode();
        }
    }
}
