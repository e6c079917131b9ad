/*
 * Reads and writes a table-of-contents element: four text attributes, which are the style name,
 * name, protected flag and protection key, plus a source child and a body child. The reading
 * constructor stores the attributes and the two known children; writeElement writes the set
 * attributes, then the source, then the body, both with the text prefix. The no-argument
 * constructor gives both children empty values, while a parsed entry holds only the children that
 * were present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.XmlReader;

public class TableOfContentsEntry extends ElementBase {
   private String styleName;
   private String name;
   /**
    * Tri-state: -1 means the attribute was absent, 1 is written as "true" and any other value as
    * "false".
    */
   private byte protectedFlag;
   private String protectionKey;
   private TableOfContents2 tocSource;
   private IndexBody indexBody;
   /**
    * Indices 0 to 3 are attribute names and 4 and 5 are child element names; both switches rely on
    * these positions.
    */
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "table-of-content-source", "index-body");

   public TableOfContentsEntry(XmlReader reader) {
      this.initDefaults();
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String attributeName, String value) {
            switch (TableOfContentsEntry.ATTRIBUTE_NAMES.indexOf(attributeName)) {
               case 0:
                  TableOfContentsEntry.this.styleName = value;
                  return true;
               case 1:
                  TableOfContentsEntry.this.name = value;
                  return true;
               case 2:
                  TableOfContentsEntry.this.protectedFlag = ElementBase.parseBoolean(value);
                  return true;
               case 3:
                  TableOfContentsEntry.this.protectionKey = value;
                  return true;
               default:
                  return false;
            }
         }
      });
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader current) {
            // A repeated child element replaces the earlier one, so only the last source and the
            // last body are kept.
            switch (TableOfContentsEntry.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
               case 4:
                  TableOfContentsEntry.this.tocSource = new TableOfContents2(reader);
                  break;
               case 5:
                  TableOfContentsEntry.this.indexBody = new IndexBody(reader);
                  break;
               default:
                  return false;
            }

            return true;
         }
      });
   }

   /**
    * Empty children are created here so that a new element writes both. After reading, each
    * child is set only if its element was present.
    */
   public TableOfContentsEntry() {
      this.initDefaults();
      this.tocSource = new TableOfContents2();
      this.indexBody = new IndexBody();
   }

   private void initDefaults() {
      // Only the flag needs an explicit default; the strings and children stay null until they are
      // read or set.
      this.protectedFlag = -1;
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      if (this.styleName != null) {
         writer.writeAttribute("text:style-name", this.styleName);
      }

      // text:name is written with no null check, unlike the other attributes.
      writer.writeAttribute("text:name", this.name);
      if (this.protectedFlag != -1) {
         writer.writeAttribute("text:protected", this.protectedFlag == 1 ? "true" : "false");
      }

      if (this.protectionKey != null) {
         writer.writeAttribute("text:protection-key", this.protectionKey);
      }

      // The source element always comes before the body element in the output, whatever order they
      // were read in.
      if (this.tocSource != null) {
         this.tocSource.writeElement("text", writer, "table-of-content-source");
      }
      if (this.indexBody != null) {
         this.indexBody.writeElement("text", writer, "index-body");
      }
      writer.writeEndElement();
   }
}
