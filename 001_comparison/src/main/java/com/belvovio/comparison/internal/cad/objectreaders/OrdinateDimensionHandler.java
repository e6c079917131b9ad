/*
 * Reads and writes an ordinate dimension: after the shared body it handles three points and a
 * second flag byte, and it encodes the ordinate kind in the dimension type. On read, flags gains
 * 64 when bit 0 of the second flag byte is set, and the type is stored as flags with bits 2 and 4
 * set; on write, loadFlags strips those bits out again.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;

public class OrdinateDimensionHandler extends DimensionBaseHandler {
    private final CadDimensionOrdinate ordinateDimension;

    protected final CadDimensionOrdinate getOrdinateDimension() {
        return ordinateDimension;
    }

    public OrdinateDimensionHandler(CadDimensionOrdinate ordinateDimension, int objectId, ObjectContext dwgObjectReader) {
        super(ordinateDimension, objectId, dwgObjectReader);
        this.ordinateDimension = ordinateDimension;
    }

    @Override
    public boolean readBody() {
        super.readBody();
        // Needs the plane origin and elevation, which super.readBody reads as its last fields.
        applyOrigin(ordinateDimension.getBlockTranslationVector());
        readBitDouble3(ordinateDimension.getDefinitionPoint());
        readBitDouble3(ordinateDimension.getDefinition13());
        readBitDouble3(ordinateDimension.getDefinition14());
        byte flag2 = readRowChar();
        if ((flag2 & 0xFF & 1) != 0) {
            flags = flags | 64;
        }
        ordinateDimension.setFlag2(flag2);
        // Example: flags 160 with flag2 bit 0 set gives 224, stored as type 230 (0xE6).
        ordinateDimension.setDimensionType((short) (flags | 6));
        return true;
    }

    @Override
    protected void loadFlags() {
        // Clearing bits 2 and 4 undoes the read-side OR with 6: type 230 becomes 224, so 64 still
        // drives flag2 and 128 and 32 the base flag byte.
        flags = ordinateDimension.getDimensionType() & 0xFFF9;
    }

    @Override
    protected boolean writeBody(CadBitStream bitWriter) {
        super.writeBody(bitWriter);
        Writer.writeBitDouble3(ordinateDimension.getDefinitionPoint());
        Writer.writeBitDouble3(ordinateDimension.getDefinition13());
        Writer.writeBitDouble3(ordinateDimension.getDefinition14());
        byte flag2 = 0;
        if ((flags & 64) != 0) {
            flag2 = (byte) ((flag2 & 0xFF) | 1);
        }
        Writer.writeRowChar(flag2);
        return true;
    }

}
