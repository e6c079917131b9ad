/*
 * Holds a form together with its settings and child controls, read from an XmlReader and written
 * back through an XmlWriter. Reading first sets defaults in initFields, then fills fields from
 * attributes and builds child objects from nested elements, both dispatched by position in the
 * shared attributeNames table. Controls and nested forms go into the ordered items list, each
 * tagged with its element name. writeElement uses that tag to choose the cast and the write call,
 * so the names, table positions and switch cases must stay in step across both methods.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.BooleanConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Each instance is one form, and forms can nest, because a form child becomes another FormElement
 * stored in items.
 */
public class FormElement extends OdfElementBase {
    private String name;
    private String controlImplementation;
    private String href;
    /**
     * Code from SimpleType.parseSimple for xlink:type, compared with DEFAULT_TYPE when writing.
     */
    private int type;
    /**
     * Code from ActionCodes.parseCode; it starts at 0, and 0 is left out when writing.
     */
    private int actuate;
    private String targetFrame;
    private String method;
    private String enctype;
    private boolean allowDeletes;
    private boolean allowInserts;
    private boolean allowUpdates;
    private boolean applyFilter;
    /**
     * Index from OleLinkType.indexOf for form:command-type, written back with OleLinkType.nameOf.
     */
    private int commandType;
    private String command;
    private String datasource;
    private String masterFields;
    private String detailFields;
    private boolean escapeProcessing;
    private String filter;
    private boolean ignoreResult;
    /**
     * Code from ScopeType.parseScopeType; it starts at 0, and 0 is left out when writing.
     */
    private int navigationMode;
    private String order;
    /**
     * Code from PageFieldValues.parsePageField; it starts at 0, and 0 is left out when writing.
     */
    private int tabCycle;
    /**
     * Single slot: if the input has a second properties child, it replaces the first, and the same
     * holds for eventListeners.
     */
    private PropertyListElement properties;
    private EventListeners eventListeners;
    /**
     * Control children and nested forms in input order, each wrapped in a NamedObject whose id is
     * its element name, for example "listbox"; writeElement relies on that id to recover the
     * concrete type.
     */
    private ItemList<NamedObject> items;
    /**
     * Single slot that is always written after all items, whatever its position in the input.
     */
    private ImageDataLink connectionResource;
    /**
     * Default xlink:type code, obtained by parsing "simple", so it equals the code SimpleType
     * gives that name when it is read from input.
     */
    public static final int DEFAULT_TYPE = SimpleType.parseSimple("simple");
    /**
     * Default command type, the OleLinkType index of "command"; a form whose command type equals
     * it omits the attribute on output.
     */
    public static final int DEFAULT_COMMAND_TYPE = OleLinkType.indexOf("command");
    /**
     * One table holds both attribute names and child element names. Positions 0 to 22 are
     * attributes, spelled with their prefix as in form:name. Positions 23 and 24 are the
     * properties and event-listeners children, 25 to 46 the item kinds and 47 the connection
     * resource. The switch cases in the constructor and in writeElement use these positions, so
     * inserting or reordering an entry shifts every case after it.
     */
    private static final NameIndex attributeNames = new NameIndex(new String[]{
            "form:name",
            "form:control-implementation",
            "xlink:href",
            "xlink:type",
            "xlink:actuate",
            "office:target-frame",
            "form:method",
            "form:enctype",
            "form:allow-deletes",
            "form:allow-inserts",
            "form:allow-updates",
            "form:apply-filter",
            "form:command-type",
            "form:command",
            "form:datasource",
            "form:master-fields",
            "form:detail-fields",
            "form:escape-processing",
            "form:filter",
            "form:ignore-result",
            "form:navigation-mode",
            "form:order",
            "form:tab-cycle",
            "properties",
            "event-listeners",
            "text",
            "textarea",
            "formatted-text",
            "number",
            "date",
            "combobox",
            "listbox",
            "checkbox",
            "password",
            "file",
            "time",
            "fixed-text",
            "button",
            "image",
            "radio",
            "frame",
            "image-frame",
            "hidden",
            "grid",
            "value-range",
            "generic-control",
            "form",
            "connection-resource"
    });

