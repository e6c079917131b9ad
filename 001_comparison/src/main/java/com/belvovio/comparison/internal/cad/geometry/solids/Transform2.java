/*
 * A Shape2 holding visible and locked bytes, an int layer, translation, rotation and scale float
 * arrays, and opacity and alpha floats. The default constructor starts opacity at 0 and alpha at
 * 1, and the copy constructor reads every field from the source through its getters. getLink wraps
 * a fresh copy in a SplineCurveDrawable, and getVersion returns the constant 1.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class Transform2 extends Shape2 {
    private byte visible;
    private byte locked;
    private int layer;
    private float[] translation;
    private float[] rotation;
    private float[] scale;
    private float opacity;
    private float alpha;

    public Transform2() {
        super();
        setOpacity(0);
        setAlpha(1);
    }

    /**
     * The copy is shallow: translation, rotation and scale are shared with the source, so editing
     * an element in one array changes both transforms, while the byte, int and float fields are
     * independent.
     */
    Transform2(Transform2 shape) {
        super(shape);
        setVisible(shape.getVisible());
        setLocked(shape.getLocked());
        setLayer(shape.getLayer());
        setTranslation(shape.getTranslation());
        setRotation(shape.getRotation());
        setScale(shape.getScale());
        setOpacity(shape.getOpacity());
        setAlpha(shape.getAlpha());
    }

    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(78);
    }

    public final byte getVisible() {
        return visible;
    }

    public final void setVisible(byte value) {
        visible = value;
    }

    public final byte getLocked() {
        return locked;
    }

    public final void setLocked(byte value) {
        locked = value;
    }

    public final int getLayer() {
        return layer;
    }

    public final void setLayer(int value) {
        layer = value;
    }

    public final float[] getTranslation() {
        return translation;
    }

    public final void setTranslation(float[] value) {
        translation = value;
    }

    public final float[] getRotation() {
        return rotation;
    }

    public final void setRotation(float[] value) {
        rotation = value;
    }

    public final float[] getScale() {
        return scale;
    }

    public final void setScale(float[] value) {
        scale = value;
    }

    public final float getOpacity() {
        return opacity;
    }

    public final void setOpacity(float value) {
        opacity = value;
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setAlpha(float value) {
        alpha = value;
    }

    public final byte getVersion() {
        return 1;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        // A new copy is made on each call, so later setter calls on this transform do not reach
        // the drawable, but element edits inside the shared arrays do.
        return new com.belvovio.comparison.internal.c.a.cd.f.drawable.SplineCurveDrawable(new Transform2(this));
    }
}
