package com.belvovio.comparison.internal.c.a.i.k.q.b.dashes;

import com.belvovio.comparison.internal.core.graphics.images.formats.drawing.pens.patterns.StrokePattern;

/**
 * This class stores curve&#39;s custom dash pattern information.
 */
public class StrokeState {
    /**
     * Stored as given; setWeight applies no range check.
     */
    private int weight;
    /**
     * Null until setPattern is called; the setter stores the reference it receives.
     */
    private StrokePattern pattern;
    /**
     * Plain int; setDashStyle accepts any value, not only the DashStyle constants.
     */
    private int dashStyle;

    /**
     * Gets weight of stroke
     *
     * @return Weight of stroke
     */
    public final int getWeight() {
        return weight;
    }

    /**
     * Sets weight of stroke
     *
     * @param value The weight value to be set.
     */
    public final void setWeight(int value) {
        this.weight = value;
    }

    /**
     * Gets set of stroke patterns
     *
     * @return Collection of patterns
     */
    public final StrokePattern getPattern() {
        return pattern;
    }

    /**
     * Sets set of stroke patterns
     *
     * @param value The pattern to be set.
     */
    public final void setPattern(StrokePattern value) {
        this.pattern = value;
    }

    /**
     * Gets type of stroke
     *
     * @return Type of stroke
     */
    public final int getDashStyle() {
        return dashStyle;
    }

    /**
     * Sets type of stroke
     *
     * @param value The dash style to be set.
     */
    public final void setDashStyle(int value) {
        this.dashStyle = value;
    }
}
