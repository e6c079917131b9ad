/*
 * Groups a tag collection, a data store and a custom XML part collection under a parent element.
 * Tags and data store are created once in the constructor. The XML part collection is built on
 * first request, with this object as its parent, and the same instance is returned afterwards.
 */
package com.belvovio.comparison.internal.c.a.s;

public class CustomData implements ICustomData, ParentElement {
  private final ParentElement parent;
  private final TagCollection tags;


  @Override
  public final ITagCollection getTags() {
    return this.tags;
  }

  private CustomXmlPartCollection customXmlParts;

  @Override
  public final ICustomXmlPartCollection getCustomXmlParts() {
    if (this.customXmlParts == null) {
      this.customXmlParts = new CustomXmlPartCollection(this);
    }
    return this.customXmlParts;
  }

  final private DataStore2 dataStore;

  final DataStore2 getDataStore() {
    return this.dataStore;
  }

  @Override
  public final ParentElement getParent_Immediate() {
    return parent;
  }

  CustomData(ParentElement parentImmediate) {
    this.parent = parentImmediate;
    this.tags = new TagCollection();
    this.dataStore = new DataStore2();
  }
}
