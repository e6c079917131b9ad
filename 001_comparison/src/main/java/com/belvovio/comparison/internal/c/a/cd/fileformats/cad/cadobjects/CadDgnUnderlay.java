package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

/**
 * Represents a DGN underlay entity
 */
@CadSerializable
public class CadDgnUnderlay extends CadUnderlay {
    /**
     * Gets entity type name
     *
     * @return Underlay type
     */
    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.DGNUNDERLAY;
    }

    @Override
    public int getTypeCode() {
        // Type code 150 is fixed for every DGN underlay. The type name comes separately from
        // getTypeName.
        return 150;
    }
}
