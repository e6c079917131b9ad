/*
 * Entity reader whose only addition to HandledObjectReader is one trailing bit: it is read and
 * discarded on input and always written as false on output.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.objects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class BoolFlagEntity extends HandledObjectReader {
  public BoolFlagEntity(CadBaseObject bridgeObject, int handle, ObjectContext ownerDictionary) {
    super(bridgeObject, handle, ownerDictionary);
  }

  @Override
  protected void readTrailingData() {
    readBit();
  }

  @Override
  protected void writeTrailingData() {
    Writer.writeBit(false);
  }
}
