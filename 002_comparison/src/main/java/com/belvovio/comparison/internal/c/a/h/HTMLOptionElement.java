/*
 * Models an option element. Most properties reflect attributes, but selectedness is kept in a
 * field. defaultSelected mirrors the selected attribute. selected copies that attribute the first
 * time it is needed and afterwards changes only through setSelected. HTMLSelectElement reads and
 * writes these selected flags when it computes or sets its value.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLOptionElement extends HTMLElement {
   public HTMLOptionElement(QualifiedName name, Document owner) {
      super(name, owner);
   }

   @DOMNameAttribute
   @DOMNullableAttribute
   public HTMLFormElement getForm() {
            // Unlike the form lookup in the object and select elements, this one is not cached and
            // runs again on every call.
            return getParentOfType(HTMLFormElement.class);
   }

   @DOMNameAttribute
   public boolean getDefaultSelected() {
      return hasAttribute("selected");
   }

   @DOMNameAttribute
   public void setDefaultSelected(boolean value) {
      // Captures the current selectedness before the attribute changes, so changing the default
      // never alters selected. For example, with no selected attribute, setDefaultSelected(true)
      // followed by getSelected() returns false.
      initSelectedAttribute();
      toggleAttribute("selected", value);
   }


   @DOMNameAttribute
   public String getText() {
      return getTextContent();
   }

   @DOMNameAttribute
   public int getIndex() {
      return 0;
   }

   @DOMNameAttribute
   public boolean getDisabled() {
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

   /**
    * selectedAccessed is true once selected has been initialised or set; until then selected has
    * no meaning and is filled from the attribute on first use.
    */
   private boolean selectedAccessed;
   private boolean selected;

   private void initSelectedAttribute() {
      if (selectedAccessed) {
         return;
      }
      selected = getDefaultSelected();
      selectedAccessed = true;
   }

   @DOMNameAttribute
   public boolean getSelected() {
      initSelectedAttribute();
      return selected;
   }

   @DOMNameAttribute
   public void setSelected(boolean value) {
      // Marks the flag as accessed, so a later read never falls back to the attribute.
      selected = value;
      selectedAccessed = true;
   }

   @DOMNameAttribute
   public String getValue() {
      return getAttributeOrDefault("value", StringExtensions.Empty);
   }

   @DOMNameAttribute
   public void setValue(String value) {
      setAttribute("value", value);
   }


}
