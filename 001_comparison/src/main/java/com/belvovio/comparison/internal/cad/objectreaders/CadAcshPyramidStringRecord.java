/*
 * Pyramid reader for records whose text lives in a string table and whose handle references start
 * at the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshPyramidClass;

public class CadAcshPyramidStringRecord extends CadAcshPyramidRecord {
  public CadAcshPyramidStringRecord(CadAcshPyramidClass item, int offset, ObjectContext context) {
    super(item, offset, context);
  }

  @Override
  public void read() {
    loadStringTable();
    super.read();
  }

  @Override
  public String readText() {
    return readStringFromTable();
  }

  @Override
  protected void readReferences() {
    // Moves to the owner handle before the base loop reads the references.
    seekToOwnerHandle();
    super.readReferences();
  }
}
