/*
 * Handles the "(3@" command by selecting the context's default text style and passing primary
 * along. isValid only checks the opening bracket: a leading ")" sets primary to false, and execute
 * hands that flag to select.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.TextStyle;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class HiddenFlag extends HeaderOnlyRecordData
{
    public String getCommand()
    {
        return "(3@";
    }

    public int isValid(String buffer)
    {
        // Input that starts with neither "(" nor ")" throws InvalidCommandException; any other
        // input passes and returns 0.
        if (!StringUtils.startsWith(buffer, "(") && !StringUtils.startsWith(buffer, ")"))
            throw new com.belvovio.comparison.internal.core.formats.printer.pcl.parsing.InvalidCommandException(StringUtils.substring(buffer, 0, 0));
        if (buffer.charAt(0) == ')')
            primary = false;
        return 0;
    }

    public void execute(Context ctx)
    {
        ctx.select(TextStyle.DEFAULT_FONT, primary);
    }

    public String toString()
    {
        return decorate(StringUtils.concatAll(new String[] {
            Value.empty, "(3@"
        }));
    }
}
