/*
 * Variant of bV wrapped in calls to bFe, bFg and bFh, with text through bFb and pK, and with bFc
 * and bFd called before e and c(N). Its write() emits the fields itself instead of calling
 * d(stream): Writer.d(0), a false flag through bEX(), another Writer.d(0), then sizes, file name,
 * a false bit and the resolution-units byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageData;

public class bW extends bV {
    public bW(CadRasterImageData data, int i, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(data, i, s);
    }

    @Override
    public void read() {
        bFe();
        super.read();
    }

    @Override
    public void write(final N stream) {
        bFg();

        Writer.b(bCv().getXdataContainer());
        Writer.d(0);
        bEX().b(false);
        Writer.d(0);

        Writer.dH(bCv().getImageSizeU());
        Writer.dH(bCv().getImageSizeV());

        writeText(bCv().getFileName());

        Writer.jC(false);
        Writer.O((byte) (bCv().getResolutionUnits()));

        bFh();
    }

    @Override
    public String readText() {
        return bFb();
    }

    @Override
    public void writeText(String str) {
        pK(str);
    }

    @Override
    protected void e() {
        bFc();
        super.e();
    }

    @Override
    protected void c(final N stream) {
        bFd();
        super.c(stream);
    }
}
