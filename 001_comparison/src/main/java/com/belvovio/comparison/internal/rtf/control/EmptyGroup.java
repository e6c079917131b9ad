/*
 * Stands for the "(-" command and has no effect on the context: isValid accepts any input with 0
 * and execute is empty. toString writes "(-" followed by argument, which nothing in this class
 * sets.
 */
package com.belvovio.comparison.internal.rtf.control;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class EmptyGroup extends Value
{
    private String argument;

    public String getCommand()
    {
        return "(-";
    }

    public int isValid(String snippet)
    {
        return 0;
    }

    public void execute(Context context)
    {
    }

    public String toString()
    {
        return StringUtils.concatAll(new String[] { Value.empty, "(-", argument });
    }
}
