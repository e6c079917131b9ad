/*
 * Vertex reader that keeps text in a string table. The table is loaded before reading; when
 * writing it is set up first and flushed after all text has been added.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class CadVertexStringRecord extends CadVertexRecord {
  public CadVertexStringRecord(CadVertexBase vertex, int offset, ObjectContext context) {
    super(vertex, offset, context);
  }

  @Override
  public void read() {
    loadStringTable();
    super.read();
  }

  @Override
  public void write(CadBitStream stream) {
    initWriteStringTable();
    super.write(stream);
    flushStringTable();
  }

  @Override
  public String readText() {
    return readStringFromTable();
  }

  @Override
  public void writeText(String value) {
    // Text goes into the table instead of the stream.
    addStringToTable(value);
  }

  @Override
  protected void writeReferences(CadBitStream stream) {
    // Records the write offset before handle references are emitted.
    markWrittenOffset();
    super.writeReferences(stream);
  }
}
