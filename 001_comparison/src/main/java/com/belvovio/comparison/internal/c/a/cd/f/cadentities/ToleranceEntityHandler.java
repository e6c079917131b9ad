/*
 * Supplies the geometry for CAD tolerance entities by delegating every request to a
 * CadTextOutliner. Drawn shapes are anchored at the entity's own insertion point. The
 * outline-point and polygon queries pass null for the position instead, so they get no explicit
 * anchor from this handler.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.cad.textoutline.CadTextOutliner;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTolerance;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Geometry handler for CAD tolerance entities using the default text outliner.
 */
public class ToleranceEntityHandler extends CadEntityHandlerBase {
    /** Default text outliner. */
    private final CadTextOutliner defaultHandler = new CadTextOutliner();

    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.TOLERANCE;
    }

    @Override
    public PathElement buildGraphics(CadEntityBase cadBaseEntity, CadImageRenderer context, HatchSettings hatch) {
        CadTolerance tolerance = (CadTolerance) cadBaseEntity;
        // Unlike text, no justification or rotation adjustment is applied, so the raw insertion
        // point is the anchor.
        return this.defaultHandler.buildShape(cadBaseEntity, context, hatch, tolerance.getInsertionPoint());
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase cadBaseEntity, CadImageRenderer context) {
        // Null is passed where the text handler passes its computed aligned point.
        return this.defaultHandler.getOutlinePoints(cadBaseEntity, context, null);
    }

    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase cadBaseEntity, CadImageRenderer context) {
        return this.defaultHandler.getPolygons(cadBaseEntity, context, null);
    }
}
