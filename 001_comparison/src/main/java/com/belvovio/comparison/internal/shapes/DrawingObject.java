/*
 * Holds a geometry path that the constructor creates once for each instance, a visibility flag and
 * an attribute token that starts as a new TokenSet.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.geometry.GeometryPath;

public class DrawingObject extends BorderElement implements Marker
{
    private final GeometryPath geometry;
    /**
     * Nothing in this class assigns it, so it keeps Java's default of false.
     */
    private boolean visible;
    private Token attributes = new TokenSet();

    public final boolean isVisible()
    {
        return visible;
    }

    public DrawingObject()
    {
        this.geometry = new GeometryPath();
    }

    public final Token getAttributes()
    {
        return attributes;
    }

    final GeometryPath getGeometry()
    {
        return geometry;
    }
}
