/*
 * Workbook main part reporting the macro-enabled template content type; WorkbookPartBase supplies
 * its relationship and schema.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class MacroEnabledTemplatePart extends WorkbookPartBase
{
    @Override
    public String getContentType()
    {
        return "application/vnd.ms-excel.template.macroEnabled.main+xml";
    }
}
