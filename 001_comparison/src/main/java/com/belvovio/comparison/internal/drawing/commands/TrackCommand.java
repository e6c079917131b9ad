/*
 * Resets tracking on the canvas for a TK command; parse ignores its input, so every instance
 * behaves the same.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class TrackCommand extends Value {
    @Override
    public String getName() {
        return "TK";
    }

    @Override
    public int parse(String commandName) {
        return 0;
    }

    @Override
    public void execute(Context context) {
        context.getCanvas().resetTrack();
    }

    @Override
    public String toString() {
        // The output is fixed at "TKN;" regardless of what was parsed.
        return StringUtils.join(new String[] { "TK", "N", ";" });
    }
}
