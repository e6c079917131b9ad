/*
 * Turns the shaded primitives collected by ExportBase into a U3D scene and writes it to the stream
 * given to the constructor. buildMesh walks every shading key, splits its index list into
 * triangles and line segments, and adds them to one mesh and one line set. Vertex positions are
 * deduplicated through per-model index maps, and each distinct shading key gets a sequential
 * shading id per model. The key lists, in id order, are passed with both models to U3dSceneWriter
 * in a single writeScene call at the end.
 */
package com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.codec.options.U3dInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.types.TypeUtils;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.exceptions.CadFormatException;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.export.ExportBase;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.graphics.Vertex;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.state.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.u3dscene.U3dSceneWriter;
import com.belvovio.comparison.internal.geometry.curves.PointComparator;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.elements.U3dBaseLineSet;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.elements.U3dBaseMesh;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.elements.U3dFace;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.elements.U3dFaceIndices;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.elements.U3dLine;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.elements.U3dLineIndices;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.conversion.engine.cad.runtime.collections.generic.IndexMap;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * A Universal 3D mesh builder.
 */
public class U3dMeshBuilder extends ExportBase {

    /**
     * Target stream for the scene writer; never null after construction.
     */
    private final InputSource2 source;
    private final U3dInfo info;

    /**
     * Initializes a new instance of the {@link U3dMeshBuilder} class.
     *
     * @param stream A stream.
     * @param info   Export options.
     */
    public U3dMeshBuilder(InputSource2 stream, ExportOptionsBase info, Drawing drawing) {
        // The fallback runs only when stream is null, so a null stream raises
        // ArgumentNullException2 instead of being stored.
        this.source = TypeUtils.coalesce(stream, new TypeUtils.Fallback<InputSource2>() {
            @Override
            public InputSource2 get() {
                throw new ArgumentNullException2("stream");
            }
        });

        // Options must be U3dInfo; any other ExportOptionsBase subtype yields null here and is
        // rejected just below.
        this.info = TypeUtils.asType(info, U3dInfo.class);
        if (this.info == null) {
            throw new ArgumentException2("Incorrect type of image options.");
        }
    }

