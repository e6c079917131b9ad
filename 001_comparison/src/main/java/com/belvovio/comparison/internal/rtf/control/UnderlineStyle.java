/*
 * Parses a "(s#P" command into a mode and sets underline on the font state for the side chosen by
 * primary. Every mode except 1 turns underline on. The default mode 0, set in the constructor and
 * used for short input, therefore enables it.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class UnderlineStyle extends HeaderOnlyRecordData
{
    private int mode;

    public UnderlineStyle()
    {
        mode = 0;
    }

    public String getCommand()
    {
        return "(sP";
    }

    public int isValid(String comment)
    {
        readPrefix(comment);
        // Input of three characters or fewer, such as "(sP", skips parsing and uses mode 0.
        if (comment.length() > 3)
            mode = NumberParser.parse(StringUtils.substring(comment, 2, (comment.length() - 1) - 2));
        else
            mode = 0;
        return 0;
    }

    public void execute(Context ctx)
    {
        boolean enabled = true;
        // Mode 1 is the only value that turns underline off; any other number, negative ones
        // included, turns it on.
        if (mode == 1)
            enabled = false;
        ctx.getFontState().setUnderline(enabled, primary);
    }

    public String toString()
    {
        return decorate(StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("(s#P", "#", NumberParser.format(mode))
        }));
    }
}
