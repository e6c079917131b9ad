/*
 * Lets a theme holder override its master theme's color, font and effect schemes, each absent
 * until created on demand. Each create method folds the current combined version into the own
 * counter and then bumps it. Each new scheme gets a listener that clears the cached version
 * whenever the scheme changes. getVersion rebuilds that cache from the own counter and the three
 * schemes' versions after it has been cleared. A scheme can be created only while its slot is
 * empty, so set and reset calls succeed once until clear empties every slot.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.shapes.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shapes.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.shapes.exceptions.NullReferenceException;

public final class OverrideTheme extends FormatBase implements TextSelection {
    private ThemeColorScheme colorScheme;
    private FontScheme fontScheme;
    private EffectScheme effectScheme;
    /**
     * ownVersion starts at 1 and cachedVersion at 0, so the first getVersion call computes the
     * value.
     */
    private long ownVersion = 1;
    private long cachedVersion = 0;

    OverrideTheme(final ThemeHolder parent) {
        super(parent);
    }

    /**
     * Folding getVersion into ownVersion before incrementing keeps the version rising: with own 1
     * and no schemes, own becomes 2. The existing-scheme check runs after the bump, so a rejected
     * second call still changes the version.
     */
    public final void createColorScheme() {
        this.ownVersion = getVersion();
        incrementVersion();

        if (this.colorScheme != null) {
            throw new NotImplementedException();
        }

        // The new scheme gets a cache-invalidating listener, and then all twelve scheme colors are
        // set to the empty color value.
        this.colorScheme = new ThemeColorScheme(this);
        this.colorScheme.changedEvent.add(new ThemeChangeListener() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
            }

            @Override
            public void onChanged() {
                invalidate();
            }
        });

        ((BorderFormat) this.colorScheme.getSchemeColor1()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor2()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor3()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor4()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor5()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor6()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor7()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor8()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor9()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor10()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor11()).setColor(ColorRef.getEmpty().toValue());
        ((BorderFormat) this.colorScheme.getSchemeColor12()).setColor(ColorRef.getEmpty().toValue());
    }

    @Override
    public final void setColorScheme(final ColorScheme scheme) {
        // Null is rejected before any state changes, but a scheme that is not a ThemeColorScheme
        // fails the cast only after a fresh scheme has been created.
        if (scheme == null) {
            throw new ArgumentNullException("colorScheme");
        }

        createColorScheme();
        this.colorScheme.copyFrom((ThemeColorScheme) scheme);
    }

    @Override
    public final void resetColorScheme() {
        // The scheme is created before the master check, so without a master the exception leaves
        // a scheme with empty colors in place.
        createColorScheme();

        if (getThemeHolder().getMaster() != null) {
            this.colorScheme.copyFrom(((StyleBuilder) getThemeHolder().getMaster().getTheme()).getColorSchemeImpl());
            return;
        }
        throw new NullReferenceException();
    }

    public final void createFontScheme() {
        this.ownVersion = getVersion();
        incrementVersion();

        if (this.fontScheme != null) {
            throw new NotImplementedException();
        }

        this.fontScheme = new FontScheme(this);
        // The font scheme notifies through changedSink and process(), but the effect is the same
        // cache invalidation.
        this.fontScheme.changedSink.add(new StepBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
            }

            @Override
            public void process() {
                invalidate();
            }
        });
    }

    /**
     * Same order as resetColorScheme: without a master, the newly created font scheme remains
     * after the exception.
     */
    @Override
    public final void resetFontScheme() {
        createFontScheme();

        if (getThemeHolder().getMaster() != null) {
            this.fontScheme.copyFrom(getThemeHolder().getMaster().getTheme().getFontSchemeImpl());
            return;
        }
        throw new NullReferenceException();
    }

    public final void createEffectScheme() {
        this.ownVersion = getVersion();
        incrementVersion();

        if (this.effectScheme != null) {
            throw new NotImplementedException();
        }

        this.effectScheme = new EffectScheme(this);
        this.effectScheme.changedEvent.add(new RenderableBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Theme.OverrideTheme.OnOverrideThemeChanged()";
            }

            @Override
            public void draw() {
                invalidate();
            }
        });
    }

    @Override
    public ColorScheme getColorScheme() {
        return this.colorScheme;
    }

    @Override
    public FontSchemeProvider getFontScheme() {
        return this.fontScheme;
    }

    @Override
    public EffectSchemeProvider getEffectScheme() {
        return this.effectScheme;
    }

    /**
     * Calls create only when the slot is empty, so unlike setColorScheme it never throws for an
     * existing scheme.
     */
    final ThemeColorScheme getColorSchemeOrCreate() {
        if (this.colorScheme == null) {
            createColorScheme();
        }
        return this.colorScheme;
    }

    public final boolean isEmpty() {
        return this.colorScheme == null && this.fontScheme == null && this.effectScheme == null;
    }

    /**
     * Folds the combined version into ownVersion before dropping the schemes, so the result
     * exceeds the previous value; for example, a combined 7 becomes an own 8, and with no schemes
     * getVersion returns 8.
     */
    @Override
    public final void clear() {
        this.ownVersion = getVersion();
        incrementVersion();

        this.colorScheme = null;
        this.fontScheme = null;
        this.effectScheme = null;
    }

    private ThemeHolder getThemeHolder() {
        return (ThemeHolder) getParentObject();
    }

    /**
     * Clearing the cache after the bump makes the next getVersion include it.
     */
    private void incrementVersion() {
        this.ownVersion++;
        invalidate();
    }

    private void invalidate() {
        this.cachedVersion = 0;
    }

    /**
     * Each term is cut to 32 bits and the running sum wraps, so own 0xFFFFFFFF plus a color scheme
     * version of 2 gives 1. The font scheme contributes its getHashCode. A sum that wraps to
     * exactly 0 is recomputed on every call.
     */
    @Override
    public long getVersion() {
        // Recomputed lazily; a cached value of zero means it is stale
        if ((this.cachedVersion & 0xffffffffL) == 0) {
            this.cachedVersion = (((this.ownVersion & 0xffffffffL) + (((this.colorScheme != null) ? this.colorScheme.getSchemeVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
                    + (((this.fontScheme != null) ? this.fontScheme.getHashCode() : 0L) & 0xffffffffL) & 0xffffffffL)
                    + (((this.effectScheme != null) ? this.effectScheme.getSchemeVersion() : 0L) & 0xffffffffL) & 0xffffffffL;
        }
        return this.cachedVersion;
    }
}
