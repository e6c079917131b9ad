/*
 * Extends the polygonal face with a 2D collection of inner coordinate indices, stored next to the
 * inherited coordIndex. Its accessor orders start again at 0 within this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveInteger4X3;

public class IfcIndexedPolygonalFaceWithVoids4X3 extends IfcIndexedPolygonalFace4X3
{
    /**
     * Null until setInnerCoordIndices is called. The inherited getIdentifiers reads only
     * coordIndex, so these indices never appear in its result.
     */
    private IfcCollection2D<IfcPositiveInteger4X3> innerCoordIndices;

    public IfcIndexedPolygonalFaceWithVoids4X3()
    {
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcPositiveInteger4X3> getInnerCoordIndices() {
        return innerCoordIndices;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 1)
    public final void setInnerCoordIndices(IfcCollection2D<IfcPositiveInteger4X3> value) {
        innerCoordIndices = value;
    }
}
