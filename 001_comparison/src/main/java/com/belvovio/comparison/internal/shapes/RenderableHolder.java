package com.belvovio.comparison.internal.shapes;

// Contains a renderable object.
public interface RenderableHolder extends ChartElement2 {
    // Gets the renderable.
    RenderContext2 getRenderable();
}
