/*
 * Turns a COLLADA polylist element into closed polyline outlines, or into a 3D bounding box. A
 * polylist keeps all polygons in one shared index string, plus a vcount string that gives the
 * number of vertices in each polygon. Both methods walk that string with a running offset,
 * currentIndex, that moves forward by each polygon's vertex count times the stride. importWires
 * builds one CompositePath with one closed Subpath per polygon, and resolveEndpoints collects the
 * transformed points and hands them to ColladaGeometryUtils.computeBounds.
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
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Polylist;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converter for %Polylist element
 */
public class PolylistConverter extends ElementImporter {
    /**
     * Adds one path per polygon to shapes; an early return keeps the paths already added, so bad
     * data part-way through leaves a partial import.
     */
    @Override
    public void importWires(ElementNode element, ShapeGroup shapes, ColladaExportContext context, Collada scene) {
        if (scene == null || scene.getItems() == null || element == null
                || !TypeUtils.isInstance(shapes, CadSettingsObject.class))
            return;

        // get polygons
        Polylist xPolygons = TypeUtils.cast(element.getElement(), Polylist.class);
        // Unlike the polygons converter, nothing is checked here against an item array, because
        // the per-polygon sizes come from vcount, which is checked below.
        if ((xPolygons == null) || (xPolygons.getPrimitives() == null) || (xPolygons.getCount() <= 0L)
                || (xPolygons.getInput() == null))
            return;

        // resolve color
        Color2 fillColor = resolveColor(context, element, xPolygons.getMaterial(), scene);

        // get transform
        Transform2 geometricTransform = getTransform(element);

        // Stride is the largest input offset plus one; offsets 0 and 1 give
        // 2. The last input matching "VERTEX" sets offset and source.
        long indexIncrement = 1L;
        // With no matching input, the vertex slot defaults to offset 0 and to the
        // StringUtils.title source.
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

        // get polygon vertex counts
        int[] vertexCounts = ValueParser.parseInts(xPolygons.getVerticesCount());
        // vcount must list exactly count entries, because the polygon loop indexes vertexCounts by
        // the polygon number.
        if (TypeUtils.convertToLong(Integer.valueOf(vertexCounts.length), 9) != xPolygons.getCount())
            return;

        // get polygon indices
        int[] indices = ValueParser.parseInts(xPolygons.getPrimitives().getText());
        // An empty index string ends the import before any path is created.
        if (indices.length == 0)
            return;

        // do processing
        long currentIndex = 0L;
        // currentIndex carries the first index entry of the current polygon from one iteration to
        // the next, so polygons must be handled in order.
        for (long i = 0L; i < xPolygons.getCount(); i += 1L) {
            // create path container
            CompositePath path = new CompositePath();

            // apply color
            if (fillColor != null) {
                path.setPen(new MaterialBinding(fillColor, 0.0F));
            }

            // do polygon
            int vertexCount = vertexCounts[(int) i];
            // Holds the transformed vertices of the current polygon only; it is rebuilt for each
            // polygon.
            ItemList<Vector3D> subshape = new ItemList<Vector3D>();
            // Vertex j of a polygon is read at currentIndex + stride*j + vertex offset. For
            // example, with vcount "3 4" and stride 2, polygon 0 uses entries 0 to 5, and polygon
            // 1 starts at 6, so its second vertex at offset 0 is read from entry 8.
            for (long j = 0L; j < TypeUtils.convertToLong(Integer.valueOf(vertexCount), 9); j += 1L) {
                // get position
                if ((indexIncrement * j + vertexIndexOffset + currentIndex) < 0L
                        || (indexIncrement * j + vertexIndexOffset + currentIndex)
                        >= TypeUtils.convertToLong(Integer.valueOf(indices.length), 9))
                    return;
                // An out-of-range entry (checked just above) or an unresolved position stops the
                // import mid-list.
                Vector3D pos = ColladaGeometryUtils.getVertexPosition(
                        indices[(int) (indexIncrement * j + vertexIndexOffset + currentIndex)], vertexSource, scene);
                if (pos == null)
                    return;

                // apply transform
                if (geometricTransform != null) {
                    // The node transform is applied in homogeneous form and reduced back to x, y
                    // and z.
                    HomogeneousPoint hPos = new HomogeneousPoint(pos);
                    hPos.transform(geometricTransform);
                    pos = new Vector3D(hPos.getX(), hPos.getY(), hPos.getZ());
                }

                // add vertex
                subshape.addItem(pos);
            }

            // create segment
            PolyLineSegment2 segment = null;
            // The uncolored form takes the list; the colored form copies the vertices to an array
            // and attaches the fill color.
            if (fillColor == null) {
                segment = new PolyLineSegment2(subshape);
            } else {
                segment = new PolyLineSegment2(subshape.toArray(new Vector3D[0]), fillColor);
            }

            // create area
            Subpath subPath = new Subpath();
            // Each polygon becomes a single closed sub-shape; a polylist has no holes.
            subPath.setClosed(true);

            // add to path
            path.addChild(subPath);

            // add to shape
            subPath.addChild(segment);

            // add to wires
            shapes.addChild(path);

            // update current index
            currentIndex += TypeUtils.convertToLong(Integer.valueOf(vertexCount), 9) * indexIncrement;
        }
    }

