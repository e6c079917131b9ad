/*
 * Handles the "(" command. isValid keeps the text after the leading character as the argument.
 * execute resolves that argument with StyleNode and selects the result on the context with true as
 * the flag, where CloseGroup passes false. toString rebuilds "(" plus the argument.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.formats.printer.pcl.bitmapcodec.StyleNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class OpenGroup extends Value
{
    private String argument;

    public String getCommand()
    {
        return "(";
    }

    public int isValid(String buffer)
    {
        argument = StringUtils.substringFrom(buffer, 1);
        return 0;
    }

    public void execute(Context context)
    {
        context.select(StyleNode.resolve(argument), true);
    }

    public String toString()
    {
        return StringUtils.concatAll(new String[] { Value.empty, "(", argument });
    }
}
