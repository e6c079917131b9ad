/*
 * Reads an association dependency with handles taken from a separate handle stream and text taken
 * from the string table. Both are set up before the base read, which reaches them through the
 * overridden readHandleReference and readText.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocDependency;

public class AssocDependencyHandleReader extends AssocDependencyReader {
    public AssocDependencyHandleReader(CadAcDbAssocDependency cadAcDbAssocDependency, int i,
                                       ObjectContext objectContext) {
        super(cadAcDbAssocDependency, i, objectContext);
    }

    @Override
    public void read() {
        initHandleStream();
        loadStringTable();
        super.read();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        // Every handle that the base read requests comes from this stream, not from the main bit
        // stream.
        return getHandleStream().readHandleInfo();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }
}
