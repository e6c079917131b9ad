/*
 * Builds an StpImage that holds geometry as STEP entities. Static helpers turn point contours and
 * segments into planes, faces, edge loops and trimmed lines, and buildImage wraps lists of faces,
 * curves and triangles into shape definitions. Each shape definition is a chain made by
 * makeShapeDefinition: product, formation, product definition, definition shape, then the
 * representation. buildImage first adds a representation holding only placements, then one
 * representation for each non-empty input list, all sharing one default placement object. Point
 * and direction objects are created fresh in each helper call, so the same coordinates used twice
 * give separate items.
 */
package com.belvovio.comparison.internal.step.brep;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.diagnostics.Preconditions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepAdavncedBrepShapeRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepAdvancedFace;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepAxis2Placement3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepClosedShell;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepCoordinatesList;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepCurve;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepDefinitionalRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepDirection;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepEdgeCurve;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepEdgeLoop;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepFace;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepFaceBound;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepFaceOuterBound;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepFaceSurface;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepFacetedBrep;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepFacetedBrepShapeRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepGeometricCurveSet;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepGeometricallyBoundedWireframeShapeRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepLine;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepLoop;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepManifoldSolidBrep;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepOrientedEdge;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepPCurve;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepPlane;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepPolyLoop;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepPreferredSurfaceCurveRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepProduct;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepProductDefinition;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepProductDefinitionFormation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepProductDefinitionShape;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepShapeDefinitionRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepShapeRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepSurfaceCurve;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepTessellatedShapeRepresentation;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepTrimmingPreference;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepVector;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepVertexPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.lang.collections.generic.GenericDictionary;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.lang.collections.generic.GenericList;

import java.util.Iterator;

public class StepImageBuilder
{
    /**
     * A null placement falls back to the default placement at the origin.
     */
    private static StepPlane makePlane(StepAxis2Placement3D placement)
    {
        if (placement != null)
        {
            return new StepPlane("", placement);
        }
        else
        {
            return new StepPlane("", defaultPlacement());
        }
    }

    /**
     * Origin (0,0,0), axis (0,0,1) and reference direction (1,0,0), obtained by passing all nulls
     * to makePlacement.
     */
    protected static StepAxis2Placement3D defaultPlacement()
    { 
        return makePlacement(null, null, null);
    }

    /**
     * The given parts are used only when all three are non-null. If any one is null, every given
     * part is discarded and the default origin, Z axis and X reference direction are used instead.
     */
    private static StepAxis2Placement3D makePlacement(StepCartesianPoint location, StepDirection axis,
        StepDirection refDirection)
    {
        if (location != null && axis != null && refDirection != null)
        {
            StepAxis2Placement3D result1 = StepAxis2Placement3D.create();
            result1.setName("");
            result1.setLocation(location);
            result1.setAxis(axis);
            result1.setRefDirection(refDirection);
            return result1;
        }
        else
        {
            StepAxis2Placement3D result2 = StepAxis2Placement3D.create();
            result2.setName("");
            result2.setLocation(new StepCartesianPoint("", 0.0, 0.0, 0.0));
            result2.setAxis(new StepDirection("", 0.0, 0.0, 1.0));
            result2.setRefDirection(new StepDirection("", 1.0, 0.0, 0.0));
            return result2;
        }
    }

    /**
     * The same line object serves as the 3D curve of the surface curve and as the only curve of
     * the definitional representation inside the pcurve on the given plane. PCURVE_S1 marks that
     * pcurve as the preferred form.
     */
    private static StepSurfaceCurve makeSurfaceCurve(StepLine curve, StepPlane placement)
    {
        GenericList<StepLine> curves = new GenericList<StepLine>();
        curves.addItem(curve);
        StepDefinitionalRepresentation dr = new StepDefinitionalRepresentation("", curves);
        StepPCurve curve2 = new StepPCurve("", placement, dr);
        GenericList<StepPCurve> relatedCurves = new GenericList<StepPCurve>();
        relatedCurves.addItem(curve2);
        return new StepSurfaceCurve("", curve, relatedCurves,
            StepPreferredSurfaceCurveRepresentation.PCURVE_S1);
    }

    /**
     * The vertex points are new objects, separate from the line's own start point. Adjacent edges
     * built from the same contour point therefore hold distinct vertex items. The edge sense is
     * true, so the edge runs from start to end.
     */
    private static StepEdgeCurve makeEdgeCurve(CadPoint start, CadPoint end, StepPlane plane)
    {
        StepVertexPoint s = new StepVertexPoint("",
            new StepCartesianPoint("", start.getX(), start.getY(), start.getZ()));
        StepVertexPoint e = new StepVertexPoint("",
            new StepCartesianPoint("", end.getX(), end.getY(), end.getZ()));
        StepLine line = makeLine(start, end);
        StepSurfaceCurve curve = makeSurfaceCurve(line, plane);
        return new StepEdgeCurve("", s, e, curve, true);
    }

