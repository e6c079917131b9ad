/*
 * Turns an "&d#D" command into a depth and, on execute, switches drawing on in the context once a
 * depth has been parsed. The constructor leaves depth at -1, which execute ignores, so isValid or
 * setDepth must run first.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.formats.printer.pcl.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class DrawingFlag extends HeaderOnlyRecordData
{
    private int depth;

    public DrawingFlag()
    {
        depth = -1;
    }

    public String getCommand()
    {
        return "&dD";
    }

    public void setDepth(int value)
    {
        depth = value;
    }

    public int isValid(String snippet)
    {
        try
        {
            // When the parser rejects the numeric part with InvalidFormatException, depth is
            // stored as 0 instead of failing, so the command still enables drawing.
            depth = NumberParser.parse(StringUtils.substring(snippet, 2, (snippet.length() - 1) - 2));
        }
        catch (InvalidFormatException ex)
        {
            depth = 0;
        }
        return 0;
    }

    public void execute(Context ctx)
    {
        // Any depth of 0 or more turns drawing on; the value itself is not passed on, and nothing
        // here turns drawing off.
        if (depth > -1)
            ctx.setDrawingEnabled(true);
    }

    public String toString()
    {
        return StringUtils.concatAll(new String[] {
            Value.empty, StringUtils.replace("&d#D", "#", NumberParser.format(depth))
        });
    }
}
