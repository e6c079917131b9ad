/*
 * Models a quote element whose cite property reflects the cite attribute as a string, with the
 * empty string as the default. The getter does not resolve the value against any base URI.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLQuoteElement extends HTMLElement {
   public HTMLQuoteElement(QualifiedName name, Document owner) {
      super(name, owner);
   }

   @DOMNameAttribute
   public String getCite() {
      return getAttributeOrDefault("cite", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setCite(String value) {
      setAttribute("cite", value);
   }


}
