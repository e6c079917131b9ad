/*
 * Workbook content type for the macro-enabled spreadsheet format.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class MacroEnabledWorkbookContentType
  extends WorkbookBaseContentType
{
  @Override
  public String getContentType() {
    return "application/vnd.ms-excel.sheet.macroEnabled.12";
  }
}
