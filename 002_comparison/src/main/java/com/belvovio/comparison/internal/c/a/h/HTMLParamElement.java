/*
 * Models a param element with name, type, value and valuetype as string properties. Each one reads
 * and writes the attribute of the same lowercase name, and every getter passes the empty string as
 * its default, so an absent attribute reads as empty rather than null.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLParamElement extends HTMLElement {
   public HTMLParamElement(QualifiedName name, Document owner) {
      super(name, owner);
   }


   @DOMNameAttribute
   public String getName() {
      return getAttributeOrDefault("name", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setName(String value) {
      setAttribute("name", value);
   }


   @DOMNameAttribute
   public String getType() {
      return getAttributeOrDefault("type", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setType(String value) {
      setAttribute("type", value);
   }


   @DOMNameAttribute
   public String getValue() {
      return getAttributeOrDefault("value", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setValue(String value) {
      setAttribute("value", value);
   }

   @DOMNameAttribute
   public String getValueType() {
      // The property name is camel-cased but the attribute name is all lowercase, so setValueType
      // writes an attribute named valuetype.
      return getAttributeOrDefault("valuetype", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setValueType(String value) {
      setAttribute("valuetype", value);
   }


}
