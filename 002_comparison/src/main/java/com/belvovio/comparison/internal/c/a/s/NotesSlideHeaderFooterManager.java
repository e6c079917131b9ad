/*
 * Gives a notes slide its header and footer placeholders by copying placeholders of the requested
 * type from the presentation's master notes slide onto the owner slide.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class NotesSlideHeaderFooterManager extends BaseHandoutNotesSlideHeaderFooterManager implements INotesSlideHeaderFooterManager
{
	private NotesSlide notesSlide;

	@Override
	void addPlaceholder(byte type)
	{
		copyPlaceholders(getOwnerSlide(), getMasterNotesSlide2(), type);
	}

	private MasterNotesSlide getMasterNotesSlide2()
	{
		return (MasterNotesSlide) notesSlide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide();
	}
}
