/*
 * Holds the resolved theme for a presentation part: a color, font and format scheme, which
 * loadTheme fills from a Theme, plus the FontScheme object itself. resolveThemeEffective starts
 * from the theme's parent (chart, slide, notes, layout, master or presentation) and returns the
 * effective data of the theme that applies there, or one shared default built from ThemeDefaults.
 * Format-scheme styles are looked up by 1-based style index, where 0 means no style. The fill and
 * line lookups can also pair a prepared style with the slide's color mapping. The overrides at the
 * end map the untyped AccessibleEffectiveData calls onto these typed methods.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.colors.ColorEffectiveData;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.EffectiveValueConverter;

public class ThemeEffectiveData
        extends AccessibleEffectiveData
        implements IThemeEffectiveData {
    private ColorSchemeEffectiveData colorScheme;
    private FontSchemeEffectiveData fontSchemeData;
    private FormatSchemeEffectiveData formatSchemeData;
    private FontScheme fontScheme;
    /**
     * Built once when the class initializes and returned by getDefault to every caller, so it is
     * one shared instance and changing it changes the default everywhere.
     */
    private static final ThemeEffectiveData defaultData = createDefault();

    ThemeEffectiveData(final Theme defaultPart) {
        super(defaultPart);
        // The three scheme objects exist from construction on, so loadTheme, copyFrom and
        // isEqualTo can use them without null checks; fontScheme stays null until a theme with a
        // font scheme is loaded or copied in.
        initSchemes();
    }

    private void initSchemes() {
        this.colorScheme = new ColorSchemeEffectiveData();
        this.fontSchemeData = new FontSchemeEffectiveData();
        this.formatSchemeData = new FormatSchemeEffectiveData();
    }

    /**
     * The key is not used; the same color scheme is returned for any argument.
     */
    IColorSchemeEffectiveData getColorScheme(final ColorEffectiveData key) {
        return this.colorScheme;
    }

    @Override
    public final IFontSchemeEffectiveData getFontScheme() {
        return this.fontSchemeData;
    }

    @Override
    public final IFormatSchemeEffectiveData getFormatScheme() {
        return this.formatSchemeData;
    }

    final FontScheme getPresentationVersion() {
        return this.fontScheme;
    }

    final ColorSchemeEffectiveData updateFontScheme() {
        return this.colorScheme;
    }

    /**
     * Maps a signed 1-based style index to a fill: 0 gives null, 2 gives fillStyles item 1, and -1
     * gives backgroundFillStyles item 0. An index past either list's size also gives null.
     */
    final FillFormatEffectiveData getFillFormat(final int styleIndex) {
        if (styleIndex == 0) {
            return null;
        }
        if (styleIndex > 0) {
            if (styleIndex <= this.formatSchemeData.fillStyles.size()) {
                return (FillFormatEffectiveData) this.formatSchemeData.fillStyles.get_Item(styleIndex - 1);
            }
        } else {
            // negative indices address the background fill styles
            int idx = -styleIndex;
            if (idx <= this.formatSchemeData.backgroundFillStyles.size()) {
                return (FillFormatEffectiveData) this.formatSchemeData.backgroundFillStyles.get_Item(idx - 1);
            }
        }
        return null;
    }

    /**
     * Resolves the prepared fill through resolveFillSource and converts its source to
     * FillFormatEffectiveData; null comes back when the index is 0 or out of range.
     */
    final FillFormatEffectiveData getFillFormatOf(final IBaseSlide slide, final int styleIndex, final ColorFormat colorFormat) {
        FillSource fillSource = this.resolveFillSource(slide, styleIndex, colorFormat);
        return fillSource != null ? EffectiveValueConverter.convert(fillSource.source, FillFormatEffectiveData.class) : null;
    }

    /**
     * Only 0 is filtered here. Any other value goes straight to lineStyles.get_Item as a 1-based
     * index, so 1 reads item 0, and negative values are not mapped to another list.
     */
    final LineFormatEffectiveData getLineFormat(final int styleIndex) {
        if (styleIndex == 0) {
            return null;
        }
        return (LineFormatEffectiveData) this.formatSchemeData.lineStyles.get_Item(styleIndex - 1);
    }

    final LineFormatEffectiveData getLineFormatOf(final IBaseSlide slide, final int styleIndex, final ColorFormat colorFormat) {
        LineSource lineSource = this.resolveLineSource(slide, styleIndex, colorFormat);
        return lineSource != null ? EffectiveValueConverter.convert(lineSource.source, LineFormatEffectiveData.class) : null;
    }

    /**
     * Only the low 32 bits are tested for zero, so 0x100000000L also returns null. The cast to int
     * happens before the subtraction, so index 3 reads effectStyles item 2.
     */
    final EffectFormatEffectiveData getEffectFormat2(final long index) {
        if ((index & 0xffffffffL) == 0L) {
            return null;
        }
        return (EffectFormatEffectiveData) this.formatSchemeData.effectStyles.get_Item((int) index - 1).getEffectFormat();
    }

    /**
     * Same indexing as getEffectFormat2, but it returns the 3D part of the effect style instead of
     * the effect part.
     */
    final ThreeDFormatEffectiveData getThreeDFormat2(final long index) {
        if ((index & 0xffffffffL) == 0L) {
            return null;
        }
        return (ThreeDFormatEffectiveData) this.formatSchemeData.effectStyles.get_Item((int) index - 1).getThreeDFormat();
    }

    /**
     * Like getFillFormat, but each list is first rebuilt by prepareFillStyles for the color index
     * of the slide's color mapping. The result pairs the chosen style with that mapping. Styles
     * are only prepared when the index is in range; 0 or an out-of-range index returns null.
     */
    final FillSource resolveFillSource(final IBaseSlide slide, final int styleIndex, final ColorFormat colorFormat) {
        if (styleIndex > 0) {
            if (styleIndex <= this.formatSchemeData.fillStyles.size()) {
                ColorMapping slideMapping = colorFormat.getColorMapping(slide, null);
                return new FillSource(
                        this.formatSchemeData.prepareFillStyles(slideMapping.getColorEffective().getIndex()).get_Item(styleIndex - 1),
                        slideMapping);
            }
        } else if (styleIndex < 0) {
            int idx = -styleIndex;
            if (idx <= this.formatSchemeData.backgroundFillStyles.size()) {
                ColorMapping slideMapping = colorFormat.getColorMapping(slide, null);
                return new FillSource(
                        this.formatSchemeData.prepareBackgroundFillStyles(slideMapping.getColorEffective().getIndex()).get_Item(idx - 1),
                        slideMapping);
            }
        }
        return null;
    }

    /**
     * Only 0 returns null; other indices are passed as 1-based into the list that
     * prepareLineStyles builds. getColorMapping is called twice, once to prepare the list and once
     * for the mapping stored in the LineSource.
     */
    final LineSource resolveLineSource(final IBaseSlide slide, final int styleIndex, final ColorFormat colorFormat) {
        if (styleIndex == 0) {
            return null;
        }
        return new LineSource(
            this.formatSchemeData.prepareLineStyles(colorFormat.getColorMapping(slide, null).getColorEffective().getIndex()).get_Item(styleIndex - 1),
                colorFormat.getColorMapping(slide, null));
    }

    /**
     * Picks the applicable theme by the runtime type of the theme's parent. For a chart, the
     * owning slide's theme manager decides, and an unknown manager type throws. For a slide, an
     * enabled override on its layout wins, then one on its master layout, then the presentation
     * master theme. For notes, an attached master slide's override theme is used without checking
     * whether it is enabled.
     */
    ThemeEffectiveData resolveThemeEffective(final Theme theme) {
        final IPresentationComponent parent = theme.getParent_IPresentationComponent();
        if (EffectiveValueConverter.isInstanceOf(parent, Chart.class)) {
            IThemeManager themeManager = ((BaseSlide) EffectiveValueConverter.convert(parent, Chart.class).getSlide()).getBaseThemeManager();
            if (EffectiveValueConverter.isInstanceOf(themeManager, MasterThemeManager.class)) {
                return ((Theme) ((MasterThemeManager) themeManager).getOverrideTheme()).getEffective();
            }
            if (EffectiveValueConverter.isInstanceOf(themeManager, BaseOverrideThemeManager.class)) {
                return ((Theme) ((BaseOverrideThemeManager) themeManager).getOverrideTheme()).getEffective();
            }
            throw new NotImplementedException("Unknown theme manager type.");
        } else if (EffectiveValueConverter.isInstanceOf(parent, Slide.class)) {
            Slide slideOnThemeSel = EffectiveValueConverter.convert(parent, Slide.class);
            if (slideOnThemeSel.getLayoutSlide() != null && slideOnThemeSel.getLayoutSlide().getThemeManager().isOverrideThemeEnabled()) {
                return ((Theme) slideOnThemeSel.getLayoutSlide().getThemeManager().getOverrideTheme()).getEffective();
            }
            if (slideOnThemeSel.getMasterLayout() != null && slideOnThemeSel.getMasterLayout().getThemeManager().isOverrideThemeEnabled()) {
                return ((Theme) slideOnThemeSel.getMasterLayout().getThemeManager().getOverrideTheme()).getEffective();
            }
            return ((Theme) slideOnThemeSel.getPresentation().getMasterTheme()).getEffective();
        } else if (EffectiveValueConverter.isInstanceOf(parent, NotesSlide.class)) {
            NotesSlide notesSlide = EffectiveValueConverter.convert(parent, NotesSlide.class);
            MasterSlide masterSlide = notesSlide.getMasterSlide();
            if (masterSlide != null) {
                return ((Theme) masterSlide.getThemeManager().getOverrideTheme()).getEffective();
            }
            if (notesSlide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide().getThemeManager().isOverrideThemeEnabled()) {
                return ((Theme) notesSlide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide().getThemeManager().getOverrideTheme()).getEffective();
            }
            return ((Theme) parent.getPresentation().getMasterTheme()).getEffective();
        } else if (EffectiveValueConverter.isInstanceOf(parent, LayoutSlide.class)) {
            // For a layout, the master slide's override is used only when it is enabled; otherwise
            // the presentation master theme applies.
            LayoutSlide layoutSlide = EffectiveValueConverter.convert(parent, LayoutSlide.class);
            if (layoutSlide.getMasterSlide().getThemeManager().isOverrideThemeEnabled()) {
                return ((Theme) layoutSlide.getMasterSlide().getThemeManager().getOverrideTheme()).getEffective();
            }
            return ((Theme) parent.getPresentation().getMasterTheme()).getEffective();
        } else if (EffectiveValueConverter.isInstanceOf(parent, MasterSlide.class) || EffectiveValueConverter.isInstanceOf(parent, MasterNotesSlide.class) || EffectiveValueConverter.isInstanceOf(parent, MasterHandoutSlide.class)) {
            // Masters use the presentation master theme only when that theme's immediate parent is
            // a Presentation; otherwise they use the shared default.
            return EffectiveValueConverter.isInstanceOf(((IEffectiveSource) parent.getPresentation().getMasterTheme()).getParent_Immediate(), Presentation.class) ? ((Theme) parent.getPresentation().getMasterTheme()).getEffective() : this.getDefault();
        } else {
            // A theme owned by the presentation itself resolves to the default, and any other
            // parent type throws.
            if (EffectiveValueConverter.isInstanceOf(parent, Presentation.class)) {
                return this.getDefault();
            }
            throw new NotImplementedException();
        }
    }

    ThemeEffectiveData getDefault() {
        return defaultData;
    }

    /**
     * Runs during static initialization. It loads a MasterTheme filled by ThemeDefaults.populate
     * through the same loadTheme path that real themes use.
     */
    private static ThemeEffectiveData createDefault() {
        ThemeEffectiveData effective = new ThemeEffectiveData((Theme)null);
        MasterTheme theme = new MasterTheme(null);
        ThemeDefaults.populate(theme);
        effective.loadTheme(theme);
        return effective;
    }

    /**
     * A null source leaves this instance unchanged. The three schemes copy their contents, while
     * fontScheme ends up referring to the same FontScheme object as the source.
     */
    void copyFrom(final ThemeEffectiveData effective) {
        if (effective == null) {
            return;
        }
        this.colorScheme.copyFrom(effective.colorScheme);
        this.fontSchemeData.copyFrom(effective.fontSchemeData);
        this.formatSchemeData.copyFrom(effective.formatSchemeData);
        this.fontScheme = effective.fontScheme;
    }

    /**
     * super.load must run first, because getLocalData, which is passed as the source to each
     * scheme, comes from the base class. Each loadIfChanged gets a flag saying whether the theme
     * has that scheme. fontScheme is replaced only when the theme has a font scheme; otherwise the
     * earlier one stays.
     */
    void loadTheme(final Theme defaultPart) {
        super.load(defaultPart);
        this.colorScheme.loadIfChanged(defaultPart.getColorScheme() != null, (IEffectiveSource)this.getLocalData(), (ColorScheme) defaultPart.getColorScheme());
        this.fontSchemeData.loadIfChanged(defaultPart.getFontScheme() != null, (IEffectiveSource)this.getLocalData(), (FontScheme) defaultPart.getFontScheme());
        this.formatSchemeData.loadIfChanged(defaultPart.getFormatScheme() != null, (IEffectiveSource)this.getLocalData(), (FormatScheme) defaultPart.getFormatScheme());
        if (defaultPart.getFontScheme() != null) {
            this.fontScheme = (FontScheme) defaultPart.getFontScheme();
        }
    }

    /**
     * Nothing in this class is updated per slide, so this override and detachSlide do nothing.
     */
    @Override
    void updateFromSlide(final IBaseSlide slide, final SlideUpdateContext context) {
    }

    @Override
    void detachSlide(final IBaseSlide slide) {
    }

    /**
     * Null is never equal. The font, format and color schemes are compared in that order and the
     * check stops at the first mismatch; the fontScheme reference is not part of the comparison.
     */
    boolean isEqualTo(final ThemeEffectiveData effective) {
        if (effective == null) {
            return false;
        }
        return this.fontSchemeData.equalsFontScheme(effective.fontSchemeData) && this.formatSchemeData.equalsFormatScheme(effective.formatSchemeData) && this.colorScheme.isEqualTo(effective.colorScheme);
    }

    /**
     * The key must be a Theme, or the cast throws ClassCastException; the result is whatever
     * resolveThemeEffective picks for that theme's parent.
     */
    @Override
    AccessibleEffectiveData createEffective(final Object key) {
        return this.resolveThemeEffective((Theme) key);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return this.getDefault();
    }

    @Override
    boolean isEqualTo(final BaseEffectiveData effective) {
        return this.isEqualTo((ThemeEffectiveData) effective);
    }

    /**
     * Same cast rule as createEffective; a non-Theme key throws before anything loads.
     */
    @Override
    void load(final Object key) {
        this.loadTheme((Theme) key);
    }

    @Override
    void copyFrom(final BaseEffectiveData effective) {
        this.copyFrom((ThemeEffectiveData) effective);
    }
}
