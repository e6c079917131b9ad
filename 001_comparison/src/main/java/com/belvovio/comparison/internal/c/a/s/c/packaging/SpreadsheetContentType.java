/*
 * Whole-package kind for spreadsheet files; the relationship type is inherited from
 * PackageContentType.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class SpreadsheetContentType extends PackageContentType {
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    }
}
