/*
 * Slide view that exposes a frame token, timing state and visibility. Timing starts as a new
 * VisibilityState, while frame and visible keep null and false because nothing here assigns them.
 */
package com.belvovio.comparison.internal.shapes;

public class SlideBase extends BorderElement implements SlideView {

    private boolean visible;

    @Override
    public final Token getFrame() {
        return frame;
    }

    private Token frame;

    @Override
    public final VisibilityFlags getTiming() {
        return timing;
    }

    private VisibilityState timing = new VisibilityState();

    @Override
    public final boolean isVisible() {
        return visible;
    }
}
