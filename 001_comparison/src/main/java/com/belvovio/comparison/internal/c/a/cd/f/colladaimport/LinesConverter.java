/*
 * Turns a COLLADA lines element attached to a node into wire geometry, either as drawable paths or
 * as a bounding box. Both methods parse the same flat index list and find the stride and VERTEX
 * offset the same way. Line i then takes its two endpoints from positions 2i and 2i+1, and
 * ColladaGeometryUtils resolves them to positions. importWires wraps each line in its own
 * CompositePath, transformed and optionally coloured. resolveEndpoints transforms every endpoint
 * and reports the minimum and maximum corners of their bounds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.bundled.graphics.threed.core.drawing.Color;
import com.belvovio.comparison.internal.bundled.graphics.threed.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.bundled.graphics.threed.core.runtime.ObjectHelper;
import com.belvovio.comparison.internal.bundled.graphics.threed.core.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocalOffset;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Lines;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import java.util.Iterator;

public class LinesConverter extends ElementImporter {
    @Override
    public void importWires(ElementNode source, ShapeGroup destination, ColladaExportContext context, Collada document) {
        // Nothing is imported without a document with items, a source node, and a destination that
        // containsInstance accepts for CadSettingsObject.
        if (document == null || document.getItems() == null || source == null || !ObjectHelper.containsInstance(destination, CadSettingsObject.class)) {
            return;
        }
        Lines element = ObjectHelper.findInstance(source.getElement(), Lines.class);
        // A non-positive count, missing primitive text or missing input list leaves nothing to
        // read, so the method stops before parsing.
        if (element == null || element.getPrimitives() == null || element.getCount() <= 0 || element.getInput() == null) {
            return;
        }
        // The colour may be null; then no pen is set and the polyline is built without a colour.
        Color color = resolveColor(context, source, element.getMaterial(), document);
        Transform2 transform = getTransform(source);
        // The index list interleaves one value per input for each vertex, so a line's two vertices
        // occupy 2 × stride values in total.
        int[] indices = ValueParser.parseInts(element.getPrimitives().getText());
        if (indices.length == 0) {
            return;
        }
        // Stride is the largest (offset + 1) over all inputs; the VERTEX input gives the offset and source.
        long stride = 1;
        long offset = 0;
        // This default remains the source only when no input matches VERTEX.
        String source2 = StringUtils.title;
        Iterator<InputLocalOffset> iter = element.getInput().iterator();
        while (iter.hasNext()) {
            InputLocalOffset inputVertex = iter.next();
            // Example: a VERTEX input at offset 0 and a NORMAL input at offset 1 give stride
            // max(1, 2) = 2. If several inputs match VERTEX, the last one sets offset and source2.
            stride = Math.max(stride, inputVertex.getOffset() + 1);
            if (StringUtils.matchesToken(inputVertex.getSemantic(), "VERTEX", (short) 2)) {
                offset = inputVertex.getOffset();
                source2 = inputVertex.getSource();
            }
        }
        // maxIndex is the position of the last endpoint read by the loop: for count 3, stride 2,
        // offset 0 it is (6 - 1) * 2 + 0 = 10. When it exceeds the bound, the method returns
        // before adding anything.
        long maxIndex = (((2 * element.getCount()) - 1) * stride) + offset;
        if (maxIndex > ObjectHelper.shiftedValue(Integer.valueOf(indices.length - 1), 9)) {
            return;
        }
        // The counter is a long, so each computed position is cast to int when it indexes the
        // array.
        for (long i = 0; i < element.getCount(); i++) {
            CompositePath linePath = new CompositePath();
            if (color != null) {
                linePath.setPen(new MaterialBinding(color, 0.0f));
            }
            // For stride 2 and offset 0, line i = 1 reads its endpoints from positions 4 and 6.
            Vector3D[] points = {ColladaGeometryUtils.getVertexPosition(indices[(int) ((2 * i * stride) + offset)], source2, document), ColladaGeometryUtils.getVertexPosition(indices[(int) ((((2 * i) + 1) * stride) + offset)], source2, document)};
            // Returning here leaves any paths already added for earlier lines in destination.
            if (points[0] == null || points[1] == null) {
                return;
            }
            if (transform != null) {
                // Each endpoint is lifted to a homogeneous point, transformed, and read back as x,
                // y, z.
                for (int j = 0; j < points.length; j++) {
                    HomogeneousPoint pt = new HomogeneousPoint(points[j]);
                    pt.transform(transform);
                    points[j] = new Vector3D(pt.getX(), pt.getY(), pt.getZ());
                }
            }
            PolyLineSegment2 polyline = color == null ? new PolyLineSegment2(points) : new PolyLineSegment2(points, color);
            Subpath subPath = new Subpath();
            // Each line becomes its own CompositePath → Subpath → PolyLineSegment2 chain under
            // destination.
            linePath.addChild(subPath);
            subPath.addChild(polyline);
            destination.addChild(linePath);
        }
    }

    @Override
    public boolean resolveEndpoints(ElementNode source, Collada document, Vector3D[] vector3DArr, Vector3D[] vector3DArr2) {
        // Clearing both outputs first means every false return leaves them null.
        vector3DArr[0] = null;
        vector3DArr2[0] = null;
        if (document == null || document.getItems() == null || source == null) {
            return false;
        }
        Lines element = ObjectHelper.findInstance(source.getElement(), Lines.class);
        if (element == null || element.getPrimitives() == null || element.getCount() <= 0 || element.getInput() == null) {
            return false;
        }
        Transform2 transform = getTransform(source);
        int[] indices = ValueParser.parseInts(element.getPrimitives().getText());
        if (indices.length == 0) {
            return false;
        }
        long stride = 1;
        long offset = 0;
        String source2 = StringUtils.title;
        Iterator<InputLocalOffset> iter = element.getInput().iterator();
        while (iter.hasNext()) {
            InputLocalOffset inputVertex = iter.next();
            stride = Math.max(stride, inputVertex.getOffset() + 1);
            if (StringUtils.matchesToken(inputVertex.getSemantic(), "VERTEX", (short) 2)) {
                offset = inputVertex.getOffset();
                source2 = inputVertex.getSource();
            }
        }
        long maxIndex = (((2 * element.getCount()) - 1) * stride) + offset;
        if (maxIndex > ObjectHelper.shiftedValue(Integer.valueOf(indices.length - 1), 9)) {
            return false;
        }
        // All endpoints are collected first and then transformed in one pass, so the bounds cover
        // transformed positions, as importWires draws them.
        ItemList<HomogeneousPoint> pointsList = new ItemList<>();
        for (long i = 0; i < element.getCount(); i++) {
            Vector3D initPoint = ColladaGeometryUtils.getVertexPosition(indices[(int) ((2 * i * stride) + offset)], source2, document);
            Vector3D endPoint = ColladaGeometryUtils.getVertexPosition(indices[(int) ((((2 * i) + 1) * stride) + offset)], source2, document);
            if (initPoint == null || endPoint == null) {
                return false;
            }
            pointsList.addItem(new HomogeneousPoint(initPoint));
            pointsList.addItem(new HomogeneousPoint(endPoint));
        }
        if (transform != null) {
            for (int j = 0; j < pointsList.size(); j++) {
                pointsList.get_Item(j).transform(transform);
            }
        }
        HomogeneousPoint min = null;
        HomogeneousPoint max = null;
        HomogeneousPoint[] minArray = {min};
        HomogeneousPoint[] maxArray = {max};
        // computeBounds reports its results through the first slot of these one-element arrays.
        ColladaGeometryUtils.computeBounds(pointsList.toArray(new HomogeneousPoint[0]), minArray, maxArray);
        HomogeneousPoint min2 = minArray[0];
        HomogeneousPoint max2 = maxArray[0];
        // Unfilled bounds are treated as failure, and the outputs stay null.
        if (min2 == null || max2 == null) {
            return false;
        }
        vector3DArr[0] = new Vector3D(min2.getX(), min2.getY(), min2.getZ());
        vector3DArr2[0] = new Vector3D(max2.getX(), max2.getY(), max2.getZ());
        return true;
    }
}
