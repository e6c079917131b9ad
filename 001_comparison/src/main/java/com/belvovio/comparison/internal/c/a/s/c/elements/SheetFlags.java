/*
 * Holds two sheet-related flags, fLocksWithSheet and fPrintsWithSheet, which both default to true.
 * Reading overrides them from attributes and skips any children. Writing emits a flag only when it
 * is false, so the default true is expressed by leaving the attribute out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

public class SheetFlags extends OdfElementBase {
    private boolean locksWithSheet;
    private boolean printsWithSheet;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "fLocksWithSheet", "fPrintsWithSheet");

    public SheetFlags(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        locksWithSheet = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        printsWithSheet = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public SheetFlags() {
        initDefaults();
    }

    private void initDefaults() {
        // A flag missing from the input therefore stays true, and writeTo depends on this default
        // to omit it.
        locksWithSheet = true;
        printsWithSheet = true;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // This branch runs only when the flag is false, so the value written here is always "0".
        if (!locksWithSheet)
            writer.writeAttribute("fLocksWithSheet", (locksWithSheet ? "1" : "0"));
        if (!printsWithSheet)
            writer.writeAttribute("fPrintsWithSheet", (printsWithSheet ? "1" : "0"));
        writer.writeEndElement();
    }
}
