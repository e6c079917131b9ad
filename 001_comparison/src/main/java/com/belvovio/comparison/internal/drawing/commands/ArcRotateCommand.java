/*
 * Parses an AR command's center, radius and optional sweep. It passes them to the same canvas arc
 * setter as AA, but with the flag true, and rebuilds the command text from the stored values. Each
 * field left unparsed keeps its initial value.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class ArcRotateCommand extends Value {
    private float centerX = -1.0737418E09F;
    private float centerY = -1.0737418E09F;
    private float radius = Short.MIN_VALUE;
    /**
     * When the command gives only center and radius, the sweep stays 5, and toString writes it
     * back because 5 passes the > -1 check.
     */
    private float sweep = 5.0f;

    @Override
    public String getName() {
        return "AR";
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(commandName, 2), ", +");
            // For "AR0,0,10,30" the center is 0,0, the radius 10 and the sweep 30; without a
            // fourth token the sweep is not touched.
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
        context.getCanvas().setArcAngle(centerX, centerY, radius, sweep, true);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("AR");
        sb.append(formatNumber(centerX, null));
        sb.append(',');
        sb.append(formatNumber(centerY, null));
        sb.append(',');
        // Radius is written with appendFloat, while the other values use formatNumber.
        sb.appendFloat(radius);
        // A sweep of -1 or less is omitted, so the output then ends after the radius.
        if (sweep > -1) {
            sb.append(',');
            sb.append(formatNumber(sweep, null));
        }
        sb.append(';');
        return sb.toString();
    }
}
