/*
 * Models an element carrying an isNarration flag and one cMediaNode child, read from an XmlReader
 * or created with an empty MediaElement. writeElement emits the flag only when it is true, as "1",
 * followed by the media node under the "p" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MediaNarrationElement extends OdfElementBase {
    private boolean narration;
    private MediaElement mediaNode;
    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex("isNarration", "cMediaNode");
    }

    public MediaNarrationElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        narration = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader r) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // A repeated cMediaNode child replaces the earlier one.
                        mediaNode = new MediaElement(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public MediaNarrationElement() {
        initFields();
        // A new element starts with an empty media node, which writeElement emits as the
        // cMediaNode child.
        mediaNode = new MediaElement();
    }

    private void initFields() {
        narration = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (narration) {
            writer.writeAttributeString("isNarration", narration ? "1" : "0");
        }
        // The media node is written after the attribute because attributes must precede child
        // content in the start tag.
        mediaNode.writeElement("p", writer, "cMediaNode");
        writer.writeEndElement();
    }

    public final boolean isNarration() {
        return narration;
    }

    public final void setNarration(boolean value) {
        narration = value;
    }

    /**
     * Returns the held child object itself, so edits made through it appear in the next
     * writeElement output.
     */
    public final MediaElement getMediaNode() {
        return mediaNode;
    }

}
