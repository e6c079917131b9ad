/*
 * Holds a picture-shape element: six optional attributes, including image size, and at most one
 * extLst and one pic child. The reader constructor parses the attributes, converting imgW and imgH
 * into points, then stores the two known children. writeElement converts sizes back, declares the
 * relationships namespace when r:id needs it, and writes the children after the attributes.
 * addPicture adds a pic to a shape built in code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.NumberParser;
import com.belvovio.comparison.internal.engine.formats.common.system.array.NumberUtil;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.XmlReader;

public class PictureShape2 extends OdfElementBase {
    private String shapeId;
    private String name;
    private boolean showAsIcon;
    private String relationshipId;
    private double imageWidth;
    private double imageHeight;
    /**
     * Null unless an extLst child was parsed; nothing in this class creates one otherwise.
     */
    private ParagraphContainer extensionList;
    private Picture picture;
    /**
     * Indexes 0 to 5 are attribute names and 6 to 7 child names; both handlers depend on those
     * positions.
     */
    private static final NameIndex attributeNames = new NameIndex("spid", "name", "showAsIcon", "r:id", "imgW", "imgH", "extLst", "pic");

    public PictureShape2(XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (PictureShape2.attributeNames.indexOf(localName)) {
                    case 0:
                        PictureShape2.this.shapeId = value;
                        return true;
                    case 1:
                        PictureShape2.this.name = value;
                        return true;
                    case 2:
                        PictureShape2.this.showAsIcon = NumberParser.parseBoolean(value);
                        return true;
                    case 3:
                        PictureShape2.this.relationshipId = value;
                        return true;
                    case 4:
                        // attribute is in EMUs, kept in points (12700 EMUs per point)
                        PictureShape2.this.imageWidth = NumberParser.parseDouble(value) / 12700.0d;
                        return true;
                    case 5:
                        PictureShape2.this.imageHeight = NumberParser.parseDouble(value) / 12700.0d;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader2) {
                switch (PictureShape2.attributeNames.indexOf(reader.getLocalName())) {
                    case 6:
                        // A second extLst or pic child replaces the first, since each case assigns
                        // a single field.
                        PictureShape2.this.extensionList = new ParagraphContainer(reader);
                        return true;
                    case 7:
                        PictureShape2.this.picture = new Picture(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public PictureShape2() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.name = "";
        this.showAsIcon = false;
        // NaN marks an unset size, so an absent imgW or imgH is left out on write; name uses the
        // empty string the same way.
        this.imageWidth = Double.NaN;
        this.imageHeight = Double.NaN;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name2) {
        writer.writeStartElement(ns, name2, null);
        if (this.shapeId != null) {
            writer.writeAttribute("spid", this.shapeId);
        }
        if (!"".equals(this.name)) {
            writer.writeAttribute("name", this.name);
        }
        // Written only when true, and then as "1"; false is the default and is never emitted.
        if (this.showAsIcon) {
            writer.writeAttribute("showAsIcon", this.showAsIcon ? "1" : "0");
        }
        if (this.relationshipId != null) {
            // If no prefix is yet bound to the relationships namespace, xmlns:r is declared on
            // this element so the following r:id attribute resolves.
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeAttributeWithNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:id", this.relationshipId);
        }
        if (!NumberUtil.isNaN(this.imageWidth)) {
            // Points go back to EMUs: 10.0 * 12700 = 127000, rounded by MathUtil.round and then by
            // roundTo with 14 before formatting.
            writer.writeAttribute("imgW", NumberParser.formatDouble(TypeChecks.roundTo(Double.valueOf(MathUtil.round(this.imageWidth * 12700.0d)), 14)));
        }
        if (!NumberUtil.isNaN(this.imageHeight)) {
            writer.writeAttribute("imgH", NumberParser.formatDouble(TypeChecks.roundTo(Double.valueOf(MathUtil.round(this.imageHeight * 12700.0d)), 14)));
        }
        if (this.extensionList != null) {
            // Children follow all attributes, extLst before pic, both with the "p" namespace
            // argument.
            this.extensionList.writeElement("p", writer, "extLst");
        }
        if (this.picture != null) {
            this.picture.writeElement("p", writer, "pic");
        }
        writer.writeEndElement();
    }

    public final Picture addPicture() {
        // Refuses a second pic whether the first came from parsing or an earlier call, throwing
        // DuplicateElementException.
        if (this.picture != null) {
            throw new DuplicateElementException("Only one <pic> element can be added.");
        }
        this.picture = new Picture();
        return this.picture;
    }

    public final String getShapeId() {
        return this.shapeId;
    }

    public final void setShapeId(String value) {
        this.shapeId = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    /**
     * There is no setter for this flag; it changes only through parsing.
     */
    public final boolean isShowAsIcon() {
        return this.showAsIcon;
    }

    public final String getRelationshipId() {
        return this.relationshipId;
    }

    public final void setRelationshipId(String value) {
        this.relationshipId = value;
    }

    public final double getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Takes points, not EMUs, since writeElement multiplies by 12700; NaN drops the attribute.
     */
    public final void setImageWidth(double value) {
        this.imageWidth = value;
    }

    public final double getImageHeight() {
        return this.imageHeight;
    }

    public final void setImageHeight(double value) {
        this.imageHeight = value;
    }

    /**
     * Null until a pic child is parsed or addPicture is called.
     */
    public final Picture getPicture() {
        return this.picture;
    }
}
