/*
 * Registers result codes Success, Warning and Error as 0, 1 and 2 in EnumBase at class load; the
 * private constructor blocks instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Enumerates possible result codes.
 * 
 */
public final class PdfResultCode extends EnumBase
{

    static
    {
        EnumBase.register(new EnumBase.EnumInfo(PdfResultCode.class, Integer.class)
        {
            {
                addValue("Success", 0L);
                addValue("Warning", 1L);
                addValue("Error", 2L);
            }
        });
    }
    
    private PdfResultCode() {}
	
}
