package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.pdf.model.Node;
import com.belvovio.comparison.internal.pdf.model.Point;

/**
 * Represents interface for items that can be rendered by user in any output
 * location.
 */
public interface PositionedItem {
    /**
     * Gets position at which appearance should be occured.
     *
     * @return Point
     */
    Point getPosition();

    /**
     * Sets position of item.
     *
     * @param value Point
     */
    void setPosition(Point value);

    /**
     * Gets offset relative to base drawing point.
     *
     * @return Point
     */
    Point getOffset();

    /**
     * Sets offset relative to base drawing point.
     *
     * @param value Point
     */
    void setOffset(Point value);

    /**
     * Gets rotation angle of item-related drawings.
     *
     * @return float
     */
    float getRotation();

    /**
     * Sets rotation angle of item-related drawings.
     *
     * @param value
     */
    void setRotation(float value);

    /**
     * Checks whether item is visible or no.
     *
     * @return boolean
     */
    boolean isVisible();

    /**
     * Sets visibility of item.
     *
     * @param value boolean
     */
    void setVisible(boolean value);

    /**
     * Adds new node to item-rendering output.
     *
     * @param apsNode Node.
     */
    void addNode(Node apsNode);

    /**
     * Obtains item-related appearance data.
     *
     * @return PageRow.
     */
    PageRow getAppearance();
}
