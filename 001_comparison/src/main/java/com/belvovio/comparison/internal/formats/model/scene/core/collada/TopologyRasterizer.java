/*
 * Turns parsed COLLADA scene elements into geometry: transform matrices, camera projections,
 * vertex positions, sampled curve points, bounds and split polygons. Node transform items and
 * orientation holders are folded into one Transform2 by right-multiplying each parsed element in
 * document order. Vertex lookup follows "#id" references from a Vertices element to its POSITION
 * Source and reads values through the source accessor's offset and stride. Polygon splitting cuts
 * Span nodes against oriented boundary polylines, using the same closest-approach line test as
 * intersectLines. All members are static and keep no state of their own, except that a Source
 * caches its parsed values on first lookup.
 */
package com.belvovio.comparison.internal.formats.model.scene.core.collada;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.formats.model.scene.core.transforms.Transform2;
import com.belvovio.comparison.internal.formats.model.scene.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.formats.model.scene.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Camera;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.CameraOpticsTechniqueCommonPerspective;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocal;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InstanceCamera;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryCameras;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Matrix;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Node;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Orient;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Parameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Rotate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Scale;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Skew;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Translate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Vertices;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

/**
 * Holds only static members; no instance state is kept between calls.
 */
public final class TopologyRasterizer {
    /**
     * Walks the nodes in order and returns the first usable perspective camera, premultiplied by
     * the transforms gathered so far, or null when there are no nodes or no node yields a camera.
     * Transforms from every node that has camera instances are accumulated, even when all of that
     * node's cameras are rejected. Transforms of nodes without camera instances are ignored.
     */
    public static Transform2 buildCameraTransform(Node[] nodes, Collada collada) {
        Transform2 transform2 = null;
        if (nodes == null) {
            return transform2;
        }
        for (Node node : nodes) {
            if (node.getInstanceCamera() != null) {
                if (node.getTransformItems() != null) {
                    // The accumulated transform carries over into later nodes, so a camera on the
                    // third node is placed by the transforms of the first three camera-bearing
                    // nodes.
                    transform2 = applyTransforms(node.getTransformItems(), transform2);
                }
                for (InstanceCamera ic : node.getInstanceCamera()) {
                    // Only fragment references such as "#cam1" are resolved; the leading '#' is
                    // stripped and the rest is looked up in the camera library.
                    if (ic != null && !StringUtils.isNullOrEmpty(ic.getUrl()) && StringUtils.startsWith(ic.getUrl(), "#")) {
                        String id = StringUtils.trimStart(ic.getUrl(), new char[] {'#'});
                        Camera tc = ColladaElementFinder.<Camera, LibraryCameras>findElement(Camera.class, LibraryCameras.class, id, collada);
                        if (tc != null && tc.getOptics() != null && tc.getOptics().getTechniqueCommon() != null) {
                            // Only the perspective form of the common technique is handled; any
                            // other technique item gives null here and the camera is skipped.
                            CameraOpticsTechniqueCommonPerspective p = TypeUtils.castAs(tc.getOptics().getTechniqueCommon().getItem(), CameraOpticsTechniqueCommonPerspective.class);
                            if (p != null && p.getZfar() != null && p.getZnear() != null) {
                                double xfov = Double.NaN;
                                double yfov = Double.NaN;
                                double aspect = Double.NaN;
                                double znear = p.getZnear().getValue();
                                double zfar = p.getZfar().getValue();
                                double d = zfar - znear;
                                if (p.getAspectRatio() != null) aspect = p.getAspectRatio().getValue();
                                if (p.getXfov() != null) xfov = p.getXfov().getValue();
                                if (p.getYfov() != null) yfov = p.getYfov().getValue();

                                // With no xfov, it is derived by multiplying the aspect ratio by
                                // yfov; for example, aspect 1.5 and yfov 40 give xfov 60.
                                if (NumberUtils.isNaN(xfov) && !NumberUtils.isNaN(yfov) && !NumberUtils.isNaN(aspect)) {
                                    xfov = aspect * yfov;
                                }

                                // Any missing value skips only this camera instance; the loop
                                // moves on to the node's next instance.
                                if (NumberUtils.isNaN(zfar) || NumberUtils.isNaN(znear) || NumberUtils.isNaN(aspect) || NumberUtils.isNaN(xfov)) {
                                    continue;
                                }

                                // The field of view is read in degrees and converted to radians,
                                // so 60 becomes about 1.047. The depth range zfar minus znear is
                                // passed alongside the near and far planes.
                                Transform2 cameraMatrix = Transform2.perspective(xfov * Math.PI / 180, aspect, znear, zfar, d);
                                if (transform2 != null) {
                                    // The node transform is the left operand, so the projection is
                                    // applied first and the node transform second.
                                    cameraMatrix = Transform2.multiply(transform2, cameraMatrix);
                                }
                                return cameraMatrix;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Produces a point on a torus-like surface whose z coordinate is innerRadius times
     * sin(innerAngle). The distance from the z axis is centerRadius plus innerRadius times
     * cos(innerAngle), split between x by sin(outerAngle) and y by cos(outerAngle). For example,
     * radii 2 and 1 with both angles 0 give (0, 3, 0). Coordinates are narrowed to float, and w is
     * 1.
     */
    public static HomogeneousPoint polarToPoint(double centerRadius, double innerRadius, double innerAngle, double outerAngle) {
        return new HomogeneousPoint((float) ((centerRadius + innerRadius * MathUtils.cos(innerAngle)) * MathUtils.sin(outerAngle)),
                (float) ((centerRadius + innerRadius * MathUtils.cos(innerAngle)) * MathUtils.cos(outerAngle)),
                (float) (innerRadius * MathUtils.sin(innerAngle)), 1D);
    }

    /**
     * Resolves a "#id" reference to a Vertices element and hands its inputs to
     * getPositionFromInputs. A null document, an invalid reference, a negative index or an unknown
     * id gives null.
     */
    public static Vector3D getVertexPosition(int vertexIndex, String urlFragment, Collada collada) {
        if (collada == null) {
            return null;
        }

        if (StringUtils.isNullOrEmpty(urlFragment) || !StringUtils.startsWith(urlFragment, "#")) {
            return null;
        }
        if (vertexIndex < 0) {
            return null;
        }

        // The id is checked with containsVertices before findVertices, so an unknown id returns
        // early instead of reaching the lookup.
        String id = StringUtils.trimStart(urlFragment, new char[] {'#'});
        if (!collada.containsVertices(id)) {
            return null;
        }

        Vertices vertices = collada.findVertices(id);
        if (vertices != null && vertices.getInput() != null) {
            return getPositionFromInputs(vertexIndex, vertices.getInput(), collada);
        }
        return null;
    }

    /**
     * Finds the first input with semantic POSITION, resolves its "#id" to a Source, and reads one
     * vertex as a vector. With an accessor, up to three named parameters choose x, y and z from
     * the vertex's stride block. Without an accessor, only x is read from the element at
     * vertexIndex. Every failure path returns null.
     */
    static Vector3D getPositionFromInputs(int vertexIndex, InputLocal[] inputs, Collada collada) {
        if (collada == null) {
            return null;
        }

        if (vertexIndex < 0) {
            return null;
        }

        if (inputs == null) {
            return null;
        }

        String sourceId = StringUtils.title;
        // Only the first POSITION input counts. If none matches, sourceId keeps its initial value,
        // and the reference check below decides whether lookup goes on.
        for (InputLocal input : inputs) {
            if (StringUtils.equals(input.getSemantic(), "POSITION", (short) 2)) {
                sourceId = input.getSource();
                break;
            }
        }

        if (StringUtils.isNullOrEmpty(sourceId) || !StringUtils.startsWith(sourceId, "#")) {
            return null;
        }

        String id = StringUtils.trimStart(sourceId, new char[] {'#'});
        if (!collada.containsSource(id)) {
            return null;
        }

        Source source = collada.findSource(id);
        if (source == null) {
            return null;
        }

        // Values are parsed once and cached on the Source, and its raw item is cleared. Later
        // calls for other vertices reuse the parsed array.
        if (source.getParsedValues() == null) {
            source.setParsedValues(ValueParser.parseSourceValues(source));
            source.setItem(null);
        }

        if (source.getParsedValues().length == 0) {
            return null;
        }

        // The accessor path needs technique, accessor and parameter list all present. Otherwise
        // the method falls through to the single-value read at the end.
        if (source.getTechniqueCommon() != null && source.getTechniqueCommon().getAccessor() != null
                && source.getTechniqueCommon().getAccessor().getParameter() != null) {
            double x = 0;
            double y = 0;
            double z = 0;

            ItemList indexList = new ItemList();
            int j = 0;
            long offset = source.getTechniqueCommon().getAccessor().getOffset();
            long stride = source.getTechniqueCommon().getAccessor().getStride();

            Parameter[] accessorParams = source.getTechniqueCommon().getAccessor().getParameter();
            // Each parameter advances j, but only named ones record their position. With params
            // (X, unnamed, Y, Z), the recorded positions are 0, 2 and 3. At most three are taken,
            // and the rest are ignored.
            for (Parameter accessorParam : accessorParams) {
                if (!StringUtils.isNullOrEmpty(accessorParam.getName())) {
                    indexList.addItem(j);
                    if (indexList.size() == 3) {
                        break;
                    }
                }
                j++;
            }

            if (indexList.size() == 0) {
                return null;
            }

            if (indexList.size() > 0) {
                // The largest element index touched must fit in the parsed array. With offset 0,
                // stride 3, positions 0, 1 and 2, and vertexIndex 2, the index is 0 + 2*3 + 2 = 8,
                // so at least 9 values are needed.
                if ((offset + TypeUtils.toLong(vertexIndex, 9) * stride) + TypeUtils.toLong(indexList.get_Item(indexList.size() - 1), 9)
                        > TypeUtils.toLong(source.getParsedValues().length, 9) - 1) {
                    return null;
                }

                double[] val = ValueParser
                        .parseDoubles(source.getParsedValues()[(int) (offset + TypeUtils.toLong(vertexIndex, 9) * stride + TypeUtils.toLong(indexList.get_Item(0), 9))]);
                if (val.length <= 0) {
                    return null;
                }
                x = val[0];
            }

            if (indexList.size() > 1) {
                double[] val = ValueParser
                        .parseDoubles(source.getParsedValues()[(int) (offset + TypeUtils.toLong(vertexIndex, 9) * stride + TypeUtils.toLong(indexList.get_Item(1), 9))]);
                if (val.length <= 0) {
                    return null;
                }
                y = val[0];
            }

            if (indexList.size() > 2) {
                double[] val = ValueParser
                        .parseDoubles(source.getParsedValues()[(int) (offset + TypeUtils.toLong(vertexIndex, 9) * stride + TypeUtils.toLong(indexList.get_Item(2), 9))]);
                if (val.length <= 0) {
                    return null;
                }
                z = val[0];
            }
            return new Vector3D(x, y, z);
        }

        // Fallback without an accessor: the element at vertexIndex itself is parsed, and its first
        // number becomes x, with y and z left at 0.
        if (vertexIndex > source.getParsedValues().length - 1) {
            return null;
        }

        double[] val = ValueParser.parseDoubles(source.getParsedValues()[vertexIndex]);
        if (val.length <= 0) {
            return null;
        }
        return new Vector3D(val[0], 0, 0);
    }

    /**
     * Applies an origin translation and then each orientation rotation by right-multiplication.
     * The input matrix is returned unchanged, possibly null, when the holder is null or nothing
     * valid is found.
     */
    public static Transform2 applyOrientations(OrientsOriginHolder orientHolder, Transform2 matrix) {
        if (orientHolder == null) {
            return matrix;
        }

        Transform2 extMatrix = null;

        // Location
        if (orientHolder.getOrigin() != null && !StringUtils.isNullOrEmpty(orientHolder.getOrigin().getText())) {
            double[] location = ValueParser.parseDoubles(orientHolder.getOrigin().getText());
            // Origin text needs exactly three numbers; any other count skips the translation
            // without failing.
            if (location.length == 3) {
                if (matrix == null) {
                    matrix = new Transform2();
                }
                extMatrix = Transform2.multiply(matrix, Transform2.translation(location[0], location[1], location[2]));
            }
        }

        // Rotation
        if (orientHolder.getOrients() != null && orientHolder.getOrients().length > 0) {
            double[] axisAngleOrient;
            Transform2 rotMatrix;
            for (Orient orient : orientHolder.getOrients()) {
                if (orient == null) {
                    continue;
                }
                axisAngleOrient = ValueParser.parseDoubles(orient.getText());
                // Each orient needs exactly four numbers, an axis and an angle; malformed entries
                // are skipped one by one.
                if (axisAngleOrient.length != 4) {
                    continue;
                }
                rotMatrix = axisAngleToTransform(axisAngleOrient);
                if (rotMatrix != null) {
                    if (extMatrix == null) {
                        // When no origin was applied, rotations start from the incoming matrix, or
                        // from a new Transform2 when that is null.
                        extMatrix = matrix == null ? new Transform2() : matrix;
                    }
                    extMatrix = Transform2.multiply(extMatrix, rotMatrix);
                }
            }
        }

        // A null extMatrix means neither an origin nor any orient was applied.
        if (extMatrix == null) {
            return matrix;
        }
        return extMatrix;
    }

    /**
     * Folds the transform items into the matrix in array order, each one right-multiplied. A null
     * matrix starts from new Transform2. transformItems must not be null, since the for-each loop
     * would throw; buildCameraTransform checks this before calling.
     */
    public static Transform2 applyTransforms(Object[] transformItems, Transform2 matrix) {
        Transform2 extMatrix = matrix == null ? new Transform2() : matrix;

        // Each item is tested against all five element types, and those that match none are
        // ignored. The array order matters because matrix products do not commute.
        for (Object item : transformItems) {
            Matrix m = TypeUtils.castAs(item, Matrix.class);
            if (m != null) {
                extMatrix = applyMatrix(m, extMatrix);
            }

            Rotate r = TypeUtils.castAs(item, Rotate.class);
            if (r != null) {
                extMatrix = applyRotate(r, extMatrix);
            }

            Scale s = TypeUtils.castAs(item, Scale.class);
            if (s != null) {
                extMatrix = applyScale(s, extMatrix);
            }

            Translate t = TypeUtils.castAs(item, Translate.class);
            if (t != null) {
                extMatrix = applyTranslate(t, extMatrix);
            }

            Skew sk = TypeUtils.castAs(item, Skew.class);
            if (sk != null) {
                extMatrix = applySkew(sk, extMatrix);
            }
        }

        return extMatrix;
    }

    /**
     * For each boundary polyline and each span, finds where span nodes cross the polyline's
     * segments and attaches those crossings to the nodes. Crossings are attached as edge points
     * whose inclusive flag alternates with the line's orientation. Spans are then sorted: those
     * with an empty index list count as open, and the rest are expanded through collectPolygons.
     * An open span joins the result only if one of its nodes crosses a node of a span collected
     * from the closed ones.
     */
    public static Span[] splitPolygonsByOrientation(Span[] polygons, Dictionary2<PolyLineSegment2, OrientationTypes> boundaryLines2D) {
        Dictionary2.DictionaryIterator i = boundaryLines2D.iterator();
        try {
            while (i.hasNext()) {
                KeyValuePair2 bl = i.nextEntry();
                for (Span p : polygons) {
                    ItemList bps = new ItemList();
                    Dictionary2 bpIndexCache = new Dictionary2();
                    // Consecutive polyline points form 3D segments; a polyline with n points gives
                    // n minus 1 segments, and one with fewer than two points gives none.
                    for (int k = 1; k < ((PolyLineSegment2) bl.getKey()).getPoints().size(); k++) {
                        HomogeneousPoint[] boundaryLine3DRef =
                                new HomogeneousPoint[] {new HomogeneousPoint((Vector3D) ((PolyLineSegment2) bl.getKey()).getPoints().get_Item(k - 1)), new HomogeneousPoint((Vector3D) ((PolyLineSegment2) bl.getKey()).getPoints().get_Item(k))};

                        for (int l = 0; l < p.getNodes().length; l++) {
                            HomogeneousPoint[] interBPRef =
                                    new HomogeneousPoint[] {null};
                            // The flag is true when intersectSegment found no crossing, so the
                            // continue below skips nodes that miss the segment.
                            boolean isIntersect = !intersectSegment(p.getNodes()[l], boundaryLine3DRef, interBPRef);
                            HomogeneousPoint bp = interBPRef[0];

                            if (isIntersect) continue;
                            // Do dynamic sorting
                            // Sequence in dictionary will be used later
                            boolean inserted = false;
                            // Insertion keeps bps ordered by x, then y, then z. For example,
                            // (1,5,0) goes before (2,0,0), and (1,2,0) goes before (1,5,0). A
                            // point equal to every existing one goes to the end.
                            for (int m = 0; m < bps.size(); m++) {
                                HomogeneousPoint bpm = (HomogeneousPoint) bps.get_Item(m);
                                if (bp.getX() < bpm.getX()) {
                                    // Insert before
                                    bps.insertItem(m, bp);
                                    inserted = true;
                                    break;
                                } else if (!(bp.getX() > bpm.getX())) {
                                    if (bp.getY() < bpm.getY()) {
                                        // Insert before
                                        bps.insertItem(m, bp);
                                        inserted = true;
                                        break;
                                    } else if (!(bp.getY() > bpm.getY())) {
                                        if (bp.getZ() < bpm.getZ()) {
                                            // Insert before
                                            bps.insertItem(m, bp);
                                            inserted = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (!inserted) {
                                // Insert at last
                                bps.addItem(bp);
                            }

                            // Maps each crossing point to the index of the span node it was found
                            // on, so it can be attached to that node below.
                            bpIndexCache.addItem(bp, Integer.valueOf(l));
                        }
                    }

                    // Add new nodes to polygons
                    for (int k = 0; k < bps.size(); k++) {
                        // The inclusive flag alternates along the sorted crossings. For a FORWARD
                        // line, positions 0, 1, 2 get true, false, true. For any other orientation
                        // they get false, true, false.
                        boolean inclusive = k % 2 == 0 ? bl.getValue() == OrientationTypes.FORWARD : bl.getValue() != OrientationTypes.FORWARD;
                        HomogeneousPoint bp = (HomogeneousPoint) bps.get_Item(k);
                        p.attachNode((Integer) bpIndexCache.get_Item(bp), new EdgePoint(bp, inclusive));
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(i, Disposable.class)) {
                i.dispose();
            }
        }

        // Collect all possible polygons
        ItemList finalResult = new ItemList();
        ItemList openPolygons = new ItemList();

        // Collect closed polygons
        for (Span p : polygons) {
            // The index list decides whether a span is open or closed; closed spans are replaced
            // by the spans their indexed nodes build.
            if (p.getIndices().size() == 0) {
                // Got open polygon
                openPolygons.addItem(p);
            } else {
                // Got a closed polygon, further split is possible
                finalResult.addRange(ArrayUtils.toList(collectPolygons(p)));
            }
        }

        // Resolve open polygon intersection
        int polygonsCount = finalResult.size();
        Iterator j = openPolygons.iterator();
        try {
            while (j.hasNext()) {
                Span p = (Span) j.next();
                boolean joined = false;
                for (SweepNode np : p.getNodes()) {
                    // The three nested loops stop at the first crossing, so an open span is added
                    // at most once.
                    for (int l = 0; l < polygonsCount; l++) {
                        for (SweepNode cp : ((Span) finalResult.get_Item(l)).getNodes()) {
                            HomogeneousPoint[] intersectPointRef =
                                    new HomogeneousPoint[] {null};

                            boolean isIntersect =
                                    intersectSegment(np, new HomogeneousPoint[] {cp.getStart(), cp.getEnd()}, intersectPointRef);
                            HomogeneousPoint intersectPoint = intersectPointRef[0];

                            if (isIntersect) {
                                finalResult.addItem(p);
                                joined = true;
                                break;
                            }

                        }

                        if (joined) {
                            break;
                        }
                    }

                    if (joined) {
                        break;
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(j, Disposable.class)) {
                ((Disposable) j).dispose();
            }
        }
        return (Span[]) finalResult.toArray(new Span[0]);
    }

    /**
     * Degrees 2 to 4 convert the spline to Bezier control points through CurveGeometry and return
     * those points. They carry weight 1 here, while the weights array goes to the conversion call.
     * Degrees 1, 5 and any other value split the curve into Bezier segments and evaluate each one
     * at t = 0, 0.1, 0.2 and so on. Each control point needs at least three coordinates.
     */
    public static Vector3D[] sampleCurvePoints(int degree, double[][] controlPoints, float[] weights, float[] knots) {
        ItemList pointList = new ItemList();
        switch (degree) {
            case 2:
            case 3:
            case 4:
                // Rational curve with 2-4 degree
                HomogeneousPoint[] beziers = null;
                ItemList controlPointList = new ItemList();
                // Only the first three coordinates of each control point are used.
                for (int l = 0; l < controlPoints.length; l++) {
                    controlPointList.addItem(new HomogeneousPoint(controlPoints[l][0], controlPoints[l][1], controlPoints[l][2], 1.0));
                }

                boolean b;
                HomogeneousPoint[][] beziersRef = new HomogeneousPoint[][]{beziers};
                // Each conversion writes its segments through beziersRef and reports success; the
                // result is read back from the holder after the call.
                if (degree == 2) {
                    b = CurveGeometry.quadraticSplineToBezier(controlPoints.length, knots, weights,
                            (HomogeneousPoint[]) controlPointList.toArray(new HomogeneousPoint[0]), beziersRef);
                    beziers = beziersRef[0];

                } else if (degree == 3) {
                    b = CurveGeometry.cubicSplineToBezier(controlPoints.length, knots, weights,
                            (HomogeneousPoint[]) controlPointList.toArray(new HomogeneousPoint[0]), beziersRef);
                    beziers = beziersRef[0];

                } else {
                    b = CurveGeometry.quarticSplineToBezier(controlPoints.length, knots, weights,
                            (HomogeneousPoint[]) controlPointList.toArray(new HomogeneousPoint[0]), beziersRef);
                    beziers = beziersRef[0];

                }

                // On failure the point list stays empty for this branch, so an empty array is
                // returned.
                if (b) {
                    for (HomogeneousPoint p : beziers) {
                        pointList.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));
                    }
                }
                break;
            default:
            // The default label sits with cases 1 and 5, so every degree outside 2 to 4 takes this
            // path.
            case 1:
            case 5:
                ItemList rationalBezierPointList = new ItemList();
                for (int l = 0; l < controlPoints.length; l++) {
                    float weight = 1;
                    // Null weights make every point weight 1. Otherwise weights must have at least
                    // as many entries as there are control points.
                    if (weights != null) {
                        weight = weights[l];
                    }
                    rationalBezierPointList.addItem(new HomogeneousPoint(controlPoints[l][0], controlPoints[l][1], controlPoints[l][2], weight));
                }

                // Knots are widened to double because bezierSegments takes a double array.
                double[] knotArray = new double[knots.length];
                for (int i = 0; i < knots.length; i++) {
                    knotArray[i] = knots[i];
                }

                HomogeneousPoint[][] beziersArray = CurveGeometry.bezierSegments(knotArray, (HomogeneousPoint[]) rationalBezierPointList.toArray(new HomogeneousPoint[0]), 0,
                        1, degree);

                for (HomogeneousPoint[] rationalBezierR : beziersArray) {
                    // Each step sums the segment's control points weighted by
                    // CurveGeometry.binomialProbability(i, n, t). n is the segment's control-point
                    // count minus one, so four points give a cubic sum.
                    for (float t = 0; t <= 1; t += 0.1f) {
                        long i = 0;
                        // The mask keeps n as a non-negative 32-bit value held in a long, matching
                        // the long type of i.
                        long n = (rationalBezierR.length - 1) & 0xffffffffL;
                        double x = 0;
                        double y = 0;
                        double z = 0;
                        for (HomogeneousPoint cpi : rationalBezierR) {
                            double coefficient = CurveGeometry.binomialProbability(i, n, t);
                            x += cpi.getX() * coefficient;
                            y += cpi.getY() * coefficient;
                            z += cpi.getZ() * coefficient;
                            i++;
                        }
                        pointList.addItem(new Vector3D(x, y, z));
                    }
                }
                break;
        }

        return (Vector3D[]) pointList.toArray(new Vector3D[0]);
    }

    /**
     * Writes the axis-aligned bounds into the single-element holders minPoint and maxPoint. Both
     * are set to null first, so they stay null for null or empty input.
     */
    public static void computeBounds(HomogeneousPoint[] points, HomogeneousPoint[] minPoint, HomogeneousPoint[] maxPoint) {
        maxPoint[0] = null;
        minPoint[0] = null;
        if (points == null || points.length == 0) {
            return;
        }

        // Minimums start at the largest double and maximums at its negative, so the first point
        // sets both. For points (1,4,2) and (3,0,5), the bounds are (1,0,2) and (3,4,5).
        double minx = Double.MAX_VALUE;
        double miny = Double.MAX_VALUE;
        double minz = Double.MAX_VALUE;

        double maxx = -Double.MAX_VALUE;
        double maxy = -Double.MAX_VALUE;
        double maxz = -Double.MAX_VALUE;

        for (HomogeneousPoint p : points) {
            minx = MathUtils.min(minx, p.getX());
            miny = MathUtils.min(miny, p.getY());
            minz = MathUtils.min(minz, p.getZ());

            maxx = MathUtils.max(maxx, p.getX());
            maxy = MathUtils.max(maxy, p.getY());
            maxz = MathUtils.max(maxz, p.getZ());
        }

        minPoint[0] = new HomogeneousPoint(minx, miny, minz);
        maxPoint[0] = new HomogeneousPoint(maxx, maxy, maxz);
    }

    /**
     * Returns, through six holders, the actual input points holding the smallest and largest x, y
     * and z; ties keep the earliest point. Null or empty input leaves all six null.
     */
    public static void findExtremePoints(HomogeneousPoint[] points, HomogeneousPoint[] minX, HomogeneousPoint[] maxX, HomogeneousPoint[] minY, HomogeneousPoint[] maxY,
                                         HomogeneousPoint[] minZ, HomogeneousPoint[] maxZ) {
        maxZ[0] = null;
        minZ[0] = null;
        maxY[0] = null;
        minY[0] = null;
        maxX[0] = null;
        minX[0] = null;
        if (points == null || points.length == 0) {
            return;
        }

        // All six start at the first point. A point that lowers a minimum cannot also raise the
        // matching maximum, which is why the else-if is enough.
        minX[0] = maxX[0] = minY[0] = maxY[0] = minZ[0] = maxZ[0] = points[0];
        for (HomogeneousPoint p : points) {
            if (p.getX() < minX[0].getX()) {
                minX[0] = p;
            } else if (p.getX() > maxX[0].getX()) {
                maxX[0] = p;
            }

            if (p.getY() < minY[0].getY()) {
                minY[0] = p;
            } else if (p.getY() > maxY[0].getY()) {
                maxY[0] = p;
            }

            if (p.getZ() < minZ[0].getZ()) {
                minZ[0] = p;
            } else if (p.getZ() > maxZ[0].getZ()) {
                maxZ[0] = p;
            }
        }
    }

    /**
     * Recursively consumes the span's index list. The node named by the first index builds spans,
     * and the recursion collects the rest. The list is changed in place, so a span can be expanded
     * this way only once.
     */
    private static Span[] collectPolygons(Span polygon) {
        ItemList polygons = new ItemList();
        if (polygon.getIndices().size() == 0) {
            return (Span[]) polygons.toArray(new Span[0]);
        } else {
            // The first stored value is taken as a node index before the removal call, so it must
            // be read first.
            int nodeIndex = (Integer) polygon.getIndices().get_Item(0);
            polygon.getIndices().removeItem(nodeIndex);
            // An index outside the node array ends this call with an empty result; results already
            // gathered by outer calls are kept.
            if (polygon.getNodes().length <= nodeIndex) {
                return (Span[]) polygons.toArray(new Span[0]);
            }
            polygons.addRange(ArrayUtils.toList(polygon.getNodes()[nodeIndex].buildSpans()));
            // Recursion depth equals the number of indices processed, and each call removes one
            // before recursing.
            polygons.addRange(ArrayUtils.toList(collectPolygons(polygon)));
        }
        return (Span[]) polygons.toArray(new Span[0]);
    }

    /**
     * Parses sixteen numbers and reorders them before building the Transform2 that is
     * right-multiplied onto matrix. Any other count leaves matrix unchanged.
     */
    private static Transform2 applyMatrix(Matrix m, Transform2 matrix) {
        if (m == null) {
            return matrix;
        }

        // Matrices are row wise
        double[] matrixArray = ValueParser.parseDoubles(m.getText());
        if (matrixArray.length != 16) {
            return matrix;
        }

        double[] tMatrix = new double[matrixArray.length];
        for (int i = 0; i < tMatrix.length; i++) {
            // Output slot i reads input (i % 4) * 4 + i / 4, which swaps rows and columns. For
            // example, slot 1 reads input 4, and slot 4 reads input 1.
            int rowIndex = i % 4;
            int columnIndex = i / 4;
            tMatrix[i] = matrixArray[rowIndex * 4 + columnIndex];
        }

        return Transform2.multiply(matrix, new Transform2(tMatrix, true));
    }

    /**
     * Parses axis and angle, four numbers, and right-multiplies the resulting rotation. A wrong
     * count or a null rotation returns matrix unchanged.
     */
    private static Transform2 applyRotate(Rotate r, Transform2 matrix) {
        if (r == null) {
            return matrix;
        }

        double[] axisAngle = ValueParser.parseDoubles(r.getText());
        if (axisAngle.length != 4) {
            return matrix;
        }

        Transform2 rotMatrix = axisAngleToTransform(axisAngle);
        if (rotMatrix == null) {
            return matrix;
        }
        return Transform2.multiply(matrix, rotMatrix);
    }

    /**
     * Picks a principal-axis rotation by checking whether the x, then y, then z axis component
     * equals 1. The angle is passed unchanged. For example, "0 1 0 90" gives rotationY(90), and "0
     * 0 -1 45" gives an identity Transform2.
     */
    private static Transform2 axisAngleToTransform(double[] axisAngle) {
        if (axisAngle.length != 4) {
            return null;
        }
        // Double.MIN_VALUE is the smallest positive double, so this test passes only when the
        // component is exactly 1.
        if (MathUtils.abs(axisAngle[0] - 1) < Double.MIN_VALUE) {
            // About X axis
            return Transform2.rotationX(axisAngle[3]);
        } else if (MathUtils.abs(axisAngle[1] - 1) < Double.MIN_VALUE) {
            // About Y axis
            return Transform2.rotationY(axisAngle[3]);
        } else if (MathUtils.abs(axisAngle[2] - 1) < Double.MIN_VALUE) {
            // About Z axis
            return Transform2.rotationZ(axisAngle[3]);
        } else {
            // Angle about an arbitrary axis is not supported
            return new Transform2();
        }
    }

    /**
     * Needs exactly three numbers; any other count returns matrix unchanged.
     */
    private static Transform2 applyScale(Scale s, Transform2 matrix) {
        if (s == null) {
            return matrix;
        }
        double[] scale = ValueParser.parseDoubles(s.getText());
        if (scale.length != 3) {
            return matrix;
        }
        return Transform2.multiply(matrix, Transform2.scaling(scale[0], scale[1], scale[2]));
    }

    /**
     * Needs exactly three numbers for the x, y and z offsets; any other count returns matrix
     * unchanged.
     */
    private static Transform2 applyTranslate(Translate t, Transform2 matrix) {
        if (t == null) {
            return matrix;
        }

        double[] translate = ValueParser.parseDoubles(t.getText());
        if (translate.length != 3) {
            return matrix;
        }
        return Transform2.multiply(matrix, Transform2.translation(translate[0], translate[1], translate[2]));
    }

    /**
     * Reads seven numbers. The first four are treated as an axis-angle rotation and the last three
     * as a translation, and matrix is right-multiplied by rotation times translation. Any other
     * count returns matrix unchanged.
     */
    private static Transform2 applySkew(Skew sk, Transform2 matrix) {
        if (sk == null) {
            return matrix;
        }
        double[] skewInfo = ValueParser.parseDoubles(sk.getText());
        if (skewInfo.length != 3 + 4) {
            return matrix;
        }

        // The values are formatted back into text so the existing rotate and translate parsers can
        // build the two matrices from fresh identities.
        String rotateStr = StringUtils.format("{0} {1} {2} {3}", new Object[] {Double.valueOf(skewInfo[0]), Double.valueOf(skewInfo[1]), Double.valueOf(skewInfo[2]),
                Double.valueOf(skewInfo[3])});
        String translateStr = StringUtils.format("{0} {1} {2}", new Object[] {Double.valueOf(skewInfo[3 + 1]), Double.valueOf(skewInfo[3 + 2]), Double.valueOf(skewInfo[3 + 3])});
        Rotate r1 = new Rotate();
        r1.setText(rotateStr);
        Transform2 matrix1 = applyRotate(r1, new Transform2());
        Translate t2 = new Translate();
        t2.setText(translateStr);
        Transform2 matrix2 = applyTranslate(t2, new Transform2());

        // matrix1 is the left operand, so in the combined product the translation is applied
        // before the rotation.
        return Transform2.multiply(matrix, Transform2.multiply(matrix1, matrix2));
    }

    /**
     * Finds the closest points between the line through the node's start and end and the line
     * through the segment, with t1 and t2 as parameters along each. It accepts a crossing only if
     * the gap is small, the segment point lies within the segment's box, and the node's inclusive
     * flags are respected. On success the point on the node is returned through the holder.
     */
    private static boolean intersectSegment(SweepNode m, HomogeneousPoint[] segment, HomogeneousPoint[] intersectPointRef) {
        intersectPointRef[0] = null;
        if (m == null || segment.length != 2) {
            return false;
        }

        HomogeneousPoint p1 = m.getStart();
        HomogeneousPoint p2 = m.getEnd();
        HomogeneousPoint p3 = segment[0];
        HomogeneousPoint p4 = segment[1];

        HomogeneousPoint p13, p43, p21;
        double d1343, d4321, d1321, d4343, d2121;
        double denom, numer;
        double t1, t2;

        // Worked case: node (0,0,0) to (2,0,0) against segment (1,-1,0) to (1,1,0) gives d1343 =
        // 2, d4321 = 0, d1321 = -2 and d4343 = d2121 = 4. So denom is 16, numer is 8, t1 = 0.5 and
        // t2 = 0.5, and both closest points are (1,0,0).
        p13 = HomogeneousPoint.subtract(p1, p3);
        p43 = HomogeneousPoint.subtract(p4, p3);
        if (HomogeneousPoint.dot(p43, p43) < Double.MIN_VALUE) {
            return false;
        }
        p21 = HomogeneousPoint.subtract(p2, p1);
        if (HomogeneousPoint.dot(p21, p21) < Double.MIN_VALUE) {
            return false;
        }

        d1343 = HomogeneousPoint.dot(p13, p43);
        d4321 = HomogeneousPoint.dot(p43, p21);
        d1321 = HomogeneousPoint.dot(p13, p21);
        d4343 = HomogeneousPoint.dot(p43, p43);
        d2121 = HomogeneousPoint.dot(p21, p21);

        // A zero denominator means the lines are parallel, so no single closest pair exists.
        denom = d2121 * d4343 - d4321 * d4321;
        if (MathUtils.abs(denom) < Double.MIN_VALUE) {
            return false;
        }
        numer = d1343 * d4321 - d1321 * d4343;

        t1 = numer / denom;
        t2 = (d1343 + d4321 * (t1)) / d4343;

        HomogeneousPoint i1 = new HomogeneousPoint(p1.getX() + t1 * p21.getX(), p1.getY() + t1 * p21.getY(), p1.getZ() + t1 * p21.getZ());
        HomogeneousPoint i2 = new HomogeneousPoint(p3.getX() + t2 * p43.getX(), p3.getY() + t2 * p43.getY(), p3.getZ() + t2 * p43.getZ());
        // The closest points may be at most one hundredth of the segment length apart; skew lines
        // farther apart are rejected.
        if (HomogeneousPoint.distance(p4, p3) / 100 < HomogeneousPoint.distance(i1, i2)) {
            // intersection point error
            return false;
        }

        // The segment side is always bounded: the point on the segment must lie within the box
        // spanned by its two endpoints.
        if (i2.getX() < MathUtils.min(p3.getX(), p4.getX()) || i2.getX() > MathUtils.max(p3.getX(), p4.getX())) {
            return false;
        }

        if (i2.getY() < MathUtils.min(p3.getY(), p4.getY()) || i2.getY() > MathUtils.max(p3.getY(), p4.getY())) {
            return false;
        }

        if (i2.getZ() < MathUtils.min(p3.getZ(), p4.getZ()) || i2.getZ() > MathUtils.max(p3.getZ(), p4.getZ())) {
            return false;
        }

        // With both ends inclusive, the node is treated as a closed segment and its point must lie
        // within the node's endpoint box.
        if (m.isEndInclusive() && m.isStartInclusive()) {
            // Closed intersection
            if (i1.getX() < MathUtils.min(p1.getX(), p2.getX()) || i1.getX() > MathUtils.max(p1.getX(), p2.getX())) {
                return false;
            }

            if (i1.getY() < MathUtils.min(p1.getY(), p2.getY()) || i1.getY() > MathUtils.max(p1.getY(), p2.getY())) {
                return false;
            }

            if (i1.getZ() < MathUtils.min(p1.getZ(), p2.getZ()) || i1.getZ() > MathUtils.max(p1.getZ(), p2.getZ())) {
                return false;
            }
        }

        // With an inclusive start, a point before the start along any axis where the node moves
        // away from it is rejected, which leaves a ray. When neither flag is set, the node is an
        // unbounded line.
        if (m.isStartInclusive()) {
            if ((i1.getX() < p1.getX() && p1.getX() < p2.getX()) || (i1.getX() > p1.getX() && p1.getX() > p2.getX())) {
                return false;
            }

            if ((i1.getY() < p1.getY() && p1.getY() < p2.getY()) || (i1.getY() > p1.getY() && p1.getY() > p2.getY())) {
                return false;
            }

            if ((i1.getZ() < p1.getZ() && p1.getZ() < p2.getZ()) || (i1.getZ() > p1.getZ() && p1.getZ() > p2.getZ())) {
                return false;
            }
        }

        // With an inclusive end, a point lying past the end along the node's direction on any axis
        // is rejected.
        if (m.isEndInclusive()) {
            if ((i1.getX() > p2.getX() && p1.getX() < p2.getX()) || (i1.getX() < p2.getX() && p1.getX() > p2.getX())) {
                return false;
            }

            if ((i1.getY() > p2.getY() && p1.getY() < p2.getY()) || (i1.getY() < p2.getY() && p1.getY() > p2.getY())) {
                return false;
            }

            if ((i1.getZ() > p2.getZ() && p1.getZ() < p2.getZ()) || (i1.getZ() < p2.getZ() && p1.getZ() > p2.getZ())) {
                return false;
            }
        }

        // The point on the node line is reported, not the point on the segment.
        intersectPointRef[0] = i1;
        return true;
    }

    /**
     * Applies the same closest-approach computation to two unbounded lines: the first through p1
     * and p2, the second through p3 and p4. It returns false for a null point, for coincident
     * defining points, for parallel lines, or when the gap is too large. Otherwise it returns the
     * point on the first line through the holder.
     */
    public static boolean intersectLines(HomogeneousPoint p1, HomogeneousPoint p2, HomogeneousPoint p3, HomogeneousPoint p4, HomogeneousPoint[] intersectPointRef) {
        intersectPointRef[0] = null;
        if (p1 == null || p2 == null || p3 == null || p4 == null) {
            return false;
        }

        HomogeneousPoint p13, p43, p21;
        double d1343, d4321, d1321, d4343, d2121;
        double denom, numer;
        double t1, t2;

        p13 = HomogeneousPoint.subtract(p1, p3);
        p43 = HomogeneousPoint.subtract(p4, p3);
        if (HomogeneousPoint.dot(p43, p43) < Double.MIN_VALUE) {
            return false;
        }
        p21 = HomogeneousPoint.subtract(p2, p1);
        if (HomogeneousPoint.dot(p21, p21) < Double.MIN_VALUE) {
            return false;
        }

        d1343 = HomogeneousPoint.dot(p13, p43);
        d4321 = HomogeneousPoint.dot(p43, p21);
        d1321 = HomogeneousPoint.dot(p13, p21);
        d4343 = HomogeneousPoint.dot(p43, p43);
        d2121 = HomogeneousPoint.dot(p21, p21);

        denom = d2121 * d4343 - d4321 * d4321;
        if (MathUtils.abs(denom) < Double.MIN_VALUE) {
            return false;
        }
        numer = d1343 * d4321 - d1321 * d4343;

        t1 = numer / denom;
        t2 = (d1343 + d4321 * t1) / d4343;

        HomogeneousPoint i1 = new HomogeneousPoint(p1.getX() + t1 * p21.getX(), p1.getY() + t1 * p21.getY(), p1.getZ() + t1 * p21.getZ());
        HomogeneousPoint i2 = new HomogeneousPoint(p3.getX() + t2 * p43.getX(), p3.getY() + t2 * p43.getY(), p3.getZ() + t2 * p43.getZ());
        // As in intersectSegment, the allowed gap is one hundredth of the distance between p3 and
        // p4.
        if (HomogeneousPoint.distance(p4, p3) / 100 < HomogeneousPoint.distance(i1, i2)) {
            // Intersection point is computable, but given big error
            return false;
        }

        intersectPointRef[0] = i1;
        return true;
    }
}
