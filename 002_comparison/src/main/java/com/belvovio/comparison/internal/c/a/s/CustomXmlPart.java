/*
 * Represents one XML payload held in a presentation's blob store, together with an item id and a
 * namespace schema list, and tracks each collection it joins. The constructor stores the bytes as
 * a blob and copies the given id into its own lock object. It then registers the part in the
 * presentation's part collection. addToCollection updates both sides together, so the collection
 * lists the part and the part lists the collection.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public class CustomXmlPart implements ICustomXmlPart {
  private Presentation presentation;
  private com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobHandle xmlData;
  public final byte[] getXmlData() {
    return this.xmlData.getBytes();
  }

  private com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock itemId = new com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock();
  com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock getItemId() {
    return this.itemId;
  }

  void copyItemIdTo(com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock destination) {
    // Copies the argument's value into this part's own itemId, the same direction the constructor
    // uses.
    destination.copyTo(this.itemId);
  }

  private String[] namespaceSchemas;
  @Override
  public final String[] getNamespaceSchemas() {
    return this.namespaceSchemas;
  }

  final void setNamespaceSchemas(String[] value) {
    this.namespaceSchemas = value;
  }

  private List<CustomXmlPartCollection> collections;

  CustomXmlPart(Presentation parentImmediate, byte[] xmlData, com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock itemId, String[] namespaceSchemas) {
    this.presentation = parentImmediate;
    // Only the handle returned by the blob store is kept; getXmlData reads the bytes back through
    // it.
    this.xmlData = presentation.getBlobStore().addBlob(xmlData);
    itemId.copyTo(this.itemId);
    this.namespaceSchemas = namespaceSchemas;
    this.collections = new List<CustomXmlPartCollection>();
    // Must run after collections is created above, because addToCollection appends to that list.
    addToCollection(parentImmediate.getCustomXmlPartCollection());
  }

  final void addToCollection(CustomXmlPartCollection collection) {
    collection.getItems().addItem(this);
    collections.addItem(collection);
  }
}
