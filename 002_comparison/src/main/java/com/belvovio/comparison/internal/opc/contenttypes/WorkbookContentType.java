/*
 * Workbook content type for the standard spreadsheetml sheet format.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class WorkbookContentType
  extends WorkbookBaseContentType
{
  @Override
  public String getContentType() {
    return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
  }
}
