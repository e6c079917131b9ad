/*
 * Concrete wipeout reader whose layout includes a clipping-mode bit. readClippingMode consumes one
 * bit, read and write get prepare calls with a finish call after writing, and text is kept in a
 * string table.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.external.vendor.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;

public class WipeoutClipReader extends WipeoutBase {
    public WipeoutClipReader(CadWipeout wipeout, int offset, ObjectContext context) {
        super(wipeout, offset, context);
    }

    @Override
    public void read() {
        prepareRead();
        super.read();
    }

    @Override
    public void write(CadBitStream bitStream) {
        prepareWrite();
        super.write(bitStream);
        finishWrite();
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
        prepareTrailerRead();
        super.readTrailer();
    }

    /**
     * The bit sits after the fade byte and before the clipping boundary type, so dropping this
     * read shifts every later field by one bit.
     */
    @Override
    protected boolean readClippingMode() {
        return readBit();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        prepareTrailerWrite();
        super.writeTrailer(bitStream);
    }
}
