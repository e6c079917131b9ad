/*
 * Reads the same box record as CadAcshBoxReader, but texts come from a separately loaded string
 * table and handle reading starts from the owner-handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshBoxClass;

public class CadAcshBoxTextReader extends CadAcshBoxReader
{
    public CadAcshBoxTextReader(CadAcshBoxClass cadAcshBoxClass, int streamVersion, ObjectContext objectContext)
    {
        super(cadAcshBoxClass, streamVersion, objectContext);
    }

    @Override
    public void read()
    {
        // The string table must be loaded before super.read() runs, because readText() draws from
        // it.
        this.loadStringTable();
        super.read();
    }

    @Override
    public String readText()
    {
        return this.readStringFromTable();
    }

    @Override
    protected void readReferences()
    {
        // Moves the offset to the owner handle before the inherited loop collects references up to
        // 24 bits before the end.
        this.seekToOwnerHandle();
        super.readReferences();
    }
}
