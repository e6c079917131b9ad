package com.belvovio.comparison.internal.drawing.records;

import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

abstract class PaintSource {

    /**
     * Installs this paint on the renderer's graphics for the drawing that follows.
     */
    abstract void apply(MetafileRenderer r);
}
