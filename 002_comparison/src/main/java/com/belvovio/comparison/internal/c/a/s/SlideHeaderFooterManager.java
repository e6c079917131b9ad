/*
 * Per-slide header/footer manager that adds a placeholder of the requested type by copying it from
 * the slide's layout into the owner slide.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class SlideHeaderFooterManager extends BaseSlideHeaderFooterManager implements ISlideHeaderFooterManager {
    private final Slide slide2;

    SlideHeaderFooterManager(Slide slide) {
        super(slide);
        this.slide2 = slide;
    }

    @Override
    void addPlaceholder(byte type) {
        copyPlaceholder(getOwnerSlide(), slide2.getLayoutSlideInternal(), type);
    }
}
