/*
 * Stores two coded attributes, v:ext through ViewModeMapping and type through FillTypeEnum, and
 * skips children on read. Zero is the default for both, set by resetFields, and a zero value is
 * left out when writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class VmlExtensionElement extends OdfElementBase {
   private int extValue;
   private int typeValue;
   private static final NameIndex attributeNames = new NameIndex("v:ext", "type");

   public VmlExtensionElement(XmlReader reader) {
      this.resetFields();
      parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String s, String value) {
            switch (VmlExtensionElement.attributeNames.indexOf(s)) {
               case 0:
                  // Each attribute uses its own lookup pair, indexOfName and nameOf for v:ext and
                  // parse and toName for type, so changing one table means keeping both of its
                  // sides in step.
                  VmlExtensionElement.this.extValue = ViewModeMapping.indexOfName(value);
                  return true;
               case 1:
                  VmlExtensionElement.this.typeValue = FillTypeEnum.parse(value);
                  return true;
               default:
                  return false;
            }
         }
      });
      skipChildren(reader);
   }

   public VmlExtensionElement() {
      this.resetFields();
   }

   private void resetFields() {
      this.extValue = 0;
      this.typeValue = 0;
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String id) {
      writer.writeStartElement(prefix, id, (String)null);
      // Example: an element read without v:ext keeps 0, so writeElement emits no v:ext attribute.
      if (this.extValue != 0) {
         writer.writeAttribute("v:ext", ViewModeMapping.nameOf(this.extValue));
      }

      if (this.typeValue != 0) {
         writer.writeAttribute("type", FillTypeEnum.toName(this.typeValue));
      }

      writer.writeEndElement();
   }
}
