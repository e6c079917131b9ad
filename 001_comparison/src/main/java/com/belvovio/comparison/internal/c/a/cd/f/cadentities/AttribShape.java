package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

/**
 * Represents ATTRIB cad entity
 */
public class AttribShape extends AttDefConverter {

    /// <summary>
    ///     Returns supporting entity type
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        // The attribute-definition conversion is reused unchanged for ATTRIB entities.
        return CadEntityTypeName.ATTRIB;
    }
}
