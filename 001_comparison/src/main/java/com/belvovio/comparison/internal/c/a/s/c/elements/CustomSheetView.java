/*
 * Reads and writes the settings of one custom sheet view: window position and size, scroll bar,
 * tab, formula bar and status bar visibility, comment and object display modes, and print and
 * merge options. The XmlReader constructor first applies defaults. It then fills fields from the
 * element's attributes and an optional extLst child. writeElement writes the values back and
 * leaves out most attributes whose value equals the default set in resetDefaults. The name, guid,
 * windowWidth, windowHeight and activeSheetId attributes are always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlValues;

/**
 * Each field mirrors one attribute, except extLst, which is the only child element. resetDefaults
 * never sets sheetName, windowWidth, windowHeight or activeSheetId, so they keep Java's null or 0
 * until parsed.
 */
public  class CustomSheetView extends ElementBase {
    private String sheetName;
    private Identifier guid = new Identifier();
    private boolean autoUpdate;
    /**
     * Held in a long, but writeElement compares only its low 32 bits. The default 0xFFFFFFFF is
     * the value that is left out.
     */
    private long mergeInterval;
    private boolean changesSavedWin;
    private boolean onlySync;
    private boolean personalView;
    private boolean includePrintSettings;
    private boolean includeHiddenRowCol;
    private boolean maximized;
    private boolean minimized;
    private boolean showHorizontalScroll;
    private boolean showVerticalScroll;
    private boolean showSheetTabs;
    private int xWindow;
    private int yWindow;
    private long windowWidth;
    private long windowHeight;
    /**
     * Defaults to 600. Like mergeInterval, only its low 32 bits are compared when deciding whether
     * to write it.
     */
    private long tabRatio;
    private long activeSheetId;
    private boolean showFormulaBar;
    private boolean showStatusbar;
    /**
     * These hold int ids produced by CommentDisplayMode and ObjectsTypeIndex. Their formatValue
     * methods turn the ids back into text on write.
     */
    private int showComments;
    private int showObjects;
    /**
     * Stays null unless an extLst child was read, and writeElement skips it while null.
     */
    private ExtensionList3 extLst;

    /**
     * Resolved once at class load from the mode names. They serve both as reset defaults and as
     * the values writeElement omits.
     */
    public static final int commentsIndicatorId = CommentDisplayMode.parseValue("commIndicator");
    public static final int allTypeId = ObjectsTypeIndex.parseValue("all");

    /**
     * Initializes a new instance with default values of the attributes and children.
     */
    public CustomSheetView() {
        // Sets all defaults, so a new instance matches what writeElement treats as unchanged.
        resetDefaults();
    }

