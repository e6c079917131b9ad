/*
 * Models a form element with four optional attributes and an ordered list of mixed form controls.
 * Parsing stores each recognised child as a NamedObject that pairs its element name with the
 * object built from the reader. Writing walks that list and uses the stored name both to choose
 * the cast and as the output element name. All control kinds share one list, so their order in the
 * input is kept on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class FormControls2 extends OdfElementBase {
    private String formName;
    private String controlImplementation;
    private String formLabel;
    private String textStyleName;
    /**
     * Each entry's id is one of the child names at positions 4 to 11 of ATTRIBUTE_NAMES, and its
     * value is the matching control type. The write switch relies on this pairing for its casts.
     */
    private ItemList<NamedObject> controls;
    /**
     * Positions 0 to 3 are attribute names and 4 to 11 are child element names. The parsing
     * switches and the write switch all use these position numbers.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:name", "form:control-implementation"
            , "form:label", "form:text-style-name", "text", "textarea", "formatted-text", "number", "date", "combobox"
            , "listbox", "checkbox");

    /**
     * initDefaults must run before parseChildren, because the child handler adds to controls and
     * needs the list to exist.
     */
    public FormControls2(XmlReader xmlReader){
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attributes outside positions 0 to 3 return false and are not stored.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        FormControls2.this.formName = value;
                        return true;
                    case 1:
                        FormControls2.this.controlImplementation = value;
                        return true;
                    case 2:
                        FormControls2.this.formLabel = value;
                        return true;
                    case 3:
                        FormControls2.this.textStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // For example, a listbox child gives position 10, is parsed into a FormListControl
                // and is stored under the id listbox. On write, the same id gives 10 again and the
                // value is cast back to FormListControl.
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 4:
                        FormControl7 txt = new FormControl7(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("text", txt));
                        break;
                    case 5:
                        FormControlProperties txa = new FormControlProperties(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("textarea", txa));
                        break;
                    case 6:
                        FormTextBox ftx = new FormTextBox(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("formatted-text", ftx));
                        break;
                    case 7:
                        FormControlProperties4 num = new FormControlProperties4(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("number", num));
                        break;
                    case 8:
                        FormControl5 dat = new FormControl5(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("date", dat));
                        break;
                    case 9:
                        FormFieldElement comb = new FormFieldElement(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("combobox", comb));
                        break;
                    case 10:
                        FormListControl lst = new FormListControl(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("listbox", lst));
                        break;
                    case 11:
                        FormControlProperties5 chk = new FormControlProperties5(xmlReader);
                        FormControls2.this.controls.addItem(new NamedObject("checkbox", chk));
                        break;
                    // Child names outside 4 to 11 return false and are not added to controls.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FormControls2() {
        this.initDefaults();
    }

    /**
     * Only the list is created here. The four attribute strings stay null, which writeElement
     * treats as absent.
     */
    private void initDefaults() {
        this.controls = new ItemList();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // Each attribute is written only when set, so attributes absent from the input stay absent
        // on output.
        if (this.formName != null) {
            xmlWriter.writeAttribute("form:name", this.formName);
        }

        if (this.controlImplementation != null) {
            xmlWriter.writeAttribute("form:control-implementation", this.controlImplementation);
        }

        if (this.formLabel != null) {
            xmlWriter.writeAttribute("form:label", this.formLabel);
        }

        if (this.textStyleName != null) {
            xmlWriter.writeAttribute("form:text-style-name", this.textStyleName);
        }

        // Controls are written in list order, each under the form prefix with its stored id as the
        // element name.
        Iterator iterator = this.controls.iterator();

        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject)iterator.next();
                // An id outside 4 to 11 matches no case and writes nothing. The parser only ever
                // adds ids from that range.
                switch (ATTRIBUTE_NAMES.indexOf(item.getId())) {
                    case 4:
                        FormControl7 txt = (FormControl7)item.getValue();
                        txt.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 5:
                        FormControlProperties txa = (FormControlProperties)item.getValue();
                        txa.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 6:
                        FormTextBox ftx = (FormTextBox)item.getValue();
                        ftx.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 7:
                        FormControlProperties4 num = (FormControlProperties4)item.getValue();
                        num.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 8:
                        FormControl5 dat = (FormControl5)item.getValue();
                        dat.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 9:
                        FormFieldElement comb = (FormFieldElement)item.getValue();
                        comb.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 10:
                        FormListControl lst = (FormListControl)item.getValue();
                        lst.writeElement("form", xmlWriter, item.getId());
                        break;
                    case 11:
                        FormControlProperties5 chk = (FormControlProperties5)item.getValue();
                        chk.writeElement("form", xmlWriter, item.getId());
                }
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if a
            // write throws partway through.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        // The end element is written after all controls, closing the element opened at the start.
        xmlWriter.writeEndElement();
    }
}
