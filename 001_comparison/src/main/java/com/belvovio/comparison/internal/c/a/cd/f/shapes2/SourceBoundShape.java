/*
 * A shape whose bounds are recomputed on each call as the source size plus the margins; a 100x40
 * source with margins of 5 on every side gives 110x50.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.OdfParseException;

public class SourceBoundShape extends Shape2 {
    private OdfParseException source;

    public SourceBoundShape(OdfParseException source) {
        this.source = source;
    }

    @Override
    public Border getBounds() {
        return new Border(source.getSize().getWidth() + getMargins().getLeft() + getMargins().getRight(),
                source.getSize().getHeight() + getMargins().getTop() + getMargins().getBottom());
    }
}
