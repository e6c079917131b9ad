/*
 * Turns a COLLADA linestrips element into wire paths and works out the extents of its vertices.
 * Both methods parse the element the same way. They scan the inputs for the index stride and the
 * VERTEX input, split each primitive's text into integers, and pick every stride-th index starting
 * at the vertex offset. Each index is resolved to a point through ColladaGeometryUtils.getVertex
 * against the document. importWires adds one optionally transformed and coloured path per
 * primitive to the target group. resolveEndpoints pools all points, transforms them and reduces
 * them to two corner points with getExtents.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.materials.Color2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.materials.MaterialBinding;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocalOffset;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Linestrips;

import java.util.Iterator;

/**
 * Holds no fields, so each call depends only on its arguments.
 */
public class LinestripsGeometryConverter extends ElementImporter
{
    public LinestripsGeometryConverter() {
    }

    @Override
    public void importWires(ElementNode node, ShapeGroup lb, ColladaExportContext worldMap, Collada colladaDocument) {
        // Only a CadSettingsObject target is accepted. Any other group, a null node or a document
        // without items makes the call a silent no-op.
        if (colladaDocument == null || colladaDocument.getItems() == null || node == null || TypeUtils.isInstanceOf(lb, CadSettingsObject.class) == false) {
            return;
        }
        Linestrips linestrip = TypeUtils.asType(node.getElement(), Linestrips.class);
        // The declared count has to match the converted number of primitive elements, because the
        // loop below indexes the primitives array by count. A mismatch, a non-positive count or a
        // missing input list drops the whole element.
        if (linestrip == null || linestrip.getPrimitives() == null || linestrip.getCount() <= 0 || linestrip.getInput() == null || linestrip.getCount() != TypeUtils.convert(linestrip.getPrimitives().length, 9)) {
            return;
        }
        // The material colour is resolved once and shared by every strip. A null colour leaves the
        // paths without a pen and the segments without a colour.
        Color2 inheritedMaterial = resolveColor(worldMap, node, linestrip.getMaterial(), colladaDocument);
        Transform2 sceneTransform = getTransform(node);
        // Each vertex takes one index per input, so the stride is the largest offset plus one.
        long stride = 1;
        long vertexoffset = 0;
        String vertexSource = StringUtils.title;
        // When several inputs carry the VERTEX semantic, the last one wins for both offset and
        // source. With no VERTEX input the offset stays 0 and the source stays StringUtils.title.
        for (InputLocalOffset input : linestrip.getInput()) {
            stride = MathUtils.max(stride, input.getOffset() + 1);
            if (StringUtils.manager(input.getSemantic(), "VERTEX", (short) 2) == true) {
                vertexoffset = input.getOffset();
                vertexSource = input.getSource();
            }
        }
        // Each iteration builds an independent path for one primitive element.
        long i = 0;
        while (i < linestrip.getCount()) {
            CompositePath pathbranch = new CompositePath();
            if (inheritedMaterial != null) {
                pathbranch.setPen(new MaterialBinding(inheritedMaterial, 0.0F));
            }
            // Example: with VERTEX at offset 0 and TEXCOORD at offset 1 the stride is 2. The text
            // "0 5 1 6 2 7" then gives 6 / 2 = 3 vertices, read from positions 0, 2 and 4, which
            // are indexes 0, 1 and 2.
            int[] arguments = ValueParser.parseIntArray(linestrip.getPrimitives()[(int)i].getText());
            if (arguments.length == 0) {
                // An empty primitive, like an unresolved vertex below, ends the whole import.
                // Paths already added to the group for earlier strips stay there.
                return;
            }
            ItemList vertices = new ItemList();
            long k = 0;
            // Integer division drops a trailing partial group of indexes. Because every offset is
            // below the stride, k * stride + vertexoffset stays inside the array.
            while (k < TypeUtils.convert(arguments.length, 9) / stride) {
                Vector3D vertex = ColladaGeometryUtils.getVertex(arguments[(int)(k * stride + vertexoffset)], vertexSource, colladaDocument);
                if (vertex == null) {
                    return;
                }
                if (sceneTransform != null) {
                    // The point is lifted to homogeneous form so the scene transform can be
                    // applied, then read back as a plain vector.
                    HomogeneousPoint homogeneus = new HomogeneousPoint(vertex);
                    homogeneus.transform(sceneTransform);
                    vertex = new Vector3D(homogeneus.getX(), homogeneus.getY(), homogeneus.getZ());
                }
                vertices.addItem(vertex);
                k += 1;
            }
            PolyLineSegment2 curve;
            // Without a material the segment is built from the list itself. With one, it takes an
            // array of the points plus the colour.
            if (inheritedMaterial == null) {
                curve = new PolyLineSegment2(vertices);
            }
            else {
                curve = new PolyLineSegment2((Vector3D[])vertices.toArray(new Vector3D[0]), inheritedMaterial);
            }
            // Each strip becomes a single figure with one polyline segment. The figure is attached
            // to the path before the path joins the group.
            Subpath figure = new Subpath();
            pathbranch.addFigure(figure);
            figure.addSegment(curve);
            lb.addPath(pathbranch);
            i += 1;
        }
    }

