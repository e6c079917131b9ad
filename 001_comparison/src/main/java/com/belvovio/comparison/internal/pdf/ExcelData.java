package com.belvovio.comparison.internal.pdf;

/**
 * Export options preset to the Excel format. getWidths returns the array given to setValues, and
 * it is null until that is called.
 */
class ExcelData extends ExportOptions implements IntArrayProvider {

    private int[] values;

    /**
     * Initializes a new instance of this class.
     */
    public ExcelData() {
        format = SaveFormat.Excel;
    }

    @Override
    public final int[] getWidths() {
        return values;
    }

    /**
     * Sets the values.
     * 
     * @param value
     *            the values.
     */
    public final void setValues(int[] value) {
        values = value;
    }
}
