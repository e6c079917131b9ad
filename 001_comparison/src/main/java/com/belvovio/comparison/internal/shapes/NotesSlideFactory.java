/*
 * Manages the notes slide belonging to one parent slide and creates it on demand.
 * getOrCreateNotesSlide first makes sure the presentation has a master notes slide. It then either
 * builds a new notes slide or repairs an existing one that lacks a notes text frame.
 * addNotesPlaceholders copies header and footer placeholders from the master. setNotesSlide keeps
 * the notes slide's owner pointing at the parent slide.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.HeaderFooter2;

/// <summary>
/// Slide notes associated with slide.
/// </summary>
public final class NotesSlideFactory extends ParentHolder<Slide> implements INotesSlideManager {
    /// <summary>
    /// The notes slide.
    /// </summary>
    private RangeSettings notesSlide;

    /// <summary>
    /// Gets the notes slide.
    /// </summary>
    /// <returns>Notes slide</returns>
    @Override
    public final MasterSlide getNotes() {
        return notesSlide;
    }

    /// <summary>
    /// Gets the notes slide. If it does not exist, creates the new one.
    /// </summary>
    /// <returns>Notes slide</returns>
    @Override
    public final MasterSlide getOrCreateNotes() {
        return getOrCreateNotesSlide(true);
    }

    final MasterSlide getOrCreateNotesSlide(boolean createPlaceholders) {
        // Work is done only when there is no notes slide or it has no text frame in a type 1
        // placeholder; otherwise the stored slide is returned unchanged.
        if (notesSlide == null || notesSlide.getNotesText() == null) {
            MasterNotesSlideManager presentation = (MasterNotesSlideManager) getPresentation().getSpreadsheet().getMasterNotesSlideManager();
            if (presentation.getMasterNotesSlide() == null) {
                // The master must exist first, because placeholder cloning reads from it.
                presentation.createMasterNotesSlide();
                presentation.initialize();
            }

            if (notesSlide == null) {
                setNotesSlide(new RangeSettings(this));
                if (createPlaceholders)
                    addNotesPlaceholders();
            } else {
                // An existing slide without notes text is passed to ensurePlaceholder with the
                // name Notes Placeholder 2 rather than being replaced.
                NotesPlaceholderHelper.ensurePlaceholder(notesSlide, "Notes Placeholder 2");
            }
        }

        return notesSlide;
    }

    final void setNotesSlide(RangeSettings value) {
        notesSlide = value;
        // A null value clears the slide without setting an owner.
        if (value != null)
            notesSlide.owner = getPresentation();
    }

    NotesSlideFactory(Slide owner) {
        super(owner);
    }

    /// <summary>
    /// Gets the parent slide.
    /// </summary>
    /// <value>The slide.</value>
    final Slide getPresentation() {
        return parentValue;
    }

    /// <summary>
    /// Adds notes placeholders.
    /// </summary>
    private void addNotesPlaceholders() {
        MasterNotesSlide presentationNotes = (MasterNotesSlide) getPresentation().getSpreadsheet().getMasterNotesSlideManager().getMasterNotesSlide();
        if (presentationNotes == null || notesSlide == null)
            return;

        // Each enabled header/footer flag on the master makes the matching placeholder type be
        // cloned; with no header/footer settings nothing is copied.
        HeaderFooter2 headerFooter = presentationNotes.getBackgroundStore().getHeaderFooter();
        if (headerFooter == null) {
            return;
        }

        if (headerFooter.getDate()) {
            PlaceholderCloner.clonePlaceholder(notesSlide, presentationNotes, (byte) 4);
        }

        if (headerFooter.getHeader()) {
            PlaceholderCloner.clonePlaceholder(notesSlide, presentationNotes, (byte) 7);
        }

        if (headerFooter.getFooter()) {
            PlaceholderCloner.clonePlaceholder(notesSlide, presentationNotes, (byte) 6);
        }

        if (headerFooter.getSlideNumber() && presentationNotes.getPlaceholders().hasSlideNumber()) {
            // Before the slide number placeholder is cloned, any existing one on the notes slide
            // is given index 0xFFFFFFFF.
            GenericShape numberPlaceholder = notesSlide.findPlaceholder((byte) 5);
            if (numberPlaceholder != null)
                ((DataPointInfo) numberPlaceholder.getPlaceholder()).setIndex(0xFFFFFFFFL);
            PlaceholderCloner.clonePlaceholder(notesSlide, presentationNotes, (byte) 5);
        }
    }
}
