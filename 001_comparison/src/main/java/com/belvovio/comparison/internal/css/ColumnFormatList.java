package com.belvovio.comparison.internal.css;

/**
 * A list of column formats.
 */
public class ColumnFormatList extends GenericList<ColumnFormat> {

    /**
     * Package-private, so only code in this package can create a list.
     */
    ColumnFormatList(){ }
}
