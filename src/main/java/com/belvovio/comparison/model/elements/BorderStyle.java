/*
 * Declares getters and setters for a border's style name, line width, line and dash style codes,
 * and opacity.
 */
package com.belvovio.comparison.model.elements;

public interface BorderStyle extends BaseElement
{

    String getStyleName();

    void setStyleName(String value);

    double getLineWidth();

    void setLineWidth(double value);

    int getLineStyle();

    void setLineStyle(int value);

    int getDashStyle();

    void setDashStyle(int value);

    double getOpacity();

    void setOpacity(double value);
}
