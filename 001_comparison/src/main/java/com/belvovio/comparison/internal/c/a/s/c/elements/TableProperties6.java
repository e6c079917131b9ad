/*
 * Models table formatting properties: width, alignment, margins, page number, page breaks,
 * background colour, shadow, keep and row-break rules, border model, writing mode and display,
 * plus an optional background image and a list of other child elements. The reading constructor
 * sets defaults, stores each known attribute as a string or as an int or byte code, then walks the
 * children with its own loop rather than a handler. A background-image child goes to FillImage and
 * every other element goes to ChildElement2. writeElement always emits width and rel-width, emits
 * the other attributes only when they are set or differ from their defaults, and then writes the
 * background image and the remaining children in reading order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class TableProperties6 extends OdfElementBase {
    private String width;
    private String relWidth;
    private int align;
    private String marginLeft;
    private String marginRight;
    private String marginTop;
    private String marginBottom;
    private String margin;
    private String pageNumber;
    private int breakBefore;
    private int breakAfter;
    private String backgroundColor;
    private String shadow;
    private int keepWithNext;
    /**
     * Three-state flags, together with display below: -1 means absent, 1 is written as "true", and
     * any other value as "false".
     */
    private byte mayBreakBetweenRows;
    private int borderModel;
    private int writingMode;
    private byte display;
    private FillImage backgroundImage;
    /**
     * Collects every child element except background-image, in document order.
     */
    private ItemList<ChildElement2> children;
    /**
     * Indices 0 to 17 are attributes; index 18 is the only child name with its own case in the
     * child loop.
     */
    private static final NameIndex attributeNames = new NameIndex("style:width", "style:rel-width", "table:align", "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin", "style:page-number", "fo:break-before", "fo:break-after", "fo:background-color", "style:shadow", "fo:keep-with-next", "style:may-break-between-rows", "table:border-model", "style:writing-mode", "table:display", "background-image");

    public TableProperties6(XmlReader reader) {
        // Defaults first, so absent attributes keep 0 codes and -1 flags, which writeElement
        // treats as not set.
        this.initDefaults();


        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(String s, String s1) {
                switch (TableProperties6.attributeNames.indexOf(s)) {
                    case 0: {
                        TableProperties6.this.width = s1;
                        return true;
                    }
                    case 1: {
                        TableProperties6.this.relWidth = s1;
                        return true;
                    }
                    case 2: {
                        // Each int code is later written back with the formatter paired with its
                        // parser here, so a change to a parser needs the matching formatter change
                        // in writeElement.
                        TableProperties6.this.align = TableAlignment.parse(s1);
                        return true;
                    }
                    case 3: {
                        TableProperties6.this.marginLeft = s1;
                        return true;
                    }
                    case 4: {
                        TableProperties6.this.marginRight = s1;
                        return true;
                    }
                    case 5: {
                        TableProperties6.this.marginTop = s1;
                        return true;
                    }
                    case 6: {
                        TableProperties6.this.marginBottom = s1;
                        return true;
                    }
                    case 7: {
                        TableProperties6.this.margin = s1;
                        return true;
                    }
                    case 8: {
                        TableProperties6.this.pageNumber = s1;
                        return true;
                    }
                    case 9: {
                        TableProperties6.this.breakBefore = BreakType.parseBreakType(s1);
                        return true;
                    }
                    case 10: {
                        TableProperties6.this.breakAfter = PageOrderConverter.parsePageOrder(s1);
                        return true;
                    }
                    case 11: {
                        TableProperties6.this.backgroundColor = s1;
                        return true;
                    }
                    case 12: {
                        TableProperties6.this.shadow = s1;
                        return true;
                    }
                    case 13: {
                        TableProperties6.this.keepWithNext = PageBreakCodes.parseCode(s1);
                        return true;
                    }
                    case 14: {
                        TableProperties6.this.mayBreakBetweenRows = OdfElementBase.parseBoolean(s1);
                        return true;
                    }
                    case 15: {
                        TableProperties6.this.borderModel = CollapseStyle.parseMode(s1);
                        return true;
                    }
                    case 16: {
                        TableProperties6.this.writingMode = TextDirection.parse(s1);
                        return true;
                    }
                    case 17: {
                        TableProperties6.this.display = OdfElementBase.parseBoolean(s1);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });




        // An empty element has no end tag, so the loop is skipped and the reader is not moved into
        // the parent's content.
        if (!reader.isEmptyElement()) {

            // Remembered so the loop can recognise this element's own end tag.
            String localName = reader.getLocalName();

            // set when a child constructor has already moved the reader past its element
            boolean alreadyAdvanced = false;
            // Precedence makes this (alreadyAdvanced && !isEof()) || read(): after a ChildElement2
            // the current node is examined without reading, unless the reader is at end of file;
            // in that case read() is tried, and its false result ends the loop.
            while (alreadyAdvanced && !reader.isEof() || reader.read()) {
                // stop at the end tag of this element (node type 15)
                if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), localName)) {
                    break;
                }

                // Reset before the node is handled, so that only building a ChildElement2 makes
                // the next pass skip read().
                alreadyAdvanced = false;

                // Only element nodes (type 1) are dispatched; text, whitespace and other node
                // types are passed over.
                if (reader.getNodeType() == 1) {
                    switch (attributeNames.indexOf(reader.getLocalName())) {

                        case 18: {

                            // alreadyAdvanced stays false here, so the next pass calls read() to
                            // move on from wherever FillImage left the reader.
                            this.backgroundImage = new FillImage(reader);
                            break;
                        }

                        default: {

                            // Any element other than background-image, whatever its name, becomes
                            // a ChildElement2 and is kept in order.
                            ChildElement2 item = new ChildElement2(reader);
                            this.children.addItem(item);
                            alreadyAdvanced = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    public TableProperties6() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.align = 0;
        this.breakBefore = 0;
        this.breakAfter = 0;
        this.keepWithNext = 0;
        // -1 marks both three-state flags as absent so writeElement omits them.
        this.mayBreakBetweenRows = -1;
        this.borderModel = 0;
        this.writingMode = 0;
        this.display = -1;
        this.children = new ItemList<ChildElement2>();
    }

    @Override
    public void writeElement(String s, XmlWriter writer, String s1) {
        writer.writeStartElement(s, s1, null);
        // width and rel-width are written without the null checks that guard the margins and other
        // string attributes below.
        writer.writeAttribute("style:width", this.width);
        writer.writeAttribute("style:rel-width", this.relWidth);
        if (this.align != 0) {
            writer.writeAttribute("table:align", TableAlignment.format(this.align));
        }
        if (this.marginLeft != null) {
            writer.writeAttribute("fo:margin-left", this.marginLeft);
        }
        if (this.marginRight != null) {
            writer.writeAttribute("fo:margin-right", this.marginRight);
        }
        if (this.marginTop != null) {
            writer.writeAttribute("fo:margin-top", this.marginTop);
        }
        if (this.marginBottom != null) {
            writer.writeAttribute("fo:margin-bottom", this.marginBottom);
        }
        if (this.margin != null) {
            writer.writeAttribute("fo:margin", this.margin);
        }
        if (this.pageNumber != null) {
            writer.writeAttribute("style:page-number", this.pageNumber);
        }
        if (this.breakBefore != 0) {
            writer.writeAttribute("fo:break-before", BreakType.formatBreakType(this.breakBefore));
        }
        if (this.breakAfter != 0) {
            writer.writeAttribute("fo:break-after", PageOrderConverter.formatPageOrder(this.breakAfter));
        }
        if (this.backgroundColor != null) {
            writer.writeAttribute("fo:background-color", this.backgroundColor);
        }
        if (this.shadow != null) {
            writer.writeAttribute("style:shadow", this.shadow);
        }
        if (this.keepWithNext != 0) {
            writer.writeAttribute("fo:keep-with-next", PageBreakCodes.formatCode(this.keepWithNext));
        }
        if (this.mayBreakBetweenRows != -1) {
            // "true" only for exactly 1; for example, a stored 0 is written as "false".
            writer.writeAttribute("style:may-break-between-rows", (this.mayBreakBetweenRows == 1) ? "true" : "false");
        }
        if (this.borderModel != 0) {
            writer.writeAttribute("table:border-model", CollapseStyle.nameOf(this.borderModel));
        }
        if (this.writingMode != 0) {
            writer.writeAttribute("style:writing-mode", TextDirection.format(this.writingMode));
        }
        if (this.display != -1) {
            writer.writeAttribute("table:display", (this.display == 1) ? "true" : "false");
        }
        if (this.backgroundImage != null) {
            this.backgroundImage.writeElement("style", writer, "background-image");
        }

        Iterator<ChildElement2> iterator = this.children.getIterator();
        try {
            while (iterator.hasNext()) {
                // Children are written with empty prefix and name arguments.
                iterator.next().writeElement("", writer, "");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
