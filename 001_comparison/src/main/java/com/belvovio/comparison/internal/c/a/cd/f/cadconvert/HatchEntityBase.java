/*
 * Turns a hatch-like entity into a drawable outline. Subclasses supply the boundary points and the
 * extrusion normal. getBounds reorders, deduplicates and projects those points, and buildGraphics
 * wraps the result in one closed polygon path. getBoundingBoxes uses the same two hooks but
 * projects the raw boundary points through the insert-chain matrix, with no reordering or
 * duplicate removal, so its box can differ from getBounds in point order and count.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.HatchFills;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.vendor.cad.core.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.vendor.cad.core.impl.transform.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

/**
 * Hatch entity base.
 */
public abstract class HatchEntityBase extends CadEntityHandlerBase {
    /**
     * Builds the graphics.
     *
     * @param owner              the owner.
     * @param renderer           the renderer.
     * @param dimensionArguments the dimension arguments.
     * @return {@link PathElement}.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase owner, CadImageRenderer renderer, DimensionParams dimensionArguments) {
        // The solid fill is added only when a dimension entity is being rendered or the view is
        // axis-aligned; otherwise the path keeps the brush that createDashedPath gave it.
        CompositePath compositePath = DashPatterns.createDashedPath(dimensionArguments, renderer);
        if (renderer.getDimensionEntity() != null || CadViewTransforms.isAxisAligned(renderer)) {
            compositePath.setBrush(HatchFills.createPatternFill("SOLID", 0.0, dimensionArguments.getDimStyle(), renderer.getForegroundColor()));
        }

        // The polygon is built with closing set to true, so the projected bounds need no repeated
        // first point for the outline to close.
        compositePath.addSubpath(Subpath.fromPolygon(getBounds(owner, renderer).toArray(new Vector3D[0]), true));

        return compositePath;
    }

    /**
     * Gets the entity drawing bounds.
     *
     * @param entity   Entity for drawing.
     * @param entity2D image.
     * @return bounds.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer entity2D) {
        ItemList<Cad3DPoint> boundary = getBoundaryPoints(entity);

        // Swaps the third and fourth boundary points, so A,B,C,D becomes A,B,D,C; this reads
        // indexes 2 and 3, so the subclass must return at least four points.
        Cad3DPoint ultimate3 = boundary.get_Item(2);
        boundary.set_Item(2,boundary.get_Item(3));
        boundary.set_Item(3,ultimate3);

        ItemList<Cad3DPoint> ultimateBaseByPoint2D = new ItemList<Cad3DPoint>();

        // Keeps a point only when its distance to its successor is greater than zero, with the
        // last point compared against the first, so consecutive duplicates collapse: A,A,B,C
        // yields A,B,C.
        for (int idx = 0; idx <= boundary.size() - 1; idx++) {
            Cad3DPoint element = idx == boundary.size() - 1 ? boundary.get_Item(0) : boundary.get_Item(idx + 1);
            if (boundary.get_Item(idx).distance(element) > 0) {
                ultimateBaseByPoint2D.addItem(boundary.get_Item(idx));
            }
        }
        // When the last point is not equal to the first, it is appended once more after the loop.
        if (!boundary.get_Item(boundary.size() - 1).equals(boundary.get_Item(0))) {
            ultimateBaseByPoint2D.addItem(boundary.get_Item(boundary.size() - 1));
        }

        ItemList<Vector3D> bounds = new ItemList<Vector3D>();

        // The extrusion from the subclass normal is combined with the renderer's own transform, so
        // each point reaches image space in a single projection.
        Transform2 matrix = Transform2.multiply(entity2D.computeTransform(), CadViewTransforms.buildExtrusionMatrix(getNormal(entity)));

        Iterator<Cad3DPoint> iterator = ultimateBaseByPoint2D.iterator();
        try {
            while (iterator.hasNext()) {
                bounds.addItem(projectPoint3D(iterator.next(), matrix, entity2D.getDetailLevel()));
            }
        } finally {
            // The iterator is disposed only if it implements Disposable; ordinary iterators are
            // left as they are.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return bounds;
    }

    /**
     * Returns entity normal.
     *
     * @param entity the entity.
     * @return normal.
     */
    protected abstract Cad3DPoint getNormal(CadEntityBase entity);

    /**
     * Returns entity boundary points.
     *
     * @param entity the entity.
     * @return points.
     */
    protected abstract ItemList<Cad3DPoint> getBoundaryPoints(CadEntityBase entity);

    /**
     * Gets the bounding boxes.
     *
     * @param entity Entity for drawing.
     * @param entity2D image.
     * @return {@link ItemList} of {@link Vector3D} arrays.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer entity2D) {
        ItemList<Cad3DPoint> boundaryPoints = getBoundaryPoints(entity);

        // Uses the insert-chain matrix rather than computeTransform, and passes null to toVector,
        // so these vertices are produced differently from those in getBounds.
        Transform2 matrix = Transform2.multiply(CadViewTransforms.buildInsertChainMatrix(entity2D), CadViewTransforms.buildExtrusionMatrix(getNormal(entity)));
        Vector3D[] vertices = new Vector3D[boundaryPoints.size()];
        for (int i = 0; i < boundaryPoints.size(); i++) {
            vertices[i] = PointTransformer.toVector(new HomogeneousPoint(boundaryPoints.get_Item(i).getX(), boundaryPoints.get_Item(i).getY(), boundaryPoints.get_Item(i).getZ()), matrix, null, entity2D.getDetailLevel());
        }

        ItemList<Vector3D[]> result = new ItemList<Vector3D[]>();
        // All boundary points form a single box, so the returned list always holds exactly one
        // array.
        result.addItem(vertices);

        return result;
    }
}
