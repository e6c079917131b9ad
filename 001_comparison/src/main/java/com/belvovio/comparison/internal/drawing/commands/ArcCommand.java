/*
 * Holds the start and sweep angles of an AC command and hands them to the canvas. Whether they are
 * used depends on the inherited isTerminal flag. When it is set, execute passes the parsed angles
 * and toString writes them. Otherwise the canvas gets 0,0 and the output is just "AC;".
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class ArcCommand extends Value {
    private float startAngle = -1.0737418E09F;
    private float sweepAngle = -1.0737418E09F;

    @Override
    public String getName() {
        return "AC";
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(commandName, 2), ", +");
            // For "AC30,90" the start angle is 30 and the sweep 90; with only "AC" both fields
            // keep their initial values.
            startAngle = FloatParser.parse(tokens.nextToken(), longFormat);
            sweepAngle = FloatParser.parse(tokens.nextToken(), longFormat);
        }

        return 0;
    }

    @Override
    public void execute(Context context) {
        if (isTerminal) {
            context.getCanvas().setArc(startAngle, sweepAngle);
        } else {
            // Without the flag, any stored angles are ignored and zero is passed for both.
            context.getCanvas().setArc(0, 0);
        }
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("AC");

        if (isTerminal) {
            sb.append(formatNumber(startAngle, null));
            sb.append(',');
            sb.append(formatNumber(sweepAngle, null));
        }

        sb.append(';');
        return sb.toString();
    }
}