    /**
     * The direction is the normalized difference end minus start, and the vector magnitude is 1.0,
     * so the line parameter equals distance from start. For start (0,0,0) and end (3,4,0), the
     * direction is (0.6,0.8,0) and the end lies at parameter 5.
     */
    private static StepLine makeLine(CadPoint start, CadPoint end)
    {
        CadPoint vect = CadPoint.normalize(CadPoint.subtract(end, start));
        return new StepLine("", new StepCartesianPoint("", start.getX(),
            start.getY(), start.getZ()),
            new StepVector("", new StepDirection("", vect.getX(), vect.getY(),
                vect.getZ()),
                1.0));
    }

    /**
     * Reuses the edge's own start and end vertices and keeps its orientation as true.
     */
    private static StepOrientedEdge makeOrientedEdge(StepEdgeCurve edge)
    {
        return new StepOrientedEdge("", edge.getEdgeStart(), edge.getEdgeEnd(), edge,
            true);
    }

    private static StepEdgeLoop makeEdgeLoop(GenericList<StepOrientedEdge> edges)
    {
        return new StepEdgeLoop("", edges);
    }

    private static StepFaceBound makeFaceBound(StepLoop loop)
    {
        return new StepFaceBound("", loop, true);
    }

    /**
     * Links the representation to a product through a formation, a product definition and a
     * definition shape, each holding the previous one. Only the product carries shapeName; the
     * other names are empty strings apart from "design" on the product definition.
     */
    private static StepShapeDefinitionRepresentation
        makeShapeDefinition(String shapeName, StepShapeRepresentation shapeRepresentation)
    {
        StepProduct ps = new StepProduct(shapeName, shapeName, "");
        StepProductDefinitionFormation pdf = new StepProductDefinitionFormation("",
            "", ps);
        StepProductDefinition pd = new StepProductDefinition("design", "", pdf);
        StepProductDefinitionShape pds = new StepProductDefinitionShape("", "", pd);
        return new StepShapeDefinitionRepresentation(pds, shapeRepresentation);
    }

    /**
     * All faces go into one closed shell. isFacet selects a faceted brep with a faceted
     * representation; otherwise a manifold solid brep goes into the advanced-brep representation.
     * In both cases the placement is the first item in the list.
     */
    private static StepShapeRepresentation
        makeBrepRepresentation(StepAxis2Placement3D placement, GenericList<StepFace> faces, boolean isFacet)
    {
        StepShapeRepresentation result;
        StepClosedShell shell = new StepClosedShell("", faces);
        if (isFacet)
        {
            StepFacetedBrep brep = new StepFacetedBrep("", shell);
            GenericList<StepRepresentationItem> brepItems = new GenericList<StepRepresentationItem>();
            brepItems.addItem(placement);
            brepItems.addItem(brep);
            result = new StepFacetedBrepShapeRepresentation("", brepItems);
        }
        else
        {
            StepManifoldSolidBrep brep = new StepManifoldSolidBrep("", shell);
            GenericList<StepRepresentationItem> brepItems = new GenericList<StepRepresentationItem>();
            brepItems.addItem(placement);
            brepItems.addItem(brep);
            result = new StepAdavncedBrepShapeRepresentation("", brepItems);
        }
        return result;
    }

    /**
     * All curves go into one geometric curve set, which is listed after the placement.
     */
    private static StepShapeRepresentation
        makeWireframeRepresentation(StepAxis2Placement3D placement, GenericList<StepCurve> curves)
    {
        StepGeometricCurveSet curveSet = new StepGeometricCurveSet("", curves);
        GenericList<StepRepresentationItem> items = new GenericList<StepRepresentationItem>();
        items.addItem(placement);
        items.addItem(curveSet);
        return new StepGeometricallyBoundedWireframeShapeRepresentation("", items);
    }

    /**
     * Returns a 0-based index into vertices, appending the point only the first time it is seen as
     * a key in vertexIndices. For triangles (A,B,C) and (A,C,D), the vertex list becomes A,B,C,D
     * and the index triples are [0,1,2] and [0,2,3].
     */
    private static int addVertex(CadPoint point, GenericDictionary<CadPoint, Integer> vertexIndices,
        GenericList<double[]> vertices)
    {
        int index;
        if (vertexIndices.containsKey(point))
        {
            index = vertexIndices.get_Item(point);
        }
        else
        {
            index = vertices.size();
            vertices.addItem(new double[] { point.getX(), point.getY(), point.getZ() });
            vertexIndices.addItem(point, index);
        }
        return index;
    }

