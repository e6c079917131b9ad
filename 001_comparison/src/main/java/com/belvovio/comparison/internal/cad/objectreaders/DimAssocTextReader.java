/*
 * Dimension association reader for string-table formats: the table is loaded before the inherited
 * read, text comes from it, and the trailer seeks to the owner handle before the base loop
 * collects handles.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;

/**
 * Dim associate text reader
 */
public class DimAssocTextReader extends DimAssocReader {

    public DimAssocTextReader(CadDimAssoc dimAssoc, int offset, ObjectContext context) {
        super(dimAssoc, offset, context);
    }

    @Override
    public void read() {
        this.loadStringTable();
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
