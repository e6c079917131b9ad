/*
 * Workbook main part reporting the template content type; WorkbookPartBase supplies its
 * relationship and schema.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class WorkbookTemplatePart extends WorkbookPartBase
{
    @Override
    public String getContentType()
    {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml";
    }
}
