/*
 * Holds at most one handoutMasterId child as a RelationshipId, either parsed from the reader or
 * made empty by createHandoutMaster. writeElement writes it as p:handoutMasterId inside an element
 * named by the caller. getHandoutMaster returns null when no such child was read or created.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.runtime.system.xml.XmlReader;

public class HandoutMaster extends OdfElementBase {
   private RelationshipId handoutMaster;
   private static final NameIndex ATTRIBUTES = new NameIndex ("handoutMasterId");

   public HandoutMaster(final XmlReader reader) {
      this.parseChildren(reader, new ElementHandler() {
         @Override
         public boolean handleElement(XmlReader current) {
            // Any child other than handoutMasterId returns false, and a repeated one met while
            // parsing replaces the earlier object without the duplicate check.
            switch(HandoutMaster.ATTRIBUTES.indexOf(reader.getLocalName())) {
            case 0:
               HandoutMaster.this.handoutMaster = new RelationshipId(reader);
               return true;
            default:
               return false;
            }
         }
      });
   }

   public HandoutMaster() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, (String)null);
      if(this.handoutMaster != null) {
         this.handoutMaster.writeElement("p", writer, "handoutMasterId");
      }

      writer.writeEndElement();
   }

   public final RelationshipId createHandoutMaster() {
      // Throws rather than replacing an existing child, whether that child came from parsing or
      // from an earlier call.
      if(this.handoutMaster != null) {
         throw new DuplicateElementException("Only one <handoutMasterId> element can be added.");
      } else {
         this.handoutMaster = new RelationshipId();
         return this.handoutMaster;
      }
   }

   public final RelationshipId getHandoutMaster() {
      return this.handoutMaster;
   }
}
