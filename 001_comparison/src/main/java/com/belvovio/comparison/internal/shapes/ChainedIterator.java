package com.belvovio.comparison.internal.shapes;

public final class ChainedIterator extends LayoutItem implements EncodingContext {
    /// <summary>
    /// The notes slide.
    /// </summary>
    private RangeSettings notesSlide;

    /// <summary>
    /// For internal use.
    /// </summary>
    /// <param name="type">The type.</param>
    @Override
    void setPlaceholderType(byte type) {
        // The placeholder is added against the master notes slide of the notes slide's
        // spreadsheet.
        addPlaceholder(getOwnerSlide(), getPresentationSlide(), type);
    }

    /// <summary>
    /// Gets the master notes slide.
    /// </summary>
    /// <returns>Master notes slide</returns>
    private MasterNotesSlide getPresentationSlide() {
        // The master must be a MasterNotesSlide, otherwise the cast throws.
        return (MasterNotesSlide) notesSlide.getSpreadsheet().getMasterNotesSlideManager().getMasterNotesSlide();
    }
}
