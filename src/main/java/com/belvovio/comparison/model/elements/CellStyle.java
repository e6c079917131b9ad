/*
 * Declares read-write access to a cell's background and font colours, font name and size, line
 * spacing, and horizontal and vertical alignment codes; it is a BaseElement.
 */
package com.belvovio.comparison.model.elements;

public interface CellStyle extends BaseElement
{

    String getBackgroundColor();

    void setBackgroundColor(String value);

    int getFontSize();

    void setFontSize(int value);

    String getFontName();

    void setFontName(String value);

    double getLineSpacing();

    void setLineSpacing(double value);

    int getTextAlignment();

    void setTextAlignment(int value);

    int getVerticalAlignment();

    void setVerticalAlignment(int value);

    String getFontColor();

    void setFontColor(String value);
}