    @Override
    public boolean resolveEndpoints(ElementNode node, Collada colladaDocument, Vector3D[] outputStart, Vector3D[] outputEnd) {
        // Outputs are cleared first, so every false return leaves both at null.
        outputStart[0] = null;
        outputEnd[0] = null;
        // No target group is involved here, so only the document and the node are checked.
        if (colladaDocument == null || colladaDocument.getItems() == null || node == null) {
            return false;
        }
        Linestrips linestrips = TypeUtils.asType(node.getElement(), Linestrips.class);
        if (linestrips == null || linestrips.getPrimitives() == null || linestrips.getCount() <= 0 || linestrips.getInput() == null || linestrips.getCount() != TypeUtils.convert(linestrips.getPrimitives().length, 9)) {
            return false;
        }
        Transform2 sceneTransform = getTransform(node);
        long stride = 1;
        long vertexoffset = 0;
        String vertexSource = StringUtils.title;
        for (InputLocalOffset input : linestrips.getInput()) {
            stride = MathUtils.max(stride, input.getOffset() + 1);
            if (StringUtils.manager(input.getSemantic(), "VERTEX", (short) 2) == true) {
                vertexoffset = input.getOffset();
                vertexSource = input.getSource();
            }
        }
        // Points from all strips are pooled, so the extents cover the element as a whole rather
        // than any single strip.
        ItemList ends = new ItemList();
        long i = 0;
        while (i < linestrips.getCount()) {
            int[] arguments = ValueParser.parseIntArray(linestrips.getPrimitives()[(int)i].getText());
            if (arguments.length == 0) {
                return false;
            }
            long k = 0;
            while (k < TypeUtils.convert(arguments.length, 9) / stride) {
                Vector3D vertex = ColladaGeometryUtils.getVertex(arguments[(int)(k * stride + vertexoffset)], vertexSource, colladaDocument);
                if (vertex == null) {
                    return false;
                }
                ends.addItem(new HomogeneousPoint(vertex));
                k += 1;
            }
            i += 1;
        }
        // Here the transform is applied after collection, once per pooled point, instead of per
        // vertex as in importWires.
        if (sceneTransform != null) {
            Iterator iterator = ends.iterator();
            try {
                while (iterator.hasNext()) {
                    ((HomogeneousPoint) iterator.next()).transform(sceneTransform);
                }
            } finally {
                // The iterator is disposed in the finally block, even if a transform throws, but
                // only when it implements Disposable.
                if (TypeUtils.isIteratorInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        HomogeneousPoint[] tempOut_msg = new HomogeneousPoint[1];
        HomogeneousPoint[] tempOut_lsg = new HomogeneousPoint[1];
        // getExtents writes two corner points into single-slot arrays. A null in either slot turns
        // into a false return with both outputs still null.
        ColladaGeometryUtils.getExtents((HomogeneousPoint[]) ends.toArray(new HomogeneousPoint[0]), tempOut_msg, tempOut_lsg);
        HomogeneousPoint msg = tempOut_msg[0];
        HomogeneousPoint lsg = tempOut_lsg[0];
        if (msg == null || lsg == null) {
            return false;
        }
        // The corners are handed back as plain vectors built from their x, y and z.
        outputStart[0] = new Vector3D(msg.getX(), msg.getY(), msg.getZ());
        outputEnd[0] = new Vector3D(lsg.getX(), lsg.getY(), lsg.getZ());
        return true;
    }
}
