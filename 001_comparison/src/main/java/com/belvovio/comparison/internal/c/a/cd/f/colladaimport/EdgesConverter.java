/*
 * Imports an Edges element as polylines, one per selected primitive, and reports the outer
 * endpoints of those polylines. Both public methods resolve the primitive inputs through
 * ColladaInputResolver and require four named inputs whose lengths equal the element's count. Each
 * primitive's first entry in the vrts input is matched against the sid of a Curve held on the
 * element. importWires imports that curve recursively through its own processor, transforms the
 * resulting points and wraps them in a CompositePath. resolveEndpoints asks each curve's processor
 * for its endpoints and merges them with ColladaGeometryUtils.findExtremePoints. Both methods
 * follow the CountHolder selection and the OrientationTypeHolder orientation on the element in the
 * same way.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaInputResolver;
import com.belvovio.comparison.internal.c.a.cd.f.collada.InputSemantic;
import com.belvovio.comparison.internal.vendor.core.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.vendor.core.cad.impl.drawing.MaterialBinding;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.vendor.core.cad.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.cad.impl.transforms.ColladaMatrix;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CountHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CurvesHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientedElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.vendor.core.cad.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Edges;

public class EdgesConverter extends ElementImporter {
    /**
     * Appends one CompositePath to result for each primitive whose curve resolves to a polyline
     * with at least two points; primitives that fail any check are skipped without stopping the
     * loop.
     */
    @Override
    public void importWires(ElementNode element, ShapeGroup result, ColladaExportContext exportContext, Collada document) {
        if (document == null || document.getItems() == null)
            return;
        if (element == null)
            return;
        if (!TypeUtils.isInstanceOf(result, CadSettingsObject.class))
            return;

        Edges data = TypeUtils.safeCast(element.getElement(), Edges.class);
        if (data == null)
            return;

        Color2 cadObj = null;
        BoundElementHolder obj = TypeUtils.safeCast(element, BoundElementHolder.class);
        if (obj != null)
            cadObj = obj.getBoundElement();

        ColladaMatrix transform = getTransform(element);

        Dictionary inputs;
        // Each value in the returned dictionary is later cast to String[][][], indexed first by
        // primitive, then by a group of which only group 0 is read, then by entry.
        inputs = ColladaInputResolver.resolvePrimitiveInputs(data.getCount(), data.getInput(), StringUtils.EMPTY, data.getPrimitives(), document);

        // All four keys are required: the names of InputSemantic values 4, 34 and 24, plus the
        // name of value 34 with the suffix "_1" (for example "<name>_1"). If any key is missing,
        // nothing is imported.
        if (!inputs.containsKey(EnumHelper.toString(InputSemantic.class, 4L)) || !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 34L)) || !inputs.containsKey(StringUtils.format("{0}_{1}", new Object[] { EnumHelper.toString(InputSemantic.class, 34L), Integer.valueOf(1) })) || !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 24L)))
            return;

        Object vrtsInputUnmapped = inputs.get_Item(EnumHelper.toString(InputSemantic.class, 4L));
        Object vertexInputUnmapped = inputs.get_Item(EnumHelper.toString(InputSemantic.class, 34L));
        Object orientInputUnmapped = inputs.get_Item(StringUtils.format("{0}_{1}", new Object[] { EnumHelper.toString(InputSemantic.class, 34L), Integer.valueOf(1) }));
        Object curvesInputUnmapped = inputs.get_Item(EnumHelper.toString(InputSemantic.class, 24L));

        String[][][] vrtsInput = (String[][][]) vrtsInputUnmapped;
        String[][][] vertexInput = (String[][][]) vertexInputUnmapped;
        String[][][] orientInput = (String[][][]) orientInputUnmapped;
        String[][][] curvesInput = (String[][][]) curvesInputUnmapped;

        // Every input must hold exactly one row per primitive; this check keeps the later indexing
        // by u in range.
        if (TypeUtils.convert(Integer.valueOf(vertexInput.length), 9) != data.getCount() || TypeUtils.convert(Integer.valueOf(orientInput.length), 9) != data.getCount() || TypeUtils.convert(Integer.valueOf(curvesInput.length), 9) != data.getCount() || TypeUtils.convert(Integer.valueOf(vrtsInput.length), 9) != data.getCount())
            return;

        // Construct a polyline
        CountHolder countObj = TypeUtils.safeCast(element, CountHolder.class);

        for (long u = 0; u < data.getCount(); u++) {
            // A CountHolder count of -1 selects every primitive; any other value selects only that
            // index, so a count of 2 with five primitives processes only u=2.
            if (countObj != null && countObj.getCount() != -1)
                if (countObj.getCount() != (int) u)
                continue;

            String[][] vertexPrim = vertexInput[(int) u];
            String[][] orientPrim = orientInput[(int) u];
            String[][] curvesPrim = curvesInput[(int) u];
            String[][] vrtsPrim = vrtsInput[(int) u];

            // Primitives with an empty first group in any input are skipped.
            if (vertexPrim.length < 1 || orientPrim.length < 1 || curvesPrim.length < 1 || vrtsPrim.length < 1)
                continue;

            String[] vertexIdx = vertexPrim[0];
            String[] orientIdx = orientPrim[0];
            String[] curvesIdx = curvesPrim[0];
            String[] vrtsIdx = vrtsPrim[0];

            // The vertex and orient entries need at least three strings each, because all of them
            // are passed on to the curve's element node; curves and vrts need at least one.
            if (vertexIdx.length < 3 || orientIdx.length < 3 || curvesIdx.length < 1 || vrtsIdx.length < 1)
                continue;

            // FORWARD is the default orientation unless the element carries an
            // OrientationTypeHolder.
            OrientationTypes orient = OrientationTypes.FORWARD;
            OrientationTypeHolder orientObj = TypeUtils.safeCast(element, OrientationTypeHolder.class);
            if (orientObj != null)
                orient = orientObj.getOrientationType();

            // A null or empty first vrts entry names no curve, so nothing is added for that
            // primitive.
            boolean __coord = StringUtils.isNullOrEmpty(vrtsIdx[0]);
            if (!__coord) {
                CurvesHolder curvesObj = TypeUtils.safeCast(element, CurvesHolder.class);
                if (curvesObj == null || curvesObj.getCurves() == null)
                    continue;

                Curve curve = null;
                // Linear search by sid using StringUtils.equals with mode 2; the first matching
                // curve wins and later duplicates are ignored.
                for (Curve __curve : curvesObj.getCurves().getCurve()) {
                    if (StringUtils.equals(vrtsIdx[0], __curve.getSid(), (short) 2)) {
                        curve = __curve;
                        break;
                    }
                }

                // Generate vertices for a single curve
                if (curve == null)
                    continue;

                // The node is built without the element transform; the transform is applied to the
                // imported points further down instead.
                ElementNode sourceElement = curve.createElementNode(vertexIdx, orientIdx, curvesIdx, orient);
                if (sourceElement == null)
                    continue;

                ElementImporter importer = sourceElement.createProcessor();
                if (importer == null)
                    continue;

                // The curve is imported into a scratch Subpath, and only its first child is used
                // as this primitive's polyline.
                Subpath importResult = new Subpath();
                importer.importWires(sourceElement, importResult, exportContext, document);
                if (importResult.getChildCount() == 0)
                    continue;

                PolyLineSegment2 offset = TypeUtils.safeCast(importResult.getChild(0), PolyLineSegment2.class);
                // A polyline needs at least two points, so empty or single-point results are
                // dropped.
                if (offset == null || offset.getPoints() == null || offset.getPoints().size() < 2)
                    continue;

                // Without an OrientedElementHolder on the element, the profile orientation cannot
                // be applied, so the primitive is skipped.
                OrientedElementHolder spanOrientation = TypeUtils.safeCast(element, OrientedElementHolder.class);
                if (spanOrientation == null)
                    continue;

                spanOrientation.setProfileOrientation(offset, orient);
                Vector3D[] vrtsPointArray = offset.getPoints().toArray(new Vector3D[0]);

                // Each point is lifted to a HomogeneousPoint, transformed and converted back; with
                // a null transform the points are used as imported.
                if (transform != null) {
                    for (int i = 0; i < vrtsPointArray.length; i++) {
                        HomogeneousPoint point = new HomogeneousPoint(vrtsPointArray[i]);
                        point.transform(transform);

                        vrtsPointArray[i] = new Vector3D(point.getX(), point.getY(), point.getZ());
                    }
                }

                PolyLineSegment2 vrtsSegment;
                // The bound element, when present, goes to both the segment and the path's
                // MaterialBinding pen.
                if (cadObj == null)
                    vrtsSegment = new PolyLineSegment2(vrtsPointArray);
                else
                    vrtsSegment = new PolyLineSegment2(vrtsPointArray, cadObj);

                CompositePath newPath = new CompositePath();
                if (cadObj != null)
                    newPath.setPen(new MaterialBinding(cadObj, 0.0F));

                // The nesting is CompositePath, then Subpath, then the PolyLineSegment2, with one
                // such path per accepted primitive.
                Subpath subNode = new Subpath();
                newPath.addChild(subNode);
                subNode.addChild(vrtsSegment);

                result.addChild(newPath);
            }
        }
    }

    /**
     * Results are returned through the first slot of start and end; both are cleared first, so a
     * false return always leaves them null.
     */
    @Override
    public boolean resolveEndpoints(ElementNode element, Collada document, Vector3D[] start, Vector3D[] end) {
        start[0] = null;
        end[0] = null;

        if (document == null || document.getItems() == null)
            return false;
        if (element == null)
            return false;

        Edges data = TypeUtils.safeCast(element.getElement(), Edges.class);
        if (data == null)
            return false;

        ColladaMatrix transform = getTransform(element);

        Dictionary inputs;
        inputs = ColladaInputResolver.resolvePrimitiveInputs(data.getCount(), data.getInput(), StringUtils.EMPTY, data.getPrimitives(), document);

        // Same input requirements as importWires; here a failure returns false instead of adding
        // nothing.
        if (!inputs.containsKey(EnumHelper.toString(InputSemantic.class, 4L)) || !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 34L)) || !inputs.containsKey(StringUtils.format("{0}_{1}", new Object[] { EnumHelper.toString(InputSemantic.class, 34L), Integer.valueOf(1) })) || !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 24L)))
            return false;

        Object vrtsInputUnmapped = inputs.get_Item(EnumHelper.toString(InputSemantic.class, 4L));
        Object vertexInputUnmapped = inputs.get_Item(EnumHelper.toString(InputSemantic.class, 34L));
        Object orientInputUnmapped = inputs.get_Item(StringUtils.format("{0}_{1}", new Object[] { EnumHelper.toString(InputSemantic.class, 34L), Integer.valueOf(1) }));
        Object curvesInputUnmapped = inputs.get_Item(EnumHelper.toString(InputSemantic.class, 24L));

        String[][][] vrtsInput = (String[][][]) vrtsInputUnmapped;
        String[][][] vertexInput = (String[][][]) vertexInputUnmapped;
        String[][][] orientInput = (String[][][]) orientInputUnmapped;
        String[][][] curvesInput = (String[][][]) curvesInputUnmapped;

        if (TypeUtils.convert(Integer.valueOf(vertexInput.length), 9) != data.getCount() || TypeUtils.convert(Integer.valueOf(orientInput.length), 9) != data.getCount() || TypeUtils.convert(Integer.valueOf(curvesInput.length), 9) != data.getCount() || TypeUtils.convert(Integer.valueOf(vrtsInput.length), 9) != data.getCount())
            return false;

        // Resolve polyline endpoints
        CountHolder countObj = TypeUtils.safeCast(element, CountHolder.class);

        // Applies the same CountHolder primitive selection as importWires.
        for (long u = 0; u < data.getCount(); u++) {
            if (countObj != null && countObj.getCount() != -1)
                if (countObj.getCount() != (int) u)
                continue;

            String[][] vertexPrim = vertexInput[(int) u];
            String[][] orientPrim = orientInput[(int) u];
            String[][] curvesPrim = curvesInput[(int) u];
            String[][] vrtsPrim = vrtsInput[(int) u];

            if (vertexPrim.length < 1 || orientPrim.length < 1 || curvesPrim.length < 1 || vrtsPrim.length < 1)
                continue;

            String[] vertexIdx = vertexPrim[0];
            String[] orientIdx = orientPrim[0];
            String[] curvesIdx = curvesPrim[0];
            String[] vrtsIdx = vrtsPrim[0];

            if (vertexIdx.length < 3 || orientIdx.length < 3 || curvesIdx.length < 1 || vrtsIdx.length < 1)
                continue;

            OrientationTypes orient = OrientationTypes.FORWARD;
            OrientationTypeHolder orientObj = TypeUtils.safeCast(element, OrientationTypeHolder.class);
            if (orientObj != null)
                orient = orientObj.getOrientationType();

            // Construct a single curve
            boolean __coord = StringUtils.isNullOrEmpty(vrtsIdx[0]);
            if (!__coord) {
                CurvesHolder curvesObj = TypeUtils.safeCast(element, CurvesHolder.class);
                if (curvesObj == null || curvesObj.getCurves() == null)
                    continue;

                Curve curve = null;
                for (Curve __curve : curvesObj.getCurves().getCurve()) {
                    if (StringUtils.equals(vrtsIdx[0], __curve.getSid(), (short) 2)) {
                        curve = __curve;
                        break;
                    }
                }

                if (curve == null)
                    continue;

                // The transform is passed into the node here, so the curve's endpoints come back
                // already transformed and need no per-point step as in importWires.
                ElementNode sourceElement = curve.createTransformedElementNode(vertexIdx, orientIdx, curvesIdx, orient, transform);
                if (sourceElement == null)
                    continue;

                ElementImporter importer = sourceElement.createProcessor();
                if (importer == null)
                    continue;

                Vector3D curveStart = null;
                Vector3D curveEnd = null;
                // One-element arrays act as out parameters for the nested resolveEndpoints call.
                Vector3D[] curveStartRef = new Vector3D[] { curveStart };
                Vector3D[] curveEndRef = new Vector3D[] { curveEnd };
                boolean __curveEndpointsValid = importer.resolveEndpoints(sourceElement, document, curveStartRef, curveEndRef);
                curveStart = curveStartRef[0];
                curveEnd = curveEndRef[0];

                // Curves whose processor cannot resolve endpoints add nothing to the running pair.
                if (!__curveEndpointsValid)
                    continue;

                // Expand polyline bounding box
                if (start[0] == null && end[0] == null) {
                    start[0] = curveStart;
                    end[0] = curveEnd;
                }
                else {
                    HomogeneousPoint pnt1 = null;
                    HomogeneousPoint pnt2 = null;
                    HomogeneousPoint[] pnt1Ref = new HomogeneousPoint[] { pnt1 };
                    HomogeneousPoint[] pnt2Ref = new HomogeneousPoint[] { pnt2 };
                    // The current pair and the new curve's pair make four candidates, and the two
                    // points chosen by findExtremePoints replace the current start and end.
                    ColladaGeometryUtils.findExtremePoints(new HomogeneousPoint[] { new HomogeneousPoint(start[0]), new HomogeneousPoint(end[0]), new HomogeneousPoint(curveStart), new HomogeneousPoint(curveEnd) }, pnt1Ref, pnt2Ref);
                    pnt1 = pnt1Ref[0];
                    pnt2 = pnt2Ref[0];

                    start[0] = new Vector3D(pnt1.getX(), pnt1.getY(), pnt1.getZ());
                    end[0] = new Vector3D(pnt2.getX(), pnt2.getY(), pnt2.getZ());
                }
            }
        }

        // True only when at least one selected curve supplied endpoints.
        if (start[0] == null || end[0] == null)
            return false;

        return true;
    }
}