    /**
     * All triangles share one coordinate list and one index table, and addVertex reuses
     * coordinates for repeated points. An empty triangle list is never passed in by buildImage,
     * which checks the size first.
     */
    private static StepShapeRepresentation
        makeTessellatedRepresentation(StepAxis2Placement3D placement, GenericList<CadPoint[]> triangles)
    {
        StepCoordinatesList coordinates = new StepCoordinatesList();
        coordinates.setPoints(new GenericList<double[]>());
        StepTriangulatedSurfaceSet triangulation = new StepTriangulatedSurfaceSet();
        triangulation.setCoordinates(coordinates);
        triangulation.setIndices(new GenericList<Integer[]>());
        GenericDictionary<CadPoint, Integer> vertexIndices = new GenericDictionary<CadPoint, Integer>();
        Iterator iterator = triangles.iterator();
        try
        {
            while (iterator.hasNext())
            {
                CadPoint[] triangle = (CadPoint[]) iterator.next();
                // Each triangle must hold exactly three points; otherwise Preconditions.check
                // fails before any of its vertices are added.
                Preconditions.check(triangle.length == 3);
                Integer[] indices = new Integer[3];
                for (int i = 0; i < triangle.length; i++)
                {
                    indices[i] = addVertex(triangle[i], vertexIndices, coordinates.getPoints());
                }
                triangulation.getIndices().addItem(indices);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // Both counts are set after the loop to the number of distinct points, for example 4 for
        // the two triangles in addVertex's example.
        coordinates.setNPoints(coordinates.getPoints().size());
        triangulation.setPNMax(coordinates.getPoints().size());
        GenericList<StepRepresentationItem> srItems = new GenericList<StepRepresentationItem>();
        srItems.addItem(placement);
        srItems.addItem(triangulation);
        StepTessellatedShapeRepresentation result = new StepTessellatedShapeRepresentation();
        result.setItems(srItems);
        return result;
    }

    /**
     * At least three points are required, and only the first three define the plane. Its origin is
     * contour[0], its normal is cross(p1 minus p0, p2 minus p1) left unnormalized, and its x axis
     * is p1 minus p0 normalized. For (0,0,0),(1,0,0),(1,1,0), the edges are (1,0,0) and (0,1,0),
     * giving normal (0,0,1). Returns null when either of those two edges has zero length.
     */
    public static StepFace createFace(CadPoint[] contour)
    {
        Preconditions.check(contour.length >= 3);
        CadPoint edge1 = CadPoint.subtract(contour[1], contour[0]);
        CadPoint edge2 = CadPoint.subtract(contour[2], contour[1]);
        if (edge1.equals(CadPoint.zero()) || edge2.equals(CadPoint.zero()))
        {
            return null;
        }

        CadPoint normal = CadPoint.cross(edge1, edge2);
        CadPoint xAxis = CadPoint.normalize(edge1);
        StepPlane plane = makePlane(makePlacement(
            new StepCartesianPoint("", contour[0].getX(), contour[0].getY(), contour[0].getZ()),
            new StepDirection("", normal.getX(), normal.getY(), normal.getZ()),
            new StepDirection("", xAxis.getX(), xAxis.getY(), xAxis.getZ())));

        // Every contour point becomes a polyloop point in the given order, with no repeated
        // closing point.
        GenericList<StepCartesianPoint> points = new GenericList<StepCartesianPoint>();
        for (CadPoint cadPoint : contour)
        {
            points.addItem(new StepCartesianPoint("", cadPoint.getX(), cadPoint.getY(), cadPoint.getZ()));
        }

        StepPolyLoop loop = new StepPolyLoop("", points);
        GenericList<StepFaceBound> faceBounds = new GenericList<StepFaceBound>();
        faceBounds.addItem(new StepFaceOuterBound("", loop, true));

        StepFaceSurface face = StepFaceSurface.create();
        face.setBounds(faceBounds);
        face.setFaceGeometry(plane);
        return face;
    }

    /**
     * Builds the plane the same way as createFace, from the first three points, but bounds the
     * face with an edge loop instead of a polyloop.
     */
    public static StepAdvancedFace createAdvancedFace(CadPoint[] contour)
    {
        Preconditions.check(contour.length >= 3);
        CadPoint edge1 = CadPoint.subtract(contour[1], contour[0]);
        CadPoint edge2 = CadPoint.subtract(contour[2], contour[1]);
        CadPoint normal = CadPoint.cross(edge1, edge2);

        CadPoint xAxis = CadPoint.normalize(edge1);
        StepPlane plane = makePlane(makePlacement(
            new StepCartesianPoint("", contour[0].getX(), contour[0].getY(), contour[0].getZ()),
            new StepDirection("", normal.getX(), normal.getY(), normal.getZ()),
            new StepDirection("", xAxis.getX(), xAxis.getY(), xAxis.getZ())));

        GenericList<StepOrientedEdge> edges = new GenericList<StepOrientedEdge>();
        // Makes one edge per point: each joins a point to the next, and the last joins back to
        // contour[0]. Four points give edges 0-1, 1-2, 2-3 and 3-0, and every edge's pcurve lies
        // on the same plane object.
        for (int i = 0; i < contour.length; i++)
        {
            if (i == contour.length - 1)
            {
                edges.addItem(makeOrientedEdge(makeEdgeCurve(contour[i], contour[0], plane)));
            }
            else
            {
                edges.addItem(makeOrientedEdge(makeEdgeCurve(contour[i], contour[i + 1], plane)));
            }
        }

        GenericList<StepFaceBound> restrictions = new GenericList<StepFaceBound>();
        restrictions.addItem(makeFaceBound(makeEdgeLoop(edges)));
        return new StepAdvancedFace("", restrictions, plane);
    }

    /**
     * The line starts at start with a unit direction, so trimming runs from parameter 0 at the
     * line's own point to the distance between the two points at end. For (0,0,0) to (3,4,0), the
     * trims are 0 and 5. The sense is true, and parameter values are the preferred trimming form.
     */
    public static StepTrimmedCurve createTrimmedCurve(CadPoint start, CadPoint end)
    {
        StepLine line = makeLine(start, end);
        return new StepTrimmedCurve("", line, line.getPoint(), 0,
            new StepCartesianPoint("", end.getX(), end.getY(), end.getZ()),
            CadPoint.length(CadPoint.subtract(end, start)),
            true, StepTrimmingPreference.Parameter);
    }

    /**
     * Each input list must be non-null; empty lists add no representation of their own.
     */
    public final StpImage
        buildImage(GenericList<StepFace> faces, boolean isFacet, GenericList<StepCurve> curves,
            GenericList<CadPoint[]> triangles)
    {
        StpImage image = new StpImage();
        image.setDescription("Aspose.CAD STEP Model");
        image.setImplementationLevel("2;1");
        image.setOriginatingSystem("Aspose.CAD");
        image.getSchemas().add(214);

        // This single placement is the first item of the placements-only representation and also
        // the placement of every category representation built below.
        StepAxis2Placement3D placement = defaultPlacement();

        GenericList<StepRepresentationItem> srItems = new GenericList<StepRepresentationItem>();
        srItems.addItem(placement);
        StepShapeDefinitionRepresentation emptySr = makeShapeDefinition("Unnamed", new StepShapeRepresentation("", srItems));
        // Each non-empty category adds an extra default placement to the placements-only
        // representation. With faces and triangles but no curves, it holds three placements.
        if (faces.size() > 0)
        {
            StepAxis2Placement3D brepPlacement = defaultPlacement();
            emptySr.getShapeRepresentation().getItems().addItem(brepPlacement);
        }

        if (curves.size() > 0)
        {
            StepAxis2Placement3D wireframePlacement = defaultPlacement();
            emptySr.getShapeRepresentation().getItems().addItem(wireframePlacement);
        }

        if (triangles.size() > 0)
        {
            StepAxis2Placement3D tessellationPlacement = defaultPlacement();
            emptySr.getShapeRepresentation().getItems().addItem(tessellationPlacement);
        }

        // Items are added in a fixed order: the placements-only definition first, then the brep,
        // wireframe and tessellated definitions as present. With all three lists empty, only the
        // first is added.
        image.getItems().add(emptySr);
        if (faces.size() > 0)
        {
            StepShapeDefinitionRepresentation brepSr = makeShapeDefinition("Brep shape",
                makeBrepRepresentation(placement, faces, isFacet));
            image.getItems().add(brepSr);
        }

        if (curves.size() > 0)
        {
            StepShapeDefinitionRepresentation wireframeSr = makeShapeDefinition("Wireframe shape",
                makeWireframeRepresentation(placement, curves));
            image.getItems().add(wireframeSr);
        }

        if (triangles.size() > 0)
        {
            StepShapeDefinitionRepresentation tessellatedSr = makeShapeDefinition("Tessellated surface",
                makeTessellatedRepresentation(placement, triangles));
            image.getItems().add(tessellatedSr);
        }

        return image;
    }
}
