package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.styles.StyleSet;

/// <summary>
/// Rendering options.
/// </summary>
public class RenderingOptions extends BorderElement implements OptionsSource
{
    /**
     * Each instance gets its own StyleSet, attached to StyleSet.defaultSet in the constructor.
     */
    private StyleSet styleSet = new StyleSet();
    /**
     * Both resolutions default to 96 DPI.
     */
    private long horizontalDpi = 96;
    private long verticalDpi = 96;
    private int offset = 0;
    /**
     * Defaults are offset 0, maximum length 32 and count 0.
     */
    private int maxLength = 32;
    private boolean visible;
    private int countLeft = 0;
    private VisibilityState textOptions;
    private Token info;

    /**
     * Each new instance attaches its own style set to the shared default set.
     */
    public RenderingOptions()
    {
        StyleSet.defaultSet.attach(styleSet);
        textOptions = new VisibilityState();
    }

    /// <summary>
    /// Gets the text options.
    /// </summary>
    public final MessageStreamReader getTextOptions()
    {
        return textOptions;
    }

    /// <summary>
    /// Gets the visibility flag.
    /// </summary>
    public final boolean isVisible()
    {
        return visible;
    }

    StyleSet getStyleSet()
    {
        return styleSet;
    }

    /// <summary>
    /// Horizontal DPI.
    /// </summary>
    public final long getHorizontalDpi()
    {
        return horizontalDpi;
    }

    /// <summary>
    /// Vertical DPI.
    /// </summary>
    public final long getVerticalDpi()
    {
        return verticalDpi;
    }

    /// <summary>
    /// The value used as initial offset.
    /// </summary>
    public final int getOffset()
    {
        return offset;
    }

    /// <summary>
    /// The maximum length.
    /// </summary>
    public final int getMaxLength()
    {
        return maxLength;
    }

    /// <summary>
    /// Gets the info token.
    /// </summary>
    public final Token getInfo()
    {
        return info;
    }

    /// <summary>
    /// Gets the remaining count.
    /// </summary>
    public final int getCountLeft()
    {
        return countLeft;
    }
}
