/*
 * View table reader that draws text from a string array loaded before the base read, consuming
 * strings in order. On write it gathers text into a string table that is flushed after the record.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.libs.formats.cad.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;

public class CadViewTableRecordStrings extends CadViewTableRecordFlags {
  public CadViewTableRecordStrings(CadViewTableObject viewTable, int offset, ObjectContext context) {
    super(viewTable, offset, context);
  }

  @Override
  public void read() {
    readStringArray();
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
    // Returns strings in sequence: the first call yields index 0 and the next yields index 1.
    String result = getSArr().get(getStrIndex());
    setStrIndex(getStrIndex() + 1);
    return result;
  }

  @Override
  public void writeText(String value) {
    addStringToTable(value);
  }

  @Override
  protected void readReferences() {
    seekToOwnerHandle();
    super.readReferences();
  }

  @Override
  protected void writeReferences(CadBitStream stream) {
    markWrittenOffset();
    super.writeReferences(stream);
  }

  private void readStringArray() {
    // Every read gets a fresh array and index 0, so reading again starts from the first string.
    setSArr(new CadStringArray());
    setStrIndex(0);
    long offset = getOwnerHandle() - 1;
    // the bit before the owner handle tells whether string data is present
    if (getBitArray().getBit(offset)) {
      // When the bit is clear, the array is left unloaded.
      getSArr().load(getBitArray(), offset, getVersion());
      getSArr().readStrings();
    }
  }
}
