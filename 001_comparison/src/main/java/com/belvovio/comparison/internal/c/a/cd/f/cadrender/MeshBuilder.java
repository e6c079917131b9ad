/*
 * Turns the geometry gathered by MeshCollector into a scene Frame with a single root node. build
 * first makes one mesh per key of the vertex-index table, where each key is a Vertex used as that
 * mesh's color. A second pass reads each key's group of index runs, writing triangles into that
 * key's mesh and two-point lines into one shared edge mesh named "_". With withEdges set, each
 * triangle's outline is also copied into the edge mesh. getScene returns null until build has run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.common.api.cad.engine.exceptions.CadFormatException;
import com.belvovio.comparison.internal.common.api.cad.engine.meshing.MeshCollector;
import com.belvovio.comparison.internal.common.api.cad.engine.progress.ProgressListener;
import com.belvovio.comparison.internal.common.api.cad.engine.scene.Face;
import com.belvovio.comparison.internal.common.api.cad.engine.scene.Frame;
import com.belvovio.comparison.internal.common.api.cad.engine.scene.Mesh;
import com.belvovio.comparison.internal.common.api.cad.engine.scene.Node;
import com.belvovio.comparison.internal.common.api.cad.engine.scene.Vector3;
import com.belvovio.comparison.internal.common.api.cad.engine.scene.Vertex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.common.api.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.util.Iterator;

public final class MeshBuilder extends MeshCollector
{
    /**
     * When true, every triangle also gets its three outline segments, colored (0,0,0,1), in the
     * edge mesh.
     */
    private final boolean withEdges;
    private final ProgressListener progressListener;
    /**
     * Replaced on each build call; null before the first.
     */
    private Frame scene;
    
    public final Frame getScene()
    {
        return this.scene;
    }
    
    public MeshBuilder(final ProgressListener progressListener, final boolean withEdges)
    {
        super();
        this.scene = null;
        this.progressListener = progressListener;
        this.withEdges = withEdges;
    }
    
    /**
     * Makes two passes over the same keys. The first creates and registers every mesh so the
     * second can look each one up by color and fill it. The progress listener, when set, is called
     * once per key, once per primitive and once per outline corner.
     */
    @Override
    protected void build()
    {
        (this.scene = new Frame()).getProperties().set("hint", "for-2d-only");
        final Node rootNode = new Node("RootNode");
        this.scene.getNodes().addItem(rootNode);
        final Dictionary2 meshes = new Dictionary2();
        final Iterator iterator = this.getVertexIndices().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                final Vertex vertex = (Vertex)iterator.next();
                if (this.progressListener != null) {
                    this.progressListener.reportProgress();
                }
                // Names come from the number of meshes made so far, so each mesh in this pass gets
                // a distinct name.
                final String name = NumberParser.format(meshes.size(), "mesh000000");
                final Mesh mesh = new Mesh(name, -1);
                rootNode.meshIndices.addItem(this.scene.addMesh(mesh));
                // The mesh is stored under a copy of the key so the second pass can find it with
                // get_Item.
                meshes.addItem(vertex.copy(), mesh);
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        final Vertex edgeColor = new Vertex(0.0f, 0.0f, 0.0f, 1.0f);
        // corners and points are scratch buffers reused for every primitive; addFace and the line
        // case copy the points before storing them.
        final int[] corners = new int[3];
        final Vector3[] points = (Vector3[])ArrayUtils.toArray(ArrayUtils.createInstance(TypeUtils.getType(Vector3.class), 3));
        Mesh edgeMesh = null;
        final Iterator iterator2 = this.getVertexIndices().getKeys().iterator();
        try {
            while (iterator2.hasNext()) {
                final Vertex vertex = (Vertex)iterator2.next();
                final MeshCollector.Group group = new MeshCollector.Group();
                final Integer[] indexHolder = { 0 };
                final MeshCollector.Group[] groupHolder = { group };
                // A key is skipped when it has no index in the vertex table or no group for that
                // index. tryGetValue writes the found group into groupHolder, and copyTo moves it
                // into group for the loop below.
                boolean missing = !this.getVertexIndices().tryGetValue(vertex.copy(), indexHolder) || !this.getGroups().tryGetValue(indexHolder[0], groupHolder);
                indexHolder[0].intValue();
                groupHolder[0].copyTo(group);
                if (missing) {
                    continue;
                }
                final Mesh mesh = (Mesh)meshes.get_Item(vertex.copy());
                int i = 0;
                // group.indices is a flat stream of primitives of up to three indices each. A
                // negative value marks the last index of a shorter primitive and is turned into a
                // real index by decodeIndex. Example: [0, 1, 2, 3, n] with n negative yields the
                // triangle (0,1,2), then a line from 3 to decodeIndex(n).
                while (i < group.indices.size()) {
                    if (this.progressListener != null) {
                        this.progressListener.reportProgress();
                    }
                    int count = 0;
                    while (count < corners.length) {
                        corners[count] = (int)group.indices.get_Item(i++);
                        // a negative index ends the primitive early
                        if (corners[count++] < 0) {
                            final int last = count - 1;
                            corners[last] = this.decodeIndex(corners[last]);
                            break;
                        }
                    }
                    // Coordinates are flat x,y,z triples, so index 4 reads entries 12, 13 and 14.
                    // For a line, corners[2] still holds an earlier value, and thirdIndex is not
                    // read.
                    final int firstIndex = corners[0] * 3;
                    final int secondIndex = corners[1] * 3;
                    final int thirdIndex = corners[2] * 3;
                    switch (count) {
                        case 3: {
                            points[0] = new Vector3(group.coordinates.get_Item(firstIndex).floatValue(), group.coordinates.get_Item(firstIndex + 1).floatValue(), group.coordinates.get_Item(firstIndex + 2).floatValue());
                            points[1] = new Vector3(group.coordinates.get_Item(secondIndex).floatValue(), group.coordinates.get_Item(secondIndex + 1).floatValue(), group.coordinates.get_Item(secondIndex + 2).floatValue());
                            points[2] = new Vector3(group.coordinates.get_Item(thirdIndex).floatValue(), group.coordinates.get_Item(thirdIndex + 1).floatValue(), group.coordinates.get_Item(thirdIndex + 2).floatValue());
                            final Face face = addFace(mesh, points, vertex.copy());
                            if (this.withEdges) {
                                // The edge mesh is created on first need and registered on the
                                // root node once, then shared by all outlines and lines.
                                if (edgeMesh == null) {
                                    edgeMesh = new Mesh("_", -1);
                                    rootNode.meshIndices.addItem(this.scene.addMesh(edgeMesh));
                                }
                                // Outline positions are appended after the existing ones, so this
                                // offset is the first new index.
                                final int size = edgeMesh.positions.size();
                                for (int k = 0; k < face.indices.size(); ++k) {
                                    if (this.progressListener != null) {
                                        this.progressListener.reportProgress();
                                    }
                                    // Each outline corner copies its position out of the color
                                    // mesh through the face's indices, so the edge mesh holds its
                                    // own vertices.
                                    edgeMesh.positions.addItem(mesh.positions.get_Item(face.indices.get_Item(k).intValue()).copy());
                                    edgeMesh.colors.addItem(edgeColor.copy());
                                    final Face edge = new Face();
                                    edge.indices.addItem(size + k);
                                    // Segment k joins corner k to the next corner, and the last
                                    // segment wraps back to the first. For a triangle at offset 6,
                                    // the segments are (6,7), (7,8) and (8,6).
                                    if (k + 1 < face.indices.size()) {
                                        edge.indices.addItem(size + k + 1);
                                    }
                                    else {
                                        edge.indices.addItem(size);
                                    }
                                    edgeMesh.faces.add(edge);
                                }
                                break;
                            }
                            break;
                        }
                        // Lines take the key's color and, unlike triangles in the color meshes,
                        // get no normals.
                        case 2: {
                            points[0] = new Vector3(group.coordinates.get_Item(firstIndex).floatValue(), group.coordinates.get_Item(firstIndex + 1).floatValue(), group.coordinates.get_Item(firstIndex + 2).floatValue());
                            points[1] = new Vector3(group.coordinates.get_Item(secondIndex).floatValue(), group.coordinates.get_Item(secondIndex + 1).floatValue(), group.coordinates.get_Item(secondIndex + 2).floatValue());
                            if (edgeMesh == null) {
                                edgeMesh = new Mesh("_", -1);
                                rootNode.meshIndices.addItem(this.scene.addMesh(edgeMesh));
                            }
                            final Face line = new Face();
                            for (int k = 0; k < 2; ++k) {
                                line.indices.addItem(edgeMesh.positions.size());
                                edgeMesh.positions.addItem(points[k].copy());
                                edgeMesh.colors.addItem(vertex.copy());
                            }
                            edgeMesh.faces.add(line);
                            break;
                        }
                        // Reached when the first index of a primitive is already negative, which
                        // leaves a one-index primitive.
                        default: {
                            throw new CadFormatException();
                        }
                    }
                }
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
    }
    
    /**
     * Appends the points as new positions, each with the same unit face normal and the given
     * color, and returns a face indexing them; the outline code reads those indices back. Example:
     * (0,0,0), (1,0,0), (0,1,0) gives (1,0,0)×(0,1,0) = (0,0,1). Every call appends fresh
     * positions, so faces do not share vertices.
     */
    private static Face addFace(final Mesh mesh, final Vector3[] points, final Vertex vertex) {
        final Face face = new Face(points.length);
        // face normal from the first three corners
        final Vector3 normal = Vector3.cross(Vector3.subtract(points[1], points[0]).copy(), Vector3.subtract(points[2], points[0]).copy()).copy();
        normal.normalize().copyTo(normal);
        for (final Vector3 point : points) {
            final int size = mesh.positions.size();
            mesh.positions.addItem(point.copy());
            face.indices.addItem(size);
            mesh.normals.addItem(normal.copy());
            mesh.colors.addItem(vertex.copy());
        }
        mesh.faces.add(face);
        return face;
    }
}
