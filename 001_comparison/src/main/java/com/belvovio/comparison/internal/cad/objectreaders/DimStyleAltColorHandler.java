package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

/**
 * Same as DimStyleFullHandler except for the color block:
 * two unused bits followed by three colors, without DIMADEC.
 */
public class DimStyleAltColorHandler extends DimStyleFullHandler {
    public DimStyleAltColorHandler(CadDimensionStyleTable obj, int ver, ObjectContext ctx) {
        super(obj, ver, ctx);
    }

    /**
     * Skips two bits, then reads the three dimension colors.
     */
    @Override
    protected void readColors() {
        // These two bits carry no stored value. They are consumed only to keep the following
        // fields aligned.
        readBit();
        readBit();
        // Colors here use readColor, not readCmColor. DIMADEC is not read and keeps its prior
        // value.
        getDimStyle().setDimclrd(readColor());
        getDimStyle().setDimclre(readColor());
        getDimStyle().setDimclrt(readColor());
    }

    @Override
    protected void writeColors() {
        // Both placeholder bits are always written as false.
        Writer.writeBit(false);
        Writer.writeBit(false);
        writeColor(getDimStyle().getDimclrd());
        writeColor(getDimStyle().getDimclre());
        writeColor(getDimStyle().getDimclrt());
    }
}
