/*
 * Reads one button form control from an XmlReader into fields and writes it back out with an
 * XmlWriter. readElements first runs readAttributes over the start tag. It then walks child nodes
 * up to the end tag of the same name, keeping the properties and event-listeners children and
 * skipping all others. One NameIndex serves both passes: indexes 0 and 1 are child element names,
 * and 2 to 11 are attribute names. write emits the set attributes and non-default flags, then the
 * two children, under the namespace and element name the caller passes in.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.common.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlWriter;

/**
 * Button control class
 */
public class ButtonControl2 extends FormElementBase {
    
    /** The form:name attribute. */
       private String controlName;
    
    /** The form:control-implementation attribute. */
    private String controlImplementation;
    
    /** The form:id attribute. */
       private String controlId;
    
    /**
     * The xforms:bind attribute.
     */
    private String bindExpression;
    
    /**
     * Whether the button is disabled; defaults to false.
     */
    private boolean disabled;
    
    /** The form:image-data attribute. */
    private String imageData;
    
    /**
     * Specifies whether or not element values are included in printer output.
     */
    private boolean printable;
    
    /**
     * Specifies whether or not element values can be edited.
     */
    private boolean readonly;
    
    /**
     * The form:title attribute.
     */
    private String title;
    
    /**
     * The form:data-field attribute.
     */
    private String dataField;
    
    /** properties Child Element */
    private PropertiesElement properties;
    
    /** event-listeners Child Element */
    private EventListeners eventListeners;
    
    /** The property marker. */
    private PropertiesElement.PropertyMarker propertiesBase;
    
    /** The properties handler. */
    private PropertiesElement.PropertyContent propertiesHandler;
    
    /** The events base. */
    private EventListeners.EventListenersFactory eventsBase;
    
    /** The events handler. */
    private EventListeners.EventListenerBase eventsHandler;
    
    /**
     * The element and attribute names.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "properties",
            "event-listeners",
            "form:name",
            "form:control-implementation",
            "form:id",
            "xforms:bind",
            "form:disabled",
            "form:image-data",
            "form:printable",
            "form:readonly",
            "form:title",
            "form:data-field");
    
    /**
     * Reads the elements
     */
    @Override
    protected void readElements(XmlReader r) {
        // The start tag's name is kept so the loop below stops only at this element's own end tag,
        // not at the end tag of a child.
        String name = r.getName();
        readAttributes(r);
        // An empty element such as <x/> has neither children nor an end tag, so reading on would
        // consume sibling nodes that belong to the parent.
        if (r.isEmptyElement()) {
            return;
        }
        // Node type 1 is an element, 15 an end element; after a skip the reader already stands on the next node.
        boolean done = false;
        // If a skip just ran (done is true) and the reader is not at end of file, no read happens,
        // because skip already left the reader on the next node. Otherwise read advances. The loop
        // ends when read fails or on an end element whose name equals name. For example, with
        // <b><u/><form:properties/></b>, skipping u leaves the reader on form:properties, which is
        // handled without an extra read.
        while ((done && !r.isEof() || r.read())
                && (r.getNodeType() != 15 || !StringUtil.areEqual(r.getName(), name))) {
            // Cleared at once so that only the iteration right after a skip avoids the read.
            done = false;
            if (r.getNodeType() == 1) {
                // Only indexes 0 and 1 name child elements; an attribute name used as an element
                // name reaches default and is skipped.
                switch (attributeNames.indexOf(r.getName())) {
                    case 0:
                        // A second properties child replaces the first, so only the last one read
                        // is kept.
                        properties = new PropertiesElement(r);
                        break;
                    case 1:
                        eventListeners = new EventListeners(r);
                        break;
                    default:
                        // skip drops the whole unknown subtree; done then stops the next loop test
                        // from reading past the node skip moved to.
                        r.skip();
                        done = true;
                        break;
                }
            }
        }
    }
    
    /**
     * Reads the attributes.
     */
    private void readAttributes(XmlReader xr) {
        while (xr.moveToNextAttribute()) {
            // Namespace declarations share the attribute list and are not stored.
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            // Names that are absent, or that match the child element indexes 0 and 1, hit no case
            // and are ignored.
            switch (attributeNames.indexOf(getAttributeName(xr))) {
                case 2:
                    controlName = xr.getValue();
                    break;
                case 3:
                    controlImplementation = xr.getValue();
                    break;
                case 4:
                    controlId = xr.getValue();
                    break;
                case 5:
                    bindExpression = xr.getValue();
                    break;
                case 6:
                    disabled = ValueConverter.parseBoolean(xr.getValue());
                    break;
                case 7:
                    imageData = xr.getValue();
                    break;
                case 8:
                    printable = ValueConverter.parseBoolean(xr.getValue());
                    break;
                case 9:
                    readonly = ValueConverter.parseBoolean(xr.getValue());
                    break;
                case 10:
                    title = xr.getValue();
                    break;
                case 11:
                    dataField = xr.getValue();
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, so isEmptyElement and
        // the following read in readElements act on the element itself.
        xr.moveToElement();
    }
    
    /**
     * Builds the control directly from the reader's current element through the inherited
     * readElement.
     */
    public ButtonControl2(XmlReader r) {
        super();
        readElement(r);
    }
    
    /**
     * Initializes a new instance of the ButtonControl2 class.
     */
    public ButtonControl2() {
        super();
        init();
    }
    
    @Override
    protected void resetDefaults() {
        // These are the values write treats as defaults: form:disabled and form:readonly are
        // written only when true, and form:printable only when false.
        disabled = false;
        printable = true;
        readonly = false;
    }
    
    @Override
    protected void initChildren() {
        // Each helper field gets a new empty anonymous subclass of its nested type.
        propertiesBase = new PropertiesElement.PropertyMarker() {};
        propertiesHandler = new PropertiesElement.PropertyContent() {};
        eventsBase = new EventListeners.EventListenersFactory() {};
        eventsHandler = new EventListeners.EventListenerBase() {};
    }
    
    @Override
    protected void initLinks() {
    }
    
    /**
     * Writes the specified element.
     */
    @Override
    public void write(String ns, XmlWriter w, String el) {
        // Attributes follow the order of the name index, and children come after all attributes,
        // as XmlWriter requires attributes before content.
        w.writeStartElement(ns, el, null);
        if (controlName != null) {
            w.writeAttributeString("form:name", controlName);
        }
        if (controlImplementation != null) {
            w.writeAttributeString("form:control-implementation", controlImplementation);
        }
        // form:id is written without the null check the other optional string attributes have.
        w.writeAttributeString("form:id", controlId);
        if (bindExpression != null) {
            w.writeAttributeString("xforms:bind", bindExpression);
        }
        // Inside this branch the ternary always yields "true", because false is the default and is
        // never written.
        if (disabled) {
            w.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }
        if (imageData != null) {
            w.writeAttributeString("form:image-data", imageData);
        }
        // Inside this branch the value is always "false"; printable=true is left out as the
        // default.
        if (!printable) {
            w.writeAttributeString("form:printable", printable ? "true" : "false");
        }
        if (readonly) {
            w.writeAttributeString("form:readonly", readonly ? "true" : "false");
        }
        if (title != null) {
            w.writeAttributeString("form:title", title);
        }
        if (dataField != null) {
            w.writeAttributeString("form:data-field", dataField);
        }
        // The properties child goes out under the form prefix and event-listeners under office;
        // each writes only if it was read or set.
        if (properties != null) {
            properties.write("form", w, "properties");
        }
        if (eventListeners != null) {
            eventListeners.write("office", w, "event-listeners");
        }
        w.writeEndElement();
    }
}
