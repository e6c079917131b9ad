/*
 * Marks a ContentSource as a macro-enabled spreadsheet sheet through its fixed content type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class MacroSheetPart extends ContentSource
{

    @Override
    public String getContentType()
    {
        return "application/vnd.ms-excel.sheet.macroEnabled.12";
    }
}
