/*
 * Stores a set of page setup attributes, each with a default, and writes back only the ones that
 * differ. Both constructors call initDefaults first. The reader constructor then overwrites each
 * attribute it finds by name through NAME_INDEX, and keeps no child content. writeElement compares
 * every field with its default, so a setup read with all defaults and no relationship id writes an
 * empty element. The enum defaults come from parsing their default strings with the same maps used
 * for reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.model.platform.system.xml.ValueFormatter;
import com.belvovio.comparison.internal.vendor.office.model.platform.system.xml.XmlReader;

public class PageSetup2 extends OdfElementBase {

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Unsigned 32-bit values are written only when they differ from their defaults.
        if ((this.paperSize & 0xFFFFFFFFL) != 1L)
            writer.writeAttribute("paperSize", ValueFormatter.formatLong(this.paperSize));
        // Example: scale 100 is omitted and scale 75 is written as "75". Because only the low 32
        // bits are compared, 4294967396 (2^32 + 100) also compares equal to 100 and is omitted.
        if ((this.scale & 0xFFFFFFFFL) != 100L)
            writer.writeAttribute("scale", ValueFormatter.formatLong(this.scale));
        if ((this.firstPageNumber & 0xFFFFFFFFL) != 1L)
            writer.writeAttribute("firstPageNumber", ValueFormatter.formatLong(this.firstPageNumber));
        if ((this.fitToWidth & 0xFFFFFFFFL) != 1L)
            writer.writeAttribute("fitToWidth", ValueFormatter.formatLong(this.fitToWidth));
        if ((this.fitToHeight & 0xFFFFFFFFL) != 1L)
            writer.writeAttribute("fitToHeight", ValueFormatter.formatLong(this.fitToHeight));
        if (this.pageOrder != DEFAULT_PAGE_ORDER)
            writer.writeAttribute("pageOrder", PageOrderMap.formatPageOrder(this.pageOrder));
        if (this.orientation != DEFAULT_ORIENTATION)
            writer.writeAttribute("orientation", OrientationMap.format(this.orientation));
        // usePrinterDefaults defaults to true, so it is written only when false, and then as "0".
        if (!this.usePrinterDefaults)
            writer.writeAttribute("usePrinterDefaults", this.usePrinterDefaults ? "1" : "0");
        // These flags default to false and are written only when set, so the value written is "1".
        if (this.blackAndWhite)
            writer.writeAttribute("blackAndWhite", this.blackAndWhite ? "1" : "0");
        if (this.draft)
            writer.writeAttribute("draft", this.draft ? "1" : "0");
        // The defaults are produced by the same parse methods, so an input cellComments of none
        // parses to DEFAULT_CELL_COMMENTS and is dropped again on write.
        if (this.cellComments != DEFAULT_CELL_COMMENTS)
            writer.writeAttribute("cellComments", EnumMapper.format(this.cellComments));
        if (this.useFirstPageNumber)
            writer.writeAttribute("useFirstPageNumber", this.useFirstPageNumber ? "1" : "0");
        if (this.errors != DEFAULT_ERRORS)
            writer.writeAttribute("errors", MarkerC.format(this.errors));
        if ((this.horizontalDpi & 0xFFFFFFFFL) != 600L)
            writer.writeAttribute("horizontalDpi", ValueFormatter.formatLong(this.horizontalDpi));
        if ((this.verticalDpi & 0xFFFFFFFFL) != 600L)
            writer.writeAttribute("verticalDpi", ValueFormatter.formatLong(this.verticalDpi));
        if ((this.copies & 0xFFFFFFFFL) != 1L)
            writer.writeAttribute("copies", ValueFormatter.formatLong(this.copies));
        // r:id needs the r prefix. The namespace is declared here only when the writer has no
        // prefix in scope for it, and the attribute is written as r:id either way.
        if (this.relId != null) {
            if (writer.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeAttribute("r:id", this.relId);
        }
        writer.writeEndElement();
    }

    public PageSetup2(XmlReader reader) {
        // Defaults go in before parsing, so attributes absent from the input keep them and
        // attributes present override them.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAME_INDEX.indexOf(name)) {
                    case 0:
                        paperSize = parseUnsignedLong(value);
                        break;
                    case 1:
                        scale = parseUnsignedLong(value);
                        break;
                    case 2:
                        firstPageNumber = parseUnsignedLong(value);
                        break;
                    case 3:
                        fitToWidth = parseUnsignedLong(value);
                        break;
                    case 4:
                        fitToHeight = parseUnsignedLong(value);
                        break;
                    case 5:
                        pageOrder = PageOrderMap.parsePageOrder(value);
                        break;
                    case 6:
                        orientation = OrientationMap.parse(value);
                        break;
                    case 7:
                        usePrinterDefaults = ValueFormatter.parseBoolean(value);
                        break;
                    case 8:
                        blackAndWhite = ValueFormatter.parseBoolean(value);
                        break;
                    case 9:
                        draft = ValueFormatter.parseBoolean(value);
                        break;
                    case 10:
                        cellComments = EnumMapper.parse(value);
                        break;
                    case 11:
                        useFirstPageNumber = ValueFormatter.parseBoolean(value);
                        break;
                    case 12:
                        // An errors string unknown to MarkerC is stored as 0.
                        errors = MarkerC.parse(value);
                        break;
                    case 13:
                        horizontalDpi = parseUnsignedLong(value);
                        break;
                    case 14:
                        verticalDpi = parseUnsignedLong(value);
                        break;
                    case 15:
                        copies = parseUnsignedLong(value);
                        break;
                    case 16:
                        // The relationship id is kept as given. Null, its initial value, means no
                        // r:id is written.
                        relId = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // No child element is stored; only attributes carry data here.
        skipChildren(reader);
    }

    public PageSetup2() {
        initDefaults();
    }

    /**
     * These values must match the ones compared in writeElement. Changing one without the other
     * makes a default get written or a non-default get dropped.
     */
    private void initDefaults() {
        this.paperSize = 1L;
        this.scale = 100L;
        this.firstPageNumber = 1L;
        this.fitToWidth = 1L;
        this.fitToHeight = 1L;
        this.pageOrder = DEFAULT_PAGE_ORDER;
        this.orientation = DEFAULT_ORIENTATION;
        this.usePrinterDefaults = true;
        this.blackAndWhite = false;
        this.draft = false;
        this.cellComments = DEFAULT_CELL_COMMENTS;
        this.useFirstPageNumber = false;

        this.errors = DEFAULT_ERRORS;
        this.horizontalDpi = 600L;
        this.verticalDpi = 600L;
        this.copies = 1L;
    }

    private long paperSize;
    private long scale;
    private long firstPageNumber;
    private long fitToWidth;
    private long fitToHeight;
    private int pageOrder;
    private int orientation;
    private boolean usePrinterDefaults;
    private boolean blackAndWhite;
    private boolean draft;
    private int cellComments;
    private boolean useFirstPageNumber;
    private int errors;
    private long horizontalDpi;
    private long verticalDpi;
    private long copies;
    private String relId;
    /**
     * Computed once when the class loads, so each default code matches what parsing its default
     * string returns.
     */
    public static final int DEFAULT_PAGE_ORDER = PageOrderMap.parsePageOrder("downThenOver");
    public static final int DEFAULT_ORIENTATION = OrientationMap.parse("default");
    public static final int DEFAULT_CELL_COMMENTS = EnumMapper.parse("none");
    public static final int DEFAULT_ERRORS = MarkerC.parse("displayed");

    /**
     * Position is the case number in the attribute switch. r:id is matched by its qualified name.
     */
    private static final NameIndex NAME_INDEX = new NameIndex("paperSize", "scale",
            "firstPageNumber", "fitToWidth", "fitToHeight", "pageOrder", "orientation",
            "usePrinterDefaults", "blackAndWhite", "draft", "cellComments", "useFirstPageNumber",
            "errors", "horizontalDpi", "verticalDpi", "copies", "r:id");
}
