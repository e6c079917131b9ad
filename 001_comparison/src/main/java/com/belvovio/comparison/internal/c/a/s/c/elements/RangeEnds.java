/*
 * Reads the st and end attributes as strings and writes each back only when it differs from "0".
 * Both are set to "0" before parsing, so a missing attribute and an explicit "0" give the same
 * output: the attribute is left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element with st and end attributes, both defaulting to "0".
public class RangeEnds extends OdfElementBase {
    private String start;
    private String end;

    /**
     * Case 0 in the handler sets start from st and case 1 sets end.
     */
    private static final NameIndex attrNames = new NameIndex("st", "end");

    public RangeEnds(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attrNames.indexOf(attrName)) {
                    case 0:
                        start = attrValue;
                        return true;
                    case 1:
                        end = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public RangeEnds() {
        resetDefaults();
    }

    private void resetDefaults() {
        start = "0";
        end = "0";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The comparison is on text, so only the exact string "0" is suppressed; a value such as
        // "00" is written.
        if (!"0".equals(start)) writer.writeAttribute("st", start);
        if (!"0".equals(end)) writer.writeAttribute("end", end);
        writer.writeEndElement();
    }

    public final String getStart() {
        return start;
    }

    /**
     * Setters store any string unchecked; a null is not equal to "0", so writeElement passes it on
     * to writeAttribute.
     */
    public final void setStart(String value) {
        start = value;
    }

    public final String getEnd() {
        return end;
    }

    public final void setEnd(String value) {
        end = value;
    }
}
