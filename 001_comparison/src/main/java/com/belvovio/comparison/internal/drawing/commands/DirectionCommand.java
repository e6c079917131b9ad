/*
 * Parses the DI command into two float components and hands them to the plotter's dash state
 * through setSpacing when applied. The values start at 1 and 0, and the setters or parse can
 * replace them. toString writes them back only after parse has read arguments.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class DirectionCommand extends Value
{
    /**
     * The defaults 1 and 0 reach setSpacing when neither parse nor the setters change them.
     */
    private float directionX = 1;
    private float directionY = 0;

    @Override public String getCode() { return "DI"; }

    /**
     * The setters do not touch isTerminal, so toString writes the values only when parse has also
     * read arguments.
     */
    public void setDirectionX(float directionX) { this.directionX = directionX; }
    public void setDirectionY(float directionY) { this.directionY = directionY; }

    @Override
    public int parse(String data)
    {
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    // Both tokens are read unconditionally, so the command needs two values after the code.
    directionX = FloatParser.parse(st.nextToken(), longFormat);
    directionY = FloatParser.parse(st.nextToken(), longFormat);
    isTerminal = true;
    }
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        // Applies whether or not arguments were parsed.
        cx.getPlotter().getDashState().setSpacing(directionX, directionY);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("DI");

        // A bare DI is written back as the code and a semicolon only.
        if (isTerminal)
        {
        sb.append(formatNumber(directionX, null));
        sb.append(',');
        sb.append(formatNumber(directionY, null));
        }
        sb.append(';');

        return sb.toString();
}
}
