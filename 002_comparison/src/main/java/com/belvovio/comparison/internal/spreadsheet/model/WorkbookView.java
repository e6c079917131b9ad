/*
 * Models one custom workbook view: its name, identifier, window placement and size, a set of
 * display and behaviour flags, and an optional extension list. Reading pulls every recognised
 * attribute into typed fields through ValueConverter and the CommentsMode and PlaceholderScope
 * lookups. It also turns an extLst child into an ExtensionList and skips other children.
 * resetDefaults sets the values that write treats as defaults and leaves out; name, guid,
 * windowWidth, windowHeight and activeSheetId are written every time. The extension list can also
 * be set through the visitor built in initChildren.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.Guid;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.util.NameIndex;

/// <summary>
/// Workbook view
/// </summary>
public class WorkbookView extends FormElementBase {
    /// <summary>
    /// Name of workbook view 
    /// </summary>
    private String name;
    /// <summary>
    /// GUID of view 
    /// </summary>
    private Guid guid;
    /// <summary>
    /// Auto update setting 
    /// </summary>
    /// <remarks>Default: false</remarks>
    private boolean autoUpdate;
    /// <summary>
    /// MergeInterval 
    /// </summary>
    /// <remarks>Default: 4294967295</remarks>
    private long mergeInterval;
    /// <summary>
    /// Changes saved in window setting 
    /// </summary>
    /// <remarks>Default: false</remarks>
    private boolean changesSavedInWindow;
    /// <summary>
    /// Only sync settings 
    /// </summary>
    /// <remarks>Default: false</remarks>
    private boolean onlySync;
    /// <summary>
    /// Personal view setting 
    /// </summary>
    /// <remarks>Default: false</remarks>
    private boolean personalView;
    /// <summary>
    /// Include print settings 
    /// </summary>
    /// <remarks>Default: true</remarks>
    private boolean includePrintSettings;
    /// <summary>
    /// Include hidden row/col setting 
    /// </summary>
    /// <remarks>Default: true</remarks>
    private boolean includeHiddenRowCol;
    /// <summary>
    /// Maximized window setting 
    /// </summary>
    /// <remarks>Default: false</remarks>
    private boolean maximized;
    /// <summary>
    /// Minimized window setting 
    /// </summary>
    /// <remarks>Default: false</remarks>
    private boolean minimized;
    /// <summary>
    /// Show horizontal scroll setting 
    /// </summary>
    /// <remarks>Default: true</remarks>
    private boolean showHorizontalScroll;
    /// <summary>
    /// Show vertical scroll setting 
    /// </summary>
    /// <remarks>Default: true</remarks>
    private boolean showVerticalScroll;
    /// <summary>
    /// Show sheet tabs setting 
    /// </summary>
    /// <remarks>Default: true</remarks>
    private boolean showSheetTabs;
    /// <summary>
    /// X window 
    /// </summary>
    private int xWindow;
    /// <summary>
    /// Y window 
    /// </summary>
    private int yWindow;
    /// <summary>
    /// Window width 
    /// </summary>
    private long windowWidth;
    /// <summary>
    /// Window height 
    /// </summary>
    private long windowHeight;
    /// <summary>
    /// Tab ratio 
    /// </summary>
    /// <remarks>Default: 600</remarks>
    private long tabRatio;
    /// <summary>
    /// Active sheet Id 
    /// </summary>
    private long activeSheetId;
    /// <summary>
    /// Show formula bar setting 
    /// </summary>
    /// <remarks>Default: true</remarks>
    private boolean showFormulaBar;
    /// <summary>
    /// Show status bar setting 
    /// </summary>
    /// <remarks>Default: true</remarks>
    private boolean showStatusbar;
    /// <summary>
    /// Show comments
    /// </summary>
    private int showComments;
    /// <summary>
    /// Show objects
    /// </summary>
    private int showObjects;
    /**
     * Stays null unless an extLst child is read or the visitor below supplies one; write omits it
     * when null.
     */
    private ExtensionList extLst;
    private ExtensionList.ExtensionProvider extLstMarker;
    private ExtensionList.ExtensionVisitor extLstListener;
    /**
     * Both are computed once at class load, from "commIndicator" and "all"; resetDefaults starts
     * the fields at them, and write skips the attributes while the fields still equal them.
     */
    public static final int defaultCommentIndicator;
    public static final int defaultShowObjects;

    static {
        defaultCommentIndicator = CommentsMode.parse("commIndicator");
        defaultShowObjects = PlaceholderScope.parse("all");
    }

    @Override
    protected void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has only attributes, which parseAttributes already took, so there
        // is nothing to loop over.
        if (reader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node; 1 is an element start, 15 an element end
        boolean loopFlag = false;
        // The end of input or the matching end tag ends the walk, and a pending skip suppresses
        // the next read().
        while ((loopFlag && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            loopFlag = false;
            if (reader.getNodeType() == 1) {
                switch (knownAttributes.indexOf(reader.getLocalName())) {
                    case 0:
                        // extLst is the only recognised child; a second one replaces the first.
                        this.extLst = new ExtensionList(reader);
                        break;
                    default:
                        reader.skip();
                        loopFlag = true;
                        break;
                }
            }
        }
    }

    /**
     * Attributes not in the index fall through the switch untouched, so unknown attributes are
     * dropped and their fields keep whatever value they held.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Case numbers are positions in knownAttributes, starting at 1 because position 0 is
            // the extLst child; the XML name changesSavedWin at position 5 feeds the field
            // changesSavedInWindow.
            switch (knownAttributes.indexOf(getAttributeName(reader))) {
                case 1:
                    this.name = reader.getValue();
                    break;
                case 2:
                    // A guid attribute replaces any Guid already held with a new object parsed
                    // from the text.
                    this.guid = new Guid(reader.getValue());
                    break;
                case 3:
                    this.autoUpdate = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 4:
                    // Unsigned fields such as this one are parsed with toUnsignedInt and passed
                    // through BitOps.convert before being stored in a long; windowWidth,
                    // windowHeight, tabRatio and activeSheetId follow the same pattern.
                    this.mergeInterval = BitOps.convert(ValueConverter.toUnsignedInt(reader.getValue()), 11);
                    break;
                case 5:
                    this.changesSavedInWindow = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 6:
                    this.onlySync = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 7:
                    this.personalView = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 8:
                    this.includePrintSettings = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 9:
                    this.includeHiddenRowCol = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 10:
                    this.maximized = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 11:
                    this.minimized = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 12:
                    this.showHorizontalScroll = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 13:
                    this.showVerticalScroll = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 14:
                    this.showSheetTabs = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 15:
                    // xWindow and yWindow are read with toInt rather than toUnsignedInt and kept
                    // as int.
                    this.xWindow = ValueConverter.toInt(reader.getValue());
                    break;
                case 16:
                    this.yWindow = ValueConverter.toInt(reader.getValue());
                    break;
                case 17:
                    this.windowWidth = BitOps.convert(ValueConverter.toUnsignedInt(reader.getValue()), 11);
                    break;
                case 18:
                    this.windowHeight = BitOps.convert(ValueConverter.toUnsignedInt(reader.getValue()), 11);
                    break;
                case 19:
                    this.tabRatio = BitOps.convert(ValueConverter.toUnsignedInt(reader.getValue()), 11);
                    break;
                case 20:
                    this.activeSheetId = BitOps.convert(ValueConverter.toUnsignedInt(reader.getValue()), 11);
                    break;
                case 21:
                    this.showFormulaBar = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 22:
                    this.showStatusbar = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 23:
                    // showComments and showObjects are stored as the codes their lookups return,
                    // and write turns them back into names through the same lookups.
                    this.showComments = CommentsMode.parse(reader.getValue());
                    break;
                case 24:
                    this.showObjects = PlaceholderScope.parse(reader.getValue());
                    break;
            }
        }

        // The reader must return to the element before readContent checks isEmptyElement and reads
        // children.
        reader.moveToElement();
    }

    /**
     * Position 0 is the one child element name and positions 1 to 24 are attribute names matched
     * by parseAttributes, so the order here must stay in step with both switches.
     */
    private static final NameIndex knownAttributes = new NameIndex("extLst", "name",
            "guid", "autoUpdate", "mergeInterval", "changesSavedWin", "onlySync",
            "personalView", "includePrintSettings", "includeHiddenRowCol", "maximized",
            "minimized", "showHorizontalScroll", "showVerticalScroll", "showSheetTabs",
            "xWindow", "yWindow", "windowWidth", "windowHeight", "tabRatio",
            "activeSheetId", "showFormulaBar", "showStatusbar", "showComments",
            "showObjects");

    public WorkbookView(XmlReader reader) {
        readElement(reader);
    }

    public WorkbookView() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // The guid starts as a new Guid set from Guid.EMPTY through copyTo, not as a reference to
        // Guid.EMPTY itself.
        this.guid = new Guid();
        Guid.EMPTY.copyTo(this.guid);
        this.autoUpdate = false;
        // 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, and write omits mergeInterval
        // while it still equals this.
        this.mergeInterval = 4294967295L;
        this.changesSavedInWindow = false;
        this.onlySync = false;
        this.personalView = false;
        this.includePrintSettings = true;
        this.includeHiddenRowCol = true;
        this.maximized = false;
        this.minimized = false;
        this.showHorizontalScroll = true;
        this.showVerticalScroll = true;
        this.showSheetTabs = true;
        this.xWindow = 0;
        this.yWindow = 0;
        // name, windowWidth, windowHeight and activeSheetId are not set here; on a new instance
        // the numeric ones keep the Java default of 0 and name stays null until read.
        this.tabRatio = 600L;
        this.showFormulaBar = true;
        this.showStatusbar = true;
        this.showComments = defaultCommentIndicator;
        this.showObjects = defaultShowObjects;
    }

    @Override
    protected void initChildren() {
        this.extLstMarker = new ExtensionList.ExtensionProvider() {
        };
        // Whatever ExtensionList is passed to apply becomes this view's extLst, so a list supplied
        // through the visitor is written out like one read from XML.
        this.extLstListener = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(ExtensionList el) {
                setExtLst(el);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    private void setExtLst(ExtensionList extLst) {
        this.extLst = extLst;
    }

    @Override
    public void write(String ns, XmlWriter writer, String outerTag) {
        writer.writeStartElement(ns, outerTag, null);
        // name and guid are written unconditionally, unlike most attributes below.
        writer.writeAttributeString("name", this.name);
        // The guid is formatted through its UUID form, upper-cased with the invariant rules, and
        // wrapped in braces.
        writer.writeAttributeString("guid", StringUtil.concat("{", StringUtil.toUpperInvariant(ValueConverter.formatGuid(this.guid.toUuid())), "}"));

        // Flags that default to false are written only when true, as "1"; flags that default to
        // true, such as includePrintSettings, are written only when false, as "0".
        if (this.autoUpdate) {
            writer.writeAttributeString("autoUpdate", this.autoUpdate ? "1" : "0");
        }

        // Example: the default 4294967295 leaves mergeInterval out, while 60 writes
        // mergeInterval="60".
        if (BitOps.convert(this.mergeInterval, 10) !=
                BitOps.convert(4294967295L, 10)) {
            writer.writeAttributeString("mergeInterval", ValueConverter.formatLong(this.mergeInterval));
        }

        if (this.changesSavedInWindow) {
            writer.writeAttributeString("changesSavedWin", this.changesSavedInWindow ? "1" : "0");
        }

        if (this.onlySync) {
            writer.writeAttributeString("onlySync", this.onlySync ? "1" : "0");
        }

        if (this.personalView) {
            writer.writeAttributeString("personalView", this.personalView ? "1" : "0");
        }

        if (!this.includePrintSettings) {
            writer.writeAttributeString("includePrintSettings", this.includePrintSettings ? "1" : "0");
        }

        if (!this.includeHiddenRowCol) {
            writer.writeAttributeString("includeHiddenRowCol", this.includeHiddenRowCol ? "1" : "0");
        }

        if (this.maximized) {
            writer.writeAttributeString("maximized", this.maximized ? "1" : "0");
        }

        if (this.minimized) {
            writer.writeAttributeString("minimized", this.minimized ? "1" : "0");
        }

        if (!this.showHorizontalScroll) {
            writer.writeAttributeString("showHorizontalScroll", this.showHorizontalScroll ? "1" : "0");
        }

        if (!this.showVerticalScroll) {
            writer.writeAttributeString("showVerticalScroll", this.showVerticalScroll ? "1" : "0");
        }

        if (!this.showSheetTabs) {
            writer.writeAttributeString("showSheetTabs", this.showSheetTabs ? "1" : "0");
        }

        // Window position is omitted at 0,0; a view at x 120 writes xWindow="120".
        if (this.xWindow != 0) {
            writer.writeAttributeString("xWindow", ValueConverter.formatInt(this.xWindow));
        }

        if (this.yWindow != 0) {
            writer.writeAttributeString("yWindow", ValueConverter.formatInt(this.yWindow));
        }

        // Width, height and, further down, activeSheetId have no default here and are written
        // every time, 0 included.
        writer.writeAttributeString("windowWidth", ValueConverter.formatLong(this.windowWidth));
        writer.writeAttributeString("windowHeight", ValueConverter.formatLong(this.windowHeight));

        // tabRatio is omitted at its default of 600; for example, 750 writes tabRatio="750".
        if (BitOps.convert(this.tabRatio, 10) !=
                BitOps.convert(600L, 10)) {
            writer.writeAttributeString("tabRatio", ValueConverter.formatLong(this.tabRatio));
        }

        writer.writeAttributeString("activeSheetId", ValueConverter.formatLong(this.activeSheetId));

        if (!this.showFormulaBar) {
            writer.writeAttributeString("showFormulaBar", this.showFormulaBar ? "1" : "0");
        }

        // showStatusbar uses the same lower-case "bar" spelling in the index and here, so reading
        // and writing match on one name.
        if (!this.showStatusbar) {
            writer.writeAttributeString("showStatusbar", this.showStatusbar ? "1" : "0");
        }

        // Compared with the class-load default codes; only differing values are turned back into
        // names and written.
        if (this.showComments != defaultCommentIndicator) {
            writer.writeAttributeString("showComments", CommentsMode.format(this.showComments));
        }

        if (this.showObjects != defaultShowObjects) {
            writer.writeAttributeString("showObjects", PlaceholderScope.format(this.showObjects));
        }

        // The extension list comes last, after all attributes, under the ssml prefix.
        if (this.extLst != null) {
            this.extLst.write("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public static abstract class ExtLstListener extends ElementBase {
    }

    public static abstract class ExtLstMarker extends ElementBase {
    }
}
