/*
 * Parses a "(s#B" command into a shading level and applies it to the context's font state twice:
 * as an on/off flag and as the level itself. isValid calls readPrefix and then parses the number.
 * execute clamps the level and sets both values for the side chosen by primary.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class ShadingStyle extends HeaderOnlyRecordData
{
    private int level;

    public String getCommand()
    {
        return "(sB";
    }

    public int isValid(String comment)
    {
        readPrefix(comment);
        String data = StringUtils.substring(comment, 2, (comment.length() - 1) - 2);
        if (data.length() == 0)
        {
            level = 0;
        } else
        {
            // A "+" sign is removed before parsing, so a signed value such as "+3" is read as 3.
            if (StringUtils.indexOf(data, '+') > -1)
                data = StringUtils.replace(data, "+", StringUtils.EMPTY);
            level = NumberParser.parse(data);
        }
        return 0;
    }

    public void execute(Context ctx)
    {
        // The level is clamped in place into the range -7 to 7. A parsed 12 therefore becomes 7
        // and also prints as 7 from toString afterwards.
        if (level < -7)
            level = -7;
        else if (level > 7)
            level = 7;
        // Only a positive level turns shading on; 0 and negative levels turn it off, but the level
        // is still stored.
        if (level > 0)
            ctx.getFontState().setShaded(true, primary);
        else
            ctx.getFontState().setShaded(false, primary);
        ctx.getFontState().setShadingLevel(level, isPrimary());
    }

    public String toString()
    {
        return decorate(StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("(s#B", "#", NumberParser.format(level))
        }));
    }
}
