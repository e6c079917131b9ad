/*
 * Adds MText background fields on top of the R2007 line-spacing layout: a bit-long fill setting is
 * always present, and scale, fill color and transparency follow only when bit 1 or bit 2 of it is
 * set.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

public class MTextObjectBackgroundHandler extends MTextObjectR2007Handler {
    public MTextObjectBackgroundHandler(CadMText text, int handle, ObjectContext context) {
        super(text, handle, context);
    }

    @Override
    protected void readBackground() {
        getMText().setBackgroundFillSetting(readBitLong());
        // A setting of 2 or 3 reads the three extra fields, while 0 or 4 reads none; write tests
        // the same bits so the stream stays aligned.
        if ((getMText().getBackgroundFillSetting() & 1) == 1 || (getMText().getBackgroundFillSetting() & 2) == 2) {
            getMText().setFillBoxScale(readBitDouble());
            getMText().setFillColor(readCmColor());
            getMText().setBackgroundTransparency(readBitLong());
        }
    }

    @Override
    protected void writeBackground() {
        Writer.writeBitLong(getMText().getBackgroundFillSetting());
        if ((getMText().getBackgroundFillSetting() & 1) == 1 || (getMText().getBackgroundFillSetting() & 2) == 2) {
            // A missing scale or transparency is written as 0; the fill color is passed through as
            // stored.
            Writer.writeBitDouble(NullCoalescer.coalesce(getMText().getFillBoxScale(), (double)0));
            Writer.writeCmColor(getMText().getFillColor());
            Writer.writeBitLong(NullCoalescer.coalesce(getMText().getBackgroundTransparency(), 0));
        }
    }
}
