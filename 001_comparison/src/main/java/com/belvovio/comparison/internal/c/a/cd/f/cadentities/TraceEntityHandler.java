/*
 * Describes a CAD trace entity to HatchEntityBase as a four-corner boundary plus the plane normal
 * it extrudes along. The base class consumes these two overrides to produce the filled shape.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.HatchEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTrace;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Geometry handler for CAD trace entities: supplies the four corner points and the extrusion
 * direction to {@link HatchEntityBase}.
 */
public class TraceEntityHandler extends HatchEntityBase {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.TRACE;
    }

    @Override
    protected ItemList<Cad3DPoint> getBoundaryPoints(CadEntityBase cadBaseEntity) {
        CadTrace entity = (CadTrace) cadBaseEntity;
        // The corners are added in order, first to fourth, so the boundary follows the entity's
        // own point sequence.
        ItemList<Cad3DPoint> list = new ItemList<Cad3DPoint>();
        list.addItem(entity.getFirstPoint());
        list.addItem(entity.getSecondPoint());
        list.addItem(entity.getThirdPoint());
        list.addItem(entity.getFourthPoint());
        return list;
    }

    @Override
    protected Cad3DPoint getNormal(CadEntityBase cadBaseEntity) {
        // The extrusion direction serves as the boundary's normal.
        return ((CadTrace) cadBaseEntity).getExtrusionDirection();
    }
}
