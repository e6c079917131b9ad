/*
 * Builds a tree node that wraps one binary Shape in a ComparisonShape and keeps a shape list,
 * child nodes, a parent link and a geometry. Ids come from a static counter shared by all
 * instances, which resetNextId sets back to zero. Two nodes are equal when their shape lists hold
 * the same ids in the same order and their children are pairwise equal, checked recursively down
 * the tree. The parent, id, wrapped shape and geometry play no part in equality.
 */
package com.belvovio.comparison.shape;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.binary.records.Shape;
import com.belvovio.comparison.changes.ComparisonShape;
import com.belvovio.comparison.model.elements.BoxGeometry;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.TreeNode2;
import com.belvovio.comparison.shape2.ShapeGeometry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShapeNode implements TreeNode2 {
    /**
     * The constructor reads this counter and then increments it: after resetNextId the first node
     * gets id 0, the next 1, and so on.
     */
    private static long nextId = 0;

    private List<Shape2> items;
    private long id;
    private List<TreeNode2> children;
    private TreeNode2 parent;
    private Shape2 shape;
    private BoxGeometry format;

    public ShapeNode(Shape shape, ComparisonItem item) {
        setId(nextId);
        nextId++;
        setShape(new ComparisonShape(shape, item, null));
        setItems(new ArrayList<>());
        setChildren(new ArrayList<>());
        setParent(null);
        setFormat(new ShapeGeometry());
    }


    public static void resetNextId() {
        nextId = 0;
    }

    @Override
    public final List<Shape2> getShapes() {
        return items;
    }

    public final void setItems(List<Shape2> items) {
        this.items = items;
    }

    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final List<TreeNode2> getChildren() {
        return children;
    }

    public final void setChildren(List<TreeNode2> children) {
        this.children = children;
    }

    @Override
    public final TreeNode2 getParent() {
        return parent;
    }

    @Override
    public final void setParent(TreeNode2 parent) {
        this.parent = parent;
    }

    @Override
    public final Shape2 getShape() {
        return shape;
    }

    @Override
    public final void setShape(Shape2 shape) {
        this.shape = shape;
    }

    @Override
    public final BoxGeometry getGeometry() {
        return format;
    }

    public final void setFormat(BoxGeometry format) {
        this.format = format;
    }

    private boolean sameStructure(TreeNode2 obj2) {
        if (obj2 == null) {
            throw new IllegalStateException("6ff37da6f8a8");
        }

        // Index access on obj2's lists stays in range only because equals has already checked that
        // both nodes have lists of the same sizes. Without that check this loop can throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < getShapes().size(); i++) {
            if (getShapes().get(i).getShapeId() != obj2.getShapes().get(i).getShapeId()) {
                return false;
            }
        }

        for (int i = 0; i < getChildren().size(); i++) {
            // Children are compared with their own equals, so a ShapeNode child repeats this whole
            // check one level down.
            if (!getChildren().get(i).equals(obj2.getChildren().get(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        TreeNode2 other = (TreeNode2) obj;
        // The size checks run first and short-circuit the &&, so sameStructure never indexes past
        // the end of the other node's lists.
        return !BoolUtils.anyTrue(
                getShapes().size() != other.getShapes().size(),
                getChildren().size() != other.getChildren().size()
        ) && sameStructure(other);
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals: the shape count, each shape id in order, then the
        // children list hash, which calls each child's hashCode. For example, one shape with id 5
        // and no children gives 31*1+5 = 36, then 31*36+1 = 1117, since an empty list hashes to 1.
        int result = getShapes().size();
        for (Shape2 s : getShapes()) {
            result = 31 * result + Objects.hashCode(s.getShapeId());
        }
        return 31 * result + getChildren().hashCode();
    }
}
