/*
 * RasterVariablesReader variant that loads a string table before the inherited read and serves
 * readText from that table. It also seeks to the owner handle before the inherited trailer
 * collects handle references.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.objects.RasterVariables;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;

public class Property extends RasterVariablesReader {
    public Property(RasterVariables rasterVariables, int index, ObjectContext context) {
        super(rasterVariables, index, context);
    }

    @Override
    public void read() {
        this.readStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }
}
