/*
 * MLeader reader variant that takes text straight from the stream through readVersionedText, skips
 * the body fields and fixes the leader type at 1.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;

public class MLeaderContentObject extends MLeaderObject {
  public MLeaderContentObject(CadMLeader mLeader, int handle, ObjectContext ownerDictionary) {
    super(mLeader, handle, ownerDictionary);
  }

  @Override
  public String readText() {
    return readVersionedText();
  }

  @Override
  protected void readMLeaderBody() {
    // The body is not read here; only the leader type is set.
    mLeader.setLeaderType((short) 1);
  }

  /**
   * Left empty so read() does not load the string table, matching readText's switch to stream
   * text.
   */
  @Override
  protected void initReadStrings() {
  }
}
