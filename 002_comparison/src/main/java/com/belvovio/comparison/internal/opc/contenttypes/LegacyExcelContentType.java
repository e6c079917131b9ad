package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.c.a.s.c.packaging.SpreadsheetContentType;

/**
 * Binary spreadsheet MIME type, not an Open XML one.
 */
public class LegacyExcelContentType
  extends SpreadsheetContentType
{
  @Override
  public String getContentType() {
    return "application/vnd.ms-excel";
  }
}
