/*
 * Parameterless command with mnemonic EP: parse ignores its line, execute asks the drawing state
 * to draw the polygon with false and pattern 0, and toString always returns EP;.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class EndPolygonCommand extends Value
{
    @Override
    public String getMnemonic() {
        return "EP";
    }

    @Override
    public int parse(final String line) {
        return 0;
    }

    @Override
    public void execute(final Context context) {
        // FP makes the same call with true and its parsed pattern.
        context.getState().drawPolygon(false, 0);
    }

    @Override
    public String toString() {
        return StringUtils.concat(new String[] { "EP", ";" });
    }
}
