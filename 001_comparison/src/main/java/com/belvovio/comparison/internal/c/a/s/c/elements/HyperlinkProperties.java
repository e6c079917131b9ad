/*
 * Reads and writes hyperlink attributes in the xlink, office, draw and svg namespaces. It also
 * handles optional svg title and desc text and an office event-listeners child. One NameIndex
 * gives attribute indexes 0 to 8 and child indexes 9 to 11. The coded attributes (link type, show
 * mode and nohref) start at their defaults in initDefaults and are written only when changed.
 * String attributes are written when not null, except svg:cx, svg:cy and svg:r, which are always
 * passed to the writer.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HyperlinkProperties extends OdfElementBase
{
    private String href;
    /**
     * A SimpleType code. The default, the code for simple, is not written.
     */
    private int linkType;
    private String targetFrameName;
    /**
     * A ReplaceType index where 0 is the default and is left unwritten.
     */
    private int showMode;
    private String linkName;
    /**
     * A NoHrefFlag code where 0 is the default and is left unwritten.
     */
    private int noHrefFlag;
    private String svgCx;
    private String svgCy;
    private String svgRadius;
    private String title;
    private String description;
    private EventListeners eventListeners;
    public static final int defaultLinkType;
    private static final NameIndex names;
    
    public HyperlinkProperties(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String s2) {
                // Indexes 0 to 8 are the attributes; names at 9 to 11 or outside the index return
                // false here.
                switch (HyperlinkProperties.names.indexOf(s)) {
                    case 0: {
                        HyperlinkProperties.this.href = s2;
                        return true;
                    }
                    case 1: {
                        // Converted to a code at read time; formatSimple turns it back into text
                        // on write.
                        HyperlinkProperties.this.linkType = SimpleType.parseSimple(s2);
                        return true;
                    }
                    case 2: {
                        HyperlinkProperties.this.targetFrameName = s2;
                        return true;
                    }
                    case 3: {
                        HyperlinkProperties.this.showMode = ReplaceType.indexOf(s2);
                        return true;
                    }
                    case 4: {
                        HyperlinkProperties.this.linkName = s2;
                        return true;
                    }
                    case 5: {
                        HyperlinkProperties.this.noHrefFlag = NoHrefFlag.parseNoHref(s2);
                        return true;
                    }
                    case 6: {
                        HyperlinkProperties.this.svgCx = s2;
                        return true;
                    }
                    case 7: {
                        HyperlinkProperties.this.svgCy = s2;
                        return true;
                    }
                    case 8: {
                        HyperlinkProperties.this.svgRadius = s2;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                switch (HyperlinkProperties.names.indexOf(xmlReader.getLocalName())) {
                    case 9: {
                        // Starts from the text readText returns at the current position. An empty
                        // element keeps only this first read.
                        HyperlinkProperties.this.title = xmlReader.readText();
                        if (xmlReader.isEmptyElement()) {
                            break;
                        }
                        // Collect text until the end element node (type 15) is reached
                        while (xmlReader.getNodeType() != 15) {
                            xmlReader.read();
                            // Each pass advances one node and appends its text with
                            // StringUtil.concat, so a title split across two text nodes ends up
                            // joined in order.
                            HyperlinkProperties.this.title = StringUtil.concat(HyperlinkProperties.this.title, xmlReader.readText());
                        }
                        break;
                    }
                    case 10: {
                        // Built the same way as title: a first read, then appended pieces until
                        // node type 15 ends the loop.
                        HyperlinkProperties.this.description = xmlReader.readText();
                        if (xmlReader.isEmptyElement()) {
                            break;
                        }
                        while (xmlReader.getNodeType() != 15) {
                            xmlReader.read();
                            HyperlinkProperties.this.description = StringUtil.concat(HyperlinkProperties.this.description, xmlReader.readText());
                        }
                        break;
                    }
                    case 11: {
                        // A later event-listeners child replaces an earlier one.
                        HyperlinkProperties.this.eventListeners = new EventListeners(xmlReader);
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
    
    public HyperlinkProperties() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        // Both constructors run this, so a parsed element missing an attribute matches a new one,
        // and the checks in writeElement omit it.
        this.linkType = HyperlinkProperties.defaultLinkType;
        this.showMode = 0;
        this.noHrefFlag = 0;
    }
    
    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (this.href != null) {
            xmlWriter.writeAttribute("xlink:href", this.href);
        }
        if (this.linkType != HyperlinkProperties.defaultLinkType) {
            xmlWriter.writeAttribute("xlink:type", SimpleType.formatSimple(this.linkType));
        }
        if (this.targetFrameName != null) {
            xmlWriter.writeAttribute("office:target-frame-name", this.targetFrameName);
        }
        if (this.showMode != 0) {
            xmlWriter.writeAttribute("xlink:show", ReplaceType.nameOf(this.showMode));
        }
        if (this.linkName != null) {
            xmlWriter.writeAttribute("office:name", this.linkName);
        }
        if (this.noHrefFlag != 0) {
            xmlWriter.writeAttribute("draw:nohref", NoHrefFlag.formatNoHref(this.noHrefFlag));
        }
        // Unlike the other attributes, these three have no null check, so they reach
        // writeAttribute even when never set.
        xmlWriter.writeAttribute("svg:cx", this.svgCx);
        xmlWriter.writeAttribute("svg:cy", this.svgCy);
        xmlWriter.writeAttribute("svg:r", this.svgRadius);
        if (this.title != null) {
            // Children are written in the order title, desc, event-listeners, whatever order they
            // were read in.
            this.writeText("svg", xmlWriter, "title", this.title, false);
        }
        if (this.description != null) {
            this.writeText("svg", xmlWriter, "desc", this.description, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        // Resolved once, so a parsed xlink:type of simple compares equal to the default and is not
        // written back.
        defaultLinkType = SimpleType.parseSimple("simple");
        names = new NameIndex("xlink:href", "xlink:type", "office:target-frame-name", "xlink:show", "office:name", "draw:nohref", "svg:cx", "svg:cy", "svg:r", "title", "desc", "event-listeners");
    }
}
