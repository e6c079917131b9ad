/*
 * Parses a single digit after "TR" as a transparency value. It turns canvas transparency on for
 * any nonzero value and off for zero.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class TransparencyCommand extends Value {
    /**
     * Defaults to 1, so a bare "TR" still turns transparency on.
     */
    int transparency = 1;

    @Override
    public String getName() {
        return "TR";
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            // Only the character at index 2 is read: "TR0" gives 0, "TR1" gives 1, and "TR12" also
            // gives 1.
            transparency = NumberParser.parseInt(CharClassifier.charToString(commandName.charAt(2)));
            isTerminal = true;
        }

        return 0;
    }

    @Override
    public void execute(Context context) {
        context.getCanvas().setTransparency(transparency != 0);
    }

    @Override
    public String toString() {
        // A parsed digit sets isTerminal, so it is written back; otherwise the output is "TR;"
        // even though execute still uses 1.
        if (isTerminal) {
            return StringUtils.join(new String[] { "TR", NumberParser.format(transparency), ";" });
        }
        return StringUtils.join(new String[] { "TR", ";" });
    }
}
