/*
 * One triangle of a model as a tree node: a normal, three vertices, colour data and an index. It
 * is always a leaf, since its child list is built new and empty on each call.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.api.imaging.TreeNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

import java.util.List;

public class TriangularFacet implements TreeNode {
    private NormalDataUnit normal;

    private VertexDataUnit vertex1;

    private VertexDataUnit vertex2;

    private VertexDataUnit vertex3;

    private ColorDataUnit colorData;

    private int index;



    public final String getId() {
        // The ID is the formatted hashCode. The class does not override hashCode, so the value
        // comes from Object and depends on the instance, not on its fields.
        return NumberParser.format(hashCode());
    }

    public final List<TreeNode> getChilds() {
        // Returns a new empty list on every call, so adding to it does not give the facet any
        // children.
        return ItemList.toJava(newChildList());
    }

    public final ItemList<TreeNode> newChildList() {
        return new ItemList<TreeNode>();
    }

    public final NormalDataUnit getNormal() {
        return normal;
    }

    public final void setNormal(NormalDataUnit value1) {
        normal = value1;
    }

    public final VertexDataUnit getVertex1() {
        return vertex1;
    }

    public final void setVertex1(VertexDataUnit value1) {
        vertex1 = value1;
    }

    public final VertexDataUnit getVertex2() {
        return vertex2;
    }

    public final void setVertex2(VertexDataUnit value1) {
        vertex2 = value1;
    }

    public final VertexDataUnit getVertex3() {
        return vertex3;
    }

    public final void setVertex3(VertexDataUnit value1) {
        vertex3 = value1;
    }

    public final ColorDataUnit getColorData() {
        return colorData;
    }

    public final void setColorData(ColorDataUnit value1) {
        colorData = value1;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value1) {
        index = value1;
    }
}
