/*
 * Handles a token with no parameters whose apply resets the context in a fixed order:
 * resetMode(1), then resetState, then a reset of the page. isValid ignores the token and returns
 * 0, and toString always writes "E". ResetMarker performs the same three resets.
 */
package com.belvovio.comparison.internal.c.a.cd.f.markers2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class EndMarker extends Value {
    public EndMarker() {
    }

    @Override
    public String getPrefix() {
        return "E";
    }

    @Override
    public int isValid(String token) {
        return 0;
    }

    @Override
    public void apply(Context context) {
        context.resetMode(1);
        context.resetState();
        context.getPage().reset();
    }

    @Override
    public String toString() {
        String base = StringUtils.concat(new String[]{Value.empty, "E"});
        return base;
    }
}
