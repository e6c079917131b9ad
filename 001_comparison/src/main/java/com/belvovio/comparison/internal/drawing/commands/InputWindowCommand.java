/*
 * Parses the IW command into a float array and passes it to the plotter's setWindow when applied.
 * Only an array of exactly four values marks the command as complete.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class InputWindowCommand extends Value
{
    private float values[];

    @Override public String getCode() { return "IW"; }
    public float[] getValues() { return values; }
    public void setValues(float[] value) { values = value; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    values = new float[st.countTokens()];

    for (int i = 0; st.hasNext(); i++)
    values[i] = FloatParser.parse(st.nextToken(), longFormat);

    // Three or five values still reach setWindow, but toString then writes only the code.
    if (values.length == 4)
    isTerminal = true;
    }
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        // Called whatever the array length, including null when nothing was parsed.
        cx.getPlotter().setWindow(values);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("IW");

        // Values given through setValues are written only if parse already set isTerminal.
        if (isTerminal && values != null)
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
