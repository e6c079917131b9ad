/*
 * Reads the BR command's numbers into a flat float array and passes it to the same canvas Bezier
 * setter as BZ, but with the flag true. toString writes the points back comma-separated after the
 * name.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class BezierRelativeCommand extends Value {
    private float[] points;

    @Override
    public String getName() {
        return "BR";
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(commandName, 2), ", +");

            // Sizing the array by countTokens before reading means each token fills one slot, so
            // "BR1,2,3,4" gives four floats.
            points = new float[tokens.countTokens()];

            int count = 0;
            while (tokens.hasMoreTokens()) {
                points[count++] = FloatParser.parse(tokens.nextToken(), longFormat);
            }
        }

        return 0;
    }

    @Override
    public void execute(Context context) {
        context.getCanvas().setBezier(points, true);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("BR");
        // A command parsed without arguments leaves points null, so only "BR;" is written.
        if (points != null) {
            for (float point : points) {
                sb.append(formatNumber(point, null));
                sb.append(',');
            }

            // drop the trailing separator
            sb.remove(sb.length() - 1, 1);
        }

        sb.append(';');
        return sb.toString();
    }
}
