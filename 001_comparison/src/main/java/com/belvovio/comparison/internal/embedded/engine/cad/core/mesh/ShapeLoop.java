/*
 * Builds polygon loops from a flat x, y, z vertex array and an index list, then merges them into a
 * shared face list, edge table and vertex-key map. parseLoop reads one loop at a cursor, either a
 * count-prefixed polygon or one triangle of a strip, and on failure returns false with a null
 * loop. addLoopIndices then removes repeated consecutive corners, closes the loop and appends it
 * to the collections. The same three collections must be passed for every loop of one mesh.
 */
package com.belvovio.comparison.internal.embedded.engine.cad.core.mesh;

import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.embedded.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

public class ShapeLoop {
    /**
     * Corners in loop order; they compare equal by source index only.
     */
    private final ItemList<IndexedVertex> vertices;

    private ShapeLoop(ItemList<IndexedVertex> vertices) {
        this.vertices = vertices;
    }

    public static boolean parseLoop(float[] vertices, int[] loops, boolean triangleStrip, int[] I,
                                    ShapeLoop[] regLoop) {
        regLoop[0] = null;
        try {
            if (!triangleStrip) {
                if (I[0] >= loops.length) {
                    return false;
                }

                // The count's sign is dropped and the cursor moves past it, and the cursor keeps
                // advancing even when a later check fails.
                int count = MathUtils.abs(loops[I[0]++]);
                if (I[0] + count - 1 >= loops.length) {
                    return false;
                }

                ItemList<IndexedVertex> verts = new ItemList<IndexedVertex>();
                for (int i = 0; i < count; i++) {
                    int n = loops[I[0]++];
                    // Each index points at three floats, so with 9 floats index 2 reaches offset 8
                    // and passes, while index 3 is refused.
                    if (n * 3 + 2 >= vertices.length) {
                        return false;
                    }

                    verts.addItem(new IndexedVertex(n, new HomogeneousPoint(vertices[n * 3 + 0],
                            vertices[n * 3 + 1],
                            vertices[n * 3 + 2])));
                }

                regLoop[0] = new ShapeLoop(verts);
                return true;
            }

            // Strip mode reads the entry at the cursor without advancing it, so the caller must
            // move the cursor between triangles.
            if (I[0] >= loops.length) {
                return false;
            }

            int tsIndex0;
            int tsIndex1;
            int tsIndex2;

            // A negative index restarts the strip from its first vertex
            tsIndex2 = loops[I[0]];
            if (tsIndex2 > 0) {
                // The triangle is the two preceding entries, with any restart sign dropped, plus
                // this one. For loops {0, 1, 2, 3} at I[0] = 3 this gives vertices 1, 2, 3.
                tsIndex0 = MathUtils.abs(loops[I[0] - 2]);
                tsIndex1 = MathUtils.abs(loops[I[0] - 1]);
            } else {
                // For loops {0, 1, 2, -3} at I[0] = 3 this gives vertices 0, 2, 3; a zero entry
                // also takes this branch.
                tsIndex0 = MathUtils.abs(loops[0]);
                tsIndex1 = MathUtils.abs(loops[I[0] - 1]);
                tsIndex2 = -tsIndex2;
            }

            if (tsIndex0 * 3 + 2 >= vertices.length ||
                    tsIndex1 * 3 + 2 >= vertices.length ||
                    tsIndex2 * 3 + 2 >= vertices.length) {
                return false;
            }

            ItemList<IndexedVertex> verts = new ItemList<IndexedVertex>();
            verts.addItem(new IndexedVertex(tsIndex0, new HomogeneousPoint(vertices[tsIndex0 * 3 + 0],
                    vertices[tsIndex0 * 3 + 1],
                    vertices[tsIndex0 * 3 + 2])));
            verts.addItem(new IndexedVertex(tsIndex1, new HomogeneousPoint(vertices[tsIndex1 * 3 + 0],
                    vertices[tsIndex1 * 3 + 1],
                    vertices[tsIndex1 * 3 + 2])));
            verts.addItem(new IndexedVertex(tsIndex2, new HomogeneousPoint(vertices[tsIndex2 * 3 + 0],
                    vertices[tsIndex2 * 3 + 1],
                    vertices[tsIndex2 * 3 + 2])));
            regLoop[0] = new ShapeLoop(verts);
            return true;

        } catch (RuntimeException ex) {
            // Index errors end here as a plain false, such as a strip cursor below 2 reaching
            // loops[-1] or a negative polygon index.
            return false;
        }

    }

