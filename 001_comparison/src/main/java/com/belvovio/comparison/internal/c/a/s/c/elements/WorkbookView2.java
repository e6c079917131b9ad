/*
 * Models a workbook view element with thirteen attributes and an optional extLst child. Both
 * constructors load defaults first, and the reader constructor then overwrites them from
 * attributes and children. writeElement writes only attributes whose value differs from the
 * default, so an attribute spelled out in the input with its default value is dropped on a round
 * trip. One NameIndex gives the attributes positions 0 to 12 and extLst position 13.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlConverter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class WorkbookView2 extends ElementBase
{
    /**
     * Holds a VisibilityEnum index, which writeElement compares with DEFAULT_VISIBILITY.
     */
    private int visibility;
    private boolean minimized;
    private boolean showHorizontalScroll;
    private boolean showVerticalScroll;
    private boolean showSheetTabs;
    private int xWindow;
    private int yWindow;
    /**
     * Unsigned 32-bit values are held in long so that values above Integer.MAX_VALUE fit, and
     * writeElement compares only their low 32 bits.
     */
    private long windowWidth;
    private long windowHeight;
    private long tabRatio;
    private long firstSheet;
    private long activeTab;
    private boolean autoFilterDateGrouping;
    private ExtensionList3 workbookExtensionList;
    /**
     * The position of "visible" in VisibilityEnum, assigned in the static block during class
     * initialization and therefore before any instance is built.
     */
    public static final int DEFAULT_VISIBILITY;
    
    public WorkbookView2(final XmlReader reader) {
        super();
        // Defaults come first so that an attribute absent from the input keeps its default, which
        // writeElement then leaves out again.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Attributes map by position from 0 to 12; extLst at 13 and unknown names return
                // false, and the child handler below takes only position 13.
                switch (WorkbookView2.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        WorkbookView2.this.visibility = VisibilityEnum.indexOf(value);
                        return true;
                    }
                    case 1: {
                        WorkbookView2.this.minimized = XmlConverter.parseBoolean(value);
                        return true;
                    }
                    case 2: {
                        WorkbookView2.this.showHorizontalScroll = XmlConverter.parseBoolean(value);
                        return true;
                    }
                    case 3: {
                        WorkbookView2.this.showVerticalScroll = XmlConverter.parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        WorkbookView2.this.showSheetTabs = XmlConverter.parseBoolean(value);
                        return true;
                    }
                    case 5: {
                        WorkbookView2.this.xWindow = XmlConverter.parseInt(value);
                        return true;
                    }
                    case 6: {
                        WorkbookView2.this.yWindow = XmlConverter.parseInt(value);
                        return true;
                    }
                    case 7: {
                        // Parsed as unsigned into a long, and written back later through
                        // formatUnsignedInt.
                        WorkbookView2.this.windowWidth = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 8: {
                        WorkbookView2.this.windowHeight = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 9: {
                        WorkbookView2.this.tabRatio = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 10: {
                        WorkbookView2.this.firstSheet = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 11: {
                        WorkbookView2.this.activeTab = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 12: {
                        WorkbookView2.this.autoFilterDateGrouping = XmlConverter.parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                switch (WorkbookView2.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 13: {
                        WorkbookView2.this.workbookExtensionList = new ExtensionList3(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public WorkbookView2() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.visibility = WorkbookView2.DEFAULT_VISIBILITY;
        this.minimized = false;
        this.showHorizontalScroll = true;
        this.showVerticalScroll = true;
        this.showSheetTabs = true;
        this.xWindow = 0;
        this.yWindow = 0;
        // 4294967295 equals 0xFFFFFFFF, the all-ones 32-bit value, and it is the default for both
        // width and height.
        this.windowWidth = 4294967295L;
        this.windowHeight = 4294967295L;
        this.tabRatio = 600L;
        this.firstSheet = 0L;
        this.activeTab = 0L;
        this.autoFilterDateGrouping = true;
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        if (this.visibility != WorkbookView2.DEFAULT_VISIBILITY) {
            writer.writeAttribute("visibility", VisibilityEnum.nameOf(this.visibility));
        }
        if (this.minimized) {
            // This branch runs only when minimized is true, so the ternary always yields "1";
            // likewise, the three show flags below are written only as "0".
            writer.writeAttribute("minimized", this.minimized ? "1" : "0");
        }
        if (!this.showHorizontalScroll) {
            writer.writeAttribute("showHorizontalScroll", this.showHorizontalScroll ? "1" : "0");
        }
        if (!this.showVerticalScroll) {
            writer.writeAttribute("showVerticalScroll", this.showVerticalScroll ? "1" : "0");
        }
        if (!this.showSheetTabs) {
            writer.writeAttribute("showSheetTabs", this.showSheetTabs ? "1" : "0");
        }
        if (this.xWindow != 0) {
            writer.writeAttribute("xWindow", XmlConverter.formatInt(this.xWindow));
        }
        if (this.yWindow != 0) {
            writer.writeAttribute("yWindow", XmlConverter.formatInt(this.yWindow));
        }
        // Masking with 0xFFFFFFFFL keeps the low 32 bits. With the default 4294967295 the masked
        // value equals 0xFFFFFFFF and the attribute is omitted, while a width of 20000 is written.
        if ((this.windowWidth & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("windowWidth", XmlConverter.formatUnsignedInt(this.windowWidth));
        }
        if ((this.windowHeight & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("windowHeight", XmlConverter.formatUnsignedInt(this.windowHeight));
        }
        // 0x258 is 600, the tabRatio default, so a parsed "600" is omitted when written and "750"
        // is kept.
        if ((this.tabRatio & 0xFFFFFFFFL) != 0x258L) {
            writer.writeAttribute("tabRatio", XmlConverter.formatUnsignedInt(this.tabRatio));
        }
        if ((this.firstSheet & 0xFFFFFFFFL) != 0x0L) {
            writer.writeAttribute("firstSheet", XmlConverter.formatUnsignedInt(this.firstSheet));
        }
        if ((this.activeTab & 0xFFFFFFFFL) != 0x0L) {
            writer.writeAttribute("activeTab", XmlConverter.formatUnsignedInt(this.activeTab));
        }
        // autoFilterDateGrouping defaults to true, so it is written only as "0".
        if (!this.autoFilterDateGrouping) {
            writer.writeAttribute("autoFilterDateGrouping", this.autoFilterDateGrouping ? "1" : "0");
        }
        if (this.workbookExtensionList != null) {
            this.workbookExtensionList.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        DEFAULT_VISIBILITY = VisibilityEnum.indexOf("visible");
        // The order of these names fixes the positions both handlers switch on: 0 to 12 for
        // attributes and 13 for extLst.
        CHILD_NAMES = new NameIndex("visibility", "minimized", "showHorizontalScroll", "showVerticalScroll", "showSheetTabs", "xWindow", "yWindow", "windowWidth", "windowHeight", "tabRatio", "firstSheet", "activeTab", "autoFilterDateGrouping", "extLst");
    }
}
