/*
 * Handles a token with no parameters that resets the context exactly as EndMarker does:
 * resetMode(1), then resetState, then a reset of the page. isValid reads nothing from the token
 * and always returns 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.markers2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class ResetMarker extends Value {
    public ResetMarker() {
    }

    @Override
    public String getPrefix() {
        return "%X";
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
        // Writes "%-12345X" even though getPrefix returns "%X", so the text written back differs
        // from the prefix.
        String base = StringUtils.concat(new String[]{Value.empty, "%-12345X"});
        return base;
    }
}
