/*
 * Holds a shadow's direction, distance, preset and color, all set when it is built, and exposes
 * them through PresetShadowValues. copyTo turns them back into an editable ShadowEffect under a
 * given parent, while copyFrom always throws LicenseException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;

class ShadowEffect6 extends BaseEffect implements PresetShadowValues {
    float direction;
    double distance;
    int preset;
    ColorFormatSnapshot shadowFormat;

    /**
     * The color format is wrapped in a ColorFormatSnapshot, which getShadowColor, visit and copyTo
     * all read from.
     */
    ShadowEffect6(float direction, double distance, int preset, ColorFormat colorFormat) {
        this.direction = direction;
        this.distance = distance;
        this.preset = preset;
        this.shadowFormat = new ColorFormatSnapshot(colorFormat);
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
        // The color is converted to an AWT Color through StrokeFactory on every call, not cached.
        return StrokeFactory.toAwtColor(this.getColorFormat());
    }

    StrokeFactory getColorFormat() {
        return this.shadowFormat.getColor();
    }

    @Override
    public int getPreset() {
        return this.preset;
    }

    @Override
    Coordinates copyFrom(Coordinates source) {
        throw new LicenseException();
    }

    @Override
    void visit(IStyleSheet styleSheet, RenderOptions renderOptions) {
        this.shadowFormat.visit(styleSheet, renderOptions);
    }

    /**
     * Values go through the getters into a new ShadowEffect, and the snapshot's color data is
     * merged into the new effect's color format.
     */
    @Override
    RendererFactory copyTo(ParentNode parent) {
        ShadowEffect shadowEffect = new ShadowEffect(parent);
        shadowEffect.setDirection(this.getDirection());
        shadowEffect.setDistance(this.getDistance());
        shadowEffect.setPreset(this.getPreset());
        ((ColorFormat)shadowEffect.getShadowColorFormat()).mergeFrom(this.getColorFormat().toColorData());
        return shadowEffect;
    }
}
