/*
 * Reads a label form control that carries a form:label attribute and optional text content, and
 * writes the same shape back. Text, whitespace and significant-whitespace nodes directly under the
 * element are joined into textValue, and child elements are skipped. write puts the label
 * attribute first and then the joined text.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.common.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlWriter;

/**
 * Label control class
 */
public class LabelControl extends FormElementBase {
    
    /**
     * The form:label attribute.
     */
    private String label;
        /**
         * Stays null when no text node was read, so write then emits no text at all.
         */
        private String textValue;
    
        /**
     * The attribute names.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "form:label"
            );
    
    /**
     * Reads the elements
     */
    @Override
    protected void readElements(XmlReader r) {
        // The start tag's name marks the end tag that stops the read loop.
        String name = r.getName();
        readAttributes(r);
        // A self-closing label has no text and no end tag.
        if (r.isEmptyElement()) {
            return;
        }
        // Node type 1 is an element, 3/13/14 text or whitespace, 15 an end element.
        boolean done = false;
        while ((done && !r.isEof() || r.read())
                && (r.getNodeType() != 15 || !StringUtil.areEqual(r.getName(), name))) {
            done = false;
            if (r.getNodeType() == 1) {
                // The index holds only the attribute name form:label, so no child element matches
                // a case: each one is skipped with its subtree, and text inside it is not
                // collected.
                switch (attributeNames.indexOf(r.getName())) {
                    default:
                        r.skip();
                        done = true;
                        break;
                }
            }
            else if (r.getNodeType() == 3 || r.getNodeType() == 13 || r.getNodeType() == 14) {
                // Split text is rebuilt in document order: text "Na", then whitespace " ", then
                // text "me" give "Na me".
                this.textValue = StringUtil.concat(this.textValue, r.getValue());
            }
        }
    }
    
    /**
     * Reads the attributes.
     */
    private void readAttributes(XmlReader xr) {
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            // Index 0 is the only attribute stored; every other name is ignored.
            switch (attributeNames.indexOf(getAttributeName(xr))) {
                case 0:
                    label = xr.getValue();
                    break;
            }
        }
        // Returns the reader to the element node so the emptiness check and read loop start from
        // the element.
        xr.moveToElement();
    }
    
    public LabelControl(XmlReader r) {
        super();
        readElement(r);
    }
    
    /**
     * Initializes a new instance of the LabelControl class.
     */
    public LabelControl() {
        super();
        init();
    }
    
    @Override
    protected void resetDefaults() {
    }
    
    @Override
    protected void initChildren() {
    }
    
    @Override
    protected void initLinks() {
    }
    
    /**
     * Writes the specified element.
     */
    @Override
    public void write(String ns, XmlWriter w, String el) {
        w.writeStartElement(ns, el, null);
        if (label != null) {
            w.writeAttributeString("form:label", label);
        }
                // Text goes after the attribute, since no attribute may follow element content.
                if (this.textValue != null) {
            w.writeString(this.textValue);
        }
        w.writeEndElement();
    }

    /**
     * Empty abstract base types nested in the label class; they declare no members of their own.
     */
    public abstract static class LabelContent extends ElementBase {}

    public abstract static class LabelMarker extends ElementBase {}
}
