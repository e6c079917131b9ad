/*
 * Reads and writes a set of frame style attributes: height, margins, borders, border line widths,
 * padding, background colour, shadow and a dynamic-spacing flag. It also handles an optional
 * background-image child and any number of other child elements. The XmlReader constructor applies
 * defaults and stores each recognised attribute's text unchanged. It then walks the children in
 * its own loop, turning background-image into a FillImage and every other element into a
 * ChildElement2 kept in read order. writeElement writes back only the attributes that were set,
 * then the background image, then the stored children in read order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * String fields are null when their attribute is absent and otherwise hold its text verbatim; no
 * unit or colour parsing is done.
 */
public  class FrameProperties extends ElementBase {
    private String svgHeight;
    private String minHeight;
    private String marginLeft;
    private String marginRight;
    private String marginTop;
    private String marginBottom;
    private String margin;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String lineWidth;
    private String lineWidthTop;
    private String lineWidthBottom;
    private String lineWidthLeft;
    private String lineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private String backgroundColor;
    private String shadow;
    /**
     * Has three states: -1 when the attribute is absent, otherwise whatever parseBoolean returned.
     * writeElement writes "true" only for 1.
     */
    private byte dynamicSpacing;
    /**
     * Stays null unless a background-image child was read. A second such child replaces the first.
     */
    private FillImage backgroundImage;
    /**
     * Holds every child element other than background-image, in document order. resetDefaults
     * creates it empty.
     */
    private ItemList<ChildElement2> entries;

