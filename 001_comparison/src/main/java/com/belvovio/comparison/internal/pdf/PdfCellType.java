/*
 * Registers cell types None, Text, Number and Date with codes 0 to 3 in EnumBase when the class
 * loads, and the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Enumerates the possible types of cells
 * 
 */
public final class PdfCellType extends EnumBase
{

    static
    {
        EnumBase.register(new EnumBase.EnumInfo(PdfCellType.class, Integer.class)
        {
            {
                addValue("None", 0L);
                addValue("Text", 1L);
                addValue("Number", 2L);
                addValue("Date", 3L);
            }
        });
    }
    
    private PdfCellType() {}
}
