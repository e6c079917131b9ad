/*
 * Holds a shadow's blur radius, direction, distance and color, set in the constructor and exposed
 * through the ShadowEffect getters. The color is kept in a ColorHolder built from the given
 * ColorFormat and is resolved on each call. cloneFor copies all four values onto a new
 * ShadowEffectFormat under another parent. writeTo emits only the color to a style sheet.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.system.LicenseException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;

class ShadowEffectData extends BaseEffect implements ShadowEffect {
    double blurRadius;
    float direction;
    double distance;
    ColorHolder shadowColor;

    ShadowEffectData(double blurRadius, float direction, double distance, ColorFormat colorFormat) {
        this.blurRadius = blurRadius;
        this.direction = direction;
        this.distance = distance;
        this.shadowColor = new ColorHolder(colorFormat);
    }

    @Override
    public double getBlurRadius() {
        return this.blurRadius;
    }

    @Override
    public float getDirection() {
        return this.direction;
    }

    @Override
    public double getDistance() {
        return this.distance;
    }

    @Override
    public Color getShadowColor() {
        // The color held by the holder is converted to an AWT Color on every call.
        return StrokeFactory.toColor(this.getColorValue());
    }

    StrokeFactory getColorValue() {
        return this.shadowColor.getColor();
    }

    @Override
    Coordinates applyTo(Coordinates metrics) {
        throw new LicenseException();
    }

    @Override
    RendererFactory cloneFor(Nestable targetParent) {
        ShadowEffectFormat format = new ShadowEffectFormat(targetParent);
        format.setBlurRadius(this.getBlurRadius());
        format.setDirection(this.getDirection());
        format.setDistance(this.getDistance());
        ((ColorFormat) format.getColorFormat()).mergeRgb(this.getColorValue().toArgb());
        return format;
    }

    @Override
    void writeTo(IStyleSheet style, RenderOptions options) {
        // Only the color is written to the style; radius, direction and distance are not written
        // here.
        this.shadowColor.writeTo(style, options);
    }
}
