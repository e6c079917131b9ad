/*
 * Holds a type name and an unsigned priority, taken from the type and pri attributes, and writes
 * both back as attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.Convert;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.XmlReader;

public class TypePriority extends ElementBase {
   private String type;
   /**
    * Stored as a long so that an unsigned 32-bit priority fits; it is 0 when pri is absent.
    */
   private long priority;
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "pri");

   public TypePriority(XmlReader reader) {
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch (TypePriority.ATTRIBUTE_NAMES.indexOf(name)) {
               case 0:
                  TypePriority.this.type = value;
                  return true;
               case 1:
                  TypePriority.this.priority = ElementBase.parseUnsignedLong(value);
                  return true;
               default:
                  return false;
            }
         }
      });
      // Children are skipped, so only the two attributes survive a read-then-write.
      this.skipChildren(reader);
   }

   public TypePriority() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // Both attributes are always written, even when type was never read or set.
      writer.writeAttribute("type", this.type);
      writer.writeAttribute("pri", Convert.longToString(this.priority));
      writer.writeEndElement();
   }
}
