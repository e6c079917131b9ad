/*
 * Workbook main part reporting the macro-enabled workbook content type; WorkbookPartBase supplies
 * its relationship and schema.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class MacroEnabledWorkbookPart extends WorkbookPartBase
{
    @Override
    public String getContentType()
    {
        return "application/vnd.ms-excel.sheet.macroEnabled.main+xml";
    }
}
