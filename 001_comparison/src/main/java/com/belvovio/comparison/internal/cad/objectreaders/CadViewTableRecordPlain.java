/*
 * View table reader that adds nothing to its base, so all header hooks stay empty and no flag bit
 * is read or written.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.libs.formats.cad.fileformats.cad.cadtables.CadViewTableObject;

public class CadViewTableRecordPlain extends CadViewTableRecord {
  public CadViewTableRecordPlain(CadViewTableObject viewTable, int offset, ObjectContext context) {
    super(viewTable, offset, context);
  }
}
