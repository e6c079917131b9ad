/*
 * Models an element with an identifier, an optional title and description, four offset and scale
 * factors and two optional child elements, and reads them from XML and writes them back. The
 * reading constructor applies defaults first, then parses attributes, then child elements. One
 * NameIndex serves both steps: attribute names sit at indexes 0 to 6 and child names at 7 and 8.
 * Factors are held as percent-style floats. Input text ending in '%' is read directly and other
 * text is divided by 1000. Writing leaves out any attribute still at its default and picks percent
 * or thousandths form from the writer's usePercentValues flag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.NumberUtil;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class OleObjectData extends OdfElementBase {
    /**
     * Must be non-null before resetDefaults runs, because resetDefaults calls copyTo with this
     * instance as the target.
     */
    private Identifier sectionId = new Identifier();
    private String title;
    private String descr;
    private float offsetFactorX;
    private float offsetFactorY;
    private float scaleFactorX;
    private float scaleFactorY;
    /**
     * The no-argument constructor creates this, so built objects always write a zmPr child. A
     * parsed object has one only if the input contained zmPr.
     */
    private PictureElement3 zoomPr;
    /**
     * There is no setter. This is non-null only after a parsed extLst child, and only then is it
     * written.
     */
    private ParagraphContainer extLst;

    /**
     * Indexes 0 to 6 are matched against attribute names and 7 and 8 against child element names.
     * The switches depend on this order, so inserting a name shifts every later case.
     */
    private static final NameIndex attributeNames = new NameIndex("sectionId", "title", "descr", "offsetFactorX", "offsetFactorY", "scaleFactorX", "scaleFactorY", "zmPr", "extLst");

    public OleObjectData(final XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Values ending in '%' are percentages; other values are read as thousandths
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        // Builds a new Identifier from the text instead of copying into the
                        // existing instance.
                        sectionId = new Identifier(value);
                        return true;
                    case 1:
                        title = value;
                        return true;
                    case 2:
                        descr = value;
                        return true;
                    case 3:
                        // Example: "50%" has its sign stripped and gives 50.0, while "50000" gives
                        // 50000 / 1000 = 50.0, so both spellings end up as the same value.
                        offsetFactorX = value.charAt(value.length() - 1) == '%' ? (float) NumberUtil.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberUtil.parseFloat(value) / 1000.0f;
                        return true;
                    case 4:
                        offsetFactorY = value.charAt(value.length() - 1) == '%' ? (float) NumberUtil.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberUtil.parseFloat(value) / 1000.0f;
                        return true;
                    case 5:
                        scaleFactorX = value.charAt(value.length() - 1) == '%' ? (float) NumberUtil.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberUtil.parseFloat(value) / 1000.0f;
                        return true;
                    case 6:
                        scaleFactorY = value.charAt(value.length() - 1) == '%' ? (float) NumberUtil.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberUtil.parseFloat(value) / 1000.0f;
                        return true;
                    default:
                        return false;
                }
            }

        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 7:
                        zoomPr = new PictureElement3(reader);
                        break;
                    case 8:
                        extLst = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts from the same defaults as parsing and adds an empty zoom element. extLst stays null.
     */
    public OleObjectData() {
        resetDefaults();
        this.zoomPr = new PictureElement3();
    }

    private void resetDefaults() {
        Identifier.EMPTY.copyTo(this.sectionId);
        this.title = "";
        this.descr = "";
        this.offsetFactorX = 0.0f;
        this.offsetFactorY = 0.0f;
        // 100 is the default scale and matches the omission test in writeElement, so a change here
        // needs the same change there.
        this.scaleFactorX = 100.0f;
        this.scaleFactorY = 100.0f;
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        xmlWriter.writeStartElement(str, str2, null);
        // The identifier's bytes are formatted by NumberUtil.formatBytes, upper-cased and wrapped
        // in braces. This attribute is written even when it equals the empty identifier.
        xmlWriter.writeAttribute("sectionId", StringUtil.concat("{", StringUtil.toUpperCase(NumberUtil.formatBytes(this.sectionId.toBytes())), "}"));
        // Empty strings count as absent, so a title set to "" is not written.
        if (!"".equals(this.title)) {
            xmlWriter.writeAttribute("title", this.title);
        }
        if (!"".equals(this.descr)) {
            xmlWriter.writeAttribute("descr", this.descr);
        }
        if (this.offsetFactorX != 0.0f) {
            // Example: an offsetFactorX of 12.5 with usePercentValues gives formatFloat(12.5)
            // followed by '%'. Otherwise round(12.5 * 1000) = 12500 passes through
            // TypeChecks.convert and is written as an integer.
            if (xmlWriter.usePercentValues) {
                xmlWriter.writeAttribute("offsetFactorX", StringUtil.concat(NumberUtil.formatFloat(this.offsetFactorX), "%"));
            } else {
                xmlWriter.writeAttribute("offsetFactorX", NumberUtil.formatInt(TypeChecks.convert(MathUtil.round(this.offsetFactorX * 1000.0f), 14)));
            }
        }
        if (this.offsetFactorY != 0.0f) {
            if (xmlWriter.usePercentValues) {
                xmlWriter.writeAttribute("offsetFactorY", StringUtil.concat(NumberUtil.formatFloat(this.offsetFactorY), "%"));
            } else {
                xmlWriter.writeAttribute("offsetFactorY", NumberUtil.formatInt(TypeChecks.convert(MathUtil.round(this.offsetFactorY * 1000.0f), 14)));
            }
        }
        // The omission test compares against 100, the default from resetDefaults. A scale of
        // exactly 100 is therefore never written, and an absent attribute reads back as 100.
        if (this.scaleFactorX != 100.0f) {
            if (xmlWriter.usePercentValues) {
                xmlWriter.writeAttribute("scaleFactorX", StringUtil.concat(NumberUtil.formatFloat(this.scaleFactorX), "%"));
            } else {
                xmlWriter.writeAttribute("scaleFactorX", NumberUtil.formatInt(TypeChecks.convert(MathUtil.round(this.scaleFactorX * 1000.0f), 14)));
            }
        }
        if (this.scaleFactorY != 100.0f) {
            if (xmlWriter.usePercentValues) {
                xmlWriter.writeAttribute("scaleFactorY", StringUtil.concat(NumberUtil.formatFloat(this.scaleFactorY), "%"));
            } else {
                xmlWriter.writeAttribute("scaleFactorY", NumberUtil.formatInt(TypeChecks.convert(MathUtil.round(this.scaleFactorY * 1000.0f), 14)));
            }
        }
        // zmPr is written whenever present. extLst is written only when one was read.
        if (this.zoomPr != null) {
            // Children are written with the prefix "psuz", whatever prefix was passed in for this
            // element.
            this.zoomPr.writeElement("psuz", xmlWriter, "zmPr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("psuz", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    public final Identifier getSectionId() {
        // Returns the held instance itself, so changes made through it alter this element.
        return this.sectionId;
    }

    public final void setSectionId(Identifier identifier) {
        // Calls copyTo on the argument with the held instance as the target instead of reassigning
        // the field. A null argument throws NullPointerException.
        identifier.copyTo(this.sectionId);
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getDescr() {
        return this.descr;
    }

    public final void setDescr(String str) {
        this.descr = str;
    }

    public final float getOffsetFactorX() {
        return this.offsetFactorX;
    }

    public final void setOffsetFactorX(float f) {
        this.offsetFactorX = f;
    }

    public final float getOffsetFactorY() {
        return this.offsetFactorY;
    }

    public final void setOffsetFactorY(float f) {
        this.offsetFactorY = f;
    }

    public final float getScaleFactorX() {
        return this.scaleFactorX;
    }

    public final void setScaleFactorX(float f) {
        this.scaleFactorX = f;
    }

    public final float getScaleFactorY() {
        return this.scaleFactorY;
    }

    public final void setScaleFactorY(float f) {
        this.scaleFactorY = f;
    }

    public final PictureElement3 getZoomPr() {
        return this.zoomPr;
    }
}
