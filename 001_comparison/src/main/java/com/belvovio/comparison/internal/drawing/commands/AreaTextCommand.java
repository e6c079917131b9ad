/*
 * Reads an AT command's left, top, width, height and optional angle from the text after its name.
 * It passes them to the canvas area-text setter with the flag false; RT uses the same setter with
 * true. toString rebuilds the command from the fields, which keep their initial values when the
 * command carries no arguments.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class AreaTextCommand extends Value {
    private float left = -1.0737418E09F;
    private float top = -1.0737418E09F;
    private float width = -1.0737418E09F;
    private float height = -1.0737418E09F;
    /**
     * Angle defaults to 0, which passes the > -1 check in toString, so an angle that was never
     * given is still written.
     */
    private float angle = 0f;

    @Override
    public String getName() {
        return "AT";
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(commandName, 2), ", +");
            // Four values are read in order, then an angle only if a fifth token remains:
            // "AT1,2,3,4" leaves the angle at 0, while "AT1,2,3,4,90" sets it to 90.
            left = FloatParser.parse(tokens.nextToken(), longFormat);
            top = FloatParser.parse(tokens.nextToken(), longFormat);
            width = FloatParser.parse(tokens.nextToken(), longFormat);
            height = FloatParser.parse(tokens.nextToken(), longFormat);
            if (tokens.hasMoreTokens()) {
                angle = FloatParser.parse(tokens.nextToken(), longFormat);
            }
        }

        return 0;
    }

    @Override
    public void execute(Context context) {
        context.getCanvas().setAreaText(left, top, width, height, angle, false);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("AT");
        sb.append(formatNumber(left, null));
        sb.append(',');
        sb.append(formatNumber(top, null));
        sb.append(',');
        sb.append(formatNumber(width, null));
        sb.append(',');
        sb.append(formatNumber(height, null));
        // An angle of -1 or less is dropped from the output, leaving just the four box values.
        if (angle > -1) {
            sb.append(',');
            sb.append(formatNumber(angle, null));
        }
        sb.append(';');
        return sb.toString();
    }
}
