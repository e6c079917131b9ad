/*
 * Fills the MText line-spacing hooks: read takes a short style, a double factor and one extra bit
 * whose value is discarded, and write emits the stored style and factor followed by a false bit.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

public class MTextObjectR2007Handler extends MTextObjectHandler {
    public MTextObjectR2007Handler(CadMText text, int handle, ObjectContext context) {
        super(text, handle, context);
    }

    @Override
    protected void readLineSpacing() {
        getMText().setLineSpacingStyle(readBitShort());
        getMText().setSpacingFactor(readBitDouble());
        readBit();
    }

    @Override
    protected void writeLineSpacing() {
        Writer.writeBitShort((short)getMText().getLineSpacingStyle());
        Writer.writeBitDouble(getMText().getSpacingFactor());
        Writer.writeBit(false);
    }
}
