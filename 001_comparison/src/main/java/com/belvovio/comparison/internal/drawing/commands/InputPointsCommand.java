/*
 * Parses the IP command into a float array and passes it to the plotter's plotPoints with false
 * when applied. toString writes the values back comma-separated.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class InputPointsCommand extends Value
{
    private float values[];

    @Override public String getCode() { return "IP"; }
    public float[] getValues() { return values; }
    public void setValues(float[] value) { values = value; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    // The array is sized from the token count, so a code with no tokens gives an empty array
    // rather than null.
    values = new float[st.countTokens()];

    for (int i = 0; st.hasNext(); i++)
    values[i] = FloatParser.parse(st.nextToken(), longFormat);
    }
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        // values is null when parse saw only the code and setValues was not used; the plotter
        // receives it as is.
        cx.getPlotter().plotPoints(values, false);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("IP");

        // Unlike the windowed command, this checks only for null, so values from setValues are
        // written even without parse.
        if (getValues() != null)
        {
        for (float v : getValues())
        {
        sb.append(formatNumber(v, null));
        sb.append(',');
        }
        // Removes the trailing comma; with an empty array the last character is the code's, so
        // nothing is removed.
        if (sb.charAt(sb.length() - 1) == ',')
        sb.deleteRange(sb.length() - 1, 1);
        }
        sb.append(';');

        return sb.toString();
}
}
