/*
 * Models an element that carries one option attribute, stored as the position SearchUnit reports
 * for its text and written back from that position, while child elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.XmlReader;

public class SelectOption extends OdfElementBase {
    private int option;

    public final int getOption() {
        return this.option;
    }

    public final void setOption(int value) {
        this.option = value;
    }

    public SelectOption(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // An absent attribute leaves the 0 set by initFields, so writeXml then
                        // writes the name at position 0 rather than leaving the attribute out.
                        option = SearchUnit.indexOf(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public SelectOption() {
        initFields();
    }

    private void initFields() {
        this.option = 0;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "option"
    });

    @Override
    public void writeXml(String elementNamespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementNamespace, elementName, null);

        // Always written, since no value of option counts as unset.
        writer.writeAttribute("option", SearchUnit.nameAt(this.option));

        writer.writeEndElement();
    }
}
