/*
 * Wraps at most one frame child, parsed into a DrawFrame2, and writes it back inside an element
 * whose prefix and name the caller chooses.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

public class FrameElement extends ElementBase {
   private DrawFrame2 frame;
   private static final NameIndex frameElementNames = new NameIndex("frame");

   public FrameElement(final XmlReader reader) {
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader childReader) {
            // If several frame children appear, each replaces the one before, so only the last is
            // kept.
            switch(FrameElement.frameElementNames.indexOf(reader.getLocalName())) {
            case 0:
               FrameElement.this.frame = new DrawFrame2(reader);
               return true;
            default:
               return false;
            }
         }
      });
   }

   /**
    * The reading constructor leaves frame unset when there is no frame child, and write then
    * leaves it out; this one always creates an empty frame.
    */
   public FrameElement() {
      this.frame = new DrawFrame2();
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // The inner element is always named "frame" with prefix "draw", regardless of the arguments
      // passed in.
      if (this.frame != null)
         this.frame.write("draw", writer, "frame");
      writer.writeEndElement();
   }
}
