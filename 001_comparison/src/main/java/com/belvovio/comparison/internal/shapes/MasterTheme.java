package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Represents the theme for a master slide or a group of slides.
/// </summary>
public final class MasterTheme extends BaseTheme implements ThemeData
{
    private ChangeTracker changeTracker = new ChangeTracker();

    final ChangeTracker getChangeTracker()
    {
        return changeTracker;
    }

    private FillStyleList fillStyleList;
    /// <summary>
    /// Gets a collection of fill styles of the theme.
    /// </summary>
    @Override
    public FillStyleCollection getFillStyles()
    {
        return fillStyleList.fillStyles;
    }
    /// <summary>
    /// Gets a collection of line styles of the theme.
    /// </summary>
    @Override
    public LineStyleCollection getLineStyles()
    {
        return fillStyleList.lineStyles;
    }
    /// <summary>
    /// Gets a collection of effect styles of the theme.
    /// </summary>
    @Override
    public EffectStyleCollection getEffectStyles()
    {
        return fillStyleList.effectStyles;
    }
    private ColorSchemeHolder colorScheme;
    /// <summary>
    /// Gets the color scheme of the theme.
    /// </summary>
    @Override
    public final ColorSchemeData getColorScheme()
    {
        return colorScheme;
    }
    private String name;
    /// <summary>
    /// Gets the name of the theme.
    /// </summary>
    @Override
    public final String getName()
    {
        return name;
    }
    @Override
    public final void setName(String value)
    {
        name = value;
        touchVersion();
    }
    private long Version = 1;
    private void touchVersion()
    {
        // 1 & 0xFFFFFFFF is the int 1 & -1, so each call adds exactly 1.
        this.Version += (1 & 0xFFFFFFFF);
        // Clearing the cache forces getVersionStamp to recompute with the new version.
        resetCache();
    }
    private void resetCache()
    {
        // A stamp of zero means it has not been computed yet.
        cachedStamp = 0;
    }

    private long cachedStamp = 0;
    @Override
    public long getVersionStamp()
    {
        // A stamp whose low 32 bits are 0 can never be cached, so it is recomputed on every call
        // with the same result.
        if ((cachedStamp & 0xFFFFFFFFL) == 0)
        {
            // The stamp is the sum of the theme, style list and colour scheme versions, wrapped to
            // 32 bits. For example, 3 + 2 + 5 = 10, and 0xFFFFFFFF + 2 wraps to 1.
            cachedStamp = ((this.Version & 0xFFFFFFFFL) + (this.fillStyleList.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.colorScheme.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }

        return cachedStamp;
    }

    MasterTheme(ThemeHolder owner)
    {
    		super(owner);
        fillStyleList = new FillStyleList(this);
        colorScheme = new ColorSchemeHolder(this);

        // Any change in the style list or the colour scheme invalidates the cached stamp, so the
        // stamp tracks all three sources.
        fillStyleList.changed.add(new ThemeChangedHandler()
        {
                @Override
                public String getDelegateId()
                {
                    return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
                }

                @Override
                public void invoke()
                {
                    MasterTheme.this.resetCache();
                }

        });
        colorScheme.changed.add(new ColorSchemeChangedHandler()
        {
                @Override
                public String getDelegateId()
                {
                    return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
                }

                @Override
                public void invoke()
                {
                    MasterTheme.this.resetCache();
                }

        });
    }
}
