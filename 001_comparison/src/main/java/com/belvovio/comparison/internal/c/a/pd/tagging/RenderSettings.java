package com.belvovio.comparison.internal.c.a.pd.tagging;

import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;

/**
 * Provides settings for text layout and formatting.
 */
public class RenderSettings
{

    /**
     * There is no setter, so mode stays TextAlignment2.None for every instance.
     */
    private TextAlignment2 mode = TextAlignment2.None;

    /**
     * Gets the text alignment mode.
     *
     * @return text alignment mode.
     */
    public final TextAlignment2 getMode()
    {
        return mode;
    }

    /**
     * Starts as null, and getSpan returns null until setSpan is called.
     */
    private BoxInsets span;

    /**
     * Gets the insets.
     *
     * @return insets.
     */
    public final BoxInsets getSpan()
    {
        return span;
    }

    /**
     * Sets the insets.
     *
     * @param value insets.
     */
    public final void setSpan(BoxInsets value)
    {
        span = value;
    }

    /**
     * There is no setter, so alignment stays VerticalAlignment.None.
     */
    private VerticalAlignment alignment = VerticalAlignment.None;

    /**
     * Gets the vertical alignment.
     *
     * @return vertical alignment.
     */
    public final VerticalAlignment getAlignment()
    {
        return alignment;
    }

    /**
     * visible, locked, hidden and readOnly have no setters and default to false, so each of their
     * getters always returns false.
     */
    private boolean visible;

    /**
     * Gets a value indicating whether text is visible.
     *
     * @return a value indicating whether text is visible.
     */
    public final boolean isVisible()
    {
        return visible;
    }

    private boolean locked;

    /**
     * Gets a value indicating whether text is locked.
     *
     * @return a value indicating whether text is locked.
     */
    public final boolean isLocked()
    {
        return locked;
    }

    private boolean hidden;

    /**
     * Gets a value indicating whether text is hidden.
     *
     * @return a value indicating whether text is hidden.
     */
    public final boolean isHidden()
    {
        return hidden;
    }

    private boolean readOnly;

    /**
     * Gets a value indicating whether text is read-only.
     *
     * @return a value indicating whether text is read-only.
     */
    public final boolean isReadOnly()
    {
        return readOnly;
    }
}
