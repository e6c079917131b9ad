/*
 * Circle reader that keeps text in a string table. The table is loaded before reading, and for
 * writing it is set up first, filled by writeText and flushed at the end. The write trailer also
 * records its offset first.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;

public class ExtendedCircleReader extends CircleEntityReader {

    public ExtendedCircleReader(CadCircle circle, int entityEndPosition, ObjectContext context) {
        super(circle, entityEndPosition, context);
    }

    @Override
    public void read() {
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(final CadBitStream writer) {
        // Setting up before the base write and flushing after it lets every writeText call during
        // the write land in the table.
        this.initWriteStringTable();
        super.write(writer);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String v) {
        this.addStringToTable(v);
    }

    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(final CadBitStream writer) {
        // The offset is recorded before the base trailer is written, matching the seek done before
        // reading the trailer.
        this.markWrittenOffset();
        super.writeTrailer(writer);
    }

}
