/*
 * Handles a token with no parameters: apply sets the frame's plot width to the page's bounds
 * width. isValid ignores the token text and returns 0, and toString always writes "*c0T", the same
 * form CoordinateSet uses for its turn component.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry7;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class TopMarker extends Value {
    public TopMarker() {
    }

    @Override
    public String getPrefix() {
        return "*cT";
    }

    @Override
    public int isValid(String token) {
        return 0;
    }

    @Override
    public void apply(Context context) {
        context.getFrame().setPlotWidth(context.getPage().getBounds().getWidth());
    }

    @Override
    public String toString() {
        String base = StringUtils.concat(new String[]{Value.empty, "*c0T"});
        return base;
    }
}
