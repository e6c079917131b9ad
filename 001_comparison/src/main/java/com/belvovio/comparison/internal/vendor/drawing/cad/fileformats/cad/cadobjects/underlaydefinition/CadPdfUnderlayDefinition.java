/*
 * Sets the same PDFDEFINITION type name as CadPdfDefinition but does not override getTypeCode, so
 * it reports whatever code CadUnderlayDefinition inherits.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

@CadSerializable
public class CadPdfUnderlayDefinition extends CadUnderlayDefinition {
    public CadPdfUnderlayDefinition() {
        super();
        setTypeName(CadObjectTypeName.PDFDEFINITION);
    }
}
