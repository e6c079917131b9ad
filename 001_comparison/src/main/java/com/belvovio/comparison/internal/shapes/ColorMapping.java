package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Color mapping shall define a mapping between colors expressed with scheme color values and colors expressed as color
/// values specified in a presentation's color scheme.<br>This element is placed within a document's slide master since
/// colors are not specified directly within it.
/// </summary>
final class ColorMapping extends com.belvovio.comparison.internal.c.a.s.c.elements.ColorScheme2 {
    /// <summary>
    /// Lookup for matching the color mapping element name.
    /// </summary>
    private static final com.belvovio.comparison.internal.holder.NameIndex CLR_MAP_TAG;

    /**
     * Builds the mapping from the element under the reader's current position.
     */
    private ColorMapping(com.belvovio.comparison.internal.bundled.office.slides.platform.text.xml.XmlReader r) {
        super(r);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ColorMapping" /> class.
    /// </summary>
    public ColorMapping() {
        super(false);
    }

    /// <summary>
    /// Parses the specified reader.
    /// </summary>
    /// <param name="reader">The reader.</param>
    /// <returns>An <see cref="ColorMapping" /> containing the variant color mapping data, or values set as default.</returns>
    public static ColorMapping parse(com.belvovio.comparison.internal.bundled.office.slides.platform.text.xml.XmlReader reader) {
        // The starting element's name is captured so the loop can find its own closing node.
        String localName = reader.getLocalName();

        // An empty element has no children, so a default mapping is returned without advancing the
        // reader.
        if (reader.isEmptyElement()) {
            return (new ColorMapping());
        }

        ColorMapping retVal = null;

        // After a skip the reader already stands on the next node, so no read is needed then.
        boolean skipped = false;
        // The loop ends at EOF, or at a node of type 15 whose local name matches the starting
        // element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !com.belvovio.comparison.internal.bundled.office.slides.platform.text.StringExtensions.equals(reader.getLocalName(), localName))) {
            skipped = false;

            // Only type 1 nodes are inspected; all other node kinds are passed over by the next
            // read.
            if (reader.getNodeType() == 1) {
                switch (CLR_MAP_TAG.indexOf(reader.getLocalName())) {
                    case 0:

                        // If several clrMap children appear, the last one parsed wins.
                        retVal = new ColorMapping(reader);
                        break;

                    default:
                        // Unrecognised children are skipped along with their whole subtree, so
                        // their descendants are never matched as clrMap.
                        reader.skip();
                        skipped = true;
                        break;
                }
            }

        }

        // With no clrMap child found, a default mapping is returned, so parse never returns null.
        if (retVal == null) {
            return new ColorMapping();
        }

        return retVal;
    }

    /// <summary>
    /// Writes the this instance to the xml writer.
    /// </summary>
    /// <param name="namespaceUri">The namespace URI.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="localName">The local name of the element.</param>
    @Override
    public void writeElement(String namespaceUri, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String localName) {
        writer.writeStartElement(namespaceUri, localName, null);
        // The drawingml namespace is declared under the "a" prefix directly on this element.
        writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

        // Attributes are written in a fixed order: bg1, tx1, bg2, tx2, accent1 to accent6, hlink,
        // folHlink.
        writer.writeAttribute("bg1", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getBackground1()));
        writer.writeAttribute("tx1", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getText1()));

        writer.writeAttribute("bg2", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getBackground2()));
        writer.writeAttribute("tx2", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getText2()));

        writer.writeAttribute("accent1", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getAccent1()));
        writer.writeAttribute("accent2", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getAccent2()));
        writer.writeAttribute("accent3", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getAccent3()));
        writer.writeAttribute("accent4", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getAccent4()));
        writer.writeAttribute("accent5", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getAccent5()));
        writer.writeAttribute("accent6", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getAccent6()));

        writer.writeAttribute("hlink", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getHyperlink()));
        writer.writeAttribute("folHlink", com.belvovio.comparison.internal.c.a.s.c.elements.ThemeColorIndex.toName(getFollowedHyperlink()));

        writer.writeEndElement();
    }

    static
    {
        // Only "clrMap" is registered, so it alone maps to index 0 and every other name falls to
        // the default branch.
        CLR_MAP_TAG = new com.belvovio.comparison.internal.holder.NameIndex(
                "clrMap");
    }
}
