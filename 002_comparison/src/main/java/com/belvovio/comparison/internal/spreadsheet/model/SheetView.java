/*
 * Models one sheet view element with twenty attributes and ten optional child parts, such as pane,
 * page setup and extension list. Reading first takes attributes into fields, then walks the child
 * elements, building each known part from the reader and skipping the rest. Writing always emits
 * guid and writes the other attributes only when they differ from the values resetDefaults sets.
 * It then writes each non-null part in a fixed order under the ssml prefix. initChildren builds
 * factory and handler objects for the parts, and the handlers that override a callback forward the
 * part to a private setter that replaces the stored field.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.office.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.ElementBase;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlWriter;

public class SheetView extends FormElementBase {
    /**
     * Reset from Guid.EMPTY and always written, as its formatted value upper-cased inside braces.
     */
    private com.belvovio.comparison.internal.office.formats.shapes.base.system.Guid sheetGuid;
    /**
     * Defaults to 100 and colorId defaults to 64; write omits each while it still equals that
     * default.
     */
    private long scale;
    private long colorId;
    private boolean showPageBreaks;
    private boolean showFormulas;
    private boolean showGridLines;
    private boolean showRowCol;
    private boolean outlineSymbols;
    private boolean zeroValues;
    private boolean fitToPage;
    private boolean printArea;
    private boolean filter;
    private boolean showAutoFilter;
    private boolean hiddenRows;
    private boolean hiddenColumns;
    /**
     * SheetVisibility code defaulting to VISIBLE_STATE; only other codes are written.
     */
    private int state;
    private boolean filterUnique;
    /**
     * ViewMode code defaulting to NORMAL_VIEW; only other codes are written.
     */
    private int view;
    private boolean showRuler;
    /**
     * Cell reference kept as raw attribute text. resetDefaults does not set it, and write omits it
     * while it is null.
     */
    private String topLeftCell;
    /**
     * Each child part stays null unless it is read or set through a handler, and a null part is
     * not written.
     */
    private SheetPane pane;
    private SheetSelection selection;
    private PageBreaks rowBreaks;
    private PageBreaks colBreaks;
    private PageMargins pageMargins;
    private PrintOptions printOptions;
    private PageSetup pageSetup;
    private HeaderFooter headerFooter;
    private AutoFilter autoFilter;
    private ExtensionList extLst;
    private SheetPane.SheetPaneHandler paneFactory;
    private SheetPane.SheetPaneVisitor paneHandler;
    private SheetSelection.Factory selectionFactory;
    private SheetSelection.Extension selectionHandler;
    private PageBreaks.PageBreaksHandler rowBreaksFactory;
    private PageBreaks.PageBreaksVisitor rowBreaksHandler;
    private PageBreaks.PageBreaksHandler colBreaksFactory;
    private PageBreaks.PageBreaksVisitor colBreaksHandler;
    private PageMargins.PageMarginsHandler pageMarginsFactory;
    private PageMargins.PageMarginsVisitor pageMarginsHandler;
    private PrintOptions.PrintOptionsExtension printOptionsFactory;
    private PrintOptions.PrintOptionsVisitor printOptionsHandler;
    private PageSetup.PageSetupHandler pageSetupFactory;
    private PageSetup.PageSetupVisitor pageSetupHandler;
    private HeaderFooter.Factory headerFooterFactory;
    private HeaderFooter.Listener headerFooterHandler;
    private AutoFilter.Factory autoFilterFactory;
    private AutoFilter.Visitor autoFilterHandler;
    private ExtensionList.ExtensionProvider extLstFactory;
    private ExtensionList.ExtensionVisitor extLstHandler;
    /**
     * Both are resolved once in the static block from SheetVisibility and ViewMode, before any
     * instance can run resetDefaults or write.
     */
    public static final int VISIBLE_STATE;
    public static final int NORMAL_VIEW;
    /**
     * Indices 0 to 9 are child element names and 10 to 29 are attribute names; readContent and
     * readAttributes each switch only on their own range.
     */
    private static final NameIndex ELEMENT_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {

        final String element = xmlReader.getName();
        this.readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            boolean invalid = false;
            // after a skipped child the reader already stands on the next node, so it is not read again
            while ((invalid && !xmlReader.isEof()) || xmlReader.read()) {
                invalid = false;
                if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), element)) {
                    return;
                }
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                // Only indices 0 to 9 have cases here. A child named like an attribute, for
                // example scale at index 11, falls to default and is skipped.
                switch (SheetView.ELEMENT_NAMES.indexOf(xmlReader.getName())) {
                    case 0: {
                        // A repeated child of the same kind replaces the one read before it, so
                        // only the last one is kept.
                        this.pane = new SheetPane(xmlReader);
                        continue;
                    }
                    case 1: {
                        this.selection = new SheetSelection(xmlReader);
                        continue;
                    }
                    // rowBreaks and colBreaks share the PageBreaks type, and only the element name
                    // decides which field receives it.
                    case 2: {
                        this.rowBreaks = new PageBreaks(xmlReader);
                        continue;
                    }
                    case 3: {
                        this.colBreaks = new PageBreaks(xmlReader);
                        continue;
                    }
                    case 4: {
                        this.pageMargins = new PageMargins(xmlReader);
                        continue;
                    }
                    case 5: {
                        this.printOptions = new PrintOptions(xmlReader);
                        continue;
                    }
                    case 6: {
                        this.pageSetup = new PageSetup(xmlReader);
                        continue;
                    }
                    case 7: {
                        this.headerFooter = new HeaderFooter(xmlReader);
                        continue;
                    }
                    case 8: {
                        this.autoFilter = new AutoFilter(xmlReader);
                        continue;
                    }
                    case 9: {
                        this.extLst = new ExtensionList(xmlReader);
                        continue;
                    }
                    default: {
                        xmlReader.skip();
                        invalid = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Only indices 10 to 29 have cases here. An attribute that shares a child name, for
            // example pane at index 0, is ignored.
            switch (SheetView.ELEMENT_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 10: {
                    // The attribute text goes to the Guid constructor as read; write later
                    // re-formats the value rather than echoing this text.
                    this.sheetGuid = new com.belvovio.comparison.internal.office.formats.shapes.base.system.Guid(xmlReader.getValue());
                    continue;
                }
                case 11: {
                    this.scale = BitOps.convert(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    continue;
                }
                case 12: {
                    this.colorId = BitOps.convert(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    continue;
                }
                case 13: {
                    // Every boolean attribute goes through ValueConverter.parseBoolean, and a flag
                    // whose attribute is absent keeps its prior value.
                    this.showPageBreaks = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 14: {
                    this.showFormulas = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 15: {
                    this.showGridLines = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 16: {
                    this.showRowCol = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 17: {
                    this.outlineSymbols = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 18: {
                    this.zeroValues = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 19: {
                    this.fitToPage = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 20: {
                    this.printArea = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 21: {
                    this.filter = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 22: {
                    this.showAutoFilter = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 23: {
                    this.hiddenRows = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 24: {
                    this.hiddenColumns = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 25: {
                    // state and view are stored as codes, and write turns them back into text with
                    // the matching format call.
                    this.state = SheetVisibility.parse(xmlReader.getValue());
                    continue;
                }
                case 26: {
                    this.filterUnique = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 27: {
                    this.view = ViewMode.parse(xmlReader.getValue());
                    continue;
                }
                case 28: {
                    this.showRuler = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 29: {
                    // Stored as raw text, with no parsing or check of the cell reference.
                    this.topLeftCell = xmlReader.getValue();
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Moves back from the attributes to the element before readContent asks isEmptyElement.
        xmlReader.moveToElement();
    }

    public SheetView(final XmlReader xmlReader) {
        // Fills the view from the reader via the inherited readElement, while the no-argument
        // constructor uses init instead.
        this.readElement(xmlReader);
    }

    public SheetView() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // A fresh Guid receives the EMPTY value through copyTo, so this view holds its own Guid
        // object rather than the EMPTY instance.
        this.sheetGuid = new com.belvovio.comparison.internal.office.formats.shapes.base.system.Guid();
        com.belvovio.comparison.internal.office.formats.shapes.base.system.Guid.EMPTY.copyTo(sheetGuid);
        // These defaults are the values write compares against, so changing one here means
        // changing the matching check in write.
        this.scale = 100L;
        this.colorId = 64L;
        this.showPageBreaks = false;
        this.showFormulas = false;
        // showGridLines, showRowCol, outlineSymbols, zeroValues and showRuler default to true, so
        // write emits them only when false; the remaining flags default to false and are emitted
        // only when true.
        this.showGridLines = true;
        this.showRowCol = true;
        this.outlineSymbols = true;
        this.zeroValues = true;
        this.fitToPage = false;
        this.printArea = false;
        this.filter = false;
        this.showAutoFilter = false;
        this.hiddenRows = false;
        this.hiddenColumns = false;
        this.state = SheetView.VISIBLE_STATE;
        this.filterUnique = false;
        this.view = SheetView.NORMAL_VIEW;
        this.showRuler = true;
    }

    @Override
    protected void initChildren() {
        // Every factory, and the pane and selection handlers, is an empty subclass. The handlers
        // from rowBreaks onward each override one callback.
        this.paneFactory = new SheetPane.SheetPaneHandler() {
        };
        this.paneHandler = new SheetPane.SheetPaneVisitor() {
        };
        this.selectionFactory = new SheetSelection.Factory() {
        };
        this.selectionHandler = new SheetSelection.Extension() {
        };
        this.rowBreaksFactory = new PageBreaks.PageBreaksHandler() {
        };
        this.rowBreaksHandler = new PageBreaks.PageBreaksVisitor() {

            @Override
            public void accept(final PageBreaks pageBreaks) {
                // Replaces any rowBreaks read earlier, and colBreaksHandler does the same through
                // setColBreaks.
                setRowBreaks(pageBreaks);
            }
        };
        this.colBreaksFactory = new PageBreaks.PageBreaksHandler() {
        };
        this.colBreaksHandler = new PageBreaks.PageBreaksVisitor() {

            @Override
            public void accept(final PageBreaks pageBreaks) {
                setColBreaks(pageBreaks);
            }
        };
        this.pageMarginsFactory = new PageMargins.PageMarginsHandler() {
        };
        this.pageMarginsHandler = new PageMargins.PageMarginsVisitor() {

            @Override
            public void accept(final PageMargins pageMargins) {
                setPageMargins(pageMargins);
            }
        };
        this.printOptionsFactory = new PrintOptions.PrintOptionsExtension() {
        };
        this.printOptionsHandler = new PrintOptions.PrintOptionsVisitor() {

            @Override
            public void accept(final PrintOptions printOptions) {
                setPrintOptions(printOptions);
            }
        };
        this.pageSetupFactory = new PageSetup.PageSetupHandler() {
        };
        this.pageSetupHandler = new PageSetup.PageSetupVisitor() {
            @Override
            public void accept(final PageSetup pageSetup) {
                setPageSetup(pageSetup);
            }
        };
        this.headerFooterFactory = new HeaderFooter.Factory() {
        };
        // HeaderFooter's callback is visit and ExtensionList's is apply rather than accept, yet
        // each still calls the matching setter.
        this.headerFooterHandler = new HeaderFooter.Listener() {

            @Override
            public void visit(final HeaderFooter headerFooter) {
                setHeaderFooter(headerFooter);
            }
        };
        this.autoFilterFactory = new AutoFilter.Factory() {
        };
        this.autoFilterHandler = new AutoFilter.Visitor() {

            @Override
            public void accept(final AutoFilter autoFilter) {
                setAutoFilter(autoFilter);
            }
        };
        this.extLstFactory = new ExtensionList.ExtensionProvider() {
        };
        this.extLstHandler = new ExtensionList.ExtensionVisitor() {

            @Override
            public void apply(final ExtensionList extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Always written, even at the reset value: the formatted value, upper-cased and wrapped in
        // braces.
        xmlWriter.writeAttribute("guid", StringUtil.concat("{", StringUtil.toUpper(ValueConverter.formatValue(this.sheetGuid.getValue())), "}"));
        // Both the stored value and the default go through BitOps.convert with 10, so they are
        // compared in the same converted form; colorId below follows the same pattern against 64.
        if (BitOps.convert(this.scale, 10) != BitOps.convert(100L, 10)) {
            xmlWriter.writeAttribute("scale", ValueConverter.formatNumber(this.scale));
        }
        if (BitOps.convert(this.colorId, 10) != BitOps.convert(64L, 10)) {
            xmlWriter.writeAttribute("colorId", ValueConverter.formatNumber(this.colorId));
        }
        // Each flag is written only when it differs from its default, so the conditional inside
        // always yields the non-default text. For example, showPageBreaks true gives 1 and
        // showGridLines false gives 0.
        if (this.showPageBreaks) {
            xmlWriter.writeAttribute("showPageBreaks", this.showPageBreaks ? "1" : "0");
        }
        if (this.showFormulas) {
            xmlWriter.writeAttribute("showFormulas", this.showFormulas ? "1" : "0");
        }
        if (!this.showGridLines) {
            xmlWriter.writeAttribute("showGridLines", this.showGridLines ? "1" : "0");
        }
        if (!this.showRowCol) {
            xmlWriter.writeAttribute("showRowCol", this.showRowCol ? "1" : "0");
        }
        if (!this.outlineSymbols) {
            xmlWriter.writeAttribute("outlineSymbols", this.outlineSymbols ? "1" : "0");
        }
        if (!this.zeroValues) {
            xmlWriter.writeAttribute("zeroValues", this.zeroValues ? "1" : "0");
        }
        if (this.fitToPage) {
            xmlWriter.writeAttribute("fitToPage", this.fitToPage ? "1" : "0");
        }
        if (this.printArea) {
            xmlWriter.writeAttribute("printArea", this.printArea ? "1" : "0");
        }
        if (this.filter) {
            xmlWriter.writeAttribute("filter", this.filter ? "1" : "0");
        }
        if (this.showAutoFilter) {
            xmlWriter.writeAttribute("showAutoFilter", this.showAutoFilter ? "1" : "0");
        }
        if (this.hiddenRows) {
            xmlWriter.writeAttribute("hiddenRows", this.hiddenRows ? "1" : "0");
        }
        if (this.hiddenColumns) {
            xmlWriter.writeAttribute("hiddenColumns", this.hiddenColumns ? "1" : "0");
        }
        // Codes are compared directly against VISIBLE_STATE and NORMAL_VIEW, and a differing code
        // is formatted back through SheetVisibility or ViewMode.
        if (this.state != SheetView.VISIBLE_STATE) {
            xmlWriter.writeAttribute("state", SheetVisibility.format(this.state));
        }
        if (this.filterUnique) {
            xmlWriter.writeAttribute("filterUnique", this.filterUnique ? "1" : "0");
        }
        if (this.view != SheetView.NORMAL_VIEW) {
            xmlWriter.writeAttribute("view", ViewMode.format(this.view));
        }
        if (!this.showRuler) {
            xmlWriter.writeAttribute("showRuler", this.showRuler ? "1" : "0");
        }
        if (this.topLeftCell != null) {
            xmlWriter.writeAttribute("topLeftCell", this.topLeftCell);
        }
        // Parts follow a fixed order, pane first and extLst last, whatever order they were read
        // in; each is written under prefix ssml with its own element name.
        if (this.pane != null) {
            this.pane.write("ssml", xmlWriter, "pane");
        }
        if (this.selection != null) {
            this.selection.write("ssml", xmlWriter, "selection");
        }
        if (this.rowBreaks != null) {
            this.rowBreaks.write("ssml", xmlWriter, "rowBreaks");
        }
        if (this.colBreaks != null) {
            this.colBreaks.write("ssml", xmlWriter, "colBreaks");
        }
        if (this.pageMargins != null) {
            this.pageMargins.write("ssml", xmlWriter, "pageMargins");
        }
        if (this.printOptions != null) {
            this.printOptions.write("ssml", xmlWriter, "printOptions");
        }
        if (this.pageSetup != null) {
            this.pageSetup.write("ssml", xmlWriter, "pageSetup");
        }
        if (this.headerFooter != null) {
            this.headerFooter.write("ssml", xmlWriter, "headerFooter");
        }
        if (this.autoFilter != null) {
            this.autoFilter.write("ssml", xmlWriter, "autoFilter");
        }
        if (this.extLst != null) {
            this.extLst.write("ssml", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * These setters are private and are called only from the handlers built in initChildren.
     */
    private void setRowBreaks(final PageBreaks rowBreaks) {
        this.rowBreaks = rowBreaks;
    }

    private void setColBreaks(final PageBreaks colBreaks) {
        this.colBreaks = colBreaks;
    }

    private void setPageMargins(final PageMargins pageMargins) {
        this.pageMargins = pageMargins;
    }

    private void setPrintOptions(final PrintOptions printOptions) {
        this.printOptions = printOptions;
    }

    private void setPageSetup(final PageSetup pageSetup) {
        this.pageSetup = pageSetup;
    }

    private void setHeaderFooter(final HeaderFooter headerFooter) {
        this.headerFooter = headerFooter;
    }

    private void setAutoFilter(final AutoFilter autoFilter) {
        this.autoFilter = autoFilter;
    }

    private void setExtLst(final ExtensionList extLst) {
        this.extLst = extLst;
    }

    static {
        // Both constants are set before ELEMENT_NAMES is built, and resetDefaults and write rely
        // on them.
        VISIBLE_STATE = SheetVisibility.parse("visible");
        NORMAL_VIEW = ViewMode.parse("normal");
        ELEMENT_NAMES = new NameIndex("pane", "selection", "rowBreaks", "colBreaks", "pageMargins", "printOptions", "pageSetup", "headerFooter", "autoFilter", "extLst", "guid", "scale", "colorId", "showPageBreaks", "showFormulas", "showGridLines", "showRowCol", "outlineSymbols", "zeroValues", "fitToPage", "printArea", "filter", "showAutoFilter", "hiddenRows", "hiddenColumns", "state", "filterUnique", "view", "showRuler", "topLeftCell");
    }

    public abstract static class SheetViewHandler extends ElementBase {
    }

    public abstract static class SheetViewFactory extends ElementBase {
    }
}
