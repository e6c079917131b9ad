/*
 * Holds the single optional chart:style-name attribute of an element: the constructor reads it and
 * skips child content, and writeElement writes it back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.runtime.system.xml.XmlReader;

public class ChartStyleReference extends OdfElementBase {
   private String styleName;

   /**
    * The single name has index 0, which is the only case the switch handles.
    */
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("chart:style-name");

   public ChartStyleReference(XmlReader reader) {
      this.parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch (ChartStyleReference.ATTRIBUTE_NAMES.indexOf(name)) {
               case 0:
                  ChartStyleReference.this.styleName = value;
                  return true;
               default:
                  return false;
            }
         }
      });
      this.skipChildren(reader);
   }

   public ChartStyleReference() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      // Built with the no-argument constructor, styleName is null and the element is written with
      // no attributes.
      writer.writeStartElement(prefix, localName, null);
      if (this.styleName != null) {
         writer.writeAttribute("chart:style-name", this.styleName);
      }
      writer.writeEndElement();
   }
}
