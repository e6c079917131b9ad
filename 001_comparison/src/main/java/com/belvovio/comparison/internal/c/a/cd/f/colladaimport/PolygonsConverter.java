/*
 * Turns a COLLADA polygons element into closed polyline outlines, or into a 3D bounding box, by
 * reading each polygon's index text and looking up vertex positions in the scene. importWires
 * builds one CompositePath per polygon item, with one closed Subpath for the outer boundary and
 * one for each hole. resolveEndpoints walks the same indices but gathers the transformed points
 * into a list and hands them to ColladaGeometryUtils.computeBounds. Both methods use the same
 * validation and the same rule for the per-vertex stride, so a change to either must be made in
 * both.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.external.lib.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.external.lib.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.external.lib.cad.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.external.lib.cad.core.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocalOffset;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Polygons;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Primitives;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.PrimitivesWithHoles;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Converter for %Polygons element
 */
public class PolygonsConverter extends ElementImporter {
    /**
     * Adds the paths to shapes and returns nothing; any early return leaves paths added for
     * earlier items in place, so a failure can produce a partial import.
     */
    @Override
    public void importWires(ElementNode element, ShapeGroup shapes, ColladaExportContext context, Collada scene) {
        // Nothing is imported unless the scene has items, the node exists and the target group is
        // a CadSettingsObject.
        if (scene == null || scene.getItems() == null || element == null
                || !TypeUtils.isInstance(shapes, CadSettingsObject.class))
            return;

        // get polygons
        Polygons xPolygons = TypeUtils.cast(element.getElement(), Polygons.class);
        // The declared count must equal the number of parsed items, because the loop below indexes
        // getItems() by the count; a count of 3 with only 2 items would otherwise run past the
        // array.
        if ((xPolygons == null) || (xPolygons.getItems() == null) || (xPolygons.getCount() <= 0L)
                || (xPolygons.getInput() == null)
                || (xPolygons.getCount() != TypeUtils.convertToLong(Integer.valueOf(xPolygons.getItems().length), 9)))
            return;

        // resolve color
        Color2 fillColor = resolveColor(context, element, xPolygons.getMaterial(), scene);

        // get transform
        Transform2 geometricTransform = getTransform(element);

        // Every vertex occupies indexIncrement consecutive index entries. It is the largest
        // input offset plus one; inputs at offsets 0 and 1 give max(1, 2) = 2.
        long indexIncrement = 1L;
        // With no input that StringUtils.manager accepts against "VERTEX", the offset stays 0 and
        // the source stays StringUtils.title; when several inputs match, the last one wins.
        long vertexIndexOffset = 0L;
        String vertexSource = StringUtils.title;
        for (InputLocalOffset i : xPolygons.getInput()) {
            indexIncrement = Math.max(indexIncrement, i.getOffset() + 1L);
            if (StringUtils.manager(i.getSemantic(),
                    "VERTEX", (short) 2)) {
                vertexIndexOffset = i.getOffset();
                vertexSource = i.getSource();
            }
        }

        // import shapes
        for (long i = 0L; i < xPolygons.getCount(); i += 1L) {
            // create path container
            CompositePath path = new CompositePath();

            // apply color
            if (fillColor != null) {
                // One pen per item, so the outer boundary and its holes share the same material
                // color.
                path.setPen(new MaterialBinding(fillColor, 0.0F));
            }

            // get primitives
            ItemList<String> localPrims = new ItemList<String>();
            // Each item is either a plain primitives text or primitives with holes; the outer
            // boundary string is always queued first, followed by each hole string in order.
            if (TypeUtils.isInstance(xPolygons.getItems()[(int) i], Primitives.class)) {
                localPrims.addItem(((Primitives) xPolygons.getItems()[(int) i]).getText());
            } else if (TypeUtils.isInstance(xPolygons.getItems()[(int) i], PrimitivesWithHoles.class)) {
                PrimitivesWithHoles xPrimitivesWithHoles = (PrimitivesWithHoles) xPolygons.getItems()[(int) i];
                localPrims.addItem(xPrimitivesWithHoles.getPrimitives().getText());
                for (String j : xPrimitivesWithHoles.getHoles()) {
                    localPrims.addItem(j);
                }
            } else {
                // An item of any other type stops the whole import, not just this item.
                return;
            }

            // go through sub-shapes
            Iterator<String> ap = localPrims.iterator();
            // The try/finally only ensures the iterator is disposed when it is Disposable,
            // including on the early returns inside.
            try {
                while (ap.hasNext()) {
                    String localPrim = ap.next();
                    // get polygon indices
                    int[] indices = ValueParser.parseInts(localPrim);
                    // An empty index string ends the import; paths already added to shapes stay.
                    if (indices.length == 0)
                        return;

                    // do polygon; each vertex takes indexIncrement entries
                    ItemList<Vector3D> subshape = new ItemList<Vector3D>();
                    // The vertex count is the index length divided by the stride, and any
                    // remainder is dropped: 7 entries with stride 2 give 3 vertices, whose
                    // positions are read from entries 0, 2 and 4 when the vertex offset is 0.
                    for (long j = 0L; j < TypeUtils.convertToLong(Integer.valueOf(indices.length), 9) / indexIncrement; j += 1L) {
                        // get position
                        if ((indexIncrement * j + vertexIndexOffset) < 0L
                                || (indexIncrement * j + vertexIndexOffset)
                                >= TypeUtils.convertToLong(Integer.valueOf(indices.length), 9))
                            return;
                        // The index taken from the VERTEX slot is resolved against vertexSource in
                        // the scene; if no position comes back, the import stops.
                        Vector3D pos = ColladaGeometryUtils.getVertexPosition(
                                indices[(int) (indexIncrement * j + vertexIndexOffset)], vertexSource, scene);
                        if (pos == null)
                            return;

                        // apply transform
                        if (geometricTransform != null) {
                            // The point is lifted to homogeneous form so the node's transform can
                            // be applied, then reduced back to x, y and z.
                            HomogeneousPoint hPos = new HomogeneousPoint(pos);
                            hPos.transform(geometricTransform);
                            pos = new Vector3D(hPos.getX(), hPos.getY(), hPos.getZ());
                        }

                        // add vertex
                        subshape.addItem(pos);
                    }

                    // create segment
                    PolyLineSegment2 segment = null;
                    // Without a resolved color the segment is built from the list alone; with a
                    // color, the vertices are copied to an array and the color is attached to the
                    // segment.
                    if (fillColor == null) {
                        segment = new PolyLineSegment2(subshape);
                    } else {
                        segment = new PolyLineSegment2(subshape.toArray(new Vector3D[0]), fillColor);
                    }

                    // create area
                    Subpath subPath = new Subpath();
                    // Every sub-shape is closed, so the last vertex joins back to the first
                    // without being repeated in the index data.
                    subPath.setClosed(true);

                    // add to path
                    path.addChild(subPath);

                    // add to shape
                    subPath.addChild(segment);

                    // add to wires once, with the item's first sub-shape
                    if (path.getParent() == null)
                        shapes.addChild(path);

                }
            } finally {
                // Runs once per item, after all of its sub-shapes, whether the loop finished
                // normally or returned early.
                if (TypeUtils.implementsInterface(ap, Disposable.class)) {
                    ((Disposable) ap).dispose();
                }
            }
        }
    }

