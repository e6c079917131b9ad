/*
 * Entity reader for an entity type with no object data fields: reading that section takes no bits
 * and succeeds, and collecting adds nothing to the document context. Text uses the versioned text
 * routines, and each trailer read or write runs its prepare step before the inherited handling.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objectreaders.CadEntity;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;

public class EmptyEntityBase extends CadEntity {
    @Override
    public boolean readObjectData() {
        return true;
    }

    public EmptyEntityBase() {    }



    @Override
    public void collectInto(CadDocumentContext doc) {
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }

    @Override
    protected void readTrailer() {
        prepareTrailerRead();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        prepareTrailerWrite();
        super.writeTrailer(bitStream);
    }

}
