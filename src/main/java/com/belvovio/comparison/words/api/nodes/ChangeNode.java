package com.belvovio.comparison.words.api.nodes;

import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.awt.geom.Rectangle2D;

/**
 * Base contract for every node in the comparison model. Change type and style changes record what
 * comparison found, while index and bounds locate the node. AbstractChangeNode copies bounds on
 * both get and set, so callers cannot alter a node's bounds through a returned rectangle.
 */
public interface ChangeNode {
    /**
     * Gets node type. This property can be used in matching two nodes.
     *
     * @return Node type.
     */
    String getNodeKind();

    /**
     * Gets the observed change type.
     *
     * @return Observed change type.
     */
    ChangeType getChangeType();

    /**
     * Sets the observed change type.
     *
     * @param value Observed change type.
     */
    void setChangeType(ChangeType value);

    /**
     * Gets style changes info if present.
     *
     * @return Style changes info if present.
     */
    StyleChangeInfo[] getStyleChanges();

    /**
     * Sets style changes info if present.
     *
     * @param value Style changes info if present.
     */
    void setStyleChanges(StyleChangeInfo[] value);

    /**
     * Gets Text representation of the node.
     *
     * @return Text representation of the node.
     */
    String getText();

    /**
     * Gets attributes of this node.
     *
     * @return Attributes of this node.
     */
    FloatRectangle getAttributes();

    /**
     * Sets attributes of this node.
     *
     * @param value Attributes of this node.
     */
    void setAttributes(FloatRectangle value);

    /**
     * Gets index number of this node.
     *
     * @return Index number of this node.
     */
    int getIndex();

    /**
     * Sets index number of this node.
     *
     * @param value Index number of this node.
     */
    void setIndex(int value);

    /**
     * Gets boundary coordinates for this node.
     *
     * @return Boundary coordinates for this node.
     */
    Rectangle2D.Float getBounds();


    /**
     * Sets boundary coordinates for this node.
     *
     * @param value Boundary coordinates for this node.
     */
    void setBounds(Rectangle2D.Float value);
}
