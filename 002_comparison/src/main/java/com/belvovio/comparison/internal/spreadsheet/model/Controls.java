/*
 * Collects control child elements into an ordered list of Control objects and writes them back in
 * the same order. parse builds a Control from each control child and skips any other child; the
 * element's own attributes are not read. write emits the wrapper element with each stored Control
 * as a control child under the "ssml" prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlWriter;

public class Controls extends FormElementBase {

    private ItemList<Control> controls;

    private Control.Factory factory;
    private Control.Visitor visitor;

    /**
     * Only child element names are indexed here, as readAttributes reads nothing.
     */
    private static final NameIndex attributeIndex = new NameIndex("control");

    @Override
    protected void parse(XmlReader reader) {

        boolean done = false;
        String elementName = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node; node type 15 is an end element, 1 an element.
        while (done && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
                return;

            done = false;

            if (reader.getNodeType() == 1) {
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Control's own parse runs until that control's end tag, so this loop
                        // resumes after it.
                        Control control = new Control(reader);
                        controls.addItem(control);
                        break;
                    }
                    default: {
                        reader.skip();
                        done = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Empty: attributes on this element are ignored, and the reader is never moved off the
     * element.
     */
    private void readAttributes(XmlReader reader) {
    }

    public Controls(XmlReader reader) {
        readElement(reader);
    }

    public Controls() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // A fresh, empty list on each reset. Duplicates are kept, since every control child adds
        // one entry.
        controls = new ItemList<Control>();
    }

    @Override
    protected void initChildren() {
        // Both are empty anonymous subclasses, and nothing in this class calls them.
        this.factory = new Control.Factory() {
        };
        visitor = new Control.Visitor() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String schemaPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(schemaPrefix, elementName, null);
        for (Control control : controls)
            control.write("ssml", writer, "control");
        writer.writeEndElement();
    }

    /**
     * Implementations receive a whole Controls object through visit; nothing in this class calls
     * it.
     */
    public static abstract class Visitor extends ElementBase {
        public abstract void visit(Controls controls);
    }

    public static abstract class Factory extends ElementBase {
    }
}
