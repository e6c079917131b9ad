/*
 * Parses and writes a list of cellSmartTags child elements. The reading constructor keeps each
 * matching child as a CellSmartTags, in document order. The no-argument constructor starts with an
 * empty list. write emits the wrapper element and then each stored item in list order, so reading
 * and then writing keeps the children in their original order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.impl.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

import java.util.Iterator;

public class CellSmartTagList extends ElementBase {
   private ItemList<CellSmartTags> smartTags;
   private static final NameIndex smartTagElementNames = new NameIndex("cellSmartTags");

   public CellSmartTagList(final XmlReader reader) {
      this.initSmartTags();
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader childReader) {
            // The prefix up to the first colon is dropped before lookup, e.g. "x:cellSmartTags"
            // becomes "cellSmartTags". For a name without a colon, indexOf gives -1, so
            // substring(0) keeps the whole name.
            switch(CellSmartTagList.smartTagElementNames.indexOf(reader.getName().substring(reader.getName().indexOf(':') + 1))) {
            case 0:
               CellSmartTags smartTag = new CellSmartTags(reader);
               CellSmartTagList.this.smartTags.addItem(smartTag);
               return true;
            // Any other child name returns false and is not stored.
            default:
               return false;
            }
         }
      });
   }

   public CellSmartTagList() {
      this.initSmartTags();
   }

   private void initSmartTags() {
      this.smartTags = new ItemList<>();
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      Iterator iterator = this.smartTags.getIterator();

      try {
         while(iterator.hasNext()) {
            CellSmartTags smartTag = (CellSmartTags)iterator.next();
            // Each child is written with prefix "ssml" and name "cellSmartTags", whatever prefix
            // was passed to this write.
            smartTag.write("ssml", writer, "cellSmartTags");
         }
      } finally {
         // This runs even when a child write throws, so a disposable iterator is released in every
         // case.
         if(TypeChecks.isInstanceOf(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }

      }

      writer.writeEndElement();
   }
}
