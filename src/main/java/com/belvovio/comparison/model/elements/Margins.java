/*
 * Declares read-write left, top, right and bottom margins as doubles, plus an int value read and
 * written through getDel and setDel.
 */
package com.belvovio.comparison.model.elements;

public interface Margins extends BaseElement
{

    double getMarginLeft();

    void setMarginLeft(double value);

    double getMarginTop();

    void setMarginTop(double value);

    double getMarginRight();

    void setMarginRight(double value);

    double getMarginBottom();

    void setMarginBottom(double value);

    int getDel();

    void setDel(int value);
}
