package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.pdf.model.Node;
import com.belvovio.comparison.internal.pdf.model.Point;

/**
 * Represents item on page with content that can be moved to any location.
 */
public class BaseItem implements PositionedItem {
    /**
     * Position at which the item is shown on page.
     */
    protected Point position;

    /**
     * Offset relative to location of drawn item.
     */
    protected Point offset = new Point(0, 0);

    /**
     * No code here assigns it; it must be set before addNode is called, or addNode throws
     * NullPointerException.
     */
    protected PageRow appearance;

    protected float rotation;

    /**
     * Items start hidden until setVisible(true) is called.
     */
    protected  boolean visible = false;

    /**
     * Prevents a default instance of the BaseItem type from being created.
     */
    protected BaseItem() {

    }

    /**
     * Gets position at which appearance should be occured.
     *
     * @return Point
     */

    public Point getPosition() {
        // Null until setPosition is called.
        return position;
    }

    /**
     * Sets default position at which appearance should be occured.
     *
     * @param value Point
     */
    public void setPosition(Point value) {
        // setPosition rejects null, but setOffset does not check its argument.
        FontUtils.checkNotNull(value, "position");

        this.position = value;
    }

    /**
     * Gets offset relative to base drawing point.
     *
     * @return Point
     */
    public Point getOffset() {
        return this.offset;
    }

    /**
     * Sets offset relative to base drawing point.
     *
     * @param value Point
     */
    public void setOffset(Point value) {
        this.offset = value;
    }

    /**
     * Checks whether item is visible or no.
     *
     * @return boolean
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Sets visibility of item.
     *
     * @param value boolean
     */
    public void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * Adds new node to item-rendering output.
     *
     * @param apsNode Node.
     */
    public void addNode(Node apsNode) {
        FontUtils.checkNotNull(apsNode, "apsNode");

        this.appearance.addNode(apsNode);
    }

    /**
     * Obtains item-related appearance data.
     *
     * @return PageRow.
     */
    public PageRow getAppearance() {
        return this.appearance;
    }

    /**
     * Sets rotation angle of item.
     *
     * @param value
     */
    public void setRotation(float value) {
        this.rotation = value;
    }

    /**
     * Gets rotation angle of item.
     *
     * @return float
     */
    public float getRotation() {
        return this.rotation;
    }
}
