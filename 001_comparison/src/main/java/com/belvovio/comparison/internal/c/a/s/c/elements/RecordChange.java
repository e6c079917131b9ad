/*
 * Reads and writes a change-record element holding a reference, two flags, a value string and a
 * number-format id. The reader constructor applies defaults, parses the recognised attributes and
 * skips children. writeTo always writes r and val, writes each flag only when it is true, and
 * writes numFmtId only when its low 32 bits differ from the all-ones default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RecordChange extends OdfElementBase {
    private String id;

    private boolean deleted;

    private boolean undone;


    private String val;

    private long numFmtId;

    private static final NameIndex attributeNames = new NameIndex(
            "r", "deleted", "undone", "val", "numFmtId");

    public RecordChange(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: id = value; return true;
                    case 1: deleted = EncodingHelper.parseBoolean(value); return true;
                    case 2: undone = EncodingHelper.parseBoolean(value); return true;
                    case 3: val = value; return true;
                    case 4: numFmtId = parseUnsignedLong(value); return true;
                    default: return false;
                }
            }
        });
        skipChildren(reader);
    }

    public RecordChange() {
        initDefaults();
    }

    /**
     * numFmtId defaults to 0xFFFFFFFF, the value writeTo treats as unset.
     */
    private void initDefaults() {
        deleted = false;
        undone = false;
        numFmtId = 0xFFFFFFFFL;
    }

    @Override public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        writer.writeAttribute("r", id);

        // Flags are written only when true, so the ternary here yields "1" and false is conveyed
        // by omission.
        if (deleted) {
            writer.writeAttribute("deleted", deleted ? "1" : "0");
        }

        if (undone) {
            writer.writeAttribute("undone", undone ? "1" : "0");
        }

        writer.writeAttribute("val", val);

        // Masking to 32 bits means only the low word decides omission: a parsed 4294967295 is
        // omitted, while 5 is written as "5".
        if ((numFmtId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("numFmtId", EncodingHelper.formatLong(numFmtId));
        }

        writer.writeEndElement();
    }
}
