/*
 * Theme override manager for a layout slide; the theme it inherits from is the layout's master
 * slide.
 */
package com.belvovio.comparison.internal.c.a.s;

public class LayoutSlideThemeManager extends BaseOverrideThemeManager {
    @Override
    IThemeable getThemeable() {
        return ((LayoutSlide) getThemeableFromParent()).getMasterSlide();
    }

    LayoutSlideThemeManager(LayoutSlide parent) {
        super(parent);
    }
}