    /**
     * Initializes a new instance of the <see cref="CustomSheetView"/> class using data read from an XML element.
     * @param reader A reader to read XML from.
     */
    public CustomSheetView(XmlReader reader) {
        // Defaults are applied before parsing. Attributes missing from the XML keep their default,
        // and writeElement then leaves them out again.
        resetDefaults();

        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                // Maps the attribute name to its position in attributeNames, and each case label's
                // comment names the entry at that position. Any name not in the table returns
                // false.
                switch (attributeNames.indexOf(name)) {
                    case /*"name"*/ 0:
                        sheetName = value;
                        return true;
                    case /*"guid"*/ 1:
                        // A parsed guid replaces the Identifier prepared by resetDefaults.
                        guid = new Identifier(value);
                        return true;
                    case /*"autoUpdate"*/ 2:
                        autoUpdate = XmlValues.toBoolean(value);
                        return true;
                    case /*"mergeInterval"*/ 3:
                        mergeInterval = parseUnsignedLong(value);
                        return true;
                    case /*"changesSavedWin"*/ 4:
                        changesSavedWin = XmlValues.toBoolean(value);
                        return true;
                    case /*"onlySync"*/ 5:
                        onlySync = XmlValues.toBoolean(value);
                        return true;
                    case /*"personalView"*/ 6:
                        personalView = XmlValues.toBoolean(value);
                        return true;
                    case /*"includePrintSettings"*/ 7:
                        includePrintSettings = XmlValues.toBoolean(value);
                        return true;
                    case /*"includeHiddenRowCol"*/ 8:
                        includeHiddenRowCol = XmlValues.toBoolean(value);
                        return true;
                    case /*"maximized"*/ 9:
                        maximized = XmlValues.toBoolean(value);
                        return true;
                    case /*"minimized"*/ 10:
                        minimized = XmlValues.toBoolean(value);
                        return true;
                    case /*"showHorizontalScroll"*/ 11:
                        showHorizontalScroll = XmlValues.toBoolean(value);
                        return true;
                    case /*"showVerticalScroll"*/ 12:
                        showVerticalScroll = XmlValues.toBoolean(value);
                        return true;
                    case /*"showSheetTabs"*/ 13:
                        showSheetTabs = XmlValues.toBoolean(value);
                        return true;
                    case /*"xWindow"*/ 14:
                        xWindow = XmlValues.parseInt(value);
                        return true;
                    case /*"yWindow"*/ 15:
                        yWindow = XmlValues.parseInt(value);
                        return true;
                    case /*"windowWidth"*/ 16:
                        windowWidth = parseUnsignedLong(value);
                        return true;
                    case /*"windowHeight"*/ 17:
                        windowHeight = parseUnsignedLong(value);
                        return true;
                    case /*"tabRatio"*/ 18:
                        tabRatio = parseUnsignedLong(value);
                        return true;
                    case /*"activeSheetId"*/ 19:
                        activeSheetId = parseUnsignedLong(value);
                        return true;
                    case /*"showFormulaBar"*/ 20:
                        showFormulaBar = XmlValues.toBoolean(value);
                        return true;
                    case /*"showStatusbar"*/ 21:
                        showStatusbar = XmlValues.toBoolean(value);
                        return true;
                    case /*"showComments"*/ 22:
                        // The showComments text becomes an int id of the same kind as
                        // commentsIndicatorId.
                        showComments = CommentDisplayMode.parseValue(value);
                        return true;
                    case /*"showObjects"*/ 23:
                        showObjects = ObjectsTypeIndex.parseValue(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Child elements are matched by local name in the same table, so only position 24,
                // "extLst", is accepted. The ExtensionList3 is built from the constructor's
                // reader.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case /*"extLst"*/ 24:
                        extLst = new ExtensionList3(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Positions 0 to 23 are attribute names and 24 is the child name. Inserting or reordering
     * entries shifts the indices that both switches use as case labels.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "name", "guid", "autoUpdate", "mergeInterval", "changesSavedWin", "onlySync", "personalView",
            "includePrintSettings", "includeHiddenRowCol", "maximized", "minimized", "showHorizontalScroll",
            "showVerticalScroll", "showSheetTabs", "xWindow", "yWindow", "windowWidth", "windowHeight", "tabRatio",
            "activeSheetId", "showFormulaBar", "showStatusbar", "showComments", "showObjects", "extLst"
    );

    private void resetDefaults() {
        // Prepares guid through the shared Identifier generator. A guid attribute read later
        // replaces this object.
        Identifier.generator.initialize(guid);
        autoUpdate = false;
        // All 32 low bits are set, which is the value writeElement treats as unspecified and
        // omits.
        mergeInterval = 0xFFFFFFFFL;
        changesSavedWin = false;
        onlySync = false;
        personalView = false;
        includePrintSettings = true;
        includeHiddenRowCol = true;
        maximized = false;
        minimized = false;
        showHorizontalScroll = true;
        showVerticalScroll = true;
        showSheetTabs = true;
        xWindow = 0;
        yWindow = 0;
        // The literal 600 is also the value writeElement compares tabRatio against.
        tabRatio = 600;
        showFormulaBar = true;
        showStatusbar = true;
        showComments = commentsIndicatorId;
        showObjects = allTypeId;
    }

    /**
     * Writes the element to an XML writer.
     * @param prefix The prefix for the namespace of the elements.
     * @param writer A writer to write XML to.
     * @param localName The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("name", sheetName);
        // Always written: the Identifier's bytes are formatted by XmlValues.formatGuid,
        // upper-cased, and wrapped in braces.
        writer.writeAttribute("guid", StringUtil.concat("{", StringUtil.toUpper(XmlValues.formatGuid(guid.toBytes())), "}"));

        // Each boolean is written only when it differs from its reset default. So flags that
        // default to false can only emit "1", and flags that default to true can only emit "0".
        if (autoUpdate) {
            writer.writeAttribute("autoUpdate", autoUpdate ? "1" : "0");
        }

        // The mask keeps the low 32 bits. A mergeInterval of 0xFFFFFFFF is omitted, and 60 is
        // written as "60". Any long whose low 32 bits are all set is also omitted.
        if ((mergeInterval & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("mergeInterval", XmlValues.formatLong(mergeInterval));
        }

        if (changesSavedWin) {
            writer.writeAttribute("changesSavedWin", changesSavedWin ? "1" : "0");
        }

        if (onlySync) {
            writer.writeAttribute("onlySync", onlySync ? "1" : "0");
        }

        if (personalView) {
            writer.writeAttribute("personalView", personalView ? "1" : "0");
        }

        if (!includePrintSettings) {
            writer.writeAttribute("includePrintSettings", includePrintSettings ? "1" : "0");
        }

        if (!includeHiddenRowCol) {
            writer.writeAttribute("includeHiddenRowCol", includeHiddenRowCol ? "1" : "0");
        }

        if (maximized) {
            writer.writeAttribute("maximized", maximized ? "1" : "0");
        }

        if (minimized) {
            writer.writeAttribute("minimized", minimized ? "1" : "0");
        }

        if (!showHorizontalScroll) {
            writer.writeAttribute("showHorizontalScroll", showHorizontalScroll ? "1" : "0");
        }

        if (!showVerticalScroll) {
            writer.writeAttribute("showVerticalScroll", showVerticalScroll ? "1" : "0");
        }

        if (!showSheetTabs) {
            writer.writeAttribute("showSheetTabs", showSheetTabs ? "1" : "0");
        }

        // Window coordinates default to 0 and are left out at that value. Any other value,
        // including a negative one, is written.
        if (xWindow != 0) {
            writer.writeAttribute("xWindow", XmlValues.formatInt(xWindow));
        }

        if (yWindow != 0) {
            writer.writeAttribute("yWindow", XmlValues.formatInt(yWindow));
        }

        // windowWidth, windowHeight and activeSheetId have no default check, so they are written
        // even when 0.
        writer.writeAttribute("windowWidth", XmlValues.formatLong(windowWidth));

        writer.writeAttribute("windowHeight", XmlValues.formatLong(windowHeight));

        // Uses the same low-32-bit mask as mergeInterval. A tabRatio of 600 is omitted, and 750 is
        // written as "750".
        if ((tabRatio & 0xFFFFFFFFL) != 600) {
            writer.writeAttribute("tabRatio", XmlValues.formatLong(tabRatio));
        }

        writer.writeAttribute("activeSheetId", XmlValues.formatLong(activeSheetId));

        if (!showFormulaBar) {
            writer.writeAttribute("showFormulaBar", showFormulaBar ? "1" : "0");
        }

        if (!showStatusbar) {
            writer.writeAttribute("showStatusbar", showStatusbar ? "1" : "0");
        }

        // The comparison is on int ids. A showComments parsed from "commIndicator" equals
        // commentsIndicatorId and is left out again.
        if (showComments != commentsIndicatorId) {
            writer.writeAttribute("showComments", CommentDisplayMode.formatValue(showComments));
        }

        if (showObjects != allTypeId) {
            writer.writeAttribute("showObjects", ObjectsTypeIndex.formatValue(showObjects));
        }

        if (extLst != null) {
            // The extension list comes after all attributes and uses the "ssml" prefix, whatever
            // prefix was passed in.
            extLst.writeElement("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
