package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;

/**
 * Named Table Style writer class
 *
 */
public class NamedTableStyleWriter extends TableStyleWriter {

    /**
     * NamedTableStyleWriter writer
     *
     * @param stream the data
     * @param tableStyle TableStyle object handler
     * @param context - object context
     */
    public NamedTableStyleWriter(CadBitStream stream, CadTableStyle tableStyle, ObjectContext context) {
        super(stream, tableStyle, context);
    }

    @Override
    public void writeString(String value) {
        // This is the only difference from TableStyleWriter. Strings, including the description in
        // writeTableFields, go through writeEncodedString.
        this.writeEncodedString(value);
    }
}
