/*
 * Override theme manager for a notes slide; the theme it inherits is taken from the presentation's
 * master notes slide.
 */
package com.belvovio.comparison.internal.c.a.s;

public class NotesSlideThemeManager extends BaseOverrideThemeManager
{
	@Override
	IThemeable getThemeable()
	{
		// Refer to master notes slide
		return getThemeableFromParent().getPresentation().getMasterNotesSlideManager().getMasterNotesSlide();
	}

	NotesSlideThemeManager(NotesSlide parentSlideImmediate)
	{
		super(parentSlideImmediate);
	}
}
