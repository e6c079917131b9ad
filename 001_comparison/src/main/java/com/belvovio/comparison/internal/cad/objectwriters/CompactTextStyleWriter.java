/*
 * Writes a text style record in a compact layout. It writes the base class's common fields first,
 * then the style's fixed height, width factor, oblique angle, generation flag and last height as
 * bit doubles. Both font names go out as fixed fields of size 64 rather than through writeString.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

/**
 * Compact text style writer
 *
 */
class CompactTextStyleWriter extends TextStyleWriter {

    public CompactTextStyleWriter(CadBitStream stream, CadStyleTableObject table, ObjectContext context) {
        super(stream, table, context);
    }

    @Override
    public void write() {
        this.writeCommonFields();

        this.writeBitDouble(this.getStyleTable().getFixedHeight());
        this.writeBitDouble(this.getStyleTable().getWidthFactor());
        this.writeBitDouble(this.getStyleTable().getObliqueAngle());
        this.writeByte((byte) this.getStyleTable().getTextGenerationFlag());
        this.writeBitDouble(this.getStyleTable().getLastHeight());
        this.writeFixedText(this.getStyleTable().getPrimaryFontName(), 64);
        this.writeFixedText(this.getStyleTable().getBigFontName(), 64);
    }

    @Override
    protected byte getStyle() {
        // The byte cast keeps only the low eight bits of the style flag, so 0x145 is written as
        // 0x45.
        return (byte) this.getStyleTable().getStyleFlag();
    }

    @Override
    protected String getName5() {
        return this.getStyleTable().getStyleName();
    }
}
