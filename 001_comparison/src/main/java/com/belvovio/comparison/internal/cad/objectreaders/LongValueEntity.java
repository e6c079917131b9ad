/*
 * Entity reader that consumes one raw long via readRowLong in the subclass-data step, and emits a
 * raw long of zero from the header-data step when writing.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.objects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class LongValueEntity extends HandledObjectReader {
  public LongValueEntity(CadBaseObject bridgeObject, int handle, ObjectContext ownerDictionary) {
    super(bridgeObject, handle, ownerDictionary);
  }

  @Override
  protected void readSubclassData() {
    readRowLong();
  }

  @Override
  protected void writeHeaderData() {
    Writer.writeRawLong(0L);
  }
}
