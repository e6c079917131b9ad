/*
 * Groups up to five theme-related parts and a registered flag. The shorter constructors all chain
 * to the full one, so any part they do not take is null and registered is false. The getters
 * return the parts as given, including null for parts that were left out.
 */
package com.belvovio.comparison.internal.shapes;

final class ThemeParts
{
    /**
     * Only the six-argument constructor can set this to true; every other constructor passes
     * false.
     */
    private boolean registered;

    private LineFormat3 fontScheme;
    private IFill colorScheme;
    private RunProperties formatScheme;
    private ParagraphFormat backgroundScheme;
    private TextFrame effectScheme;

    /**
     * Leaves the format, background and effect parts null.
     */
    public ThemeParts(LineFormat3 fontScheme, IFill colorScheme)
    {
        this(fontScheme, colorScheme, null, null, null);
    }

    public ThemeParts(RunProperties formatScheme)
    {
        this(null, null, formatScheme, null, null);
    }

    public ThemeParts(ParagraphFormat backgroundScheme)
    {
        this(null, null, null, backgroundScheme, null);
    }

    public ThemeParts(LineFormat3 fontScheme, IFill colorScheme, RunProperties formatScheme,
                      ParagraphFormat backgroundScheme, TextFrame effectScheme)
    {
        this(fontScheme, colorScheme, formatScheme, backgroundScheme, effectScheme, false);
    }

    /**
     * Stores every argument as given, null included, with no checks.
     */
    public ThemeParts(LineFormat3 fontScheme, IFill colorScheme, RunProperties formatScheme,
                      ParagraphFormat backgroundScheme, TextFrame effectScheme, boolean registered)
    {
        this.fontScheme = fontScheme;
        this.colorScheme = colorScheme;
        this.formatScheme = formatScheme;
        this.backgroundScheme = backgroundScheme;
        this.effectScheme = effectScheme;
        this.registered = registered;
    }

    public LineFormat3 getFontScheme() {
        return fontScheme;
    }

    public IFill getColorScheme() {
        return colorScheme;
    }

    public RunProperties getFormatScheme() {
        return formatScheme;
    }

    public ParagraphFormat getBackgroundScheme() {
        return backgroundScheme;
    }

    public TextFrame getEffectScheme() {
        return effectScheme;
    }
}
