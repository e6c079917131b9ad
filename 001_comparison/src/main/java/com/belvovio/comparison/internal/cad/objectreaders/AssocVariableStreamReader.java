/*
 * Stream-layout variant that prepares the string table and handle stream before the inherited
 * read. As a result, the handle reads interleaved in read() come from the handle stream and every
 * text comes from the string table.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocVariable;

public class AssocVariableStreamReader extends AssocVariableReader {
    public AssocVariableStreamReader(CadAcDbAssocVariable objectAssocVariable, int iOffset, ObjectContext rCed) {
        super(objectAssocVariable, iOffset, rCed);
    }

    @Override
    public void read() {
        loadStringTable();
        initHandleStream();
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
