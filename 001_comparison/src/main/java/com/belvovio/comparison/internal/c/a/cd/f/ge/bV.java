/*
 * Reads and writes a CadRasterImageData object. read() fills the handle and extended data and
 * discards a bit-long read between bEW().c() and bEW().d(). It then parses the image header in
 * b(), keeping file name, file type, sizes U and V and resolution, and dropping the other fields.
 * The remaining stream bytes become the image data. The base class receives null as its object, so
 * all access goes through bCv(). write() emits a short fixed header, then d(stream) writes sizes,
 * file name and resolution units.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.cad.dwg.reader.aB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageData;

public class bV extends id {
    /**
     * Set by the constructor; every read and write method dereferences it.
     */
    private CadRasterImageData htz;

    protected final CadRasterImageData bCv() {
        return htz;
    }

    protected final void c(CadRasterImageData value) {
        htz = value;
    }

    public bV(CadRasterImageData data, int i, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(null, i, s);
        c(data);
    }

    @Override
    public void a(final aB collector) {
        // The object is added only when bEU() is true.
        if (bEU()) {
            collector.bAR().addItem(bCv());
        }
    }

    @Override
    public void read() {
        bCv().setObjectHandle(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(E(), "X"));
        readExtendedObjectData(bCv().getXdataContainer());

        bEW().c();
        readBitLong();
        bEW().d();

        // b() here always returns true, so e() runs unless a subclass returns false.
        if (b()) {
            e();
        }
    }

    @Override
    public void write(final N stream) {
        Writer.b(bCv().getXdataContainer());
        bEX().a(0);
        Writer.d(0);
        bEX().b(false);

        d(stream);
    }

    @Override
    public boolean b() {
        bCv().setFileName(readText());
        bCv().setFileType(readText());
        readBitLong();
        readRowLong();
        readRowLong();
        readRowLong();
        readRowLong();
        readRowLong();
        readRowLong();
        readRowLong();
        readRowLong();
        readBitLong();
        readBitLong();
        readBitBit();
        readRowChar();
        readRowChar();
        readRowChar();
        readRowChar();
        readRowLong();
        readRowDouble();
        readRowDouble();
        readRowDouble();
        readRowDouble();
        readRowDouble();
        readRowDouble();
        readRowLong();
        readBit();
        bCv().setImageSizeU(readRowLong());
        bCv().setImageSizeV(readRowLong());
        readRowLong();
        readRowLong();
        bCv().setResolution(readRowLong());

        // the rest of the stream after the header holds the image bytes
        final int i = (int) (getSArr().bBp() - offset) / 8 - 1;

        // i counts the whole bytes left, minus one. For example, with bBp() returning 1000 and
        // offset 200, (1000 - 200) / 8 - 1 = 99 bytes are taken starting at offset.
        bCv().setImageData(com.belvovio.comparison.internal.cad.dwg.reader.A.a(getBitArray(), offset, i));

        return true;
    }

    @Override
    public void a(ir objects) {
    }

    /**
     * Always returns true. The resolution units are cast to a byte, so a value of 300 is written
     * as 44.
     */
    @Override
    protected boolean d(N stream) {
        Writer.d(0);

        Writer.dH(bCv().getImageSizeU());
        Writer.dH(bCv().getImageSizeV());

        writeText(bCv().getFileName());

        Writer.jC(false);
        Writer.O((byte) (bCv().getResolutionUnits()));
        return true;
    }

    @Override
    public String readText() {
        return V();
    }

    @Override
    public void writeText(String str) {
        pL(str);
    }
}
