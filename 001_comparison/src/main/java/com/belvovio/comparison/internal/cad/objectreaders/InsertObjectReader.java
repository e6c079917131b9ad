/*
 * Reads and writes insert objects using the inherited insert-reference logic, adding one extra
 * block of flags right after the standard header flags.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;

public class InsertObjectReader extends InsertReferenceReader{
    public InsertObjectReader(CadInsertObject entity, int startIndex, ObjectContext context) {
        super(entity, startIndex, context);
    }

    @Override
    public boolean readHeaderFlags() {
        // The base result is ignored; the extra flags are always read directly after the base
        // flags, and the method always reports true.
        super.readHeaderFlags();
        this.readExtraFlags();
        return true;
    }

    @Override
    protected boolean writeHeaderFlags(CadBitStream bitStream) {
        // Writing keeps the same order as reading, base flags then extra flags, so a file written
        // here reads back with matching bit positions.
        super.writeHeaderFlags(bitStream);
        this.writeExtraFlags();
        return true;
    }
}
