/*
 * Registers four named integer constants, 0 through 3, with EnumBase when the class is
 * initialised. The constructor is private, so the constants are available only through the
 * registered Definition.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class CurveOnSurfaceRepresentation extends EnumBase
{
    static
    {
        EnumBase.register(new Definition());
    }
    
    private CurveOnSurfaceRepresentation()
    {
    }
    
    private static final class Definition extends EnumBase.EnumDefinition
    {
        Definition()
        {
            super(CurveOnSurfaceRepresentation.class, Integer.class);
            
            addConstant("Unspecified", 0L);
            addConstant("Projection", 1L);
            addConstant("Intersection", 2L);
            addConstant("Isoparametric", 3L);
        }
    };
}
