/*
 * Reads and writes an application ID table record. read decodes the shared fields, then copies the
 * decoded label into the table object's app name, and write only re-emits the fields.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.libs.formats.cad.fileformats.cad.cadtables.CadAppIdTableObject;

/**
 * DWG AppID (Application Identifier Table Record).
 */
public class CadAppIdTableRecord extends AppIdEntryReader {
  public CadAppIdTableRecord(CadAppIdTableObject item, int offset, ObjectContext context) {
    super(item, offset, context);
  }

  @Override
  public void read() {
    readFields();
    getAppIdTable().setAppName(label);
  }

  @Override
  public void write(CadBitStream stream) {
    writeFields();
  }
}
