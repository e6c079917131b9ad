/*
 * Models a pre element with a single integer property, width, stored in the width attribute.
 * Reading it passes 0 as the default, and the setter writes the int through the inherited
 * setAttribute overload.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLPreElement extends HTMLElement {
   public HTMLPreElement(QualifiedName name, Document owner) {
      super(name, owner);
   }


   @DOMNameAttribute
   public int getWidth() {
      return getAttributeOrDefault("width", 0);
   }

   @DOMNameAttribute
   public void setWidth(int value) {
      setAttribute("width", value);

   }

}
