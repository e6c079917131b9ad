/*
 * Resolves the themeable as the layout slide of the parent, which must be a Slide for the cast to
 * succeed.
 */
package com.belvovio.comparison.internal.c.a.s;

public class SlideThemeManager extends BaseOverrideThemeManager {
    @Override
    IThemeable getThemeable() {
        return ((Slide) getThemeableFromParent()).getLayoutSlide();
    }

    SlideThemeManager(Slide slide) {
        super(slide);
    }
}
