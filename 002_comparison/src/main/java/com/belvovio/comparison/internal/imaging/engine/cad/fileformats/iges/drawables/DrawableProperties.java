/*
 * Value holder behind IDrawableProperties: the constructor stores color, line thickness,
 * visibility, unit-to-millimetre rate and line pattern, and each getter returns its field
 * unchanged, since nothing else assigns them.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.commondefinitions.ColorRGB;

/**
 * Zeichenobjekt mit Properties
 */
public class DrawableProperties implements IDrawableProperties {
    /**
     * The constructor always overwrites this, so getColor returns exactly the instance passed in,
     * null included.
     */
    private ColorRGB color = null;
    private double lineThickness;
    private boolean visible;
    /**
     * Stored as passed; zero or negative values are not checked here.
     */
    private double unitToMmRate;
    private LinePatternPredef linePattern;

    @Override
    public ColorRGB getColor() {
        return color;
    }

    @Override
    public double getLineThickness() {
        return lineThickness;
    }

    @Override
    public boolean getVisible() {
        return visible;
    }

    @Override
    public double getUnitToMmRate() {
        return unitToMmRate;
    }

    @Override
    public LinePatternPredef getLinePattern() {
        return this.linePattern;
    }

    public DrawableProperties(ColorRGB col, double thickness, boolean vis, double unitRate, LinePatternPredef pattern) {
        color = col;
        lineThickness = thickness;
        visible = vis;
        unitToMmRate = unitRate;
        linePattern = pattern;
    }
}
