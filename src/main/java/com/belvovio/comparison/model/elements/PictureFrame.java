/*
 * Exposes a frame's bounds plus a read-write height, width and int rotation.
 */
package com.belvovio.comparison.model.elements;

public interface PictureFrame extends BaseElement
{

    ShapeFrame getBounds();

    double getHeight();

    void setHeight(double value);

    double getWidth();

    void setWidth(double value);

    int getRotation();

    void setRotation(int value);
}
