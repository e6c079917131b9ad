/*
 * Collects a chain of points into an ordered list of vertex indices and reads it back as points.
 * Input can be segments given in either direction or single vertices. getOrAddVertex merges points
 * through a dictionary keyed with a VectorComparer of tolerance 1e-5, so nearby points share one
 * entry in vertices. previousIndex and currentIndex hold the ends of the last accepted segment.
 * getPoints and transformPoints turn indices back into coordinates and can repeat the first point
 * to close the ring.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.u3d.transform.Point3Transforms;
import com.belvovio.comparison.internal.core.engine.model.impl.transform.Transform2;
import com.belvovio.comparison.internal.core.engine.model.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.model.lib.generic.collections.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Incrementally builds an ordered polyline from connected segments or single vertices,
 * merging coincident points into shared vertex indices.
 */
public class PolylineBuilder {
    private int previousIndex;
    private int currentIndex;
    private ItemList<Integer> indices;
    private ItemList<Vector3D> vertices;
    private Dictionary<Vector3D, Integer> vertexIndex;
    private boolean firstSegment;
    private boolean closed = false;

    /**
     * The vertices list keeps the point as given, while the dictionary key is whatever
     * Point3Transforms.copyPoint returns. A new point's index is the list size before the append.
     */
    private int getOrAddVertex(Vector3D point) {
        int result;
        if (this.vertexIndex.containsKey(point)) {
            result = this.vertexIndex.get_Item(point).intValue();
        } else {
            result = this.vertices.size();
            this.vertices.addItem(point);
            this.vertexIndex.addItem(Point3Transforms.copyPoint(point), Integer.valueOf(result));
        }
        return result;
    }

    public PolylineBuilder() {
        this.vertices = new ItemList<Vector3D>();
        this.vertexIndex = new Dictionary<Vector3D, Integer>(new VectorComparer(1e-5));
        this.indices = new ItemList<Integer>();
        this.previousIndex = -1;
        this.currentIndex = -1;
        this.firstSegment = true;
    }

    /**
     * Adds next segment
     * @param p1 Start point.
     * @param p2 End point.
     */
    public final void addSegment(Vector3D p1, Vector3D p2) {
        // The first segment only records its two ends in previousIndex and currentIndex. Nothing
        // is written to indices until a second segment connects to one of those ends.
        if (this.previousIndex != -1 && this.currentIndex != -1) {
            int p1Index = getOrAddVertex(p1);
            int p2Index = getOrAddVertex(p2);
            // The checks run in this order and append the vertex shared at the joint. On the
            // second segment, the free end of the first segment is appended before it. Example:
            // A→B, B→C, C→A append a, b, then c, leave currentIndex at a, and set closed, so
            // getPoints(true) yields A, B, C, A. A segment touching neither end appends nothing
            // and leaves both ends unchanged.
            if (p1Index == this.currentIndex) {
                if (this.firstSegment) {
                    this.indices.addItem(this.previousIndex);
                }
                this.indices.addItem(p1Index);
            } else if (p2Index == this.previousIndex) {
                if (this.firstSegment) {
                    this.indices.addItem(this.currentIndex);
                }
                this.indices.addItem(p2Index);
            } else if (p1Index == this.previousIndex) {
                if (this.firstSegment) {
                    this.indices.addItem(this.currentIndex);
                }
                this.indices.addItem(p1Index);
            } else if (p2Index == this.currentIndex) {
                if (this.firstSegment) {
                    this.indices.addItem(this.previousIndex);
                }
                this.indices.addItem(p2Index);
            }
            // The new segment's far end becomes currentIndex, so C→B given after A→B still
            // advances the walk to C.
            if (p1Index == this.currentIndex || p1Index == this.previousIndex) {
                this.previousIndex = p1Index;
                this.currentIndex = p2Index;
            } else if (p2Index == this.previousIndex || p2Index == this.currentIndex) {
                this.previousIndex = p2Index;
                this.currentIndex = p1Index;
            }
            this.firstSegment = false;
            this.closed = this.indices.size() > 0 && this.indices.get_Item(0).intValue() == this.currentIndex;
        } else {
            this.previousIndex = getOrAddVertex(p1);
            this.currentIndex = getOrAddVertex(p2);
        }
    }

    /**
     * Adds next vertex
     * @param p Point to add.
     */
    public final void addVertex(Vector3D p) {
        int pIndex = getOrAddVertex(p);
        this.indices.addItem(pIndex);
        // closed is set when this vertex matches the first index and at least two indices exist,
        // e.g. after adding A, B, A.
        this.closed = this.indices.size() > 1 && this.indices.get_Item(0).intValue() == pIndex;
    }

    /**
     * Gets the generated points
     * @param forcePolyclosed Set true if the result should be closed by default, no matter what.
     * @return A collection with the points.
     */
    public final ItemList<Vector3D> getPoints(boolean forcePolyclosed) {
        ItemList<Vector3D> result = new ItemList<Vector3D>();
        Iterator iterator = this.indices.iterator();
        try {
            while (iterator.hasNext()) {
                int index = TypeUtils.castTo(iterator.next(), int.class).intValue();
                result.addItem(this.vertices.get_Item(index));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // At least one collected index is required, since element 0 is read. The ring is closed by
        // appending the first point again when Vector3D.equals finds the first and last points
        // different.
        if (forcePolyclosed && !result.get_Item(0).equals(result.get_Item(result.size() - 1))) {
            result.addItem(result.get_Item(0));
        }
        return result;
    }

    /**
     * Returns transformed polygon points.
     * @param t Transformation matrix.
     * @return Transformed points.
     */
    protected final ItemList<Vector3D> getTransformedPoints(Transform2 t) {
        return transformPoints(t, true);
    }

    final ItemList<Vector3D> transformPoints(Transform2 transform, boolean completePolygon) {
        ItemList<Vector3D> transformedVertices = new ItemList<Vector3D>();
        Iterator iterator = this.indices.iterator();
        try {
            while (iterator.hasNext()) {
                int index = TypeUtils.castTo(iterator.next(), int.class).intValue();
                Vector3D p = this.vertices.get_Item(index);
                // Each vertex is mapped as the homogeneous point (x, y, z, 1). Only the first
                // three returned components are kept, with no division by the fourth.
                double[] pxt = transform.transform(new double[] { p.getX(), p.getY(), p.getZ(), 1.0 });
                transformedVertices.addItem(new Vector3D(pxt[0], pxt[1], pxt[2]));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        boolean needClosePoly = completePolygon
                && !transformedVertices.get_Item(0).equals(transformedVertices.get_Item(transformedVertices.size() - 1));
        if (needClosePoly) {
            transformedVertices.addItem(transformedVertices.get_Item(0));
        }
        return transformedVertices;
    }
}
