/*
 * Adding a placeholder of a given type copies the matching placeholders from the layout's master
 * slide onto the owning slide, through the inherited copyPlaceholders.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents header footer manager of layout slide.
 */
public final class LayoutSlideHeaderFooterManager extends BaseSlideHeaderFooterManager
		implements ILayoutSlideHeaderFooterManager {
	private final LayoutSlide layoutSlide;

	LayoutSlideHeaderFooterManager(LayoutSlide layoutSlide) {
		super(layoutSlide);
		this.layoutSlide = layoutSlide;
	}

	@Override
	void addPlaceholder(byte ph) {
		copyPlaceholders(getOwnerSlide(), (MasterSlide) layoutSlide.getMasterSlide(), ph);
	}
}
