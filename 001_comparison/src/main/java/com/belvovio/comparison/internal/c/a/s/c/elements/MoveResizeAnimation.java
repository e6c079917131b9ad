package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

/// <summary>
/// Element with the fMove and fResize attributes and the from and to children.
/// </summary>
public class MoveResizeAnimation extends OdfElementBase {
    private boolean move;
    private boolean resize;
    private CellAnchor from;
    private CellAnchor to;

    /// <summary>
    /// Stores the names of the attributes and child elements.
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex(
        "fMove",
        "fResize",
        "from",
        "to");

    /// <summary>
    /// Initializes a new instance of the <see cref="MoveResizeAnimation"/> class by reading the attributes.
    /// </summary>
    /// <param name="reader">The attribute reader for the node.</param>
    public MoveResizeAnimation(XmlReader reader) {
        // Both flags start false, which is also the value that writeElement treats as absent.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (MoveResizeAnimation.attributeNames.indexOf(localName)) {
                    case 0:
                        move = ValueConverter.toBoolean(value);
                        return true;
                    case 1:
                        resize = ValueConverter.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Positions 2 and 3 of attributeNames are the from and to children; positions 0
                // and 1 are the attributes.
                switch (MoveResizeAnimation.attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        from = new CellAnchor(reader);
                        return true;
                    case 3:
                        to = new CellAnchor(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="MoveResizeAnimation"/> class with default values.
    /// </summary>
    public MoveResizeAnimation() {
        resetDefaults();
        // from and to are created here because writeElement writes both unconditionally.
        from = new CellAnchor();
        to = new CellAnchor();
    }

    private void resetDefaults() {
        this.move = false;
        this.resize = false;
    }

    /// <summary>
    /// Writes the node and its content to the XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix of the node.</param>
    /// <param name="writer">The XmlWriter.</param>
    /// <param name="localName">The local name of the node.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The flag is written only when true, so the value is always "1". False is expressed by
        // leaving the attribute out.
        if (this.move) {
            writer.writeAttribute("fMove", this.move ? "1" : "0");
        }

        if (this.resize) {
            writer.writeAttribute("fResize", this.resize ? "1" : "0");
        }

        // Both anchors use the a prefix regardless of this element's prefix, and from is written
        // before to.
        from.writeElement("a", writer, "from");
        to.writeElement("a", writer, "to");
        writer.writeEndElement();
    }
}
