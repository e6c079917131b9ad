/*
 * Turns a helix entity into a sampled polyline used for drawing and for bounds. computeHelixPoints
 * takes the start radius, the radius growth per turn, the start angle and the rise per radian from
 * the entity, and builds a transform to the axis base. It then samples the spiral in fixed
 * parameter steps. buildGraphics strokes the points as one path, getBounds returns them at the
 * same fine step, and getBoundingBoxes packs a coarser sampling into a single polygon.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHorizontalDirection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHelix;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class HelixExporter extends CadEntityHandlerBase {
    /**
     * Gets the handled entity type.
     * 
     * @return The entity type name.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.HELIX;
    }

    /**
     * Builds geometry by converting a CAD entity to a path element.
     * 
     * @param entity  The CAD entity.
     * @param pageRenderer  The owning CAD image renderer.
     * @param drawContext The current graphics state.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer pageRenderer, DrawContext drawContext) {
        // A step of 0.1 radians gives about 63 points per turn.
        ItemList<Vector3D> pointList = computeHelixPoints(entity, pageRenderer, 1.0 / 10.0);
        CompositePath compositePath = new CompositePath(DashPatterns.createStroke(drawContext, 2));
        compositePath.addChild(Subpath.fromPolygon(pointList.toArray(new Vector3D[0]), false));
        return compositePath;
    }

    /**
     * Gets the bounding geometry of the entity.
     * 
     * @param entity  The CAD entity.
     * @param pageRenderer  The owning CAD image renderer.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer pageRenderer) {
        return computeHelixPoints(entity, pageRenderer, 1.0 / 10.0);
    }

    /**
     * Gets the bounding rectangles of the entity.
     * 
     * @param entity  The CAD entity.
     * @param pageRenderer  The owning CAD image renderer.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer pageRenderer) {
        ItemList<Vector3D[]> boundingPolygons = new ItemList<Vector3D[]>();
        // A step of 0.5 gives a coarser polygon of about 13 points per turn.
        boundingPolygons.addItem(computeHelixPoints(entity, pageRenderer, 1.0 / 2.0).toArray(new Vector3D[0]));
        return boundingPolygons;
    }

    private static ItemList<Vector3D> computeHelixPoints(CadEntityBase entity, CadPageRenderer pageRenderer, double dX) {
        // The entity must be a CadHelix and the renderer a CadImageRenderer; either cast fails
        // otherwise.
        CadHelix obj = (CadHelix) entity;
        Cad3DPoint base = obj.getAxisBasePoint();
        Cad3DPoint rotated = obj.getStartPoint();
        // The distance from the axis base to the start point, which is the radius at t = 0.
        double rotatedLen = MathUtils.sqrt(MathUtils.pow(base.getX() - rotated.getX(), 2.0)
                + MathUtils.pow(base.getY() - rotated.getY(), 2.0) + MathUtils.pow(base.getZ() - rotated.getZ(), 2.0));

        double turns = obj.getTurnsNumber();
        // The radius change per turn spreads the difference to getRadius evenly over all turns.
        // With zero turns this divides by zero, but the loop below then produces no points.
        double delta = (obj.getRadius() - rotatedLen) / turns;
        double a = 2.0 * Math.PI * rotatedLen / delta;
        // b is the chord between the start point and the point rotatedLen along +X from the base,
        // and the law of cosines turns it into the start angle. Example: base (0,0,0) and start
        // (0,2,0) give rotatedLen 2, b = sqrt(8), cosine 0 and an angle of pi/2. A start of
        // (0,-2,0) also gives pi/2, which the check below turns into 3pi/2.
        double b = MathUtils.sqrt(MathUtils.pow(rotatedLen + base.getX() - rotated.getX(), 2.0)
                + MathUtils.pow(base.getY() - rotated.getY(), 2.0) + MathUtils.pow(base.getZ() - rotated.getZ(), 2.0));
        double angEnd = MathUtils.acos(
                (2.0 * rotatedLen * rotatedLen - b * b) / (2.0 * rotatedLen * rotatedLen));
        // acos returns only 0..pi, so a start point below the base is moved into the lower
        // half-turn.
        if (rotated.getY() < base.getY())
            angEnd = 2 * Math.PI - angEnd;

        // Right-handed helices advance the angle positively; all others advance it negatively.
        double d = (obj.getHandedness() == CadHorizontalDirection.Right) ? 1 : -1;
        // The rise per radian, so z grows by the turn length over each full 2pi turn. A zero turn
        // length keeps the helix flat.
        double c = (obj.getTurnLength() == 0) ? 0 : (obj.getTurnLength() / (2.0 * Math.PI));
        Transform2 transform;
        // A flipped renderer uses the insert chain and orients the helix along its axis vector
        // through the extrusion matrix. Otherwise only the page transform and the base translation
        // apply.
        if (pageRenderer.isFlipped()) {
            transform = Transform2.multiply(
                    Transform2.multiply(CadViewTransforms.buildInsertChainMatrix((CadImageRenderer) pageRenderer),
                            Transform2.translation((float) base.getX(), (float) base.getY(), (float) base.getZ())),
                    CadViewTransforms.buildExtrusionMatrix(obj.getAxisVector()));
        } else {
            transform = Transform2.multiply(((CadImageRenderer) pageRenderer).computeTransform(),
                    Transform2.translation((float) base.getX(), (float) base.getY(), (float) base.getZ()));
        }

        ItemList<Vector3D> pointList = new ItemList<Vector3D>();
        // t runs from 0 up to, but not including, 2pi times turns, so the exact end point is left
        // out. The radius grows linearly with t, starting from rotatedLen.
        for (double t = 0; t < 2.0 * Math.PI * turns; t += dX) {
            double x = (rotatedLen + delta * t / (2 * Math.PI)) * MathUtils.cos(t * d + angEnd);
            double y = (rotatedLen + delta * t / (2 * Math.PI)) * MathUtils.sin(t * d + angEnd);
            double z = t * c;
            // Both branches map the local helix point through the same transform at the renderer's
            // detail level, using different projection helpers.
            if (pageRenderer.isFlipped()) {
                pointList.addItem(PointTransformer.transform(new HomogeneousPoint(x, y, z), transform, null,
                        pageRenderer.getDetailLevel()));
            } else {
                pointList
                        .addItem(
                                projectPoint4D(x, y, z, transform,
                                        pageRenderer.getDetailLevel()));
            }
        }

        return pointList;
    }
}
