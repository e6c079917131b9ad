/*
 * Keeps a master slide's own override theme next to the presentation's master theme, and
 * getEffectiveTheme returns the override only while it is enabled. The constructor enables the
 * inherited theme, so createTheme returns it unless it is later disabled, in which case
 * DEFAULT_THEME is used.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class MasterThemeManager extends BaseThemeManager implements IMasterThemeManager {
    @Override
    public final IMasterTheme getOverrideTheme() {
        return overrideTheme;
    }

    @Override
    public final void setOverrideTheme(IMasterTheme value) {
        // Presentations are compared by reference, between the new theme and the current override.
        if (value == null || value.getPresentation() != overrideTheme.getPresentation())
            throw new ArgumentException("Assined theme must be from the same presentation and must not be null.");
        overrideTheme = (MasterTheme) value;
    }

    private IMasterTheme getPresentationTheme() {
        return getSlide().getPresentation().getMasterTheme();
    }

    final IMasterTheme getEffectiveTheme() {
        return isOverrideThemeEnabled() ? getOverrideTheme() : getPresentationTheme();
    }

    @Override
    public final IThemeEffectiveData createThemeEffective() {
        return overrideTheme.getEffective();
    }

    private boolean overrideThemeEnabled;

    @Override
    public final boolean isOverrideThemeEnabled() {
        return overrideThemeEnabled;
    }

    @Override
    public final void setOverrideThemeEnabled(boolean value) {
        // Enabling an override with a null or empty name derives one: a presentation theme named
        // "Blue" gives "Blue overriden". Disabling keeps the name.
        if (value && (overrideTheme.getName() == null || overrideTheme.getName().equals("")))
            overrideTheme.setName(StringUtil.concat(getPresentationTheme().getName(), " overriden"));
        overrideThemeEnabled = value;
    }

    /**
     * Colors are copied into the override theme, while the scheme's font scheme goes to the
     * inherited theme from getTheme.
     */
    @Override
    public final void applyColorScheme(IExtraColorScheme scheme) {
        ((ColorScheme) overrideTheme.getColorScheme()).copyFrom((ColorScheme) scheme.getColorScheme());
        getTheme().applyFontScheme(((ExtraColorScheme) scheme).getFontScheme());
    }

    /**
     * Initialized after the base constructor returns and before the constructor body runs.
     */
    private MasterTheme overrideTheme = new MasterTheme(this);

    MasterThemeManager(BaseSlide parentImmediate) {
        super(parentImmediate);

        getTheme().setEnabled(true);
    }

    @Override
    FontScheme2 createTheme() {
        return getTheme().isEnabled() ? getTheme() : getDefaultTheme();
    }

    private FontScheme2 getDefaultTheme() {
        return DEFAULT_THEME;
    }

    final BaseSlide getSlide() {
        return (BaseSlide) getParent_Immediate();
    }
}
