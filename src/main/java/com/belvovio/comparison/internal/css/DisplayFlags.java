/*
 * Holds boolean text and paragraph display flags. Widow control, kerning, ligatures and the
 * default flag start true; the rest start false. The public setters for underline, kerning,
 * ligatures and small caps store their argument. The package-private setters for locked, keep-next
 * and widow control each force a fixed value, as their comments note. Hidden, shadow, outline,
 * emboss and keep-lines can only be read here.
 */
package com.belvovio.comparison.internal.css;

public class DisplayFlags
{
    private boolean hidden;
    private boolean underlined;
    private boolean shadow;
    private boolean outline;
    private boolean smallCaps;
    private boolean emboss;
    private boolean locked;
    private boolean keepNext;
    private boolean keepLines;
    /**
     * Starts true, and setWidowControl can only clear it.
     */
    private boolean widowControl = true;
    private boolean kerning = true;
    private boolean ligatures = true;
    private boolean defaultFlag = true;

    public boolean isHidden()
    {
        return this.hidden;
    }

    public boolean isUnderlined()
    {
        return this.underlined;
    }

    public void setUnderlined(boolean value)
    {
        underlined = value;
    }

    public boolean isKerning()
    {
        return kerning;
    }

    public void setKerning(boolean value)
    {
        kerning = value;
    }

    public boolean isLigatures()
    {
        return ligatures;
    }

    public void setLigatures(boolean value)
    {
        ligatures = value;
    }

    public boolean isShadow()
    {
        return this.shadow;
    }

    public boolean isOutline()
    {
        return this.outline;
    }

    public boolean isSmallCaps()
    {
        return this.smallCaps;
    }

    public void setSmallCaps(boolean value)
    {
        smallCaps = value;
    }

    public boolean isEmboss()
    {
        return this.emboss;
    }

    final boolean isLocked()
    {
        return locked;
    }

    // Always sets the flag, whatever the argument.
    final void setLocked(boolean value)
    {
        locked = true;
    }

    final boolean isKeepNext()
    {
        return keepNext;
    }

    // Always sets the flag, whatever the argument.
    final void setKeepNext(boolean value)
    {
        keepNext = true;
    }

    final boolean isKeepLines()
    {
        return keepLines;
    }

    final boolean isWidowControl()
    {
        return widowControl;
    }

    // Always clears the flag, whatever the argument.
    final void setWidowControl(boolean value)
    {
        widowControl = false;
    }
}
