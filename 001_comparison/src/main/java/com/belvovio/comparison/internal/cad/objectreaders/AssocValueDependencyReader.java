/*
 * Extends the associative dependency reader with a named value. After the inherited fields, read()
 * takes a bit long stored as UnknownDepBitLong, then the value name, then a DXF code that selects
 * how the value itself is stored; collectInto adds the dependency to the document.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.engine.core.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocValueDependency;

public class AssocValueDependencyReader extends AssocDependencyReader {
    private final CadAcDbAssocValueDependency assocValueDependency;

    public AssocValueDependencyReader(CadAcDbAssocValueDependency objectAssocValueDependency, int iOffset, ObjectContext rCed) {
        super(objectAssocValueDependency, iOffset, rCed);
        assocValueDependency = objectAssocValueDependency;
    }

    @Override
    public void read() {
        super.read();
        assocValueDependency.setUnknownDepBitLong(readBitLong());
        assocValueDependency.setValueName(readText());
        assocValueDependency.getDependentOnObjectValue().setDxfCode(readBitLong());
        // The code decides the next read: 1 reads text, 40 a bit double and 90 a bit long. Any
        // other code reads nothing more, so the stream stays positioned right after the code.
        switch (assocValueDependency.getDependentOnObjectValue().getDxfCode()) {
            case 1:
                assocValueDependency.getDependentOnObjectValue().setTextValue(readText());
                break;
            case 40:
                assocValueDependency.getDependentOnObjectValue().setBitDoubleValue(readBitDouble());
                break;
            case 90:
                assocValueDependency.getDependentOnObjectValue().setBitLongValue(readBitLong());
                break;
            default:
                break;
        }
    }

    @Override
    public void collectInto(CadDocumentContext rDwgCtx) {
        rDwgCtx.getObjects().addItem(assocValueDependency);
    }
}
