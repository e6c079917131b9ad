/*
 * Holds an ordered list of "dlblFTEntry" children as FieldData objects, read from XML or built
 * empty. writeElement emits them inside a c15-prefixed element. getEntries exposes them as an
 * array, in the order they were read or added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DataLabelFieldTable extends OdfElementBase {
  private ItemList<FieldData> entries;
  
  /**
   * "dlblFTEntry" is the only recognised child name, at index 0; any other child makes the handler
   * return false.
   */
  private static final NameIndex CHILD_NAMES = new NameIndex("dlblFTEntry");
  
  public DataLabelFieldTable(final XmlReader reader) {
    initEntries();
    parseChildren(reader, new OdfElementBase.ChildHandler() {
      @Override
      public boolean handleChild(XmlReader childReader) {
        switch (DataLabelFieldTable.CHILD_NAMES.indexOf(reader.getLocalName())) {
          case 0:
            {
              FieldData entry = new FieldData(reader);
              DataLabelFieldTable.this.entries.addItem(entry);
              return true;
            }
          default:
            return false;
        }
      }
    });
  }
  
  public DataLabelFieldTable() {
    initEntries();
  }
  
  private void initEntries() {
    this.entries = new ItemList<>();
  }
  
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    // The prefix argument is ignored; this element is always written as c15 in the 2012 chart
    // namespace.
    writer.writeStartElement("c15", localName, "http://schemas.microsoft.com/office/drawing/2012/chart");
    // Entries are written with the "c" prefix, so that prefix must be bound to the 2006 chart
    // namespace before the first entry. It is declared here only when no enclosing element already
    // maps it.
    String str = writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/chart");
    if (str == null)
      writer.writeNamespace("xmlns", "c", null, "http://schemas.openxmlformats.org/drawingml/2006/chart"); 
    Iterator iterator = this.entries.iterator();
    try {
      while (iterator.hasNext())
        ((FieldData)iterator.next()).writeElement("c", writer, "dlblFTEntry"); 
    } finally {
      // Disposal sits in finally so it runs even if writing an entry fails.
      if (TypeChecks.isInstance(iterator, Disposable.class))
        ((Disposable)iterator).dispose(); 
    } 
    writer.writeEndElement();
  }
  
  public final FieldData[] getEntries() {
    // The array is built from the list's toArray with a zero-length FieldData template.
    return this.entries.toArray(new FieldData[0]);
  }
}
