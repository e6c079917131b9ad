/*
 * Carries the values a decomposition step works from: point layers, regions, a palette, a level
 * count, a tolerance and an iteration limit. Arrays are stored and returned by reference.
 */
package com.belvovio.comparison.internal.c.a.i.pipeline.settings;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class ProcessingSettings implements ProcessingStep {
    private int levels;
    private Rectangle2[] regions;
    /**
     * ImageContext.apply stores the final layer at index 0 and the initial layer at index 1.
     */
    private Point2[][] layers;
    private Point2[] palette;
    private double tolerance;
    private int maxIterations;

    public final int getLevels() {
        return levels;
    }

    public final void setLevels(int value) {
        levels = value;
    }

    public final Rectangle2[] getRegions() {
        return regions;
    }

    public final void setRegions(Rectangle2[] value) {
        regions = value;
    }

    public final Point2[][] getLayers() {
        return layers;
    }

    public final void setLayers(Point2[][] value) {
        layers = value;
    }

    public final Point2[] getPalette() {
        return palette;
    }

    public final void setPalette(Point2[] value) {
        palette = value;
    }

    public final double getTolerance() {
        return tolerance;
    }

    public final void setTolerance(double value) {
        tolerance = value;
    }

    public final int getMaxIterations() {
        return maxIterations;
    }

    public final void setMaxIterations(int value) {
        maxIterations = value;
    }

    /**
     * Defaults are 2 levels, tolerance 1e-5 and at most 20 iterations; ImageContext.apply keeps
     * them when the previous step was not a ProcessingSettings.
     */
    public ProcessingSettings() {
        this.levels = 2;
        this.tolerance = 1e-5;
        this.maxIterations = 20;
    }
}
