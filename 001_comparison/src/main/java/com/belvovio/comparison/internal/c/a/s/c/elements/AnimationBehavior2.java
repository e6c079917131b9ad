package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

/// <summary>
/// Element with the common behavior attributes and the cTn, tgtEl and attrNameLst children.
/// </summary>
public class AnimationBehavior2 extends OdfElementBase {
    /**
     * The four byte fields use -1 to mean the attribute is absent. resetDefaults sets them to -1,
     * and writeElement leaves out any field that is still -1.
     */
    private byte additive;
    private byte accumulate;
    private byte xfrmType;
    /**
     * The string attributes are kept exactly as read, and null means the attribute is absent. They
     * are written back unchanged.
     */
    private String from;
    private String to;
    private String by;
    private String rctx;
    private byte override;
    private TimeNode commonTimeNode;
    private AnimationTarget targetElement;
    private AttributeNameList attributeNameList;

    /// <summary>
    /// Stores the names of the attributes and child elements.
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex(
        "additive",
        "accumulate",
        "xfrmType",
        "from",
        "to",
        "by",
        "rctx",
        "override",
        "cTn",
        "tgtEl",
        "attrNameLst");

    /// <summary>
    /// Initializes a new instance of the <see cref="AnimationBehavior2"/> class by reading the attributes.
    /// </summary>
    /// <param name="reader">The attribute reader for the node.</param>
    public AnimationBehavior2(XmlReader reader) {
        // Defaults are set before parsing, so attributes missing from the XML stay at -1 instead
        // of Java's 0.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // The cases depend on each name's position in attributeNames. Positions 0 to 7 are
                // attributes and 8 to 10 are child elements, so reordering or inserting a name
                // shifts every case.
                switch (AnimationBehavior2.attributeNames.indexOf(localName)) {
                    case 0:
                        additive = BlendModeCodec2.parseBlendMode(value);
                        return true;
                    case 1:
                        accumulate = ShowPolicy.parse(value);
                        return true;
                    case 2:
                        xfrmType = BulletTypes.parseBulletType(value);
                        return true;
                    case 3:
                        from = value;
                        return true;
                    case 4:
                        to = value;
                        return true;
                    case 5:
                        by = value;
                        return true;
                    case 6:
                        rctx = value;
                        return true;
                    case 7:
                        override = ChildStyleType.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only positions 8 to 10 are child names here; attribute positions fall through to
                // default.
                switch (AnimationBehavior2.attributeNames.indexOf(reader.getLocalName())) {
                    case 8:
                        commonTimeNode = new TimeNode(reader);
                        return true;
                    case 9:
                        targetElement = new AnimationTarget(reader);
                        return true;
                    case 10:
                        attributeNameList = new AttributeNameList(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });

    }

    /// <summary>
    /// Initializes a new instance of the <see cref="AnimationBehavior2"/> class with default values.
    /// </summary>
    public AnimationBehavior2() {
        resetDefaults();
        // The default constructor creates cTn and tgtEl because writeElement writes both
        // unconditionally. attrNameLst stays null until createAttributeNameList is called.
        commonTimeNode = new TimeNode();
        targetElement = new AnimationTarget();
    }


    private void resetDefaults() {
        this.additive = -1;
        this.accumulate = -1;
        this.xfrmType = -1;
        this.override = -1;
    }

    /// <summary>
    /// Writes the node and its content to the XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix of the node.</param>
    /// <param name="writer">The XmlWriter.</param>
    /// <param name="localName">The local name of the node.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The prefix argument applies only to this element; its children are always written with
        // the p prefix.
        writer.writeStartElement(prefix, localName, null);
        if (this.additive != -1) {
            writer.writeAttribute("additive", BlendModeCodec2.formatBlendMode(this.additive));
        }

        if (this.accumulate != -1) {
            writer.writeAttribute("accumulate", ShowPolicy.toName(this.accumulate));
        }

        if (this.xfrmType != -1) {
            writer.writeAttribute("xfrmType", BulletTypes.formatBulletType(this.xfrmType));
        }

        if (this.from != null) {
            writer.writeAttribute("from", this.from);
        }

        if (this.to != null) {
            writer.writeAttribute("to", this.to);
        }

        if (this.by != null) {
            writer.writeAttribute("by", this.by);
        }

        if (this.rctx != null) {
            writer.writeAttribute("rctx", this.rctx);
        }

        if (this.override != -1) {
            writer.writeAttribute("override", ChildStyleType.format(this.override));
        }

        // Children are written in the fixed order cTn, tgtEl, attrNameLst, and only attrNameLst is
        // optional.
        commonTimeNode.writeElement("p", writer, "cTn");
        targetElement.writeElement("p", writer, "tgtEl");
        if (attributeNameList != null) {
            attributeNameList.writeElement("p", writer, "attrNameLst");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Returns a new instance of the <see cref="AttributeNameList"/> class.
    /// You can invoke this method right after the constructor.
    /// </summary>
    /// <returns>The new instance of the <see cref="AttributeNameList"/> class.</returns>
    /// <exception cref="DuplicateElementException">An <see cref="AttributeNameList"/> instance
    /// is already contained in this <see cref="AnimationBehavior2"/> instance.</exception>
    public final AttributeNameList createAttributeNameList() {
        // This also throws when the list came from the parsed XML, so a second list can never be
        // attached.
        if (attributeNameList != null) {
            throw new DuplicateElementException("Only one <attrNameLst> element can be added.");
        }

        attributeNameList = new AttributeNameList();
        return attributeNameList;
    }

    /// <summary>
    /// Gets or sets a value of the attribute.
    /// A default value is returned if the attribute is not existed.
    /// </summary>
    /// <returns>A blend mode value.</returns>
    public final byte getAdditive() {
        // Returns -1 when the attribute was not present.
        return this.additive;
    }

    /// <param name="value">A blend mode value.</param>
    public final void setAdditive(byte value) {
        // Passing -1 removes the attribute on the next write.
        this.additive = value;
    }

    /// <summary>
    /// Gets or sets a value of the attribute.
    /// A default value is returned if the attribute is not existed.
    /// </summary>
    /// <returns>The accumulate value.</returns>
    public final byte getAccumulate() {
        return this.accumulate;
    }

    /// <param name="value">The accumulate value.</param>
    public final void setAccumulate(byte value) {
        this.accumulate = value;
    }

    /// <param name="value">The xfrmType value.</param>
    public final void setXfrmType(byte value) {
        this.xfrmType = value;
    }

    /// <summary>
    /// Gets or sets a value of the attribute.
    /// A default value is returned if the attribute is not existed.
    /// </summary>
    /// <returns>The rctx value. The default value is null.</returns>
    public final String getRctx() {
        return this.rctx;
    }

    /// <param name="value">The rctx value.</param>
    public final void setRctx(String value) {
        this.rctx = value;
    }

    /// <summary>
    /// Gets or sets a value of the attribute.
    /// A default value is returned if the attribute is not existed.
    /// </summary>
    /// <returns>A child style type.</returns>
    public final byte getOverride() {
        return this.override;
    }

    /// <param name="value">A child style type.</param>
    public final void setOverride(byte value) {
        this.override = value;
    }

    /// <summary>
    /// Gets the <see cref="TimeNode"/> instance.
    /// </summary>
    public final TimeNode getCommonTimeNode() {
        return this.commonTimeNode;
    }

    /// <summary>
    /// Gets the <see cref="AnimationTarget"/> instance.
    /// </summary>
    public final AnimationTarget getTargetElement() {
        return this.targetElement;
    }

    /// <summary>
    /// Gets the <see cref="AttributeNameList"/> instance.
    /// </summary>
    public final AttributeNameList getAttributeNameList() {
        return this.attributeNameList;
    }
}
