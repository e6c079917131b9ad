/*
 * Parses an AA command's center, radius and optional sweep from the text after the two-letter
 * name. It passes them to the canvas arc setter with the flag false and rebuilds the command
 * string from the stored values. Each field keeps its initial value when the command has no
 * arguments.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class ArcAngleCommand extends Value {
    private float centerX = -1.0737418E09F;
    private float centerY = -1.0737418E09F;
    private float radius = Short.MIN_VALUE;
    /**
     * Sweep defaults to 0, which passes the > -1 check in toString, so an unparsed sweep is still
     * written.
     */
    private float sweep = 0f;

    @Override
    public String getName() {
        return "AA";
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(commandName, 2), ", +");
            // Tokens come from the text after the name, so "AA10,20,5,45" gives center 10,20,
            // radius 5 and sweep 45; the sweep is read only if a fourth token remains.
            centerX = FloatParser.parse(tokens.nextToken(), longFormat);
            centerY = FloatParser.parse(tokens.nextToken(), longFormat);
            radius = FloatParser.parse(tokens.nextToken(), longFormat);

            if (tokens.hasMoreTokens()) {
                sweep = FloatParser.parse(tokens.nextToken(), longFormat);
            }
        }

        return 0;
    }

    @Override
    public void execute(Context context) {
        context.getCanvas().setArcAngle(centerX, centerY, radius, sweep, false);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("AA");
        sb.append(formatNumber(centerX, null));
        sb.append(',');
        sb.append(formatNumber(centerY, null));
        sb.append(',');
        // Radius goes through appendFloat, while the other values use formatNumber.
        sb.appendFloat(radius);
        // A sweep of -1 or less is left out, so the output then ends after the radius.
        if (sweep > -1) {
            sb.append(',');
            sb.append(formatNumber(sweep, null));
        }
        sb.append(';');
        return sb.toString();
    }
}
