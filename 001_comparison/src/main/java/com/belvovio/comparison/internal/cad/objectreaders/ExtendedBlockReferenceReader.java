/*
 * Block reference reader that loads a string table before the base read and takes its text from
 * that table. Before the base trailer reading it seeks to the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcidBlockReferenceEntity;

public class ExtendedBlockReferenceReader extends BlockReferenceEntityReader {

    public ExtendedBlockReferenceReader(CadAcidBlockReferenceEntity entity, int entityEndPosition, ObjectContext context) {
        super(entity, entityEndPosition, context);
    }

    @Override
    public void read() {
        // The table is loaded first so that any readText call made while reading can draw from it.
        this.loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // Positioning at the owner handle has to happen before the base class reads trailer
        // handles.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

}
