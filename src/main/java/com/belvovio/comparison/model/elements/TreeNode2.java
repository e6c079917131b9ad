/*
 * A tree node that links a parent, children, a settable shape, a list of shapes and a box
 * geometry.
 */
package com.belvovio.comparison.model.elements;

import java.util.List;

public interface TreeNode2
{
    List<Shape2> getShapes();
    List<TreeNode2> getChildren();
    TreeNode2 getParent();
    void setParent(TreeNode2 value);
    Shape2 getShape();
    void setShape(Shape2 value);
    BoxGeometry getGeometry();
    @Override
    boolean equals(Object obj);
}
