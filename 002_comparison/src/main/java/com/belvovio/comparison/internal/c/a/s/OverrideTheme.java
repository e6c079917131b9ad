/*
 * Holds optional override color, font and format schemes on top of a parent override-theme
 * manager, and reports one combined version number for them. Each scheme starts absent and is
 * created by its init method. Each new scheme gets one of three listeners that clear the cached
 * version when the scheme signals a change. Every init method and clear() first fold the current
 * combined version into the own counter and bump it, so the combined version moves forward even
 * when schemes are dropped. getVersion() recomputes the sum whenever the cache holds zero in its
 * low 32 bits.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;

public class OverrideTheme extends Theme implements IOverrideTheme {
    /**
     * Created once in the constructor, and the same instance is attached to every color scheme
     * that initColorScheme creates.
     */
    private final gi colorSchemeCallback;
    private final op fontSchemeListener;
    private final pb formatSchemeListener;
    /**
     * Null until initColorScheme runs, and null again after clear(); getColorScheme returns it as
     * it is, so callers can receive null.
     */
    private ColorScheme overrideColorScheme;
    private FontScheme overrideFontScheme;
    private FormatScheme overrideFormatScheme;
    /**
     * Starts at 1 and is rebased onto the full combined version before each bump, so it also
     * carries the versions of schemes that were present earlier.
     */
    private long version;
    /**
     * Zero means stale, and the next getVersion() recomputes it; a combined sum that wraps to
     * exactly zero in its low 32 bits is therefore recomputed on every call.
     */
    private long cachedVersion;

    OverrideTheme(BaseOverrideThemeManager parentImmediate) {
        super(parentImmediate);
        // Any change in a scheme drops the cached version.
        this.colorSchemeCallback = new gi() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
            }

            @Override
            public void do__4() {
                OverrideTheme.this.resetVersionCache();
            }
        };
        this.fontSchemeListener = new op() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
            }

            @Override
            public void do__4() {
                OverrideTheme.this.resetVersionCache();
            }
        };
        this.formatSchemeListener = new pb() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
            }

            @Override
            public void do__4() {
                OverrideTheme.this.resetVersionCache();
            }
        };
        // Version 1 with an empty cache makes the first getVersion() return 1 while no scheme
        // exists.
        this.version = 1L;
        this.cachedVersion = 0L;
    }

    public final void initColorScheme() {
        // Example: own version 1 and no schemes give a total of 1, so the own counter becomes 1
        // and then 2, and the next getVersion adds the new scheme's version on top. This runs
        // before the null check, so the version moves even when the call then throws.
        this.version = this.getVersion();
        this.incrementVersion();
        // Only one color scheme may exist at a time: clear() must run before it is initialized
        // again, or InvalidOperationException is thrown.
        if (this.overrideColorScheme != null) {
            throw new InvalidOperationException();
        } else {
            this.overrideColorScheme = new ColorScheme(this);
            this.overrideColorScheme.do__4.if__3(this.colorSchemeCallback);
            ((ColorFormat) this.overrideColorScheme.getDark1()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getLight1()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getDark2()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getLight2()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getAccent1()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getAccent2()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getAccent3()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getAccent4()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getAccent5()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getAccent6()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getHyperlink()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
            ((ColorFormat) this.overrideColorScheme.getFollowedHyperlink()).do__5(com.belvovio.comparison.internal.c.a.s.internal.ez.case_.super__2().ci());
        }
    }

    @Override
    public final void initColorSchemeFrom(IColorScheme colorScheme) {
        // Null is rejected before anything changes. Otherwise initColorScheme creates the scheme
        // first, which throws if one already exists, and only then is the argument cast to
        // ColorScheme for do__6.
        if (colorScheme == null) {
            throw new ArgumentNullException("colorScheme");
        } else {
            this.initColorScheme();
            this.overrideColorScheme.do__6((ColorScheme) colorScheme);
        }
    }

    @Override
    public final void initColorSchemeFromInherited() {
        // The fresh scheme exists before the manager's do__4() is checked, so when that is null
        // the NotImplementedException leaves an empty override color scheme in place. Otherwise
        // do__7 fills it from else__2() of the effective theme built by createThemeEffective(),
        // cast to aph.
        this.initColorScheme();
        if (this.getOverrideThemeManager().do__4() != null) {
            this.overrideColorScheme.do__7(((aph) this.getOverrideThemeManager().do__4().createThemeEffective()).else__2());
        } else {
            throw new NotImplementedException();
        }
    }

    /**
     * Same steps as initColorScheme: rebase and bump the version, refuse a second scheme, then
     * attach fontSchemeListener. No font values are set here.
     */
    public final void initFontScheme() {
        this.version = this.getVersion();
        this.incrementVersion();
        if (this.overrideFontScheme != null) {
            throw new InvalidOperationException();
        } else {
            this.overrideFontScheme = new FontScheme(this);
            this.overrideFontScheme.do__4.if__3(this.fontSchemeListener);
        }
    }

    /**
     * Mirrors initFontScheme for the format scheme, with formatSchemeListener attached.
     */
    public final void initFormatScheme() {
        this.version = this.getVersion();
        this.incrementVersion();
        if (this.overrideFormatScheme != null) {
            throw new InvalidOperationException();
        } else {
            this.overrideFormatScheme = new FormatScheme(this);
            this.overrideFormatScheme.do__4.if__3(this.formatSchemeListener);
        }
    }

    @Override
    public IColorScheme getColorScheme() {
        return this.overrideColorScheme;
    }

    @Override
    public IFontScheme getFontScheme() {
        return this.overrideFontScheme;
    }

    @Override
    public IFormatScheme getFormatScheme() {
        return this.overrideFormatScheme;
    }

    /**
     * Unlike getColorScheme, this never returns null: it creates the color scheme on first use,
     * which also bumps the version.
     */
    final ColorScheme colorScheme() {
        if (this.overrideColorScheme == null) {
            this.initColorScheme();
        }

        return this.overrideColorScheme;
    }

    /**
     * True only while all three schemes are absent, as right after construction or after clear().
     */
    public final boolean isEmpty() {
        return this.overrideColorScheme == null && this.overrideFontScheme == null && this.overrideFormatScheme == null;
    }

    @Override
    public final void clear() {
        // Example: own version 1 and a color scheme reporting 5 give 6. The own counter becomes 7,
        // and with every scheme gone getVersion returns 7, still above the earlier 6.
        this.version = this.getVersion();
        this.incrementVersion();
        this.overrideColorScheme = null;
        this.overrideFontScheme = null;
        this.overrideFormatScheme = null;
    }

    private BaseOverrideThemeManager getOverrideThemeManager() {
        // The cast relies on the immediate parent still being a BaseOverrideThemeManager.
        return (BaseOverrideThemeManager) this.getParent_Immediate();
    }

    private void incrementVersion() {
        ++this.version;
        this.resetVersionCache();
    }

    private void resetVersionCache() {
        this.cachedVersion = 0L;
    }

    // Sum of the own version and the versions of the present schemes, kept to 32 bits and cached.
    @Override
    public long getVersion() {
        // Each part is masked to 32 bits before adding and the total is masked again, so the sum
        // wraps modulo 2^32: own 0xFFFFFFFF plus a scheme's 2 gives 1. Absent schemes count as 0,
        // and the old cache is zero here, so the OR keeps just the new sum.
        if ((this.cachedVersion & 4294967295L) == 0L) {
            this.cachedVersion = this.cachedVersion & 4294967295L | (this.version & 4294967295L) + ((this.overrideColorScheme != null ? this.overrideColorScheme.int__3() : 0L) & 4294967295L) + ((this.overrideFontScheme != null ? this.overrideFontScheme.int__3() : 0L) & 4294967295L) + ((this.overrideFormatScheme != null ? this.overrideFormatScheme.int__3() : 0L) & 4294967295L) & 4294967295L;
        }

        return this.cachedVersion;
    }
}
