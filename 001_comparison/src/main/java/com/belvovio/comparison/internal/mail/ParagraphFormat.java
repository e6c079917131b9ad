package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;

public class ParagraphFormat extends NumberingLevel
{
    private int spacing;
    private int offset = 0;
    private int level = 0;
    private int mode = -1;

    public ParagraphFormat()
    {
        spacing = -1;
    }


    public ParagraphFormat(int level, int offset)
    {
        this();
        this.level = level;
        this.offset = offset;
    }

    /**
     * Returns the raw spacing value.
     **/
    final int getSpacingRaw()
    { return spacing; }

    /**
     * Returns spacing
     **/
    public final int getSpacing()
    {
        return spacing;
    }

    /**
     * Sets spacing
     **/
    public final void setSpacing(int value)
    {
        spacing = value;
        cachedFormat = null;
    }

    /**
     * Returns the level.
     */
    public final int getLevel()
    { return level; }

    /**
     * Sets the level; it must lie between -31 and 31 and cannot be set once spacing or mode is positive.
     */
    public final void setLevel(int value)
    {
        if (value < -31 || value > 31)
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}));

        if (mode > 0 || spacing > 0)
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}));

        level = value;
        cachedFormat = null;
    }


    /**
     * Returns the mode.
     */
    public final int getMode()
    { return mode; }

    /**
     * Sets the mode.
     */
    public final void setMode(int value)
    {
        mode = value;
        cachedFormat = null;
    }

    /**
     * Returns the offset.
     */
    public final int getOffset()
    { return offset; }

    /**
     * Sets the offset.
     */
    public final void setOffset(int value)
    {
        offset = value;
        cachedFormat = null;
    }
}
