package com.belvovio.comparison.render.model.parts;

/**
 * Icon of a text annotation.
 */
public enum IconType
{
    COMMENT,
    KEY,
    NOTE,
    HELP,
    NEW_PARAGRAPH,
    PARAGRAPH,
    INSERT,
    CHECK,
    CIRCLE,
    CROSS,
    STAR;

    /**
     * Number of the icon, in the order above.
     */
    public int toInt()
    {
        return ordinal();
    }
}
