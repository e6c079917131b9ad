/*
 * Reads an association network using the string table for text and a separate handle stream for
 * handles. Both are prepared before the base read calls the overridden readText and
 * readHandleReference.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocNetwork;

public class AssocNetworkHandleReader extends AssocNetworkReader {
    public AssocNetworkHandleReader(CadAcDbAssocNetwork group, int i, ObjectContext objectContext) {
        super(group, i, objectContext);
    }

    @Override
    public void read() {
        loadStringTable();
        initHandleStream();
        // Must run last, after both sources are ready.
        super.read();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        return getHandleStream().readHandleInfo();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

}
