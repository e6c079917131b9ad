/*
 * Carries a single r:id attribute that names a relationship, read from the element's attributes
 * while its children are skipped. On write it checks that the relationships namespace has a
 * prefix, declaring r if none is bound, before emitting r:id.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RelationshipIdElement2 extends OdfElementBase {
   private String relationshipId;
   private static final NameIndex idAttribute = new NameIndex("r:id");

   public RelationshipIdElement2(XmlReader reader) {
      parseAttributes(reader, new AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String s, String value) {
            switch (RelationshipIdElement2.idAttribute.indexOf(s)) {
               case 0:
                  // relationshipId stays null when the element has no r:id attribute.
                  RelationshipIdElement2.this.relationshipId = value;
                  return true;
               default:
                  return false;
            }
         }
      });
      skipChildren(reader);
   }

   public RelationshipIdElement2() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String name) {
      writer.writeStartElement(prefix, name, (String)null);
      // The lookup runs after the start tag is opened, so any declaration added here goes on this
      // element's own start tag.
      String relationshipsPrefix = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      if (relationshipsPrefix == null) {
         writer.writeAttributeString("xmlns", "r", (String)null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

      writer.writeAttribute("r:id", this.relationshipId);
      writer.writeEndElement();
   }

   public final String getRelationshipId() {
      return this.relationshipId;
   }
}
