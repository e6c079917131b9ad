/*
 * Models a select element over the OPTION elements it contains. The options are not stored:
 * getOptions builds a new HTMLOptionsCollection on each call, and length, value and the setters
 * walk it. Selection is held in two places, selectedIndex here and each option's own selected
 * flag. setValue updates both, while setSelectedIndex changes only the index. setLength removes
 * surplus options or appends empty OPTION elements created by the owner document.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.HTMLOptionsCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLSelectElement extends HTMLElement {
   public HTMLSelectElement(QualifiedName name, Document owner) {
      super(name, owner);
   }

   @DOMNameAttribute
   public String getType() {
      // The type depends only on the multiple attribute: present gives select-multiple, absent
      // gives select-one.
      return getMultiple() ? "select-multiple" : "select-one";
   }

   /**
    * -1 means nothing is selected; setSelectedIndex, setValue and setLength keep it within 0 to
    * length minus 1 or set it to -1.
    */
   private int selectedIndex = -1;

   @DOMNameAttribute
   public int getSelectedIndex() {
      return selectedIndex;
   }

   @DOMNameAttribute
   public void setSelectedIndex(int value) {
      // Input out of range clears the selection instead of failing. For example, with 3 options,
      // both 3 and -2 store -1, while 2 is kept.
      if (value < 0 || value > getLength() - 1) {
         selectedIndex = -1;
      } else {
         selectedIndex = value;
      }
   }

   @DOMNameAttribute
   public String getValue() {
      // Returns the text content of the first option whose selected flag is set, not its value
      // attribute, and the empty string when no option is selected.
      IGenericEnumerator enumerator = getOptions().iterator();
      try {
         while (enumerator.hasNext()) {
            HTMLOptionElement option = (HTMLOptionElement) enumerator.next();
            if (option.getSelected()) {
               return option.getTextContent();
            }
         }
      } finally {
         if (enumerator != null) {
            enumerator.dispose();
         }
      }
      return StringExtensions.Empty;
   }

   @DOMNameAttribute
   public void setValue(String value) {
      // The first pass clears every option's flag. The enumerator is then reset for a second pass
      // that selects the first option whose text equals value. For example, options A, B, B with
      // value B select index 1 only; no match leaves every flag cleared and selectedIndex at -1.
      IGenericEnumerator enumerator = getOptions().iterator();
      try {
         while (enumerator.hasNext()) {
            ((HTMLOptionElement) enumerator.next()).setSelected(false);
         }
         enumerator.reset();
         int index = 0;
         int foundIndex = -1;
         while (enumerator.hasNext()) {
            Element option = (Element) enumerator.next();
            if (StringExtensions.equals(option.getTextContent(), value)) {
               foundIndex = index;
               ((HTMLOptionElement) option).setSelected(true);
               break;
            }
            index++;
         }
         selectedIndex = foundIndex;
      } finally {
         if (enumerator != null) {
            enumerator.dispose();
         }
      }
   }

   @DOMNameAttribute
   public int getLength() {
      return getOptions().getLength();
   }

   @DOMNameAttribute
   public void setLength(int value) {
      // An equal length returns at once, and a negative value is clamped to 0, which removes every
      // option.
      if (value == getOptions().getLength()) {
         return;
      }
      if (value < 0) {
         value = 0;
      }
      if (value < getOptions().getLength()) {
         IGenericEnumerator enumerator = getOptions().iterator();
         List list = new List();
         // Skips the first value options while counting value down, then collects the rest; for
         // example, 5 options with value 2 collect options 3 to 5. Removal happens after this
         // walk, so the enumerator is not used while children are being removed.
         while (enumerator.hasNext()) {
            if (value == 0) {
               list.addItem(enumerator.next());
            } else {
               enumerator.next();
               value--;
            }
         }
         Iterator iterator = list.iterator();
         try {
            while (iterator.hasNext()) {
               removeChild((Node) iterator.next());
            }
         } finally {
            if (Operators.is(iterator, IDisposable.class)) {
               ((IDisposable) iterator).dispose();
            }
         }
         // An index that now points past the end is cleared; for example, index 4 with a new
         // length of 2 becomes -1.
         if (selectedIndex > getLength() - 1) {
            selectedIndex = -1;
         }
      } else {
         // Appends value minus the current length of new OPTION elements; growing from 2 to 5
         // creates three.
         for (int i = value - getOptions().getLength(); i != 0; i--) {
            appendChild(getOwnerDocument().createElement("OPTION"));
         }
      }
   }

   private HTMLFormElement form;

   @DOMNameAttribute
   @DOMNullableAttribute
   public HTMLFormElement getForm() {
      // Cached like the object element's form: a null result is looked up again on the next call.
      if (form == null) {
         form = getParentOfType(HTMLFormElement.class);
      }
      return form;
   }

   @DOMNameAttribute
   public IHTMLOptionsCollection getOptions() {
      // A new collection is built on every call, and this class keeps no reference to it.
      return new HTMLOptionsCollection(this, "OPTION");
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
   public boolean getMultiple() {
      return hasAttribute("multiple");
   }

   @DOMNameAttribute
   public void setMultiple(boolean value) {
      toggleAttribute("multiple", value);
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
   public int getSize() {
      // size and tabindex pass 0 as the default when the attribute is absent.
      return getAttributeOrDefault("size", 0);
   }

   @DOMNameAttribute
   public void setSize(int value) {
      setAttribute("size", value);
   }

   @DOMNameAttribute
   public int getTabIndex() {
      return getAttributeOrDefault("tabindex", 0);
   }

   @DOMNameAttribute
   public void setTabIndex(int value) {
      setAttribute("tabindex", value);
   }
}
