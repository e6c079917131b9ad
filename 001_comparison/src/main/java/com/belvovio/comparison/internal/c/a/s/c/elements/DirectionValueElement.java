/*
 * Holds one direction value in a val attribute, read with Direction.parse and written back with
 * Direction.format. A missing attribute leaves the default "both", and writing omits that default,
 * so an absent val and an explicit "both" produce the same output. Children of the element are
 * skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DirectionValueElement extends OdfElementBase {
   private int value;
   public static final int BOTH_VALUE;
   private static final NameIndex valueAttribute;

   public DirectionValueElement(XmlReader reader) {
      this.resetValue();
      // Only the val attribute is stored; any other name returns false and changes no field.
      parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String s, String value) {
            switch (DirectionValueElement.valueAttribute.indexOf(s)) {
               case 0:
                  DirectionValueElement.this.value = Direction.parse(value);
                  return true;
               default:
                  return false;
            }
         }
      });
      skipChildren(reader);
   }

   public DirectionValueElement() {
      this.resetValue();
   }

   private void resetValue() {
      this.value = BOTH_VALUE;
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String id) {
      writer.writeStartElement(prefix, id, (String)null);
      // Example: a value parsed from "both" equals BOTH_VALUE, so no val attribute is written.
      if (this.value != BOTH_VALUE) {
         writer.writeAttribute("val", Direction.format(this.value));
      }

      writer.writeEndElement();
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   static {
      // Set once in the static block, before any constructor's resetValue reads it.
      BOTH_VALUE = Direction.parse("both");
      valueAttribute = new NameIndex("val");
   }
}
