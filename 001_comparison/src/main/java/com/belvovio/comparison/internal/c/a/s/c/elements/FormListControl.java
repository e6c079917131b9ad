/*
 * Holds a form list-box control. It reads its attributes, and its properties, event-listeners and
 * option children, from an XmlReader, and writes them back out through an XmlWriter. Both
 * constructors call initDefaults first, so reading overwrites only the fields whose attributes are
 * present. Writing emits each optional attribute only when its field differs from that default.
 * The children then follow in a fixed order: properties, event listeners, then the options in list
 * order. FORM_ATTRIBUTES is the single name table behind both parsing switches.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class FormListControl extends OdfElementBase
{
    private String name;
    private String controlImplementation;
    private String id;
    private String xformsBind;
    private boolean disabled;
    private boolean dropdown;
    private boolean printable;
    private long size;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String boundColumn;
    private String dataField;
    private String listSource;
    private int listSourceType;
    private boolean multiple;
    private String xformsListSource;
    private PropertyListElement properties;
    private EventListeners eventListeners;
    private ItemList<FormControlElement> options;
    /**
     * Indices 0 to 16 are attribute names and 17 to 19 are child element names. The switch cases
     * in the reading constructor use these positions, so inserting or reordering a name shifts
     * every later case.
     */
    private static final NameIndex FORM_ATTRIBUTES;
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.name != null) {
            writer.writeAttribute("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", this.controlImplementation);
        }
        // form:id is written on every call, with no default test, unlike the attributes around it.
        writer.writeAttribute("form:id", this.id);
        if (this.xformsBind != null) {
            writer.writeAttribute("xforms:bind", this.xformsBind);
        }
        // Booleans are written only when they differ from initDefaults. disabled, dropdown and
        // multiple are written only when true, so the text in their branch is always "true".
        // printable and tabStop are written only when false, so theirs is always "false".
        if (this.disabled) {
            writer.writeAttribute("form:disabled", this.disabled ? "true" : "false");
        }
        if (this.dropdown) {
            writer.writeAttribute("form:dropdown", this.dropdown ? "true" : "false");
        }
        if (!this.printable) {
            writer.writeAttribute("form:printable", this.printable ? "true" : "false");
        }
        // Only the low 32 bits are compared. The default 4294967295 is 0xFFFFFFFF, so it stays
        // unwritten, while a size of 5 gives 5 != 0xFFFFFFFF and is written as "5".
        if ((0xFFFFFFFFL & this.size) != 0xFFFFFFFFL) {
            writer.writeAttribute("form:size", ValueConverter.formatLong(this.size));
        }
        // tab-index is skipped when its low 32 bits are zero, which is the default. For example, 0
        // is skipped and 3 is written as "3".
        if ((0xFFFFFFFFL & this.tabIndex) != 0L) {
            writer.writeAttribute("form:tab-index", ValueConverter.formatLong(this.tabIndex));
        }
        if (!this.tabStop) {
            writer.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
        }
        if (this.title != null) {
            writer.writeAttribute("form:title", this.title);
        }
        if (this.boundColumn != null) {
            writer.writeAttribute("form:bound-column", this.boundColumn);
        }
        if (this.dataField != null) {
            writer.writeAttribute("form:data-field", this.dataField);
        }
        if (this.listSource != null) {
            writer.writeAttribute("form:list-source", this.listSource);
        }
        // 0 is the listSourceType default, so a type left unset or parsed as 0 emits no attribute.
        if (this.listSourceType != 0) {
            writer.writeAttribute("form:list-source-type", DataSourceTypeEnum.toName(this.listSourceType));
        }
        if (this.multiple) {
            writer.writeAttribute("form:multiple", this.multiple ? "true" : "false");
        }
        if (this.xformsListSource != null) {
            writer.writeAttribute("form:xforms-list-source", this.xformsListSource);
        }
        // Child elements follow all attributes, in this fixed order whatever their order in the
        // input.
        if (this.properties != null) {
            this.properties.writeElement("form", writer, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Each option is written as form:option in list order. The finally block disposes the
        // iterator when it implements Disposable, even if a write throws.
        final Iterator<FormControlElement> iterator = this.options.iterator();
        try {
            while (iterator.hasNext()) {
                final FormControlElement element = iterator.next();
                element.writeElement("form", writer, "option");
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    public FormListControl(final XmlReader reader) {
        // The options list must exist before parsing, because the child handler adds to it.
        // initDefaults then runs before the attributes, so parsed values override the defaults and
        // absent attributes keep them.
        this.options = new ItemList<FormControlElement>();
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                // Names outside indices 0 to 16, including the child names at 17 to 19, reach the
                // default case and are reported as not handled.
                switch (FormListControl.FORM_ATTRIBUTES.indexOf(localName)) {
                    case 0: {
                        FormListControl.this.name = value;
                        return true;
                    }
                    case 1: {
                        FormListControl.this.controlImplementation = value;
                        return true;
                    }
                    case 2: {
                        FormListControl.this.id = value;
                        return true;
                    }
                    case 3: {
                        FormListControl.this.xformsBind = value;
                        return true;
                    }
                    case 4: {
                        FormListControl.this.disabled = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        FormListControl.this.dropdown = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 6: {
                        FormListControl.this.printable = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 7: {
                        // size and tabIndex are parsed with parseUnsignedLong and stored as long.
                        // writeElement compares only their low 32 bits.
                        FormListControl.this.size = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 8: {
                        FormListControl.this.tabIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 9: {
                        FormListControl.this.tabStop = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 10: {
                        FormListControl.this.title = value;
                        return true;
                    }
                    case 11: {
                        FormListControl.this.boundColumn = value;
                        return true;
                    }
                    case 12: {
                        FormListControl.this.dataField = value;
                        return true;
                    }
                    case 13: {
                        FormListControl.this.listSource = value;
                        return true;
                    }
                    case 14: {
                        FormListControl.this.listSourceType = DataSourceTypeEnum.parse(value);
                        return true;
                    }
                    case 15: {
                        FormListControl.this.multiple = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    case 16: {
                        FormListControl.this.xformsListSource = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Child local names are looked up in the same table. A repeated properties or
                // event-listeners child replaces the earlier one, while each option is appended,
                // so options keep their input order.
                switch (FormListControl.FORM_ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 17: {
                        FormListControl.this.properties = new PropertyListElement(reader);
                        break;
                    }
                    case 18: {
                        FormListControl.this.eventListeners = new EventListeners(reader);
                        break;
                    }
                    case 19: {
                        final FormControlElement control = new FormControlElement(reader);
                        FormListControl.this.options.addItem(control);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    /**
     * Builds an empty control with the same defaults and no options. Its string fields, id
     * included, stay null.
     */
    public FormListControl() {
        this.options = new ItemList<FormControlElement>();
        this.initDefaults();
    }
    
    /**
     * These are the values writeElement tests against: a field still holding its value from here
     * produces no attribute.
     */
    private void initDefaults() {
        this.disabled = false;
        this.dropdown = false;
        this.printable = true;
        // 4294967295 stands for an unset form:size
        this.size = 4294967295L;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.listSourceType = 0;
        this.multiple = false;
    }
    
    static {
        FORM_ATTRIBUTES = new NameIndex(new String[] { "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:dropdown", "form:printable", "form:size", "form:tab-index", "form:tab-stop", "form:title", "form:bound-column", "form:data-field", "form:list-source", "form:list-source-type", "form:multiple", "form:xforms-list-source", "properties", "event-listeners", "option" });
    }
}