    /**
     * Builds the form from the reader's current element: attributes are read first, then children,
     * and each child is parsed by the reader constructor of its own class.
     */
    public FormElement(final XmlReader reader) {
        // Defaults must be in place before parsing, because only attributes present in the input
        // overwrite them, and items must exist before children are appended.
        this.initFields();
        // The handler returns true for an attribute it stored and false for any other, which marks
        // that attribute as not handled here.
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String atr, String val) {
                // Attribute names are looked up with their prefix, so form:allow-deletes reaches
                // position 8 and its boolean slot.
                switch (FormElement.attributeNames.indexOf(atr)) {
                    case 0: {
                        FormElement.this.name = val;
                        return true;
                    }
                    case 1: {
                        FormElement.this.controlImplementation = val;
                        return true;
                    }
                    case 2: {
                        FormElement.this.href = val;
                        return true;
                    }
                    case 3: {
                        FormElement.this.type = SimpleType.parseSimple(val);
                        return true;
                    }
                    case 4: {
                        FormElement.this.actuate = ActionCodes.parseCode(val);
                        return true;
                    }
                    case 5: {
                        FormElement.this.targetFrame = val;
                        return true;
                    }
                    case 6: {
                        FormElement.this.method = val;
                        return true;
                    }
                    case 7: {
                        FormElement.this.enctype = val;
                        return true;
                    }
                    case 8: {
                        // Each boolean attribute goes through BooleanConverter.toBoolean, and the
                        // result replaces the initFields default.
                        FormElement.this.allowDeletes = BooleanConverter.toBoolean(val);
                        return true;
                    }
                    case 9: {
                        FormElement.this.allowInserts = BooleanConverter.toBoolean(val);
                        return true;
                    }
                    case 10: {
                        FormElement.this.allowUpdates = BooleanConverter.toBoolean(val);
                        return true;
                    }
                    case 11: {
                        FormElement.this.applyFilter = BooleanConverter.toBoolean(val);
                        return true;
                    }
                    case 12: {
                        // Stores the OleLinkType index; on output it is compared with
                        // DEFAULT_COMMAND_TYPE.
                        FormElement.this.commandType = OleLinkType.indexOf(val);
                        return true;
                    }
                    case 13: {
                        FormElement.this.command = val;
                        return true;
                    }
                    case 14: {
                        FormElement.this.datasource = val;
                        return true;
                    }
                    case 15: {
                        FormElement.this.masterFields = val;
                        return true;
                    }
                    case 16: {
                        FormElement.this.detailFields = val;
                        return true;
                    }
                    case 17: {
                        FormElement.this.escapeProcessing = BooleanConverter.toBoolean(val);
                        return true;
                    }
                    case 18: {
                        FormElement.this.filter = val;
                        return true;
                    }
                    case 19: {
                        FormElement.this.ignoreResult = BooleanConverter.toBoolean(val);
                        return true;
                    }
                    case 20: {
                        FormElement.this.navigationMode = ScopeType.parseScopeType(val);
                        return true;
                    }
                    case 21: {
                        FormElement.this.order = val;
                        return true;
                    }
                    case 22: {
                        FormElement.this.tabCycle = PageFieldValues.parsePageField(val);
                        return true;
                    }
                    // Names not in the table fall here, and so do names at the child positions 23
                    // to 47; both are reported as not handled.
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are matched by local name only, so the prefix a child carries does not change
        // which case runs.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Looks the current element's local name up in the same table; positions 23 to 47
                // are the children this element stores.
                switch (FormElement.attributeNames.indexOf(reader.getLocalName())) {
                    // properties and event-listeners are single slots, so a repeated child
                    // overwrites the earlier object.
                    case 23: {
                        FormElement.this.properties = new PropertyListElement(reader);
                        break;
                    }
                    case 24: {
                        FormElement.this.eventListeners = new EventListeners(reader);
                        break;
                    }
                    // Each control kind is built by its own class and appended under the literal
                    // element name. That name must equal the table entry so writeElement finds the
                    // same case again; for example "value-range" is position 44 and becomes a
                    // ScrollBarControl.
                    case 25: {
                        FormControl7 text = new FormControl7(reader);
                        FormElement.this.items.addItem(new NamedObject("text", text));
                        break;
                    }
                    case 26: {
                        FormControlProperties textarea = new FormControlProperties(reader);
                        FormElement.this.items.addItem(new NamedObject("textarea", textarea));
                        break;
                    }
                    case 27: {
                        FormTextBox formattedText = new FormTextBox(reader);
                        FormElement.this.items.addItem(new NamedObject("formatted-text", formattedText));
                        break;
                    }
                    case 28: {
                        FormControlProperties4 number = new FormControlProperties4(reader);
                        FormElement.this.items.addItem(new NamedObject("number", number));
                        break;
                    }
                    case 29: {
                        FormControl5 date = new FormControl5(reader);
                        FormElement.this.items.addItem(new NamedObject("date", date));
                        break;
                    }
                    case 30: {
                        FormFieldElement combobox = new FormFieldElement(reader);
                        FormElement.this.items.addItem(new NamedObject("combobox", combobox));
                        break;
                    }
                    case 31: {
                        FormListControl listbox = new FormListControl(reader);
                        FormElement.this.items.addItem(new NamedObject("listbox", listbox));
                        break;
                    }
                    case 32: {
                        FormControlProperties5 checkbox = new FormControlProperties5(reader);
                        FormElement.this.items.addItem(new NamedObject("checkbox", checkbox));
                        break;
                    }
                    case 33: {
                        FormControlPropertiesElement password = new FormControlPropertiesElement(reader);
                        FormElement.this.items.addItem(new NamedObject("password", password));
                        break;
                    }
                    case 34: {
                        FormControlProperties2 file = new FormControlProperties2(reader);
                        FormElement.this.items.addItem(new NamedObject("file", file));
                        break;
                    }
                    case 35: {
                        FormControl4 time = new FormControl4(reader);
                        FormElement.this.items.addItem(new NamedObject("time", time));
                        break;
                    }
                    case 36: {
                        FormControlProperties3 fixedText = new FormControlProperties3(reader);
                        FormElement.this.items.addItem(new NamedObject("fixed-text", fixedText));
                        break;
                    }
                    case 37: {
                        FormControlProperties6 button = new FormControlProperties6(reader);
                        FormElement.this.items.addItem(new NamedObject("button", button));
                        break;
                    }
                    case 38: {
                        FormButtonControl image = new FormButtonControl(reader);
                        FormElement.this.items.addItem(new NamedObject("image", image));
                        break;
                    }
                    case 39: {
                        FormControlElement2 radio = new FormControlElement2(reader);
                        FormElement.this.items.addItem(new NamedObject("radio", radio));
                        break;
                    }
                    case 40: {
                        FormControl3 frame = new FormControl3(reader);
                        FormElement.this.items.addItem(new NamedObject("frame", frame));
                        break;
                    }
                    case 41: {
                        FormControl imageFrame = new FormControl(reader);
                        FormElement.this.items.addItem(new NamedObject("image-frame", imageFrame));
                        break;
                    }
                    case 42: {
                        FormControl6 hidden = new FormControl6(reader);
                        FormElement.this.items.addItem(new NamedObject("hidden", hidden));
                        break;
                    }
                    case 43: {
                        FormGrid grid = new FormGrid(reader);
                        FormElement.this.items.addItem(new NamedObject("grid", grid));
                        break;
                    }
                    case 44: {
                        ScrollBarControl range = new ScrollBarControl(reader);
                        FormElement.this.items.addItem(new NamedObject("value-range", range));
                        break;
                    }
                    case 45: {
                        FormControl2 control = new FormControl2(reader);
                        FormElement.this.items.addItem(new NamedObject("generic-control", control));
                        break;
                    }
                    case 46: {
                        // A nested form is parsed by this same constructor, so forms can contain
                        // forms as deep as the input goes.
                        FormElement form = new FormElement(reader);
                        FormElement.this.items.addItem(new NamedObject("form", form));
                        break;
                    }
                    case 47: {
                        // Only the last connection-resource child is kept.
                        FormElement.this.connectionResource = new ImageDataLink(reader);
                        break;
                    }
                    // An unknown child returns false; it is not stored, so it is also not written
                    // back.
                    default: {
                        return false;
                    }
                }
                // Every handled case breaks to here and reports the child as consumed.
                return true;
            }
        });
    }

    /**
     * Creates an empty form that holds only the initFields defaults and has no items.
     */
    public FormElement() {
        this.initFields();
    }

    /**
     * Sets the defaults that writeElement compares against. A default changed here must also
     * change in writeElement; otherwise a form holding the new default writes the attribute, and
     * one holding the old default silently drops it.
     */
    private void initFields() {
        this.type = DEFAULT_TYPE;
        this.actuate = 0;
        // These string defaults are the same literals that writeElement tests with equals.
        this.targetFrame = "_blank";
        this.method = "get";
        this.enctype = "application/x-www-form-urlencoded";
        this.allowDeletes = true;
        this.allowInserts = true;
        this.allowUpdates = true;
        this.applyFilter = false;
        this.commandType = DEFAULT_COMMAND_TYPE;
        this.escapeProcessing = true;
        this.ignoreResult = false;
        this.navigationMode = 0;
        this.tabCycle = 0;
        // Each instance gets a fresh list; the child handler appends to it, so the list must exist
        // before parseChildren runs.
        this.items = new ItemList<NamedObject>();
    }

    // Attributes are written only when they differ from their defaults.
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Opens the element under the prefix and local name supplied by the caller; nested forms
        // are written this way with "form" and their item id.
        writer.writeStartElement(prefix, localName, null);
        // String attributes with no default stay null until read, and null ones are left out.
        if (this.name != null) {
            writer.writeAttribute("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", this.controlImplementation);
        }
        if (this.href != null) {
            writer.writeAttribute("xlink:href", this.href);
        }
        // Coded attributes are formatted back to names only when they differ from their default
        // code.
        if (this.type != DEFAULT_TYPE) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(this.type));
        }
        if (this.actuate != 0) {
            writer.writeAttribute("xlink:actuate", ActionCodes.formatCode(this.actuate));
        }
        // The literal sits on the left of equals, so a null field does not throw here.
        if (!"_blank".equals(this.targetFrame)) {
            writer.writeAttribute("office:target-frame", this.targetFrame);
        }
        if (!"get".equals(this.method)) {
            writer.writeAttribute("form:method", this.method);
        }
        if (!"application/x-www-form-urlencoded".equals(this.enctype)) {
            writer.writeAttribute("form:enctype", this.enctype);
        }
        // This is reached only when allowDeletes is false, so the attribute is always written as
        // "false"; allow-inserts, allow-updates and escape-processing behave the same way.
        if (!this.allowDeletes) {
            writer.writeAttribute("form:allow-deletes", this.allowDeletes ? "true" : "false");
        }
        if (!this.allowInserts) {
            writer.writeAttribute("form:allow-inserts", this.allowInserts ? "true" : "false");
        }
        if (!this.allowUpdates) {
            writer.writeAttribute("form:allow-updates", this.allowUpdates ? "true" : "false");
        }
        // This is reached only when applyFilter is true, so the value written is "true";
        // ignore-result behaves the same way.
        if (this.applyFilter) {
            writer.writeAttribute("form:apply-filter", this.applyFilter ? "true" : "false");
        }
        // The command type is written by name through OleLinkType.nameOf, the reverse of the
        // indexOf lookup used when reading.
        if (this.commandType != DEFAULT_COMMAND_TYPE) {
            writer.writeAttribute("form:command-type", OleLinkType.nameOf(this.commandType));
        }
        if (this.command != null) {
            writer.writeAttribute("form:command", this.command);
        }
        if (this.datasource != null) {
            writer.writeAttribute("form:datasource", this.datasource);
        }
        if (this.masterFields != null) {
            writer.writeAttribute("form:master-fields", this.masterFields);
        }
        if (this.detailFields != null) {
            writer.writeAttribute("form:detail-fields", this.detailFields);
        }
        if (!this.escapeProcessing) {
            writer.writeAttribute("form:escape-processing", this.escapeProcessing ? "true" : "false");
        }
        if (this.filter != null) {
            writer.writeAttribute("form:filter", this.filter);
        }
        if (this.ignoreResult) {
            writer.writeAttribute("form:ignore-result", this.ignoreResult ? "true" : "false");
        }
        if (this.navigationMode != 0) {
            writer.writeAttribute("form:navigation-mode", ScopeType.formatScopeType(this.navigationMode));
        }
        if (this.order != null) {
            writer.writeAttribute("form:order", this.order);
        }
        if (this.tabCycle != 0) {
            writer.writeAttribute("form:tab-cycle", PageFieldValues.formatPageField(this.tabCycle));
        }
        // Children are written in a fixed order, whatever order they had in the input: properties,
        // event listeners, items, then the connection resource. Properties use the form prefix and
        // event listeners use the office prefix.
        if (this.properties != null) {
            this.properties.writeElement("form", writer, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Items are written in list order, which is the order in which they were read or added.
        final Iterator<NamedObject> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject item = iterator.next();
                // The stored id selects the concrete type to cast to; an id outside positions 25
                // to 46 matches no case, and the item is skipped without output.
                switch (FormElement.attributeNames.indexOf(item.getId())) {
                    case 25: {
                        // The control classes use different write method names, such as writeXml,
                        // writeTo, writeContent, write and writeElement, but each call passes the
                        // form prefix, the writer and the item id as the local name.
                        final FormControl7 value = (FormControl7) item.getValue();
                        value.writeXml("form", writer, item.getId());
                        continue;
                    }
                    case 26: {
                        final FormControlProperties value2 = (FormControlProperties) item.getValue();
                        value2.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 27: {
                        final FormTextBox value3 = (FormTextBox) item.getValue();
                        value3.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 28: {
                        final FormControlProperties4 value4 = (FormControlProperties4) item.getValue();
                        value4.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 29: {
                        final FormControl5 value5 = (FormControl5) item.getValue();
                        value5.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 30: {
                        final FormFieldElement value6 = (FormFieldElement) item.getValue();
                        value6.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 31: {
                        final FormListControl value7 = (FormListControl) item.getValue();
                        value7.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 32: {
                        final FormControlProperties5 value8 = (FormControlProperties5) item.getValue();
                        value8.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 33: {
                        final FormControlPropertiesElement value9 = (FormControlPropertiesElement) item.getValue();
                        value9.writeContent("form", writer, item.getId());
                        continue;
                    }
                    case 34: {
                        final FormControlProperties2 value10 = (FormControlProperties2) item.getValue();
                        value10.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 35: {
                        final FormControl4 value11 = (FormControl4) item.getValue();
                        value11.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 36: {
                        final FormControlProperties3 value12 = (FormControlProperties3) item.getValue();
                        value12.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 37: {
                        final FormControlProperties6 value13 = (FormControlProperties6) item.getValue();
                        value13.writeElement("form", writer, item.getId());
                        continue;
                    }
                    case 38: {
                        final FormButtonControl value14 = (FormButtonControl) item.getValue();
                        value14.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 39: {
                        final FormControlElement2 value15 = (FormControlElement2) item.getValue();
                        value15.writeContent("form", writer, item.getId());
                        continue;
                    }
                    case 40: {
                        final FormControl3 value16 = (FormControl3) item.getValue();
                        value16.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 41: {
                        final FormControl value17 = (FormControl) item.getValue();
                        value17.write("form", writer, item.getId());
                        continue;
                    }
                    case 42: {
                        final FormControl6 value18 = (FormControl6) item.getValue();
                        value18.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 43: {
                        final FormGrid value19 = (FormGrid) item.getValue();
                        value19.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 44: {
                        final ScrollBarControl value20 = (ScrollBarControl) item.getValue();
                        value20.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 45: {
                        final FormControl2 value21 = (FormControl2) item.getValue();
                        value21.writeTo("form", writer, item.getId());
                        continue;
                    }
                    case 46: {
                        // A nested form recurses into this same method.
                        final FormElement value22 = (FormElement) item.getValue();
                        value22.writeElement("form", writer, item.getId());
                        continue;
                    }
                }
            }
        } finally {
            // Runs in finally, so when TypeChecks.isInstanceOf reports the iterator as Disposable,
            // it is disposed even if writing a child throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Written last, so it follows every item.
        if (this.connectionResource != null) {
            this.connectionResource.writeElement("form", writer, "connection-resource");
        }
        // Closes the element opened at the start of this method.
        writer.writeEndElement();
    }
}
