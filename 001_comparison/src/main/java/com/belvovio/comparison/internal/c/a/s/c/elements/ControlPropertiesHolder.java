/*
 * Wraps at most one ctrlPr child. The reading constructor stores that child when a child with that
 * local name appears. The empty constructor leaves it null until addCtrlPr creates it.
 * writeElement always emits the wrapper element and nests the child under prefix "m" only when it
 * is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ControlPropertiesHolder extends OdfElementBase {

    private ControlProperties ctrlPr;
    private static final NameIndex ELEMENT_NAME = new NameIndex("ctrlPr");

    public ControlPropertiesHolder(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only index 0, ctrlPr, is handled. Every other local name returns false as not
                // handled.
                switch (ELEMENT_NAME.indexOf(reader.getLocalName())) {
                    case 0:
                        ctrlPr = new ControlProperties(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public ControlPropertiesHolder() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);

        if (ctrlPr != null) {
            ctrlPr.writeElement("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    /**
     * Refuses a second ctrlPr with DuplicateElementException, including when the first one was
     * read from XML.
     */
    public final ControlProperties addCtrlPr() {
        if (ctrlPr != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        }

        ctrlPr = new ControlProperties();
        return ctrlPr;
    }

    public final ControlProperties getCtrlPr() {
        return ctrlPr;
    }
}