    /**
     * Computes the axis-aligned bounds of every transformed vertex, holes included, and returns
     * true only when both corners were produced.
     */
    @Override
    public boolean resolveEndpoints(ElementNode element, Collada scene, Vector3D[] minEndpoint, Vector3D[] maxEndpoint) {
        // reset results
        minEndpoint[0] = null;
        // The outputs are cleared first, so every false return leaves both slots null rather than
        // holding stale values.
        maxEndpoint[0] = null;

        // check parameters
        if (scene == null || scene.getItems() == null || element == null)
            return false;

        // get polygons
        Polygons xPolygons = TypeUtils.cast(element.getElement(), Polygons.class);
        // Same checks as importWires; any mismatch reports no bounds.
        if ((xPolygons == null) || (xPolygons.getItems() == null) || (xPolygons.getCount() <= 0L)
                || (xPolygons.getInput() == null)
                || (xPolygons.getCount() != TypeUtils.convertToLong(Integer.valueOf(xPolygons.getItems().length), 9)))
            return false;

        // get transform
        Transform2 geometricTransform = getTransform(element);

        // Stride and VERTEX slot are derived exactly as in importWires, so both methods read the
        // same entries.
        long indexIncrement = 1L;
        long vertexIndexOffset = 0L;
        String vertexSource = StringUtils.title;
        for (InputLocalOffset i : xPolygons.getInput()) {
            indexIncrement = Math.max(indexIncrement, i.getOffset() + 1L);
            if (StringUtils.manager(i.getSemantic(),
                    "VERTEX", (short) 2)) {
                vertexIndexOffset = i.getOffset();
                vertexSource = i.getSource();
            }
        }

        // do processing
        ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
        // Points from all items and all their holes go into one list, so the bounds cover the
        // whole element.
        for (long i = 0L; i < xPolygons.getCount(); i += 1L) {
            // get primitives
            ItemList<String> localPrims = new ItemList<String>();
            if (TypeUtils.isInstance(xPolygons.getItems()[(int) i], Primitives.class)) {
                localPrims.addItem(((Primitives) xPolygons.getItems()[(int) i]).getText());
            } else if (TypeUtils.isInstance(xPolygons.getItems()[(int) i], PrimitivesWithHoles.class)) {
                PrimitivesWithHoles xPrimitivesWithHoles = (PrimitivesWithHoles) xPolygons.getItems()[(int) i];
                localPrims.addItem(xPrimitivesWithHoles.getPrimitives().getText());
                for (String j : xPrimitivesWithHoles.getHoles()) {
                    localPrims.addItem(j);
                }
            } else {
                // An unrecognized item type discards all points gathered so far, and the method
                // reports no bounds.
                return false;
            }

            // go through sub-shapes
            Iterator<String> ap = localPrims.iterator();
            try {
                while (ap.hasNext()) {
                    String localPrim = ap.next();
                    // get polygon indices
                    int[] indices = ValueParser.parseInts(localPrim);
                    if (indices.length == 0)
                        return false;

                    // do polygon; each vertex takes indexIncrement entries
                    for (long j = 0L; j < TypeUtils.convertToLong(Integer.valueOf(indices.length), 9) / indexIncrement; j += 1L) {
                        // get position
                        if ((indexIncrement * j + vertexIndexOffset) < 0L
                                || (indexIncrement * j + vertexIndexOffset)
                                >= TypeUtils.convertToLong(Integer.valueOf(indices.length), 9))
                            return false;
                        Vector3D pos = ColladaGeometryUtils.getVertexPosition(
                                indices[(int) (indexIncrement * j + vertexIndexOffset)], vertexSource, scene);
                        if (pos == null)
                            return false;

                        // convert to homogeneous
                        HomogeneousPoint hPos = new HomogeneousPoint(pos);

                        // apply transform
                        if (geometricTransform != null) {
                            // The transform is applied before the bounds are taken, so the box is
                            // in transformed space.
                            hPos.transform(geometricTransform);
                        }

                        // add point
                        points.addItem(hPos);
                    }
                }
            } finally {
                if (TypeUtils.implementsInterface(ap, Disposable.class)) {
                    ((Disposable) ap).dispose();
                }
            }
        }

        // calculate bounds
        HomogeneousPoint[] min = {null};
        HomogeneousPoint[] max = {null};
        // computeBounds fills the single-slot arrays; a null slot afterwards means no bounds could
        // be formed.
        ColladaGeometryUtils.computeBounds(points.toArray(new HomogeneousPoint[0]), min, max);

        // retrieve results
        HomogeneousPoint min2 = min[0];
        HomogeneousPoint max2 = max[0];
        if ((min2 == null) || (max2 == null))
            return false;

        // set values
        minEndpoint[0] = new Vector3D(min2.getX(), min2.getY(), min2.getZ());
        // Only x, y and z of the homogeneous corners are copied into the results.
        maxEndpoint[0] = new Vector3D(max2.getX(), max2.getY(), max2.getZ());
        return true;
    }

}
