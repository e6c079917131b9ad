/*
 * Reads three optional string attributes, namespaceUri, name and url, from an element and ignores
 * its children. write puts back only the ones that are set, as attributes of an empty element
 * named by the caller.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

public class ExternalReference2 extends ElementBase {
   private String namespaceUri;
   private String name;
   private String url;
   private static final NameIndex referenceElementNames = new NameIndex("namespaceUri", "name", "url");

   public ExternalReference2(XmlReader reader) {
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String attributeName, String value) {
            // Case numbers follow the order of names in the index: namespaceUri is 0, name is 1,
            // url is 2. Any other attribute returns false and is not kept.
            switch(ExternalReference2.referenceElementNames.indexOf(attributeName)) {
            case 0:
               ExternalReference2.this.namespaceUri = value;
               return true;
            case 1:
               ExternalReference2.this.name = value;
               return true;
            case 2:
               ExternalReference2.this.url = value;
               return true;
            default:
               return false;
            }
         }
      });
      // Child content carries nothing this class keeps, so it is skipped once the attributes have
      // been taken.
      this.skipChildren(reader);
   }

   public ExternalReference2() {
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // A null field, as left by the no-argument constructor or an absent attribute, produces no
      // attribute at all rather than an empty one.
      if(this.namespaceUri != null) {
         writer.writeAttributeString("namespaceUri", this.namespaceUri);
      }

      if(this.name != null) {
         writer.writeAttributeString("name", this.name);
      }

      if(this.url != null) {
         writer.writeAttributeString("url", this.url);
      }

      writer.writeEndElement();
   }
}
