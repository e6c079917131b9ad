/*
 * Represents an element with no attributes or content: reading skips its children, and writing
 * emits only an empty start and end.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class EmptyElement4 extends OdfElementBase {
   public EmptyElement4(XmlReader reader) {
      skipChildren(reader);
   }

   public EmptyElement4() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String name) {
      writer.writeStartElement(prefix, name, (String)null);
      writer.writeEndElement();
   }
}
