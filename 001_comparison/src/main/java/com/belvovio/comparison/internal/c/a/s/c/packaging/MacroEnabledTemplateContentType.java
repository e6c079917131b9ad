/*
 * Macro-enabled spreadsheet template main part; only the content-type string differs from
 * OfficeDocumentPart.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class MacroEnabledTemplateContentType extends OfficeDocumentPart {
    @Override
    public String getContentType() {
        return "application/vnd.ms-excel.template.macroEnabled.main+xml";
    }
}
