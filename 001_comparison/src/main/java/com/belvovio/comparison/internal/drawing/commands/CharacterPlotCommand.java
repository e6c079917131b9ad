/*
 * Turns the CP command text into a pair of float offsets and applies it to the plotter held by the
 * Context. With parsed offsets, apply moves the plotter by them; without, it resets the cursor.
 * toString writes the command back in the same form.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.rendering.plotting.hpgl.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class CharacterPlotCommand extends Value
{
    private float spacingX = -0x8001;
    private float spacingY = -0x8001;

    @Override public String getCode() { return "CP"; }

    @Override
    public int parse(String data)
    {
    // Text of two characters or fewer is the bare code, so the offsets keep their initial values
    // and isTerminal is not set here.
    if (data.length() > 2)
    {
    TokenReader st = new TokenReader(StringUtils.substringFrom(data, 2),
        ", +");

    spacingX = FloatParser.parse(st.nextToken(), longFormat);
    spacingY = FloatParser.parse(st.nextToken(), longFormat);
    // Set only after both offsets are read; apply and toString both branch on it.
    isTerminal = true;
    }
    return 0;
}

    @Override
    public void apply(Context cx)
    {
        // A bare CP resets the cursor instead of moving, so the initial field values never reach
        // moveTo.
        if (!isTerminal)
        cx.getPlotter().resetCursor();
    else
        cx.getPlotter().moveTo(spacingX, spacingY);
    }

    @Override
    public java.lang.String toString()
    {
        TextBuilder sb = new TextBuilder("CP");

        if (isTerminal)
        {
        sb.append(formatNumber(spacingX, null));
        sb.append(',');
        sb.append(formatNumber(spacingY, null));
        }
        sb.append(';');

        return sb.toString();
}
}
