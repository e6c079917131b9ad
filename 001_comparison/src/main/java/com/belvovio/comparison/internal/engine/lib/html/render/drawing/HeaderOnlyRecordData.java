/*
 * A drawable that draws nothing and reports empty bounds, so it adds nothing to output or to
 * bounds.
 */
package com.belvovio.comparison.internal.engine.lib.html.render.drawing;

import com.belvovio.comparison.internal.engine.lib.html.render.context.RenderContext;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.drawing.LayoutBounds;

public class HeaderOnlyRecordData extends DrawableElement {

    @Override
    public LayoutBounds getGraphicsState() {
        return LayoutBounds.EMPTY;
    }

    @Override
    public void draw(RenderContext g) {
    }
}
