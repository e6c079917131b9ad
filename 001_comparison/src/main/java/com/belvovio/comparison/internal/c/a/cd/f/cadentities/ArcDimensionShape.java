package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

/**
 * Represents Arc type dimension entity
 */
public class ArcDimensionShape extends DimensionHandler {
    /// <summary>
    ///     Returns supporting entity type
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        // All dimension handling is inherited, and this class only binds it to ARC_DIMENSION
        // entities.
        return CadEntityTypeName.ARC_DIMENSION;
    }
}
