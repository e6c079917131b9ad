/*
 * Models a sheet view with twenty attributes and up to ten optional child elements. It is read
 * from XML and written back so that values equal to their defaults are left out. Both constructors
 * run initDefaults first; the reading constructor then overwrites fields from attributes and
 * builds child objects from child elements. write always emits guid, emits each other attribute
 * only when it differs from its default, and then writes the children that are present under the
 * ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SheetView2 extends OdfElementBase {
    /**
     * initDefaults hands this instance to Identifier.EMPTY.copyTo, so it must already exist; field
     * initializers run before either constructor body calls initDefaults.
     */
    private Identifier guid = new Identifier();
    /**
     * Parsed by parseUnsignedLong into a long; its default, set in initDefaults, is 100, and
     * colorId's is 64.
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
    private int state;
    private boolean filterUnique;
    private int view;
    private boolean showRuler;
    /**
     * Kept as raw text with no default; null means the attribute is not written.
     */
    private String topLeftCell;
    /**
     * Each child object stays null until a matching child element is read, and write skips the
     * null ones.
     */
    private SheetViewPane pane;
    private SheetView selection;
    private RowBreaks rowBreaks;
    private RowBreaks colBreaks;
    private PageMargins pageMargins;
    private PrintOptions printOptions;
    private PageSetup2 pageSetup;
    private HeaderFooter headerFooter;
    private AutoFilter autoFilter;
    private ExtensionList3 extLst;
    /**
     * These two defaults are computed once by parsing the names visible and normal. write compares
     * against them to decide whether to emit state and view.
     */
    public static final int DEFAULT_STATE = SheetStateValues.parse("visible");
    public static final int DEFAULT_VIEW = ViewModeMapper.parseViewMode("normal");
    /**
     * Indices 0 to 19 name attributes and 20 to 29 name child elements. The two handlers below
     * switch on these separate ranges, so a name used in the wrong role is declined with false.
     * Inserting an entry shifts every later index, and each case number after it must change to
     * match.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("guid", "scale", "colorId", "showPageBreaks", "showFormulas", "showGridLines", "showRowCol", "outlineSymbols", "zeroValues", "fitToPage", "printArea", "filter", "showAutoFilter", "hiddenRows", "hiddenColumns", "state", "filterUnique", "view", "showRuler", "topLeftCell", "pane", "selection", "rowBreaks", "colBreaks", "pageMargins", "printOptions", "pageSetup", "headerFooter", "autoFilter", "extLst");
    
    public SheetView2(final XmlReader reader) {
        // Defaults go in first so that attributes missing from the input keep them, and write then
        // omits them.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String text) {
                switch (SheetView2.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // The guid text replaces the default identifier with a new object rather
                        // than changing the one created at declaration.
                        SheetView2.this.guid = new Identifier(text);
                        return true;
                    }
                    case 1: {
                        // For example, scale="75" gives 75L, which write later emits because it
                        // differs from 100.
                        SheetView2.this.scale = OdfElementBase.parseUnsignedLong(text);
                        return true;
                    }
                    case 2: {
                        SheetView2.this.colorId = OdfElementBase.parseUnsignedLong(text);
                        return true;
                    }
                    case 3: {
                        SheetView2.this.showPageBreaks = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 4: {
                        SheetView2.this.showFormulas = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 5: {
                        SheetView2.this.showGridLines = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 6: {
                        SheetView2.this.showRowCol = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 7: {
                        SheetView2.this.outlineSymbols = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 8: {
                        SheetView2.this.zeroValues = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 9: {
                        SheetView2.this.fitToPage = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 10: {
                        SheetView2.this.printArea = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 11: {
                        SheetView2.this.filter = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 12: {
                        SheetView2.this.showAutoFilter = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 13: {
                        SheetView2.this.hiddenRows = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 14: {
                        SheetView2.this.hiddenColumns = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 15: {
                        // state and view are stored as ints from SheetStateValues and
                        // ViewModeMapper, and write formats them back with the matching method.
                        SheetView2.this.state = SheetStateValues.parse(text);
                        return true;
                    }
                    case 16: {
                        SheetView2.this.filterUnique = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 17: {
                        SheetView2.this.view = ViewModeMapper.parseViewMode(text);
                        return true;
                    }
                    case 18: {
                        SheetView2.this.showRuler = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 19: {
                        // Stored verbatim.
                        SheetView2.this.topLeftCell = text;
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
            public boolean handleElement(final XmlReader elementReader) {
                // child elements are read from the enclosing reader
                switch (SheetView2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    // Each child overwrites its field, so a repeated child keeps only its last
                    // occurrence.
                    case 20: {
                        SheetView2.this.pane = new SheetViewPane(reader);
                        return true;
                    }
                    case 21: {
                        SheetView2.this.selection = new SheetView(reader);
                        return true;
                    }
                    case 22: {
                        SheetView2.this.rowBreaks = new RowBreaks(reader);
                        return true;
                    }
                    case 23: {
                        // colBreaks is parsed with the same RowBreaks type as rowBreaks but kept
                        // in its own field and written under its own tag.
                        SheetView2.this.colBreaks = new RowBreaks(reader);
                        return true;
                    }
                    case 24: {
                        SheetView2.this.pageMargins = new PageMargins(reader);
                        return true;
                    }
                    case 25: {
                        SheetView2.this.printOptions = new PrintOptions(reader);
                        return true;
                    }
                    case 26: {
                        SheetView2.this.pageSetup = new PageSetup2(reader);
                        return true;
                    }
                    case 27: {
                        SheetView2.this.headerFooter = new HeaderFooter(reader);
                        return true;
                    }
                    case 28: {
                        SheetView2.this.autoFilter = new AutoFilter(reader);
                        return true;
                    }
                    case 29: {
                        SheetView2.this.extLst = new ExtensionList3(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public SheetView2() {
        this.initDefaults();
    }
    
    /**
     * These values are the baselines that write compares against. For example, showGridLines
     * defaults to true and so is written only when false, while showFormulas defaults to false and
     * is written only when true.
     */
    private void initDefaults() {
        Identifier.EMPTY.copyTo(this.guid);
        this.scale = 100L;
        this.colorId = 64L;
        this.showPageBreaks = false;
        this.showFormulas = false;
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
        this.state = SheetView2.DEFAULT_STATE;
        this.filterUnique = false;
        this.view = SheetView2.DEFAULT_VIEW;
        this.showRuler = true;
    }
    
    @Override
    public void write(final String defaultNamespace, final XmlWriter xmlWriter, final String tagName) {
        xmlWriter.writeStartElement(defaultNamespace, tagName, null);
        // guid is the one attribute written every time: the formatted value is upper-cased and
        // wrapped in braces, so a formatted value of ab-12 becomes {AB-12}.
        xmlWriter.writeAttribute("guid", StringUtil.concat("{", StringUtil.toUpperInvariant(XmlConvert.formatValue(this.guid.getValue())), "}"));
        // scale and colorId hold unsigned 32-bit values
        if ((this.scale & 0xFFFFFFFFL) != 0x64L) {
            // Only the low 32 bits are compared with the default 100 (0x64), so scale="100" is
            // omitted and scale="150" is written as 150.
            xmlWriter.writeAttribute("scale", XmlConvert.toUnsignedString(this.scale));
        }
        if ((this.colorId & 0xFFFFFFFFL) != 0x40L) {
            // colorId follows the same rule against its default 64 (0x40): colorId="64" is dropped
            // and colorId="10" is written.
            xmlWriter.writeAttribute("colorId", XmlConvert.toUnsignedString(this.colorId));
        }
        if (this.showPageBreaks) {
            xmlWriter.writeAttribute("showPageBreaks", this.showPageBreaks ? "1" : "0");
        }
        if (this.showFormulas) {
            xmlWriter.writeAttribute("showFormulas", this.showFormulas ? "1" : "0");
        }
        // The flags that default to true (showGridLines, showRowCol, outlineSymbols, zeroValues,
        // showRuler) are written only when false, as "0". The rest default to false and appear
        // only when true, as "1".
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
        // state is compared with the constant parsed from visible, so an input of state="visible"
        // produces no state attribute on output; view works the same way against normal.
        if (this.state != SheetView2.DEFAULT_STATE) {
            xmlWriter.writeAttribute("state", SheetStateValues.format(this.state));
        }
        if (this.filterUnique) {
            xmlWriter.writeAttribute("filterUnique", this.filterUnique ? "1" : "0");
        }
        if (this.view != SheetView2.DEFAULT_VIEW) {
            xmlWriter.writeAttribute("view", ViewModeMapper.formatViewMode(this.view));
        }
        if (!this.showRuler) {
            xmlWriter.writeAttribute("showRuler", this.showRuler ? "1" : "0");
        }
        if (this.topLeftCell != null) {
            xmlWriter.writeAttribute("topLeftCell", this.topLeftCell);
        }
        // Children follow the order of their indices 20 to 29 in ATTRIBUTE_NAMES, from pane to
        // extLst, each written only when non-null, so output order does not depend on input order.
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
}
