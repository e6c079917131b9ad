/*
 * Replaces the underlay type name with DWFDEFINITION and reports the fixed type code 0x99, which
 * differs from the codes of CadDgnDefinition and CadPdfDefinition.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

@CadSerializable
public class CadDwfDefinition extends CadUnderlayDefinition {
    public CadDwfDefinition() {
        super();
        setTypeName(CadObjectTypeName.DWFDEFINITION);
    }

    @Override
    public int getTypeCode() {
        return 0x99;
    }
}
