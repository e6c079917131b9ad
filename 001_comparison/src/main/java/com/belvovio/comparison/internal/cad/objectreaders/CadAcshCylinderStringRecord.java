/*
 * Variant of the cylinder reader that takes text from a string table and reads handle references
 * from the owner handle position onward.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshCylinderClass;

public class CadAcshCylinderStringRecord extends CadAcshCylinderRecord {
  public CadAcshCylinderStringRecord(CadAcshCylinderClass item, int offset, ObjectContext context) {
    super(item, offset, context);
  }

  @Override
  public void read() {
    // Loads the table first so any readText call made during the base read draws from it.
    loadStringTable();
    super.read();
  }

  @Override
  public String readText() {
    return readStringFromTable();
  }

  @Override
  protected void readReferences() {
    seekToOwnerHandle();
    super.readReferences();
  }
}
