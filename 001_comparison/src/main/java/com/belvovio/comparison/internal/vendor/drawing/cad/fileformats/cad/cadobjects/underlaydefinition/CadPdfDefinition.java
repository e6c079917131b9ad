/*
 * Sets the PDFDEFINITION type name and reports type code 0x9B; CadPdfUnderlayDefinition sets the
 * same type name but keeps the inherited getTypeCode.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

@CadSerializable
public class CadPdfDefinition extends CadUnderlayDefinition {
    public CadPdfDefinition() {
        super();
        setTypeName(CadObjectTypeName.PDFDEFINITION);
    }

    @Override
    public int getTypeCode() {
        return 0x9B;
    }
}
