package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

/**
 * Adds the background fill block after the line spacing fields.
 */
public class MTextBackgroundWriter extends MTextBasicWriter {

    /**
     * Initializes a new instance of the {@link MTextBackgroundWriter}
     * class.
     *
     * @param writer        The writer.
     * @param sourceMText   The source m text.
     * @param objectContext The object context.
     */
    public MTextBackgroundWriter(CadBitStream writer, CadMText sourceMText, ObjectContext objectContext) {
        super(writer, sourceMText, objectContext);
    }

    /**
     * Writes the background.
     */
    @Override
    protected void writeBackground() {
        writeInt(mtext.getBackgroundFillSetting());
        // Scale, color and transparency follow only when bit 1 or bit 2 is set, so a setting of 0
        // writes just the int. A missing scale or transparency becomes 0.
        if ((mtext.getBackgroundFillSetting() & 1) == 1 || (mtext.getBackgroundFillSetting() & 2) == 2) {
            writeDouble(((Double) NullCoalescer.coalesce(mtext.getFillBoxScale(), (Double) 0.0)).doubleValue());
            writeRecordShort(mtext.getFillColor());
            writeInt(((Integer) NullCoalescer.coalesce(mtext.getBackgroundTransparency(), (Integer) 0)).intValue());

        }
    }
}
