/*
 * Builds a 3DS scene from the content's polygon data and writes it to the output stream. For each
 * key in the index map, exportContent fetches the matching geometry and walks its index list one
 * polygon at a time. Triangles become faces of a current mesh, and two-point segments become faces
 * of a separate segment mesh. Each face number is recorded under its key and mesh. Afterwards each
 * key becomes one material whose diffuse color is the key's x, y and z. Every mesh that received
 * faces for that key gets a face material group with that material's name, and ThreeDSSerializer
 * writes the finished image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.threeds.convert;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.export.ContentSource;
import com.belvovio.comparison.internal.geometry.curves.PointComparator;
import com.belvovio.comparison.internal.geometry.curves.TriangleNormals;
import com.belvovio.comparison.internal.c.a.cd.core.model.Vertex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.c.a.cd.f.threeds.write.ThreeDSSerializer;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFaceMaterialGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMesh;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.ThreeDsSaveOptions;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.TextRecordData;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class ThreeDSImageConverter extends ContentSource {
    /**
     * Destination of the serialized bytes; handed to ThreeDSSerializer only at the end of
     * exportContent.
     */
    private final InputSource2 stream;
    /**
     * Set only after the type check below passes, so it is never null once construction succeeds.
     */
    private final ThreeDsSaveOptions options;

    public ThreeDSImageConverter(InputSource2 stream, ExportOptionsBase options, Drawing image) {
        // The anonymous provider's only action is to throw ArgumentNullException2, so reaching it
        // rejects the stream during construction.
        this.stream = TypeUtils.coalesce(stream, new TypeUtils.DefaultProvider() {
            public InputSource2 createStream() {
                throw new ArgumentNullException2("stream");
            }

            @Override
            public Object provide() {
                return createStream();
            }
        });
        // tryCast yields null for any other options type, which the following check turns into
        // ArgumentException2.
        this.options = TypeUtils.tryCast(options, ThreeDsSaveOptions.class);
        if (this.options == null) {
            throw new ArgumentException2("Incorrect type of image options.");
        }
    }

    @Override
    protected void exportContent() {
        ThreeDSImage threeDSImage = new ThreeDSImage();
        // Maps each key to the meshes that received its faces and, per mesh, to the face numbers
        // returned by addFace; it drives material and face-group creation after the loop.
        Dictionary2<Vertex, Dictionary2<ThreeDSMesh, ItemList<Integer>>> material = new Dictionary2<Vertex, Dictionary2<ThreeDSMesh, ItemList<Integer>>>();
        // Triangles and segments keep separate current meshes, each with its own vertex map, so
        // segment faces never land in a triangle mesh. Both start null, so the first
        // ensureMeshCapacity call for each creates it.
        ThreeDSMesh currentMesh = null;
        TextRecordData<Vector3F, Integer> currentVertexMap = null;
        ThreeDSMesh segmentMesh = null;
        TextRecordData<Vector3F, Integer> segmentVertexMap = null;
        // Holds the indices of the polygon being read; its length of three caps how many indices
        // are taken per polygon.
        int[] polyVertex = new int[3];
        float pntX;
        float pntY;
        float pntZ;
        Vector3F normal = new Vector3F();
        Vector3F point0 = new Vector3F();
        Vector3F point1 = new Vector3F();

        // Carried between polygons as the in-out argument of addFace; index0, index1 and index2
        // are likewise only scratch values for tryAddVertex.
        int triIndex = 0;
        int index0 = 0;
        int index1 = 0;
        int index2 = 0;
        Iterator keys = getIndexMap().getKeys().iterator();
        try {
            while (keys.hasNext()) {
                Vertex key = (Vertex) keys.next();
                int mi = 0;
                GeometryData geometry = new GeometryData();
                // Single-element arrays act as out parameters and are copied back right after the
                // call; the same pattern is used below for meshes, vertex maps, indices and face
                // numbers.
                Integer[] refMaterialIndex = new Integer[]{mi};
                GeometryData[] refGeometry = new GeometryData[]{geometry};
                // Both lookups must succeed: first the key's material index in the index map, then
                // that index's geometry. The && skips the second lookup when the first fails, and
                // a key without geometry is skipped by the continue below.
                boolean found = getIndexMap().tryGetValue(key.copy(), refMaterialIndex)
                        && getGeometryMap().tryGetValue(refMaterialIndex[0], refGeometry);
                mi = refMaterialIndex[0];
                refGeometry[0].copyTo(geometry);
                if (!found) {
                    continue;
                }
                int n = 0;
                // Each pass of this loop consumes one polygon (at most three indices) from
                // geometry.indices, because n advances once per index read.
                while (n < geometry.indices.size()) {
                    // a negative index marks the last vertex of a polygon
                    int i = 0;
                    // Reading stops after a negative index or after three indices, whichever comes
                    // first, and i ends as the number taken. Example: 4, 7, then a negative value
                    // give i = 3; 4 then a negative value give i = 2.
                    while (i < polyVertex.length) {
                        polyVertex[i] = geometry.indices.get_Item(n).intValue();
                        boolean last = polyVertex[i] < 0;
                        n++;
                        i++;
                        if (last) {
                            // Only the terminating index goes through decodeIndex; indices before
                            // it are used as stored.
                            polyVertex[i - 1] = decodeIndex(polyVertex[i - 1]);
                            break;
                        }
                    }

                    // Coordinates form a flat x, y, z list, so vertex k lives at entries 3k, 3k+1
                    // and 3k+2; for example, vertex 5 reads entries 15, 16 and 17.
                    pntX = (float) (double) geometry.coordinates.get_Item(polyVertex[0] * 3).floatValue();
                    pntY = (float) (double) geometry.coordinates.get_Item(polyVertex[0] * 3 + 1).floatValue();
                    pntZ = (float) (double) geometry.coordinates.get_Item(polyVertex[0] * 3 + 2).floatValue();
                    point0 = new Vector3F(pntX, pntY, pntZ);
                    pntX = (float) (double) geometry.coordinates.get_Item(polyVertex[1] * 3).floatValue();
                    pntY = (float) (double) geometry.coordinates.get_Item(polyVertex[1] * 3 + 1).floatValue();
                    pntZ = (float) (double) geometry.coordinates.get_Item(polyVertex[1] * 3 + 2).floatValue();
                    point1 = new Vector3F(pntX, pntY, pntZ);
                    // Three indices build a triangle and two a segment; any other count, such as a
                    // polygon ending on its first index, throws CadFormatException.
                    switch (i) {
                        case 3: {
                            pntX = (float) (double) geometry.coordinates.get_Item(polyVertex[2] * 3).floatValue();
                            pntY = (float) (double) geometry.coordinates.get_Item(polyVertex[2] * 3 + 1).floatValue();
                            pntZ = (float) (double) geometry.coordinates.get_Item(polyVertex[2] * 3 + 2).floatValue();
                            // In this case normal holds the polygon's third vertex, not a computed
                            // normal.
                            normal = new Vector3F(pntX, pntY, pntZ);
                            ThreeDSMesh[] refMesh = new ThreeDSMesh[]{currentMesh};
                            TextRecordData<Vector3F, Integer>[] refVertexMap = new TextRecordData[]{currentVertexMap};
                            // Opens a new triangle mesh if none exists yet, or if one more face or
                            // three more vertices would reach 65535 in the current one.
                            ensureMeshCapacity(threeDSImage, refMesh, 1, 3, refVertexMap);
                            currentMesh = refMesh[0];
                            currentVertexMap = refVertexMap[0];
                            // The key is registered for the mesh before any face is added, so a
                            // mesh whose points are all rejected still appears under the key with
                            // an empty face list.
                            if (!material.containsKey(key.copy())) {
                                material.addItem(key.copy(), new Dictionary2<ThreeDSMesh, ItemList<Integer>>());
                            }
                            if (!material.get_Item(key.copy()).containsKey(currentMesh)) {
                                material.get_Item(key.copy()).addItem(currentMesh, new ItemList<Integer>());
                            }
                            int[] refIndex0 = new int[]{index0};
                            int[] refIndex1 = new int[]{index1};
                            int[] refIndex2 = new int[]{index2};
                            // The && chain stops at the first point with a NaN or infinite
                            // coordinate. Points before it stay in the mesh's vertex list, but no
                            // face is added.
                            boolean result = tryAddVertex(currentMesh.getVertexList(), currentVertexMap, point0.copy(), refIndex0)
                                    && tryAddVertex(currentMesh.getVertexList(), currentVertexMap, point1.copy(), refIndex1)
                                    && tryAddVertex(currentMesh.getVertexList(), currentVertexMap, normal.copy(), refIndex2);
                            index0 = refIndex0[0];
                            index1 = refIndex1[0];
                            index2 = refIndex2[0];
                            if (result) {
                                int[] refFace = new int[]{triIndex};
                                // addFace returns the new face number through refFace, and the
                                // material map stores that number for building face groups later.
                                currentMesh.addFace(0, index0, index1, index2, refFace);
                                triIndex = refFace[0];
                                material.get_Item(key.copy()).get_Item(currentMesh).addItem(triIndex);
                            }
                            break;
                        }
                        case 2: {
                            // a segment gets a derived third point and is kept in its own mesh
                            boolean[] normalValid = new boolean[]{false};
                            Vector3F[] refNormal = new Vector3F[]{normal};
                            // When tryComputeNormal reports false, the segment is dropped without
                            // adding vertices, faces or a material entry.
                            normalValid[0] = TriangleNormals.tryComputeNormal(point0.copy(), point1.copy(), refNormal);
                            refNormal[0].copyTo(normal);
                            if (normalValid[0]) {
                                ThreeDSMesh[] refMesh = new ThreeDSMesh[]{segmentMesh};
                                TextRecordData<Vector3F, Integer>[] refVertexMap = new TextRecordData[]{segmentVertexMap};
                                // Same capacity rule as for triangles, applied to the segment mesh
                                // and its vertex map.
                                ensureMeshCapacity(threeDSImage, refMesh, 1, 3, refVertexMap);
                                segmentMesh = refMesh[0];
                                segmentVertexMap = refVertexMap[0];
                                if (!material.containsKey(key.copy())) {
                                    material.addItem(key.copy(), new Dictionary2<ThreeDSMesh, ItemList<Integer>>());
                                }
                                if (!material.get_Item(key.copy()).containsKey(segmentMesh)) {
                                    material.get_Item(key.copy()).addItem(segmentMesh, new ItemList<Integer>());
                                }
                                int[] refIndex0 = new int[]{index0};
                                int[] refIndex1 = new int[]{index1};
                                int[] refIndex2 = new int[]{index2};
                                boolean result = tryAddVertex(segmentMesh.getVertexList(), segmentVertexMap, point0.copy(), refIndex0)
                                        && tryAddVertex(segmentMesh.getVertexList(), segmentVertexMap, point1.copy(), refIndex1)
                                        && tryAddVertex(segmentMesh.getVertexList(), segmentVertexMap, normal.copy(), refIndex2);
                                index0 = refIndex0[0];
                                index1 = refIndex1[0];
                                index2 = refIndex2[0];
                                if (result) {
                                    int[] refFace = new int[]{triIndex};
                                    segmentMesh.addFace(0, index0, index1, index2, refFace);
                                    triIndex = refFace[0];
                                    material.get_Item(key.copy()).get_Item(segmentMesh).addItem(triIndex);
                                }
                            }
                            break;
                        }
                        default:
                            throw new CadFormatException();
                    }
                }
            }
        } finally {
            // Iterators are disposed only when they implement Disposable; the same guard follows
            // each iteration in this class.
            if (TypeUtils.isInstance(keys, Disposable.class)) {
                ((Disposable) keys).dispose();
            }
        }
        // Materials are created only for keys that reached at least one mesh; an empty map leaves
        // the image without materials or face groups.
        if (material != null && material.size() > 0) {
            Iterator materialKeys = material.getKeys().iterator();
            try {
                while (materialKeys.hasNext()) {
                    Vertex vertex = (Vertex) materialKeys.next();
                    // The name is formatted from the number of materials already added, so it must
                    // be computed before addItem below; the same name later links this material to
                    // the mesh face groups.
                    String name = NumberParser.format(threeDSImage.getMaterialList().size(), "mat000000");
                    ThreeDSMaterial threeDSMaterial = new ThreeDSMaterial(name);
                    // The key's x, y and z become the diffuse color; writeRgbColor later
                    // multiplies each by 255 before converting it to a byte.
                    threeDSMaterial.setDiffuseColor(new Vector3F(vertex.getX(), vertex.getY(), vertex.getZ()));
                    threeDSImage.getMaterialList().addItem(threeDSMaterial);
                    Dictionary2<ThreeDSMesh, ItemList<Integer>> meshes = material.get_Item(vertex.copy());
                    Iterator meshKeys = meshes.getKeys().iterator();
                    try {
                        while (meshKeys.hasNext()) {
                            ThreeDSMesh threeDSMesh = (ThreeDSMesh) meshKeys.next();
                            // Reusing an existing group of the same name on this mesh appends face
                            // numbers to it instead of creating a duplicate group.
                            ThreeDSFaceMaterialGroup faceMaterialGroup = threeDSMesh.findFaceMaterialGroup(name);
                            if (faceMaterialGroup == null) {
                                faceMaterialGroup = new ThreeDSFaceMaterialGroup(name);
                                threeDSMesh.getFaceMaterialGroupList().addItem(faceMaterialGroup);
                            }
                            faceMaterialGroup.getFaceIndices().addRange(meshes.get_Item(threeDSMesh));
                        }
                    } finally {
                        if (TypeUtils.isInstance(meshKeys, Disposable.class)) {
                            ((Disposable) meshKeys).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(materialKeys, Disposable.class)) {
                    ((Disposable) materialKeys).dispose();
                }
            }
        }
        // Serialization starts only after all meshes, materials and groups are complete, since the
        // serializer walks the finished image once.
        ThreeDSSerializer threeDSSerializer = new ThreeDSSerializer(stream);
        threeDSSerializer.write(threeDSImage);
    }

    // Starts a new mesh when the 16-bit face or vertex count limit would be reached.
    private void ensureMeshCapacity(ThreeDSImage threeDSImage, ThreeDSMesh[] refMesh, int facesToAdd, int verticesToAdd, TextRecordData<Vector3F, Integer>[] refVertexMap) {
        // The strict < keeps counts within 16 bits after the addition. With verticesToAdd 3, a
        // mesh of 65531 vertices passes (65534 < 65535), while 65532 forces a new mesh.
        if (refMesh[0] != null) {
            if (refMesh[0].getFaceList().size() + facesToAdd < 65535) {
                if (refMesh[0].getVertexList().size() + verticesToAdd < 65535)
                    return;
            }
        }

        // The new mesh gets its own fresh vertex map, so vertex indices restart at 0 for each
        // mesh. The caller's references are replaced, and the previous mesh stays in the image's
        // mesh list.
        refMesh[0] = new ThreeDSMesh(NumberParser.format(threeDSImage.getMeshList().size(), "mesh000000"));
        // Lookups use a PointComparator built with 0.00001, so a point this comparator treats as
        // equal to a stored one reuses that vertex's index.
        refVertexMap[0] = new TextRecordData<Vector3F, Integer>(new PointComparator(0.00001));
        threeDSImage.getMeshList().addItem(refMesh[0]);
    }

    // Points with NaN or infinite coordinates are rejected; known points reuse their index.
    private boolean tryAddVertex(ItemList<Vector3F> items, TextRecordData<Vector3F, Integer> textRecordData, Vector3F point, int[] refValue) {
        // Reset first, so a rejected point leaves 0 in refValue rather than the caller's old
        // value.
        refValue[0] = 0;
        if (FloatParser.isNaN(point.coordX) || FloatParser.isNaN(point.coordY) || FloatParser.isNaN(point.coordZ) || FloatParser.isInfinity(point.coordX) || FloatParser.isInfinity(point.coordY) || FloatParser.isInfinity(point.coordZ)) {
            return false;
        }
        int value = -1;
        if (textRecordData.containsKey(point.copy())) {
            value = textRecordData.get_Item(point.copy()).intValue();
        } else {
            // A new point's index is the list size before insertion, which keeps map values equal
            // to positions in items; for example, the fourth distinct point gets 3.
            value = items.size();
            items.addItem(point.copy());
            textRecordData.addItem(point.copy(), Integer.valueOf(value));
        }
        // Masking to 16 bits matches the face index width, and ensureMeshCapacity keeps lists
        // below 65535 entries so indices pass through unchanged. value is a list size or a stored
        // size, never negative, so the method returns true for every finite point.
        refValue[0] = value & 0xFFFF;

        return value >= 0;
    }
}
