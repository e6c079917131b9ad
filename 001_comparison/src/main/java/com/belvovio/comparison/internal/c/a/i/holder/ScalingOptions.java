/*
 * Page-layout options with horizontal and vertical scale factors, both 1 by default and carried
 * into copies.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class ScalingOptions extends PageLayoutOptions {
    private float scaleX = 1f;
    private float scaleY = 1f;

    public ScalingOptions() {
        super();
        // New instances also set the inherited positioning to 1; copies take it from the parent
        // copy constructor.
        setPositioning(1);
    }

    protected ScalingOptions(ScalingOptions source) {
        super(source);
        this.scaleX = source.scaleX;
        this.scaleY = source.scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    @Override
    protected Object memberwiseClone() {
        return new ScalingOptions(this);
    }
}
