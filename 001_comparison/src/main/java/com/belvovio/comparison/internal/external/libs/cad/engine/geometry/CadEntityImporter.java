/*
 * Converts drawing data into CAD image content. It recognises mesh-type drawings by their runtime
 * type name and merges loose mesh faces into one indexed mesh. It also imports a document's
 * entities into a CAD image while keeping the image's HANDSEED header value in step with the
 * entities it adds. importEntity reads HANDSEED, stamps it on the document, merges styles,
 * rewrites HANDSEED, adds the entities to model space and returns one chosen geometry entity.
 * readHandseed and writeHandseed are the only code here that touches the header value, and both
 * throw CadException when HANDSEED is absent.
 */
package com.belvovio.comparison.internal.external.libs.cad.engine.geometry;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.external.libs.cad.common.exceptions.CadException;
import com.belvovio.comparison.internal.external.libs.cad.engine.errors.CadOperationException;
import com.belvovio.comparison.internal.external.libs.cad.engine.lang.functions.Func;
import com.belvovio.comparison.internal.external.libs.cad.engine.mesh.CadFormat;
import com.belvovio.comparison.internal.external.libs.cad.engine.mesh.MeshFace;
import com.belvovio.comparison.internal.external.libs.cad.engine.mesh.MeshGeometry;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.external.libs.cad.engine.query.Query;
import com.belvovio.comparison.internal.external.libs.cad.engine.system.IDisposable;
import com.belvovio.comparison.internal.external.libs.cad.engine.system.IntegerParser;
import com.belvovio.comparison.internal.external.libs.cad.engine.system.NumberFormatter;
import com.belvovio.comparison.internal.external.libs.cad.engine.system.ObjectExtensions;
import com.belvovio.comparison.internal.external.libs.cad.engine.system.Strings;
import com.belvovio.comparison.internal.external.libs.cad.engine.utils.StringSwitch;
import com.belvovio.comparison.internal.external.libs.cad.engine.utils.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.external.libs.cad.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.external.libs.cad.runtime.collections.generic.GenericList;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public final class CadEntityImporter {
    /**
     * Type names that count as mesh drawings; isMeshFormat treats indices 0 to 2 alike, so the
     * order here does not matter.
     */
    private static final StringSwitch meshFormatNames = new StringSwitch("StlImage", "ObjImage", "FbxImage");

    /**
     * Matches the name returned for the drawing's runtime type against the three names; any result
     * other than 0, 1 or 2 means the drawing is not a mesh format.
     */
    public static boolean isMeshFormat(Drawing drawing) {
        final String typeName = ObjectExtensions.getType(drawing).getName();
        switch (CadEntityImporter.meshFormatNames.indexOf(typeName)) {
            case 0:
            case 1:
            case 2: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    // Combines all faces into one mesh with shared vertex indices; on any failure the input is returned unchanged.
    public static CadDocument[] rebuildMeshFaces(final CadDocument[] array) {
        // Only MeshFace items are merged; an array with none of them is returned as the same array
        // object.
        final GenericList faces = new Query<>(CadDocument.class, new GenericList(array)).ofType(MeshFace.class).toList();
        if (faces.isEmpty()) {
            return array;
        }
        // Every non-face item is kept in its original order and is placed after the merged mesh in
        // the result.
        final GenericList otherItems = GenericList.fromJava(Arrays.stream(array).filter(item -> !TypeCheck.isInstanceOf(item, MeshFace.class)).collect(Collectors.toList()));
        // Maps each distinct point to the index it first received, so a corner shared by several
        // faces is stored once and referenced by one index.
        final Dictionary<Vector3D, Integer> vertexIndices = new Dictionary<>();
        final GenericList<Integer> faceData = new GenericList<>();
        int nextIndex = 0;
        try {
            final Iterator iterator = new Query<>(MeshFace.class, faces).select(new Func<MeshFace, Vector3D[]>() {
                @Override
                public Vector3D[] invoke(final MeshFace face) {
                    return face.getPoints();
                }
            }).iterator();
            try {
                while (iterator.hasNext()) {
                    final Vector3D[] points = (Vector3D[]) iterator.next();
                    // Repeated corners within a face are removed using Vector3D equality, keeping
                    // first-seen order; a face left with two or fewer distinct points is skipped
                    // and adds nothing to the mesh.
                    final List<Vector3D> distinctPoints = Arrays.stream(points).distinct().collect(Collectors.toList());
                    if (distinctPoints.size() <= 2) {
                        continue;
                    }
                    // Each face is stored as its point count followed by its vertex indices.
                    faceData.addItem(distinctPoints.size());
                    // Example: face (p,q,r) assigns p=0, q=1, r=2 and adds 3,0,1,2; a later face
                    // (q,r,s) reuses 1 and 2, assigns s=3 and adds 3,1,2,3, so faceData becomes
                    // 3,0,1,2,3,1,2,3.
                    for (int j = 0; j < distinctPoints.size(); ++j) {
                        if (!vertexIndices.containsKey(distinctPoints.get(j))) {
                            vertexIndices.addItem(distinctPoints.get(j), nextIndex++);
                        }
                        faceData.addItem(vertexIndices.get_Item(distinctPoints.get(j)));
                    }
                }
            }
            finally {
                // Runs in finally so the query iterator is disposed even when a face throws part
                // way through the loop.
                if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // Vertices are built from the dictionary keys, and the faces refer to them by the
            // indices assigned above, so the position of each key in this list must equal its
            // assigned index.
            final GenericList vertices = new Query<>(Vector3D.class, vertexIndices.getKeys()).select(new Func<Vector3D, Cad3DPoint>() {
                @Override
                public Cad3DPoint invoke(final Vector3D vector3D) {
                    return new Cad3DPoint(vector3D.getX(), vector3D.getY(), vector3D.getZ());
                }
            }).toList();
            // The merged mesh takes its properties from the first face whose primary or secondary
            // value converts to a non-zero integer.
            final MeshFace face = (MeshFace) new Query<>(MeshFace.class, faces).first(new Func<MeshFace, Boolean>() {
                @Override
                public Boolean invoke(final MeshFace face) {
                    return (face.getProperties().getPrimary() != null && face.getProperties().getPrimary().getPrimaryValue().toInt() != 0) || (face.getProperties().getSecondary() != null && face.getProperties().getSecondary().getSecondaryValue().toInt() != 0);
                }
            });
            final MeshGeometry mesh = new MeshGeometry();
            mesh.setProperties(face.getProperties());
            mesh.setVertices(vertices);
            mesh.setFaces(faceData);
            // The merged mesh is given empty edge and crease lists; only vertices and faces carry
            // data.
            mesh.setEdges(new GenericList<>());
            mesh.setEdgeCreases(new GenericList<>());
            final GenericList<CadDocument> list = new GenericList<CadDocument>();
            // The single merged mesh goes first, followed by the untouched non-face items.
            list.add(mesh);
            list.addRange(otherItems);
            return (CadDocument[]) list.toArray(new CadDocument[0]);
        }
        catch (RuntimeException ex) {
            // Any runtime failure while merging discards the partial mesh and returns the caller's
            // array unchanged.
            return array;
        }
    }

    /**
     * The steps must run in this order: HANDSEED is read before any write, the document's version
     * is set before the model-space entities are added, and the final write depends on the entity
     * count.
     */
    public static CadEntityBase importEntity(final CadImage image, final CadDocument cadDocument) {
        final int handseed = readHandseed(image);
        // The document's version is set to the current HANDSEED value and is later passed to the
        // model-space block.
        cadDocument.setVersion(handseed);
        cadDocument.setLineTypes(image.getLineTypes());
        // The style count is taken before merging so that the number of styles the merge adds can
        // be measured.
        final int size = image.getStyles().size();
        image.setStyles(cadDocument.mergeStyles(image.getStyles()));
        final int addedStyles = image.getStyles().size() - size;
        // Example: HANDSEED "1A0" (416) with 3 added styles is written back as 419, that is "1A3";
        // when no styles are added, nothing is written here.
        if (addedStyles > 0) {
            writeHandseed(image, handseed + addedStyles);
        }
        final GenericList<CadEntityBase> entities = cadDocument.getEntities(CadFormat.DWG);
        // This write replaces any value written above rather than adding to it: 416 with 5
        // entities is written as 421 ("1A5"), whether or not styles were added.
        writeHandseed(image, handseed + entities.size());
        // The entities go into the block stored under the "*Model_Space" key, which get_Item must
        // find.
        image.getBlockEntities().get_Item("*Model_Space").addEntities(cadDocument.getVersion());
        return selectGeometryEntity(entities);
    }

    /**
     * Searches for geometry types in a fixed priority order: CadPolyline, CadPolyline3D,
     * CadLwPolyline, CadEllipse, CadMesh, CadCircle, CadText. The first type that has any match
     * wins, and for that type the earliest matching item in the list is used. Subclasses also
     * match through isAssignableFrom.
     */
    private static CadEntityBase selectGeometryEntity(final GenericList<CadEntityBase> list) {
        final CadPolyline polyline = list.stream().filter(cadEntityBase -> cadEntityBase != null && cadEntityBase.getClass() != null && (cadEntityBase.getClass().equals(CadPolyline.class) || CadPolyline.class.isAssignableFrom(cadEntityBase.getClass()))).map(cadEntityBase2 -> (CadPolyline)cadEntityBase2).findFirst().orElse(null);
        if (polyline != null) {
            initEntityFlags(polyline);
            // All 2D vertices in the list are collected, not only those following the polyline,
            // and they are attached in list order.
            final GenericList<Cad2DVertex> vertices = GenericList.fromJava(list.stream().filter(cadEntityBase3 -> cadEntityBase3 != null && cadEntityBase3.getClass() != null && (cadEntityBase3.getClass().equals(Cad2DVertex.class) || Cad2DVertex.class.isAssignableFrom(cadEntityBase3.getClass()))).map(cadEntityBase4 -> (Cad2DVertex)cadEntityBase4).collect(Collectors.toList()));
            final CadSeqend cadSeqend = list.stream().filter(cadEntityBase5 -> cadEntityBase5 != null && cadEntityBase5.getClass() != null && (cadEntityBase5.getClass().equals(CadSeqend.class) || CadSeqend.class.isAssignableFrom(cadEntityBase5.getClass()))).map(cadEntityBase6 -> (CadSeqend)cadEntityBase6).findFirst().orElse(null);
            final Iterator iterator = vertices.iterator();
            try {
                while (iterator.hasNext()) {
                    final Cad2DVertex cad2DVertex = (Cad2DVertex) iterator.next();
                    // Each vertex becomes soft-owned by the polyline's handle, and its flag is set
                    // when it has no hard owner (null or empty).
                    cad2DVertex.setSoftOwner(polyline.getObjectHandle());
                    cad2DVertex.setXDirMissingFlag(Strings.isNullOrEmpty(cad2DVertex.getHardOwner()));
                    polyline.getChildren().addItem(cad2DVertex);
                }
            }
            finally {
                if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
            // The sequence end marker is attached after all vertices, so it is the last child of
            // the polyline.
            cadSeqend.setSoftOwner(polyline.getObjectHandle());
            cadSeqend.setXDirMissingFlag(Strings.isNullOrEmpty(cadSeqend.getHardOwner()));
            polyline.getChildren().addItem(cadSeqend);
            return polyline;
        }
        final CadPolyline3D cadPolyline3D = list.stream().filter(cadEntityBase7 -> cadEntityBase7 != null && cadEntityBase7.getClass() != null && (cadEntityBase7.getClass().equals(CadPolyline3D.class) || CadPolyline3D.class.isAssignableFrom(cadEntityBase7.getClass()))).map(cadEntityBase8 -> (CadPolyline3D)cadEntityBase8).findFirst().orElse(null);
        if (cadPolyline3D != null) {
            initEntityFlags(cadPolyline3D);
            // Same attachment as the 2D branch: every 3D vertex in the list becomes a child of the
            // 3D polyline, followed by the sequence end marker.
            final GenericList<Cad3DVertex> vertices3D = GenericList.fromJava(list.stream().filter(cadEntityBase9 -> cadEntityBase9 != null && cadEntityBase9.getClass() != null && (cadEntityBase9.getClass().equals(Cad3DVertex.class) || Cad3DVertex.class.isAssignableFrom(cadEntityBase9.getClass()))).map(cadEntityBase10 -> (Cad3DVertex)cadEntityBase10).collect(Collectors.toList()));
            final CadSeqend cadSeqend2 = list.stream().filter(cadEntityBase11 -> cadEntityBase11 != null && cadEntityBase11.getClass() != null && (cadEntityBase11.getClass().equals(CadSeqend.class) || CadSeqend.class.isAssignableFrom(cadEntityBase11.getClass()))).map(cadEntityBase12 -> (CadSeqend)cadEntityBase12).findFirst().orElse(null);
            final Iterator iterator2 = vertices3D.iterator();
            try {
                while (iterator2.hasNext()) {
                    final Cad3DVertex cad3DVertex = (Cad3DVertex) iterator2.next();
                    cad3DVertex.setXDirMissingFlag(Strings.isNullOrEmpty(cad3DVertex.getHardOwner()));
                    cad3DVertex.setSoftOwner(cadPolyline3D.getObjectHandle());
                    cadPolyline3D.getChildren().addItem(cad3DVertex);
                }
            }
            finally {
                if (TypeCheck.canCastTo(iterator2, IDisposable.class)) {
                    ((IDisposable)iterator2).dispose();
                }
            }
            cadSeqend2.setSoftOwner(cadPolyline3D.getObjectHandle());
            cadSeqend2.setXDirMissingFlag(Strings.isNullOrEmpty(cadSeqend2.getHardOwner()));
            cadPolyline3D.getChildren().addItem(cadSeqend2);
            return cadPolyline3D;
        }
        // Lightweight polylines, ellipses, meshes, circles and text take no children; they only
        // get their entity flags set.
        final CadLwPolyline cadLwPolyline = list.stream().filter(cadEntityBase13 -> cadEntityBase13 != null && cadEntityBase13.getClass() != null && (cadEntityBase13.getClass().equals(CadLwPolyline.class) || CadLwPolyline.class.isAssignableFrom(cadEntityBase13.getClass()))).map(cadEntityBase14 -> (CadLwPolyline)cadEntityBase14).findFirst().orElse(null);
        if (cadLwPolyline != null) {
            initEntityFlags(cadLwPolyline);
            return cadLwPolyline;
        }
        final CadEllipse cadEllipse = list.stream().filter(cadEntityBase15 -> cadEntityBase15 != null && cadEntityBase15.getClass() != null && (cadEntityBase15.getClass().equals(CadEllipse.class) || CadEllipse.class.isAssignableFrom(cadEntityBase15.getClass()))).map(cadEntityBase16 -> (CadEllipse)cadEntityBase16).findFirst().orElse(null);
        if (cadEllipse != null) {
            initEntityFlags(cadEllipse);
            return cadEllipse;
        }
        final CadMesh cadMesh = list.stream().filter(cadEntityBase17 -> cadEntityBase17 != null && cadEntityBase17.getClass() != null && (cadEntityBase17.getClass().equals(CadMesh.class) || CadMesh.class.isAssignableFrom(cadEntityBase17.getClass()))).map(cadEntityBase18 -> (CadMesh)cadEntityBase18).findFirst().orElse(null);
        if (cadMesh != null) {
            initEntityFlags(cadMesh);
            return cadMesh;
        }
        final CadCircle cadCircle = list.stream().filter(cadEntityBase19 -> cadEntityBase19 != null && cadEntityBase19.getClass() != null && (cadEntityBase19.getClass().equals(CadCircle.class) || CadCircle.class.isAssignableFrom(cadEntityBase19.getClass()))).map(cadEntityBase20 -> (CadCircle)cadEntityBase20).findFirst().orElse(null);
        if (cadCircle != null) {
            initEntityFlags(cadCircle);
            return cadCircle;
        }
        final CadText cadText = list.stream().filter(cadEntityBase21 -> cadEntityBase21 != null && cadEntityBase21.getClass() != null && (cadEntityBase21.getClass().equals(CadText.class) || CadText.class.isAssignableFrom(cadEntityBase21.getClass()))).map(cadEntityBase22 -> (CadText)cadEntityBase22).findFirst().orElse(null);
        if (cadText != null) {
            initEntityFlags(cadText);
            return cadText;
        }
        // Reached only when the list holds none of the seven supported types.
        throw new CadOperationException("Invalid geometry types");
    }

    /**
     * Sets entity mode 2 on the chosen entity and sets its flag when it has no hard owner (null or
     * empty), the same rule that is applied to vertices and sequence end markers.
     */
    private static void initEntityFlags(final CadEntityBase cadEntityBase) {
        cadEntityBase.setEntmode((byte)2);
        cadEntityBase.setXDirMissingFlag(Strings.isNullOrEmpty(cadEntityBase.getHardOwner()));
    }

    // HANDSEED holds the next free handle as a hexadecimal string.
    public static int readHandseed(final CadImage cadImage) {
        if (!cadImage.getHeader().getHeaderVariables().containsKey(CadHeaderAttribute.HANDSEED)) {
            throw new CadException("Header property HANDSEED is missing.");
        }
        // Only the first parameter stored under HANDSEED is read and is parsed as base 16; for
        // example "1A0" gives 416.
        return IntegerParser.parse(((CadStringParameter)cadImage.getHeader().getHeaderVariables().get_Item(CadHeaderAttribute.HANDSEED).get(0)).getValue(), 16);
    }

    /**
     * Takes a long and writes it back to the first HANDSEED parameter as uppercase hexadecimal
     * ("X" format), so 421 becomes "1A5"; the existing value is overwritten.
     */
    public static void writeHandseed(final CadImage cadImage, final long n) {
        if (!cadImage.getHeader().getHeaderVariables().containsKey(CadHeaderAttribute.HANDSEED)) {
            throw new CadException("Header property HANDSEED is missing.");
        }
        ((CadStringParameter)cadImage.getHeader().getHeaderVariables().get_Item(CadHeaderAttribute.HANDSEED).get(0)).setValue(NumberFormatter.format(n, "X"));
    }
}
