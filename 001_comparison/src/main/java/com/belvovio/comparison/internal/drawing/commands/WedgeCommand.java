/*
 * Parses the WG command into centre coordinates, a radius and an optional angle and calls the
 * plotter's wedge when applied. toString writes the three required values and the angle when it is
 * above -1.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class WedgeCommand extends Value
{
    /**
     * Each field keeps its initial value until parse replaces it. angle starts at 5.
     */
    private float centerX = -0x40000000;
    private float centerY = -0x8000;
    private float radius = -361;
    private float angle = 5;

    @Override public String getCode() { return "WG"; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    // Three tokens are read unconditionally, so the command needs at least three values.
    this.centerX = FloatParser.parse(st.nextToken(), longFormat);
    this.centerY = FloatParser.parse(st.nextToken(), longFormat);
    this.radius = FloatParser.parse(st.nextToken(), longFormat);

    // The fourth value is optional; when absent, angle stays 5.
    if (st.hasNext())
    this.angle = FloatParser.parse(st.nextToken(), longFormat);
    }

    return 0;
}

    @Override
    public void apply(Context cx)
    {
        // Passes centre, radius and a fixed true.
        cx.getPlotter().wedge(centerX, centerY, radius, true);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("WG");

        sb.append(formatNumber(centerX, null));
        sb.append(','); sb.append(formatNumber(centerY, null));
        sb.append(','); sb.append(formatNumber(radius, null));

        // The default of 5 passes this check, so the angle is written unless parse read a value of
        // -1 or less.
        if (angle > -1)
        {
        sb.append(',');
        sb.append(formatNumber(angle, null));
    }

        sb.append(';');
        return sb.toString();
}
}
