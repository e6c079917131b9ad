/*
 * Reads the children of a form field element into one ordered list and writes them back in that
 * same order. Each recognised child name is paired in a NamedObject with the object parsed from
 * it. This lets the list keep mixed types together and hold the same name more than once. write
 * looks the stored name up in the same name index to pick the cast for each value, so the case
 * numbers in both switches must stay in step with the order of names in fieldElementNames.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.impl.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.impl.shared.system.lang.xml.XmlReader;

import java.util.Iterator;

public class FormFieldList extends ElementBase {
   private ItemList<NamedObject> items;
   /**
    * Order matters here: a name's position is the case number used both when reading and when
    * writing, e.g. "ddList" is 8 and maps to ResultSet.
    */
   private static final NameIndex fieldElementNames = new NameIndex("name", "enabled", "calcOnExit", "entryMacro", "exitMacro", "helpText", "statusText", "checkBox", "ddList", "textInput");

   public FormFieldList(final XmlReader reader) {
      this.initItems();
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader childReader) {
            // The local name is used, so the child's namespace prefix does not affect which case
            // is chosen.
            switch(FormFieldList.fieldElementNames.indexOf(reader.getLocalName())) {
            case 0:
               WValueElement4 nameElement = new WValueElement4(reader);
               FormFieldList.this.items.addItem(new NamedObject("name", nameElement));
               break;
            // enabled and calcOnExit are both parsed as ValElement, and entryMacro and exitMacro
            // both as WValueElement. Only the stored name tells them apart when writing.
            case 1:
               ValElement enabledElement = new ValElement(reader);
               FormFieldList.this.items.addItem(new NamedObject("enabled", enabledElement));
               break;
            case 2:
               ValElement calcOnExitElement = new ValElement(reader);
               FormFieldList.this.items.addItem(new NamedObject("calcOnExit", calcOnExitElement));
               break;
            case 3:
               WValueElement entryMacroElement = new WValueElement(reader);
               FormFieldList.this.items.addItem(new NamedObject("entryMacro", entryMacroElement));
               break;
            case 4:
               WValueElement exitMacroElement = new WValueElement(reader);
               FormFieldList.this.items.addItem(new NamedObject("exitMacro", exitMacroElement));
               break;
            case 5:
               TypeValElement helpTextElement = new TypeValElement(reader);
               FormFieldList.this.items.addItem(new NamedObject("helpText", helpTextElement));
               break;
            case 6:
               TypeValElement2 statusTextElement = new TypeValElement2(reader);
               FormFieldList.this.items.addItem(new NamedObject("statusText", statusTextElement));
               break;
            case 7:
               SizeChoice checkBoxElement = new SizeChoice(reader);
               FormFieldList.this.items.addItem(new NamedObject("checkBox", checkBoxElement));
               break;
            case 8:
               ResultSet ddListElement = new ResultSet(reader);
               FormFieldList.this.items.addItem(new NamedObject("ddList", ddListElement));
               break;
            case 9:
               DataValidationElement textInputElement = new DataValidationElement(reader);
               FormFieldList.this.items.addItem(new NamedObject("textInput", textInputElement));
               break;
            // An unknown child returns false and adds nothing; recognised children reach return
            // true after their break.
            default:
               return false;
            }

            return true;
         }
      });
   }

   public FormFieldList() {
      this.initItems();
   }

   private void initItems() {
      this.items = new ItemList<>();
   }

   @Override
   public void write(String prefix, XmlWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // items is never null here, because both constructors call initItems.
      Iterator iterator = this.items.getIterator();

      try {
         while(iterator.hasNext()) {
            NamedObject item = (NamedObject)iterator.next();
            // Every id was added by the reading handler from these ten names, so exactly one case
            // matches. The value is written with prefix "w" and its stored name, whatever prefix
            // this call received.
            switch(fieldElementNames.indexOf(item.getId())) {
            case 0:
               ((WValueElement4)item.getValue()).write("w", writer, item.getId());
               break;
            case 1:
               ((ValElement)item.getValue()).write("w", writer, item.getId());
               break;
            case 2:
               ((ValElement)item.getValue()).write("w", writer, item.getId());
               break;
            case 3:
               ((WValueElement)item.getValue()).write("w", writer, item.getId());
               break;
            case 4:
               ((WValueElement)item.getValue()).write("w", writer, item.getId());
               break;
            case 5:
               ((TypeValElement)item.getValue()).write("w", writer, item.getId());
               break;
            case 6:
               ((TypeValElement2)item.getValue()).write("w", writer, item.getId());
               break;
            case 7:
               ((SizeChoice)item.getValue()).write("w", writer, item.getId());
               break;
            case 8:
               ((ResultSet)item.getValue()).write("w", writer, item.getId());
               break;
            // textInput is the last case, so no break is needed before the switch ends.
            case 9:
               ((DataValidationElement)item.getValue()).write("w", writer, item.getId());
            }
         }
      } finally {
         // Disposal is in finally, so a failed child write still releases the iterator.
         if(TypeChecks.isInstanceOf(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }

      }

      writer.writeEndElement();
   }
}
