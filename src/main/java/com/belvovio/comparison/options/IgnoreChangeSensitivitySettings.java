package com.belvovio.comparison.options;

/**
 * Settings that ignore small changes of numeric style values: when enabled, a change whose values
 * are at least (100 - ignorePercent) percent alike is not reported.
 */
public class IgnoreChangeSensitivitySettings
{
    private boolean ignore;

    private int ignorePercent;

    public boolean isIgnore()
    {
        return ignore;
    }

    public void setIgnore(boolean ignore)
    {
        this.ignore = ignore;
    }

    public int getIgnorePercent()
    {
        return ignorePercent;
    }

    public void setIgnorePercent(int ignorePercent)
    {
        this.ignorePercent = ignorePercent;
    }
}
