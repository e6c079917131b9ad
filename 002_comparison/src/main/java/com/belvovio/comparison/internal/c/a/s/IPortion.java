package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Point2D;

/**
 Represents presentation portion.*/
public interface IPortion extends ISlideComponent {
    IPortionFormat getPortionFormat();

    /**
     Gets portion text.

     @return Portion text.*/
    public String getText();

    /**
     Sets portion text.

     @param value Portion text.*/
    public void setText(String value);

    IField getField();
    /**
     * A field can be added from a type or from a title string; removeField takes no argument.
     */
    void addField(IFieldType type);
    void addField(String title);
    void removeField();
    Point2D.Float getCoordinates();
}
