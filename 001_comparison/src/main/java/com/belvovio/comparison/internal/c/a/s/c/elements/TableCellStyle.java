/*
 * Holds up to four style-name attributes of a table cell style element, two for the table and two
 * for the text, and ignores its child content. The reading constructor stores each known attribute
 * by its index in ATTRIBUTE_NAMES, and writeElement writes back only those that are non-null, in a
 * fixed order. A new instance made with the no-argument constructor has all four unset, so it
 * writes an element with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.XmlReader;

public class TableCellStyle extends ElementBase {
   private String tableStyleName;
   private String tableParagraphStyleName;
   private String textStyleName;
   private String textParagraphStyleName;
   /**
    * A name's position here is its case number in the attribute switch below.
    */
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

   public TableCellStyle(XmlReader reader) {
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            // Unknown attributes return false and are not stored, so they are not written back
            // either.
            switch (TableCellStyle.ATTRIBUTE_NAMES.indexOf(name)) {
               case 0:
                  TableCellStyle.this.tableStyleName = value;
                  return true;
               case 1:
                  TableCellStyle.this.tableParagraphStyleName = value;
                  return true;
               case 2:
                  TableCellStyle.this.textStyleName = value;
                  return true;
               case 3:
                  TableCellStyle.this.textParagraphStyleName = value;
                  return true;
               default:
                  return false;
            }
         }
      });
      // Children are skipped, so any nested content of the element is lost when the element is
      // written back.
      this.skipChildren(reader);
   }

   public TableCellStyle() {
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      // Only attributes that were set are written; absent ones are omitted. Only the two
      // style names have getters, and nothing here sets any of the four after reading.
      writer.writeStartElement(prefix, localName, null);
      if (this.tableStyleName != null)
         writer.writeAttribute("table:style-name", this.tableStyleName);
      if (this.tableParagraphStyleName != null)
         writer.writeAttribute("table:paragraph-style-name", this.tableParagraphStyleName);
      if (this.textStyleName != null)
         writer.writeAttribute("text:style-name", this.textStyleName);
      if (this.textParagraphStyleName != null)
         writer.writeAttribute("text:paragraph-style-name", this.textParagraphStyleName);
      writer.writeEndElement();
   }

   /**
    * Null when the table:style-name attribute was absent.
    */
   public final String getTableStyleName() {
      return this.tableStyleName;
   }

   /**
    * Null when the text:style-name attribute was absent.
    */
   public final String getTextStyleName() {
      return this.textStyleName;
   }
}
