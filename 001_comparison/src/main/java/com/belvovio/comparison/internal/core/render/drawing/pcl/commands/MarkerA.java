/*
 * Command with mnemonic SV that has no effect when executed and only keeps its raw line so
 * toString can return it.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class MarkerA extends Value
{
    private String value;

    @Override
    public String getMnemonic() {
        return "SV";
    }

    @Override
    public int parse(final String line) {
        this.value = line;
        return 0;
    }

    @Override
    public void execute(final Context context) {
    }

    @Override
    public String toString() {
        // Appends a semicolon to the stored line; with no line, or an empty one, the result is
        // SV;.
        return StringUtils.format("{0};", new Object[] { StringUtils.isNullOrEmpty(this.value) ? "SV" : this.value });
    }
}
