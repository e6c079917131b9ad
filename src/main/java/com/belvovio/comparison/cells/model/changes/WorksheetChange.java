package com.belvovio.comparison.cells.model.changes;

import java.util.List;

/**
 * Represents a change in a worksheet.
 *
 * <p>
 * This class extends {@link CellBlock} and adds specific properties for
 * tracking changes in worksheets.
 * </p>
 */
public abstract class WorksheetChange extends CellBlock {

    /**
     * Gets the settings of the worksheet.
     *
     * @return Worksheet settings.
     */
    public abstract CellSheet getSettings();

    /**
     * Gets the named ranges of the worksheet.
     *
     * @return List of named range changes.
     */
    public abstract List<NamedRangeChange> getNamedRanges();

    /**
     * Gets the merge cell entries in the worksheet.
     *
     * @return Merge cell entries.
     */
    public abstract List<AddressedCell> getMerges();

    /**
     * Gets the borders of the cells in the worksheet.
     *
     * @return Cell border changes.
     */
    public abstract List<CellBorderChange> getBorders();

    /**
     * Gets the headers of the worksheet.
     *
     * @return Worksheet headers.
     */
    public abstract List<HeaderItem> getHeaders();

    /**
     * Gets the column information of the worksheet.
     *
     * @return Column information.
     */
    public abstract List<ColumnInfo> getColumns();

    /**
     * Gets the styles applied to cells in the worksheet.
     *
     * @return Cell style changes.
     */
    public abstract List<CellAddress> getStyles();

    /**
     * Gets the name of the worksheet.
     *
     * @return Worksheet name.
     */
    public abstract String getName();
}