    /**
     * faces receives a corner count followed by corner keys, and edges maps a key-pair string to
     * that pair. verticesMapping gives each distinct vertex index the next free key, in order of
     * first use.
     */
    public final void addLoopIndices(ItemList<Integer> faces, Dictionary2<String, Pair<Integer, Integer>> edges,
                                     Dictionary2<IndexedVertex, Integer> verticesMapping) {
        ItemList<IndexedVertex> clearedVertices = new ItemList<IndexedVertex>();
        Iterator<IndexedVertex> iterator = vertices.iterator();
        try {
            // Skip consecutive duplicate vertices
            while (iterator.hasNext()) {
                IndexedVertex vertex = iterator.next();
                if (clearedVertices.size() > 0) {
                    if (IndexedVertex.isSame(clearedVertices.get_Item(clearedVertices.size() - 1), vertex)) {
                        continue;
                    } else {
                        clearedVertices.addItem(vertex);
                    }
                } else {
                    clearedVertices.addItem(vertex);
                }
            }
        } finally {
            // Iterators that need releasing are disposed even if the scan throws.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Close the loop
        if (IndexedVertex.isDifferent(clearedVertices.get_Item(0), clearedVertices.get_Item(clearedVertices.size() - 1))) {
            // When the first and last entries already share an index nothing is added, so
            // afterwards the list ends on its first corner.
            clearedVertices.addItem(clearedVertices.get_Item(0));
        }

        // After closing, three entries mean at most two distinct corners, so such loops add
        // nothing, while a triangle closes to four entries and passes.
        if (clearedVertices.size() <= 3) {
            return;
        }

        // The count excludes the closing repeat.
        faces.addItem(clearedVertices.size() - 1);
        if (!verticesMapping.containsKey(clearedVertices.get_Item(0))) {
            verticesMapping.addItem(clearedVertices.get_Item(0), verticesMapping.size());
        }

        // The first corner's key is written last, through the closing entry. With a fresh map and
        // loop a, b, c this yields faces 3, 1, 2, 0 and edges 0_1, 1_2, 2_0.
        for (int v = 1; v < clearedVertices.size(); v++) {
            Integer[] vkeyTmp = new Integer[]{0};
            boolean hasValue = verticesMapping.tryGetValue(clearedVertices.get_Item(v),
                    vkeyTmp);
            int vkey = vkeyTmp[0];
            if (!hasValue) {
                vkey = verticesMapping.size();
                faces.addItem(vkey);
                verticesMapping.addItem(clearedVertices.get_Item(v), vkey);
            } else {
                faces.addItem(vkey);
            }

            String fErg01 = StringUtils.format("{0}_{1}", verticesMapping.get_Item(clearedVertices.get_Item(v - 1)),
                    verticesMapping.get_Item(clearedVertices.get_Item(v)));
            String fErg10 = StringUtils.format("{1}_{0}", verticesMapping.get_Item(clearedVertices.get_Item(v - 1)),
                    verticesMapping.get_Item(clearedVertices.get_Item(v)));

            // The reversed string catches the same edge walked the other way, so an edge shared by
            // two faces is stored once, in the direction it was first seen.
            if (!edges.containsKey(fErg01) && !edges.containsKey(fErg10)) {
                edges.addItem(fErg01, new Pair(verticesMapping.get_Item(clearedVertices.get_Item(v - 1)),
                        verticesMapping.get_Item(clearedVertices.get_Item(v))));
            }
        }
    }

}
