package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

/// <summary>
/// Element with the fullScrn attribute and a cMediaNode child.
/// </summary>
public class MediaPresentation extends OdfElementBase {
    /**
     * false is both the default and the absent state, so false is never written out.
     */
    private boolean fullScreen;
    private MediaElement mediaNode;

    /// <summary>
    /// Stores the names of the attributes and child elements.
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex(
        "fullScrn",
        "cMediaNode");

    /// <summary>
    /// Initializes a new instance of the <see cref="MediaPresentation"/> class by reading the attributes.
    /// </summary>
    /// <param name="reader">The attribute reader for the node.</param>
    public MediaPresentation(XmlReader reader) {
        // fullScreen starts false, so a missing fullScrn attribute reads as false.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (MediaPresentation.attributeNames.indexOf(localName)) {
                    case 0:
                        fullScreen = ValueConverter.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Position 1 is the only child name; the fullScrn name at position 0 falls through
                // to default here.
                switch (MediaPresentation.attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        mediaNode = new MediaElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="MediaPresentation"/> class with default values.
    /// </summary>
    public MediaPresentation() {
        resetDefaults();
        // cMediaNode is created here because writeElement writes it unconditionally.
        this.mediaNode = new MediaElement();
    }

    private void resetDefaults() {
        this.fullScreen = false;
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
        // The attribute is written only when true, so the value is always "1".
        if (this.fullScreen) {
            writer.writeAttribute("fullScrn", this.fullScreen ? "1" : "0");
        }

        // The child always uses the p prefix, regardless of this element's prefix.
        this.mediaNode.writeElement("p", writer, "cMediaNode");
        writer.writeEndElement();
    }

    /// <summary>
    /// Gets or sets a value of the attribute.
    /// The default value is <c>false</c>.
    /// </summary>
    /// <returns>A value when the media is a full-screen presentation.</returns>
    public final boolean isFullScreen() {
        // Returns false both when fullScrn was absent and when it was parsed as false.
        return this.fullScreen;
    }

    /// <param name="value">A value when the media is a full-screen presentation.</param>
    public final void setFullScreen(boolean value) {
        this.fullScreen = value;
    }

    /// <summary>
    /// Gets the <see cref="MediaElement"/> of the cMediaNode child.
    /// </summary>
    public final MediaElement getMediaNode() {
        return this.mediaNode;
    }
}
