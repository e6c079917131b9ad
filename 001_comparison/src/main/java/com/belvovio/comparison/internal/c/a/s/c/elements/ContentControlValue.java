/*
 * Holds the two optional string attributes w:displayText and w:value of one element, read from an
 * XmlReader or left null by the no-argument constructor, and writes them back as an element with
 * no children. Each attribute is written only when its field is non-null, so reading and then
 * writing keeps exactly the attributes that were present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.runtime.system.xml.XmlReader;

public class ContentControlValue extends OdfElementBase {
   private String displayText;
   private String value;
   private static final NameIndex ATTRIBUTES = new NameIndex ("w:displayText", "w:value"
   );

   public ContentControlValue(final XmlReader reader) {
      this.parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            // Names outside the two-entry table return false, so they are not stored here.
            switch(ContentControlValue.ATTRIBUTES.indexOf(name)) {
            case 0:
               ContentControlValue.this.displayText = value;
               return true;
            case 1:
               ContentControlValue.this.value = value;
               return true;
            default:
               return false;
            }
         }
      });
      // Any child content is skipped, so it is neither kept nor written back.
      this.skipChildren(reader);
   }

   public ContentControlValue() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, (String)null);
      if(this.displayText != null) {
         writer.writeAttribute("w:displayText", this.displayText);
      }

      if(this.value != null) {
         writer.writeAttribute("w:value", this.value);
      }

      writer.writeEndElement();
   }
}
