/*
 * Maps an element with plain, unprefixed attributes to fields and writes them back; it models no
 * child content, so the reader constructor skips any children. sourceType is kept as a
 * DefinedNameType code and autoRepublish as a boolean. In writeTo, id, divId, sourceType and
 * destinationFile are always written, and the rest only when set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.Convert;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.XmlReader;

public class DataSourceLink extends OdfElementBase {
   private long numericId;
   private String divId;
   private int sourceType;
   private String sourceRef;
   private String sourceObject;
   private String destinationFile;
   private String title;
   private boolean autoRepublish;
   private static final NameIndex attrNames;

   public DataSourceLink(XmlReader reader) {
      this.initDefaults();
      this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch(DataSourceLink.attrNames.indexOf(name)) {
               case 0:
                  // The id is parsed as an unsigned number into a long and written back with
                  // Convert.formatLong.
                  numericId = OdfElementBase.parseUnsignedLong(value);
                  return true;
               case 1:
                  divId = value;
                  return true;
               case 2:
                  // Kept as a code from DefinedNameType; writeTo turns it back into its name with
                  // nameOf.
                  sourceType = DefinedNameType.indexOf(value);
                  return true;
               case 3:
                  sourceRef = value;
                  return true;
               case 4:
                  sourceObject = value;
                  return true;
               case 5:
                  destinationFile = value;
                  return true;
               case 6:
                  title = value;
                  return true;
               case 7:
                  autoRepublish = Convert.parseBoolean(value);
                  return true;
               default:
                  return false;
            }
         }
      });
      // Children are not modelled, so any nested content is passed over and not kept.
      this.skipChildren(reader);
   }

   public DataSourceLink() {
      this.initDefaults();
   }

   private void initDefaults() {
      // Code 0 is the sourceType used when the attribute is absent.
      this.sourceType = 0;
      this.autoRepublish = false;
   }

   @Override
   public void writeTo(String prefix, XmlWriter xmlWriter, String name) {
      xmlWriter.writeStartElement(prefix, name, (String)null);
      xmlWriter.writeAttribute("id", Convert.formatLong(this.numericId));
      xmlWriter.writeAttribute("divId", this.divId);
      xmlWriter.writeAttribute("sourceType", DefinedNameType.nameOf(this.sourceType));
      if (this.sourceRef != null) {
         xmlWriter.writeAttribute("sourceRef", this.sourceRef);
      }

      if (this.sourceObject != null) {
         xmlWriter.writeAttribute("sourceObject", this.sourceObject);
      }

      xmlWriter.writeAttribute("destinationFile", this.destinationFile);
      if (this.title != null) {
         xmlWriter.writeAttribute("title", this.title);
      }

      // autoRepublish appears only when true, written as "1"; a parsed false is not written.
      if (this.autoRepublish) {
         xmlWriter.writeAttribute("autoRepublish", this.autoRepublish ? "1" : "0");
      }

      xmlWriter.writeEndElement();
   }

   static {
      // The order must match the case numbers in the attribute switch: id is 0 and autoRepublish
      // is 7.
      attrNames = new NameIndex(new String[]{"id", "divId", "sourceType", "sourceRef", "sourceObject", "destinationFile", "title", "autoRepublish"});
   }
}
