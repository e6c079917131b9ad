/*
 * Spreadsheet content type for the legacy binary Excel format.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class LegacyExcelContentType
  extends SpreadsheetContentType
{
  @Override
  public String getContentType() {
    return "application/vnd.ms-excel";
  }
}
