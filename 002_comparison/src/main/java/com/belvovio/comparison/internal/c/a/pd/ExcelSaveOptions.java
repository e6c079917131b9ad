package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

/**
 * Save options for Microsoft Excel Format.
 */

public class ExcelSaveOptions extends com.belvovio.comparison.internal.c.a.pd.SaveOptions {

    /**
     * Changing this default also needs the constructor assignment below changed, or the two
     * disagree.
     */
    private boolean minimizeTheNumberOfWorksheets = false;
    private boolean insertBlankColumnAtFirst = true;
    private boolean uniformWorksheets = false;
    private double scaleFactor = 0.9;
    /**
     * Holds an ExcelFormat code; the default 0 is XMLSpreadSheet2003, and the constructor leaves
     * it unchanged.
     */
    private int  format = 0;


    /**
     * Default Constructor.
     */
    public ExcelSaveOptions()
    {
        // save format code kept by the base options
        lh = 9;
        minimizeTheNumberOfWorksheets = false;
        insertBlankColumnAtFirst = true;
        uniformWorksheets = false;
        scaleFactor = 0.9;
    }

    /**
     * Minimizes the number of worksheets.
     */
    public boolean getMinimizeTheNumberOfWorksheets() {
        return minimizeTheNumberOfWorksheets;
    }

    /**
     * Whether a blank column is inserted first.
     */
    public boolean isInsertBlankColumnAtFirst() {
        return insertBlankColumnAtFirst;
    }

    /**
     * Whether all worksheets are uniform.
     */
    public boolean isUniformWorksheets() {
        return uniformWorksheets;
    }

    /**
     * Allows scaling output Excel file.
     */
    public double getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Gets the type of format of output file.
     */
    public int getFormat() {
        return format;
    }

    /**
     * Excel format type.
     */
    static final public class ExcelFormat extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v
    {
        static
        {
            // Maps each format name to the int code that getFormat returns; keep these codes in
            // step with the format field.
            l4v.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.lb(ExcelFormat.class, Integer.class)
            {
                {
                    lI("XMLSpreadSheet2003", 0L);
                    lI("XLSX", 1L);
                }
            });
        }

        /**
         * Private, so the class only carries the registered constants and is never instantiated.
         */
        private ExcelFormat() {}
    }
}
