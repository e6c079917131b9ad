/*
 * Switches the canvas to a solid stroke on an SS command; it takes no arguments, so parse ignores
 * its input and toString always gives "SS;".
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.imaging.vector.plotter.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class SolidStrokeCommand extends Value {
    @Override
    public String getName() {
        return "SS";
    }

    @Override
    public int parse(String commandName) {
        // Any text after the name is discarded, and nothing is stored.
        return 0;
    }

    @Override
    public void execute(Context context) {
        context.getCanvas().setSolidStroke();
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("SS");
        sb.append(';');
        return sb.toString();
    }
}
