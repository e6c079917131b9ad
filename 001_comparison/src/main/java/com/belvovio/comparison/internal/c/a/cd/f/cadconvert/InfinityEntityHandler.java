/*
 * Draws infinite-line entities as a dashed two-point segment. Subclasses supply the start and end
 * points as homogeneous points for a given scale factor, and buildEndPoints transforms both with
 * the renderer's current transform and projects them. buildGraphics passes a factor of 10000 so
 * the drawn segment is long, while getBounds passes 1 so the bounds use the unscaled points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseInfinityEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Base handler for infinite line entities.
 */
public abstract class InfinityEntityHandler extends CadEntityHandlerBase {

    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer presenter, DimensionParams graphicsContent) {
        // The dash pattern comes from the entity's line type, layer and line scale.
        CompositePath compositePath = DashPatterns.createDashedPath(graphicsContent, entity.getLineTypeName(), entity.getLayerName(), entity.getLineScale(), presenter);
        ItemList<Vector3D> points = buildEndPoints(entity, presenter, 10000f);
        compositePath.addChild(Subpath.fromPolygon(points.toArray(new Vector3D[0]), false));

        return compositePath;
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer presenter) {
        return buildEndPoints(entity, presenter, 1.0f);
    }

    /**
     * The entity must be a CadBaseInfinityEntity, as the cast requires. The list holds the end
     * point first and the start point second, and buildGraphics draws the segment in that order.
     */
    private ItemList<Vector3D> buildEndPoints(CadEntityBase entity, CadImageRenderer presenter, float scaleFactor) {
        Transform2 transform = presenter.computeTransform();
        CadBaseInfinityEntity rayEntity = ((CadBaseInfinityEntity) entity);

        Vector3D point3 = transformAndProject(getEndPoint(rayEntity, scaleFactor), transform, presenter.getQualityLevel());
        Vector3D point0 = transformAndProject(getStartPoint(rayEntity, scaleFactor), transform, presenter.getQualityLevel());

        ItemList<Vector3D> points = new ItemList<Vector3D>();
        points.addItem(point3);
        points.addItem(point0);

        return points;
    }

    // Template methods:
    protected abstract HomogeneousPoint getStartPoint(CadBaseInfinityEntity rayEntity, float scaleFactor);

    protected abstract HomogeneousPoint getEndPoint(CadBaseInfinityEntity rayEntity, float scaleFactor);

    /**
     * Stretches the entity's unit direction by scaleFactor through HomogeneousPoint.scale;
     * direction (0, 1, 0) with factor 10000 gives (0, 10000, 0). It is a helper subclasses can use
     * when building their points.
     */
    protected final HomogeneousPoint scaleDirection(CadBaseInfinityEntity rayEntity, float scaleFactor) {
        return HomogeneousPoint.scale(
                new HomogeneousPoint(
                        rayEntity.getUnitDirectionVector().getX(),
                        rayEntity.getUnitDirectionVector().getY(),
                        rayEntity.getUnitDirectionVector().getZ()),
                scaleFactor);
    }
}
