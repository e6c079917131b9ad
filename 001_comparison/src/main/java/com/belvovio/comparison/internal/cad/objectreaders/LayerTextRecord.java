/*
 * A layer entry variant whose text goes through a string table. read loads the table first, and
 * write sets one up before the inherited write and flushes it afterward. The trailers reposition
 * at the owner handle, or record the written offset, before the inherited handle section.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.external.vendor.cad.fileformats.cad.cadtables.CadLayerTable;

public class LayerTextRecord extends LayerFlagsReader {

    public LayerTextRecord(CadLayerTable entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
    }

    @Override
    public void read() {
        loadStringTable();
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
        return readStringFromTable();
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

    @Override
    protected short readShortValue() {
        // Supplies 0 without touching the stream, and applyFlags below ignores its argument, so
        // this variant reads and applies no short flag value.
        return 0;
    }

    @Override
    protected void applyFlags(short value) {
    }
}
