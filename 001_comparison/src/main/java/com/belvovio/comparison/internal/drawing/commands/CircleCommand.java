/*
 * Parses the CI command into a start angle and an optional sweep angle and passes both to the
 * plotter's arcAngles when applied. toString writes the start angle always and the sweep angle
 * only when one was given.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class CircleCommand extends Value
{
    private float startAngle = -0x40000000;
    private float sweepAngle = -1;

    @Override public String getCode() { return "CI"; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    // The first token after the two-character code is required; the delimiters are comma, space
    // and plus.
    this.startAngle = FloatParser.parse(st.nextToken(), longFormat);

    // When the second value is absent, sweepAngle keeps its initial -1.
    if (st.hasNext())
    this.sweepAngle = FloatParser.parse(st.nextToken(), longFormat);
    }

    return 0;
}

    @Override
    public void apply(Context cx)
    {
        cx.getPlotter().arcAngles(startAngle, sweepAngle);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("CI");

        sb.append(formatNumber(startAngle, null));

        // The check uses -1, the initial value. For example, "CI10" leaves sweepAngle at -1, so
        // only the start angle is written back.
        if (sweepAngle > -1)
        {
        sb.append(',');
        sb.append(formatNumber(sweepAngle, null));
    }

        sb.append(';');
        return sb.toString();
}
}