    /**
     * Computes the bounds of all transformed polylist vertices; it returns true only when
     * computeBounds yields both corners.
     */
    @Override
    public boolean resolveEndpoints(ElementNode element, Collada scene, Vector3D[] minEndpoint, Vector3D[] maxEndpoint) {
        // reset results
        minEndpoint[0] = null;
        // The outputs are cleared before validation, so any false return leaves them null.
        maxEndpoint[0] = null;

        // check parameters
        if (scene == null || scene.getItems() == null || element == null)
            return false;

        // get polygons
        Polylist xPolygons = TypeUtils.cast(element.getElement(), Polylist.class);
        // Same validation as importWires.
        if ((xPolygons == null) || (xPolygons.getPrimitives() == null) || (xPolygons.getCount() <= 0L)
                || (xPolygons.getInput() == null))
            return false;

        // get transform
        Transform2 geometricTransform = getTransform(element);

        // Must match the stride and VERTEX slot in importWires so that bounds and wires read the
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

        // get polygon vertex counts
        int[] vertexCounts = ValueParser.parseInts(xPolygons.getVerticesCount());
        // A vcount length different from count means no bounds are reported.
        if (TypeUtils.convertToLong(Integer.valueOf(vertexCounts.length), 9) != xPolygons.getCount())
            return false;

        // get polygon indices
        int[] indices = ValueParser.parseInts(xPolygons.getPrimitives().getText());
        // With no index entries there is nothing to measure.
        if (indices.length == 0)
            return false;

        // do processing
        long currentIndex = 0L;
        // Collects points across every polygon in list order for a single bounds computation.
        ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
        for (long i = 0L; i < xPolygons.getCount(); i += 1L) {
            // do polygon
            int vertexCount = vertexCounts[(int) i];
            // Uses the same addressing as importWires: currentIndex + stride*j + vertex offset.
            for (long j = 0L; j < TypeUtils.convertToLong(Integer.valueOf(vertexCount), 9); j += 1L) {
                // get position
                if ((indexIncrement * j + vertexIndexOffset + currentIndex) < 0L
                        || (indexIncrement * j + vertexIndexOffset + currentIndex)
                        >= TypeUtils.convertToLong(Integer.valueOf(indices.length), 9))
                    return false;
                // A missing position abandons the whole computation rather than skipping that
                // vertex.
                Vector3D pos = ColladaGeometryUtils.getVertexPosition(
                        indices[(int) (indexIncrement * j + vertexIndexOffset + currentIndex)], vertexSource, scene);
                if (pos == null)
                    return false;

                // convert to homogeneous
                HomogeneousPoint hPos = new HomogeneousPoint(pos);

                // apply transform
                if (geometricTransform != null) {
                    // Bounds are taken in transformed space.
                    hPos.transform(geometricTransform);
                }

                // add point
                points.addItem(hPos);
            }

            // update current index
            currentIndex += TypeUtils.convertToLong(Integer.valueOf(vertexCount), 9) * indexIncrement;
        }

        // calculate bounds
        HomogeneousPoint[] min = {null};
        HomogeneousPoint[] max = {null};
        // computeBounds reports its result through the single-slot arrays.
        ColladaGeometryUtils.computeBounds(points.toArray(new HomogeneousPoint[0]), min, max);

        // retrieve results
        HomogeneousPoint min2 = min[0];
        HomogeneousPoint max2 = max[0];
        // A null corner means no bounds could be formed from the points.
        if ((min2 == null) || (max2 == null))
            return false;

        // set values
        minEndpoint[0] = new Vector3D(min2.getX(), min2.getY(), min2.getZ());
        // Only x, y and z of each homogeneous corner are copied to the results.
        maxEndpoint[0] = new Vector3D(max2.getX(), max2.getY(), max2.getZ());
        return true;
    }

}
