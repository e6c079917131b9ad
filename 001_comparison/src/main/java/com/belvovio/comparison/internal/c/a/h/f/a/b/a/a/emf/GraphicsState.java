/*
 * Holds the mutable drawing state that a renderer reads: path, pen, brush, font, mode values,
 * colours, transforms and clip. clone returns a copy whose path, world and device transforms, clip
 * rectangle and viewport are separate objects. Every other reference, including pageTransform and
 * the shapes, stays shared with the original.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

final class GraphicsState implements Cloneable {
    GeneralPath path = null;
    Pen pen;
    DrawOperation brush;
    EmfFont font;
    int polyFillMode = 1;
    int lineCap = 1;
    int arcDirection = 1;
    int backgroundMode = 0;
    int stretchMode = 0;
    int textAlign = 13;
    int textSpacing = 0;
    int textCharExtra = 0;
    Color background;
    Color foreground;
    AffineTransform worldTransform;
    AffineTransform pageTransform;
    AffineTransform deviceTransform;
    Rectangle clipRect;
    Rectangle viewport;
    boolean antialiased;
    Shape clipShape;
    Shape regionShape;
    Shape pathShape;
    float miterLimit;

    GraphicsState() {
        this.background = Color.WHITE;
        this.foreground = Color.BLACK;
        this.antialiased = true;
        this.pathShape = null;
        this.miterLimit = 10.0F;
    }

    @Override
    public Object clone() {
        GraphicsState c = null;

        try {
            // super.clone copies fields shallowly. copyPaths then swaps the listed mutable objects
            // on the copy, so changes made to them never reach the original.
            c = (GraphicsState)super.clone();
            c.copyPaths();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return c;
    }

    public int getLineCap() {
        // A stored value of 2 gives 1. Any other value, including the default 1, gives 0.
        return this.lineCap == 2 ? 1 : 0;
    }

    private void copyPaths() {
        if (this.path != null) {
            this.path = (GeneralPath)this.path.clone();
        }

        if (this.worldTransform != null) {
            this.worldTransform = (AffineTransform)this.worldTransform.clone();
        }

        if (this.deviceTransform != null) {
            this.deviceTransform = (AffineTransform)this.deviceTransform.clone();
        }

        if (this.clipRect != null) {
            this.clipRect = (Rectangle)this.clipRect.clone();
        }

        if (this.viewport != null) {
            this.viewport = (Rectangle)this.viewport.clone();
        }

    }
}
