/*
 * Holds a mutable set of drawing attributes behind package-private accessors: position, rotation,
 * scale, skew, stroke and shadow settings, flags, timing values, and references to path and color
 * objects. Callers read and write each attribute on its own. No setter checks its argument, so
 * nulls, negative widths or opacities outside any range are stored as given. copy() makes a
 * field-by-field duplicate: a caller can keep a snapshot and then change the original's primitive
 * attributes without touching it, while the object attributes stay shared.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.PathGeometry;

/**
 * Implementing Cloneable is what lets Object.clone in memberwiseClone succeed; without it every
 * copy() call would end in IllegalStateException.
 */
final class RenderState implements Cloneable {
    /**
     * Numeric and boolean fields start at zero or false. A new state therefore reports visible
     * false, enabled false, opacity 0 and scale 0 until a caller sets them.
     */
    private float positionX;
    private float positionY;
    private float rotation;
    private long startTime;
    /**
     * clipRegion, brush and pen get fresh objects from their initializers, which run before the
     * constructor body creates outline and fillPath. Every reference field is therefore non-null
     * on a new instance, though setters can later store null.
     */
    private PathGeometry clipRegion = new PathGeometry();
    private float scaleX;
    private float scaleY;
    private float skewX;
    private long timestamp;
    private ColorValue brush = new ColorValue(0);
    private PathGeometry outline;
    private PathGeometry fillPath;
    private float lineWidth;
    private float miterLimit;
    private boolean antiAlias;
    private boolean visible;
    private float opacity;
    private boolean clipped;
    private ColorValue pen = new ColorValue(0);
    private float spacing;
    private float padding;
    private boolean enabled;
    private int layer;
    private float blurRadius;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float strokeAlpha;

    RenderState() {
        outline = new PathGeometry();
        fillPath = new PathGeometry();
    }

    /**
     * Returns a shallow copy: primitives are duplicated, but the PathGeometry and ColorValue
     * references point to the same objects as the original. For example, after b = a.copy(),
     * b.setLineWidth(2) leaves a unchanged, while changes made to the object behind a.getOutline()
     * are seen through b.getOutline(). Replacing a reference with a setter affects only the
     * instance it is called on.
     */
    final RenderState copy() {
        return (RenderState) this.memberwiseClone();
    }

    final float getPositionX() {
        return positionX;
    }

    final void setPositionX(float value) {
        positionX = value;
    }

    final float getPositionY() {
        return positionY;
    }

    final void setPositionY(float value) {
        positionY = value;
    }

    final float getRotation() {
        return rotation;
    }

    final void setRotation(float value) {
        rotation = value;
    }

    final long getStartTime() {
        return startTime;
    }

    final void setStartTime(long value) {
        startTime = value;
    }

    final PathGeometry getClipRegion() {
        return clipRegion;
    }

    /**
     * Stores the caller's reference rather than a copy, so later changes the caller makes to that
     * geometry are visible through this state.
     */
    final void setClipRegion(PathGeometry value) {
        clipRegion = value;
    }

    final float getScaleX() {
        return scaleX;
    }

    final void setScaleX(float value) {
        scaleX = value;
    }

    final float getScaleY() {
        return scaleY;
    }

    final void setScaleY(float value) {
        scaleY = value;
    }

    final float getSkewX() {
        return skewX;
    }

    final void setSkewX(float value) {
        skewX = value;
    }

    final long getTimestamp() {
        return timestamp;
    }

    final void setTimestamp(long value) {
        timestamp = value;
    }

    final ColorValue getBrush() {
        return brush;
    }

    final void setBrush(ColorValue value) {
        brush = value;
    }

    final PathGeometry getOutline() {
        return outline;
    }

    final void setOutline(PathGeometry value) {
        outline = value;
    }

    final PathGeometry getFillPath() {
        return fillPath;
    }

    final void setFillPath(PathGeometry value) {
        fillPath = value;
    }

    final float getLineWidth() {
        return lineWidth;
    }

    final void setLineWidth(float value) {
        lineWidth = value;
    }

    final float getMiterLimit() {
        return miterLimit;
    }

    final void setMiterLimit(float value) {
        miterLimit = value;
    }

    final boolean isAntiAlias() {
        return antiAlias;
    }

    final void setAntiAlias(boolean value) {
        antiAlias = value;
    }

    final boolean isVisible() {
        return visible;
    }

    final void setVisible(boolean value) {
        visible = value;
    }

    final float getOpacity() {
        return opacity;
    }

    final void setOpacity(float value) {
        opacity = value;
    }

    final boolean isClipped() {
        return clipped;
    }

    final void setClipped(boolean value) {
        clipped = value;
    }

    final ColorValue getPen() {
        return pen;
    }

    final void setPen(ColorValue value) {
        pen = value;
    }

    final float getSpacing() {
        return spacing;
    }

    final void setSpacing(float value) {
        spacing = value;
    }

    final float getPadding() {
        return padding;
    }

    final void setPadding(float value) {
        padding = value;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean value) {
        enabled = value;
    }

    final int getLayer() {
        return layer;
    }

    final void setLayer(int value) {
        layer = value;
    }

    final float getBlurRadius() {
        return blurRadius;
    }

    final void setBlurRadius(float value) {
        blurRadius = value;
    }

    final float getShadowOffsetX() {
        return shadowOffsetX;
    }

    final void setShadowOffsetX(float value) {
        shadowOffsetX = value;
    }

    final float getShadowOffsetY() {
        return shadowOffsetY;
    }

    final void setShadowOffsetY(float value) {
        shadowOffsetY = value;
    }

    final float getStrokeAlpha() {
        return strokeAlpha;
    }

    final void setStrokeAlpha(float value) {
        strokeAlpha = value;
    }

    /**
     * Wraps Object.clone so copy() need not declare the checked exception. Because the class
     * implements Cloneable, the catch branch cannot run as the class stands.
     */
    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
