package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Notes slide context.
/// </summary>
public class RecordReader extends BaseSlideContext {
    /// <summary>
    /// Gets the master notes slide.
    /// </summary>
    /// <value>The master notes slide.</value>
    @Override
    IMasterNotesSlide getShapes() {
        // Resolved from the owner's spreadsheet on every call, so it follows any later change to
        // the master notes slide.
        return getOwner().getSpreadsheet().getMasterNotesSlideManager().getMasterNotesSlide();
    }

    /// <summary>
    /// Creates a new instance of the <see cref="RecordReader" /> class.
    /// </summary>
    /// <param name="owner">The owner.</param>
    RecordReader(RangeSettings owner) {
        super(owner);
    }
}
