/*
 * Stores the raw CT command text so it can be written back; executing it leaves the canvas
 * untouched.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class ColorTableCommand extends Value {
    private String tableValue;

    @Override
    public String getName() {
        return "CT";
    }

    @Override
    public int parse(String commandName) {
        this.tableValue = commandName;
        return 0;
    }

    @Override
    public void execute(Context context) {
    }

    @Override
    public String toString() {
        // Writes the stored text with a semicolon, so "CT1" gives "CT1;"; null or empty text falls
        // back to "CT;".
        return StringUtils.format("{0};", new Object[] { !StringUtils.isEmpty(tableValue) ? tableValue : "CT" });
    }
}
