/*
 * Turns a multiline entity into drawable paths and bounds by finding its style and offsetting each
 * style element from the entity's vertices. Both buildGraphics and getBounds first search the
 * image objects for the matching multiline style. They then call getElementPoints once per style
 * element, passing the justification reference offset. getElementPoints shifts each vertex along
 * its normalized miter vector and maps it through the renderer's transform. getBoundingBoxes, and
 * getBounds when no style matches, use only the transformed vertices from getVertexPoints.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLineVectorBlock;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Holds no fields, so each call works only from the entity and renderer passed in.
 */
public class CadMultiLineConverter extends CadEntityHandlerBase {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.MLINE;
    }

    @Override
    public PathElement buildGraphics(CadEntityBase entityBase, CadImageRenderer renderer, DimensionParams dimParams) {
        // When no style matches, this group is returned empty and the multiline draws nothing.
        ShapeGroup group = new ShapeGroup();
        CadMultiLine mLine = (CadMultiLine) entityBase;
        CadMLineStyleObject mLineStyleObject = null;
        // The first MLINESTYLE object whose name or handle matches the entity is used. A match on
        // either is enough, and the loop stops at the first hit.
        for (CadBaseObject cadObject : renderer.getCadImage().getObjects()) {
            if (cadObject.getTypeName() == CadObjectTypeName.MLINESTYLE) {
                CadMLineStyleObject lineStyleObject = (CadMLineStyleObject) cadObject;
                if (StringUtils.isEqual(lineStyleObject.getStyleName(), mLine.getStyleName()) ||
                        StringUtils.isEqual(lineStyleObject.getObjectHandle(), mLine.getStyleHandle())) {
                    mLineStyleObject = (CadMLineStyleObject) cadObject;
                    break;
                }
            }
        }

        if (mLineStyleObject != null) {
            ItemList<Vector3D> elementPointsStartFirst = new ItemList<Vector3D>();
            ItemList<Vector3D> elementPointsStartLast = new ItemList<Vector3D>();
            // One pass per style element, and each pass adds its own paths to the group, so the
            // group's child order follows the element order.
            for (int i = 0; i < mLineStyleObject.getElementsNumber(); i++) {
                // The first style element's offset (the last one's for bottom justification) is the
                // reference that justification shifts against, so every element gets the same offset here.
                ItemList<Vector3D> elementPoints = getElementPoints(mLine, renderer, mLineStyleObject.getMLineStyleElementsInternal().get_Item(i), mLineStyleObject.getMLineStyleElementsInternal().get_Item(mLine.getJustification() == 2 ? mLineStyleObject.getElementsNumber() - 1 : 0).getElementOffset());

                // These lists grow across passes. Each cap polyline joins the first (or last)
                // points of the elements handled so far, running across the multiline's width.
                elementPointsStartFirst.addItem(elementPoints.get_Item(0));
                elementPointsStartLast.addItem(elementPoints.get_Item(elementPoints.size() - 1));

                // When bit 2 of the entity flags is set, the first point is repeated so the
                // polyline returns to where it began, and no cap paths are added.
                if ((mLine.getFlags() & 2) == 2) {
                    elementPoints.addItem(elementPoints.get_Item(0));
                } else { // open line: draw the start and end caps the style asks for
                    // The start cap is drawn when style bit 0x10 is set. It takes the entity's
                    // line type, layer and line scale, as the element paths do.
                    if ((mLineStyleObject.getFlags() & 0x10) == 0x10) {
                        CompositePath startCapGraphic = DashPatterns.createDashedPath(dimParams, mLine.getLineTypeName(), mLine.getLayerName(), mLine.getLineScale(), renderer);
                        Subpath outlineSubpath = new Subpath();
                        outlineSubpath.addPolyLine(elementPointsStartFirst.toArray(new Vector3D[0]));
                        startCapGraphic.addChild(outlineSubpath);
                        group.addChild(startCapGraphic);
                    }

                    // The end cap is drawn when style bit 0x100 is set. It is built from the last
                    // point of each element handled so far.
                    if ((mLineStyleObject.getFlags() & 0x100) == 0x100) {
                        CompositePath endCapGraphic = DashPatterns.createDashedPath(dimParams, mLine.getLineTypeName(), mLine.getLayerName(), mLine.getLineScale(), renderer);
                        Subpath outlineSubpath = new Subpath();
                        outlineSubpath.addPolyLine(elementPointsStartLast.toArray(new Vector3D[0]));
                        endCapGraphic.addChild(outlineSubpath);
                        group.addChild(endCapGraphic);
                    }
                }

                // The element's own path is added after any caps from the same pass.
                group.addChild(buildElementGraphic(renderer, dimParams, mLine, elementPoints));
            }
        }
        return group;
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entityBase, CadImageRenderer renderer) {
        // The cast throws ClassCastException for any entity that is not a CadMultiLine.
        CadMultiLine mLine = (CadMultiLine) entityBase;
        ItemList<Vector3D> points = new ItemList<Vector3D>();

        CadMLineStyleObject mLineStyleObject = null;
        // Same style lookup as buildGraphics, so the bounds and the graphics resolve the same
        // style for a given entity.
        for (CadBaseObject cadObject : renderer.getCadImage().getObjects()) {
            if (cadObject.getTypeName() == CadObjectTypeName.MLINESTYLE) {
                CadMLineStyleObject lineStyleObject = (CadMLineStyleObject) cadObject;
                if (StringUtils.isEqual(lineStyleObject.getStyleName(), mLine.getStyleName()) ||
                        StringUtils.isEqual(lineStyleObject.getObjectHandle(), mLine.getStyleHandle())) {
                    mLineStyleObject = (CadMLineStyleObject) cadObject;
                    break;
                }
            }
        }

        if (mLineStyleObject != null) {
            for (int i = 0; i < mLineStyleObject.getElementsNumber(); i++) {
                // Every element's offset points are collected, so the outermost elements set the
                // extent. The points come back already transformed into renderer space.
                points.addRange(getElementPoints(mLine, renderer, mLineStyleObject.getMLineStyleElementsInternal().get_Item(i), mLineStyleObject.getMLineStyleElementsInternal().get_Item(mLine.getJustification() == 2 ? mLineStyleObject.getElementsNumber() - 1 : 0).getElementOffset()));
            }
        } else {
            // Without a style, the transformed vertices of the centre line are returned, so the
            // entity still has an extent.
            points = getVertexPoints(mLine, renderer);
        }
        return points;
    }

    private static ItemList<Vector3D> getVertexPoints(CadMultiLine mLine, CadImageRenderer renderer) {
        ItemList<Vector3D> points = new ItemList<Vector3D>();
        // Vertex blocks are walked in order. The finally block disposes the iterator when it
        // implements Disposable, even if a transform throws.
        Iterator<CadMultiLineVectorBlock> iterator = mLine.getVertexBlocks().iterator();
        try {
            while (iterator.hasNext()) {
                Cad3DPoint point = iterator.next().getVertex();
                HomogeneousPoint p = new HomogeneousPoint(point.getX(), point.getY(), point.getZ());
                // computeTransform is called once per vertex. The point is moved into renderer
                // space first, and PointTransformer then applies the detail level.
                p.transformHomogeneous(renderer.computeTransform());
                points.addItem(PointTransformer.transform(p, renderer.getDetailLevel()));
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return points;
    }

    /**
     * Returns one point per vertex, each offset from the vertex by this element's distance. The
     * offset is scaled by the line scale and shifted by justification. Example with element offset
     * 0.5, first-element offset 0.5 and scale 2: justification 0 gives -1 + 1 = 0, 1 gives -1, and
     * 2 with last-element offset -0.5 gives -1 - 1 = -2. Any other justification value leaves -0.5 unscaled.
     */
    private static ItemList<Vector3D> getElementPoints(CadMultiLine line, CadImageRenderer renderer, CadMLineStyleElement element, double elementOffset) {
        ItemList<Vector3D> elementPoints = new ItemList<Vector3D>();
        for (int i = 0; i < line.getNumberOfVertices(); i++) {
            // The style element's offset is negated before scaling, which gives the signs in the
            // worked numbers of the method comment.
            double offset = -element.getElementOffset();

            // The three justification checks are separate ifs on one value, so at most one of them
            // changes the offset.
            if (line.getJustification() == 0) {
                offset = offset * line.getScale() + elementOffset * line.getScale();
            }
            if (line.getJustification() == 1) {
                offset = offset * line.getScale();
            }
            if (line.getJustification() == 2) {
                offset = offset * line.getScale() + elementOffset * line.getScale();
            }

            //check if it is a intermediate vertex in line
            if (i > 0 && i < line.getNumberOfVertices() - 1) {
                Cad3DPoint point0 = line.getVertexBlocks().get_Item(i - 1).getVertex();
                Cad3DPoint point1 = line.getVertexBlocks().get_Item(i).getVertex();
                Cad3DPoint point2 = line.getVertexBlocks().get_Item(i + 1).getVertex();
                double angle = AngleCalculator.calculateAngle(new HomogeneousPoint(point0.getX(), point0.getY(), point0.getZ()),
                        new HomogeneousPoint(point1.getX(), point1.getY(), point1.getZ()),
                        new HomogeneousPoint(point2.getX(), point2.getY(), point2.getZ()));

                if (angle != 0) {
                    // The offset is divided by sin(angle/2), so a bend lengthens the miter shift.
                    // For example, an offset of 1 where sin(angle/2) is 0.5 becomes 2. A zero
                    // angle skips the division.
                    offset = offset / MathUtils.sine(angle / 2D);
                }

                // When NumberUtils reports the divided offset as invalid, the line scale replaces
                // it.
                if (NumberUtils.isInvalid(offset)) {
                    offset = line.getScale();
                }
            } else if ((line.getFlags() & 2) == 2) {
                if (i == 0) {
                    // For vertex 0, the previous point wraps around to the last vertex.
                    Cad3DPoint point0 = line.getVertexBlocks().get_Item(line.getNumberOfVertices() - 1).getVertex();
                    Cad3DPoint point1 = line.getVertexBlocks().get_Item(0).getVertex();
                    Cad3DPoint point2 = line.getVertexBlocks().get_Item(1).getVertex();
                    double angle = AngleCalculator.calculateAngle(new HomogeneousPoint(point0.getX(), point0.getY(), point0.getZ()),
                            new HomogeneousPoint(point1.getX(), point1.getY(), point1.getZ()),
                            new HomogeneousPoint(point2.getX(), point2.getY(), point2.getZ()));

                    if (angle != 0) {
                        offset = offset / MathUtils.sine(angle / 2D);
                    }
                }

                if (i == line.getNumberOfVertices() - 1) {
                    // For the last vertex, the next point wraps around to vertex 0.
                    Cad3DPoint point0 = line.getVertexBlocks().get_Item(line.getNumberOfVertices() - 2).getVertex();
                    Cad3DPoint point1 = line.getVertexBlocks().get_Item(line.getNumberOfVertices() - 1).getVertex();
                    Cad3DPoint point2 = line.getVertexBlocks().get_Item(0).getVertex();
                    double angle = AngleCalculator.calculateAngle(new HomogeneousPoint(point0.getX(), point0.getY(), point0.getZ()),
                            new HomogeneousPoint(point1.getX(), point1.getY(), point1.getZ()),
                            new HomogeneousPoint(point2.getX(), point2.getY(), point2.getZ()));

                    if (angle != 0) {
                        offset = offset / MathUtils.sine(angle / 2D);
                    }
                }
            }

            // Normalizing makes the shift exactly offset units long, whatever the length of the
            // stored miter vector.
            HomogeneousPoint miterVector = new HomogeneousPoint(line.getVertexBlocks().get_Item(i).getMilterVector().getX(), line.getVertexBlocks().get_Item(i).getMilterVector().getY(), line.getVertexBlocks().get_Item(i).getMilterVector().getZ()).normalize();

            // The shift is subtracted. For example, vertex (0,0,0) with miter (0,2,0) normalizes
            // to (0,1,0), and an offset of -1 gives (0,1,0), so negative offsets move along the
            // miter direction.
            double xe = line.getVertexBlocks().get_Item(i).getVertex().getX() - offset * miterVector.getX();
            double ye = line.getVertexBlocks().get_Item(i).getVertex().getY() - offset * miterVector.getY();
            double ze = line.getVertexBlocks().get_Item(i).getVertex().getZ() - offset * miterVector.getZ();

            HomogeneousPoint point3D = new HomogeneousPoint(xe, ye, ze, 1D);
            // Offsetting happens in entity coordinates before the renderer transform, so the scale
            // and justification amounts are in drawing units.
            point3D.transformHomogeneous(renderer.computeTransform());
            elementPoints.addItem(PointTransformer.transform(point3D, renderer.getDetailLevel()));
        }
        return elementPoints;
    }

    private static CompositePath buildElementGraphic(CadImageRenderer renderer, DimensionParams dimParams, CadMultiLine line, ItemList<Vector3D> elementPoints) {

        // The path takes the entity's line type, layer and line scale. No setting from the style
        // element is passed, so all elements share one dash pattern.
        CompositePath graphic = DashPatterns.createDashedPath(dimParams, line.getLineTypeName(), line.getLayerName(), line.getLineScale(), renderer);
        Subpath outlineSubpath = new Subpath();
        // The points become one polyline in list order. With flag bit 2 set, the list already ends
        // with its first point.
        outlineSubpath.addPolyLine(elementPoints.toArray(new Vector3D[0]));
        graphic.addChild(outlineSubpath);
        return graphic;
    }

    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entityBase, CadImageRenderer renderer) {
        // Exactly one box is produced: the transformed vertices of the centre line, without
        // element offsets, unlike the points getBounds returns.
        ItemList<Vector3D[]> boundingBoxes = new ItemList<Vector3D[]>();
        CadMultiLine mLine = (CadMultiLine) entityBase;
        boundingBoxes.addItem(getVertexPoints(mLine, renderer).toArray(new Vector3D[0]));
        return boundingBoxes;
    }
}
