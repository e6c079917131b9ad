/*
 * Wraps a list of custom XML parts with a parent link. Size, copying and iteration are each
 * delegated to that list. The collection reports itself as not synchronized and uses itself as the
 * sync root. Parts add themselves through getItems, which returns the live list held in the field.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public class CustomXmlPartCollection implements ICustomXmlPartCollection, ParentElement {
  private final ParentElement parent;

  @Override
  public final ParentElement getParent_Immediate() {
    return parent;
  }

  private final List<ICustomXmlPart> items;
  final List<ICustomXmlPart> getItems() {
    return this.items;
  }

  CustomXmlPartCollection(ParentElement parentImmediate) {
    this.parent = parentImmediate;
    this.items = new List<ICustomXmlPart>();
  }

  @Override
  public final int size() {
    return items.size();
  }

  @Override
  public final void copyTo(com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget array, int index) {
    items.copyTo(array, index);
  }

  @Override
  public final boolean isSynchronized() {
    return false;
  }

  @Override
  public final Object getSyncRoot() {
    return this;
  }

  @Override
  public final IGenericEnumerator<ICustomXmlPart> iterator() {
    return items.iterator();
  }
}
