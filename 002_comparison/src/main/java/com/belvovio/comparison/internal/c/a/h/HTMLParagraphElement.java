/*
 * Models a paragraph element whose only own property, align, reflects the align attribute as a
 * string. Reading it passes the empty string as the default, and setting it writes the attribute
 * through the inherited setAttribute.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLParagraphElement extends HTMLElement {
   public HTMLParagraphElement(QualifiedName name, Document owner) {
      super(name, owner);
   }

   @DOMNameAttribute
   public String getAlign() {
      return getAttributeOrDefault("align", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setAlign(String value) {
      setAttribute("align", value);
   }


}
