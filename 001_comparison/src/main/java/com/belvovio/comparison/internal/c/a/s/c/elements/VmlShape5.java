/*
 * Reads and writes an element with up to 27 attributes and an optional "fill" child. Free-form
 * attributes are kept as strings exactly as read, while type, on, aspect, alignshape, method,
 * o:detectmouseclick, recolor and rotate become int codes through small codec classes.
 * writeElement writes the attributes in TAG_INDEX order, skipping null strings and zero codes,
 * then writes the fill child. The accessors change stored values directly, and the same
 * null-or-zero rule decides what gets written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class VmlShape5 extends OdfElementBase {
    private String id;
    /**
     * The int fields hold codes in which 0 means not set: writeElement writes each one only when
     * it is non-zero.
     */
    private int type;
    private int on;
    private String color;
    private String opacity;
    private String color2;
    private String src;
    private String hrefTarget;
    private String altHref;
    private String size;
    private String origin;
    private String position;
    private int aspect;
    private String colors;
    private String angle;
    private int alignShape;
    private String focus;
    private String focusSize;
    private String focusPosition;
    private int method;
    private int detectMouseClick;
    private String title;
    private String opacity2;
    private int recolor;
    private int rotate;
    private String relId;
    private String oRelId;
    private VmlExtensionElement fill;
    /**
     * Positions 0 to 26 are attribute names and position 27 is the "fill" child. Both handlers
     * share this table, so an attribute named "fill" gets index 27, finds no case in the attribute
     * switch and is not handled. Likewise, a child named like an attribute is not handled.
     */
    private static final NameIndex TAG_INDEX = new NameIndex("id", "type", "on", "color", "opacity", "color2", "src", "o:href", "o:althref", "size", "origin", "position", "aspect", "colors", "angle", "alignshape", "focus", "focussize", "focusposition", "method", "o:detectmouseclick", "o:title", "o:opacity2", "recolor", "rotate", "r:id", "o:relid", "fill");

    public VmlShape5(XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String xmlNamespace, String localName) {
                // The first handler argument is the attribute name looked up in TAG_INDEX, and the
                // second is its raw value.
                switch(VmlShape5.TAG_INDEX.indexOf(xmlNamespace)) {
                    case 0:
                        id = localName;
                        return true;
                    case 1:
                        // If a codec returns 0 for some value, the field stays at not set and that
                        // attribute is dropped on write. A value the codec maps to 0 therefore
                        // disappears from the output.
                        type = FillModeEnum.parse(localName);
                        return true;
                    case 2:
                        on = BooleanFlagCodec.parseBooleanFlag(localName);
                        return true;
                    case 3:
                        color = localName;
                        return true;
                    case 4:
                        opacity = localName;
                        return true;
                    case 5:
                        color2 = localName;
                        return true;
                    case 6:
                        src = localName;
                        return true;
                    case 7:
                        hrefTarget = localName;
                        return true;
                    case 8:
                        altHref = localName;
                        return true;
                    case 9:
                        size = localName;
                        return true;
                    case 10:
                        origin = localName;
                        return true;
                    case 11:
                        position = localName;
                        return true;
                    case 12:
                        // Each coded attribute uses a pair of methods, such as BoundsMode indexOf
                        // and nameOf here, and the pair must agree for the value to survive a read
                        // and write.
                        aspect = BoundsMode.indexOf(localName);
                        return true;
                    case 13:
                        colors = localName;
                        return true;
                    case 14:
                        angle = localName;
                        return true;
                    case 15:
                        alignShape = BooleanFlagCodec.parseBooleanFlag(localName);
                        return true;
                    case 16:
                        focus = localName;
                        return true;
                    case 17:
                        focusSize = localName;
                        return true;
                    case 18:
                        focusPosition = localName;
                        return true;
                    case 19:
                        // method reuses TrendlineTypeMapper for both parsing and formatting, so
                        // its code table decides which method values round-trip.
                        method = TrendlineTypeMapper.parseTrendlineType(localName);
                        return true;
                    case 20:
                        detectMouseClick = BooleanTokens2.indexOf(localName);
                        return true;
                    case 21:
                        title = localName;
                        return true;
                    case 22:
                        opacity2 = localName;
                        return true;
                    case 23:
                        recolor = BooleanFlagCodec.parseBooleanFlag(localName);
                        return true;
                    case 24:
                        rotate = BooleanFlagCodec.parseBooleanFlag(localName);
                        return true;
                    case 25:
                        relId = localName;
                        return true;
                    case 26:
                        oRelId = localName;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // This runs after parseAttributes, so the attributes are stored before the fill child is
        // read. A repeated fill child replaces the earlier one.
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                switch(VmlShape5.TAG_INDEX.indexOf(xmlReader.getLocalName())) {
                    case 27:
                        fill = new VmlExtensionElement(xmlReader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public VmlShape5() {
        this.initDefaults();
    }

    /**
     * 0 is the value writeElement treats as absent. Both constructors call this before anything
     * else, so every int code starts unset.
     */
    private void initDefaults() {
        this.type = 0;
        this.on = 0;
        this.aspect = 0;
        this.alignShape = 0;
        this.method = 0;
        this.detectMouseClick = 0;
        this.recolor = 0;
        this.rotate = 0;
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter xmlWriter, String name) {
        // Attributes are written in TAG_INDEX order, not the order they had in the input.
        xmlWriter.writeStartElement(xmlNamespace, name, null);
        if (this.id != null) {
            xmlWriter.writeAttribute("id", this.id);
        }

        if (this.type != 0) {
            xmlWriter.writeAttribute("type", FillModeEnum.format(this.type));
        }

        if (this.on != 0) {
            xmlWriter.writeAttribute("on", BooleanFlagCodec.formatBooleanFlag(this.on));
        }

        if (this.color != null) {
            xmlWriter.writeAttribute("color", this.color);
        }

        if (this.opacity != null) {
            xmlWriter.writeAttribute("opacity", this.opacity);
        }

        if (this.color2 != null) {
            xmlWriter.writeAttribute("color2", this.color2);
        }

        if (this.src != null) {
            xmlWriter.writeAttribute("src", this.src);
        }

        if (this.hrefTarget != null) {
            xmlWriter.writeAttribute("o:href", this.hrefTarget);
        }

        if (this.altHref != null) {
            xmlWriter.writeAttribute("o:althref", this.altHref);
        }

        if (this.size != null) {
            xmlWriter.writeAttribute("size", this.size);
        }

        if (this.origin != null) {
            xmlWriter.writeAttribute("origin", this.origin);
        }

        if (this.position != null) {
            xmlWriter.writeAttribute("position", this.position);
        }

        if (this.aspect != 0) {
            xmlWriter.writeAttribute("aspect", BoundsMode.nameOf(this.aspect));
        }

        if (this.colors != null) {
            xmlWriter.writeAttribute("colors", this.colors);
        }

        if (this.angle != null) {
            xmlWriter.writeAttribute("angle", this.angle);
        }

        if (this.alignShape != 0) {
            xmlWriter.writeAttribute("alignshape", BooleanFlagCodec.formatBooleanFlag(this.alignShape));
        }

        if (this.focus != null) {
            xmlWriter.writeAttribute("focus", this.focus);
        }

        if (this.focusSize != null) {
            xmlWriter.writeAttribute("focussize", this.focusSize);
        }

        if (this.focusPosition != null) {
            xmlWriter.writeAttribute("focusposition", this.focusPosition);
        }

        if (this.method != 0) {
            xmlWriter.writeAttribute("method", TrendlineTypeMapper.formatTrendlineType(this.method));
        }

        if (this.detectMouseClick != 0) {
            xmlWriter.writeAttribute("o:detectmouseclick", BooleanTokens2.toToken(this.detectMouseClick));
        }

        if (this.title != null) {
            xmlWriter.writeAttribute("o:title", this.title);
        }

        if (this.opacity2 != null) {
            xmlWriter.writeAttribute("o:opacity2", this.opacity2);
        }

        if (this.recolor != 0) {
            xmlWriter.writeAttribute("recolor", BooleanFlagCodec.formatBooleanFlag(this.recolor));
        }

        if (this.rotate != 0) {
            xmlWriter.writeAttribute("rotate", BooleanFlagCodec.formatBooleanFlag(this.rotate));
        }

        if (this.relId != null) {
            // Only r:id checks its namespace here. If no prefix is in scope for the relationships
            // namespace, an r declaration is added first so the attribute's prefix resolves. The
            // o: attributes are written without any such check.
            if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                xmlWriter.addNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            xmlWriter.writeAttribute("r:id", this.relId);
        }

        if (this.oRelId != null) {
            xmlWriter.writeAttribute("o:relid", this.oRelId);
        }

        // fill comes after every attribute, because once a child start tag is written no more
        // attributes can go on this element.
        if (this.fill != null) {
            this.fill.writeElement("o", xmlWriter, "fill");
        }

        xmlWriter.writeEndElement();
    }
    /**
     * The int getters and setters pass codes through unchanged, so setting 0 removes the attribute
     * from the output.
     */
    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final int getOn() {
        return this.on;
    }

    public final void setOn(int value) {
        this.on = value;
    }

    public final String getColor() {
        return this.color;
    }

    /**
     * The string setters store the value as given, and null removes the attribute from the output.
     */
    public final void setColor(String value) {
        this.color = value;
    }

    public final String getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(String value) {
        this.opacity = value;
    }

    public final String getColor2() {
        return this.color2;
    }

    public final void setColor2(String value) {
        this.color2 = value;
    }

    public final String getColors() {
        return this.colors;
    }

    public final void setColors(String value) {
        this.colors = value;
    }

    public final String getAngle() {
        return this.angle;
    }

    public final void setAngle(String value) {
        this.angle = value;
    }

    public final void setFocus(String value) {
        this.focus = value;
    }

    public final void setFocusSize(String value) {
        this.focusSize = value;
    }

    public final String getFocusPosition() {
        return this.focusPosition;
    }

    public final void setFocusPosition(String value) {
        this.focusPosition = value;
    }

    public final void setMethod(int value) {
        this.method = value;
    }

    public final String getOpacity2() {
        return this.opacity2;
    }

    public final void setOpacity2(String value) {
        this.opacity2 = value;
    }

    public final void setRotate(int value) {
        this.rotate = value;
    }

    /**
     * o:relid is held apart from r:id in relId, and it is written without a namespace check.
     */
    public final String getORelId() {
        return this.oRelId;
    }

    public final void setORelId(String value) {
        this.oRelId = value;
    }
}
