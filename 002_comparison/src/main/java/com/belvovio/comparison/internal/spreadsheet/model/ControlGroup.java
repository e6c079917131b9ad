/*
 * Holds a group of form controls: four string attributes and a list of child controls of eight
 * kinds, each wrapped in a ChildElement that pairs the control with its tag name. readContent
 * builds a control for each recognised child tag and appends it to controls. write replays that
 * list, using the stored tag name to choose both the cast and the element name. createControl,
 * also reached through the controlFactory callback, appends a fresh empty control for a given tag.
 * All three dispatch on the same CONTROL_TYPES positions, so the tag list and the three switches
 * must stay in step.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.InvalidElementException;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlWriter;

import java.util.Iterator;

public class ControlGroup extends FormElementBase {
    private String name;
    private String controlImplementation;
    private String label;
    private String textStyleName;
    /**
     * Created in resetDefaults. readContent and createControl append to it and write reads it, so
     * all three depend on resetDefaults having run.
     */
    private com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList<ChildElement> controls;
    private ChildElement.ActionFactory controlFactory;
    /**
     * Positions 0 to 7 are the eight child tags: text, textarea, formatted-text, number, date,
     * combobox, listbox and checkbox. Positions 8 to 11 are the attributes parsed in
     * parseAttributes.
     */
    private static final NameIndex CONTROL_TYPES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmpty()) {
            return;
        }
        // b records that skipElement has just run. While b holds and isDone() is false, hasMore()
        // is not called in the loop test, so the reader's current node is checked next as it
        // stands.
        boolean b = false;
        // Reads child elements until the matching end element is reached.
        while ((b && !xmlReader.isDone() || xmlReader.hasMore()) && (xmlReader.getNodeType() != 15 || !StringUtil.isEqual(xmlReader.getName(), name))) {
            b = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Each matched child is read completely by its control's XmlReader constructor and
            // stored with a literal tag name. That name must equal the CONTROL_TYPES entry so
            // write can reach the same case again. Example: a checkbox child gives index 7, a
            // CheckBoxControl and the pair ("checkbox", control). A name like form:label yields
            // 10, matches no case and is skipped.
            switch (ControlGroup.CONTROL_TYPES.indexOf(xmlReader.getName())) {
                case 0: {
                    final FormTextField controlType = new FormTextField(xmlReader);
                    this.controls.addItem(ChildElement.of("text", controlType));
                    continue;
                }
                case 1: {
                    final PlainTextControl controlType2 = new PlainTextControl(xmlReader);
                    this.controls.addItem(ChildElement.of("textarea", controlType2));
                    continue;
                }
                case 2: {
                    final FormattedTextControl controlType3 = new FormattedTextControl(xmlReader);
                    this.controls.addItem(ChildElement.of("formatted-text", controlType3));
                    continue;
                }
                case 3: {
                    final RangeControl controlType4 = new RangeControl(xmlReader);
                    this.controls.addItem(ChildElement.of("number", controlType4));
                    continue;
                }
                case 4: {
                    final DateControl controlType5 = new DateControl(xmlReader);
                    this.controls.addItem(ChildElement.of("date", controlType5));
                    continue;
                }
                case 5: {
                    final ComboBoxControl controlType6 = new ComboBoxControl(xmlReader);
                    this.controls.addItem(ChildElement.of("combobox", controlType6));
                    continue;
                }
                case 6: {
                    final ListBoxControl2 controlType7 = new ListBoxControl2(xmlReader);
                    this.controls.addItem(ChildElement.of("listbox", controlType7));
                    continue;
                }
                case 7: {
                    final CheckBoxControl controlType8 = new CheckBoxControl(xmlReader);
                    this.controls.addItem(ChildElement.of("checkbox", controlType8));
                    continue;
                }
                default: {
                    xmlReader.skipElement();
                    b = true;
                    continue;
                }
            }
        }
    }

    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            // Child tag names at positions 0 to 7 land in no case here and are ignored, as are
            // unknown names and xmlns-prefixed attributes.
            switch (ControlGroup.CONTROL_TYPES.indexOf(this.getAttributeName(xmlReader))) {
                case 8: {
                    this.name = xmlReader.getValue();
                    continue;
                }
                case 9: {
                    this.controlImplementation = xmlReader.getValue();
                    continue;
                }
                case 10: {
                    this.label = xmlReader.getValue();
                    continue;
                }
                case 11: {
                    this.textStyleName = xmlReader.getValue();
                }
            }
        }
        xmlReader.endAttributes();
    }

    public ControlGroup(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public ControlGroup() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.controls = new com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        // The callback only forwards to createControl, so anything it returns has already been
        // appended to controls.
        this.controlFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(final String s) {
                return ControlGroup.this.createControl(s);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Attributes come first, each only when non-null. Then every ChildElement is written in list
     * order, with prefix "form" and its stored name.
     */
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (this.name != null) {
            xmlWriter.writeAttribute("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            xmlWriter.writeAttribute("form:control-implementation", this.controlImplementation);
        }
        if (this.label != null) {
            xmlWriter.writeAttribute("form:label", this.label);
        }
        if (this.textStyleName != null) {
            xmlWriter.writeAttribute("form:text-style-name", this.textStyleName);
        }
        final Iterator iterator = this.controls.iterator();
        while (iterator.hasNext()) {
            final ChildElement childElement = (ChildElement) iterator.next();
            // The control is cast back to the class chosen for its tag at creation, so the name
            // and control inside a ChildElement must agree. A ChildElement whose name is none of
            // the eight tags falls through the switch and writes nothing.
            switch (ControlGroup.CONTROL_TYPES.indexOf(childElement.getName())) {
                case 0: {
                    ((FormTextField) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                    continue;
                }
                case 1: {
                    ((PlainTextControl) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                    continue;
                }
                case 2: {
                    ((FormattedTextControl) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                    continue;
                }
                case 3: {
                    ((RangeControl) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                    continue;
                }
                case 4: {
                    ((DateControl) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                    continue;
                }
                case 5: {
                    ((ComboBoxControl) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                    continue;
                }
                case 6: {
                    ((ListBoxControl2) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                    continue;
                }
                case 7: {
                    ((CheckBoxControl) childElement.getControl()).write("form", xmlWriter, childElement.getName());
                }
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Builds an empty control for the tag s and appends it to controls before returning it. Any
     * other name throws InvalidElementException with "Wrong element: " followed by s. Example:
     * "date" gives a new DateControl stored as ("date", control), while "form:name" gives 8,
     * reaches the default case and throws.
     */
    private ChildElement createControl(final String s) {
        ChildElement childElement;
        switch (ControlGroup.CONTROL_TYPES.indexOf(s)) {
            case 0: {
                childElement = ChildElement.of("text", new FormTextField());
                break;
            }
            case 1: {
                childElement = ChildElement.of("textarea", new PlainTextControl());
                break;
            }
            case 2: {
                childElement = ChildElement.of("formatted-text", new FormattedTextControl());
                break;
            }
            case 3: {
                childElement = ChildElement.of("number", new RangeControl());
                break;
            }
            case 4: {
                childElement = ChildElement.of("date", new DateControl());
                break;
            }
            case 5: {
                childElement = ChildElement.of("combobox", new ComboBoxControl());
                break;
            }
            case 6: {
                childElement = ChildElement.of("listbox", new ListBoxControl2());
                break;
            }
            case 7: {
                childElement = ChildElement.of("checkbox", new CheckBoxControl());
                break;
            }
            default: {
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", s));
            }
        }
        final ChildElement childElement2 = childElement;
        this.controls.addItem(childElement2);
        return childElement2;
    }

    static {
        CONTROL_TYPES = new NameIndex("text", "textarea", "formatted-text", "number", "date", "combobox", "listbox", "checkbox", "form:name", "form:control-implementation", "form:label", "form:text-style-name");
    }

    public abstract static class ControlFactory extends ElementBase {
    }

    public abstract static class ControlBase extends ElementBase {
    }
}
