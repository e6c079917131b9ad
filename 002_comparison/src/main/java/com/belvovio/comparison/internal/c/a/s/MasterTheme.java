package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// A class representing theme of the master slide. Overrides <see cref="Theme"/>.
/// </summary>
public class MasterTheme extends Theme implements IMasterTheme {
    /**
     * Any change to the theme schemes drops the cached version so the next getVersion recomputes
     * it.
     */
    private final ChangeHandler changeHandler = new ChangeHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
        }

        @Override
        public void onChanged() {
            clearCachedVersion();
        }
    };

    /** 
     Listens for change from the extra color schemes.
     
    */
    private final ChangeListener changeListener = new ChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
        }

        @Override
        public void onChanged() {
            clearCachedVersion();
        }
    };

    private String name;
    private SchemeSet themeSchemes;
    private ExtraColorSchemeCollection extraColorSchemes;

    private VersionHolder versionHolder = new VersionHolder();

    final VersionHolder getVersionHolder() {
        return versionHolder;
    }

    /**
     * Listeners are added only after both child collections exist.
     */
    MasterTheme(ParentElement parentImmediate) {
        super(parentImmediate);

        themeSchemes = new SchemeSet(this);
        extraColorSchemes = new ExtraColorSchemeCollection(this);

        themeSchemes.changeNotifier.addListener(changeHandler);
        extraColorSchemes.changeNotifier.addListener(changeListener);
    }

    /** 
     Gets a theme color scheme.
     
     @return A theme color scheme.
    */
    @Override
    public IColorScheme getColorScheme() {
        return themeSchemes.colorScheme;
    }

    /** 
     Gets a theme font scheme.
     
     @return A theme font scheme.
    */
    @Override
    public IFontScheme getFontScheme() {
        return themeSchemes.fontScheme;
    }

    /** 
     Gets a format scheme.
     
     @return A format scheme.
    */
    @Override
    public IFormatScheme getFormatScheme() {
        return themeSchemes.formatScheme;
    }

    /** 
     Returns the extra color schemes.
     
    */
    @Override
    public final IExtraColorSchemeCollection getExtraColorSchemes() {
        return extraColorSchemes;
    }

    /** 
     Returns or sets the theme name.
     
    */
    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String value) {
        name = value;
        // A rename counts as a theme change.
        incrementVersion();
    }

    private void incrementVersion() {
        themeVersion += 1;
        clearCachedVersion();
    }

    /** 
     This version is incremented whenever client logic must find out about changing of this theme.
     
     NOTE: Theme also depends on its children: color schemes and font schemes.
     To detect changing of the whole theme, client must summ up versions of all the items.
     
    */
    private long themeVersion = 1;

    /** 
     For optimization reasons it is possible to cache the calculated version value
     and invalidate it when changes (that may affect it) happen.
     
    */
    private long cachedVersion = 0;

    private void clearCachedVersion() {
        cachedVersion = 0;
    }

    @Override
    public long getVersion() {
        // The version is the 32-bit sum of this theme's own version, the scheme set's and the
        // extra schemes', e.g. 1 + 3 + 2 = 6. A sum that wraps to exactly 0 is recomputed on every
        // call.
        if ((cachedVersion & 0xFFFFFFFFL) == 0) {
            long v1 = (themeVersion & 0xFFFFFFFFL) + ((themeSchemes.getVersion() & 0xFFFFFFFFL));
            long v2 = ((v1 & 0xFFFFFFFFL) + (extraColorSchemes.computeVersion() & 0xFFFFFFFFL));

            cachedVersion = (v2 & 0xFFFFFFFFL);
        }

        return cachedVersion;
    }
}
