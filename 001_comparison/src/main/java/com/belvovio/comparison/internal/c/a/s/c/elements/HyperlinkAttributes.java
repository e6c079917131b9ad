/*
 * Reads and writes an element whose only content is two attributes, a target frame name and a show
 * mode. The reading constructor fills the fields from attributes and skips any children.
 * writeElement emits only the attributes that differ from their defaults, so a parsed element does
 * not gain attributes it never had.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;

public class HyperlinkAttributes extends OdfElementBase {

    /**
     * Null means absent, and writeElement then leaves out office:target-frame-name.
     */
    private String targetFrameName;
    private int show;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("office:target-frame-name", "xlink:show");

    public HyperlinkAttributes(XmlReader reader) {
        InitDefaults();
        ParseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeLocalName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeLocalName)) {
                case 0:
                    targetFrameName = attributeValue;
                    return true;
                case 1:
                    // Stored as the index ReplaceType gives for the text; writeElement turns it
                    // back into text with ReplaceType.nameOf.
                    show = ReplaceType.indexOf(attributeValue);
                    return true;
                }
                return false;
            }
        });

        SkipChildren(reader);
    }

    public HyperlinkAttributes() {
        InitDefaults();
    }

    private void InitDefaults() {
        // 0 doubles as the unset marker, so a show value whose index is 0 is never written.
        show = 0;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (targetFrameName != null) {
            writer.writeAttribute("office:target-frame-name", targetFrameName);
        }
        if (show != 0) {
            writer.writeAttribute("xlink:show", ReplaceType.nameOf(show));
        }
        writer.endElement();
    }
}
