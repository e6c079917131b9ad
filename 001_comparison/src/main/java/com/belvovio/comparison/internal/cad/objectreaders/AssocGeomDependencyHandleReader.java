/*
 * Reads a geometry dependency with handles from a separate handle stream and text from the string
 * table. Both are set up before the base read, which reaches them through the overridden
 * readHandleReference and readText.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocGeomDependency;

public class AssocGeomDependencyHandleReader extends AssocGeomDependencyReader {
    public AssocGeomDependencyHandleReader(CadAcDbAssocGeomDependency cadAcDbAssocGeomDependency, int i,
                                           ObjectContext objectContext) {
        super(cadAcDbAssocGeomDependency, i, objectContext);
    }

    @Override
    public void read() {
        initHandleStream();
        loadStringTable();
        super.read();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        // Every handle read by the dependency and geometry code comes from this stream.
        return getHandleStream().readHandleInfo();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }
}
