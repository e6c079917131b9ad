/*
 * Routes an InsertObjectBase's text through a string table. The table is loaded before the
 * inherited read, and on writing it is set up before and flushed after. readText and writeText use
 * the table instead of the stream, and each trailer first seeks to, or marks, the owner handle
 * position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class HookedInsertObject extends InsertObjectBase {
  public HookedInsertObject(CadInsertObject insertObject, int handle, ObjectContext ownerDictionary) {
    super(insertObject, handle, ownerDictionary);
  }

  @Override
  public void read() {
    loadStringTable();
    super.read();
  }

  @Override
  public void write(CadBitStream bitWriterStream) {
    initWriteStringTable();
    super.write(bitWriterStream);
    // Flushing after super.write lets every string added during the body reach the table.
    flushStringTable();
  }

  @Override
  public String readText() {
    return readStringFromTable();
  }

  @Override
  public void writeText(String defaultValue) {
    addStringToTable(defaultValue);
  }

  @Override
  protected void readTrailer() {
    seekToOwnerHandle();
    super.readTrailer();
  }

  @Override
  protected void writeTrailer(CadBitStream bitWriterStream) {
    markWrittenOffset();
    super.writeTrailer(bitWriterStream);
  }
}
