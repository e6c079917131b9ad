/*
 * Holds one boolean read from a "val" attribute and writes it back as "1" or "0". A new instance
 * starts as true, so an element without the attribute reads as true. The reader constructor
 * accepts no other attribute, throws on any unknown one, and then skips the element's content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.engine.runtime.system.xml.XmlReader;

public final class BooleanValue5 extends OdfElementBase {
    private boolean value;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

    BooleanValue5(XmlReader reader) {
        this();
        String mainnsuri = reader.getNamespaceUri();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // An attribute in the element's own namespace is matched by its local name and any
            // other by its full prefixed name. A foreign-prefixed "x:val" therefore does not match
            // index 0 and ends in the exception below.
            switch (ATTRIBUTE_NAMES
            .indexOf(StringUtil.equals(reader.lookupNamespace(reader.getPrefix()), mainnsuri) ? reader.getLocalName() : reader.getName())) {
                case 0:
                    value = ValueConverter.toBoolean(reader.getValue());
                    continue;
            }
            throw new DuplicateElementException(StringUtil.concatAll("Unknown attribute \"", reader.getName(), "\""));
        }
        // Returns the reader from the attribute list to the element node, so skipChildren starts
        // from the element itself.
        reader.moveToElement();
        skipChildren(reader);
    }

    BooleanValue5() {
        value = true;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("val", value ? "1" : "0");
        writer.writeEndElement();
    }

    public final boolean getValue() {
        return this.value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }
}
