/*
 * Routes a ShapeObjectReader's text through a string table in place of the versioned stream text
 * the parent uses. The table is loaded before reading, and on writing it is set up before and
 * flushed after. Each trailer first seeks to, or marks, the owner handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadShape;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class HookedShapeObject extends ShapeObjectReader {
  public HookedShapeObject(CadShape shape, int handle, ObjectContext ownerDictionary) {
    super(shape, handle, ownerDictionary);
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
    // The mark is taken before the inherited trailer is written, mirroring the seek that
    // readTrailer does first on the read side.
    markWrittenOffset();
    super.writeTrailer(bitWriterStream);
  }
}
