/*
 * Parses a "(s#S" command into a code and derives an on/off strike-through flag from it at parse
 * time. On execute it sets that flag on the font state and refreshes the font for the side chosen
 * by isPrimary. isValid must run before execute, because enabled is computed there. toString
 * prints the raw code, not the flag.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class StrikeThroughStyle extends HeaderOnlyRecordData
{
    private int symbolCode;
    private boolean enabled;

    public StrikeThroughStyle()
    {
        enabled = false;
    }

    public String getCommand()
    {
        return "(sS";
    }

    public int isValid(String comment)
    {
        readPrefix(comment);
        symbolCode = NumberParser.parse(StringUtils.substring(comment, 2, (comment.length() - 1) - 2));
        resolveFlag();
        return 0;
    }

    public void execute(Context ctx)
    {
        // Codes below 0 or above 32867 leave the font state alone.
        if (symbolCode < 0 || symbolCode > 32867)
        {
            return;
        } else
        {
            ctx.getFontState().setStrikeThrough(enabled, isPrimary());
            // updateFont is called after the flag is set, with the same isPrimary value.
            ctx.updateFont(isPrimary());
            return;
        }
    }

    public String toString()
    {
        return decorate(StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("(s#S", "#", NumberParser.format(symbolCode))
        }));
    }

    /**
     * Codes 1 and 5 turn strike-through on. Code 4 and every other code turn it off, so "(s0S" and
     * "(s4S" both clear it.
     */
    private void resolveFlag()
    {
        switch (symbolCode)
        {
            case 1:
                enabled = true;
                break;
            case 4:
                enabled = false;
                break;
            case 5:
                enabled = true;
                break;
            default:
                enabled = false;
                break;
        }
    }
}
