/*
 * View table reader whose flags are a single bit: read consumes and discards it, and write always
 * emits false.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.libs.formats.cad.fileformats.cad.cadtables.CadViewTableObject;

public class CadViewTableRecordFlags extends CadViewTableRecordPlain {
  public CadViewTableRecordFlags(CadViewTableObject viewTable, int offset, ObjectContext context) {
    super(viewTable, offset, context);
  }

  @Override
  protected void readFlags() {
    readBit();
  }

  @Override
  protected void writeFlags() {
    // Keeps the bit count of read and write in step.
    Writer.writeBit(false);
  }
}
