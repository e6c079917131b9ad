/*
 * Holds one combo box form control: its attributes, optional properties and event-listeners
 * children, and a list of item children, each read as a LabelControl. readContent parses
 * attributes through parseAttributes, then walks the children until the element's own end tag,
 * appending each item to the list that resetDefaults creates. That hook must therefore have run
 * before any item is read or written. write emits the start element, then only the attributes that
 * differ from the resetDefaults baseline or are non-null, then properties, event-listeners and
 * every item, and closes the element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlWriter;

import java.util.Iterator;

public class ComboBoxControl extends FormElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    private boolean disabled;
    private boolean dropdown;
    /**
     * maxLength, size and tabIndex are each read through BitOps.convertRadix with argument 11. On
     * write, each is compared with its default after convertRadix with argument 10; the default is
     * 4294967295 for the first two and 0 for tabIndex.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long size;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;
    private String listSource;
    private int listSourceType;
    // -1 when unset, 1 for true, any other value for false.
    private byte autoComplete;
    private PropertiesElement properties;
    private EventListeners eventListeners;
    /**
     * Created fresh in resetDefaults and filled only by readContent. write walks it with its
     * iterator and writes each entry as form:item.
     */
    private com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList<LabelControl> items;
    private PropertiesElement.PropertyMarker propertiesFactory;
    private PropertiesElement.PropertyContent propertiesBase;
    private EventListeners.EventListenersFactory eventListenersFactory;
    private EventListeners.EventListenerBase eventListenersBase;
    private LabelControl.ChildFactory itemFactory;
    private LabelControl.ChildHandler itemBase;
    /**
     * Positions 0 to 2 are the child names properties, event-listeners and item, used by
     * readContent. Positions 3 to 22 are the attributes handled in parseAttributes. The case
     * labels in both switches are these positions, so reordering the names breaks both methods.
     */
    private static final NameIndex COMBOBOX_ATTRIBUTES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmpty()) {
            return;
        }
        // b marks that skipElement has just run. While b is true and isDone() is false, the test
        // skips hasMore(), so the reader's current node is examined as the next candidate instead
        // of being passed over.
        boolean b = false;
        // Reads child elements until the matching end element is reached.
        while ((b && !xmlReader.isDone() || xmlReader.hasMore()) && (xmlReader.getNodeType() != 15 || !StringUtil.isEqual(xmlReader.getName(), name))) {
            b = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // An item child is parsed in full by the LabelControl constructor and appended, so
            // several item elements give several entries. A second properties or event-listeners
            // child replaces the first. Attribute names such as form:size match no case here and
            // are skipped.
            switch (ComboBoxControl.COMBOBOX_ATTRIBUTES.indexOf(xmlReader.getName())) {
                case 0: {
                    this.properties = new PropertiesElement(xmlReader);
                    continue;
                }
                case 1: {
                    this.eventListeners = new EventListeners(xmlReader);
                    continue;
                }
                case 2: {
                    final LabelControl element = new LabelControl(xmlReader);
                    this.items.addItem(element);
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

    /**
     * xmlns-prefixed attributes are passed over. Names outside positions 3 to 22, including the
     * three child names, fall through without effect. endAttributes is called once the loop ends.
     */
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            switch (ComboBoxControl.COMBOBOX_ATTRIBUTES.indexOf(this.getAttributeName(xmlReader))) {
                case 3: {
                    this.name = xmlReader.getValue();
                    continue;
                }
                case 4: {
                    this.controlImplementation = xmlReader.getValue();
                    continue;
                }
                case 5: {
                    this.id = xmlReader.getValue();
                    continue;
                }
                case 6: {
                    this.bind = xmlReader.getValue();
                    continue;
                }
                case 7: {
                    this.currentValue = xmlReader.getValue();
                    continue;
                }
                case 8: {
                    this.disabled = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 9: {
                    this.dropdown = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 10: {
                    this.maxLength = BitOps.convertRadix(ValueConverter.normalize(xmlReader.getValue()), 11);
                    continue;
                }
                case 11: {
                    this.printable = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 12: {
                    this.readonly = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 13: {
                    this.size = BitOps.convertRadix(ValueConverter.normalize(xmlReader.getValue()), 11);
                    continue;
                }
                case 14: {
                    this.tabIndex = BitOps.convertRadix(ValueConverter.normalize(xmlReader.getValue()), 11);
                    continue;
                }
                case 15: {
                    this.tabStop = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 16: {
                    this.title = xmlReader.getValue();
                    continue;
                }
                case 17: {
                    this.value = xmlReader.getValue();
                    continue;
                }
                case 18: {
                    this.convertEmptyToNull = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 19: {
                    this.dataField = xmlReader.getValue();
                    continue;
                }
                case 20: {
                    this.listSource = xmlReader.getValue();
                    continue;
                }
                case 21: {
                    this.listSourceType = ListSourceType.parse(xmlReader.getValue());
                    continue;
                }
                case 22: {
                    // Unlike the other flags, this uses the unqualified parseBoolean, and its
                    // result lands in a byte. Without a form:auto-complete attribute this line
                    // never runs, so the -1 from resetDefaults survives and write leaves the
                    // attribute out.
                    this.autoComplete = parseBoolean(xmlReader.getValue());
                }
            }
        }
        xmlReader.endAttributes();
    }

    public ComboBoxControl(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public ComboBoxControl() {
        this.init();
    }

    /**
     * This is the baseline write compares against. disabled, dropdown, readonly and
     * convertEmptyToNull are written only as true, and printable and tabStop only as false.
     * maxLength and size start at 4294967295, listSourceType at 0 and autoComplete at -1. items is
     * created here and nowhere else in this class, so readContent and write rely on this having
     * run first.
     */
    @Override
    protected void resetDefaults() {
        this.disabled = false;
        this.dropdown = false;
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readonly = false;
        this.size = 4294967295L;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.convertEmptyToNull = false;
        this.listSourceType = 0;
        this.autoComplete = -1;
        this.items = new com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList<LabelControl>();
    }

    @Override
    protected void initChildren() {
        this.propertiesFactory = new PropertiesElement.PropertyMarker() {
        };
        this.propertiesBase = new PropertiesElement.PropertyContent() {
        };
        this.eventListenersFactory = new EventListeners.EventListenersFactory() {
        };
        this.eventListenersBase = new EventListeners.EventListenerBase() {
        };
        // The six factory and base fields each receive a fresh anonymous subclass with no
        // overridden members.
        this.itemFactory = new LabelControl.ChildFactory() {
        };
        this.itemBase = new LabelControl.ChildHandler() {
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * s and s2 become the prefix and local name of the start element. Items use the same
     * convention, passing "form" and "item".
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
        xmlWriter.writeAttribute("form:id", this.id);
        if (this.bind != null) {
            xmlWriter.writeAttribute("xforms:bind", this.bind);
        }
        xmlWriter.writeAttribute("form:current-value", this.currentValue);
        if (this.disabled) {
            xmlWriter.writeAttribute("form:disabled", this.disabled ? "true" : "false");
        }
        if (this.dropdown) {
            xmlWriter.writeAttribute("form:dropdown", this.dropdown ? "true" : "false");
        }
        // Example: with no form:max-length attribute, maxLength keeps 4294967295 from
        // resetDefaults. Both sides of this test then go through the same convertRadix call on the
        // same number, so nothing is written. form:size works the same way below.
        if (BitOps.convertRadix(Long.valueOf(this.maxLength), 10) != BitOps.convertRadix(Long.valueOf(4294967295L), 10)) {
            xmlWriter.writeAttribute("form:max-length", ValueConverter.format(this.maxLength));
        }
        if (!this.printable) {
            xmlWriter.writeAttribute("form:printable", this.printable ? "true" : "false");
        }
        if (this.readonly) {
            xmlWriter.writeAttribute("form:readonly", this.readonly ? "true" : "false");
        }
        if (BitOps.convertRadix(Long.valueOf(this.size), 10) != BitOps.convertRadix(Long.valueOf(4294967295L), 10)) {
            xmlWriter.writeAttribute("form:size", ValueConverter.format(this.size));
        }
        if (BitOps.convertRadix(Long.valueOf(this.tabIndex), 10) != BitOps.convertRadix(Long.valueOf(0L), 10)) {
            xmlWriter.writeAttribute("form:tab-index", ValueConverter.format(this.tabIndex));
        }
        if (!this.tabStop) {
            xmlWriter.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
        }
        if (this.title != null) {
            xmlWriter.writeAttribute("form:title", this.title);
        }
        xmlWriter.writeAttribute("form:value", this.value);
        if (this.convertEmptyToNull) {
            xmlWriter.writeAttribute("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
        }
        if (this.dataField != null) {
            xmlWriter.writeAttribute("form:data-field", this.dataField);
        }
        if (this.listSource != null) {
            xmlWriter.writeAttribute("form:list-source", this.listSource);
        }
        if (this.listSourceType != 0) {
            xmlWriter.writeAttribute("form:list-source-type", ListSourceType.format(this.listSourceType));
        }
        // Example: -1 writes nothing, 1 writes "true", and any other stored byte, such as 0,
        // writes "false".
        if (this.autoComplete != -1) {
            xmlWriter.writeAttribute("form:auto-complete", (this.autoComplete == 1) ? "true" : "false");
        }
        // Child content follows all attributes: properties with the form prefix, then
        // event-listeners with the office prefix, then each LabelControl as form:item in the
        // list's iteration order.
        if (this.properties != null) {
            this.properties.write("form", xmlWriter, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.write("office", xmlWriter, "event-listeners");
        }
        Iterator<LabelControl> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("form", xmlWriter, "item");
        }
        xmlWriter.writeEndElement();
    }

    static {
        COMBOBOX_ATTRIBUTES = new NameIndex("properties", "event-listeners", "item", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:dropdown", "form:max-length", "form:printable", "form:readonly", "form:size", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field", "form:list-source", "form:list-source-type", "form:auto-complete");
    }
}
