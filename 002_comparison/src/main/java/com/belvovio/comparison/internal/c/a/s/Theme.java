/*
 * Abstract base for a theme. Subclasses supply the color, font and format schemes, while this
 * class keeps the immediate parent, a lazily resolved presentation component and lazily built
 * effective data. getPresentation goes through the resolved component and yields null when none is
 * found. getThemeManager picks the manager from a master or an override themeable.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.Log;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

public abstract class Theme implements ITheme, ParentHolder, IFormatHolder {
    private ParentElement parentImmediate;

    private IPresentationComponent parentComponent;

    private ThemeEffectiveData effectiveThemeData;

    Theme(ParentElement parentImmediate) {
        this.parentImmediate = parentImmediate;
    }

    @Override
    public abstract IColorScheme getColorScheme();

    @Override
    public abstract IFontScheme getFontScheme();

    @Override
    public abstract IFormatScheme getFormatScheme();

    @Override
    public final IPresentation getPresentation() {
        return getParent_IPresentationComponent() != null ? getParent_IPresentationComponent().getPresentation() : null;
    }

    public final IThemeEffectiveData getEffective() {
        return getEffectiveThemeData();
    }

    /**
     * Created on first use and touched on every call; after clearEffectiveThemeData, the next call
     * builds new data.
     */
    final ThemeEffectiveData getEffectiveThemeData() {
        if (this.effectiveThemeData == null) {
            this.effectiveThemeData = new ThemeEffectiveData(this);
        }

        this.effectiveThemeData.touch();

        return this.effectiveThemeData;
    }

    final void clearEffectiveThemeData() {
        effectiveThemeData = null;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return parentImmediate;
    }

    /**
     * Resolved through ComponentResolver, which fills a one-slot array. A null result is not
     * cached, so resolution runs again on each call until a component is found.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (parentComponent == null) {
            IPresentationComponent[] theComponent = new IPresentationComponent[]{parentComponent};
            ComponentResolver.resolveComponent(IPresentationComponent.class, parentImmediate, theComponent);
            parentComponent = theComponent[0];
        }

        return parentComponent;
    }

    /**
     * The master check runs first; a themeable of neither kind yields null after a log call.
     */
    static IThemeManager getThemeManager(IThemeable themeable) {
        if (TypeChecks.isInstanceOf(themeable, IMasterThemeable.class)) {
            return ((IMasterThemeable) themeable).getThemeManager();
        }
        if (TypeChecks.isInstanceOf(themeable, IOverrideThemeable.class)) {
            return ((IOverrideThemeable) themeable).getThemeManager();
        }
        Log.write("");
        return null;
    }
}
