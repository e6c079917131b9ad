/*
 * Collects the BZ command's numbers, in the order given, into one flat float array. It passes the
 * array to the canvas Bezier setter with the flag false. setPoints lets a caller supply the array
 * instead of parsing. toString writes the points back comma-separated after the name.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class BezierCommand extends Value {
    private float[] points;

    @Override
    public String getName() {
        return "BZ";
    }

    public void setPoints(float[] points2) {
        // The given array is stored by reference, so later changes the caller makes to it show up
        // here.
        points = points2;
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(commandName, 2), ", +");

            // The array is sized by the token count before any value is read, so "BZ0,0,5,5,10,0"
            // yields six floats, one per slot.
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
        context.getCanvas().setBezier(points, false);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("BZ");
        // With no points, as when the command had no arguments, the output is just "BZ;".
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
