/*
 * Holds one m:val attribute as an integer code from TextAlignEnum, read from the reader or set
 * through setValue, and writes it back on an element with no children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.runtime.system.xml.XmlReader;

public class MathValue4 extends OdfElementBase {
   private int value;
   private static final NameIndex ATTRIBUTES = new NameIndex ("m:val");

   public MathValue4(final XmlReader reader) {
      // 0 is both the default and the code kept when m:val is absent.
      this.resetDefaults();
      this.parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch(MathValue4.ATTRIBUTES.indexOf(name)) {
            case 0:
               MathValue4.this.value = TextAlignEnum.indexOf(value);
               return true;
            default:
               return false;
            }
         }
      });
      // Children are skipped and never written back.
      this.skipChildren(reader);
   }

   public MathValue4() {
      this.resetDefaults();
   }

   private void resetDefaults() {
      this.value = 0;
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, (String)null);
      // Unlike the optional attributes of the other elements, m:val is always written, so a
      // default instance outputs TextAlignEnum.nameOf(0).
      writer.writeAttribute("m:val", TextAlignEnum.nameOf(this.value));
      writer.writeEndElement();
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }
}
