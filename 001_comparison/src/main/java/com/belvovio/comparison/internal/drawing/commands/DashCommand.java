/*
 * Parses the DV command into a mode and a flag and stores both in the plotter's dash state when
 * applied. Each value is limited to a small set of codes, and any other code falls back to 0.
 * toString writes both values once arguments have been parsed.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class DashCommand extends Value
{
    /**
     * Holds 0 to 3; parse maps every other code to 0.
     */
    private int mode;
    /**
     * Holds 0 or 1.
     */
    private int flag;

    public DashCommand()
    {
    reset();
}

    private void reset()
    {
        mode = 0;
        flag = 0;
    }

    @Override public String getCode() { return "DV"; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    // Only codes 0 to 3 are kept. For example, "DV7" and "DV3" give mode 0 and mode 3.
    switch (NumberParser.parseCode(st.nextToken()))
    {
    case 0:
    mode = 0;
    break;
    case 1:
    mode = 1;
    break;
    case 2:
    mode = 2;
    break;
    case 3:
    mode = 3;
    break;
    default:
    mode = 0;
    break;
    }
    if (st.hasNext())                                             // Flag can be omitted.
    {
    // Any code other than 0 or 1 gives flag 0. reset runs only in the constructor, so when the
    // flag is omitted, a later parse on the same object keeps the earlier flag.
    switch (NumberParser.parseCode(st.nextToken()))
    {
    case 0:
    flag = 0;
    break;
    case 1:
    flag = 1;
    break;
    default:
    flag = 0;
    break;
    }
    }
    // Set even when the second token is absent, so toString writes the flag from the current
    // field.
    isTerminal = true;
    }
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        // The mode and flag are always written, including the 0 values left when nothing was
        // parsed.
        cx.getPlotter().getDashState().setMode(mode);
        cx.getPlotter().getDashState().setFlag(flag);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("DV");

        if (isTerminal)
        {
        sb.append(mode);
        sb.append(',');
        sb.append(flag);
        }
        sb.append(';');

        return sb.toString();
}
}
