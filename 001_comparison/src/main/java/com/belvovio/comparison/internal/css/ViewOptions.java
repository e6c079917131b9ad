/*
 * Holds display options for the document view: boolean style flags, an alignment code, a scale
 * that starts at 1 and a fill style created with each instance. isBorderedLeft and
 * isBorderedCentered combine the enabled flag with alignment codes 0 and 1.
 */
package com.belvovio.comparison.internal.css;

/** 
 Options for the document view.
*/
public class ViewOptions
{
    private int scale = 1;

    public boolean isItalic()
    {
        return italic;
    }

    public boolean isUnderline()
    {
        return underline;
    }

    public boolean isStrike()
    {
        return strike;
    }

    public boolean isShadow()
    {
        return shadow;
    }

    public boolean isOutline()
    {
        return outline;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public boolean isBordered()
    {
        return bordered;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public int getAlignment()
    {
        return alignment;
    }

    public ViewOptions()
    {
        // The fill style is created once per instance, and getFillStyle returns that same object
        // on every call.
        fillStyle = new Fill2();
    }

    int offset = 0;

    public int getScale()
    {
        return this.scale;
    }

    public void setScale(int value)
    {
        this.scale = value;
    }

    private Fill2 fillStyle;

    public Fill2 getFillStyle()
    {
        return fillStyle;
    }

    final boolean isBorderedLeft()
    {
        // Example: enabled with alignment 0 gives true here and false in isBorderedCentered.
        // Alignment 1 reverses that. When the view is disabled, both return false.
        return isEnabled() && getAlignment() == 0;
    }

    final boolean isBorderedCentered()
    {
        return isEnabled() && getAlignment() == 1;
    }

    private boolean italic;
    private boolean underline;
    private boolean strike;
    private boolean shadow;
    private boolean outline;
    private boolean hidden;
    private boolean bordered;
    private boolean enabled;
    private boolean selected;
    private int alignment;
}
