/*
 * Variant of bW whose image header differs from bV's in three places. The field after the file
 * type is read with readBitLongLong. The raw long after the four chars is kept as resolution
 * units. The third of the six doubles is kept as the X resolution. The sizes, resolution and
 * image-data tail are read as in bV.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageData;

public class bX extends bW {
    public bX(CadRasterImageData data, int i, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(data, i, s);
    }

    @Override
    public boolean b() {
        bCv().setFileName(readText());
        bCv().setFileType(readText());
        readBitLongLong();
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
        bCv().setResolutionUnits(readRowLong());
        readRowDouble();
        readRowDouble();
        bCv().setXResolution(readRowDouble());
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

        // The byte count is computed as in bV: the length remaining from offset, divided by 8,
        // minus one.
        bCv().setImageData(com.belvovio.comparison.internal.cad.dwg.reader.A.a(getBitArray(), offset, i));

        return true;
    }
}
