/*
 * Samples a hyperbola element into a polyline, and either adds it to a subpath or reports its
 * first and last points. Both methods read the same inputs from the tree node: start and end
 * points and a parameter range from its name arrays, two radii from the hyperbola, an optional
 * orientation, and an optional orients-origin adjustment to its transform. They sample x =
 * ±sqrt((t²/r1² − 1)·r0²), y = t over the range and transform both mirrored halves. They keep the
 * half whose first point matches the start point, or the end point when the orientation is not
 * forward. importWires turns that half into a polyline segment, while resolveEndpoints passes it
 * to computeBounds for the two points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.properties.NameArraysHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Hyperbola;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class HyperbolaConverter extends ElementImporter
{
    /// <summary>
    ///     Imports wires to the specified drawing group from the specified file
    /// </summary>
    /// <param name="context">Importer context instance</param>
    /// <param name="treeNode">Current element of conversion process</param>
    @Override
    public void importWires( ElementNode treeNode,  ShapeGroup doComplexTypes,  ColladaExportContext context,  Collada element)
    {
        // Hyperbola points are only added to a Subpath group; a missing document, missing items or
        // a missing tree node also ends the call.
        if (element == null || element.getItems() == null ||
            treeNode == null || !TypeUtils.isOfType(doComplexTypes, Subpath.class))
        {
            return;
        }

        NameArraysHolder nameArrays = TypeUtils.getOfType(treeNode, NameArraysHolder.class);
        OrientationTypeHolder orientation = TypeUtils.getOfType(treeNode, OrientationTypeHolder.class);
        Hyperbola hyperbola = TypeUtils.getOfType(treeNode.getElement(), Hyperbola.class);

        // The node's transform is read first. When an orients-origin holder is present, the
        // transform is replaced by the result of applying that holder to it, so the sampled points
        // are placed with both.
        Transform2 transform = getTransform(treeNode);
        OrientsOriginHolder origin = TypeUtils.getOfType(treeNode, OrientsOriginHolder.class);
        if (origin != null)
        {
            transform = ColladaGeometryUtils.applyOrientsOrigin(origin, transform);
        }

        // All three name arrays and a non-empty radius string are required; if any is missing,
        // nothing is drawn.
        if (nameArrays == null || nameArrays.getSecondaryNames() == null || nameArrays.getPrimaryNames() == null ||
            nameArrays.getTertiaryNames() == null || hyperbola == null || StringUtils.isEmpty(hyperbola.getRadius()))
        {
            return;
        }

        // The primary and secondary arrays supply x, y and z of the start and end point, so each
        // needs three entries. The tertiary array supplies the start and end parameter, so it
        // needs two.
        if (nameArrays.getPrimaryNames().length < 3 || nameArrays.getSecondaryNames().length < 3 || nameArrays.getTertiaryNames().length < 2)
        {
            return;
        }

        // Start point (x,y,z)
        double[] startPoint =
            ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", nameArrays.getPrimaryNames()[0], nameArrays.getPrimaryNames()[1], nameArrays.getPrimaryNames()[2]));
        // End point (x,y,z)
        double[] endPoint =
            ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", nameArrays.getSecondaryNames()[0], nameArrays.getSecondaryNames()[1], nameArrays.getSecondaryNames()[2]));

        // Start parameter and end parameter
        double[] boxParams = ValueParser.parseDoubles(StringUtils.format("{0} {1}", nameArrays.getTertiaryNames()[0], nameArrays.getTertiaryNames()[1]));
        // Major and minor radius
        double[] radius = ValueParser.parseDoubles(hyperbola.getRadius());

        // Parsing can yield fewer numbers than needed, for example a radius string with a single
        // value, and then the curve is skipped.
        if (startPoint.length < 3 || endPoint.length < 3 || boxParams.length < 2 || radius.length < 2)
        {
            return;
        }

        // A difference below Double.MIN_VALUE can only be zero, so this skips a curve whose start
        // and end points are exactly equal.
        if ((MathUtils.abs(startPoint[0] - endPoint[0]) < Double.MIN_VALUE) && (MathUtils.abs(startPoint[1] - endPoint[1]) < Double.MIN_VALUE) &&
            (MathUtils.abs(startPoint[2] - endPoint[2]) < Double.MIN_VALUE))
        {
            return;
        }

        // Without an orientation holder, the curve is sampled forward from the first parameter.
        OrientationTypes orientType = OrientationTypes.FORWARD;
        if (orientation != null)
        {
            orientType = orientation.getOrientationType();
        }

        // The sample count is one more than TypeUtils.digitCount of the parameter range. It is
        // raised to at least 10 below, so short ranges still get ten samples.
        int subdiv = TypeUtils.digitCount(MathUtils.abs(boxParams[0] - boxParams[1])) + 1;

        if (subdiv < 10)
        {
            subdiv = 10;
        }

        // The step divides the range evenly by the sample count. With parameters 0 and 5 and 10
        // samples, the step is 0.5, giving t = 0, 0.5, … 4.5.
        double step = (MathUtils.abs(boxParams[0] - boxParams[1]) / subdiv);

        // Get start param value, depending on orientation
        double ti;
        // A forward curve starts at the first parameter and steps up. Otherwise it starts at the
        // second parameter and the step is negated, so with parameters 0 and 5 it runs 5, 4.5, …
        // 0.5.
        if (orientType == OrientationTypes.FORWARD)
        {
            ti = boxParams[0];
        }
        else
        {
            ti = boxParams[1];
            step = -1.0 * step;
        }

        Vector3D[] fArray = new Vector3D[subdiv];
        Vector3D[] sArray = new Vector3D[subdiv];

        for (int i = 0; i < subdiv; i++)
        {
            // This solves t²/r1² − x²/r0² = 1 for x with y = t. With radii 2 and 1 and t = 2, x =
            // sqrt((4/1 − 1)·4) ≈ 3.46.
            double xi = MathUtils.sqrt(((ti * ti) / (radius[1] * radius[1]) - 1) * (radius[0] * radius[0]));
            // fArray holds the positive-x half and sArray its mirror with negative x. Before
            // transforming, both lie in the z = 0 plane.
            fArray[i] = new Vector3D(xi, ti, 0);
            sArray[i] = new Vector3D(-1 * xi, ti, 0);
            ti += step;
        }

        // Each point is wrapped as a homogeneous point, transformed, and copied back into a new
        // vector. When there is no transform, the points stay in local coordinates.
        if (transform != null)
        {
            for (int i = 0; i < fArray.length; i++)
            {
                HomogeneousPoint firstPt = new HomogeneousPoint(fArray[i]);
                firstPt.transform(transform);
                fArray[i] = new Vector3D(firstPt.getX(), firstPt.getY(), firstPt.getZ());

                HomogeneousPoint secondPt = new HomogeneousPoint(sArray[i]);
                secondPt.transform(transform);
                sArray[i] = new Vector3D(secondPt.getX(), secondPt.getY(), secondPt.getZ());
            }
        }

        // The start point decides which half is kept. If the first transformed positive-x point
        // does not exactly equal it, the negative-x half is used instead. Curves that are not
        // forward are compared against the end point, because their sampling began at the second
        // parameter.
        if (orientType == OrientationTypes.FORWARD)
        {
            if (!((MathUtils.abs(startPoint[0] - fArray[0].getX()) < Double.MIN_VALUE) && (MathUtils.abs(startPoint[1] - fArray[0].getY()) < Double.MIN_VALUE) &&
                (MathUtils.abs(startPoint[2] - fArray[0].getZ()) < Double.MIN_VALUE)))
            {
                fArray = sArray;
            }
        }
        else
        {
            if (!((MathUtils.abs(endPoint[0] - fArray[0].getX()) < Double.MIN_VALUE) && (MathUtils.abs(endPoint[1] - fArray[0].getY()) < Double.MIN_VALUE) &&
                (MathUtils.abs(endPoint[2] - fArray[0].getZ()) < Double.MIN_VALUE)))
            {
                fArray = sArray;
            }
        }

        // The kept half becomes one polyline segment appended to the subpath.
        PolyLineSegment2 line = new PolyLineSegment2(fArray);
        doComplexTypes.addChild(line);
    }

    /// <summary>
    ///     Resolves the position in space of the specified element
    /// </summary>
    /// <param name="treeNode">Current element of conversion process</param>
    /// <param name="element">ColladaFile document instance</param>
    /// <param name="startPoint">Returns the first point of path</param>
    /// <param name="endPoint">Returns the last point of path</param>
    @Override
    public boolean resolveEndpoints( ElementNode treeNode,  Collada element,  Vector3D[] startPoint,  Vector3D[] endPoint)
    {
        // The out slots are cleared so that every false return leaves them null.
        startPoint[0] = null;
        endPoint[0] = null;

        if (element == null || element.getItems() == null || treeNode == null)
        {
            return false;
        }

        // The steps up to the half selection match importWires, so the points bounded here are the
        // ones importWires would draw.
        NameArraysHolder nameArrays = TypeUtils.getOfType(treeNode, NameArraysHolder.class);
        OrientationTypeHolder orientation = TypeUtils.getOfType(treeNode, OrientationTypeHolder.class);
        Hyperbola hyperbola = TypeUtils.getOfType(treeNode.getElement(), Hyperbola.class);

        Transform2 transform = getTransform(treeNode);
        OrientsOriginHolder origin = TypeUtils.getOfType(treeNode, OrientsOriginHolder.class);
        if (origin != null)
        {
            transform = ColladaGeometryUtils.applyOrientsOrigin(origin, transform);
        }

        if (nameArrays == null || nameArrays.getSecondaryNames() == null || nameArrays.getPrimaryNames() == null ||
            nameArrays.getTertiaryNames() == null || hyperbola == null || StringUtils.isEmpty(hyperbola.getRadius()))
        {
            return false;
        }

        if (nameArrays.getPrimaryNames().length < 3 || nameArrays.getSecondaryNames().length < 3 || nameArrays.getTertiaryNames().length < 2)
        {
            return false;
        }

        // Start point (x,y,z)
        double[] startPt =
            ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", nameArrays.getPrimaryNames()[0], nameArrays.getPrimaryNames()[1], nameArrays.getPrimaryNames()[2]));
        // End point (x,y,z)
        double[] endPt =
            ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", nameArrays.getSecondaryNames()[0], nameArrays.getSecondaryNames()[1], nameArrays.getSecondaryNames()[2]));

        // Start parameter and end parameter
        double[] boxParams = ValueParser.parseDoubles(StringUtils.format("{0} {1}", nameArrays.getTertiaryNames()[0], nameArrays.getTertiaryNames()[1]));
        // Major and minor radius
        double[] radius = ValueParser.parseDoubles(hyperbola.getRadius());

        if (startPt.length < 3 || endPt.length < 3 || boxParams.length < 2 || radius.length < 2)
        {
            return false;
        }

        if ((MathUtils.abs(startPt[0] - endPt[0]) < Double.MIN_VALUE) && (MathUtils.abs(startPt[1] - endPt[1]) < Double.MIN_VALUE) &&
            (MathUtils.abs(startPt[2] - endPt[2]) < Double.MIN_VALUE))
        {
            return false;
        }

        OrientationTypes orientType = OrientationTypes.FORWARD;
        if (orientation != null)
        {
            orientType = orientation.getOrientationType();
        }

        int subdiv = TypeUtils.digitCount(MathUtils.abs(boxParams[0] - boxParams[1])) + 1;

        if (subdiv < 10)
        {
            subdiv = 10;
        }

        double step = (MathUtils.abs(boxParams[0] - boxParams[1]) / subdiv);

        // Get start param value, depending on orientation
        double ti;
        if (orientType == OrientationTypes.FORWARD)
        {
            ti = boxParams[0];
        }
        else
        {
            ti = boxParams[1];
            step = -1.0 * step;
        }

        // Here the samples stay homogeneous points and are transformed in place, because only the
        // bounds are needed and not vectors for a segment.
        HomogeneousPoint[] fArray = new HomogeneousPoint[subdiv];
        HomogeneousPoint[] sArray = new HomogeneousPoint[subdiv];

        for (int i = 0; i < subdiv; i++)
        {
            double xi = MathUtils.sqrt(((ti * ti) / (radius[1] * radius[1]) - 1) * (radius[0] * radius[0]));
            fArray[i] = new HomogeneousPoint(xi, ti, 0);
            sArray[i] = new HomogeneousPoint(-1 * xi, ti, 0);
            ti += step;
        }

        if (transform != null)
        {
            for (int i = 0; i < fArray.length; i++)
            {
                fArray[i].transform(transform);
                sArray[i].transform(transform);
            }
        }

        HomogeneousPoint[] pointArray;
        if (orientType == OrientationTypes.FORWARD)
        {
            // This is the same exact-match test as in importWires, except that a match selects
            // fArray directly.
            if ((MathUtils.abs(startPt[0] - fArray[0].getX()) < Double.MIN_VALUE) && (MathUtils.abs(startPt[1] - fArray[0].getY()) < Double.MIN_VALUE) &&
                (MathUtils.abs(startPt[2] - fArray[0].getZ()) < Double.MIN_VALUE))
            {
                pointArray = fArray;
            }
            else
            {
                pointArray = sArray;
            }
        }
        else
        {
            if ((MathUtils.abs(endPt[0] - fArray[0].getX()) < Double.MIN_VALUE) && (MathUtils.abs(endPt[1] - fArray[0].getY()) < Double.MIN_VALUE) &&
                (MathUtils.abs(endPt[2] - fArray[0].getZ()) < Double.MIN_VALUE))
            {
                pointArray = fArray;
            }
            else
            {
                pointArray = sArray;
            }
        }

        // Out parameters filled by computeBounds
        HomogeneousPoint[] start = { null };
        HomogeneousPoint[] end = { null };

        // computeBounds fills the single-element start and end arrays from the kept half; if
        // either stays null, no endpoints are reported.
        ColladaGeometryUtils.computeBounds(pointArray, start, end);

        if (start[0] == null || end[0] == null)
        {
            return false;
        }

        // The homogeneous results are copied into new vectors for the caller's out slots. True is
        // returned only after both slots are set.
        startPoint[0] = new Vector3D(start[0].getX(), start[0].getY(), start[0].getZ());
        endPoint[0] = new Vector3D(end[0].getX(), end[0].getY(), end[0].getZ());

        return true;
    }
}
