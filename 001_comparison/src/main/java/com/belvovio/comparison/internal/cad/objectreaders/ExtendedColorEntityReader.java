/*
 * Color reader that loads a string table before the base read and takes its text from it. It also
 * seeks to the owner handle before reading reactor handles in the trailer.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;

public class ExtendedColorEntityReader extends ColorEntityReaderAlt {

    public ExtendedColorEntityReader(CadDbColor cadDbColor, int entityEndPosition, ObjectContext context) {
        super(cadDbColor, entityEndPosition, context);
    }

    @Override
    public void read() {
        // Loading precedes super.read so that text reads during the read can use the table.
        this.loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // The seek sets the start position for the base loop, which collects handles until 24 bits
        // before the end.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

}
