/*
 * Reads and writes an element carrying page size, numbering, margin, border, padding, print and
 * layout-grid attributes together with its child elements. The reading constructor sets defaults
 * and lets parseAttributes feed each attribute to a handler that switches on its index in
 * PAGE_ATTRIBUTE_KEYS. It then walks the child nodes itself, putting background-image, columns and
 * footnote-sep children into extraProperties and every other element into children. writeElement
 * emits only attributes that differ from their unset marker, then the extra properties, then the
 * other children. The sentinel values from initDefaults and the two lists are the state both
 * directions share.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.format.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.format.shapes.system.array.io.UnsignedFormatter;
import com.belvovio.comparison.internal.core.format.shapes.system.array.io.XmlReader;

import java.util.Iterator;

public class PageLayoutProperties extends OdfElementBase
{
    /**
     * Text-valued attributes are kept exactly as read and written back unchanged; null means the
     * attribute was absent and leaves it out on write.
     */
    private String pageWidth;
    private String pageHeight;
    private String numFormat;
    /**
     * Tri-state flag filled by parseBoolean: -1 is unset and omitted, 1 is written as true, and
     * any other value as false.
     */
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    private String paperTrayName;
    /**
     * Index produced by PageOrientation.indexOf. 0 is the default and is never written, so a text
     * that maps to 0 disappears on the next write. printPageOrder, tableCentering, writingMode and
     * layoutGridMode follow the same rule with their own codecs.
     */
    private int printOrientation;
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
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private String shadow;
    private String backgroundColor;
    private String registerTruthRefStyleName;
    private String print;
    private int printPageOrder;
    /**
     * firstPageNumber and scaleTo are kept as text, so no range or format is enforced on read or
     * write.
     */
    private String firstPageNumber;
    private String scaleTo;
    /**
     * Unsigned count held in a long. The default 4294967295 marks it unset, and writeElement
     * compares only the low 32 bits against that marker.
     */
    private long scaleToPages;
    private int tableCentering;
    private String footnoteMaxHeight;
    private int writingMode;
    /**
     * Parsed by BorderStyleCodec and written with BorderStyleCodec.format; as with the other int
     * codes, 0 is not written.
     */
    private int layoutGridMode;
    private String layoutGridBaseHeight;
    private String layoutGridRubyHeight;
    /**
     * Same unsigned-count convention as scaleToPages, with 4294967295 as the unset marker.
     */
    private long layoutGridLines;
    private String layoutGridColor;
    /**
     * layoutGridRubyBelow, layoutGridPrint and layoutGridDisplay share the tri-state encoding of
     * numLetterSync.
     */
    private byte layoutGridRubyBelow;
    private byte layoutGridPrint;
    private byte layoutGridDisplay;
    /**
     * Known children found by local name (background-image, columns, footnote-sep). Each is
     * wrapped in a NamedObject whose id is that name, and the id later selects the cast in
     * writeElement.
     */
    private ItemList<NamedObject> extraProperties;
    /**
     * Every other child element, in reading order; all of them are written after all
     * extraProperties items, whatever order they were read in.
     */
    private ItemList<ChildElement2> children;
    /**
     * One lookup table serves both attribute names (indexes 0 to 46, with prefixes) and child
     * local names (47 to 49). The case numbers in the constructor and in writeElement depend on
     * this order, so inserting a name shifts every later case.
     */
    private static final NameIndex PAGE_ATTRIBUTE_KEYS;
    
    /**
     * Defaults must be set first because the child loop adds to the lists that initDefaults
     * creates. Attributes are then read through parseAttributes, and children through the loop
     * below.
     */
    public PageLayoutProperties(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String value) {
                // Any key outside 0 to 46 returns false, so parseAttributes deals with it. A child
                // name such as columns used as an attribute gets index 48 and also falls to
                // default.
                switch (PageLayoutProperties.PAGE_ATTRIBUTE_KEYS.indexOf(key)) {
                    case 0: {
                        PageLayoutProperties.this.pageWidth = value;
                        return true;
                    }
                    case 1: {
                        PageLayoutProperties.this.pageHeight = value;
                        return true;
                    }
                    case 2: {
                        PageLayoutProperties.this.numFormat = value;
                        return true;
                    }
                    case 3: {
                        PageLayoutProperties.this.numLetterSync = PageLayoutProperties.parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        PageLayoutProperties.this.numPrefix = value;
                        return true;
                    }
                    case 5: {
                        PageLayoutProperties.this.numSuffix = value;
                        return true;
                    }
                    case 6: {
                        PageLayoutProperties.this.paperTrayName = value;
                        return true;
                    }
                    case 7: {
                        PageLayoutProperties.this.printOrientation = PageOrientation.indexOf(value);
                        return true;
                    }
                    case 8: {
                        PageLayoutProperties.this.marginLeft = value;
                        return true;
                    }
                    case 9: {
                        PageLayoutProperties.this.marginRight = value;
                        return true;
                    }
                    case 10: {
                        PageLayoutProperties.this.marginTop = value;
                        return true;
                    }
                    case 11: {
                        PageLayoutProperties.this.marginBottom = value;
                        return true;
                    }
                    case 12: {
                        PageLayoutProperties.this.margin = value;
                        return true;
                    }
                    case 13: {
                        PageLayoutProperties.this.border = value;
                        return true;
                    }
                    case 14: {
                        PageLayoutProperties.this.borderTop = value;
                        return true;
                    }
                    case 15: {
                        PageLayoutProperties.this.borderBottom = value;
                        return true;
                    }
                    case 16: {
                        PageLayoutProperties.this.borderLeft = value;
                        return true;
                    }
                    case 17: {
                        PageLayoutProperties.this.borderRight = value;
                        return true;
                    }
                    case 18: {
                        PageLayoutProperties.this.borderLineWidth = value;
                        return true;
                    }
                    case 19: {
                        PageLayoutProperties.this.borderLineWidthTop = value;
                        return true;
                    }
                    case 20: {
                        PageLayoutProperties.this.borderLineWidthBottom = value;
                        return true;
                    }
                    case 21: {
                        PageLayoutProperties.this.borderLineWidthLeft = value;
                        return true;
                    }
                    case 22: {
                        PageLayoutProperties.this.borderLineWidthRight = value;
                        return true;
                    }
                    case 23: {
                        PageLayoutProperties.this.padding = value;
                        return true;
                    }
                    case 24: {
                        PageLayoutProperties.this.paddingTop = value;
                        return true;
                    }
                    case 25: {
                        PageLayoutProperties.this.paddingBottom = value;
                        return true;
                    }
                    case 26: {
                        PageLayoutProperties.this.paddingLeft = value;
                        return true;
                    }
                    case 27: {
                        PageLayoutProperties.this.paddingRight = value;
                        return true;
                    }
                    case 28: {
                        PageLayoutProperties.this.shadow = value;
                        return true;
                    }
                    case 29: {
                        PageLayoutProperties.this.backgroundColor = value;
                        return true;
                    }
                    case 30: {
                        PageLayoutProperties.this.registerTruthRefStyleName = value;
                        return true;
                    }
                    case 31: {
                        PageLayoutProperties.this.print = value;
                        return true;
                    }
                    case 32: {
                        // printPageOrder is parsed by WritingDirection and written back with
                        // WritingDirection.format, the matching codec, so the value round-trips.
                        PageLayoutProperties.this.printPageOrder = WritingDirection.parse(value);
                        return true;
                    }
                    case 33: {
                        PageLayoutProperties.this.firstPageNumber = value;
                        return true;
                    }
                    case 34: {
                        PageLayoutProperties.this.scaleTo = value;
                        return true;
                    }
                    case 35: {
                        // Example: a parsed 2 is kept as 2 and written back through
                        // UnsignedFormatter. If the attribute is absent, the field keeps
                        // 4294967295 and nothing is written.
                        PageLayoutProperties.this.scaleToPages = PageLayoutProperties.parseUnsignedLong(value);
                        return true;
                    }
                    case 36: {
                        // tableCentering uses GridDirectionEnum in both directions, with 0 as the
                        // unset code.
                        PageLayoutProperties.this.tableCentering = GridDirectionEnum.parse(value);
                        return true;
                    }
                    case 37: {
                        PageLayoutProperties.this.footnoteMaxHeight = value;
                        return true;
                    }
                    case 38: {
                        PageLayoutProperties.this.writingMode = TextDirection.parse(value);
                        return true;
                    }
                    case 39: {
                        PageLayoutProperties.this.layoutGridMode = BorderStyleCodec.parse(value);
                        return true;
                    }
                    case 40: {
                        PageLayoutProperties.this.layoutGridBaseHeight = value;
                        return true;
                    }
                    case 41: {
                        PageLayoutProperties.this.layoutGridRubyHeight = value;
                        return true;
                    }
                    case 42: {
                        PageLayoutProperties.this.layoutGridLines = PageLayoutProperties.parseUnsignedLong(value);
                        return true;
                    }
                    case 43: {
                        PageLayoutProperties.this.layoutGridColor = value;
                        return true;
                    }
                    case 44: {
                        PageLayoutProperties.this.layoutGridRubyBelow = PageLayoutProperties.parseBoolean(value);
                        return true;
                    }
                    case 45: {
                        PageLayoutProperties.this.layoutGridPrint = PageLayoutProperties.parseBoolean(value);
                        return true;
                    }
                    case 46: {
                        PageLayoutProperties.this.layoutGridDisplay = PageLayoutProperties.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no child nodes, so the child loop is skipped and the reader is left
        // where parseAttributes put it.
        if (reader.isEmptyElement()) {
            return;
        }
        // Captured before the loop because the reader moves on. End nodes are compared by getName,
        // the qualified name, unlike the local name used for dispatch.
        final String elName = reader.getName();
        // Set after a ChildElement2 is read. On the next test, if the reader is not at its end,
        // the short-circuit skips hasMoreNodes, so the node the reader now sits on is examined
        // without another call. In every other branch it stays false, so the test goes through
        // hasMoreNodes.
        boolean shouldMoveToNext = false;
        // Read child elements up to the closing tag of this element.
        while (((shouldMoveToNext && !reader.atEnd()) || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtil.isEqual(reader.getName(), elName))) {
            // Cleared at the top of each pass, so only the branch just taken decides whether the
            // next test skips hasMoreNodes.
            shouldMoveToNext = false;
            // Only nodes of type 1 are dispatched; continue re-tests the loop condition, which
            // calls hasMoreNodes again.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Example: a child whose local name is columns maps to index 48 and is stored as a
            // TextColumns under the id columns; any name outside 47 to 49 goes to default.
            switch (PageLayoutProperties.PAGE_ATTRIBUTE_KEYS.indexOf(reader.getLocalName())) {
                case 47: {
                    final FillImage bgImage = new FillImage(reader);
                    this.extraProperties.addItem(new NamedObject("background-image", bgImage));
                    // Known children leave shouldMoveToNext false, so the next loop test calls
                    // hasMoreNodes.
                    continue;
                }
                case 48: {
                    final TextColumns textColumns = new TextColumns(reader);
                    this.extraProperties.addItem(new NamedObject("columns", textColumns));
                    continue;
                }
                case 49: {
                    final BorderStyle2 borderStyle = new BorderStyle2(reader);
                    this.extraProperties.addItem(new NamedObject("footnote-sep", borderStyle));
                    continue;
                }
                default: {
                    // Any other element becomes a ChildElement2 item, which writeElement later
                    // emits after the extra properties.
                    final ChildElement2 element = new ChildElement2(reader);
                    this.children.addItem(element);
                    shouldMoveToNext = true;
                    continue;
                }
            }
        }
    }
    
    /**
     * Starts with every attribute unset and both lists empty, ready for the setters; writeElement
     * on it gives an element with no attributes or children.
     */
    public PageLayoutProperties() {
        this.initDefaults();
    }
    
    // -1 marks an unset boolean attribute, 0xFFFFFFFF an unset count.
    private void initDefaults() {
        // String fields stay null, which writeElement also treats as unset, and each int code
        // starts at 0, the value its write test leaves out.
        this.numLetterSync = -1;
        this.printOrientation = 0;
        this.printPageOrder = 0;
        // 4294967295 is the largest unsigned 32-bit value, which writeElement tests through a
        // 0xFFFFFFFF mask.
        this.scaleToPages = 4294967295L;
        this.tableCentering = 0;
        this.writingMode = 0;
        this.layoutGridMode = 0;
        this.layoutGridLines = 4294967295L;
        this.layoutGridRubyBelow = -1;
        this.layoutGridPrint = -1;
        this.layoutGridDisplay = -1;
        // Both lists are created here, so either constructor must call initDefaults before
        // anything adds to them.
        this.extraProperties = new ItemList<NamedObject>();
        this.children = new ItemList<ChildElement2>();
    }
    
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String usePrefix) {
        // Attributes are written in a fixed order that follows PAGE_ATTRIBUTE_KEYS, not the order
        // they were read in; each is skipped while it holds its unset marker.
        writer.startElement(name, usePrefix, null);
        if (this.pageWidth != null) {
            writer.writeAttribute("fo:page-width", this.pageWidth);
        }
        if (this.pageHeight != null) {
            writer.writeAttribute("fo:page-height", this.pageHeight);
        }
        if (this.numFormat != null) {
            writer.writeAttribute("style:num-format", this.numFormat);
        }
        // A stored 1 writes true, 0 writes false, and -1 is omitted.
        if (this.numLetterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", (this.numLetterSync == 1) ? "true" : "false");
        }
        if (this.numPrefix != null) {
            writer.writeAttribute("style:num-prefix", this.numPrefix);
        }
        if (this.numSuffix != null) {
            writer.writeAttribute("style:num-suffix", this.numSuffix);
        }
        if (this.paperTrayName != null) {
            writer.writeAttribute("style:paper-tray-name", this.paperTrayName);
        }
        if (this.printOrientation != 0) {
            writer.writeAttribute("style:print-orientation", PageOrientation.nameOf(this.printOrientation));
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
        if (this.border != null) {
            writer.writeAttribute("fo:border", this.border);
        }
        if (this.borderTop != null) {
            writer.writeAttribute("fo:border-top", this.borderTop);
        }
        if (this.borderBottom != null) {
            writer.writeAttribute("fo:border-bottom", this.borderBottom);
        }
        if (this.borderLeft != null) {
            writer.writeAttribute("fo:border-left", this.borderLeft);
        }
        if (this.borderRight != null) {
            writer.writeAttribute("fo:border-right", this.borderRight);
        }
        if (this.borderLineWidth != null) {
            writer.writeAttribute("style:border-line-width", this.borderLineWidth);
        }
        if (this.borderLineWidthTop != null) {
            writer.writeAttribute("style:border-line-width-top", this.borderLineWidthTop);
        }
        if (this.borderLineWidthBottom != null) {
            writer.writeAttribute("style:border-line-width-bottom", this.borderLineWidthBottom);
        }
        if (this.borderLineWidthLeft != null) {
            writer.writeAttribute("style:border-line-width-left", this.borderLineWidthLeft);
        }
        if (this.borderLineWidthRight != null) {
            writer.writeAttribute("style:border-line-width-right", this.borderLineWidthRight);
        }
        if (this.padding != null) {
            writer.writeAttribute("fo:padding", this.padding);
        }
        if (this.paddingTop != null) {
            writer.writeAttribute("fo:padding-top", this.paddingTop);
        }
        if (this.paddingBottom != null) {
            writer.writeAttribute("fo:padding-bottom", this.paddingBottom);
        }
        if (this.paddingLeft != null) {
            writer.writeAttribute("fo:padding-left", this.paddingLeft);
        }
        if (this.paddingRight != null) {
            writer.writeAttribute("fo:padding-right", this.paddingRight);
        }
        if (this.shadow != null) {
            writer.writeAttribute("style:shadow", this.shadow);
        }
        if (this.backgroundColor != null) {
            writer.writeAttribute("fo:background-color", this.backgroundColor);
        }
        if (this.registerTruthRefStyleName != null) {
            writer.writeAttribute("style:register-truth-ref-style-name", this.registerTruthRefStyleName);
        }
        if (this.print != null) {
            writer.writeAttribute("style:print", this.print);
        }
        if (this.printPageOrder != 0) {
            writer.writeAttribute("style:print-page-order", WritingDirection.format(this.printPageOrder));
        }
        if (this.firstPageNumber != null) {
            writer.writeAttribute("style:first-page-number", this.firstPageNumber);
        }
        if (this.scaleTo != null) {
            writer.writeAttribute("style:scale-to", this.scaleTo);
        }
        // Masking keeps only the low 32 bits, so 4294967295, or any value with those bits all set,
        // counts as unset. Example: 3 passes the test and is written as 3.
        if ((this.scaleToPages & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("style:scale-to-pages", UnsignedFormatter.format(this.scaleToPages));
        }
        if (this.tableCentering != 0) {
            writer.writeAttribute("style:table-centering", GridDirectionEnum.format(this.tableCentering));
        }
        if (this.footnoteMaxHeight != null) {
            writer.writeAttribute("style:footnote-max-height", this.footnoteMaxHeight);
        }
        if (this.writingMode != 0) {
            writer.writeAttribute("style:writing-mode", TextDirection.format(this.writingMode));
        }
        if (this.layoutGridMode != 0) {
            // Example: a layout-grid-mode text that BorderStyleCodec.parse turns into 2 is written
            // back as BorderStyleCodec.format(2); one that parses to 0 is dropped.
            writer.writeAttribute("style:layout-grid-mode", BorderStyleCodec.format(this.layoutGridMode));
        }
        if (this.layoutGridBaseHeight != null) {
            writer.writeAttribute("style:layout-grid-base-height", this.layoutGridBaseHeight);
        }
        if (this.layoutGridRubyHeight != null) {
            writer.writeAttribute("style:layout-grid-ruby-height", this.layoutGridRubyHeight);
        }
        if ((this.layoutGridLines & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("style:layout-grid-lines", UnsignedFormatter.format(this.layoutGridLines));
        }
        if (this.layoutGridColor != null) {
            writer.writeAttribute("style:layout-grid-color", this.layoutGridColor);
        }
        if (this.layoutGridRubyBelow != -1) {
            writer.writeAttribute("style:layout-grid-ruby-below", (this.layoutGridRubyBelow == 1) ? "true" : "false");
        }
        if (this.layoutGridPrint != -1) {
            writer.writeAttribute("style:layout-grid-print", (this.layoutGridPrint == 1) ? "true" : "false");
        }
        if (this.layoutGridDisplay != -1) {
            writer.writeAttribute("style:layout-grid-display", (this.layoutGridDisplay == 1) ? "true" : "false");
        }
        // The NamedObject id set at read time selects the cast, so each id must stay paired with
        // the value type the constructor gave it.
        final Iterator<NamedObject> iterator = this.extraProperties.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject item = iterator.next();
                switch (PageLayoutProperties.PAGE_ATTRIBUTE_KEYS.indexOf(item.getId())) {
                    case 47: {
                        ((FillImage)item.getValue()).writeElement("style", writer, item.getId());
                        continue;
                    }
                    case 48: {
                        ((TextColumns)item.getValue()).writeElement("style", writer, item.getId());
                        continue;
                    }
                    case 49: {
                        ((BorderStyle2)item.getValue()).writeElement("style", writer, item.getId());
                        continue;
                    }
                    // An id outside 47 to 49 is not written.
                    default: {
                        continue;
                    }
                }
            }
        }
        finally {
            // Disposing in finally releases the iterator when it implements Disposable, even if a
            // write throws partway.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        final Iterator<ChildElement2> iterator2 = this.children.iterator();
        try {
            while (iterator2.hasNext()) {
                // ChildElement2 items are written in reading order, after all attributes and
                // extras.
                iterator2.next().writeElement("", writer, "");
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        // endElement runs only after both lists are written, so the children nest inside this
        // element.
        writer.endElement();
    }
    
    public final String getPageWidth() {
        return this.pageWidth;
    }
    
    /**
     * Accepts any string, or null to drop fo:page-width from the output; the text is not checked.
     */
    public final void setPageWidth(final String pageWidth) {
        this.pageWidth = pageWidth;
    }
    
    public final String getPageHeight() {
        return this.pageHeight;
    }
    
    public final void setPageHeight(final String pageHeight) {
        this.pageHeight = pageHeight;
    }
    
    /**
     * Raw PageOrientation index: 0 means unset, and setting 0 removes style:print-orientation from
     * the output.
     */
    public final int getPrintOrientation() {
        return this.printOrientation;
    }
    
    /**
     * No range check: whatever is stored here is passed to PageOrientation.nameOf on write.
     */
    public final void setPrintOrientation(final int printOrientation) {
        this.printOrientation = printOrientation;
    }
    
    static {
        // The last three names have no prefix because they are matched against child local names,
        // not attribute names.
        PAGE_ATTRIBUTE_KEYS = new NameIndex("fo:page-width", "fo:page-height", "style:num-format", "style:num-letter-sync", "style:num-prefix", "style:num-suffix", "style:paper-tray-name", "style:print-orientation", "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "style:shadow", "fo:background-color", "style:register-truth-ref-style-name", "style:print", "style:print-page-order", "style:first-page-number", "style:scale-to", "style:scale-to-pages", "style:table-centering", "style:footnote-max-height", "style:writing-mode", "style:layout-grid-mode", "style:layout-grid-base-height", "style:layout-grid-ruby-height", "style:layout-grid-lines", "style:layout-grid-color", "style:layout-grid-ruby-below", "style:layout-grid-print", "style:layout-grid-display", "background-image", "columns", "footnote-sep");
    }
}
