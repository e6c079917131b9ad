/*
 * Reads the single text:style-name attribute of an element, ignores its children, and writes the
 * attribute back only when it was set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

public class StyleNameElement extends ElementBase {
   private String styleName;
   private static final NameIndex styleNameElementNames = new NameIndex("text:style-name");

   public StyleNameElement(XmlReader reader) {
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            // The match is against the whole string "text:style-name", prefix included; any other
            // attribute returns false.
            switch(StyleNameElement.styleNameElementNames.indexOf(name)) {
            case 0:
               StyleNameElement.this.styleName = value;
               return true;
            default:
               return false;
            }
         }
      });
      // Child content is skipped because nothing from it is kept.
      this.skipChildren(reader);
   }

   public StyleNameElement() {
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // A null name, from the no-argument constructor or a missing attribute, writes an element
      // with no attributes.
      if(this.styleName != null) {
         writer.writeAttributeString("text:style-name", this.styleName);
      }

      writer.writeEndElement();
   }
}
