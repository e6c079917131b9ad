/*
 * Holds the eleven optional style sections of a spreadsheet styles part and moves them between XML
 * and objects. Reading walks the children of the root element, picks each section by its position
 * in ELEMENT_NAMES, and builds that section from the same reader. Writing emits each non-null
 * section in one fixed order. The sections can also be filled through the creator and listener
 * objects made in initChildren. The creators for numFmts and cellXfs build a fresh empty section
 * and refuse a second one, while the listeners hand a finished section to a private setter that
 * replaces whatever was there.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.InvalidElementException;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.spreadsheet.model.NumberFormatList.NumberFormatListFactory;
import com.belvovio.comparison.internal.spreadsheet.model.NumberFormatList.NumberFormatListBuilder;
import com.belvovio.comparison.internal.spreadsheet.model.Fonts.Creator;
import com.belvovio.comparison.internal.spreadsheet.model.Fonts.Listener;
import com.belvovio.comparison.internal.spreadsheet.model.FillList.FillListProvider;
import com.belvovio.comparison.internal.spreadsheet.model.FillList.FillListVisitor;
import com.belvovio.comparison.internal.spreadsheet.model.Borders.BordersFactory;
import com.belvovio.comparison.internal.spreadsheet.model.Borders.BordersVisitor;
import com.belvovio.comparison.internal.spreadsheet.model.CellXfs.XfFactory;
import com.belvovio.comparison.internal.spreadsheet.model.CellXfs.XfVisitor;
import com.belvovio.comparison.internal.spreadsheet.model.CellStyles.CellStyleFactory;
import com.belvovio.comparison.internal.spreadsheet.model.CellStyles.CellStyleVisitor;
import com.belvovio.comparison.internal.spreadsheet.model.DxfList.DxfListFactory;
import com.belvovio.comparison.internal.spreadsheet.model.DxfList.DxfListHandler;
import com.belvovio.comparison.internal.spreadsheet.model.TableStyles.Provider;
import com.belvovio.comparison.internal.spreadsheet.model.TableStyles.Handler;
import com.belvovio.comparison.internal.spreadsheet.model.Colors.ColorsFactory;
import com.belvovio.comparison.internal.spreadsheet.model.Colors.ColorsListener;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionList.ExtensionProvider;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionList.ExtensionVisitor;

public class StyleSheet extends FormElementBase {

    /**
     * Each section stays null until its element is read or a setter stores it; write skips null
     * sections, so a sheet with none writes only the root element.
     */
    private NumberFormatList numberFormats;
    private Fonts fonts;
    private FillList fills;
    private Borders borders;
    /**
     * cellStyleXfs holds a CellXfs while cellXfs holds a CellFormats; each field is written under
     * the XML element name it carries, not under its Java type name.
     */
    private CellXfs cellStyleXfs;
    private CellFormats cellXfs;
    private CellStyles cellStyles;
    private DxfList differentialFormats;
    private TableStyles tableStyles;
    private Colors colors;
    private ExtensionList extLst;

    /**
     * Starts from init() with no XML input; the reader constructor below is the one that parses an
     * existing styles element through load(reader).
     */
    public StyleSheet() {
        init();
    }

    public StyleSheet(XmlReader reader) {
        load(reader);
    }

    @Override
    protected void readElement(XmlReader reader) {
        // The root name is kept so the loop below can tell this element's own end tag from the end
        // tags of nested sections.
        String rootName = reader.getName();
        readAttributes(reader);
        // A self-closing root has no children, so returning here leaves every section as it was.
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 is a start element, 15 an end element; skip() already advances the reader.
        boolean read = false;
        // When read is true, the previous skip() left the reader on an unread node, so the
        // condition stops at !isEof() and handles that node without calling read(). Otherwise
        // read() advances, and a false result ends the loop at the end of input. After a section
        // constructor returns, read stays false, so the next pass advances past where that
        // constructor stopped.
        while (read && !reader.isEof() || reader.read()) {
            // Only the end tag whose name equals the root's name ends parsing; nested end tags
            // with other names fall through and are ignored.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), rootName)) {
                break;
            }
            read = false;
            if (reader.getNodeType() == 1) {
                // Example: a start tag named cellXfs has index 5 in ELEMENT_NAMES and becomes a
                // CellFormats. If the same name appears twice, the second object replaces the
                // first, since these assignments do not check for an existing section.
                switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 0:
                        numberFormats = new NumberFormatList(reader);
                        break;

                    case 1:
                        fonts = new Fonts(reader);
                        break;

                    case 2:
                        fills = new FillList(reader);
                        break;

                    case 3:
                        borders = new Borders(reader);
                        break;

                    case 4:
                        cellStyleXfs = new CellXfs(reader);
                        break;

                    case 5:
                        cellXfs = new CellFormats(reader);
                        break;

                    case 6:
                        cellStyles = new CellStyles(reader);
                        break;

                    case 7:
                        differentialFormats = new DxfList(reader);
                        break;

                    case 8:
                        tableStyles = new TableStyles(reader);
                        break;

                    case 9:
                        colors = new Colors(reader);
                        break;

                    case 10:
                        extLst = new ExtensionList(reader);
                        break;

                    // Names outside the table are skipped whole, children included, and read is
                    // set so the node that skip() moved onto is examined before any further
                    // read().
                    default:
                        reader.skip();
                        read = true;
                        break;
                }
            }
        }
    }

    /**
     * There is nothing to reset: the sheet keeps no attribute values, only its sections.
     */
    @Override
    protected void resetDefaults() {
    }

    /**
     * Reads no attributes and leaves the reader on the element, so the isEmptyElement() check that
     * follows still applies to the root.
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Builds one creator and one listener per section. The creators for numFmts and cellXfs return
     * a new empty section through createNumberFormats and createCellXfs. The listeners for fonts,
     * fills, borders, cellStyleXfs, cellStyles, dxfs, tableStyles, colors and extLst pass a
     * finished object to the matching setter. The other eleven objects are empty anonymous
     * subclasses that add no behaviour here.
     */
    @Override
    protected void initChildren() {
        this.numberFormatsCreator = new NumberFormatListFactory() {
            @Override
            public NumberFormatList createList() {
                // Delegates to the outer sheet, so the new list is stored in numberFormats before
                // it is returned, and a second call throws.
                return StyleSheet.this.createNumberFormats();
            }
        };

        this.numberFormatsListener = new NumberFormatListBuilder() {
        };

        this.fontsCreator = new Creator() {
        };

        this.fontsListener = new Listener() {
            @Override
            public void accept(Fonts item) {
                // Stores the handed-in Fonts directly; a later call replaces it with no duplicate
                // check, unlike the numFmts and cellXfs creators.
                StyleSheet.this.setFonts(item);
            }
        };

        this.fillsCreator = new FillListProvider() {
        };

        this.fillsListener = new FillListVisitor() {
            @Override
            public void apply(FillList item) {
                StyleSheet.this.setFills(item);
            }
        };

        this.bordersCreator = new BordersFactory() {
        };

        this.bordersListener = new BordersVisitor() {
            @Override
            public void visit(Borders item) {
                StyleSheet.this.setBorders(item);
            }
        };

        this.cellStyleXfsCreator = new XfFactory() {
        };

        this.cellStyleXfsListener = new XfVisitor() {
            @Override
            public void visit(CellXfs item) {
                StyleSheet.this.setCellStyleXfs(item);
            }
        };

        this.cellXfsCreator = new CellFormats.Factory() {
            @Override
            public CellFormats create() {
                return StyleSheet.this.createCellXfs();
            }
        };

        this.cellXfsListener = new CellFormats.Visitor() {
        };

        this.cellStylesCreator = new CellStyleFactory() {
        };

        this.cellStylesListener = new CellStyleVisitor() {
            @Override
            public void visit(CellStyles item) {
                StyleSheet.this.setCellStyles(item);
            }
        };

        this.differentialFormatsCreator = new DxfListFactory() {
        };

        this.differentialFormatsListener = new DxfListHandler() {
            @Override
            public void handleDxfList(DxfList item) {
                StyleSheet.this.setDifferentialFormats(item);
            }
        };

        this.tableStylesCreator = new TableStyles.Provider() {
        };

        this.tableStylesListener = new TableStyles.Handler() {
            @Override
            public void apply(TableStyles item) {
                StyleSheet.this.setTableStyles(item);
            }
        };

        this.colorsCreator = new ColorsFactory() {
        };

        this.colorsListener = new ColorsListener() {
            @Override
            public void onParsed(Colors item) {
                StyleSheet.this.setColors(item);
            }
        };

        this.extLstCreator = new ExtensionProvider() {
        };

        this.extLstListener = new ExtensionVisitor() {
            @Override
            public void apply(ExtensionList item) {
                StyleSheet.this.setExtLst(item);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String elemName, XmlWriter writer, String name) {
        // The root always gets the ssml prefix and the main SpreadsheetML namespace, and elemName
        // is not used for it; the name argument becomes the local name.
        writer.writeStartElement("ssml", name, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        // Sections are written in the order numFmts, fonts, fills, borders, cellStyleXfs, cellXfs,
        // cellStyles, dxfs, tableStyles, colors, extLst, whatever order they were read or set in.
        // Each child uses the ssml prefix and its XML element name.
        if (numberFormats != null) {
            numberFormats.write("ssml", writer, "numFmts");
        }
        if (fonts != null) {
            fonts.write("ssml", writer, "fonts");
        }
        if (fills != null) {
            fills.write("ssml", writer, "fills");
        }
        if (borders != null) {
            borders.write("ssml", writer, "borders");
        }
        if (cellStyleXfs != null) {
            cellStyleXfs.write("ssml", writer, "cellStyleXfs");
        }
        if (cellXfs != null) {
            cellXfs.write("ssml", writer, "cellXfs");
        }
        if (cellStyles != null) {
            cellStyles.write("ssml", writer, "cellStyles");
        }
        if (differentialFormats != null) {
            differentialFormats.write("ssml", writer, "dxfs");
        }
        if (tableStyles != null) {
            tableStyles.write("ssml", writer, "tableStyles");
        }
        if (colors != null) {
            colors.write("ssml", writer, "colors");
        }
        if (extLst != null) {
            extLst.write("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * These are filled by initChildren; only some have public getters below, for example
     * getNumberFormatsCreator and getFontsListener.
     */
    private NumberFormatListFactory numberFormatsCreator;
    private NumberFormatListBuilder numberFormatsListener;
    private Creator fontsCreator;
    private Listener fontsListener;
    private FillListProvider fillsCreator;
    private FillListVisitor fillsListener;
    private BordersFactory bordersCreator;
    private BordersVisitor bordersListener;
    private XfFactory cellStyleXfsCreator;
    private XfVisitor cellStyleXfsListener;
    private CellFormats.Factory cellXfsCreator;
    private CellFormats.Visitor cellXfsListener;
    private CellStyleFactory cellStylesCreator;
    private CellStyleVisitor cellStylesListener;
    private DxfListFactory differentialFormatsCreator;
    private DxfListHandler differentialFormatsListener;
    private Provider tableStylesCreator;
    private Handler tableStylesListener;
    private ColorsFactory colorsCreator;
    private ColorsListener colorsListener;
    private ExtensionProvider extLstCreator;
    private ExtensionVisitor extLstListener;

    public NumberFormatListFactory getNumberFormatsCreator() {
        return numberFormatsCreator;
    }

    /**
     * Throws InvalidElementException when a numFmts section already exists, whether it came from
     * XML or from an earlier call. Otherwise it stores and returns an empty NumberFormatList that
     * the caller then fills in place.
     */
    private NumberFormatList createNumberFormats() {
        if (numberFormats != null) {
            throw new InvalidElementException("Only one <numFmts> element can be added.");
        }
        numberFormats = new NumberFormatList();
        return numberFormats;
    }

    public Listener getFontsListener() {
        return fontsListener;
    }

    private void setFonts(Fonts value) {
        fonts = value;
    }

    public FillListVisitor getFillsListener() {
        return fillsListener;
    }

    private void setFills(FillList value) {
        fills = value;
    }

    public BordersVisitor getBordersListener() {
        return bordersListener;
    }

    private void setBorders(Borders value) {
        borders = value;
    }

    public XfVisitor getCellStyleXfsListener() {
        return cellStyleXfsListener;
    }

    private void setCellStyleXfs(CellXfs value) {
        cellStyleXfs = value;
    }

    public CellFormats.Factory getCellXfsCreator() {
        return cellXfsCreator;
    }

    /**
     * Same guard as createNumberFormats, for the CellFormats section that is written as cellXfs.
     */
    private CellFormats createCellXfs() {
        if (cellXfs != null) {
            throw new InvalidElementException("Only one <cellXfs> element can be added.");
        }
        cellXfs = new CellFormats();
        return cellXfs;
    }

    public CellStyleVisitor getCellStylesListener() {
        return cellStylesListener;
    }

    private void setCellStyles(CellStyles value) {
        cellStyles = value;
    }

    public DxfListHandler getDifferentialFormatsListener() {
        return differentialFormatsListener;
    }

    private void setDifferentialFormats(DxfList value) {
        differentialFormats = value;
    }

    public Handler getTableStylesListener() {
        return tableStylesListener;
    }

    private void setTableStyles(TableStyles value) {
        tableStyles = value;
    }

    public ColorsListener getColorsListener() {
        return colorsListener;
    }

    private void setColors(Colors value) {
        colors = value;
    }

    public ExtensionVisitor getExtLstListener() {
        return extLstListener;
    }

    private void setExtLst(ExtensionList value) {
        extLst = value;
    }

    /**
     * The getters return the stored section objects themselves, or null for a section that was
     * never read or set.
     */
    public NumberFormatList getNumberFormats() {
        return numberFormats;
    }

    public Fonts getFonts() {
        return fonts;
    }

    public FillList getFills() {
        return fills;
    }

    public Borders getBorders() {
        return borders;
    }

    public CellXfs getCellStyleXfs() {
        return cellStyleXfs;
    }

    public CellFormats getCellXfs() {
        return cellXfs;
    }

    public CellStyles getCellStyles() {
        return cellStyles;
    }

    public DxfList getDifferentialFormats() {
        return differentialFormats;
    }

    public TableStyles getTableStyles() {
        return tableStyles;
    }

    public Colors getColors() {
        return colors;
    }

    public ExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Positions here are the case labels in readElement, so reordering or inserting a name changes
     * which section a tag becomes.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("numFmts", "fonts", "fills", "borders",
            "cellStyleXfs", "cellXfs", "cellStyles",
            "dxfs", "tableStyles", "colors", "extLst");
}
