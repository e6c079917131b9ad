/*
 * Extends the dependency read with geometry fields that follow directly after the base dependency
 * data. super.read must finish first so the stream is at the right position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocGeomDependency;

public class AssocGeomDependencyReader extends AssocDependencyReader {
    private final CadAcDbAssocGeomDependency geomDependency;

    public AssocGeomDependencyReader(CadAcDbAssocGeomDependency cadAcDbAssocGeomDependency, int i,
                                     ObjectContext objectContext) {
        super(cadAcDbAssocGeomDependency, i, objectContext);
        geomDependency = cadAcDbAssocGeomDependency;
    }

    @Override
    public void read() {
        super.read();
        geomDependency.setGeomDependencyClassVersion(readBitLong());
        geomDependency.setEnabled(readBit());
        // A bit, a bit long and a bit short are read and dropped to keep the stream aligned for
        // the two indices.
        readBit();
        readBitLong();
        readBitShort();
        geomDependency.setIndex1(readBitLong());
        geomDependency.setIndex2(readBitLong());
        geomDependency.setDependentOnCompoundObject(readBit());
    }

    @Override
    public void collectInto(CadDocumentContext cadDocument) {
        cadDocument.getObjects().addItem(geomDependency);
    }
}
