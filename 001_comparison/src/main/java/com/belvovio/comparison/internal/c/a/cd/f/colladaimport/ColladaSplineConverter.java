/*
 * Turns a spline element from a parsed COLLADA document into an ordered list of 3D points.
 * importWires adds those points to a shape group as one polyline, and resolveEndpoints passes them
 * to ColladaGeometryUtils.computeBounds to get a start and an end point. Both methods run the same
 * steps. They register the spline's sources on the document, resolve its control-vertex inputs
 * into per-vertex string arrays, and walk consecutive vertex pairs, emitting points by each
 * segment's interpolation name. They then reverse the points for a non-forward orientation and
 * apply the node's transform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaInputResolver;
import com.belvovio.comparison.internal.c.a.cd.f.collada.InputSemantic;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.vendor.libs.threed.impl.utils.KeyIndex;
import com.belvovio.comparison.internal.vendor.libs.threed.impl.utils.TypeUtils;
import com.belvovio.comparison.internal.vendor.libs.threed.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.vendor.libs.threed.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Spline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Holds no per-instance state, so every call rebuilds its point list from the node and the
 * document, and the two methods can be called in any order and any number of times.
 */
public class ColladaSplineConverter extends ElementImporter {
    // Interpolation kinds; the index selects the switch case below
    private static final KeyIndex INTERPOLATION_KINDS = new KeyIndex("LINEAR", "BEZIER", "HERMITE");

