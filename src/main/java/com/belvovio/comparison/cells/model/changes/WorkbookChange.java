package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.options.FileAuthorMetadata;

import java.util.List;

/**
 * Represents a change in an Excel workbook.
 *
 * <p>
 * This class extends {@link CellBlock} and adds specific properties for
 * tracking changes in workbooks.
 * </p>
 */
public abstract class WorkbookChange extends CellBlock {

    /**
     * Gets the list of worksheets in the document.
     *
     * @return The list of worksheet changes.
     */
    public abstract List<WorksheetChange> getSheets();

    /**
     * Gets the timestamp of the change.
     *
     * @return Timestamp as a long integer.
     */
    public abstract long getTimestamp();

    /**
     * Gets the concatenated text of all worksheets.
     *
     * @return Text of all worksheets.
     */
    public abstract String getText();

    /**
     * Gets the metadata associated with the change author.
     *
     * @return Author metadata.
     */
    public abstract FileAuthorMetadata getAuthorMetadata();

    /**
     * Gets the file name of the Excel document.
     *
     * @return File name of the Excel document.
     */
    public abstract String getFileName();
}
