/*
 * Holds web publishing options: six boolean flags, an image size code, an encoding string, a
 * colour code and an optional extLst child, read from attributes and one child element. Each value
 * starts at a default from initDefaults and is written only when it differs from it, so a round
 * trip drops attributes that merely restate defaults. Image size goes through ScreenSizeCodec and
 * colour through TextColorMode, each compared against a code computed once in the static block.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.format.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class WebPublishOptions extends OdfElementBase {

    private boolean showAnimation;
    private boolean resizeGraphics;
    private boolean allowPng;
    private boolean relyOnVml;
    private boolean organizeInFolders;
    private boolean useLongFilenames;
    private int imageSize;
    private String encoding;
    private int color;
    private ParagraphContainer extensionList;
    /**
     * The ScreenSizeCodec code for "800x600"; an imgSz name outside that table parses to 0 and is
     * written back only if 0 differs from this code.
     */
    public static final int DEFAULT_IMAGE_SIZE;
    public static final int DEFAULT_COLOR;
    private static final NameIndex attributeNames;

    public WebPublishOptions(final XmlReader reader) {
        // Defaults go in first, so only attributes present in the XML override them.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (WebPublishOptions.attributeNames.indexOf(name)) {
                    case 0: {
                        WebPublishOptions.this.showAnimation = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 1: {
                        WebPublishOptions.this.resizeGraphics = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 2: {
                        WebPublishOptions.this.allowPng = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        WebPublishOptions.this.relyOnVml = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        WebPublishOptions.this.organizeInFolders = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        WebPublishOptions.this.useLongFilenames = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 6: {
                        // An imgSz value not in the ScreenSizeCodec table becomes 0 rather than
                        // failing.
                        WebPublishOptions.this.imageSize = ScreenSizeCodec.parseSize(value);
                        return true;
                    }
                    case 7: {
                        WebPublishOptions.this.encoding = value;
                        return true;
                    }
                    case 8: {
                        WebPublishOptions.this.color = TextColorMode.parseValue(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ChildElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // The child switch reuses the attribute table, whose position 9 is extLst, so only
                // an element with that local name is kept.
                switch (WebPublishOptions.attributeNames.indexOf(reader.getLocalName())) {
                    case 9: {
                        WebPublishOptions.this.extensionList = new ParagraphContainer(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public WebPublishOptions() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.showAnimation = false;
        this.resizeGraphics = true;
        this.allowPng = false;
        this.relyOnVml = false;
        this.organizeInFolders = true;
        this.useLongFilenames = true;
        this.imageSize = WebPublishOptions.DEFAULT_IMAGE_SIZE;
        this.encoding = "";
        this.color = WebPublishOptions.DEFAULT_COLOR;
    }

    @Override
    public void writeTo(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        if (this.showAnimation) {
            // Written only when true, the default being false, so the ternary yields "1" here;
            // allowPng and relyOnVml follow the same pattern.
            writer.writeAttribute("showAnimation", this.showAnimation ? "1" : "0");
        }
        if (!this.resizeGraphics) {
            // The default is true, so this attribute can only appear as "0"; organizeInFolders and
            // useLongFilenames follow the same rule.
            writer.writeAttribute("resizeGraphics", this.resizeGraphics ? "1" : "0");
        }
        if (this.allowPng) {
            writer.writeAttribute("allowPng", this.allowPng ? "1" : "0");
        }
        if (this.relyOnVml) {
            writer.writeAttribute("relyOnVml", this.relyOnVml ? "1" : "0");
        }
        if (!this.organizeInFolders) {
            writer.writeAttribute("organizeInFolders", this.organizeInFolders ? "1" : "0");
        }
        if (!this.useLongFilenames) {
            writer.writeAttribute("useLongFilenames", this.useLongFilenames ? "1" : "0");
        }
        if (this.imageSize != WebPublishOptions.DEFAULT_IMAGE_SIZE) {
            writer.writeAttribute("imgSz", ScreenSizeCodec.formatSize(this.imageSize));
        }
        // An empty encoding is the default and produces no attribute.
        if (!"".equals(this.encoding)) {
            writer.writeAttribute("encoding", this.encoding);
        }
        if (this.color != WebPublishOptions.DEFAULT_COLOR) {
            writer.writeAttribute("clr", TextColorMode.formatValue(this.color));
        }
        if (this.extensionList != null) {
            // extLst is written under the p prefix.
            this.extensionList.writeTo("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    static {
        // These run before any constructor, so initDefaults and writeTo compare against fixed
        // codes; DEFAULT_COLOR is whatever TextColorMode.parseValue returns for whiteTextOnBlack.
        DEFAULT_IMAGE_SIZE = ScreenSizeCodec.parseSize("800x600");
        DEFAULT_COLOR = TextColorMode.parseValue("whiteTextOnBlack");
        attributeNames = new NameIndex("showAnimation", "resizeGraphics", "allowPng", "relyOnVml", "organizeInFolders", "useLongFilenames", "imgSz", "encoding", "clr", "extLst");
    }
}
