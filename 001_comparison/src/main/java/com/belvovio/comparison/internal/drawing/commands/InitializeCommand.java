/*
 * Maps the IN command to the plotter's initialize call, takes no arguments and writes itself back
 * as "IN;".
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class InitializeCommand extends Value
{
    @Override public String getCode() { return "IN"; }

    @Override
    public int parse(String data)
    {
    // Any argument text is ignored.
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        cx.getPlotter().initialize();
    }

    @Override
    public java.lang.String toString()
    {
        return StringUtils.join(new String[]{"IN", ";"});
    }
}
