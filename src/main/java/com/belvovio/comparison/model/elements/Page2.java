/*
 * A comparison item for a page: its shapes, connectors, tree nodes, content, child items, an int
 * id, an owner item, and a float width and height.
 */
package com.belvovio.comparison.model.elements;

import java.util.List;

public interface Page2 extends ComparisonItem
{
    List<Shape2> getShapes();
    @Override
    ComparisonItem getParent();
    List<CellLink> getConnectors();
    Content2 getContent();
    int getId();
    List<TreeNode2> getTree();
    List<ComparisonItem> getItems();
    ComparisonItem getOwnerItem();

    @Override
    void setParent(ComparisonItem value);

    float getWidth();

    float getHeight();
}
