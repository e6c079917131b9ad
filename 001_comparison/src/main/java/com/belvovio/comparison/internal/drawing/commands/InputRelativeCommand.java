/*
 * Parses the IR command into a float array and passes it to plotPoints with true, the relative
 * counterpart of IP. toString writes the values back comma-separated.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class InputRelativeCommand extends Value
{
    private float values[];

    @Override public String getCode() { return "IR"; }
    public float[] getValues() { return values; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    // A bare IR leaves values null, and that null is what apply passes on.
    values = new float[st.countTokens()];

    for (int i = 0; st.hasNext(); i++)
    values[i] = FloatParser.parse(st.nextToken(), longFormat);
    }
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        // The true flag is the only difference from the IP command's apply.
        cx.getPlotter().plotPoints(values, true);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("IR");

        // An empty parsed array writes just "IR;" because the comma check finds no comma.
        if (getValues() != null)
        {
        for (float v : getValues())
        {
        sb.append(formatNumber(v, null));
        sb.append(',');
        }
        if (sb.charAt(sb.length() - 1) == ',')
        sb.deleteRange(sb.length() - 1, 1);
        }
        sb.append(';');

        return sb.toString();
}
}
