/*
 * Declares read-write outline settings: line, cap and dash types and the alignment as ints, the
 * weight and miter limit, x and y scale and offset, enabled and visible flags, and the owning
 * page.
 */
package com.belvovio.comparison.model.elements;

public interface ShapeOutline extends BaseElement
{

    int getLineType();

    void setLineType(int value);

    double getWeight();

    void setWeight(double value);

    int getCapType();

    void setCapType(int value);

    double getMiterLimit();

    void setMiterLimit(double value);

    boolean isEnabled();

    void setEnabled(boolean value);

    /**
     * This is the only member typed as a model object rather than a number or a flag.
     */
    Page2 getPage();

    void setPage(Page2 value);

    double getScaleX();

    void setScaleX(double value);

    double getScaleY();

    void setScaleY(double value);

    double getOffsetX();

    void setOffsetX(double value);

    double getOffsetY();

    void setOffsetY(double value);

    int getAlignment();

    void setAlignment(int value);

    int getDashType();

    void setDashType(int value);

    boolean isVisible();

    void setVisible(boolean value);
}
