/*
 * Stores the single character after "SM" as the smoothing mode and applies it to the canvas, or
 * resets smoothing when no character was given.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class SmoothModeCommand extends Value {
    /**
     * Zero means no mode was parsed, and execute treats it as a request to reset.
     */
    char modeChar = 0;

    @Override
    public String getName() {
        return "SM";
    }

    @Override
    public int parse(String commandName) {
        if (commandName.length() > 2) {
            // Only the third character is kept, so "SMAB" stores 'A'; parsing one also sets
            // isTerminal so that toString writes it back.
            modeChar = commandName.charAt(2);
            isTerminal = true;
        }

        return 0;
    }

    @Override
    public void execute(Context context) {
        if (modeChar == 0) {
            context.getCanvas().resetSmoothMode();
        } else {
            context.getCanvas().setSmoothMode(modeChar);
        }
    }

    @Override
    public String toString() {
        if (isTerminal) {
            return StringUtils.join(new String[] { "SM", CharClassifier.charToString(modeChar), ";" });
        }
        // Without a parsed mode the output is "SM;".
        return StringUtils.join(new String[] { "SM", ";" });
    }
}
