/*
 * Declares read-write placement values for a box: z-order, size, the left, top, right and bottom
 * edges, horizontal and vertical flip codes, the angle, and a Del int. BoxGeometry and ShapeFrame
 * reuse all of it.
 */
package com.belvovio.comparison.model.elements;

public interface ShapeBounds extends BaseElement
{

    int getZOrder();

    void setZOrder(int value);

    double getHeight();

    void setHeight(double value);

    double getWidth();

    void setWidth(double value);

    double getLeft();

    void setLeft(double value);

    double getTop();

    void setTop(double value);

    double getRight();

    void setRight(double value);

    double getBottom();

    void setBottom(double value);

    int getFlipH();

    void setFlipH(int value);

    int getFlipV();

    void setFlipV(int value);

    double getAngle();

    void setAngle(double value);

    int getDel();

    void setDel(int value);
}
