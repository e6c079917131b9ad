/*
 * Holds an ordered list of color children as ColorChoice items, filled from a reader or left empty
 * by the no-argument constructor. write wraps them in the requested element and writes each one
 * back under the name "color" with prefix "ssml", keeping list order. An empty list yields only
 * the start and end of the wrapper.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.impl.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

import java.util.Iterator;

public class ColorList3 extends ElementBase {
   private ItemList<ColorChoice> items;
   private static final NameIndex colorElementNames = new NameIndex("color");

   public ColorList3(final XmlReader reader) {
      this.initItems();
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader childReader) {
            // Lookup uses the local name, so a namespace prefix on the child does not change which
            // case is chosen.
            switch(ColorList3.colorElementNames.indexOf(reader.getLocalName())) {
            case 0:
               ColorChoice color = new ColorChoice(reader);
               ColorList3.this.items.addItem(color);
               return true;
            default:
               return false;
            }
         }
      });
   }

   public ColorList3() {
      this.initItems();
   }

   private void initItems() {
      this.items = new ItemList<>();
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      Iterator iterator = this.items.getIterator();

      try {
         while(iterator.hasNext()) {
            ColorChoice color = (ColorChoice)iterator.next();
            color.write("ssml", writer, "color");
         }
      } finally {
         // Disposal sits in finally so it happens even if writing a color throws.
         if(TypeChecks.isInstanceOf(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }

      }

      writer.writeEndElement();
   }
}
