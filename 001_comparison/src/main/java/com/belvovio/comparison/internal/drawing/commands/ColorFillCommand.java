/*
 * Holds a CF command's foreground and optional background integers, set either by parsing or
 * through the setters, and hands both to the canvas color setter. The output depends on the
 * inherited isTerminal flag. Without it, only "CF;" is written, whatever values are held.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.TokenReader;

public class ColorFillCommand extends Value {
    private int foreground = -1;
    /**
     * This default fails the > -1073741825 check in toString, so a background that was never
     * parsed or set is not written.
     */
    private int background = -1073741826;

    @Override
    public String getName() {
        return "CF";
    }

    public void setForeground(int value) {
        foreground = value;
    }

    public void setBackground(int value) {
        background = value;
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            TokenReader tokens = new TokenReader(StringUtils.substring(commandName, 2), ", +");
            // For "CF3,7" the foreground is 3 and the background 7; "CF3" sets only the
            // foreground.
            foreground = NumberParser.parseInt(tokens.nextToken());
            if (tokens.hasMoreTokens()) {
                background = NumberParser.parseInt(tokens.nextToken());
            }
        }

        return 0;
    }

    @Override
    public void execute(Context context) {
        // Both values go to the canvas even when nothing was parsed, in which case they are -1 and
        // the background default.
        context.getCanvas().setColors(foreground, background);
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("CF");

        if (isTerminal) {
            sb.appendInt(foreground);
            // the background is written only when it differs from the default
            if (background > -1073741825) {
                sb.append(',');
                sb.appendInt(background);
            }
        }

        sb.append(';');
        return sb.toString();
    }
}
