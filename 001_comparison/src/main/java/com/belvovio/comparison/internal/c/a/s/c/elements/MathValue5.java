/*
 * Holds one byte read from the m:val attribute of a math element and writes it back as that same
 * attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.Convert;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.XmlReader;

public class MathValue5 extends ElementBase {
   private byte value;
   /**
    * Holds one name, so only case 0 of the attribute switch can ever match.
    */
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("m:val");

   public MathValue5(XmlReader reader) {
      // Any attribute other than m:val is refused by the handler, and the value stays at 0 if
      // m:val is absent.
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String attributeValue) {
            switch (MathValue5.ATTRIBUTE_NAMES.indexOf(name)) {
               case 0:
                  MathValue5.this.value = Convert.parseByte(attributeValue);
                  return true;
               default:
                  return false;
            }
         }
      });
      // Child content is skipped, which leaves the reader past this element for the caller.
      this.skipChildren(reader);
   }

   public MathValue5() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // The attribute is always written, so an element that had no m:val is written with the
      // default 0.
      writer.writeAttribute("m:val", Convert.byteToString(this.value));
      writer.writeEndElement();
   }

   public final byte getValue() {
      return this.value;
   }

   public final void setValue(byte value) {
      this.value = value;
   }
}
