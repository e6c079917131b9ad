/*
 * Holds a shape's placement state (child item list, owning item, z-order, visibility flag and
 * format), each with plain accessors.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.collections.ItemList;

class ShapeContext extends AbstractMarker {
    private ItemList<SeriesItem> children = new ItemList();
    private SeriesItem owner;
    /**
     * Starts at Integer.MIN_VALUE and stays there until setZOrder is called; visible starts false.
     */
    private int zOrder = -2147483648;
    private boolean visible;
    private IShape format;

    /**
     * Returns the live list, so callers add and remove children on it directly.
     */
    public ItemList<SeriesItem> getChildren() {
        return this.children;
    }

    public SeriesItem getOwner() {
        return this.owner;
    }

    public void setOwner(SeriesItem owner) {
        this.owner = owner;
    }

    public int getZOrder() {
        return this.zOrder;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public IShape getFormat() {
        return this.format;
    }

    public void setFormat(IShape format) {
        this.format = format;
    }
}
