/*
 * Wraps a slide's theme manager so callers can read theme data, styles, fonts and the
 * background-hidden flag without knowing the slide kind. Normal, layout and notes slides fill
 * slideTheme, and the three master kinds fill masterTheme. slideBased picks which one each
 * accessor reads, and the other field stays null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.presentation.slides.exceptions.ArgumentException;
import com.belvovio.comparison.internal.vendor.presentation.slides.lib.casting.ObjectCast;
import com.belvovio.comparison.internal.vendor.presentation.slides.runtime.system.ObjectUtil;
import com.belvovio.comparison.internal.vendor.presentation.slides.runtime.system.StringUtil;

final class ThemeContext {

    private SlideThemeManager slideTheme;
    private MasterThemeManager masterTheme;
    private boolean slideBased = false;

    /**
     * Tests the argument against the six supported slide types in order and uses the first match.
     * Any other type throws ArgumentException naming that type.
     */
    static ThemeContext create(BaseSlide shape) {
        if (ObjectCast.tryCast(shape, NormalSlide.class) != null) {
            return new ThemeContext(ObjectCast.tryCast(shape, NormalSlide.class));
        } else if (ObjectCast.tryCast(shape, LayoutSlide.class) != null) {
            return new ThemeContext(ObjectCast.tryCast(shape, LayoutSlide.class));
        } else if (ObjectCast.tryCast(shape, NotesSlide.class) != null) {
            return new ThemeContext(ObjectCast.tryCast(shape, NotesSlide.class));
        } else if (ObjectCast.tryCast(shape, MasterSlide.class) != null) {
            return new ThemeContext(ObjectCast.tryCast(shape, MasterSlide.class));
        } else if (ObjectCast.tryCast(shape, NotesMasterSlide.class) != null) {
            return new ThemeContext(ObjectCast.tryCast(shape, NotesMasterSlide.class));
        } else if (ObjectCast.tryCast(shape, HandoutMasterSlide.class) != null) {
            return new ThemeContext(ObjectCast.tryCast(shape, HandoutMasterSlide.class));
        }

        throw new ArgumentException(StringUtil.concat("Unknown slide [", ObjectUtil.getTypeName(shape),
                "] for Theme Context!"));
    }

    public ThemeContext(NormalSlide slide) {
        slideTheme = slide.getThemeManager();
        slideBased = true;
    }

    public ThemeContext(LayoutSlide slide) {
        slideTheme = slide.getThemeManager();
        slideBased = true;
    }

    public ThemeContext(NotesSlide slide) {
        slideTheme = slide.getThemeManager();
        slideBased = true;
    }

    public ThemeContext(MasterSlide master) {
        masterTheme = master.getThemeManager();
        slideBased = false;
    }

    public ThemeContext(NotesMasterSlide master) {
        masterTheme = master.getThemeManager();
        slideBased = false;
    }

    public ThemeContext(HandoutMasterSlide master) {
        masterTheme = master.getThemeManager();
        slideBased = false;
    }

    final ThemePart getPart() {
        return slideBased ? slideTheme : masterTheme;
    }

    final ThemeData getThemeData() {
        return slideBased ? slideTheme.getThemeData() : masterTheme.getThemeData();
    }

    /**
     * Casts to the implementation classes, so a manager of another type fails here with
     * ClassCastException.
     */
    final ThemeStyles getThemeStyles() {
        return slideBased ? ((SlideThemeManagerImpl) slideTheme).getStyles()
                : ((MasterThemeManagerImpl) masterTheme).getStyles();
    }

    /**
     * Both font getters cast the theme data's font schemes to the concrete scheme types.
     */
    public final MajorFontScheme getMajorFonts() {
        return (MajorFontScheme) getThemeData().getMajorFonts();
    }

    public final MinorFontScheme getMinorFonts() {
        return (MinorFontScheme) getThemeData().getMinorFonts();
    }

    final boolean isSlideBased() {
        return slideBased;
    }

    final boolean isBackgroundHidden() {
        return slideBased ? slideTheme.isBackgroundHidden() : masterTheme.isBackgroundHidden();
    }

    /**
     * Only slide-based contexts pass the flag on. For master-based ones the call does nothing,
     * while isBackgroundHidden still reads the master manager.
     */
    final void setBackgroundHidden(boolean val) {
        if (slideBased) {
            slideTheme.setBackgroundHidden(val);
        }
    }
}
