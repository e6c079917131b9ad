/*
 * Wraps at most one ctrlPr child, built by ControlProperties either from the reader while parsing
 * or empty through createControlProperties. writeElement writes it back as m:ctrlPr inside an
 * element with the caller's prefix and local name. getControlProperties returns null until one of
 * those two paths has set the field.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.runtime.system.xml.XmlReader;

public class ControlProperties3 extends OdfElementBase {
   private ControlProperties controlProperties;
   private static final NameIndex ATTRIBUTES = new NameIndex ("ctrlPr");

   public ControlProperties3(final XmlReader reader) {
      this.parseChildren(reader, new ElementHandler() {
         @Override
         public boolean handleElement(XmlReader current) {
            // The child's local name is matched against a single-entry table: index 0 means
            // ctrlPr, and every other child returns false. A second ctrlPr met while parsing
            // replaces the first, because this path does not check for duplicates.
            switch(ControlProperties3.ATTRIBUTES.indexOf(reader.getLocalName())) {
            case 0:
               ControlProperties3.this.controlProperties = new ControlProperties(reader);
               return true;
            default:
               return false;
            }
         }
      });
   }

   public ControlProperties3() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, (String)null);
      if(this.controlProperties != null) {
         this.controlProperties.writeElement("m", writer, "ctrlPr");
      }

      writer.writeEndElement();
   }

   public final ControlProperties createControlProperties() {
      if(this.controlProperties != null) {
         throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
      } else {
         this.controlProperties = new ControlProperties();
         return this.controlProperties;
      }
   }

   public final ControlProperties getControlProperties() {
      return this.controlProperties;
   }
}
