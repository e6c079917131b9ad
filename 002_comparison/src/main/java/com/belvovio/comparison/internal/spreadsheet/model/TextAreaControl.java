/*
 * Reads a multi-line text area form control from an XmlReader into fields and writes it back with
 * an XmlWriter. readElements runs readAttributes over the start tag first, then walks child nodes
 * to the matching end tag, keeping properties and event-listeners and skipping every other child.
 * A shared NameIndex gives the child names indexes 0 and 1 and the attribute names 2 to 11. write
 * omits unset strings and default flags, then writes the two children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.common.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlWriter;

/**
 * TextArea control class
 */
public class TextAreaControl extends FormElementBase {
    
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
     * The form:for attribute.
     */
    private String forTarget;
    
    /** Disabled attribute */
    private boolean disabled;
    
    /**
     * The form:label attribute.
     */
    private String label;
    
    /**
     * Specifies whether or not element values are included in printer output.
     */
    private boolean printable;
    
    /**
     * The form:title attribute.
     */
    private String title;
    
    /**
     * Determines whether the multi-line mode for a field will be used or not.
     */
    private boolean multiLine;
    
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
            "form:for",
            "form:disabled",
            "form:label",
            "form:printable",
            "form:title",
            "form:multi-line");
    
    /**
     * Reads the elements
     */
    @Override
    protected void readElements(XmlReader r) {
        // Kept so the loop ends on this element's own end tag rather than a child's.
        String name = r.getName();
        readAttributes(r);
        // A self-closing element has no children or end tag; reading further would consume the
        // parent's following nodes.
        if (r.isEmptyElement()) {
            return;
        }
        // Node type 1 is an element, 15 an end element; after a skip the reader already stands on the next node.
        boolean done = false;
        // When done is true and the reader is not at end of file, read is left out because skip
        // already moved to the next node. Otherwise read advances the reader. The loop stops on a
        // failed read or on the end element named name.
        while ((done && !r.isEof() || r.read())
                && (r.getNodeType() != 15 || !StringUtil.areEqual(r.getName(), name))) {
            // Reset so only the single iteration after a skip avoids reading.
            done = false;
            if (r.getNodeType() == 1) {
                // Only indexes 0 and 1 are child names; any other element, attribute names
                // included, falls to default.
                switch (attributeNames.indexOf(r.getName())) {
                    case 0:
                        // A repeated properties child overwrites the earlier one; only the last is
                        // kept.
                        properties = new PropertiesElement(r);
                        break;
                    case 1:
                        eventListeners = new EventListeners(r);
                        break;
                    default:
                        // Drops the unknown subtree; setting done keeps the next test from reading
                        // past the node skip left the reader on.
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
            // xmlns declarations appear as attributes but carry no control data.
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            // Indexes 0 and 1 and unknown names match no case and are ignored.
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
                    forTarget = xr.getValue();
                    break;
                case 7:
                    // The boolean attributes form:disabled, form:printable and form:multi-line go
                    // through ValueConverter.parseBoolean instead of being stored as strings.
                    disabled = ValueConverter.parseBoolean(xr.getValue());
                    break;
                case 8:
                    label = xr.getValue();
                    break;
                case 9:
                    printable = ValueConverter.parseBoolean(xr.getValue());
                    break;
                case 10:
                    title = xr.getValue();
                    break;
                case 11:
                    multiLine = ValueConverter.parseBoolean(xr.getValue());
                    break;
            }
        }
        // Brings the reader back from the attributes to the element node before the empty check
        // and read loop.
        xr.moveToElement();
    }
    
    /**
     * Builds the control from the reader's current element through the inherited readElement.
     */
    public TextAreaControl(XmlReader r) {
        super();
        readElement(r);
    }
    
    /**
     * Initializes a new instance of the TextAreaControl class.
     */
    public TextAreaControl() {
        super();
        init();
    }
    
    @Override
    protected void resetDefaults() {
        // These defaults match write, which emits form:disabled and form:multi-line only when true
        // and form:printable only when false.
        disabled = false;
        printable = true;
        multiLine = false;
    }
    
    @Override
    protected void initChildren() {
        // Each helper field receives a new empty anonymous subclass of its nested type.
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
        // Attribute order follows the name index, and all attributes precede the children.
        w.writeStartElement(ns, el, null);
        if (controlName != null) {
            w.writeAttributeString("form:name", controlName);
        }
        if (controlImplementation != null) {
            w.writeAttributeString("form:control-implementation", controlImplementation);
        }
        // form:id is written with no null check, unlike the other optional string attributes.
        w.writeAttributeString("form:id", controlId);
        if (bindExpression != null) {
            w.writeAttributeString("xforms:bind", bindExpression);
        }
        if (forTarget != null) {
            w.writeAttributeString("form:for", forTarget);
        }
        // The ternary can only give "true" here, since the default false is never written.
        if (disabled) {
            w.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }
        if (label != null) {
            w.writeAttributeString("form:label", label);
        }
        // Only printable=false reaches this line, so "false" is written.
        if (!printable) {
            w.writeAttributeString("form:printable", printable ? "true" : "false");
        }
        if (title != null) {
            w.writeAttributeString("form:title", title);
        }
        // Within this branch the value written is always "true".
        if (multiLine) {
            w.writeAttributeString("form:multi-line", multiLine ? "true" : "false");
        }
        // properties is written under the form prefix and event-listeners under office, each only
        // when present.
        if (properties != null) {
            properties.write("form", w, "properties");
        }
        if (eventListeners != null) {
            eventListeners.write("office", w, "event-listeners");
        }
        w.writeEndElement();
    }
}
