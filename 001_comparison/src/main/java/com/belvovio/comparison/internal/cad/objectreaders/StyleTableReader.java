/*
 * Maps a text-style table record between the bit stream and a CadStyleTableObject. read takes the
 * common fields, then fixed height, width factor, oblique angle, generation flag, last height and
 * two 64-wide font names. write emits the same fields in the same order after writeFields.
 * getStyleFlags and getStyleName2 expose the stored flag and name to the base class.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.cad.engine.impl.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.cad.engine.fileformats.cad.cadtables.CadStyleTableObject;

public class StyleTableReader extends CadTableStyleObject {
    public StyleTableReader(CadStyleTableObject styleTable, int offset, ObjectContext context) {
        super(styleTable, offset, context);
    }

    /**
     * Reading table
     */
    @Override
    public void read() {
        readFields();

        // Keeps only the low 8 bits of typeCode2, so a value of 0x0134 is stored as 0x34.
        getStyleTable().setStyleFlag((short)((int)(typeCode2) & 0x00FF));
        getStyleTable().setStyleName(this.label);
        getStyleTable().setFixedHeight(this.readRowDouble());
        getStyleTable().setWidthFactor(this.readRowDouble());
        getStyleTable().setObliqueAngle(this.readRowDouble());
        // Masking to the low 8 bits keeps the stored flag within 0 to 255.
        getStyleTable().setTextGenerationFlag((short)((int)(this.readRowChar()) & 0x00FF));
        getStyleTable().setLastHeight(this.readRowDouble());
        // Both font names use the same fixed width of 64, matching the width that write passes to
        // writeFixedText.
        getStyleTable().setPrimaryFontName(this.readFixedText(this.getVersion(), 64));
        getStyleTable().setBigFontName(this.readFixedText(this.getVersion(), 64));
    }

    /**
     * Write.
     *
     * @param writer Bit stream.
     */
    @Override
    public void write(CadBitStream writer) {
        writeFields();

        // The write order mirrors the read order field for field. Reordering one side without the
        // other shifts every later field when the record is read back.
        Writer.writeDouble(getStyleTable().getFixedHeight());
        Writer.writeDouble(getStyleTable().getWidthFactor());
        Writer.writeDouble(getStyleTable().getObliqueAngle());
        Writer.writeByte((byte) getStyleTable().getTextGenerationFlag());
        Writer.writeDouble(getStyleTable().getLastHeight());
        Writer.writeFixedText(getStyleTable().getPrimaryFontName(), 64);
        Writer.writeFixedText(getStyleTable().getBigFontName(), 64);
    }

    @Override
    protected byte getStyleFlags() {
        return (byte)getStyleTable().getStyleFlag();
    }

    @Override
    protected String getStyleName2() {
        return getStyleTable().getStyleName();
    }
}
