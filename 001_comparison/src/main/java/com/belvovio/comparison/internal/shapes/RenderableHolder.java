package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChartElement2;

// Contains a renderable object.
public interface RenderableHolder extends ChartElement2 {
    // Gets the renderable.
    RenderContext2 getRenderable();
}