    /// <summary>
    /// Initializes a new instance with default values of the attributes and children.
    /// </summary>
    public FrameProperties() {
        resetDefaults();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="FrameProperties"/> class using data read from an XML element.
    /// </summary>
    /// <param name="reader">A reader to read XML from.</param>
    public FrameProperties(XmlReader reader) {
        // Defaults are applied first, so dynamicSpacing starts at -1 and entries exists before the
        // child loop appends to it.
        resetDefaults();

        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                // The keys in attributeNames carry their prefixes, such as "fo:margin-left" at
                // position 2. Each matched value is stored as the raw string.
                switch (attributeNames.indexOf(name)) {
                    case 0 /*"svg:height"*/:
                        svgHeight = value;
                        return true;
                    case 1 /*"fo:min-height"*/:
                        minHeight = value;
                        return true;
                    case 2 /*"fo:margin-left"*/:
                        marginLeft = value;
                        return true;
                    case 3 /*"fo:margin-right"*/:
                        marginRight = value;
                        return true;
                    case 4 /*"fo:margin-top"*/:
                        marginTop = value;
                        return true;
                    case 5 /*"fo:margin-bottom"*/:
                        marginBottom = value;
                        return true;
                    case 6 /*"fo:margin"*/:
                        margin = value;
                        return true;
                    case 7 /*"fo:border"*/:
                        border = value;
                        return true;
                    case 8 /*"fo:border-top"*/:
                        borderTop = value;
                        return true;
                    case 9 /*"fo:border-bottom"*/:
                        borderBottom = value;
                        return true;
                    case 10 /*"fo:border-left"*/:
                        borderLeft = value;
                        return true;
                    case 11 /*"fo:border-right"*/:
                        borderRight = value;
                        return true;
                    case 12 /*"style:border-line-width"*/:
                        lineWidth = value;
                        return true;
                    case 13 /*"style:border-line-width-top"*/:
                        lineWidthTop = value;
                        return true;
                    case 14 /*"style:border-line-width-bottom"*/:
                        lineWidthBottom = value;
                        return true;
                    case 15 /*"style:border-line-width-left"*/:
                        lineWidthLeft = value;
                        return true;
                    case 16 /*"style:border-line-width-right"*/:
                        lineWidthRight = value;
                        return true;
                    case 17 /*"fo:padding"*/:
                        padding = value;
                        return true;
                    case 18 /*"fo:padding-top"*/:
                        paddingTop = value;
                        return true;
                    case 19 /*"fo:padding-bottom"*/:
                        paddingBottom = value;
                        return true;
                    case 20 /*"fo:padding-left"*/:
                        paddingLeft = value;
                        return true;
                    case 21 /*"fo:padding-right"*/:
                        paddingRight = value;
                        return true;
                    case 22 /*"fo:background-color"*/:
                        backgroundColor = value;
                        return true;
                    case 23 /*"style:shadow"*/:
                        shadow = value;
                        return true;
                    case 24 /*"style:dynamic-spacing"*/:
                        // This is the only attribute that is converted. parseBoolean yields the
                        // byte that writeElement compares with -1 and 1.
                        dynamicSpacing = parseBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        // An empty element has no children and no end tag, so the loop would have nothing to
        // consume and no end element to stop at.
        if (reader.isEmpty()) {
            return;
        }

        // The loop ends at the end-element node whose name equals this element's own name.
        String startName = reader.getName();

        // Set when the previous pass already left the reader on an unprocessed node. In that case
        // hasNext must not be called, or that node would be passed over.
        boolean readReader = false;

        do {
            if (!readReader) {
                // Advances to the next node. Running out of input ends the loop even without an
                // end element.
                if (!reader.hasNext()) {
                    break;
                }
            }

            // node types: 1 element, 15 end element
            if ((reader.getNodeType() == 15) && StringUtil.equals(reader.getName(), startName)) {
                // Node type 15 is an end element, and reaching this element's own end tag finishes
                // parsing.
                break;
            }

            // Cleared before handling each node, so only the ChildElement2 branch, which sets it
            // again, suppresses the next advance.
            readReader = false;

            // Only element nodes (type 1) are handled. Text, whitespace and all other node types
            // are passed over.
            switch (reader.getNodeType()) {
                case 1:
                    // Child elements are looked up by full name in the same table as the
                    // attributes. Position 25 is the background image.
                    switch (attributeNames.indexOf(reader.getName())) {
                        case 25 /*"background-image"*/:
                            // readReader stays false here, so the next pass advances past the node
                            // where FillImage leaves the reader.
                            backgroundImage = new FillImage(reader);
                            break;

                        default:
                            // Every element other than background-image becomes a ChildElement2
                            // and is appended in read order.
                            ChildElement2 entry = new ChildElement2(reader);
                            entries.addItem(entry);
                            // The next pass skips hasNext and examines the node where the
                            // ChildElement2 constructor left the reader.
                            readReader = true;
                            break;
                    }

                    break;

                default:
                    break;
            }
        } while (true);
    }

    /**
     * Positions 0 to 24 are the attributes matched by readAttribute. Position 25 is the only child
     * name tested in the loop, so the order of entries fixes every case label.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "svg:height",
            "fo:min-height",
            "fo:margin-left",
            "fo:margin-right",
            "fo:margin-top",
            "fo:margin-bottom",
            "fo:margin",
            "fo:border",
            "fo:border-top",
            "fo:border-bottom",
            "fo:border-left",
            "fo:border-right",
            "style:border-line-width",
            "style:border-line-width-top",
            "style:border-line-width-bottom",
            "style:border-line-width-left",
            "style:border-line-width-right",
            "fo:padding",
            "fo:padding-top",
            "fo:padding-bottom",
            "fo:padding-left",
            "fo:padding-right",
            "fo:background-color",
            "style:shadow",
            "style:dynamic-spacing",

            "background-image");

    /**
     * Resets only dynamicSpacing and entries. The string fields and backgroundImage stay null,
     * which means absent.
     */
    private void resetDefaults() {
        dynamicSpacing = -1;

        // Each instance gets its own fresh list, so children read into one instance are not shared
        // with another.
        entries = new ItemList<ChildElement2>();
    }

    /// <summary>
    /// Writes the element to an XML writer.
    /// </summary>
    /// <param name="prefix">The prefix for the namespace of the elements.</param>
    /// <param name="writer">A writer to write XML to.</param>
    /// <param name="localName">The local name of the element.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Attributes follow the order of attributeNames, and each is written only when non-null.
        writer.writeStartElement(prefix, localName, null);

        if (svgHeight != null) {
            writer.writeAttribute("svg:height", svgHeight);
        }

        if (minHeight != null) {
            writer.writeAttribute("fo:min-height", minHeight);
        }

        if (marginLeft != null) {
            writer.writeAttribute("fo:margin-left", marginLeft);
        }

        if (marginRight != null) {
            writer.writeAttribute("fo:margin-right", marginRight);
        }

        if (marginTop != null) {
            writer.writeAttribute("fo:margin-top", marginTop);
        }

        if (marginBottom != null) {
            writer.writeAttribute("fo:margin-bottom", marginBottom);
        }

        // The fo:margin shorthand is written independently of the per-side margins. Both appear
        // when both were read.
        if (margin != null) {
            writer.writeAttribute("fo:margin", margin);
        }

        if (border != null) {
            writer.writeAttribute("fo:border", border);
        }

        if (borderTop != null) {
            writer.writeAttribute("fo:border-top", borderTop);
        }

        if (borderBottom != null) {
            writer.writeAttribute("fo:border-bottom", borderBottom);
        }

        if (borderLeft != null) {
            writer.writeAttribute("fo:border-left", borderLeft);
        }

        if (borderRight != null) {
            writer.writeAttribute("fo:border-right", borderRight);
        }

        if (lineWidth != null) {
            writer.writeAttribute("style:border-line-width", lineWidth);
        }

        if (lineWidthTop != null) {
            writer.writeAttribute("style:border-line-width-top", lineWidthTop);
        }

        if (lineWidthBottom != null) {
            writer.writeAttribute("style:border-line-width-bottom", lineWidthBottom);
        }

        if (lineWidthLeft != null) {
            writer.writeAttribute("style:border-line-width-left", lineWidthLeft);
        }

        if (lineWidthRight != null) {
            writer.writeAttribute("style:border-line-width-right", lineWidthRight);
        }

        if (padding != null) {
            writer.writeAttribute("fo:padding", padding);
        }

        if (paddingTop != null) {
            writer.writeAttribute("fo:padding-top", paddingTop);
        }

        if (paddingBottom != null) {
            writer.writeAttribute("fo:padding-bottom", paddingBottom);
        }

        if (paddingLeft != null) {
            writer.writeAttribute("fo:padding-left", paddingLeft);
        }

        if (paddingRight != null) {
            writer.writeAttribute("fo:padding-right", paddingRight);
        }

        if (backgroundColor != null) {
            writer.writeAttribute("fo:background-color", backgroundColor);
        }

        if (shadow != null) {
            writer.writeAttribute("style:shadow", shadow);
        }

        // -1 means absent. A value of 1 writes "true", and any other value writes "false".
        if (dynamicSpacing != -1) {
            writer.writeAttribute("style:dynamic-spacing", (dynamicSpacing == 1) ? "true" : "false");
        }

        // The background image comes first among the children and uses the "style" prefix,
        // whatever prefix was passed in.
        if (backgroundImage != null) {
            backgroundImage.writeElement("style", writer, "background-image");
        }

        // Entries are written in the order they were read, each with an empty prefix and an empty
        // local name.
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChildElement2) iterator.next()).writeElement("", writer, "");
            }
        } finally {
            // The finally block disposes the iterator if it implements Disposable, even when a
            // child's writeElement throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the element opened at the start of the method, after all of its children.
        writer.writeEndElement();
    }
}
