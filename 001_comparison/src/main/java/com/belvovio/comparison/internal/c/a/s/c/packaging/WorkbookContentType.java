/*
 * Main workbook part kind; only the content-type string differs from OfficeDocumentPart.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class WorkbookContentType extends OfficeDocumentPart {
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
    }
}
