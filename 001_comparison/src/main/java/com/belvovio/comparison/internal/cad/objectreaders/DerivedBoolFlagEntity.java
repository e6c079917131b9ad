/*
 * Adds nothing to HookedBoolFlagEntity; the constructor only forwards its arguments, so reading
 * and writing follow the parent unchanged.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.objects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class DerivedBoolFlagEntity extends HookedBoolFlagEntity {
  public DerivedBoolFlagEntity(CadBaseObject bridgeObject, int handle, ObjectContext ownerDictionary) {
    super(bridgeObject, handle, ownerDictionary);
  }
}
