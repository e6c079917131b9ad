/*
 * Describes a PDF underlay: it inherits all data from the underlay base class and only overrides
 * the type name and the numeric object code.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

/**
 * Object representation for PDF underlay
 */
@CadSerializable
public class CadPdfUnderlay extends CadUnderlay {
    /**
     * Returns a fixed name instead of one stored on the instance.
     */
    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.PDFUNDERLAY;
    }

    @Override
    public int getObjectTypeCode() {
        // Constant for every instance, independent of any object state.
        return 154;
    }
}
