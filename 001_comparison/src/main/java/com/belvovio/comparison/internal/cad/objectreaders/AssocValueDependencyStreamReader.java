/*
 * Stream-layout variant that sets up the handle stream and string table before the inherited read
 * runs. This order is needed because every handle reference is then taken from the handle stream
 * and every text from the string table, instead of from the base reader's own sources.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocValueDependency;

public class AssocValueDependencyStreamReader extends AssocValueDependencyReader {
    public AssocValueDependencyStreamReader(CadAcDbAssocValueDependency objectAssocDependency,
                                            int iOffset, ObjectContext rCed) {
        super(objectAssocDependency, iOffset, rCed);
    }

    @Override
    public void read() {
        initHandleStream();
        loadStringTable();
        super.read();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        return getHandleStream().readHandle();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }
}
