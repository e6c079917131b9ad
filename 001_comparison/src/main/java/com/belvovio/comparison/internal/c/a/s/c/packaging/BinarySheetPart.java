/*
 * Marks a ContentSource as a macro-enabled binary spreadsheet through its fixed content type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class BinarySheetPart extends ContentSource
{

    @Override
    public String getContentType()
    {
        return "application/vnd.ms-excel.sheet.binary.macroEnabled.12";
    }
}
