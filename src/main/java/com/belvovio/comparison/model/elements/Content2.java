/*
 * Gives a page content's frame, outline and name holder, plus a read-write content type.
 */
package com.belvovio.comparison.model.elements;

public interface Content2 extends BaseElement
{

    PictureFrame getFrame();

    ShapeOutline getOutline();

    int getContentType();

    void setContentType(int value);

    NameInfo getNameHolder();
}
