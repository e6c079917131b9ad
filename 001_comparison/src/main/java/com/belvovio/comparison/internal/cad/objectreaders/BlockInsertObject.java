/*
 * Reads and writes an insert entity as a BlockObjectReader. The inherited data step runs first and
 * the insert handles follow, and writing keeps the same order so both directions walk the stream
 * alike.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class BlockInsertObject extends BlockObjectReader {
  public BlockInsertObject(CadInsertObject insertObject, int handle, ObjectContext ownerDictionary) {
    super(insertObject, handle, ownerDictionary);
  }

  @Override
  public boolean readData() {
    super.readData();
    readInsertHandles();
    // Reports success whatever the inherited readData returned.
    return true;
  }

  @Override
  protected boolean writeData(CadBitStream bitStream) {
    super.writeData(bitStream);
    writeInsertHandles();
    return true;
  }
}
