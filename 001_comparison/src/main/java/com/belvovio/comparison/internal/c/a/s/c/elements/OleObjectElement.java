/*
 * Reads and writes an OLE object element with two original-size attributes, an optional control
 * child, and one other child kept as picture. Both sizes start at the unset marker and are written
 * only once they hold another value. Children are read by a hand-written loop rather than
 * parseChildren: "control" fills control and any other child element is parsed as ChildElement2.
 * On write the picture comes before the control, whatever their input order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.Convert;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

public class OleObjectElement extends ElementBase {
    private long dxaOrig;
    private long dyaOrig;
    private ChildElement2 picture;
    private ControlElement control;
    private static final NameIndex attributeNames = new NameIndex("w:dxaOrig", "w:dyaOrig", "control");

    public OleObjectElement(XmlReader reader)
    {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        OleObjectElement.this.dxaOrig = parseUnsignedLong(value);
                        return true;
                    case 1:
                        OleObjectElement.this.dyaOrig = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no children and no closing node, so reading on would consume what
        // follows it.
        if (!reader.isEmptyElement())
        {
            // Saved so the loop stops at the node that closes this element.
            String startName = reader.getLocalName();
            boolean consumed = false;

            // A child that was parsed already left the reader on the next node, so no extra read is needed then.
            while ((consumed && !reader.isEof()) || reader.read())
            {
                // The loop ends at a node of type 15 whose local name equals the saved start name.
                if (reader.getNodeType() == 15 && StringUtil.equals(reader.getLocalName(), startName))
                    break;

                consumed = false;
                // Only nodes of type 1 are dispatched; any other node is passed over by the next
                // read.
                if (reader.getNodeType() == 1)
                {
                    switch (attributeNames.indexOf(reader.getLocalName()))
                    {
                        case 2:
                            this.control = new ControlElement(reader);
                            break;
                        default:
                            // Every child other than control becomes the picture, so if several
                            // appear, the last one read is kept.
                            this.picture = new ChildElement2(reader);
                            consumed = true;
                    }
                }
            }
        }

    }

    public OleObjectElement() {
        this.initDefaults();
    }

    // 4294967295 marks an unset size.
    private void initDefaults() {
        this.dxaOrig = 4294967295L;
        this.dyaOrig = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 32 bits are compared. -1L masks to 4294967295 and is treated as unset,
        // while 4294967296L masks to 0 and is written.
        if ((this.dxaOrig&0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("w:dxaOrig", Convert.toString(this.dxaOrig));
        }

        if ((this.dyaOrig&0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("w:dyaOrig", Convert.toString(this.dyaOrig));
        }

        if (this.picture != null) {
            // Passes an empty prefix and local name, so what this child writes is up to
            // ChildElement2.
            this.picture.writeElement("", writer, "");
        }

        if (this.control != null) {
            this.control.writeElement("w", writer, "control");
        }

        writer.writeEndElement();
    }
}
