/*
 * Reads and writes a table element: fourteen attributes, optional single children, and two ordered
 * lists of column and row children. One StringSwitchMap serves both attributes (indices 0–13) and
 * child names (14–27), and every switch here, including the write loops and create methods,
 * dispatches on those positions. Column and row children are stored as NamedObject pairs of
 * element name and object, so the name decides the cast when writing. Output places attributes
 * first, then single children, then all columns, then all rows.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.Conversions;
import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.XmlInput;
import com.belvovio.comparison.internal.lib.office.core.document.media.XmlOutput;
import com.belvovio.comparison.internal.lib.office.core.document.holder.TypeCheck;
import com.belvovio.comparison.internal.lib.office.core.document.holder.StringSwitchMap;
import com.belvovio.comparison.internal.lib.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.office.core.exceptions.ArgumentException;

import java.util.Iterator;

public class TableElement extends ElementBase {
    private String tableName;
    private String styleName;
    private String templateName;
    /**
     * These style flags default to false and are written only when true, as "true".
     */
    private boolean useFirstRowStyles;
    private boolean useLastRowStyles;
    private boolean useFirstColumnStyles;
    private boolean useLastColumnStyles;
    private boolean useBandingRowsStyles;
    private boolean useBandingColumnsStyles;
    private boolean protectedTable;
    private String protectionKey;
    /**
     * Print flag, the only boolean that defaults to true.
     */
    private boolean print;
    private String printRanges;
    private boolean isSubTable;
    /**
     * Each optional single child holds the last one read, so a repeated element replaces the
     * earlier object.
     */
    private DataSource dataSource;
    private DdeLinkElement2 ddeSource;
    private TableProperties5 scenario;
    private FormControls forms;
    private ShapeList shapes;
    /**
     * Kept in document order. The different kinds (groups, column runs, single columns, header
     * columns) share one list, so their relative order survives reading and writing.
     */
    private ItemList<NamedObject> columnElements;
    /**
     * Row-side counterpart, which also keeps soft page breaks in their place among the rows.
     */
    private ItemList<NamedObject> rowElements;

    /**
     * Positions matter: 0–13 are attribute names matched in the attribute handler. 14–27 are child
     * names matched in the child handler, the write loops and the create methods. Inserting a name
     * shifts every later case label.
     */
    private static final StringSwitchMap ATTRIBUTE_NAMES = new StringSwitchMap(
            "table:name",
            "table:style-name",
            "table:template-name",
            "table:use-first-row-styles",
            "table:use-last-row-styles",
            "table:use-first-column-styles",
            "table:use-last-column-styles",
            "table:use-banding-rows-styles",
            "table:use-banding-columns-styles",
            "table:protected",
            "table:protection-key",
            "table:print",
            "table:print-ranges",
            "table:is-sub-table",
            "table-source",
            "dde-source",
            "scenario",
            "forms",
            "shapes",
            "table-column-group",
            "table-columns",
            "table-column",
            "table-header-columns",
            "table-row-group",
            "table-rows",
            "table-row",
            "table-header-rows",
            "soft-page-break"
    );

    /**
     * Attributes are read before children. initDefaults must run first because it creates the two
     * lists that the child handler appends to.
     */
    public TableElement(final XmlInput reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        tableName = value;
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                    case 2:
                        templateName = value;
                        return true;
                    case 3:
                        useFirstRowStyles = Conversions.parseBoolean(value);
                        return true;
                    case 4:
                        useLastRowStyles = Conversions.parseBoolean(value);
                        return true;
                    case 5:
                        useFirstColumnStyles = Conversions.parseBoolean(value);
                        return true;
                    case 6:
                        useLastColumnStyles = Conversions.parseBoolean(value);
                        return true;
                    case 7:
                        useBandingRowsStyles = Conversions.parseBoolean(value);
                        return true;
                    case 8:
                        useBandingColumnsStyles = Conversions.parseBoolean(value);
                        return true;
                    case 9:
                        protectedTable = Conversions.parseBoolean(value);
                        return true;
                    case 10:
                        protectionKey = value;
                        return true;
                    case 11:
                        print = Conversions.parseBoolean(value);
                        return true;
                    case 12:
                        printRanges = value;
                        return true;
                    case 13:
                        isSubTable = Conversions.parseBoolean(value);
                        return true;
                }

                return false;
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlInput child) {
                // Recognised children return true after the switch. The default case returns
                // false, so unknown children are reported as unhandled.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 14:
                        dataSource = new DataSource(reader);
                        break;
                    case 15:
                        ddeSource = new DdeLinkElement2(reader);
                        break;
                    case 16:
                        scenario = new TableProperties5(reader);
                        break;
                    case 17:
                        forms = new FormControls(reader);
                        break;
                    case 18:
                        shapes = new ShapeList(reader);
                        break;
                    // Cases 19–22 all go to columnElements, tagging each object with its element
                    // name for the cast on the write side.
                    case 19:
                        TableColumnGroupElement columnGroup = new TableColumnGroupElement(reader);
                        columnElements.addItem(new NamedObject("table-column-group", columnGroup));
                        break;
                    case 20:
                        TableGrid columns = new TableGrid(reader);
                        columnElements.addItem(new NamedObject("table-columns", columns));
                        break;
                    case 21:
                        TableColumnElement column = new TableColumnElement(reader);
                        columnElements.addItem(new NamedObject("table-column", column));
                        break;
                    case 22:
                        TableColumnList columnList = new TableColumnList(reader);
                        columnElements.addItem(new NamedObject("table-header-columns", columnList));
                        break;
                    // Cases 23–27 go to rowElements in the same way, soft page breaks included.
                    case 23:
                        TableRowGroup rowGroup = new TableRowGroup(reader);
                        rowElements.addItem(new NamedObject("table-row-group", rowGroup));
                        break;
                    case 24:
                        PageBreakContainer rows = new PageBreakContainer(reader);
                        rowElements.addItem(new NamedObject("table-rows", rows));
                        break;
                    case 25:
                        TableRow row = new TableRow(reader);
                        rowElements.addItem(new NamedObject("table-row", row));
                        break;
                    case 26:
                        TableRowBreakElement headerRow = new TableRowBreakElement(reader);
                        rowElements.addItem(new NamedObject("table-header-rows", headerRow));
                        break;
                    case 27:
                        PlainElement7 pageBreak = new PlainElement7(reader);
                        rowElements.addItem(new NamedObject("soft-page-break", pageBreak));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public TableElement() {
        initDefaults();
    }

    /**
     * Fields not set here, such as tableName and the optional children, stay null until parsing or
     * a setter fills them; null children are skipped on write.
     */
    private void initDefaults() {
        useFirstRowStyles = false;
        useLastRowStyles = false;
        useFirstColumnStyles = false;
        useLastColumnStyles = false;
        useBandingRowsStyles = false;
        useBandingColumnsStyles = false;
        protectedTable = false;
        print = true;
        isSubTable = false;

        // Both constructors reach this point, so each instance starts with its own empty lists.
        columnElements = new ItemList<>();
        rowElements = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlOutput writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // table:name is written on every call, with no null check.
        writer.writeAttribute("table:name", tableName);

        if (styleName != null) {
            writer.writeAttribute("table:style-name", styleName);
        }

        if (templateName != null) {
            writer.writeAttribute("table:template-name", templateName);
        }

        // Each flag is emitted only when true. An input of table:use-first-row-styles="false" is
        // therefore dropped, and on reading back it gives the same default.
        if (useFirstRowStyles) {
            writer.writeAttribute("table:use-first-row-styles", useFirstRowStyles ? "true" : "false");
        }

        if (useLastRowStyles) {
            writer.writeAttribute("table:use-last-row-styles", useLastRowStyles ? "true" : "false");
        }

        if (useFirstColumnStyles) {
            writer.writeAttribute("table:use-first-column-styles", useFirstColumnStyles ? "true" : "false");
        }

        if (useLastColumnStyles) {
            writer.writeAttribute("table:use-last-column-styles", useLastColumnStyles ? "true" : "false");
        }

        if (useBandingRowsStyles) {
            writer.writeAttribute("table:use-banding-rows-styles", useBandingRowsStyles ? "true" : "false");
        }

        if (useBandingColumnsStyles) {
            writer.writeAttribute("table:use-banding-columns-styles", useBandingColumnsStyles ? "true" : "false");
        }

        if (protectedTable) {
            writer.writeAttribute("table:protected", protectedTable ? "true" : "false");
        }

        // The protection key and print ranges are passed through as raw strings.
        if (protectionKey != null) {
            writer.writeAttribute("table:protection-key", protectionKey);
        }

        // Written only in the non-default case, so when present the output is always
        // table:print="false".
        if (!print) {
            writer.writeAttribute("table:print", print ? "true" : "false");
        }

        if (printRanges != null) {
            writer.writeAttribute("table:print-ranges", printRanges);
        }

        if (isSubTable) {
            writer.writeAttribute("table:is-sub-table", isSubTable ? "true" : "false");
        }

        // Single children are written in this fixed order regardless of where they appeared in the
        // input. dde-source and forms use the office prefix, the rest the table prefix.
        if (dataSource != null) {
            dataSource.writeElement("table", writer, "table-source");
        }

        if (ddeSource != null) {
            ddeSource.writeElement("office", writer, "dde-source");
        }

        if (scenario != null) {
            scenario.writeElement("table", writer, "scenario");
        }

        if (forms != null) {
            forms.writeElement("office", writer, "forms");
        }

        if (shapes != null) {
            shapes.writeElement("table", writer, "shapes");
        }

        // Column children are written before any row children, each list in insertion order. An
        // item whose name is not one of cases 19–22 produces no output.
        Iterator iterator = columnElements.getIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // The stored id both selects the cast and becomes the written local name, so a
                // pair made by createColumnElement("table-column") is written as a
                // table:table-column element.
                switch (ATTRIBUTE_NAMES.indexOf(item.getId())) {
                    case 19:
                        ((TableColumnGroupElement) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 20:
                        ((TableGrid) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 21:
                        ((TableColumnElement) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 22:
                        ((TableColumnList) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                }
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The row loop mirrors the column loop for cases 23–27.
        Iterator iterator1 = rowElements.getIterator();
        try {
            while (iterator1.hasNext()) {
                NamedObject item = (NamedObject) iterator1.next();
                switch (ATTRIBUTE_NAMES.indexOf(item.getId())) {
                    case 23:
                        ((TableRowGroup) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 24:
                        ((PageBreakContainer) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 25:
                        ((TableRow) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    case 26:
                        ((TableRowBreakElement) item.getValue()).writeElement("table", writer, item.getId());
                        break;
                    // Soft page breaks are the one row item written with the text prefix.
                    case 27:
                        ((PlainElement7) item.getValue()).writeElement("text", writer, item.getId());
                        break;
                }
            }
        } finally {
            // Because this runs in a finally block, disposal also happens when a child's
            // writeElement throws.
            if (TypeCheck.isInstance(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty column child of the named kind, appends it to columnElements and returns the
     * pair so the caller can fill in the object. The name must be one of the four column names,
     * e.g. "table-column".
     */
    public final NamedObject createColumnElement(String name) {
        NamedObject element;
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 19: {
                element = new NamedObject("table-column-group", new TableColumnGroupElement());
                break;
            }
            case 20: {
                element = new NamedObject("table-columns", new TableGrid());
                break;
            }
            case 21: {
                element = new NamedObject("table-column", new TableColumnElement());
                break;
            }
            case 22: {
                element = new NamedObject("table-header-columns", new TableColumnList());
                break;
            }
            default: {
                // Any other name, including a row name such as "table-row", throws
                // ArgumentException and leaves the list unchanged.
                throw new ArgumentException(StringUtil.concat("Wrong element: ", name));
            }
        }

        // Appended after the existing columns, so it is written after them.
        columnElements.addItem(element);
        return element;
    }

    /**
     * Row counterpart of createColumnElement. It accepts the five row names from "table-row-group"
     * through "soft-page-break", and other names throw ArgumentException.
     */
    public final NamedObject createRowElement(String name) {
        NamedObject element;
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 23: {
                element = new NamedObject("table-row-group", new TableRowGroup());
                break;
            }
            case 24: {
                element = new NamedObject("table-rows", new PageBreakContainer());
                break;
            }
            case 25: {
                element = new NamedObject("table-row", new TableRow());
                break;
            }
            case 26: {
                element = new NamedObject("table-header-rows", new TableRowBreakElement());
                break;
            }
            case 27: {
                element = new NamedObject("soft-page-break", new PlainElement7());
                break;
            }
            default: {
                throw new ArgumentException(StringUtil.concat("Wrong element: ", name));
            }
        }

        // Appended after any existing rows, so it is written last among them.
        rowElements.addItem(element);
        return element;
    }

    public final String getTableName() {
        return tableName;
    }

    public final void setTableName(String value) {
        tableName = value;
    }

    public final String getTemplateName() {
        return templateName;
    }

    public final boolean isUseFirstRowStyles() {
        return useFirstRowStyles;
    }

    public final boolean isUseLastRowStyles() {
        return useLastRowStyles;
    }

    public final boolean isUseFirstColumnStyles() {
        return useFirstColumnStyles;
    }

    public final boolean isUseLastColumnStyles() {
        return useLastColumnStyles;
    }

    public final boolean isUseBandingRowsStyles() {
        return useBandingRowsStyles;
    }

    public final boolean isUseBandingColumnsStyles() {
        return useBandingColumnsStyles;
    }

    /**
     * Returns the list field itself, so items added through it are written by writeElement.
     */
    public final ItemList<NamedObject> getColumnElements() {
        return columnElements;
    }

    /**
     * Same as getColumnElements, for the row list.
     */
    public final ItemList<NamedObject> getRowElements() {
        return rowElements;
    }
}
