/*
 * Draws CAD POINT entities as marker shapes chosen by the header PDMODE value and sized by PDSIZE.
 * The marker style lives in static fields shared by all instances. updatePointStyle fills them on
 * the first buildGraphics call and sets inited, and setInited(false) forces a re-read on the next
 * call. buildGraphics gathers child paths from the shape builders under one root path, and each
 * builder emits point arrays around the scaled center that buildPolylines turns into subpaths. The
 * finished root is stored in GraphicsCache with the entity matrix.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.impl.paint.Brush;
import com.belvovio.comparison.internal.c.a.cd.impl.paint.Color2;
import com.belvovio.comparison.internal.c.a.cd.impl.paint.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.impl.paint.Pen;
import com.belvovio.comparison.internal.c.a.cd.impl.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AbstractCircleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.ElementState;
import com.belvovio.comparison.internal.c.a.cd.impl.cache.GraphicsCache;
import com.belvovio.comparison.internal.c.a.cd.impl.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.util.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;
import java.util.List;

/**
 * Renders POINT entities according to header point display settings.
 */
public class PointRenderer extends AbstractCircleConverter {

    /**
     * Current PDMODE value; it starts at 0, which delegates drawing to the inherited circle
     * rendering.
     */
    private static short pdMode = 0;
    /**
     * Marker half-size in drawing units, from which the square side and the plus and cross arms
     * are derived; only updatePointStyle assigns it.
     */
    private static float pdSize;
    /**
     * While false, the next buildGraphics rereads PDMODE and PDSIZE from the drawing header.
     */
    private static boolean inited = false;

    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.POINT;
    }

    /**
     * Because the style is static, it otherwise keeps the values read from the first drawing
     * rendered; passing false makes the next buildGraphics recompute them.
     */
    public static void setInited(boolean inited) {
        PointRenderer.inited = inited;
    }

    /**
     * The entity is cast to CadCircle here and to CadPoint in getCenter, so it must be both. An
     * entity whose radius times scaleFactor2 is too small yields null before any style work is
     * done.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase entity,
                                             CadImageRenderer graphicsCadImage, DimensionParams dim) {
        CadCircle point = (CadCircle) entity;
        if (isTooSmall((GenericList) null, point.getRadius() * graphicsCadImage.scaleFactor2)) {
            return null;
        }

        ElementState state = new ElementState();
        CompositePath shape = state;

        // The same color index is set by buildPolylines on every child path.
        state.setColorIndex(409);
        state.setDetailLevel(graphicsCadImage.getDetailLevel());

        Pen outlineBrush = DashPatterns.createCappedStroke(dim);

        Transform2 m = getTransform(graphicsCadImage);
        shape.setPen(outlineBrush);
        // The style is read lazily, only on the first marker built after inited was cleared.
        if (!inited) {
            updatePointStyle(graphicsCadImage);
        }

        HomogeneousPoint center = getCenter(point, graphicsCadImage);
        // The value from getSegmentCount is used as the X scale that buildPolylines applies to
        // every marker point.
        float scale = getSegmentCount(point);

        // The PDMODE value selects which marker parts are drawn.
        switch (pdMode) {
            // Modes 0 and 1 return before caching: 0 hands the whole entity to the inherited
            // circle drawing and discards the root built above, and 1 draws nothing.
            case 0:
                return super.buildGraphics(entity, graphicsCadImage, dim);
            case 1:
                return null;
            // Values 2 to 4 each draw a single figure: plus, cross or tick.
            case 2:
                shape.addChild(buildPlusShape(center, scale, graphicsCadImage));
                break;
            case 3:
                shape.addChild(buildXShape(center, scale, graphicsCadImage));
                break;
            case 4:
                shape.addChild(buildTickShape(center, scale, graphicsCadImage));
                break;
            // Value 32 adds a filled circle and a dot, while 33 to 36 add a dot on its own or with
            // the plus, cross or tick.
            case 32:
                shape.addChild(buildCircleGeometry(point, graphicsCadImage, dim));
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                break;
            case 33:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                break;
            case 34:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildPlusShape(center, scale, graphicsCadImage));
                break;
            case 35:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildXShape(center, scale, graphicsCadImage));
                break;
            case 36:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildTickShape(center, scale, graphicsCadImage));
                break;
            // Value 64 adds a filled circle and a square, while 65 to 68 add a square on its own
            // or with the plus, cross or tick.
            case 64:
                shape.addChild(buildCircleGeometry(point, graphicsCadImage, dim));
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                break;
            case 65:
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                break;
            case 66:
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                shape.addChild(buildPlusShape(center, scale, graphicsCadImage));
                break;
            case 67:
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                shape.addChild(buildXShape(center, scale, graphicsCadImage));
                break;
            case 68:
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                shape.addChild(buildTickShape(center, scale, graphicsCadImage));
                break;
            // Value 96 adds circle, dot and square, while 97 to 100 add dot and square on their
            // own or with a figure; for example, 98 yields dot, square and plus.
            case 96:
                shape.addChild(buildCircleGeometry(point, graphicsCadImage, dim));
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                break;
            case 97:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                break;
            case 98:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                shape.addChild(buildPlusShape(center, scale, graphicsCadImage));
                break;
            case 99:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                shape.addChild(buildXShape(center, scale, graphicsCadImage));
                break;
            case 100:
                shape.addChild(buildDotShape(center, scale, graphicsCadImage));
                shape.addChild(buildSquareShape(center, scale, graphicsCadImage));
                shape.addChild(buildTickShape(center, scale, graphicsCadImage));
                break;
        }

        // An unlisted mode such as 5 leaves the root with no children, yet the root is still
        // cached and returned.
        GraphicsCache.storeElement(shape, graphicsCadImage, m,
                null);

        return shape;
    }

    /**
     * Points always use a full 0 to 360 degree sweep, whatever the flag says.
     */
    @Override
    protected void computeArcAngles(CadCircle point, boolean flag, float[] rangeStart,
                                           float[] rangeEnd) {
        rangeStart[0] = 0;
        rangeEnd[0] = 360;
    }

    /**
     * The marker circle radius is half the fourth root of the line scale: a line scale of 16 gives
     * 16^0.25/2 = 1, so the circle grows much more slowly than the scale.
     */
    @Override
    protected float computeRadius(CadImageRenderer graphicsCadImage,
                                         CadCircle circle) {
        return (float) (MathUtils.pow(computeLineScale(graphicsCadImage, circle), 0.25) / 2);
    }

    /**
     * Multiplies the X scales of all enclosing inserts and scales the location by the product. For
     * example, inserts with X scale 2 and 3 give 6, and with no inserts the factor stays 1. The Y
     * and Z scales of the inserts are not read.
     */
    @Override
    protected HomogeneousPoint getCenter(CadCircle graphicsCadEntity,
                                                CadImageRenderer graphicsCadImage) {
        CadPoint pt = ((CadPoint) graphicsCadEntity);
        Cad3DPoint ptCoord = pt.getPointLocation();
        double xScale = 1;
        for (int i = graphicsCadImage.getInsertObjects().length - 1; i >= 0; i--) {
            xScale *= graphicsCadImage.getInsertObjects()[i].getScaleX();
        }
        return HomogeneousPoint.scale(
                new HomogeneousPoint(ptCoord.getX(), ptCoord.getY(),
                        ptCoord.getZ()), xScale);
    }

    /**
     * This matrix is passed to GraphicsCache.storeElement together with the finished marker root.
     */
    @Override
    protected Transform2 getTransform(CadImageRenderer graphicsCadImage) {
        return CadViewTransforms.buildEntityMatrix(graphicsCadImage,
                true, false, true);
    }

    /**
     * Supplies the solid fill for the circle drawn by buildCircleGeometry.
     */
    @Override
    protected Brush getFillStyle(Color2 colour) {
        return new ColorFill(colour);
    }

    /**
     * Without an active viewport only pdMode is reset to 0, and pdSize keeps its previous value.
     */
    private static void updatePointStyle(CadImageRenderer graphicsCadImage) {
        if (graphicsCadImage.activeVportEntry == null) {
            pdMode = 0;
            inited = true;
            return;
        }
        // The default size is 1.25% of the view height, so a view height of 200 gives 2.5.
        pdSize =
                (float)
                        (0.0125 * graphicsCadImage.activeVportEntry.getViewHeight());
        // With no header or no PDMODE entry, pdMode keeps its current static value and PDSIZE is
        // not read at all.
        if (graphicsCadImage.getCadImage().getHeader() != null
                && graphicsCadImage
                .getCadImage()
                .getHeader()
                .getVariables()
                .containsKey(CadHeaderAttribute.PDMODE)) {
            // The value is taken from the first parameter in the header entry's list.
            pdMode =
                    ((CadShortParameter) ((List) graphicsCadImage
                            .getCadImage()
                            .getHeader()
                            .getVariables()
                            .get_Item(CadHeaderAttribute.PDMODE))
                            .get(0))
                            .getValue();

            if (graphicsCadImage
                    .getCadImage()
                    .getHeader()
                    .getVariables()
                    .containsKey(CadHeaderAttribute.PDSIZE)) {
                double pdsize =
                        ((CadDoubleParameter) ((List) graphicsCadImage
                                .getCadImage()
                                .getHeader()
                                .getVariables()
                                .get_Item(CadHeaderAttribute.PDSIZE))
                                .get(0))
                                .getValue();
                // Zero keeps the view-based default. A negative value is a percentage of the view
                // height: -10 with a view height of 200 gives 0.0025*10*200 = 5.
                if (pdsize != 0) {
                    if (pdsize < 0) {
                        pdSize =
                                (float)
                                        (0.0025
                                                * MathUtils.abs(
                                                pdsize)
                                                * graphicsCadImage
                                                .activeVportEntry
                                                .getViewHeight());
                    } else {
                        // A positive value is an absolute size that is halved because markers
                        // extend pdSize each way: 4 gives 2, so the square is 4 wide.
                        pdSize = (float) (0.5 * pdsize);
                    }
                }
            }
        }
        // Set even when no header entry was found, so these values stay until setInited(false) is
        // called.
        inited = true;
    }

    /**
     * Traces a full circle of radius pdSize around the center. Sampling density follows the page
     * quality setting and defaults to High when there are no page settings.
     */
    private static PathElement buildDotShape(
            HomogeneousPoint center,
                                                    float scale,
                                                    CadImageRenderer graphicsCadImage) {
        QualityLevel quality =
                graphicsCadImage.getPageSettings() == null
                        ? QualityLevel.High
                        : graphicsCadImage.getPageSettings().getSettings().getQuality();
        HomogeneousPoint[] pts =
                CurveGeometry.sampleCurve(pdSize, pdSize, center, 360f, 0f,
                        0f, quality);
        GenericList<HomogeneousPoint[]> polys =
                new GenericList<>();
        polys.addItem(pts);

        return buildPolylines(polys, scale, graphicsCadImage);
    }

    /**
     * Unlike the dot, this circle takes its radius from computeRadius, so it follows the line
     * scale rather than PDSIZE. It is filled with the dimension style color, and the cast holds
     * because buildPolylines returns a CompositePath.
     */
    private PathElement buildCircleGeometry(
            CadCircle point,
            CadImageRenderer graphicsCadImage,
            DimensionParams dim) {
        float radius = computeRadius(graphicsCadImage, point);
        QualityLevel quality =
                graphicsCadImage.getPageSettings() == null
                        ? QualityLevel.High
                        : graphicsCadImage.getPageSettings().getSettings().getQuality();
        HomogeneousPoint[] pts =
                CurveGeometry.sampleCurve(
                        radius, radius, getCenter(point, graphicsCadImage),
                        360f,  0f,  0f,  quality);
        GenericList<HomogeneousPoint[]> polys =
                new GenericList<>();
        polys.addItem(pts);

        CompositePath shape =
                (CompositePath)
                        buildPolylines(
                                polys,
                                getSegmentCount(point),
                                graphicsCadImage);
        shape.setBrush(getFillStyle(dim.getDimStyle()));
        return shape;
    }

    /**
     * Draws two separate segments, each 4*pdSize long, crossing at the center; with pdSize 2.5 the
     * arms reach 5 in each direction.
     */
    private static PathElement buildPlusShape(
            HomogeneousPoint center,
                                                     float scale,
                                                     CadImageRenderer graphicsCadImage) {
        HomogeneousPoint[] vAxis =
                new HomogeneousPoint[]{
                        new HomogeneousPoint(center.getX(), center.getY() - pdSize * 2),
                        new HomogeneousPoint(center.getX(), center.getY() + pdSize * 2)
                };
        HomogeneousPoint[] hAxis =
                new HomogeneousPoint[]{
                        new HomogeneousPoint(center.getX() - pdSize * 2, center.getY()),
                        new HomogeneousPoint(center.getX() + pdSize * 2, center.getY()),
                };
        GenericList<HomogeneousPoint[]> polys =
                new GenericList<>();
        polys.addItem(vAxis);
        polys.addItem(hAxis);

        return buildPolylines(polys, scale, graphicsCadImage);
    }

    private static PathElement buildXShape(
            HomogeneousPoint center,
                                                  float scale,
                                                  CadImageRenderer graphicsCadImage) {
        // Offsets of sqrt(2)*pdSize on both axes put each diagonal end 2*pdSize from the center,
        // matching the plus arms: with pdSize 1, delta is about 1.414 and the distance is 2.
        float delta = (float) 1.414213 * pdSize;
        HomogeneousPoint[] axisAscent =
                new HomogeneousPoint[]{
                        new HomogeneousPoint(center.getX() - delta, center.getY() + delta),
                        new HomogeneousPoint(center.getX() + delta, center.getY() - delta)
                };
        HomogeneousPoint[] axisDescent =
                new HomogeneousPoint[]{
                        new HomogeneousPoint(center.getX() + delta, center.getY() + delta),
                        new HomogeneousPoint(center.getX() - delta, center.getY() - delta)
                };
        GenericList<HomogeneousPoint[]> polys =
                new GenericList<>();
        polys.addItem(axisAscent);
        polys.addItem(axisDescent);

        return buildPolylines(polys, scale, graphicsCadImage);
    }

    private static PathElement buildSquareShape(
            HomogeneousPoint center,
                                                       float scale,
                                                       CadImageRenderer graphicsCadImage) {
        // Five points, the last repeating the first, close the outline, and the side is 2*pdSize.
        HomogeneousPoint[] pts =
                new HomogeneousPoint[]{
                        new HomogeneousPoint(center.getX() - pdSize, center.getY() - pdSize),
                        new HomogeneousPoint(center.getX() + pdSize, center.getY() - pdSize),
                        new HomogeneousPoint(center.getX() + pdSize, center.getY() + pdSize),
                        new HomogeneousPoint(center.getX() - pdSize, center.getY() + pdSize),
                        new HomogeneousPoint(center.getX() - pdSize, center.getY() - pdSize),
                };
        GenericList<HomogeneousPoint[]> polys =
                new GenericList<>();
        polys.addItem(pts);
        return buildPolylines(polys, scale, graphicsCadImage);
    }

    private static PathElement buildTickShape(
            HomogeneousPoint center,
                                                     float scale,
                                                     CadImageRenderer graphicsCadImage) {
        // A single segment runs from the center straight up by pdSize.
        HomogeneousPoint[] pts =
                new HomogeneousPoint[]{
                        new HomogeneousPoint(center.getX(), center.getY()),
                        new HomogeneousPoint(center.getX(), center.getY() + pdSize)
                };
        GenericList<HomogeneousPoint[]> polys =
                new GenericList<>();
        polys.addItem(pts);
        return buildPolylines(polys, scale, graphicsCadImage);
    }

    /**
     * Each point array becomes one Subpath under a new root that uses the same color index and
     * detail level as buildGraphics.
     */
    private static PathElement buildPolylines(
            GenericList<HomogeneousPoint[]> polylines,
                                                     float scale,
                                                     CadImageRenderer graphicsCadImage) {

        ElementState state = new ElementState();
        CompositePath vector = state;

        state.setColorIndex(409);
        state.setDetailLevel(graphicsCadImage.getDetailLevel());

        // The extrusion matrix for a default Cad3DPoint is combined with a scaling of X by scale,
        // which leaves Y and Z unchanged.
        Transform2 svtVertical =
                Transform2.multiply(
                        CadViewTransforms.buildExtrusionMatrix(new Cad3DPoint()),
                        Transform2.scaling(scale, 1.0, 1.0));

        Iterator iterator = polylines.iterator();
        try {
            while (iterator.hasNext()) {
                HomogeneousPoint[] polyline = (HomogeneousPoint[]) iterator.next();
                GenericList<Vector3D> pts =
                        new GenericList<Vector3D>();

                for (int i = 0; i < polyline.length; i++) {
                    // transform is applied to the point in the array before its coordinates are
                    // copied into a new Vector3D.
                    polyline[i].transform(svtVertical);
                    pts.addItem(new Vector3D(polyline[i].getX(), polyline[i].getY(), polyline[i].getZ()));
                }

                Subpath fig = new Subpath();
                fig.addPolyLine((Vector3D[]) pts.toArray(new Vector3D[0]));
                vector.addChild(fig);
            }
        } finally {
            // Release the iterator when it holds resources.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return vector;
    }
}
