/*
 * Reads a text:fixed flag and the element's character content, skipping any nested elements, and
 * writes both back. The flag is stored as a byte with -1 meaning unset, so write can tell an
 * absent attribute from a false one. The text starts null and gains a value only when a text node
 * is appended.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

public class FixedTextElement5 extends ElementBase {
   private byte fixed;
   private String text;
   private static final NameIndex fixedElementNames = new NameIndex("text:fixed");

   public FixedTextElement5(XmlReader reader) {
      this.initFixed();
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch(FixedTextElement5.fixedElementNames.indexOf(name)) {
            case 0:
               FixedTextElement5.this.fixed = ElementBase.parseBoolean(value);
               return true;
            default:
               return false;
            }
         }
      });
      // An empty element has no content to gather, so reading stops after the attributes.
      if(reader.isEmptyElement()) {
         return;
      }

      String elementName = reader.getName();
      boolean skipped = false;

      // Collects text content up to the matching end tag; child elements are skipped
      while((skipped && !reader.isEof() || reader.read())
              && (reader.getNodeType() != 15
              || !StringUtil.areEqual(reader.getName(), elementName))) {
         skipped = false;
         if (reader.getNodeType() == 1) {
            // The name index holds only an attribute name, so every child element falls to default
            // and is skipped whole.
            switch (fixedElementNames.indexOf(reader.getName())) {
               default:
                  reader.skip();
                  // With this flag set, the next loop test does not call read(), so the node the
                  // reader is on after skip() is checked first. At end of file, read() is called
                  // as usual.
                  skipped = true;
                  continue;
            }
         }

         // Only node types 3, 13 and 14 add their value to the text; every other node is passed
         // over.
         if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
            continue;
         }

         this.text = StringUtil.append(this.text, reader.getValue());
      }
   }

   public FixedTextElement5() {
      this.initFixed();
   }

   private void initFixed() {
      this.fixed = -1;
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // Unset (-1) writes no attribute; 1 writes "true" and any other value writes "false".
      if(this.fixed != -1) {
         writer.writeAttributeString("text:fixed", this.fixed == 1?"true":"false");
      }

      if(this.text != null) {
         writer.writeString(this.text);
      }

      writer.writeEndElement();
   }
}