    /**
     * Builds a Universal 3D image.
     */
    @Override
    protected void buildMesh() {
        // The writer is created before the scan, but nothing reaches it until the final writeScene
        // call, after every key is processed.
        U3dSceneWriter writer = new U3dSceneWriter(source);

        U3dBaseMesh mesh = null;
        // Maps a triangle position to its slot in mesh.getPositions(); PointComparator(1e-05)
        // decides when two positions count as the same and share a slot.
        IndexMap<Vector3F, Integer> meshVertexIndex = new IndexMap<Vector3F, Integer>(new PointComparator(1e-05));
        // Shading keys in the order their ids were assigned, so the key at list position n has id
        // n within the mesh.
        ItemList<Vertex> meshShadingKeys = new ItemList<Vertex>();
        // Reverse lookup from a shading key to its id in meshShadingKeys, used to reuse an id when
        // a key contributes several faces.
        Dictionary2<Vertex, Long> meshShadingIds = new Dictionary2<Vertex, Long>();

        U3dBaseLineSet lineSet = null;
        // Line-set counterparts of the mesh maps; ids and vertex slots are numbered separately, so
        // one key can get different ids in the mesh and the line set.
        IndexMap<Vector3F, Integer> lineVertexIndex = new IndexMap<Vector3F, Integer>(new PointComparator(1e-05));
        ItemList<Vertex> lineShadingKeys = new ItemList<Vertex>();
        Dictionary2<Vertex, Long> lineShadingIds = new Dictionary2<Vertex, Long>();

        // Reused buffer for the vertex indices of the current primitive; only the first
        // primitiveSize entries are meaningful.
        int[] indices = new int[3];
        // The iterator is kept outside the loop so the finally block can dispose it even when
        // CadFormatException ends the scan early.
        Iterator iterator = getShadingIndex().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                Vertex key = (Vertex) iterator.next();
                int shadingId = 0;

                ExportBase.ShadingData shadingData = new ExportBase.ShadingData();
                Integer[] docShadingId = new Integer[]{shadingId};
                ExportBase.ShadingData[] docShadingData = new ExportBase.ShadingData[]{shadingData};

                // Both lookups must succeed; the second runs only if the first found an id, and
                // the arrays act as out parameters that receive the results.
                boolean found = getShadingIndex().tryGetValue(key.copy(), docShadingId)
                        && getShadingData().tryGetValue(docShadingId[0], docShadingData);

                shadingId = docShadingId[0];
                // The copy happens before the found check, so docShadingData[0] must hold a usable
                // value even when a lookup failed.
                docShadingData[0].copyTo(shadingData);

                // Keys without both an id and shading data add nothing to either model.
                if (!found) {
                    continue;
                }

                // The loop has no increment clause; i advances inside the inner loop by one per
                // index consumed, so each primitive takes two or three entries.
                for (int i = 0; i < shadingData.indices.size(); ) {
                    int primitiveSize = 0;
                    // Reads up to three indices; a negative index ends the primitive early and is
                    // turned back into a vertex index by decodeIndex. Example: entries 0, 1, and a
                    // negative one decoding to 2 give a triangle; 4 and a negative one decoding to
                    // 5 give a line.
                    while (primitiveSize < 3) {
                        indices[primitiveSize++] = shadingData.indices.get_Item(i++);
                        // Three non-negative entries in a row also make a triangle; the negative
                        // marker is only needed to end a shorter primitive.
                        if (indices[primitiveSize - 1] < 0) {
                            indices[primitiveSize - 1] = decodeIndex(indices[primitiveSize - 1]);
                            break;
                        }
                    }

                    // Coordinates are stored flat as x, y, z triples, so vertex index 2 starts at
                    // offset 6 and uses offsets 6, 7 and 8.
                    int i0 = indices[0] * 3;
                    int i1 = indices[1] * 3;
                    int i2 = indices[2] * 3;

                    Vector3F p0 = new Vector3F();
                    Vector3F p1 = new Vector3F();
                    Vector3F p2 = new Vector3F();

                    long vi0 = 0;
                    long vi1 = 0;
                    long vi2 = 0;
                    long si = 0;

                    // Two indices make a line segment, three make a triangle; a single index, a
                    // negative first entry, reaches the default branch.
                    switch (primitiveSize) {
                        case 3: {
                            // The mesh is created lazily, so it stays null when no triangle occurs
                            // and is passed to writeScene as null.
                            if (mesh == null) {
                                mesh = U3dBaseMesh.create("MeshModel");
                            }

                            p0 = new Vector3F(
                                    shadingData.coordinates.get_Item(i0),
                                    shadingData.coordinates.get_Item(i0 + 1),
                                    shadingData.coordinates.get_Item(i0 + 2));

                            p1 = new Vector3F(
                                    shadingData.coordinates.get_Item(i1),
                                    shadingData.coordinates.get_Item(i1 + 1),
                                    shadingData.coordinates.get_Item(i1 + 2));

                            p2 = new Vector3F(
                                    shadingData.coordinates.get_Item(i2),
                                    shadingData.coordinates.get_Item(i2 + 1),
                                    shadingData.coordinates.get_Item(i2 + 2));

                            long[] index0 = new long[]{vi0};
                            long[] index1 = new long[]{vi1};
                            long[] index2 = new long[]{vi2};

                            // The && short-circuits, so a failing vertex stops the later ones from
                            // being indexed.
                            boolean isValid =
                                    indexVertex(mesh.getPositions(), meshVertexIndex, p0.copy(), index0) &&
                                    indexVertex(mesh.getPositions(), meshVertexIndex, p1.copy(), index1) &&
                                    indexVertex(mesh.getPositions(), meshVertexIndex, p2.copy(), index2);

                            vi0 = index0[0];
                            vi1 = index1[0];
                            vi2 = index2[0];

                            // A face is added only when all three vertices got a non-negative
                            // slot.
                            if (isValid) {
                                Long[] knownId = new Long[]{si};
                                // A key seen before reuses its id; otherwise it gets the next id,
                                // equal to the number of keys already in the list.
                                boolean missing = !meshShadingIds.tryGetValue(key.copy(), knownId);
                                si = knownId[0];
                                if (missing) {
                                    // The mask keeps the id in the unsigned 32-bit range; the
                                    // first new key gets 0, the second 1, and so on.
                                    si = (long) meshShadingKeys.size() & 0xFFFFFFFFL;
                                    meshShadingKeys.addItem(key.copy());
                                    meshShadingIds.addItem(key.copy(), si);
                                }

                                U3dFace face = new U3dFace();
                                face.ShadingId = si;
                                face.Positions = new U3dFaceIndices(vi0, vi1, vi2);
                                mesh.getFaces().addItem(face);
                            }

                            break;
                        }

                        // Same steps as the triangle case, but with two vertices, the line set and
                        // the line-specific maps.
                        case 2: {
                            if (lineSet == null) {
                                lineSet = U3dBaseLineSet.create("LineSetModel");
                            }

                            p0 = new Vector3F(
                                    shadingData.coordinates.get_Item(i0),
                                    shadingData.coordinates.get_Item(i0 + 1),
                                    shadingData.coordinates.get_Item(i0 + 2));

                            p1 = new Vector3F(
                                    shadingData.coordinates.get_Item(i1),
                                    shadingData.coordinates.get_Item(i1 + 1),
                                    shadingData.coordinates.get_Item(i1 + 2));

                            long[] index0 = new long[]{vi0};
                            long[] index1 = new long[]{vi1};

                            // The second vertex is indexed only when the first succeeded.
                            boolean isValid =
                                    indexVertex(lineSet.getPositions(), lineVertexIndex, p0.copy(), index0) &&
                                    indexVertex(lineSet.getPositions(), lineVertexIndex, p1.copy(), index1);

                            vi0 = index0[0];
                            vi1 = index1[0];

                            // Line ids come from lineShadingKeys.size(), independent of the ids
                            // handed out for mesh faces.
                            if (isValid) {
                                Long[] knownId = new Long[]{si};
                                boolean missing = !lineShadingIds.tryGetValue(key.copy(), knownId);
                                si = knownId[0];
                                if (missing) {
                                    si = (long) lineShadingKeys.size() & 0xFFFFFFFFL;
                                    lineShadingKeys.addItem(key.copy());
                                    lineShadingIds.addItem(key.copy(), si);
                                }

                                U3dLine line = new U3dLine();
                                line.ShadingId = si;
                                line.Positions = new U3dLineIndices(vi0, vi1);
                                lineSet.getLines().addItem(line);
                            }

                            break;
                        }

                        // Any primitive that ends after one index is rejected, which aborts the
                        // whole build.
                        default: {
                            throw new CadFormatException();
                        }
                    }
                }
            }
        } finally {
            // Disposes the key iterator only when it implements Disposable, on both normal and
            // exceptional exit.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Either model may be null here when no primitive of its kind was found; the key lists are
        // the id-ordered shading tables built above.
        writer.writeScene(mesh, meshShadingKeys, lineSet, lineShadingKeys);
    }

    /**
     * Supplies the Transform2 state object that ExportBase asks for.
     */
    @Override
    protected Transform2 createState() {
        return new Transform2();
    }

    /**
     * Returns the slot of vertex in vertices through index[0], appending the vertex and recording
     * its slot when vertexIndex has no match.
     */
    private boolean indexVertex(
            ItemList<Vector3F> vertices,
            IndexMap<Vector3F, Integer> vertexIndex,
            Vector3F vertex,
            long[] index) {

        Integer[] existingIndex = new Integer[]{-1};
        int targetIndex;
        // A new vertex takes the slot equal to the list size before insertion, so slots match list
        // positions: the first vertex is 0, the next new one 1.
        if (!vertexIndex.tryGetValue(vertex.copy(), existingIndex)) {
            targetIndex = vertices.size();
            vertices.addItem(vertex.copy());
            vertexIndex.addItem(vertex.copy(), targetIndex);
        } else {
            targetIndex = existingIndex[0];
        }

        // Widened to an unsigned 32-bit value, the same form the face and line index types take.
        index[0] = (long) targetIndex & 0xFFFFFFFFL;
        // Reports false only when the slot is negative, which can come only from a stored map
        // value, since new slots are list sizes.
        return targetIndex >= 0;
    }
}
