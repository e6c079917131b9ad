package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbAssocPersSubentManager;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Associative persistent subentity manager object tags fill
 */
public class ColorScheme extends PersSubentManagerWriter {

    /**
     * returns string that represents AcDbAssocPersSubentManager marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbAssocPersSubentManager";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        // The PersSubentManagerWriter tags come first. Only CadAcDbAssocPersSubentManager
        // instances may reach here.
        super.writeObject(baseObj, writer);
        CadAcDbAssocPersSubentManager assocObj = (CadAcDbAssocPersSubentManager) baseObj;
        // A single 290 flag is all this subclass adds.
        writer.writeValue(290, assocObj.getAttribute290());
    }
}
