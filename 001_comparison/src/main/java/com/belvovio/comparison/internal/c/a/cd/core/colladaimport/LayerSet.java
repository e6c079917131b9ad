/*
 * Turns an elliptical-arc node into sampled 3D points, either adding them to a view as a polyline
 * or reducing them to two endpoints. Both public methods read the same three string arrays and the
 * ellipse radius. They parse these into doubles and sample the ellipse from one parameter toward
 * the other in steps of about one degree. Each sampled point then gets the node transform,
 * adjusted by orientations when the node carries them. The two methods repeat the same parsing and
 * sampling steps, so a change in one must be mirrored in the other to keep endpoints consistent
 * with the drawn wire.
 */
package com.belvovio.comparison.internal.c.a.cd.core.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.properties.NameArraysHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Ellipse;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class LayerSet extends ElementImporter {
   /**
    * Every failed check returns without touching the view, so a malformed node simply produces no
    * geometry.
    */
   @Override
    public void importWires(ElementNode node, ShapeGroup view, ColladaExportContext context, Collada model) {
        if (model == null || model.getItems() == null || node == null) {
            return;
        }
        // The view is typed as ShapeGroup but only a Subpath receives the polyline; any other
        // group is skipped.
        if (!TypeUtils.isInstanceOf(view, Subpath.class)) {
            return;
        }
        // Extract transformation matrix and geometry properties from the node
        NameArraysHolder nameArrays = TypeUtils.tryCast(node, NameArraysHolder.class);
        OrientationTypeHolder orientationHolder = TypeUtils.tryCast(node, OrientationTypeHolder.class);
        Ellipse ellipse = TypeUtils.tryCast(node.getElement(), Ellipse.class);
        // The transform may be null; sampling still runs and the points then stay in the ellipse's
        // local frame.
        Transform2 transformation = this.getTransform(node);

        OrientsOriginHolder orientsOriginHolder = TypeUtils.tryCast(node, OrientsOriginHolder.class);
        if (orientsOriginHolder != null) {
            // When the node carries origin orientations, the transform is replaced by the result
            // of combining them with the current one.
            transformation = ColladaGeometryUtils.applyOrientations(orientsOriginHolder, transformation);
        }
        // The ellipse comes from the node's element, not the node itself, and its radius string
        // must be non-empty.
        if (nameArrays == null || nameArrays.getSecondaryNames() == null || nameArrays.getPrimaryNames() == null
                || nameArrays.getTertiaryNames() == null || ellipse == null || StringUtils.isNullOrEmpty(ellipse.getRadius())) {
            return;
        }
        // Only the first three primary and secondary entries and the first two tertiary entries
        // are read; extra entries are ignored.
        if (nameArrays.getPrimaryNames().length < 3 || nameArrays.getSecondaryNames().length < 3 ||
                nameArrays.getTertiaryNames().length < 2) {
            return;
        }

        // Parse geometry parameters from string representations
        String primaryStr = StringUtils.format("{0} {1} {2}", new Object[]{nameArrays.getPrimaryNames()[0],
                nameArrays.getPrimaryNames()[1], nameArrays.getPrimaryNames()[2]});
        double[] primaryPoint = ValueParser.parseDoubles(primaryStr);

        String secondaryStr = StringUtils.format("{0} {1} {2}", new Object[]{nameArrays.getSecondaryNames()[0],
                nameArrays.getSecondaryNames()[1], nameArrays.getSecondaryNames()[2]});
        double[] secondaryPoint = ValueParser.parseDoubles(secondaryStr);

        String parameterStr = StringUtils.format("{0} {1}", new Object[]{nameArrays.getTertiaryNames()[0],
                nameArrays.getTertiaryNames()[1]});
        double[] parameters = ValueParser.parseDoubles(parameterStr);

        // radiusValues[0] scales the cosine term and radiusValues[1] the sine term, so they act as
        // the x and y semi-axes.
        double[] radiusValues = ValueParser.parseDoubles(ellipse.getRadius());

        if (primaryPoint.length < 3 || secondaryPoint.length < 3 || parameters.length < 2
                || radiusValues.length < 2) {
            return;
        }

        // A node without an orientation holder is treated as FORWARD.
        OrientationTypes orientType = OrientationTypes.FORWARD;
        if (orientationHolder != null) {
            orientType = orientationHolder.getOrientationType();
        }

        // For example, parameters [1, 3] give a sweep of 2, and parameters [0, 7] are clamped to
        // one full turn of 2π.
        double sweep = sweepAngle(parameters);
        // The count is the sweep in whole degrees plus one, with a floor of two when the sweep is
        // positive. For a sweep of 0.001 rad the degree term gives 1, which is raised to 2, so
        // both arc ends are sampled. A zero sweep yields one point and a zero step.
        int numPoints = Math.max(TypeUtils.toInt((sweep * 180) / Math.PI) + 1, sweep > 0 ? 2 : 1);
        double angStep = numPoints > 1 ? sweep / (numPoints - 1) : 0;
        double currentAngle;
        // FORWARD starts at parameters[0] and adds the step; any other orientation starts at
        // parameters[1] and subtracts it. With parameters [1, 3], FORWARD runs 1 to 3 and the
        // other runs 3 to 1.
        if (orientType == OrientationTypes.FORWARD) {
            currentAngle = parameters[0];
        } 
        else {
            currentAngle = parameters[1];
            angStep = -1 * angStep;
        }
        // Points are generated in the ellipse's local plane with z fixed at 0 before any
        // transform.
        Vector3D[] sampledPoints = new Vector3D[numPoints];
        for (int pointIndex = 0; pointIndex < numPoints; pointIndex++) {
            double xCoord = radiusValues[0] * MathUtils.cos(currentAngle);
            double yCoord = radiusValues[1] * MathUtils.sin(currentAngle);
            sampledPoints[pointIndex] = new Vector3D(xCoord, yCoord, 0);
            currentAngle += angStep;
        }

        // Apply transformation matrix to all sampled points if available
        if (transformation != null) {
            // Each point is lifted to homogeneous form so the transform can be applied, then read
            // back into a Vector3D in the same slot.
            for (int index = 0; index < sampledPoints.length; index++) {
                HomogeneousPoint transformedPoint = new HomogeneousPoint(sampledPoints[index]);
                transformedPoint.transform(transformation);
                sampledPoints[index] = new Vector3D(transformedPoint.getX(), transformedPoint.getY(),
                        transformedPoint.getZ());
            }
        }

        // The whole arc becomes one polyline child, ordered as sampled, so orientation decides
        // which end comes first.
        view.addChild(new PolyLineSegment2(sampledPoints));
    }

    /**
     * Results travel back through the one-element arrays; the return value tells whether they were
     * filled.
     */
    @Override
    public boolean resolveEndpoints(ElementNode node, Collada model, Vector3D[] startPoint, Vector3D[] endPoint) {
        // Initialize output parameters
        startPoint[0] = null;
        // Both outputs are cleared first so that every false return leaves them null.
        endPoint[0] = null;

        // Check for valid input parameters
        if (model == null || model.getItems() == null || node == null) {
            return false;
        }

        // Extract transformation matrix and geometry properties from the node
        NameArraysHolder nameArrays = TypeUtils.tryCast(node, NameArraysHolder.class);
        OrientationTypeHolder orientationHolder = TypeUtils.tryCast(node, OrientationTypeHolder.class);
        Ellipse ellipse = TypeUtils.tryCast(node.getElement(), Ellipse.class);
        // From here to the sampling, the steps match importWires except that no view type is
        // checked.
        Transform2 transformation = this.getTransform(node);

        OrientsOriginHolder orientsOriginHolder = TypeUtils.tryCast(node, OrientsOriginHolder.class);
        if (orientsOriginHolder != null) {
            transformation = ColladaGeometryUtils.applyOrientations(orientsOriginHolder, transformation);
        }

        if (nameArrays == null || nameArrays.getSecondaryNames() == null || nameArrays.getPrimaryNames() == null
                || nameArrays.getTertiaryNames() == null || ellipse == null || StringUtils.isNullOrEmpty(ellipse.getRadius())) {
            return false;
        }

        if (nameArrays.getPrimaryNames().length < 3 || nameArrays.getSecondaryNames().length < 3
                || nameArrays.getTertiaryNames().length < 2) {
            return false;
        }

        // Parse geometry parameters from string representations
        String primaryStr = StringUtils.format("{0} {1} {2}", new Object[]{nameArrays.getPrimaryNames()[0],
                nameArrays.getPrimaryNames()[1], nameArrays.getPrimaryNames()[2]});
        double[] primaryPoint = ValueParser.parseDoubles(primaryStr);

        String secondaryStr = StringUtils.format("{0} {1} {2}", new Object[]{nameArrays.getSecondaryNames()[0],
                nameArrays.getSecondaryNames()[1], nameArrays.getSecondaryNames()[2]});
        double[] secondaryPoint = ValueParser.parseDoubles(secondaryStr);

        String parameterStr = StringUtils.format("{0} {1}", new Object[]{nameArrays.getTertiaryNames()[0],
                nameArrays.getTertiaryNames()[1]});
        double[] parameters = ValueParser.parseDoubles(parameterStr);

        double[] radiusValues = ValueParser.parseDoubles(ellipse.getRadius());

        if (primaryPoint.length < 3 || secondaryPoint.length < 3 || parameters.length < 2
                || radiusValues.length < 2) {
            return false;
        }

        OrientationTypes orientType = OrientationTypes.FORWARD;
        if (orientationHolder != null) {
            orientType = orientationHolder.getOrientationType();
        }

        double sweep = sweepAngle(parameters);
        int numPoints = Math.max(TypeUtils.toInt((sweep * 180) / Math.PI) + 1, sweep > 0 ? 2 : 1);
        double angStep = numPoints > 1 ? sweep / (numPoints - 1) : 0;
        double currentAngle;
        if (orientType == OrientationTypes.FORWARD) {
            currentAngle = parameters[0];
        } 
        else {
            currentAngle = parameters[1];
            angStep = -1 * angStep;
        }
        
        // HomogeneousPoint is used directly here because computeBounds consumes that type, and the
        // points are transformed in place.
        HomogeneousPoint[] sampledPoints = new HomogeneousPoint[numPoints];
        for (int pointIndex = 0; pointIndex < numPoints; pointIndex++) {
            double xCoord = radiusValues[0] * MathUtils.cos(currentAngle);
            double yCoord = radiusValues[1] * MathUtils.sin(currentAngle);
            sampledPoints[pointIndex] = new HomogeneousPoint(xCoord, yCoord, 0);
            currentAngle += angStep;
        }

        // Apply transformation matrix to all sampled points if available
        if (transformation != null) {
            for (int index = 0; index < sampledPoints.length; index++) {
                sampledPoints[index].transform(transformation);
            }
        }

        // Determine the two endpoints from the sampled points
        HomogeneousPoint[] start = new HomogeneousPoint[] { null };
        HomogeneousPoint[] end = new HomogeneousPoint[] { null };
        // computeBounds writes its two results into the one-element arrays; a null in either means
        // no endpoints could be derived.
        ColladaGeometryUtils.computeBounds(sampledPoints, start, end);

        HomogeneousPoint startPointValue = start[0];
        HomogeneousPoint endPointValue = end[0];

        if (startPointValue == null || endPointValue == null) {
            return false;
        }

        // The homogeneous results are copied into new Vector3D values for the caller, and only
        // this path returns true.
        startPoint[0] = new Vector3D(startPointValue.getX(), startPointValue.getY(), startPointValue.getZ());
        endPoint[0] = new Vector3D(endPointValue.getX(), endPointValue.getY(), endPointValue.getZ());

        return true;
    }

    // The ellipse is periodic in its parameter, so a sweep beyond one full turn retraces the same curve.
    private static double sweepAngle(double[] parameters) {
        // The absolute difference makes the sweep independent of parameter order; direction is
        // applied later by the orientation branch.
        double sweep = MathUtils.abs(parameters[0] - parameters[1]);
        return sweep > 2 * Math.PI ? 2 * Math.PI : sweep;
    }
}
