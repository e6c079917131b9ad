package com.belvovio.comparison.internal.c.a.pd.s.a;

/**
 * Options for controlling layout of rendered elements.
 */
public final class LayoutOptions
{
    /**
     * Margins and width are stored without range checks, so negative values are kept as given.
     */
    private int marginLeft;

    /**
     * Gets the left margin.
     *
     * @return margin left.
     */
    public final int getMarginLeft()
    {
        return marginLeft;
    }

    /**
     * Sets the left margin.
     *
     * @param value margin left.
     */
    public final void setMarginLeft(int value)
    {
        marginLeft = value;
    }

    private int marginTop;

    /**
     * Gets the top margin.
     *
     * @return margin top.
     */
    public final int getMarginTop()
    {
        return marginTop;
    }

    /**
     * Sets the top margin.
     *
     * @param value margin top.
     */
    public final void setMarginTop(int value)
    {
        marginTop = value;
    }

    private int maxWidth;

    /**
     * Gets the maximum width.
     *
     * @return max width.
     */
    public final int getMaxWidth()
    {
        return maxWidth;
    }

    /**
     * Sets the maximum width.
     *
     * @param value max width.
     */
    public final void setMaxWidth(int value)
    {
        maxWidth = value;
    }

    private boolean autoFit;

    /**
     * Gets whether automatic fitting is enabled.
     *
     * @return whether automatic fitting is enabled.
     */
    public final boolean isAutoFit()
    {
        return autoFit;
    }

    /**
     * Sets whether automatic fitting is enabled.
     *
     * @param value whether automatic fitting is enabled.
     */
    public final void setAutoFit(boolean value)
    {
        autoFit = value;
    }

    /**
     * Creates options with default values.
     */
    public LayoutOptions()
    {
        setMarginLeft(0);
        setMarginTop(0);
        // Default maximum width is 10000. Margins start at zero and auto-fit is off, so a fresh
        // instance applies no offset.
        setMaxWidth(10000);
        setAutoFit(false);
    }
}
