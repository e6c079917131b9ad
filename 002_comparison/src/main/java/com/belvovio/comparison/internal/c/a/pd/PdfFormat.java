/*
 * Registers sixteen integer constants naming PDF output formats, from PDF_A_1A at 0 to PDF_X_3 at
 * 15, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Specifies of the PDF document format.
 */
public final class PdfFormat extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
    static {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(PdfFormat.class, Integer.class) {
            {
                addConstant("PDF_A_1A", 0L);
                addConstant("PDF_A_1B", 1L);
                addConstant("PDF_A_2A", 2L);
                // Values follow registration order, not the part and level in the name: PDF_A_3A
                // is 3 but PDF_A_2B is 4. A numeric range therefore does not pick out one PDF/A
                // part.
                addConstant("PDF_A_3A", 3L);
                addConstant("PDF_A_2B", 4L);
                addConstant("PDF_A_2U", 5L);
                addConstant("PDF_A_3B", 6L);
                addConstant("PDF_A_3U", 7L);
                addConstant("v_1_3", 8L);
                addConstant("v_1_4", 9L);
                addConstant("v_1_5", 10L);
                addConstant("v_1_6", 11L);
                addConstant("v_1_7", 12L);
                addConstant("PDF_UA_1", 13L);
                addConstant("PDF_X_1A", 14L);
                addConstant("PDF_X_3", 15L);
            }
        });
    }

    private PdfFormat(){}
}
