/*
 * Builds an in-memory STEP image from geometry grouped by colour. Faces and curves under each
 * colour key become styled brep and wireframe shapes, and an optional list of triangles becomes
 * one tessellated shape. buildImage drives the work: it first turns every colour key into a
 * surface style assignment, then sorts that colour's items into faces and curves and wraps each
 * non-empty group in a product and shape-definition chain. The public createFace and
 * createTrimmedCurve helpers produce face and curve items of the kinds buildImage sorts. Each
 * style, styled item and shape definition is appended to the image's item list as soon as it is
 * made.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stepwriter;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.drawing.Vertex;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAdavncedBrepShapeRepresentation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAxis2Placement3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepClosedShell;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepColour;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepColourRGB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCoordinatesList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepDirection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceOuterBound;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFacetedBrep;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFacetedBrepShapeRepresentation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFillAreaStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFillAreaStyleColour;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFoundedItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepGeometricCurveSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepGeometricallyBoundedWireframeShapeRepresentation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepManifoldSolidBrep;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepPlane;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepPolyLoop;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepPresentationStyleAssignment;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepProduct;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepProductDefinition;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepProductDefinitionFormation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepProductDefinitionShape;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepShapeDefinitionRepresentation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepShapeRepresentation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepStyledItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceSide;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceSideStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceStyleFillArea;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepSurfaceStyleUsage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTessellatedShapeRepresentation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmingPreference;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepVector;

import java.util.Iterator;

public class StepImageBuilder {
    /**
     * Wraps the placement in an unnamed plane; a null placement falls back to the default
     * placement at the origin.
     */
    private static StepPlane toPlane(StepAxis2Placement3D placement) {
        if (placement != null) {
            return (new StepPlane("", placement));
        } else {
            return (new StepPlane("", defaultPlacement()));
        }
    }

    /**
     * Origin location with Z axis (0,0,1) and reference direction (1,0,0), obtained by passing
     * nulls for all three arguments of createPlacement; each call builds new point and direction
     * objects.
     */
    protected static StepAxis2Placement3D defaultPlacement() {
        return createPlacement(null, null, null);
    }

    /**
     * Each null argument is replaced by its default: origin location, Z direction (0,0,1),
     * reference direction (1,0,0). Given directions are stored as passed, without normalizing;
     * createFace, for one, passes a Z axis that is not unit length.
     */
    private static StepAxis2Placement3D createPlacement(StepCartesianPoint location, StepDirection z, StepDirection x) {
        try {
            StepAxis2Placement3D placement = StepAxis2Placement3D.create();
            placement.setName("");
            placement.setLocation(location != null ? location : new StepCartesianPoint("", 0d, 0d, 0d));
            placement.setAxis(z != null ? z : new StepDirection("", 0d, 0d, 1d));
            placement.setRefDirection(x != null ? x : new StepDirection("", 1d, 0d, 0d));
            return placement;
        } finally {
        }
    }

    private static StepLine createLine(Vector3D start, Vector3D end) {
        try {
            // The direction is normalized and the vector magnitude is 1, so the line parameter
            // equals distance from start; createTrimmedCurve relies on this when it trims at the
            // segment length.
            Vector3D dir = Vector3D.normalize(Vector3D.subtract(end, start));
            return new StepLine("", new StepCartesianPoint("", start.getX(), start.getY(), start.getZ()), new StepVector("", new StepDirection("", dir.getX(), dir.getY(), dir.getZ()), 1));
        } finally {
        }
    }

    /**
     * Chains product, formation, definition (context "design") and definition shape, then ties the
     * given representation to that shape; name serves as both the product id and the product name.
     */
    private static StepShapeDefinitionRepresentation createShapeDefinition(String name, StepShapeRepresentation shape) {
        StepProduct product = new StepProduct(name, name, "");
        StepProductDefinitionFormation formation = new StepProductDefinitionFormation("", "", product);
        StepProductDefinition definition = new StepProductDefinition("design", "", formation);
        StepProductDefinitionShape definitionShape = new StepProductDefinitionShape("", "", definition);
        return (new StepShapeDefinitionRepresentation(definitionShape, shape));
    }

    /**
     * Wraps the faces in a closed shell, then in a faceted or a manifold solid brep according to
     * the flag; the representation lists the placement followed by the brep.
     */
    private static StepShapeRepresentation createBrepRepresentation(StepAxis2Placement3D placement, ItemList<StepRepresentationItem> faces, boolean faceted, StepPresentationStyleAssignment style, StpImage image) {
        StepRepresentationItem brep;
        StepShapeRepresentation shape;
        StepClosedShell shell = new StepClosedShell("", faces);
        if (faceted) {
            brep = new StepFacetedBrep("", shell);
            ItemList<StepRepresentationItem> shape_items = new ItemList<StepRepresentationItem>();
            shape_items.addItem(placement);
            shape_items.addItem(brep);
            shape = new StepFacetedBrepShapeRepresentation("", shape_items);
        } else {
            brep = new StepManifoldSolidBrep("", shell);
            ItemList<StepRepresentationItem> shape_items = new ItemList<StepRepresentationItem>();
            shape_items.addItem(placement);
            shape_items.addItem(brep);
            shape = new StepAdavncedBrepShapeRepresentation("", shape_items);
        }
        // Only the styled item for the brep goes into the image here; the returned representation
        // still has to be wrapped and added by the caller, as buildImage does.
        image.getItems().add(createStyledItem(style, brep));
        return (shape);
    }

    /**
     * Same pattern as the brep case: the curves form one geometric curve set, which is styled and
     * registered in the image, and the returned wireframe representation holds the placement, then
     * the set.
     */
    private static StepShapeRepresentation createWireframeRepresentation(StepAxis2Placement3D placement, ItemList<StepRepresentationItem> curves, StepPresentationStyleAssignment style, StpImage image) {
        StepGeometricCurveSet curveSet = new StepGeometricCurveSet("", curves);
        image.getItems().add(createStyledItem(style, curveSet));
        ItemList<StepRepresentationItem> shape_items = new ItemList<StepRepresentationItem>();
        shape_items.addItem(placement);
        shape_items.addItem(curveSet);
        StepShapeRepresentation shape = new StepGeometricallyBoundedWireframeShapeRepresentation("", shape_items);
        return (shape);
    }

    // Returns the index of the vertex in the coordinate list, appending it on first use.
    private static int addVertex(Vector3D vertex, Dictionary2<Vector3D, Integer> coordinateMap, ItemList<double[]> coordinates) {
        try {
            int index;
            // Lookup uses the map's key equality for Vector3D, so only points that compare equal
            // share an index.
            if (coordinateMap.containsKey(vertex)) {
                index = coordinateMap.get_Item(vertex);
            } else {
                // The new index is the list size before appending, so indices are zero-based and
                // follow first-seen order.
                index = coordinates.size();
                coordinates.addItem(new double[]{vertex.getX(), vertex.getY(), vertex.getZ()});
                coordinateMap.addItem(vertex, (index));
            }
            return index;
        } finally {
        }
    }

    /**
     * Turns each face array into one triangle of indexes into a de-duplicated coordinate list.
     * Example: faces [A,B,C] then [B,C,D] give coordinates A,B,C,D and triangles [0,1,2] and
     * [1,2,3].
     */
    private static StepShapeRepresentation createTessellatedRepresentation(StepAxis2Placement3D placement, ItemList<Vector3D[]> faces) {
        StepCoordinatesList coordinatesList = new StepCoordinatesList();
        coordinatesList.setPoints(new ItemList<double[]>());
        StepTriangulatedSurfaceSet surfaceSet = new StepTriangulatedSurfaceSet();
        surfaceSet.setCoordinates(coordinatesList);
        surfaceSet.setTriangles(new ItemList<Integer[]>());
        Dictionary2<Vector3D, Integer> coordinateMap = new Dictionary2<Vector3D, Integer>();
        {
            Iterator<Vector3D[]> iterator_fl = faces.iterator();
            try {
                Vector3D[] face;
                // The assignment runs inside the condition, and the trailing true keeps a null
                // element from ending the loop, so every element is visited.
                while (iterator_fl.hasNext() && ((face = iterator_fl.next()) != null || true)) {
                    // Each face array is read as one triangle: its corners fill a three-slot index
                    // array in the face's point order.
                    Integer[] indexes = new Integer[3];
                    for (int i = 0; i < face.length; i++) {
                        Vector3D vertex = face[i];
                        indexes[i] = addVertex(vertex, coordinateMap, coordinatesList.getPoints());
                    }
                    surfaceSet.getTriangles().addItem(indexes);
                }
            } finally {
                // The iterator is disposed in finally, so it is released even when the loop
                // throws.
                if (TypeUtils.canCast(iterator_fl, Disposable.class)) {
                    ((Disposable) iterator_fl).dispose();
                }
            }
        }
        // Counts are set only after all faces are processed, because addVertex keeps growing the
        // list; both equal the number of distinct vertices.
        coordinatesList.setNPoints(coordinatesList.getPoints().size());
        surfaceSet.setPNMax(coordinatesList.getPoints().size());
        ItemList<StepRepresentationItem> shape_items = new ItemList<StepRepresentationItem>();
        // The placement comes first in the item list, as in the brep and wireframe
        // representations.
        shape_items.addItem(placement);
        shape_items.addItem(surfaceSet);
        StepTessellatedShapeRepresentation shape = new StepTessellatedShapeRepresentation();
        shape.setItems(shape_items);
        return (shape);
    }

    /**
     * Attaches a one-element style list to vertex, which can be any representation item, such as a
     * brep or a curve set.
     */
    private static StepStyledItem createStyledItem(StepPresentationStyleAssignment style, StepRepresentationItem vertex) {
        ItemList styles = new ItemList();
        styles.addItem(style);
        return new StepStyledItem("", styles, vertex);
    }

    private static StepPresentationStyleAssignment createStyleAssignment(StepFoundedItem style) {
        ItemList<StepFoundedItem> styles = new ItemList<StepFoundedItem>();
        styles.addItem(style);
        return new StepPresentationStyleAssignment(styles);
    }

    private static StepSurfaceStyleUsage createSurfaceStyleUsage(StepSurfaceSide side, StepSurfaceSideStyle style) {
        return new StepSurfaceStyleUsage(side, style);
    }

    private static StepSurfaceSideStyle createSurfaceSideStyle(StepSurfaceStyleFillArea fill) {
        ItemList<StepFoundedItem> styles = new ItemList<StepFoundedItem>();
        styles.addItem(fill);
        return new StepSurfaceSideStyle("", styles);
    }

    private static StepSurfaceStyleFillArea createFillArea(StepFillAreaStyle style) {
        return new StepSurfaceStyleFillArea(style);
    }

    private static StepFillAreaStyle createFillAreaStyle(StepFillAreaStyleColour colour) {
        ItemList styleColours = new ItemList();
        styleColours.addItem(colour);
        return new StepFillAreaStyle("", styleColours);
    }

    private static StepFillAreaStyleColour createFillAreaStyleColour(StepColour colour) {
        return new StepFillAreaStyleColour("", colour);
    }

    /**
     * Copies red, green and blue from the given Vertex into an RGB colour; createStyleAssignments
     * passes the result of toRgb on its colour key.
     */
    private static StepColour createColour(Vertex color) {
        return new StepColourRGB("", color.getRed(), color.getGreen(), color.getBlue());
    }

    // Builds one surface style per colour key; each style is also registered in the image.
    private static Dictionary2<StepPresentationStyleAssignment, ItemList<StepRepresentationItem>> createStyleAssignments(StpImage image, Dictionary2<Vertex, ItemList<StepRepresentationItem>> vertices) {
        Dictionary2<StepPresentationStyleAssignment, ItemList<StepRepresentationItem>> styles = new Dictionary2<StepPresentationStyleAssignment, ItemList<StepRepresentationItem>>();
        // A null map yields an empty result, and buildImage then emits no brep or wireframe
        // shapes.
        if (vertices != null) {
            Iterator<KeyValuePair2<Vertex, ItemList<StepRepresentationItem>>> iterator_fl = vertices.iterator();
            try {
                KeyValuePair2<Vertex, ItemList<StepRepresentationItem>> vertex;
                while (iterator_fl.hasNext() && ((vertex = iterator_fl.next()) != null || true)) {
                    // Nests the colour in a fill-area colour, fill-area style, surface fill area,
                    // side style, a usage for both sides and finally an assignment.
                    StepPresentationStyleAssignment style = createStyleAssignment(createSurfaceStyleUsage(StepSurfaceSide.Both, createSurfaceSideStyle(createFillArea(createFillAreaStyle(createFillAreaStyleColour(createColour(vertex.getKey().toRgb())))))));
                    // Every built assignment is appended to the image's items, whether or not it
                    // enters the result map.
                    image.getItems().add(style);
                    // An assignment already present as a key keeps the item list it was first
                    // given.
                    if (!styles.containsKey(style)) {
                        styles.addItem(style, vertex.getValue());
                    }
                }
            } finally {
                if (TypeUtils.canCast(iterator_fl, Disposable.class)) {
                    ((Disposable) iterator_fl).dispose();
                }
            }
        }
        return (styles);
    }

    /**
     * At least three points are needed. Returns null when the first two points coincide, the
     * second and third coincide, or the first three points lie on one line.
     */
    public static StepFace createFace(Vector3D[] facePoints) {
        try {
            // v0 is the second point; the two edges run from point 0 to point 1 and from point 1
            // to point 2.
            Vector3D v0 = facePoints[1];
            Vector3D xAxis = Vector3D.subtract(v0, facePoints[0]);
            Vector3D normal = Vector3D.subtract(facePoints[2], v0);
            if (xAxis.equals(Vector3D.zero()) || normal.equals(Vector3D.zero())) {
                return null;
            } else {
                // The cross product of the two edges is the plane normal and is zero for collinear
                // points. Example: (0,0,0), (1,0,0), (1,1,0) give edges (1,0,0) and (0,1,0) and
                // axis (0,0,1); (0,0,0), (1,0,0), (2,0,0) give a zero cross product and a null
                // result.
                Vector3D zAxis = Vector3D.cross(xAxis, normal);
                if (zAxis.equals(Vector3D.zero())) {
                    return null;
                }
                // Only the X direction is normalized; the Z axis keeps the cross product's length,
                // e.g. edges (2,0,0) and (0,3,0) give axis (0,0,6).
                xAxis = Vector3D.normalize(xAxis);
                // The plane is anchored at the first point, not at v0.
                StepAxis2Placement3D rawPlace3D = createPlacement(new StepCartesianPoint("", facePoints[0].getX(), facePoints[0].getY(), facePoints[0].getZ()), new StepDirection("", zAxis.getX(), zAxis.getY(), zAxis.getZ()), new StepDirection("", xAxis.getX(), xAxis.getY(), xAxis.getZ()));
                StepPlane plane = toPlane(rawPlace3D);
                ItemList<StepRepresentationItem> loopItems = new ItemList<StepRepresentationItem>();
                // Every given point becomes a loop vertex, so a face with more than three points
                // keeps all its corners, while only the first three set the plane.
                for (Vector3D facePoint : facePoints) {
                    StepCartesianPoint point = new StepCartesianPoint("", facePoint.getX(), facePoint.getY(), facePoint.getZ());
                    loopItems.addItem(point);
                }
                StepPolyLoop loop = new StepPolyLoop("", loopItems);
                ItemList faceBounds = new ItemList();
                // The single bound is an outer bound with orientation true.
                faceBounds.addItem(new StepFaceOuterBound("", loop, true));
                StepFaceSurface faceSurface = StepFaceSurface.create();
                faceSurface.setBounds(faceBounds);
                faceSurface.setFaceGeometry(plane);
                return faceSurface;
            }
        } finally {
        }
    }

    public static StepTrimmedCurve createTrimmedCurve(Vector3D start, Vector3D end) {
        StepLine line = createLine(start, end);
        // Trims the unit-speed line from parameter 0 at its start point to a parameter equal to
        // the segment length at the end point, preferring parameter values. Example: start (0,0,0)
        // and end (3,4,0) give direction (0.6,0.8,0) and trim parameters 0 and 5.
        return (new StepTrimmedCurve("", line, line.getPoint(), 0d, new StepCartesianPoint("", end.getX(), end.getY(), end.getZ()), Vector3D.length(Vector3D.subtract(end, start)), true, StepTrimmingPreference.Parameter));
    }

    public static StpImage buildImage(Dictionary2<Vertex, ItemList<StepRepresentationItem>> vertexItems, boolean useFacetedBrep, ItemList<Vector3D[]> tessellatedFaces) {
        StpImage image = new StpImage();
        // Header fields and the schema entry are fixed values written on every build.
        image.setDescription("Aspose.CAD STEP Model");
        image.setImplementationLevel("2;1");
        image.setOriginatingSystem("Aspose.CAD");
        image.getSchemas().add(214);
        // Styles must exist before the loop below, which emits up to one brep and one wireframe
        // shape per style key.
        Dictionary2<StepPresentationStyleAssignment, ItemList<StepRepresentationItem>> styles = createStyleAssignments(image, vertexItems);
        // This one placement object is shared by the root representation and by every brep,
        // wireframe and tessellated representation built below.
        StepAxis2Placement3D placement = defaultPlacement();
        ItemList<StepRepresentationItem> rep_items = new ItemList<StepRepresentationItem>();
        rep_items.addItem(placement);
        // The root definition starts with only the placement; more placements are added after the
        // loop, depending on which kinds of shape were emitted.
        StepShapeDefinitionRepresentation rep = createShapeDefinition("Unnamed", new StepShapeRepresentation("", rep_items));
        boolean addBrep = false;
        boolean addWireframe = false;
        {
            Iterator<KeyValuePair2<StepPresentationStyleAssignment, ItemList<StepRepresentationItem>>> iterator_fl = styles.iterator();
            try {
                KeyValuePair2<StepPresentationStyleAssignment, ItemList<StepRepresentationItem>> style;
                while (iterator_fl.hasNext() && ((style = iterator_fl.next()) != null || true)) {
                    ItemList<StepRepresentationItem> faces = new ItemList<StepRepresentationItem>();
                    ItemList<StepRepresentationItem> curves = new ItemList<StepRepresentationItem>();
                    {
                        Iterator<StepRepresentationItem> iterator_fl1 = style.getValue().iterator();
                        try {
                            StepRepresentationItem item;
                            while (iterator_fl1.hasNext() && ((item = iterator_fl1.next()) != null || true)) {
                                // Items that are neither faces nor curves are skipped without
                                // error.
                                if (TypeUtils.isInstance(item, StepFace.class)) {
                                    faces.addItem(item);
                                } else if (TypeUtils.isInstance(item, StepCurve.class)) {
                                    curves.addItem(item);
                                }
                            }
                        } finally {
                            if (TypeUtils.canCast(iterator_fl1, Disposable.class)) {
                                ((Disposable) iterator_fl1).dispose();
                            }
                        }
                    }
                    // A colour with both faces and curves produces two shape definitions that
                    // share the same style assignment.
                    if (faces.size() > 0) {
                        addBrep = true;
                        StepShapeDefinitionRepresentation shape = createShapeDefinition("Brep shape", createBrepRepresentation(placement, faces, useFacetedBrep, style.getKey(), image));
                        image.getItems().add(shape);
                    }
                    if (curves.size() > 0) {
                        addWireframe = true;
                        StepShapeDefinitionRepresentation shape = createShapeDefinition("Wireframe shape", createWireframeRepresentation(placement, curves, style.getKey(), image));
                        image.getItems().add(shape);
                    }
                }
            } finally {
                if (TypeUtils.canCast(iterator_fl, Disposable.class)) {
                    ((Disposable) iterator_fl).dispose();
                }
            }
        }
        // Null or empty tessellated input adds nothing, and the tessellated shape carries no
        // style.
        if ((tessellatedFaces != null) && (tessellatedFaces.size() > 0)) {
            StepShapeDefinitionRepresentation tessellatedShape = createShapeDefinition("Tessellated surface", createTessellatedRepresentation(placement, tessellatedFaces));
            image.getItems().add(tessellatedShape);
        }
        // The root representation gets one extra default placement for each kind of shape emitted,
        // so it holds one to four placements; colours with faces plus a non-empty triangle list,
        // for example, give three.
        if (addBrep) {
            StepAxis2Placement3D placement3D = defaultPlacement();
            rep.getShapeRepresentation().getItems().addItem(placement3D);
        }
        if (addWireframe) {
            StepAxis2Placement3D placement3D = defaultPlacement();
            rep.getShapeRepresentation().getItems().addItem(placement3D);
        }
        if ((tessellatedFaces != null) && (tessellatedFaces.size() > 0)) {
            StepAxis2Placement3D placement3D = defaultPlacement();
            rep.getShapeRepresentation().getItems().addItem(placement3D);
        }
        // The root definition is appended last, after all styles, styled items and shape
        // definitions.
        image.getItems().add(rep);
        return (image);
    }


}
