/*
 * Holds one check box form control as typed attribute values plus optional properties and
 * event-listeners children, and moves it between XML and objects. The XmlReader constructor passes
 * the reader to the inherited readElement. readContent fills the fields from attributes through
 * parseAttributes and then walks the child elements. resetDefaults sets the baseline that write
 * treats as defaults. write emits an attribute only when its field differs from that baseline or,
 * for strings, is non-null, so a read-then-write round trip drops attributes that merely restate a
 * default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.system.xml.XmlWriter;

public class CheckBoxControl extends FormElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private String label;
    private boolean printable;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private String dataField;
    private int visualEffect;
    private int imagePosition;
    private int imageAlign;
    /**
     * currentState and state both go through CheckState.parse and CheckState.format but have
     * different baselines. currentState resets to 0 and is written when non-zero; state resets to
     * DEFAULT_STATE and is written when it differs from it.
     */
    private int currentState;
    private boolean tristate;
    private int state;
    private PropertiesElement properties;
    private EventListeners eventListeners;
    private PropertiesElement.PropertyMarker propertiesFactory;
    private PropertiesElement.PropertyContent propertiesBase;
    private EventListeners.EventListenersFactory eventListenersFactory;
    private EventListeners.EventListenerBase eventListenersBase;
    /**
     * Both constants are parsed once in the static block, from "center" and "unchecked".
     * resetDefaults and write compare against these same constants, so changing one moves both the
     * initial value and the rule for leaving the attribute out.
     */
    public static final int DEFAULT_IMAGE_ALIGN;
    public static final int DEFAULT_STATE;
    /**
     * One index serves two lookups. Positions 0 and 1 are the child element names matched in
     * readContent, and positions 2 to 19 are the attribute names matched in parseAttributes. The
     * case labels in both switches are these positions, so inserting or reordering a name shifts
     * every case after it.
     */
    private static final NameIndex ATTRIBUTE_NAMES;

    /**
     * The start element's name is kept before the attributes are consumed, so the loop can
     * recognise its own end element. An empty element returns right after its attributes, without
     * a child scan.
     */
    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmpty()) {
            return;
        }
        // b is set only after skipElement. While b is true and isDone() is false, the loop test
        // short-circuits and hasMore() is not called, so the node the skip left the reader on is
        // examined directly. After a properties or event-listeners child is built, b stays false
        // and hasMore() decides whether the loop goes on.
        boolean b = false;
        // Reads child elements until the matching end element is reached.
        while ((b && !xmlReader.isDone() || xmlReader.hasMore()) && (xmlReader.getNodeType() != 15 || !StringUtil.isEqual(xmlReader.getName(), name))) {
            b = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // A later properties or event-listeners child replaces an earlier one. A child element
            // named like an attribute, for example form:label, gets index 7, matches no case and
            // is skipped like any unknown element.
            switch (CheckBoxControl.ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                case 0: {
                    this.properties = new PropertiesElement(xmlReader);
                    continue;
                }
                case 1: {
                    this.eventListeners = new EventListeners(xmlReader);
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
     * A recognised name stores the raw string, or its parsed form, in the matching field. An
     * unknown name, an xmlns-prefixed attribute, or one of the child names at positions 0 and 1
     * changes nothing. endAttributes runs once the loop has consumed every attribute.
     */
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            switch (CheckBoxControl.ATTRIBUTE_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 2: {
                    this.name = xmlReader.getValue();
                    continue;
                }
                case 3: {
                    this.controlImplementation = xmlReader.getValue();
                    continue;
                }
                case 4: {
                    this.id = xmlReader.getValue();
                    continue;
                }
                case 5: {
                    this.bind = xmlReader.getValue();
                    continue;
                }
                case 6: {
                    this.disabled = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 7: {
                    this.label = xmlReader.getValue();
                    continue;
                }
                case 8: {
                    this.printable = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 9: {
                    this.tabIndex = BitOps.convertRadix(ValueConverter.normalize(xmlReader.getValue()), 11);
                    continue;
                }
                case 10: {
                    this.tabStop = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 11: {
                    this.title = xmlReader.getValue();
                    continue;
                }
                case 12: {
                    this.value = xmlReader.getValue();
                    continue;
                }
                case 13: {
                    this.dataField = xmlReader.getValue();
                    continue;
                }
                case 14: {
                    this.visualEffect = VisualEffect.parse(xmlReader.getValue());
                    continue;
                }
                case 15: {
                    this.imagePosition = ImagePosition.parse(xmlReader.getValue());
                    continue;
                }
                case 16: {
                    this.imageAlign = ImageAlign.parse(xmlReader.getValue());
                    continue;
                }
                case 17: {
                    this.currentState = CheckState.parse(xmlReader.getValue());
                    continue;
                }
                case 18: {
                    this.tristate = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 19: {
                    this.state = CheckState.parse(xmlReader.getValue());
                }
            }
        }
        xmlReader.endAttributes();
    }

    public CheckBoxControl(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public CheckBoxControl() {
        this.init();
    }

    /**
     * These values are the omission baseline for write. printable and tabStop start true and are
     * written only as false. disabled and tristate start false and are written only as true.
     * tabIndex, visualEffect, imagePosition and currentState start at 0.
     */
    @Override
    protected void resetDefaults() {
        this.disabled = false;
        this.printable = true;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.visualEffect = 0;
        this.imagePosition = 0;
        this.imageAlign = CheckBoxControl.DEFAULT_IMAGE_ALIGN;
        this.currentState = 0;
        this.tristate = false;
        this.state = CheckBoxControl.DEFAULT_STATE;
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
    }

    @Override
    protected void initLinks() {
    }

    /**
     * s and s2 become the prefix and local name of the start element. All attributes are written
     * before any child element, because attributes belong in the start tag.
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
        if (this.disabled) {
            // This branch runs only when disabled is true, so the ternary always yields "true".
            // The same holds below for printable and tabStop, which yield "false", and for
            // tristate, which yields "true".
            xmlWriter.writeAttribute("form:disabled", this.disabled ? "true" : "false");
        }
        if (this.label != null) {
            xmlWriter.writeAttribute("form:label", this.label);
        }
        if (!this.printable) {
            xmlWriter.writeAttribute("form:printable", this.printable ? "true" : "false");
        }
        // Both sides pass through the same convertRadix call with argument 10. When the converted
        // tabIndex equals the converted 0, form:tab-index is left out.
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
        if (this.dataField != null) {
            xmlWriter.writeAttribute("form:data-field", this.dataField);
        }
        if (this.visualEffect != 0) {
            xmlWriter.writeAttribute("form:visual-effect", VisualEffect.format(this.visualEffect));
        }
        if (this.imagePosition != 0) {
            xmlWriter.writeAttribute("form:image-position", ImagePosition.format(this.imagePosition));
        }
        // Example: reading form:image-align="center" stores the same value as DEFAULT_IMAGE_ALIGN,
        // so this test treats it as the default and the attribute is not written back.
        // form:state="unchecked" behaves the same way at the state check below.
        if (this.imageAlign != CheckBoxControl.DEFAULT_IMAGE_ALIGN) {
            xmlWriter.writeAttribute("form:image-align", ImageAlign.format(this.imageAlign));
        }
        if (this.currentState != 0) {
            xmlWriter.writeAttribute("form:current-state", CheckState.format(this.currentState));
        }
        if (this.tristate) {
            xmlWriter.writeAttribute("form:is-tristate", this.tristate ? "true" : "false");
        }
        if (this.state != CheckBoxControl.DEFAULT_STATE) {
            xmlWriter.writeAttribute("form:state", CheckState.format(this.state));
        }
        // Children follow in a fixed order: properties under the form prefix, then event-listeners
        // under the office prefix. Each is written only when one is present.
        if (this.properties != null) {
            this.properties.write("form", xmlWriter, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.write("office", xmlWriter, "event-listeners");
        }
        xmlWriter.writeEndElement();
    }

    static {
        DEFAULT_IMAGE_ALIGN = ImageAlign.parse("center");
        DEFAULT_STATE = CheckState.parse("unchecked");
        ATTRIBUTE_NAMES = new NameIndex("properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:label", "form:printable", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:data-field", "form:visual-effect", "form:image-position", "form:image-align", "form:current-state", "form:is-tristate", "form:state");
    }

}
