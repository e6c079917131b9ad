/*
 * Maps an element with four optional text attributes and an entityType code to fields and writes
 * them back; it models no children, so the reader constructor skips them. entityType passes
 * through GeoAddressTypeMap in both directions. writeTo always emits entityType, while the text
 * attributes appear only when non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.XmlReader;

public class GeoAddress extends OdfElementBase {
   private String countryRegion;
   private String adminDistrict1;
   private String adminDistrict2;
   private String postalCode;
   private int entityType;
   private static final NameIndex attrNames;

   public GeoAddress(XmlReader reader) {
      this.initDefaults();
      this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch(GeoAddress.attrNames.indexOf(name)) {
               case 0:
                  countryRegion = value;
                  return true;
               case 1:
                  adminDistrict1 = value;
                  return true;
               case 2:
                  adminDistrict2 = value;
                  return true;
               case 3:
                  postalCode = value;
                  return true;
               case 4:
                  // Stored as a code from GeoAddressTypeMap; writeTo turns it back into a name
                  // with toName.
                  entityType = GeoAddressTypeMap.toCode(value);
                  return true;
               default:
                  return false;
            }
         }
      });
      this.skipChildren(reader);
   }

   public GeoAddress() {
      this.initDefaults();
   }

   private void initDefaults() {
      // Code 0 is the entityType used when the attribute is absent.
      this.entityType = 0;
   }

   @Override
   public void writeTo(String prefix, XmlWriter xmlWriter, String name) {
      xmlWriter.writeStartElement(prefix, name, (String)null);
      if (this.countryRegion != null) {
         xmlWriter.writeAttribute("countryRegion", this.countryRegion);
      }

      if (this.adminDistrict1 != null) {
         xmlWriter.writeAttribute("adminDistrict1", this.adminDistrict1);
      }

      if (this.adminDistrict2 != null) {
         xmlWriter.writeAttribute("adminDistrict2", this.adminDistrict2);
      }

      if (this.postalCode != null) {
         xmlWriter.writeAttribute("postalCode", this.postalCode);
      }

      // Unlike the text attributes, entityType is written even when it was never read, as the name
      // for code 0.
      xmlWriter.writeAttribute("entityType", GeoAddressTypeMap.toName(this.entityType));
      xmlWriter.writeEndElement();
   }

   static {
      // The order must match the case numbers in the attribute switch.
      attrNames = new NameIndex(new String[]{"countryRegion", "adminDistrict1", "adminDistrict2", "postalCode", "entityType"});
   }
}
