/*
 * Contract for IGES drawables: properties, points and entity id, plus two operations producing a
 * drawable with replaced points or replaced properties.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.geometry.Point3D;

/**
 * base interface for all drawable Objects
 */
public interface IIgesDrawable {
    IDrawableProperties getProperties();

    Point3D[] getAllPoints();

    String getEntityUID();

    void setEntityUID(String uid);

    IIgesDrawable getTransformedDrawable(Point3D[] newPoints);

    IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps);
}
