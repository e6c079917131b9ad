/*
 * Holds an annotation mark element with two attributes, a follows flag and an integer id, read
 * from an XmlReader and written back through an XmlWriter. The reading constructor fills the
 * fields from matching attributes and then skips any child content, so nothing inside the element
 * is kept and writeTo emits an element with attributes only.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

/// <summary>
/// Custom Annotation Mark
/// </summary>
public class CustomMark extends ElementBase {
    // Custom Text Follows Mark
    private int customMarkFollows;

    // Annotation Mark ID
    private int id;

    private static final NameIndex markNames = new NameIndex(
            "w:customMarkFollows", "w:id");

    public CustomMark(XmlReader reader) {
        initialize();

        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attribute names are matched with their "w:" prefix; names outside the table
                // reach the default and return false, so this handler leaves them alone.
                switch (markNames.indexOf(name)) {
                    case 0: customMarkFollows = OnOffValues.parse(value); return true;
                    case 1: id = XmlConvert.parseInt(value); return true;
                    default: return false;
                }
            }
        });
        skipChildren(reader);
    }

    public CustomMark() {
        initialize();
    }

    private void initialize() {
        customMarkFollows = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // The follows flag is written only when non-zero, so an absent attribute and a parsed zero
        // give the same output; the id is always written, as 0 when never set.
        if (customMarkFollows != 0) {
            writer.writeAttribute("w:customMarkFollows", OnOffValues.format(customMarkFollows));
        }
        writer.writeAttribute("w:id", XmlConvert.formatInt(id));

        writer.writeEndElement();
    }
}