    /**
     * Adds nothing and returns silently unless every guard passes: non-null document items and
     * node, a CadSettingsObject shape group, a Spline element with control-vertex inputs, both
     * required semantics present, and well-formed position entries. When all pass, exactly one
     * PolyLineSegment2 is added, even if it has no points.
     */
    @Override
    public void importWires(ElementNode elementNode, ShapeGroup shapeGroup, ColladaExportContext ctx, Collada collada) {
        // The shape group's type is checked here but not in resolveEndpoints, so endpoints can be
        // resolved for nodes this method would ignore.
        if (collada != null && collada.getItems() != null && elementNode != null && TypeUtils.isInstance(shapeGroup, CadSettingsObject.class)) {
            Spline spline = TypeUtils.as(elementNode.getElement(), Spline.class);
            if (spline != null && spline.getControlVertices() != null && spline.getControlVertices().getInput() != null) {
                // A null transform is allowed and just skips the transform step near the end.
                Transform2 transform = getTransform(elementNode);
                if (spline.getSource() != null) {
                    for (Source source : spline.getSource()) {
                        // Registration happens before resolveInputs, which is handed the same
                        // collada object, so sources declared inside the spline are already
                        // registered when the inputs are resolved. Registering the same id again
                        // on a later call repeats the same work.
                        collada.registerSource(source.getId(), source);
                    }
                }
                // The resolved map is keyed by semantic name and each value is used as a
                // String[][], one inner array of value strings per control vertex.
                Dictionary2 inputs = ColladaInputResolver.resolveInputs(spline.getControlVertices().getInput(), collada);
                // Semantics 26 and 10 must both be present; their arrays are used below as
                // positions and interpolation names.
                if (inputs.containsKey(EnumHelper.toString(InputSemantic.class, 26L)) && inputs.containsKey(EnumHelper.toString(InputSemantic.class, 10L))) {
                    String[][] positions = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 26L));
                    String[][] interpolations = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 10L));
                    // Each vertex must have exactly one interpolation entry; any count mismatch
                    // ends the call with nothing added.
                    if (positions.length != interpolations.length) {
                        return;
                    }
                    // Every position entry is checked for three strings up front, so the [0], [1],
                    // [2] reads in the loop cannot go out of bounds. One short entry drops the
                    // whole spline rather than just its segment.
                    for (String[] position : positions) {
                        if (position.length < 3) {
                            return;
                        }
                    }
                    ItemList<HomogeneousPoint> output = new ItemList<>();
                    // Segment i joins vertex i to vertex i + 1, so n vertices give n - 1 segments
                    // and the last interpolation entry is never read. With 0 or 1 vertices the
                    // loop does not run and an empty point array is added.
                    for (int i = 0; i < interpolations.length - 1; i++) {
                        String[] interpolation = interpolations[i];
                        // A segment with an empty or blank interpolation entry adds no points.
                        // Because later segments add their start only when the list is empty, the
                        // polyline then jumps from the last emitted point to the next segment's
                        // points.
                        if (interpolation.length != 0 && !StringUtils.isNullOrEmpty(interpolation[0])) {
                            // Joins the first three strings of each vertex with spaces and parses
                            // the result as doubles, so a value string that does not parse can
                            // leave fewer than three numbers.
                            final double[] startCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{positions[i][0], (Object) positions[i][1], (Object) positions[i][2]}));
                            final double[] endCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{positions[i + 1][0], (Object) positions[i + 1][1], (Object) positions[i + 1][2]}));
                            // Inside the for loop, continue skips to the next segment rather than
                            // just leaving the switch.
                            if (startCoords.length < 3 || endCoords.length < 3) {
                                continue;
                            }
                            HomogeneousPoint start = new HomogeneousPoint(startCoords[0], startCoords[1], startCoords[2]);
                            HomogeneousPoint end = new HomogeneousPoint(endCoords[0], endCoords[1], endCoords[2]);
                            // The switch has no default, so any index other than 0, 1 or 2 adds no
                            // points for this segment.
                            switch (INTERPOLATION_KINDS.indexOf(interpolation[0])) {
                                case 0:
                                    // The start vertex is added only for the first emitted
                                    // segment, because each later segment starts where the
                                    // previous one ended. For three linear vertices A, B, C,
                                    // segment 0 adds A and B, and segment 1 adds only C, giving A,
                                    // B, C.
                                    if (output.size() == 0) {
                                        output.addItem(start);
                                    }
                                    output.addItem(end);
                                    break;
                                case 1:
                                    // The tangent arrays come from semantics 9 and 23. Without
                                    // both, the segment falls to the break below and adds nothing,
                                    // not even a straight line.
                                    if (inputs.containsKey(EnumHelper.toString(InputSemantic.class, 9L)) && inputs.containsKey(EnumHelper.toString(InputSemantic.class, 23L))) {
                                        String[][] outTangentList = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 9L));
                                        String[][] inTangentList = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 23L));
                                        // The in-tangent is read from vertex i and the out-tangent
                                        // from vertex i + 1. Missing or short entries skip this
                                        // segment instead of throwing.
                                        if (inTangentList.length <= i || outTangentList.length <= i + 1 || inTangentList[i].length < 3 || outTangentList[i + 1].length < 3) {
                                            continue;
                                        }
                                        final double[] startInTangentCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{inTangentList[i][0], (Object) inTangentList[i][1], (Object) inTangentList[i][2]}));
                                        final double[] endOutTangentCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{outTangentList[i + 1][0], (Object) outTangentList[i + 1][1], (Object) outTangentList[i + 1][2]}));
                                        if (startInTangentCoords.length < 3 || endOutTangentCoords.length < 3) {
                                            continue;
                                        }
                                        HomogeneousPoint startInTangent = new HomogeneousPoint(startInTangentCoords[0], startInTangentCoords[1], startInTangentCoords[2]);
                                        HomogeneousPoint endOutTangent = new HomogeneousPoint(endOutTangentCoords[0], endOutTangentCoords[1], endOutTangentCoords[2]);
                                        // cubic Bezier sampled in steps of 0.1
                                        for (double s = 0.0d; s <= 1.0d; s += 0.1d) {
                                            // Cubic Bernstein form with control points start,
                                            // startInTangent, endOutTangent, end and weights
                                            // (1-s)^3, 3s(1-s)^2, 3s^2(1-s), s^3. At s = 0.5 the
                                            // weights are 0.125, 0.375, 0.375, 0.125. Because 0.1
                                            // is added repeatedly in floating point, the loop
                                            // takes eleven samples and the last s is just under 1.
                                            HomogeneousPoint resultPoint = HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.scale(start, MathUtils.pow(1.0d - s, 3.0d)), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(startInTangent, 3.0d), s), MathUtils.pow(1.0d - s, 2.0d))), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(endOutTangent, 3.0d), s), s), 1.0d - s)), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(end, s), s), s));
                                            // At s = 0 the formula gives exactly start, so that
                                            // sample is kept only when the list is empty. This
                                            // keeps the shared joint of consecutive segments from
                                            // being added twice.
                                            if (!(MathUtils.abs(s) < Double.MIN_VALUE) || output.size() <= 0) {
                                                output.addItem(resultPoint);
                                            }
                                        }
                                        // Leaves the switch after all samples of this segment have
                                        // been appended.
                                        break;
                                    }
                                    break;
                                case 2:
                                    // Uses the same two tangent semantics and index checks as the
                                    // Bezier case. Missing data skips the segment in the same way.
                                    if (inputs.containsKey(EnumHelper.toString(InputSemantic.class, 9L)) && inputs.containsKey(EnumHelper.toString(InputSemantic.class, 23L))) {
                                        String[][] outTangentList2 = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 9L));
                                        String[][] inTangentList2 = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 23L));
                                        if (inTangentList2.length <= i || outTangentList2.length <= i + 1 || inTangentList2[i].length < 3 || outTangentList2[i + 1].length < 3) {
                                            continue;
                                        }
                                        final double[] startInTangentCoords2 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{inTangentList2[i][0], (Object) inTangentList2[i][1], (Object) inTangentList2[i][2]}));
                                        final double[] endOutTangentCoords2 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{outTangentList2[i + 1][0], (Object) outTangentList2[i + 1][1], (Object) outTangentList2[i + 1][2]}));
                                        if (startInTangentCoords2.length < 3 || endOutTangentCoords2.length < 3) {
                                            continue;
                                        }
                                        HomogeneousPoint startInTangent2 = new HomogeneousPoint(startInTangentCoords2[0], startInTangentCoords2[1], startInTangentCoords2[2]);
                                        HomogeneousPoint endOutTangent2 = new HomogeneousPoint(endOutTangentCoords2[0], endOutTangentCoords2[1], endOutTangentCoords2[2]);
                                        // cubic Hermite sampled in steps of 0.1
                                        for (double s2 = 0.0d; s2 <= 1.0d; s2 += 0.1d) {
                                            // Hermite basis 2s^3-3s^2+1, s^3-2s^2+s, s^3-s^2,
                                            // -2s^3+3s^2 applied to start, 3(startInTangent -
                                            // start), 3(end - endOutTangent) and end. At s = 0.5
                                            // the weights are 0.5, 0.125, -0.125 and 0.5.
                                            HomogeneousPoint resultPoint2 = HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.scale(start, 2.0d * s2 * s2 * s2 - 3.0d * s2 * s2 + 1.0d), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.subtract(startInTangent2, start), 3.0d), ((s2 * s2) * s2) + ((-2.0d) * s2 * s2) + s2)), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.subtract(end, endOutTangent2), 3.0d), ((s2 * s2) * s2) + ((-1.0d) * s2 * s2))), HomogeneousPoint.scale(end, ((-2.0d) * s2 * s2 * s2) + (3.0d * s2 * s2)));
                                            // As in the Bezier case, the s = 0 sample equals
                                            // start, so it is added only when it would be the
                                            // first point.
                                            if (!(MathUtils.abs(s2) < Double.MIN_VALUE) || output.size() <= 0) {
                                                output.addItem(resultPoint2);
                                            }
                                        }
                                        break;
                                    }
                                    break;
                            }
                        }
                    }
                    // A node that is not an OrientationTypeHolder keeps the FORWARD default, so
                    // its points stay in segment order.
                    OrientationTypeHolder orientationInfo = TypeUtils.as(elementNode, OrientationTypeHolder.class);
                    OrientationTypes orientation = OrientationTypes.FORWARD;
                    if (orientationInfo != null) {
                        orientation = orientationInfo.getOrientationType();
                    }
                    // non-forward orientation reverses the point order
                    if (orientation != OrientationTypes.FORWARD) {
                        // Swaps pairs from both ends toward the middle. With 5 points, indices 0
                        // and 4 and then 1 and 3 are swapped, and index 2 stays where it is.
                        for (int i2 = 0; i2 < output.size() / 2; i2++) {
                            HomogeneousPoint temp = output.get_Item(i2);
                            output.set_Item(i2, output.get_Item((output.size() - 1) - i2));
                            output.set_Item((output.size() - 1) - i2, temp);
                        }
                    }
                    if (transform != null) {
                        // Each stored point is handed the transform. Nothing is reassigned, so the
                        // list keeps the same point objects it held before this loop.
                        for (int i3 = 0; i3 < output.size(); i3++) {
                            output.get_Item(i3).transform(transform);
                        }
                    }
                    Vector3D[] points = new Vector3D[output.size()];
                    for (int i4 = 0; i4 < output.size(); i4++) {
                        // Only x, y and z are copied into each Vector3D.
                        points[i4] = new Vector3D(output.get_Item(i4).getX(), output.get_Item(i4).getY(), output.get_Item(i4).getZ());
                    }
                    // The polyline receives the points in their final order, after any reversal
                    // and the transform.
                    shapeGroup.addChild(new PolyLineSegment2(points));
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Builds the same point list as importWires and reports what computeBounds returns through the
     * first slot of each out array. Returns true only when both are non-null; every other path
     * returns false with both slots left null.
     */
    @Override
    public boolean resolveEndpoints(ElementNode elementNode, Collada collada, Vector3D[] startPointOut, Vector3D[] endPointOut) {
        // Clears both slots first, so the caller sees nulls on any false return. Both arrays must
        // be non-null and have at least one slot.
        startPointOut[0] = null;
        endPointOut[0] = null;
        // Unlike importWires, no shape group is involved here, so any node holding a Spline can be
        // resolved.
        if (collada != null && collada.getItems() != null && elementNode != null) {
            Spline spline = TypeUtils.as(elementNode.getElement(), Spline.class);
            if (spline != null && spline.getControlVertices() != null && spline.getControlVertices().getInput() != null) {
                Transform2 transform = getTransform(elementNode);
                // Sources are registered in the same way as in importWires, before resolveInputs,
                // so both methods see the same resolved inputs for a spline.
                if (spline.getSource() != null) {
                    for (Source source : spline.getSource()) {
                        collada.registerSource(source.getId(), source);
                    }
                }
                Dictionary2 inputs = ColladaInputResolver.resolveInputs(spline.getControlVertices().getInput(), collada);
                // If semantic 26 or 10 is missing, the method returns false rather than reporting
                // an empty result.
                if (inputs.containsKey(EnumHelper.toString(InputSemantic.class, 26L)) && inputs.containsKey(EnumHelper.toString(InputSemantic.class, 10L))) {
                    String[][] positions = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 26L));
                    String[][] interpolations = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 10L));
                    // A vertex count mismatch returns false, the same case that makes importWires
                    // add nothing.
                    if (positions.length != interpolations.length) {
                        return false;
                    }
                    for (String[] position : positions) {
                        if (position.length < 3) {
                            return false;
                        }
                    }
                    ItemList<HomogeneousPoint> output = new ItemList<>();
                    // This walk must produce the same points as the one in importWires, or the
                    // reported endpoints will not match the imported polyline, so both copies need
                    // the same changes.
                    for (int i = 0; i < interpolations.length - 1; i++) {
                        String[] interpolation = interpolations[i];
                        if (interpolation.length != 0 && !StringUtils.isNullOrEmpty(interpolation[0])) {
                            final double[] startCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{positions[i][0], (Object) positions[i][1], (Object) positions[i][2]}));
                            final double[] endCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{positions[i + 1][0], (Object) positions[i + 1][1], (Object) positions[i + 1][2]}));
                            if (startCoords.length < 3 || endCoords.length < 3) {
                                continue;
                            }
                            HomogeneousPoint start = new HomogeneousPoint(startCoords[0], startCoords[1], startCoords[2]);
                            HomogeneousPoint end = new HomogeneousPoint(endCoords[0], endCoords[1], endCoords[2]);
                            // An unmatched interpolation index adds nothing here as well, which
                            // can leave the list empty for computeBounds.
                            switch (INTERPOLATION_KINDS.indexOf(interpolation[0])) {
                                case 0:
                                    if (output.size() == 0) {
                                        output.addItem(start);
                                    }
                                    output.addItem(end);
                                    break;
                                case 1:
                                    // Missing tangent semantics make a Bezier segment contribute
                                    // no points, the same as in importWires.
                                    if (inputs.containsKey(EnumHelper.toString(InputSemantic.class, 9L)) && inputs.containsKey(EnumHelper.toString(InputSemantic.class, 23L))) {
                                        String[][] outTangentList = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 9L));
                                        String[][] inTangentList = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 23L));
                                        if (inTangentList.length <= i || outTangentList.length <= i + 1 || inTangentList[i].length < 3 || outTangentList[i + 1].length < 3) {
                                            continue;
                                        }
                                        final double[] startInTangentCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{inTangentList[i][0], (Object) inTangentList[i][1], (Object) inTangentList[i][2]}));
                                        final double[] endOutTangentCoords = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{outTangentList[i + 1][0], (Object) outTangentList[i + 1][1], (Object) outTangentList[i + 1][2]}));
                                        if (startInTangentCoords.length < 3 || endOutTangentCoords.length < 3) {
                                            continue;
                                        }
                                        HomogeneousPoint startInTangent = new HomogeneousPoint(startInTangentCoords[0], startInTangentCoords[1], startInTangentCoords[2]);
                                        HomogeneousPoint endOutTangent = new HomogeneousPoint(endOutTangentCoords[0], endOutTangentCoords[1], endOutTangentCoords[2]);
                                        // cubic Bezier sampled in steps of 0.1
                                        for (double s = 0.0d; s <= 1.0d; s += 0.1d) {
                                            HomogeneousPoint resultPoint = HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.scale(start, MathUtils.pow(1.0d - s, 3.0d)), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(startInTangent, 3.0d), s), MathUtils.pow(1.0d - s, 2.0d))), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(endOutTangent, 3.0d), s), s), 1.0d - s)), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.scale(end, s), s), s));
                                            // The same joint rule as importWires applies, so
                                            // consecutive Bezier segments share their joining
                                            // point once.
                                            if (!(MathUtils.abs(s) < Double.MIN_VALUE) || output.size() <= 0) {
                                                output.addItem(resultPoint);
                                            }
                                        }
                                        break;
                                    }
                                    break;
                                case 2:
                                    if (inputs.containsKey(EnumHelper.toString(InputSemantic.class, 9L)) && inputs.containsKey(EnumHelper.toString(InputSemantic.class, 23L))) {
                                        String[][] outTangentList2 = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 9L));
                                        String[][] inTangentList2 = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 23L));
                                        if (inTangentList2.length <= i || outTangentList2.length <= i + 1 || inTangentList2[i].length < 3 || outTangentList2[i + 1].length < 3) {
                                            continue;
                                        }
                                        final double[] startInTangentCoords2 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{inTangentList2[i][0], (Object) inTangentList2[i][1], (Object) inTangentList2[i][2]}));
                                        final double[] endOutTangentCoords2 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", (Object[]) new Object[]{outTangentList2[i + 1][0], (Object) outTangentList2[i + 1][1], (Object) outTangentList2[i + 1][2]}));
                                        if (startInTangentCoords2.length < 3 || endOutTangentCoords2.length < 3) {
                                            continue;
                                        }
                                        HomogeneousPoint startInTangent2 = new HomogeneousPoint(startInTangentCoords2[0], startInTangentCoords2[1], startInTangentCoords2[2]);
                                        HomogeneousPoint endOutTangent2 = new HomogeneousPoint(endOutTangentCoords2[0], endOutTangentCoords2[1], endOutTangentCoords2[2]);
                                        // cubic Hermite sampled in steps of 0.1
                                        for (double s2 = 0.0d; s2 <= 1.0d; s2 += 0.1d) {
                                            HomogeneousPoint resultPoint2 = HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.scale(start, 2.0d * s2 * s2 * s2 - 3.0d * s2 * s2 + 1.0d), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.subtract(startInTangent2, start), 3.0d), ((s2 * s2) * s2) + ((-2.0d) * s2 * s2) + s2)), HomogeneousPoint.scale(HomogeneousPoint.scale(HomogeneousPoint.subtract(end, endOutTangent2), 3.0d), ((s2 * s2) * s2) + ((-1.0d) * s2 * s2))), HomogeneousPoint.scale(end, ((-2.0d) * s2 * s2 * s2) + (3.0d * s2 * s2)));
                                            // The same joint rule applies to Hermite samples.
                                            if (!(MathUtils.abs(s2) < Double.MIN_VALUE) || output.size() <= 0) {
                                                output.addItem(resultPoint2);
                                            }
                                        }
                                        break;
                                    }
                                    break;
                            }
                        }
                    }
                    OrientationTypeHolder orientationInfo = TypeUtils.as(elementNode, OrientationTypeHolder.class);
                    OrientationTypes orientation = OrientationTypes.FORWARD;
                    if (orientationInfo != null) {
                        orientation = orientationInfo.getOrientationType();
                    }
                    // non-forward orientation reverses the point order
                    if (orientation != OrientationTypes.FORWARD) {
                        // Reversal and the transform both run before computeBounds, so its results
                        // reflect the orientation and the transform.
                        for (int i2 = 0; i2 < output.size() / 2; i2++) {
                            HomogeneousPoint temp = output.get_Item(i2);
                            output.set_Item(i2, output.get_Item((output.size() - 1) - i2));
                            output.set_Item((output.size() - 1) - i2, temp);
                        }
                    }
                    if (transform != null) {
                        for (int i3 = 0; i3 < output.size(); i3++) {
                            output.get_Item(i3).transform(transform);
                        }
                    }
                    HomogeneousPoint startCandidate = null;
                    HomogeneousPoint endCandidate = null;
                    // These single-slot arrays act as out-parameters for computeBounds and start
                    // out holding null.
                    HomogeneousPoint[] startRef = {startCandidate};
                    HomogeneousPoint[] endRef = {endCandidate};
                    // The list is copied into an array of the same order before being passed on.
                    ColladaGeometryUtils.computeBounds(output.toArray(new HomogeneousPoint[0]), startRef, endRef);
                    HomogeneousPoint resolvedStart = startRef[0];
                    HomogeneousPoint resolvedEnd = endRef[0];
                    // If computeBounds leaves either slot null, for example when no points were
                    // produced, the method returns false and the caller's slots stay null.
                    if (resolvedStart != null && resolvedEnd != null) {
                        startPointOut[0] = new Vector3D(resolvedStart.getX(), resolvedStart.getY(), resolvedStart.getZ());
                        endPointOut[0] = new Vector3D(resolvedEnd.getX(), resolvedEnd.getY(), resolvedEnd.getZ());
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        // Reached when the document, its items or the node is null.
        return false;
    }
}
