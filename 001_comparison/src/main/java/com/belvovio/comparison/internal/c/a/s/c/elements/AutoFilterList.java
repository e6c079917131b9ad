/*
 * Holds an ordered mix of "filter-and" and "filter-condition" children, read from XML or built
 * empty, and writes them back in the same order. The reading constructor turns each recognised
 * child into a FilterList or TableFilterCondition and wraps it in a NamedObject tagged with its
 * element name. writeElement later switches on that tag to cast and write each value under the
 * "table" prefix, so a tag and its value type must always stay paired.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class AutoFilterList extends OdfElementBase {
  /**
   * Both child kinds share one list so that their document order survives a round trip.
   */
  private ItemList<NamedObject> items;
  
  /**
   * Index 0 is "filter-and" and index 1 is "filter-condition"; both switches rely on these
   * positions.
   */
  private static final NameIndex CHILD_NAMES = new NameIndex("filter-and", new String[] { "filter-condition" });
  
  public AutoFilterList(final XmlReader reader) {
    initItems();
    parseChildren(reader, new OdfElementBase.ChildHandler() {
      @Override
      public boolean handleChild(XmlReader childReader) {
        switch (AutoFilterList.CHILD_NAMES.indexOf(reader.getLocalName())) {
          case 0:
            {
              FilterList filterList = new FilterList(reader);
              AutoFilterList.this.items.addItem(new NamedObject("filter-and", filterList));
              break;
            }
          case 1:
            {
              TableFilterCondition condition = new TableFilterCondition(reader);
              AutoFilterList.this.items.addItem(new NamedObject("filter-condition", condition));
              break;
            }
          default:
            // Returning false leaves an unrecognised child to parseChildren's own handling.
            return false;
        }
        return true;
      }
    });
  }
  
  public AutoFilterList() {
    initItems();
  }
  
  private void initItems() {
    this.items = new ItemList<>();
  }
  
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    Iterator iterator = this.items.iterator();
    try {
      while (iterator.hasNext()) {
        NamedObject namedObject = (NamedObject)iterator.next();
        // An item whose tag matches neither name falls through the switch and is written as
        // nothing.
        switch (CHILD_NAMES.indexOf(namedObject.getId())) {
          case 0:
            ((FilterList)namedObject.getValue()).writeElement("table", writer, namedObject.getId());
            break;
          case 1:
            ((TableFilterCondition)namedObject.getValue()).writeElement("table", writer, namedObject.getId());
            break;
        } 
      } 
    } finally {
      // Disposal sits in finally so the iterator is released even when a child write throws.
      if (TypeChecks.isInstance(iterator, Disposable.class))
        ((Disposable)iterator).dispose(); 
    } 
    writer.writeEndElement();
  }
}
