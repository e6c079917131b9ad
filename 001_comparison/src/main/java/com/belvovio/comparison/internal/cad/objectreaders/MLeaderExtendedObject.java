/*
 * Extends the text variant of the MLeader reader with one extra bit, read as the last body field
 * into the leader-extended-to-text flag.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class MLeaderExtendedObject extends MLeaderTextObject {
  public MLeaderExtendedObject(CadMLeader mLeader, int handle, ObjectContext ownerDictionary) {
    super(mLeader, handle, ownerDictionary);
  }

  @Override
  protected void readLeaderExtension() {
    getMLeader().setLeaderExtendedToText(readBit());
  }
}
