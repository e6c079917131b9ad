package com.belvovio.comparison.internal.c.a.pd.s.a;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 * Formatting options for rendered content.
 */
public final class FormatOptions
{
    /**
     * A plain int with no range check. Any value passed to setKind is kept.
     */
    private int kind;

    /**
     * Gets the kind.
     *
     * @return kind.
     */
    public final int getKind()
    {
        return kind;
    }

    /**
     * Sets the kind.
     *
     * @param value kind.
     */
    public final void setKind(int value)
    {
        kind = value;
    }

    private String label;

    /**
     * Gets the label.
     *
     * @return label.
     */
    public final String getLabel()
    {
        return label;
    }

    /**
     * Sets the label.
     *
     * @param value label.
     */
    public final void setLabel(String value)
    {
        label = value;
    }

    /**
     * Creates options with default values.
     */
    public FormatOptions()
    {
        // New instances get kind 2 and StringFormatter.Empty as the label. setLabel accepts any
        // value without checks.
        setKind(2);
        setLabel(StringFormatter.Empty);
    }
}
