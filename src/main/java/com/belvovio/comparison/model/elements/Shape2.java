package com.belvovio.comparison.model.elements;

import java.util.List;

/**
 * Shape item. ItemAligner pairs two shapes only when getShapeId is equal and the names resolved
 * from NameU, getData and getTypeName match.
 */
public interface Shape2 extends ComparisonItem
{
    String getName();
    @Override
    ComparisonItem getParent();
    List<ShapeConnector> getShapeConnectors();
    List<TextItem> getTextRuns();
    ConnectionIds getConnectorIds();
    ElementProperties getProperties();
    long getShapeId();

    /**
     * A list of shape hyperlinks
     *
     * Use a call to the {@link #setHyperlinks(List)} method to put modified shape links
     */
    List<Hyperlink> getHyperlinks();
    void setHyperlinks(List<Hyperlink> value);

    ComparisonItem getOwnerItem();

    @Override
    void setParent(ComparisonItem value);

    Object getData();

    String getTypeName();
    String getText();
    float getX();
    void setX(float value);
    float getY();
    void setY(float value);
    float getWidth();
    float getHeight();
}
