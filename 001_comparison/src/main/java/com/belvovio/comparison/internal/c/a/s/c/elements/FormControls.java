/*
 * Reads and writes a form container element with two boolean attributes and an ordered list of
 * "form" and "model" children, skipping any other child. Unlike the other element classes it walks
 * its children itself instead of calling parseChildren, with a flag that records whether a child's
 * handling already moved the reader so the next read is not done twice. writeTo emits only
 * attribute values that differ from the defaults set in init, then each child in stored order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class FormControls extends OdfElementBase
{
    /**
     * Defaults to false; writeTo writes it only when true.
     */
    private boolean automaticFocus;
    /**
     * Defaults to true; writeTo writes it only when false.
     */
    private boolean applyDesignMode;
    private ItemList<NamedObject> children;
    /**
     * Positions 0 and 1 are attribute names, 2 and 3 child element names.
     */
    private static final NameIndex NAMES;
    
    public FormControls() {
        this.init();
    }
    
    private void init() {
        this.automaticFocus = false;
        this.applyDesignMode = true;
        this.children = new ItemList<NamedObject>();
    }
    
    public FormControls(final XmlReader xmlReader) {
        this.init();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String s2) {
                switch (FormControls.NAMES.indexOf(s)) {
                    case 0: {
                        // Both attributes go through ValueConverter.parseBoolean instead of the
                        // tri-state OdfElementBase.parseBoolean, so they are plain booleans with
                        // no unset state.
                        FormControls.this.automaticFocus = ValueConverter.parseBoolean(s2);
                        return true;
                    }
                    case 1: {
                        FormControls.this.applyDesignMode = ValueConverter.parseBoolean(s2);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no children or end tag, so returning here keeps the loop from
        // reading past it.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Captured before the loop moves the reader, so the end test compares against this
        // element's own local name.
        final String localName = xmlReader.getLocalName();
        boolean consumed = false;
        // read the next node unless a consumed child already moved the reader; stop at this element's end
        while ((consumed && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), localName))) {
            // Cleared each pass; only the model and unknown-child branches set it again.
            consumed = false;
            // Nodes of any type other than 1 are passed over without being examined.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (FormControls.NAMES.indexOf(xmlReader.getLocalName())) {
                // consumed stays false here, so the loop calls read() after FormElement's
                // constructor returns.
                case 2: {
                    final FormElement obj = new FormElement(xmlReader);
                    this.children.addItem(new NamedObject("form", obj));
                    continue;
                }
                case 3: {
                    final ExtensionElement3 obj2 = new ExtensionElement3(xmlReader);
                    this.children.addItem(new NamedObject("model", obj2));
                    // Set so the next pass tests the node the reader is already on instead of
                    // reading past it.
                    consumed = true;
                    continue;
                }
                default: {
                    // skip moves the reader on by itself, hence consumed is set as for model.
                    xmlReader.skip();
                    consumed = true;
                    continue;
                }
            }
        }
    }
    
    @Override
    public void writeTo(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (this.automaticFocus) {
            // Written only when true, so the value is always "true" here.
            xmlWriter.writeAttributeString("form:automatic-focus", this.automaticFocus ? "true" : "false");
        }
        if (!this.applyDesignMode) {
            // Written only when false, so the value is always "false" here.
            xmlWriter.writeAttributeString("form:apply-design-mode", this.applyDesignMode ? "true" : "false");
        }
        final Iterator iterator = this.children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = (NamedObject)iterator.next();
                // Ids "form" and "model" select the cast and element name; form children use
                // writeElement under "form", model children writeTo under "xforms".
                switch (FormControls.NAMES.indexOf(namedObject.getId())) {
                    case 2: {
                        ((FormElement)namedObject.getValue()).writeElement("form", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 3: {
                        ((ExtensionElement3)namedObject.getValue()).writeTo("xforms", xmlWriter, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        NAMES = new NameIndex("form:automatic-focus", "form:apply-design-mode", "form", "model");
    }
}
