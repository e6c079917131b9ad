/*
 * Reads and writes four table attributes: an enabled flag, a data field name, a member count and a
 * display member mode; children are skipped. The attribute names include the "table:" prefix, and
 * parsing matches them against ATTRIBUTE_NAMES as whole strings. writeElement always writes all
 * four, with no test for defaults, so a default instance writes enabled="false", a member count of
 * 0 and the name that TextDirectionLookup gives for mode 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;

public class TableProperties2 extends ElementBase {
    private boolean enabled;
    private String dataField;
    private long memberCount;
    private int displayMemberMode;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
      "table:enabled",
      "table:data-field",
      "table:member-count",
      "table:display-member-mode"
    );
    
    public TableProperties2(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TableProperties2.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // XmlConvert.toBoolean turns the text into the flag, and writeElement
                        // writes it back as "true" or "false".
                        TableProperties2.this.enabled = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        TableProperties2.this.dataField = value;
                        return true;
                    case 2:
                        TableProperties2.this.memberCount = parseUnsignedLong(value);
                        return true;
                    case 3:
                        // The mode is stored as the int code from TextDirectionLookup and turned
                        // back into a name with nameOf when written.
                        TableProperties2.this.displayMemberMode = TextDirectionLookup.lookup(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }
    
    public TableProperties2() {
        super();
        this.initDefaults();
    }
    
    /**
     * Only the mode is set here; enabled, dataField and memberCount keep the Java defaults false,
     * null and 0 until they are parsed.
     */
    private void initDefaults() {
        this.displayMemberMode = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        writer.writeAttributeString("table:enabled", this.enabled ? "true" : "false");
        writer.writeAttributeString("table:data-field", this.dataField);
        writer.writeAttributeString("table:member-count", XmlConvert.formatUnsignedInt(this.memberCount));
        writer.writeAttributeString("table:display-member-mode", TextDirectionLookup.nameOf(this.displayMemberMode));
        writer.writeEndElement();
    }
}
