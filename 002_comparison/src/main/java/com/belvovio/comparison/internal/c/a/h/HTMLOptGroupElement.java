/*
 * Models an option group element with two properties. disabled reflects whether the attribute is
 * present and is toggled on or off by its setter; label is a string whose getter passes the empty
 * string as the default.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLOptGroupElement extends HTMLElement {
   public HTMLOptGroupElement(QualifiedName name, Document owner) {
      super(name, owner);
   }


   @DOMNameAttribute
   public boolean getDisabled() {
      // Presence alone decides the result, so disabled="false" still reads as true.
      return hasAttribute("disabled");
   }

   @DOMNameAttribute
   public void setDisabled(boolean value) {
      toggleAttribute("disabled", value);
   }


   @DOMNameAttribute
   public String getLabel() {
      return getAttributeOrDefault("label", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setLabel(String value) {
      setAttribute("label", value);
   }


}
