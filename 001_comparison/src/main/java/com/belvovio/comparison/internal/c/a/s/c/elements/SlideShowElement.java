/*
 * Reads an element with speaker-note, browser, title and relationship-id attributes, plus an
 * optional slide-selection child and an extension list, then writes it back. initFields sets
 * defaults first, attributes and children then overwrite them, and writeElement omits values still
 * at their default. Attribute and child names share one table: positions 0 to 3 are attributes and
 * 4 to 7 are children. writeElement uses the stored slot id to pick the cast.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.BooleanConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SlideShowElement extends OdfElementBase {
    private boolean showSpeakerNotes;
    private int pubBrowser;
    private String title;
    private String relationId;
    /**
     * Holds at most one of sldAll, sldRg or custShow; whichever of these children comes last
     * replaces the others.
     */
    private NamedObject slides;
    private ParagraphContainer extLst;
    /**
     * Default browser code from VersionMap.parse("v3v4"); pubBrowser is written only when it
     * differs from this code.
     */
    public static final int DEFAULT_PUB_BROWSER = VersionMap.parse("v3v4");
    /**
     * The attribute names are matched exactly as listed, and only r:id carries a prefix; entries 4
     * to 7 are child local names.
     */
    private static final NameIndex attributeNames = new NameIndex(new String[]{
            "showSpeakerNotes",
            "pubBrowser",
            "title",
            "r:id",
            "sldAll",
            "sldRg",
            "custShow",
            "extLst"
    });

    /**
     * Defaults are set before parsing, so only attributes present in the input override them.
     */
    public SlideShowElement(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String atr, String val) {
                switch (SlideShowElement.attributeNames.indexOf(atr)) {
                    case 0: {
                        SlideShowElement.this.showSpeakerNotes = BooleanConverter.toBoolean(val);
                        return true;
                    }
                    case 1: {
                        SlideShowElement.this.pubBrowser = VersionMap.parse(val);
                        return true;
                    }
                    case 2: {
                        SlideShowElement.this.title = val;
                        return true;
                    }
                    case 3: {
                        SlideShowElement.this.relationId = val;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Looks the current local name up in the shared table; positions 4 to 6 all fill
                // the same slides slot.
                switch (SlideShowElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 4: {
                        // The slot id is the element name, so writeElement can map it back to
                        // position 4 and cast to ExtensionPlaceholder.
                        SlideShowElement.this.slides = new NamedObject("sldAll", new ExtensionPlaceholder(reader));
                        break;
                    }
                    case 5: {
                        SlideShowElement.this.slides = new NamedObject("sldRg", new TimeRange(reader));
                        break;
                    }
                    case 6: {
                        SlideShowElement.this.slides = new NamedObject("custShow", new IdAttribute(reader));
                        break;
                    }
                    case 7: {
                        // Only the last extLst child is kept.
                        SlideShowElement.this.extLst = new ParagraphContainer(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public SlideShowElement() {
        this.initFields();
    }

    /**
     * showSpeakerNotes starts true and title starts empty, and writeElement omits both while they
     * keep these values.
     */
    private void initFields() {
        this.showSpeakerNotes = true;
        this.pubBrowser = DEFAULT_PUB_BROWSER;
        this.title = "";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // This is reached only when showSpeakerNotes is false, so it writes "0"; this element uses
        // 1 and 0 rather than true and false.
        if (!this.showSpeakerNotes) {
            writer.writeAttribute("showSpeakerNotes", this.showSpeakerNotes ? "1" : "0");
        }
        if (this.pubBrowser != DEFAULT_PUB_BROWSER) {
            writer.writeAttribute("pubBrowser", VersionMap.format(this.pubBrowser));
        }
        // An empty title, the default, is omitted.
        if (!"".equals(this.title)) {
            writer.writeAttribute("title", this.title);
        }
        // Declare the relationships namespace if it is not yet in scope.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // r:id is written every time, unlike the defaulted attributes above, and comes after the
        // namespace check so that its r prefix is declared.
        writer.writeAttribute("r:id", this.relationId);
        if (this.slides != null) {
            // The slot id selects the cast, and every slide-selection child is written with the p
            // prefix.
            switch (SlideShowElement.attributeNames.indexOf(this.slides.getId())) {
                case 4: {
                    final ExtensionPlaceholder value = (ExtensionPlaceholder) this.slides.getValue();
                    value.write("p", writer, this.slides.getId());
                    break;
                }
                case 5: {
                    final TimeRange value2 = (TimeRange) this.slides.getValue();
                    value2.writeTo("p", writer, this.slides.getId());
                    break;
                }
                case 6: {
                    final IdAttribute value3 = (IdAttribute) this.slides.getValue();
                    value3.writeContent("p", writer, this.slides.getId());
                    break;
                }
            }
        }
        // The extension list always follows the slide selection on output.
        if (this.extLst != null) {
            this.extLst.writeTo("p", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
