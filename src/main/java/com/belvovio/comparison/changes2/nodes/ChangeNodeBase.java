package com.belvovio.comparison.changes2.nodes;

import com.belvovio.comparison.changes2.nodes.styles.NodeStyle;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the change tree nodes: the children are the compared content below the node, the items
 * its nested content, and iterating a node walks its children.
 */
public abstract class ChangeNodeBase implements BlockNode, Iterable<BlockNode> {

    private List<BlockNode> items;
    private List<StyleChangeInfo> styleChanges = new ArrayList<>();
    private int position;
    private Point2D.Float pageSize = new Point2D.Float();

    public abstract String getNodeTypeName();

    @Override
    public abstract String getText();

    public abstract Rectangle2D.Float getBounds();

    @Override
    public abstract ChangeType getChangeType();

    @Override
    public abstract void setChangeType(ChangeType value);

    @Override
    public abstract Object getSource();

    public abstract List<BlockNode> getChildren();

    public abstract void setChildren(List<BlockNode> value);

    public abstract void replaceChildren(List<BlockNode> value);

    public abstract String getAuthor();

    public abstract void setAuthor(String value);

    public abstract List<String> getLabels();

    public abstract void setLabels(List<String> value);

    public abstract NodeStyle getRelatedStyle();

    public abstract void setRelatedStyle(NodeStyle value);

    public List<BlockNode> getItems() {
        return items;
    }

    public void setItems(List<BlockNode> value) {
        items = value;
    }

    @Override
    public List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    public void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int value) {
        position = value;
    }

    /**
     * Gets the size of the page the node stands on, the width in x and the height in y.
     */
    public Point2D.Float getPageSize() {
        return pageSize;
    }

    public void setPageSize(Point2D.Float value) {
        pageSize = value;
    }

    @Override
    public Iterator<BlockNode> iterator() {
        return getChildren().iterator();
    }
}
