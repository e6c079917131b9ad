/*
 * Serializes a workbook, or one worksheet, into JSON text written straight to a LayoutRenderer,
 * with optional pretty printing driven by the indent string in RenderOptions. writeWorkbook is the
 * entry point: it emits the sheet names, the defined names and the shared list of named styles,
 * then one object per worksheet through writeSheet. writeSheet fans out to columns, rows with
 * their cells, merged areas, hyperlinks, conditional formats, tables, the auto filter, data
 * validations and page setup. No tree is built, so every helper takes a flag telling it whether a
 * comma must come first, and most return that flag set to true once they have written something.
 * The styleIndexes map is shared state: writeCellStyles fills it before any sheet is written, and
 * writeCell reads it to swap a full inline style for a short index.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.common.text.NumberFormatter;
import com.belvovio.comparison.internal.cells.sheet.layout.porting.system.Casts;
import com.belvovio.comparison.internal.cells.sheet.layout.porting.system.StringBuilderUtils;
import com.belvovio.comparison.internal.cells.sheet.layout.porting.system.StringComparer;
import com.belvovio.comparison.internal.cells.sheet.layout.porting.system.io.DocumentStream;
import com.belvovio.comparison.internal.cells.sheet.layout.porting.system.io.LayoutRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/// <summary>
/// Internal class which represents a workbook formatter
/// </summary>
class WorkbookJsonWriter {

    /**
     * Source of sheets, defined names and the cell style collection, and the sheet collection
     * handed to colour filters to resolve their colours; the no-argument constructor leaves it
     * null, so it must be set before any write method runs.
     */
    private Workbook workbook;
    /**
     * Supplies the indent string, the nextIndent step used for every nested level, and the
     * isIncludeStyles switch that decides between a shared style list plus indexes and a full
     * style object inside each cell.
     */
    private RenderOptions formatter;

    /**
     * Maps a style index to that style's position in the emitted "style" array. It is null until
     * writeCellStyles or writeStyles creates it, and writeCell treats null as "no remapping",
     * writing the raw index instead.
     */
    private HashMap styleIndexes;

    /**
     * Leaves workbook and formatter null; the write methods dereference formatter at once, so an
     * instance built this way cannot write anything until both are set.
     */
    WorkbookJsonWriter() {
    }

    WorkbookJsonWriter(final Workbook workbook, final RenderOptions formatter) {
        this.workbook = workbook;
        this.formatter = formatter;
    }

    /// <summary>
    /// Converts this workbook to JSON format
    /// </summary>
    /// <param name="output">Output stream</param>
    void writeWorkbook(DocumentStream output) throws Exception {

        // Pretty printing is on only when the indent string is non-null and non-empty; with an
        // empty indent every newLine and indent write below is skipped and the whole document
        // comes out on one line.
        String tabs = formatter.indent;
        final boolean usePrettyPrint = StringComparer.isNullOrEmpty(tabs) == false;
        LayoutRenderer tw;
        // The renderer wraps the caller's stream with UTF-8 encoding; this method flushes it at
        // the end but never closes it, so the stream stays with the caller.
        tw = new LayoutRenderer(output, Encodings.utf8());
        tw.write("{");

        // One level deeper than tabs; used for the items inside the defined-name and style arrays,
        // while the top-level members themselves sit at tabs.
        String moreTabs = formatter.nextIndent(tabs);

        // The first member gets no leading comma; each later top-level member passes true so a
        // comma precedes it.
        writeSeparator(false, usePrettyPrint, tabs, tw);
        tw.write("\"worksheetName\" : [");
        // Sheet names are written inline and comma-separated with no newlines even when pretty
        // printing, each passed through RowWriter.quote; two sheets give a two-element array on
        // one line.
        for (int i = 0; i < workbook.getSheets().getCount(); i++) {
            if (i != 0) {
                tw.write(",");
            }
            tw.write(RowWriter.quote(workbook.getSheets().getSheet(i).getName()));
        }
        tw.write("]");
        // The whole "definedName" key is left out when there are no defined names, so a reader
        // must treat it as optional rather than expect an empty array.
        if (workbook.getSheets().getDefinedNames().getCount() > 0) {
            writeSeparator(true, usePrettyPrint, tabs, tw);
            tw.write("\"definedName\" : [");
            for (int i = 0; i < workbook.getSheets().getDefinedNames().getCount(); i++) {
                // Passing i != 0 puts a comma before every defined name except the first.
                writeDefinedName(tw, workbook.getSheets().getDefinedNames().getDefinedName(i), i != 0, usePrettyPrint, moreTabs);
            }
            tw.write("]");
        }

        // Must run before the worksheet loop, because it fills styleIndexes, which writeCell
        // consults for each styled cell; if it ran later, or not at all, writeCell would find
        // styleIndexes null and write the raw collection index.
        if (formatter.isIncludeStyles()) {
            writeCellStyles(workbook.getSheets().getCellStyles(), moreTabs, true, usePrettyPrint, tw, false);
        }

        writeSeparator(true, usePrettyPrint, tabs, tw);
        tw.write("\"worksheet\" : [");

        // cnt only tracks whether a sheet has been written yet, so the first sheet object gets no
        // leading comma and every later one does.
        int cnt = 0;
        for (Iterator iterator = workbook.getSheets().iterator(); iterator.hasNext();) {
            final boolean comma = cnt > 0;
            // A null range selects whole-sheet mode: writeSheet then writes the sheet's own
            // properties and its page setup, and no row, column or cell is filtered out.
            writeSheet((Worksheet) iterator.next(), null, tw, comma, usePrettyPrint, tabs, false);
            cnt++;
        }

        tw.write("]");

        tw.write("}");
        // The trailing newline after the closing brace is written only when pretty printing.
        if (usePrettyPrint) {
            tw.newLine();
        }
        tw.flush();
    }

    /// <summary>
    /// Converts this defined name to JSON format
    /// </summary>
    /// <param name="tw">TextWriter to output</param>
    /// <param name="definedName">Defined name</param>
    /// <param name="shouldAddComma">specifies wether need to add a comma symbol</param>
    /// <param name="usePrettyPrint">specifies wether new lines should be added</param>
    /// <param name="tabs">a sequence of tabs</param>
    void writeDefinedName(LayoutRenderer tw, DefinedName2 definedName, boolean shouldAddComma, boolean usePrettyPrint, String tabs) throws Exception {
        // The comma is decided by the caller; the object's properties are written one indent level
        // deeper than its braces.
        writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
        tw.write("{");
        String moreTabs = formatter.nextIndent(tabs);
        writeProperty("\"name\"", false, definedName.getText(), true, moreTabs, false, usePrettyPrint, tw);
        writeProperty("\"referTo\"", false, definedName.getFormula(), true, moreTabs, false, usePrettyPrint, tw);
        // Scope 0 means the name belongs to the whole workbook; any other value is a 1-based sheet
        // position, so scope 3 resolves to the name of the sheet at index 2.
        String scope = "workbook";
        if (definedName.getScope() != 0) {
            scope = workbook.getSheets().getSheet(definedName.getScope() - 1).getName();
        }
        writeProperty("\"scope\"", false, scope, true, moreTabs, false, usePrettyPrint, tw);
        if (usePrettyPrint) {
            tw.newLine();
        }
        // The closing brace is aligned with the opening indent, and the renderer is flushed after
        // every defined name.
        tw.write(tabs + "}");
        tw.flush();
    }

    /// <summary>
    /// Converts this cell to JSON format
    /// </summary>
    /// <param name="tabs">a sequence of tabs</param>
    /// <param name="usePrettyPrint">specifies wether new lines should be added</param>
    /// <param name="shouldAddComma">specifies wether need to add a comma symbol</param>
    /// <param name="tw">TextWriter to output</param>
    void writeCell(CellData cell, String tabs, boolean usePrettyPrint, boolean shouldAddComma, LayoutRenderer tw) throws Exception {
        // Writes one cell object: name, then an optional style, an optional formula, the type and
        // value, and an optional note. The name is always first and always has no comma, so every
        // later property passes true for its comma.
        writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
        tw.write("{");
        String moreTabs = formatter.nextIndent(tabs);
        writeProperty("\"name\"", false, cell.getName(), true, moreTabs, false, usePrettyPrint, tw);

        // Three outcomes for a styled cell: a short "styleIndex" when the style was already
        // emitted in the shared list, a full inline style when it was not, or a full inline style
        // whenever styles are not included.
        if (cell.hasCellStyle()) {
            if (formatter.isIncludeStyles()) {
                // Remaps the style collection index to the position the style took in the emitted
                // array. If named styles sat at indexes 0 and 2, writeCellStyles stored 0→0 and
                // 2→1, so a cell with index 2 writes styleIndex 1, while a cell with index 1 finds
                // no entry and gets p = -1.
                int p = cell.getStyleIndex();
                // When styleIndexes is null nothing is remapped and p keeps the raw index, so
                // writeStyle writes that raw number as the styleIndex.
                if (styleIndexes != null) {
                    Object value = styleIndexes.get(p);
                    if (value != null) {
                        p = (Integer) value;
                    } else {
                        p = -1;
                    }
                }

                // With p not -1 the style object is not needed and null is passed, since
                // writeStyle then writes only the index; with p == -1 the cell's own style is
                // written in full.
                writeStyle(p == -1 ? cell.getCellStyle() : null, p, moreTabs, true, usePrettyPrint, tw, true);
            } else {
                // Without shared styles every styled cell carries its complete style inline, so
                // the output grows with the number of styled cells.
                writeStyle(cell.getCellStyle(), -1, moreTabs, true, usePrettyPrint, tw, true);
            }
        }

        if (cell.hasFormula()) {
            writeProperty("\"formula\"", false, cell.getFormula(), true, moreTabs, true, usePrettyPrint, tw);
        }

        // Any type code not listed falls to the default and is written as a quoted "string"; 2
        // becomes an unquoted number formatted by NumberFormatter, 4 a quoted "dateTime", 16 an
        // unquoted true or false, and 32 a quoted "error" text.
        String type = "string";
        boolean jsonQuotes = false;
        String value = null;
        switch (cell.getType()) {
            default:
                value = cell.getStringValue();
                jsonQuotes = true;
                break;
            case 2:
                type = "number";
                value = NumberFormatter.format(cell.getDoubleValue());
                break;
            case 4:
                type = "dateTime";
                value = cell.getStringValue();
                jsonQuotes = true;
                break;
            case 16:
                type = "boolean";
                value = cell.getBoolValue() ? "true" : "false";
                break;
            case 32:
                type = "error";
                value = cell.getStringValue();
                jsonQuotes = true;
                break;
        }

        writeProperty("\"type\"", false, type, true, moreTabs, true, usePrettyPrint, tw);

        // jsonQuotes decides whether the value is escaped and quoted; numbers and booleans stay
        // bare so they parse as JSON numbers and literals.
        writeProperty("\"value\"", false, value, jsonQuotes, moreTabs, true, usePrettyPrint, tw);

        Comment comment = cell.getComment();

        // A note is added only when the cell has a comment object; it becomes a nested "note"
        // object after the value.
        if (comment != null) {
            writeNote(comment, moreTabs, true, usePrettyPrint, tw, true);
        }

        if (usePrettyPrint) {
            tw.newLine();
        }

        // The closing brace uses moreTabs, the indent of the cell's own properties, rather than
        // the tabs passed in.
        tw.write(moreTabs + "}");
    }

    /**
     * Writes a comment as an object holding a single "text" property; writeName chooses between
     * the "note" key, used for cell members, and a bare object.
     */
    private void writeNote(Comment note, String tabs, boolean shouldAddComma, boolean usePrettyPrint, LayoutRenderer tw, boolean writeName) throws Exception {
        writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);

        if (writeName) {
            tw.write("\"note\" : {");
        } else {
            tw.write("{");
        }

        String moreTabs = formatter.nextIndent(tabs);
        writeProperty("\"text\"", false, note.getText3(), true, moreTabs, true, usePrettyPrint, tw);

        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + "}");
    }

    /**
     * Despite its name, a true first argument writes a comma; callers pass true when something has
     * already been written at this level. With pretty printing it then starts a new line indented
     * by tabs.
     */
    private static void writeSeparator(boolean isFirst, boolean usePrettyPrint, String tabs, LayoutRenderer tw) throws Exception {
        if (isFirst) {
            tw.write(",");
        }

        if (usePrettyPrint) {
            tw.newLine();
            tw.write(tabs);
        }
    }

    /**
     * Emits a "protection" object only when the style carries the protection attribute and the
     * style is hidden or unlocked; a locked, visible style writes nothing. The returned flag is
     * true whenever the attribute is present, even if nothing was written.
     */
    private boolean writeProtection(CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer ms) throws Exception {
        if (style.hasAttribute(201326592)) {
            if (style.isHidden() || !style.isLocked()) {
                writeSeparator(isFirst, usePrettyPrint, tabs, ms);
                ms.write("\"protection\" : {");

                // Reset so the first property inside the new object gets no comma; "locked" then
                // gets a comma only when "hidden" was written before it.
                isFirst = false;
                String moreTabs = formatter.nextIndent(tabs);

                if (style.isHidden()) {
                    writeProperty("\"hidden\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, ms);
                    isFirst = true;
                }

                // "locked" is written in both states, so a hidden but locked style still records
                // locked as true.
                writeProperty("\"locked\"", false, style.isLocked() ? "true" : "false", false, moreTabs, isFirst, usePrettyPrint, ms);

                if (usePrettyPrint) {
                    ms.newLine();
                }

                ms.write(tabs + '}');
            }

            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Maps an edge type to the style attribute flag checked before writing that edge: 1→256,
     * 2→512, 4→1024, 8→2048, 16→4096, 32→8192, and 0 for any other type.
     */
    private int getBorderFlag(CadFormatReader border) {
        switch (border.getEdgeType()) {
            case 1:
                return 256;
            case 2:
                return 512;
            case 4:
                return 1024;
            case 8:
                return 2048;
            case 16:
                return 4096;
            case 32:
                return 8192;
            default:
                return 0;
        }
    }

    /**
     * Flag-driven border writer used for conditional-format styles: it writes an edge only when
     * the style's attribute for that edge is set, whatever the edge's own style value.
     */
    private boolean writeBorders(LayoutRenderer tw, CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint) throws Exception {
        if (style.hasAttribute(16224)) {
            ArrayList<CadFormatReader> edges = new ArrayList<CadFormatReader>();
            // Null slots in the edge array are skipped; edge types 64 and 128 bypass the attribute
            // check and are always kept, while every other edge is kept only when getBorderFlag's
            // flag is set on the style.
            for (CadFormatReader border : style.getBorders().edges) {
                if (border != null) {
                    switch (border.getEdgeType()) {
                        case 64:
                        case 128:
                            break;
                        default:
                            // For example an edge of type 4 maps to flag 1024, and is dropped here
                            // unless the style has attribute 1024.
                            if (!style.hasAttribute(getBorderFlag(border))) {
                                continue;
                            }
                    }

                    edges.add(border);
                }
            }

            // With no qualifying edge the "border" key is not written at all and the incoming flag
            // is returned unchanged, so the next property's comma decision is unaffected.
            if (edges.size() == 0) {
                return isFirst;
            }

            writeSeparator(isFirst, usePrettyPrint, tabs, tw);
            // Cleared so the first edge object in the array gets no comma; it is set back to true
            // after each edge.
            isFirst = false;
            tw.write("\"border\" : [");

            String moreTabs = formatter.nextIndent(tabs);

            for (final CadFormatReader border : edges) {
                String borderName = null;
                // Edge types map to names 4 top, 8 bottom, 1 left, 2 right, 32 diagonalUp, 16
                // diagonalDown, 64 vertical and 128 horizontal.
                switch (border.getEdgeType()) {
                    case 4:
                        borderName = "top";
                        break;
                    case 8:
                        borderName = "bottom";
                        break;
                    case 1:
                        borderName = "left";
                        break;
                    case 2:
                        borderName = "right";
                        break;
                    case 32:
                        borderName = "diagonalUp";
                        break;
                    case 16:
                        borderName = "diagonalDown";
                        break;
                    case 64:
                        borderName = "vertical";
                        break;
                    case 128:
                        borderName = "horizontal";
                        break;
                }

                writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);
                tw.write("{");
                // Each edge object writes name, style name and colour at two levels below tabs,
                // with the object braces one level below.
                String evenMoreTabs = formatter.nextIndent(moreTabs);
                writeProperty("\"name\"", false, borderName, true, evenMoreTabs, false, usePrettyPrint, tw);
                writeProperty("\"style\"", false, StyleNames.getBorderStyleName(border.getStyle()), true, evenMoreTabs, true,
                        usePrettyPrint, tw);

                writeProperty("\"color\"", false, toArgbColor(border.getColor()), true, evenMoreTabs, true,
                        usePrettyPrint, tw);
                if (usePrettyPrint) {
                    tw.newLine();
                }

                tw.write(moreTabs + "}");

                isFirst = true;
            }

            tw.write(']');
            // True after the array so the next style component in the caller gets a comma.
            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Value-driven border writer used for ordinary cell styles: it needs the border attribute,
     * isBorderSet and at least one border style before it writes anything.
     */
    private boolean writeBordersSimple(CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer tw) throws Exception {
        if (style.hasAttribute(16224) && style.isBorderSet()) {
            if (!style.hasBorderStyles()) {
                return isFirst;
            }

            ArrayList<CadFormatReader> edges = new ArrayList<CadFormatReader>();
            for (CadFormatReader border : style.getBorders().edges) {
                if (border != null) {
                    // Only edges with a non-zero style are kept, and vertical and horizontal edges
                    // (types 64 and 128) are always left out, so only the six cell edges can
                    // appear.
                    if (border.getStyle() != 0) {
                        switch (border.getEdgeType()) {
                            case 64:
                            case 128:
                                break;
                            default:
                                edges.add(border);
                                break;
                        }
                    }
                }
            }

            if (edges.size() == 0) {
                return isFirst;
            }

            writeSeparator(isFirst, usePrettyPrint, tabs, tw);
            isFirst = false;
            tw.write("\"border\" : [");

            String moreTabs = formatter.nextIndent(tabs);

            for (final CadFormatReader border : edges) {
                String borderName = null;
                // The same edge-type-to-name mapping as writeBorders, less the vertical and
                // horizontal names that cannot reach this loop.
                switch (border.getEdgeType()) {
                    case 4:
                        borderName = "top";
                        break;
                    case 8:
                        borderName = "bottom";
                        break;
                    case 1:
                        borderName = "left";
                        break;
                    case 2:
                        borderName = "right";
                        break;
                    case 32:
                        borderName = "diagonalUp";
                        break;
                    case 16:
                        borderName = "diagonalDown";
                        break;
                }

                writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);
                tw.write("{");
                String evenMoreTabs = formatter.nextIndent(moreTabs);
                writeProperty("\"name\"", false, borderName, true, evenMoreTabs, false, usePrettyPrint, tw);
                writeProperty("\"style\"", false, StyleNames.getBorderStyleName(border.getStyle()), true, evenMoreTabs, true,
                        usePrettyPrint, tw);
                writeProperty("\"color\"", false, toArgbColor(border.getColor()), true, evenMoreTabs, true,
                        usePrettyPrint, tw);

                if (usePrettyPrint) {
                    tw.newLine();
                }

                tw.write(moreTabs + "}");

                isFirst = true;
            }

            tw.write(']');

            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Value-driven alignment writer: it needs the alignment attribute and isAlignmentSet, then
     * omits the whole object when every part is at its default, and otherwise writes only the
     * parts that differ.
     */
    private boolean writeAlignment(
            CellStyle style, String prevTabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer tw)
            throws Exception {
        if (style.hasAttribute(4161664) && style.isAlignmentSet()) {
            // Treated as all-default when horizontal is 1792, vertical is 1792 or 528 or has no
            // 65536 attribute, rotation and indent are not positive, wrap and shrink are off and
            // reading order is 0; in that case nothing is written and the flag is returned
            // unchanged.
            if (style.getHorizontalAlignment() == 1792) {
                if (style.getVerticalAlignment() == 1792 ||
                        style.getVerticalAlignment() == 528 ||
                        !style.hasAttribute(65536)) {

                    if (style.rotation <= 0 && style.isWrapText() == false &&
                            style.getIndent() <= 0 && style.isShrinkToFit() == false &&
                            style.getReadingOrder() == 0) {
                        return isFirst;
                    }
                }
            }

            writeSeparator(isFirst, usePrettyPrint, prevTabs, tw);
            // Cleared so the first property inside the alignment object has no comma; each
            // property written afterwards sets it back to true.
            isFirst = false;

            String tabs = prevTabs;
            tw.write("\"alignment\" :  {");

            String moreTabs = formatter.nextIndent(tabs);

            // Horizontal is written unless it is 1792, and justifyLastLine can only appear
            // alongside a written horizontal value.
            if (style.getHorizontalAlignment() != 1792) {
                writeProperty("\"horizontal\"", false, StyleNames.getHorizontalAlignmentName(style.getHorizontalAlignment()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);

                isFirst = true;

                if (style.isJustifyLastLine()) {
                    writeProperty("\"justifyLastLine\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
                }
            }

            // Vertical needs all three: a value other than 1792 and 528, plus the 65536 attribute.
            if (style.getVerticalAlignment() != 1792 &&
                    style.getVerticalAlignment() != 528 &&
                    style.hasAttribute(65536)) {
                writeProperty("\"vertical\"", false, StyleNames.getVerticalAlignmentName(style.getVerticalAlignment()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            // Only a positive rotation is written; zero and negative values are omitted.
            if (style.rotation > 0) {
                writeProperty("\"rotationAngle\"", false, NumberFormatter.format(style.rotation), false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.isWrapText()) {
                writeProperty("\"wrapText\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.getIndent() > 0) {
                writeProperty("\"indent\"", false, NumberFormatter.format(style.getIndent()), false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.isShrinkToFit()) {
                writeProperty("\"shrinkToFit\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.getReadingOrder() != 0) {
                writeProperty("\"readingOrder\"", false, StyleNames.getReadingOrderName(style.getReadingOrder()), true, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(prevTabs + '}');

            // Set to true so the caller's next style component is preceded by a comma.
            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Flag-driven alignment writer for conditional-format styles: the object is written whenever
     * the alignment attribute is present, and each property appears when its own attribute bit is
     * set, even at a default value.
     */
    private boolean writeAlignmentFlags(
            LayoutRenderer tw, CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint)
            throws Exception {
        if (style.hasAttribute(4161664)) {
            writeSeparator(isFirst, usePrettyPrint, tabs, tw);
            isFirst = false;

            tw.write("\"alignment\" :  {");

            String moreTabs = formatter.nextIndent(tabs);

            // Bit 32768 gates horizontal, 65536 vertical, 262144 rotation, 524288 wrap, 131072
            // indent, 1048576 shrink and 2097152 reading order.
            if (style.hasAttribute(32768)) {
                writeProperty("\"horizontal\"", false, StyleNames.getHorizontalAlignmentName(style.getHorizontalAlignment()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);

                isFirst = true;

                if (style.isJustifyLastLine()) {
                    writeProperty("\"justifyLastLine\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
                }
            }

            if (style.hasAttribute(65536)) {
                writeProperty("\"vertical\"", false, StyleNames.getVerticalAlignmentName(style.getVerticalAlignment()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(262144)) {
                writeProperty("\"rotationAngle\"", false, NumberFormatter.format(style.rotation), false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            // Under the flag, wrapText is always written as true, while shrinkToFit below writes
            // the actual boolean value.
            if (style.hasAttribute(524288)) {
                writeProperty("\"wrapText\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(131072)) {
                writeProperty("\"indent\"", false, NumberFormatter.format(style.getIndent()), false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }


            if (style.hasAttribute(1048576)) {
                writeProperty("\"shrinkToFit\"", false, style.isShrinkToFit() ? "true" : "false", false, moreTabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(2097152)) {
                writeProperty("\"readingOrder\"", false, StyleNames.getReadingOrderName(style.getReadingOrder()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(tabs + '}');

            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Value-driven font writer: it needs the font attribute and isFontSet, always writes the name
     * first, and adds only the properties that hold a non-default value.
     */
    private boolean writeFont(CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer tw)
            throws Exception {
        if (style.hasAttribute(31) && style.isFontSet()) {
            FontInfo font = style.getFont();
            writeSeparator(isFirst, usePrettyPrint, tabs, tw);
            tw.write("\"font\" : {");

            String moreTabs = formatter.nextIndent(tabs);
            // The name is always the first property, so it never gets a comma and all following
            // properties pass true.
            writeProperty("\"name\"", false, font.getName(), true, moreTabs, false, usePrettyPrint, tw);

            if (font.isBold()) {
                writeProperty("\"bold\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
            }

            if (font.isItalic()) {
                writeProperty("\"italic\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
            }

            if (font.getUnderlineType() != 0) {
                writeProperty("\"underline\"", false, StyleNames.getUnderlineName(font.getUnderlineType()), true, moreTabs, true,
                        usePrettyPrint, tw);
            }

            if (font.isStrikeout()) {
                writeProperty("\"strikeout\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
            }

            if (font.isSubscript()) {
                writeProperty("\"subscript\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
            }

            if (font.isSuperscript()) {
                writeProperty("\"superscript\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
            }

            // The presence check uses getSize while the written number comes from getFontSize.
            if (font.getSize() > 0) {
                writeProperty("\"size\"", false, NumberFormatter.format(font.getFontSize()), false, moreTabs, true,
                        usePrettyPrint, tw);
            }

            // Colour types 0 and 1 write no colour; any other type writes the font colour as an
            // ARGB string.
            switch (font.getColorInfo().getColorType()) {
                default:
                    writeProperty("\"color\"", false, toArgbColor(font.getColor()), true, moreTabs, true,
                            usePrettyPrint, tw);
                    break;
                case 0:
                case 1:
                    break;
            }

            // The family is masked to its low 8 bits before formatting, so a value of -2 is
            // written as 254.
            if (font.family != 0) {
                writeProperty("\"family\"", false, NumberFormatter.format(font.getFamily() & 0xFF), false, moreTabs, true,
                        usePrettyPrint, tw);
            }

            if (font.getCharset() != 0) {
                writeProperty("\"charset\"", false, NumberFormatter.format(font.getCharset()), false, moreTabs, true,
                        usePrettyPrint, tw);
            }

            if (font.getScheme() != null) {
                writeProperty("\"scheme\"", false, font.getScheme(), true, moreTabs, true, usePrettyPrint, tw);
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(tabs + '}');

            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Flag-driven font writer: the object is written whenever the font attribute is present, and
     * each property appears only when its attribute bit is set, with false values written
     * explicitly.
     */
    private boolean writeFontFlags(
            CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer tw)
            throws Exception {
        if (style.hasAttribute(31)) {
            FontInfo font = style.getFont();
            writeSeparator(isFirst, usePrettyPrint, tabs, tw);
            tw.write("\"font\" : {");

            String moreTabs = formatter.nextIndent(tabs);
            // Cleared so the first property that passes its flag check gets no comma; if no flag
            // is set the object is written empty.
            isFirst = false;

            if (style.hasAttribute(2)) {
                writeProperty("\"name\"", false, font.getName(), true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(4)) {
                writeProperty("\"bold\"", false, font.isBold() ? "true" : "false", false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(5)) {
                writeProperty("\"italic\"", false, font.isItalic() ? "true" : "false", false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(6)) {
                writeProperty("\"underline\"", false, StyleNames.getUnderlineName(font.getUnderlineType()), true, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }


            if (style.hasAttribute(7)) {
                String strike = null;

                // Strikeout mode 0 writes single, 1 double and 2 none.
                switch (style.getFont().getStrikeoutMode()) {
                    case 0:
                        strike = "single";
                        break;
                    case 1:
                        strike = "double";
                        break;
                    case 2:
                        strike = "none";
                        break;
                }

                writeProperty("\"strikeout\"", false, strike, true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }


            if (style.hasAttribute(8)) {
                String script = "none";
                // The offset is narrowed to a byte before its sign is tested, so an offset of 255
                // becomes -1 and writes sub, a positive byte writes super, and zero writes none.
                if ((byte) style.getFont().getScriptOffset() > 0) {
                    script = "super";
                } else if ((byte) style.getFont().getScriptOffset() < 0) {
                    script = "sub";
                }

                writeProperty("\"script\"", false, script, true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(1)) {
                writeProperty("\"size\"", false, NumberFormatter.format(font.getFontSize()), false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(3)) {
                switch (font.getColorInfo().getColorType()) {
                    default:
                        writeProperty("\"color\"", false, toArgbColor(font.getColor()), true, moreTabs, isFirst,
                                usePrettyPrint, tw);
                        isFirst = true;
                        break;
                    case 0:
                    case 1:
                        break;
                }
            }

            if (style.hasAttribute(9)) {
                writeProperty("\"family\"", false, NumberFormatter.format(font.getFamily() & 0xFF), false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(10)) {
                writeProperty("\"charset\"", false, NumberFormatter.format(font.getCharset()), false, moreTabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(11)) {
                writeProperty("\"scheme\"", false, font.getScheme(), true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(tabs + '}');

            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Flag-driven fill writer; 29360128 is the sum of the three bits tested below (4194304,
     * 8388608 and 16777216), so the object appears when any of them is set and contains only the
     * matching properties.
     */
    private boolean writeFill(CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer tw)
            throws Exception {
        if (style.hasAttribute(29360128)) {
            writeSeparator(isFirst, usePrettyPrint, tabs, tw);
            tw.write("\"fill\" :  {");

            String moreTabs = formatter.nextIndent(tabs);
            isFirst = false;

            if (style.hasAttribute(4194304)) {
                writeProperty("\"patternStyle\"", false, StyleNames.getPatternName(style.getPatternStyle()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(8388608)) {
                writeProperty("\"foregroundColor\"", false, toArgbColor(style.getForegroundColor()), true, moreTabs,
                        isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (style.hasAttribute(16777216)) {
                writeProperty("\"backgroundColor\"", false, toArgbColor(style.getBackgroundColor()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(tabs + '}');

            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Value-driven fill writer for ordinary styles: under the same fill mask it writes either a
     * "gradientFill" or a "fill" object, chosen by isGradientFill.
     */
    private boolean writeGradientFill(
            CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer tw)
            throws Exception {
        if (style.hasAttribute(29360128)) {
            String moreTabs = formatter.nextIndent(tabs);

            if (style.isGradientFill()) {
                writeSeparator(isFirst, usePrettyPrint, tabs, tw);
                tw.write("\"gradientFill\" :  {");

                // A gradient writes shading style, an optional positive variant, and the
                // foreground and background colours as color1 and color2.
                writeProperty("\"shadingStyle\"", false, ShadingStyles.getName(style.getShadingStyle()), true,
                        moreTabs, false, usePrettyPrint, tw);

                if (style.getGradientVariant() > 0) {
                    writeProperty("\"variant\"", false, NumberFormatter.format(style.getGradientVariant()), false, moreTabs,
                            true,
                            usePrettyPrint,
                            tw);
                }

                writeProperty("\"color1\"", false, toArgbColor(style.getForegroundColor()), true, moreTabs, true,
                        usePrettyPrint, tw);

                writeProperty("\"color2\"", false, toArgbColor(style.getBackgroundColor()), true, moreTabs, true,
                        usePrettyPrint, tw);
            } else {
                writeSeparator(isFirst, usePrettyPrint, tabs, tw);
                tw.write("\"fill\" :  {");

                // Pattern 0 writes only "none"; pattern 1 writes "solid" with the foreground
                // colour under the backgroundColor key; any other pattern writes its name with
                // foreground as patternColor and background as backgroundColor.
                switch (style.getPatternStyle()) {
                    default:
                        writeProperty("\"patternStyle\"", false, StyleNames.getPatternName(style.getPatternStyle()), true, moreTabs,
                                false, usePrettyPrint, tw);

                        writeProperty("\"patternColor\"", false, toArgbColor(style.getForegroundColor()), true,
                                moreTabs, true, usePrettyPrint, tw);

                        writeProperty("\"backgroundColor\"", false, toArgbColor(style.getBackgroundColor()), true,
                                moreTabs, true, usePrettyPrint, tw);

                        break;
                    case 0:
                        writeProperty("\"patternStyle\"", false, "none", true, moreTabs, false, usePrettyPrint, tw);
                        break;
                    case 1:
                        writeProperty("\"patternStyle\"", false, "solid", true, moreTabs, false, usePrettyPrint, tw);
                        writeProperty("\"backgroundColor\"", false, toArgbColor(style.getForegroundColor()), true,
                                moreTabs, true, usePrettyPrint, tw);
                        break;
                }
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(tabs + '}');

            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Writes the number format as a single property when the attribute is set and the format text
     * is non-empty; for a null or empty format nothing is written and the incoming flag is
     * returned.
     */
    private boolean writeNumberFormat(
            CellStyle style, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer ms, boolean writeName)
            throws Exception {
        if (style.hasAttribute(16384)) {
            String numberFormat = style.getNumberFormat();

            if (StringComparer.isNullOrEmpty(numberFormat)) {
                return isFirst;
            }

            // The property is indented one level deeper than tabs.
            writeProperty("\"numberFormat\"", false, numberFormat, true, formatter.nextIndent(tabs), isFirst,
                    usePrettyPrint, ms);
            isFirst = true;
        }

        return isFirst;
    }

    /**
     * Writes the workbook's named styles as one shared array and records where each landed;
     * unnamed styles are left out and get written inline by writeCell later.
     */
    private void writeCellStyles(
            StyleCollection styles, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer ms,
            boolean writeName) throws Exception {
        writeSeparator(isFirst, usePrettyPrint, tabs, ms);
        ms.write("\"style\" : [");

        String moreTabs = formatter.nextIndent(tabs);
        isFirst = false;
        // Replaced on every call, so indexes from an earlier call cannot leak in.
        styleIndexes = new HashMap();
        int counter = 0;

        for (int i = 0; i < styles.getCount(); i++) {
            CellStyle style = styles.getStyleAt(i);

            // Only styles whose name is non-null enter the array; counter is their position in it,
            // so with named styles at indexes 0 and 2 the map becomes 0→0 and 2→1.
            if (style.getName() != null) {
                writeStyle(style, -1, moreTabs, isFirst, usePrettyPrint, ms, false);
                styleIndexes.put(i, counter);
                isFirst = true;
                counter++;
            }
        }

        if (usePrettyPrint) {
            ms.newLine();
        }

        ms.write(tabs + "]");
    }

    /**
     * Range-mode style list: writes the styles of the range's cells, and of rows and columns
     * inside its bounds, that are not yet in styleIndexes. It reads styleIndexes without a null
     * check, so the map must already exist.
     */
    private void writeStyles(CellRange range, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer ms,
                             boolean writeName) throws Exception {
        int counter = 0;
        String moreTabs = formatter.nextIndent(tabs);
        for (CellData cell : (Iterable<CellData>) range) {
            // A cell style is written only once per index: after the first cell with index 5 adds
            // 5→position, later cells with index 5 find the entry and are skipped.
            if (cell.getStyleIndex() != -1 && styleIndexes.get(cell.getStyleIndex()) == null) {
                // The "style" key and bracket are opened lazily on the first style, so a range
                // with nothing new to add writes no key at all.
                if (counter == 0) {
                    writeSeparator(isFirst, usePrettyPrint, tabs, ms);
                    ms.write("\"style\" : [");
                }

                // counter != 0 puts a comma before every style but the first in the array.
                writeStyle(cell.getCellStyle(), -1, moreTabs, counter != 0, usePrettyPrint, ms, false);
                styleIndexes.put(cell.getStyleIndex(), counter);
                counter++;
            }
        }

        for (RecordSource row : (Iterable<RecordSource>) range.cells.getRows()) {
            // Rows are limited to the range's first and end row, inclusive; only rows whose style
            // index is -1 are written here.
            if (row.getIndex() >= range.getFirstRow() && row.getIndex() <= range.getEndRow()) {
                if (row.getStyleIndex() == -1) {
                    if (counter == 0) {
                        writeSeparator(isFirst, usePrettyPrint, tabs, ms);
                        ms.write("\"style\" : [");
                    }

                    writeStyle(row.getRowStyle(), -1, moreTabs, counter != 0, usePrettyPrint, ms, false);
                    styleIndexes.put(row.getStyleIndex(), counter);
                    counter++;
                }
            }
        }

        for (Iterator iterator = range.cells.getColumns().iterator(); iterator.hasNext();) {
            final ColumnInfo column = (ColumnInfo) iterator.next();
            // Columns are limited to the range's first and last column, inclusive, with the same
            // style index test as rows.
            if (column.getIndex() >= range.getFirstColumn() && column.getIndex() <= range.getLastColumn()) {
                if (column.getStyleIndex() == -1) {
                    if (counter == 0) {
                        writeSeparator(isFirst, usePrettyPrint, tabs, ms);
                        ms.write("\"style\" : [");
                    }

                    writeStyle(column.getColumnStyle(), -1, moreTabs, counter != 0, usePrettyPrint, ms, false);
                    styleIndexes.put(column.getStyleIndex(), counter);
                    counter++;
                }
            }
        }

        // The array is closed only when it was opened.
        if (counter != 0) {
            if (usePrettyPrint) {
                ms.newLine();
            }

            ms.write(tabs + "]");
        }
    }

    /**
     * Writes a style either as a bare "styleIndex" property when id is not -1, or as a full
     * object; writeName adds the "style" key for use as a cell, row or column member.
     */
    private void writeStyle(
            CellStyle style, int id, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer ms,
            boolean writeName) throws Exception {
        if (id != -1) {
            writeProperty("\"styleIndex\"", false, NumberFormatter.format(id), false, tabs, isFirst, usePrettyPrint, ms);
        } else {
            writeSeparator(isFirst, usePrettyPrint, tabs, ms);

            if (writeName) {
                ms.write("\"style\" : ");
            }

            ms.write("{");

            String moreTabs = formatter.nextIndent(tabs);
            isFirst = false;

            // A named style writes its name; an unnamed one writes its parent's name instead, when
            // the parent exists and has a non-empty name.
            if (StringComparer.isNullOrEmpty(style.getName()) == false) {
                writeProperty("\"name\"", false, style.getName(), true, moreTabs, isFirst, usePrettyPrint, ms);
                isFirst = true;
            } else {
                CellStyle parentStyle = style.getParentStyle();
                if (parentStyle != null && StringComparer.isNullOrEmpty(parentStyle.getName()) == false) {
                    writeProperty("\"parentStyle\"", false, parentStyle.getName(), true, moreTabs, isFirst,
                            usePrettyPrint, ms);
                    isFirst = true;
                }
            }

            // The components are chained in a fixed order, each receiving the flag returned by the
            // one before, so a component gets a comma only if something was already written inside
            // this object.
            isFirst = writeNumberFormat(style, moreTabs, isFirst, usePrettyPrint, ms, false);
            isFirst = writeAlignment(style, moreTabs, isFirst, usePrettyPrint, ms);

            isFirst = writeFont(style, moreTabs, isFirst, usePrettyPrint, ms);
            isFirst = writeBordersSimple(style, moreTabs, isFirst, usePrettyPrint, ms);
            isFirst = writeGradientFill(style, moreTabs, isFirst, usePrettyPrint, ms);
            // Protection is last, so its returned flag is not needed.
            writeProtection(style, moreTabs, isFirst, usePrettyPrint, ms);

            if (usePrettyPrint) {
                ms.newLine();
            }

            ms.write(tabs + "}");
        }
    }

    /**
     * Writes a style through the flag-driven helpers, which emit properties according to which
     * attribute bits are set rather than comparing values with defaults. The separator is written
     * before the id test, and only id == -1 produces content.
     */
    private void writeStyleDetails(
            CellStyle style, int id, String tabs, boolean isFirst, boolean usePrettyPrint, LayoutRenderer ms,
            boolean writeName)
            throws Exception {
        writeSeparator(isFirst, usePrettyPrint, tabs, ms);
        if (id == -1) {
            if (writeName) {
                ms.write("\"style\" : ");
            }

            ms.write("{");
            String moreTabs = formatter.nextIndent(tabs);
            isFirst = false;

            isFirst = writeNumberFormat(style, moreTabs, isFirst, usePrettyPrint, ms, true);
            isFirst = writeAlignmentFlags(ms, style, moreTabs, isFirst, usePrettyPrint);

            isFirst = writeFontFlags(style, moreTabs, isFirst, usePrettyPrint, ms);
            isFirst = writeBorders(ms, style, moreTabs, isFirst, usePrettyPrint);
            isFirst = writeFill(style, moreTabs, isFirst, usePrettyPrint, ms);
            writeProtection(style, moreTabs, isFirst, usePrettyPrint, ms);

            if (usePrettyPrint) {
                ms.newLine();
            }

            ms.write(tabs + "}");
        }
    }

    /**
     * Writes one "name : value" pair; the name is expected already quoted, so wrapNameIntoQuotes
     * is false in every call here. A quoted value goes through RowWriter.quote; an unquoted value
     * is written as given, for numbers and true or false.
     */
    static void writeProperty(
            String name, boolean wrapNameIntoQuotes, String value, boolean wrapIntoJsonQuotes, String tabs,
            boolean shouldAddComma, boolean usePrettyPrint, LayoutRenderer tw) throws Exception {
        if (shouldAddComma) {
            tw.write(",");
        }

        if (usePrettyPrint) {
            tw.newLine();
            tw.write(tabs);
        }

        String s = name;

        if (wrapNameIntoQuotes) {
            s = "\"" + s + "\"";
        }

        tw.write(s);
        tw.write(" : ");

        if (wrapIntoJsonQuotes) {
            tw.write(RowWriter.quote(value));
        } else {
            tw.write(value);
        }
    }

    /**
     * Writes one worksheet object. With a null range it writes the whole sheet and its sheet-level
     * settings; with a range it writes the range name, address and range styles, and every
     * collection below filters to the range.
     */
    private void writeSheet(
            Worksheet worksheet, CellRange range, LayoutRenderer tw, boolean isFirst, boolean usePrettyPrint,
            String tabs, boolean writeName) throws Exception {
        // In range mode no separator is written before the opening brace; the caller handles
        // placement.
        if (range == null) {
            writeSeparator(isFirst, usePrettyPrint, tabs, tw);
        }

        CellsHolder cells = worksheet.getCellsHolder();

        if (writeName) {
            tw.write("\"worksheet\" : {");
        } else {
            tw.write("{");
        }

        String moreTabs = formatter.nextIndent(tabs);
        isFirst = false;
        // The name or address is always written before the collections, so their keys always need
        // a comma.
        boolean shouldAddComma = true;

        if (range != null) {
            if (range.getName() != null) {
                writeProperty("\"name\"", false, range.getName(), true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            writeProperty("\"address\"", false, range.toAddressString(), true, moreTabs, isFirst, usePrettyPrint, tw);
            isFirst = true;

            // The range path reads styleIndexes directly, so writeCellStyles must have created the
            // map beforehand.
            if (formatter.isIncludeStyles()) {
                writeStyles(range, moreTabs, isFirst, usePrettyPrint, tw, false);
            }
        } else {
            writeProperty("\"name\"", false, worksheet.getName(), true, moreTabs, isFirst, usePrettyPrint, tw);
            isFirst = true;

            if (worksheet.isVisible() == false) {
                // Each optional sheet property follows the name, so isFirst is already true and
                // each gets a comma.
                writeProperty("\"isHidden\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
            }

            // The tab colour is written only when its index is not -1 and is below 64.
            if (worksheet.getTabColorIndex() != -1 && worksheet.getTabColorIndex() < 64) {
                writeProperty("\"tabColor\"", false, toArgbColor(worksheet.getTabColor()), true, moreTabs, isFirst,
                        usePrettyPrint, tw);
            }

            if (worksheet.isGridlinesShown() == false) {
                writeProperty("\"isGridlinesHidden\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
            }

            // Only a zoom other than 100 is written.
            if (worksheet.getZoom() != 100) {
                writeProperty("\"zoom\"", false, NumberFormatter.format(worksheet.getZoom()), false, moreTabs, isFirst, usePrettyPrint, tw);
            }

            // View type 0 is omitted, 1 writes pageBreak and any other value writes PageLayout.
            if (worksheet.getViewType() != 0) {
                writeProperty("\"viewType\"", false,
                        worksheet.getViewType() == 1 ? "pageBreak" : "PageLayout",
                        true, moreTabs, isFirst, usePrettyPrint, tw);
            }

            // The stored default row height is divided by 20 before formatting, so 300 is written
            // as 15.
            if (worksheet.getCellsHolder().isDefaultHeight() == false) {
                writeProperty("\"defaultRowHeight\"", false,
                        NumberFormatter.format(worksheet.getCellsHolder().getDefaultRowHeight() / 20.0),
                        false,
                        moreTabs, isFirst, usePrettyPrint, tw);
            }

            if (worksheet.getCellsHolder().isDefaultRowVisible() == false) {
                writeProperty("\"isDefaultRowHidden\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
            }
        }

        // The parameter named shouldAddComma in writeColumns and writeRows really is a comma flag,
        // but the later helpers receive usePrettyPrint in that slot and use it only for newlines
        // and indents.
        writeColumns(cells.worksheet, range, tw, shouldAddComma, usePrettyPrint, moreTabs);
        writeRows(cells.worksheet, range, tw, shouldAddComma, usePrettyPrint, moreTabs);
        writeMergedAreas(cells.worksheet, range, tw, usePrettyPrint, moreTabs);
        writeHyperlinks(cells.worksheet, range, tw, usePrettyPrint, moreTabs);
        writeConditionalFormats(cells.worksheet, range, tw, usePrettyPrint, moreTabs);
        writeTables(cells.worksheet, range, tw, usePrettyPrint, moreTabs);

        if (cells.worksheet.hasAutoFilter()) {
            writeAutoFilter(cells.worksheet.getAutoFilter(), tw, true, usePrettyPrint, moreTabs, true, false);
        }

        writeDataValidations(cells.worksheet, range, tw, usePrettyPrint, moreTabs);

        if (range == null) {
            // Page setup and headers belong only to a whole-sheet export.
            writePageSetup(cells.worksheet.getPageSetup(), tw, true, usePrettyPrint, moreTabs);
        }

        // The closing brace carries no indent, and the renderer is flushed after each sheet.
        tw.write("}");
        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.flush();
    }

    /**
     * Writes the margins object, then a "pageSetup" object only when SheetUtils reports page setup
     * as set, then up to six header and footer strings as plain properties of the sheet.
     */
    private void writePageSetup(
            PictureNonVisual pageSetup, LayoutRenderer tw, boolean shouldAddComma, boolean usePrettyPrint, String tabs)
            throws Exception {
        formatter.nextIndent(tabs);

        writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
        tw.write("\"margins\" : {");

        // Each margin is multiplied by 72 before formatting, so 0.75 is written as 54; the six
        // margins share the indent passed in with their braces.
        writeProperty("\"top\"", false, NumberFormatter.format(pageSetup.getMarginTop() * 72.0), false, tabs, false,
                usePrettyPrint,
                tw);

        writeProperty("\"bottom\"", false, NumberFormatter.format(pageSetup.getMarginBottom() * 72.0), false, tabs, true,
                usePrettyPrint,
                tw);

        writeProperty("\"left\"", false, NumberFormatter.format(pageSetup.getMarginLeft() * 72.0), false, tabs, true,
                usePrettyPrint,
                tw);

        writeProperty("\"right\"", false, NumberFormatter.format(pageSetup.getMarginRight() * 72.0), false, tabs, true,
                usePrettyPrint,
                tw);

        writeProperty("\"header\"", false, NumberFormatter.format(pageSetup.getMarginHeader() * 72.0), false, tabs, true,
                usePrettyPrint,
                tw);

        writeProperty("\"footer\"", false, NumberFormatter.format(pageSetup.getMarginFooter() * 72.0), false, tabs, true,
                usePrettyPrint,
                tw);

        tw.write("}");

        if (usePrettyPrint) {
            tw.newLine();
        }

        if (SheetUtils.isPageSetupSet(pageSetup, null)) {
            writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
            tw.write("\"pageSetup\" : {");

            boolean isFirst = false;

            if (pageSetup.isBlackAndWhite()) {
                writeProperty("\"blackAndWhite\"", false, "true", false, tabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            // Values at their defaults are omitted: cell comments 1, errors 2, fitToHeight and
            // fitToWidth 1, page order 0, one copy and scale 100.
            if (pageSetup.getCellComments() != 1) {
                writeProperty("\"cellComments\"", false, StyleNames.getPrintCommentsName(pageSetup.getCellComments()), true, tabs,
                        isFirst, usePrettyPrint,
                        tw);
                isFirst = true;
            }

            if (pageSetup.isDraft()) {
                writeProperty("\"draft\"", false, "true", false, tabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (pageSetup.getErrors() != 2) {
                writeProperty("\"errors\"", false, StyleNames.getPrintErrorsName(pageSetup.getErrors()), true, tabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            // The firstPage number is written when isFirstPageNumberUsed returns false.
            if (pageSetup.isFirstPageNumberUsed() == false) {
                writeProperty("\"firstPage\"", false, NumberFormatter.format(pageSetup.getFirstPageNumber()), false, tabs,
                        isFirst, usePrettyPrint,
                        tw);
                isFirst = true;
            }

            if (pageSetup.getFitToHeight() != 1) {
                writeProperty("\"fitToHeight\"", false, NumberFormatter.format(pageSetup.getFitToHeight()), false, tabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;
            }

            if (pageSetup.getFitToWidth() != 1) {
                writeProperty("\"fitToWidth\"", false, NumberFormatter.format(pageSetup.getFitToWidth()), false, tabs,
                        isFirst, usePrettyPrint,
                        tw);
                isFirst = true;
            }


            // A DPI is written only when positive, not 600, and not flagged as the default.
            if (pageSetup.getHorizontalDpi() > 0 && pageSetup.getHorizontalDpi() != 600 && pageSetup.isDefaultHorizontalDpi() == false) {
                writeProperty("\"horizontalDpi\"", false, NumberFormatter.format(pageSetup.getHorizontalDpi()), false, tabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (pageSetup.getVerticalDpi() > 0 && pageSetup.getVerticalDpi() != 600 && pageSetup.isDefaultVerticalDpi() == false) {
                writeProperty("\"verticalDpi\"", false, NumberFormatter.format(pageSetup.getVerticalDpi()), false, tabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            // Orientation is the one pageSetup property written unconditionally, so the object
            // always ends with at least this and never stays empty.
            writeProperty("\"orientation\"", false, StyleNames.getOrientationName(pageSetup.getOrientation()), true, tabs, isFirst,
                    usePrettyPrint, tw);
            isFirst = true;

            if (pageSetup.getPageOrder() != 0) {
                writeProperty("\"pageOrder\"", false, StyleNames.getPageOrderName(pageSetup.getPageOrder()), true, tabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (pageSetup.isDefaultPaper() == false) {
                // A paper code for which PaperSizes has no name is skipped.
                String paperSize = PaperSizes.getName(pageSetup.getPaperCode());

                if (paperSize != null) {
                    writeProperty("\"paper\"", false, paperSize, true, tabs, isFirst, usePrettyPrint, tw);
                    isFirst = true;
                }
            }

            if (pageSetup.getCopies() > 1) {
                writeProperty("\"copies\"", false, NumberFormatter.format(pageSetup.getCopies()), false, tabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            if (pageSetup.getZoom() != 100) {
                writeProperty("\"scale\"", false, NumberFormatter.format(pageSetup.getZoom()), false, tabs, isFirst,
                        usePrettyPrint, tw);
                isFirst = true;
            }

            tw.write("}");

            if (usePrettyPrint) {
                tw.newLine();
            }
        }

        // The second argument picks the header or footer variant, as the keys show: 2 first, 1
        // odd, 0 even. Empty strings are skipped, and each written one gets a leading comma.
        String header = pageSetup.getHeaderFooter(true, 2);
        if (StringComparer.isNullOrEmpty(header) == false) {
            writeProperty("\"firstHeader\"", false, header, true, tabs, true, usePrettyPrint, tw);
        }

        header = pageSetup.getHeaderFooter(true, 1);
        if (StringComparer.isNullOrEmpty(header) == false) {
            writeProperty("\"oddHeader\"", false, header, true, tabs, true, usePrettyPrint, tw);
        }

        header = pageSetup.getHeaderFooter(true, 0);
        if (StringComparer.isNullOrEmpty(header) == false) {
            writeProperty("\"evenHeader\"", false, header, true, tabs, true, usePrettyPrint, tw);
        }

        header = pageSetup.getHeaderFooter(false, 2);
        if (StringComparer.isNullOrEmpty(header) == false) {
            writeProperty("\"firstFooter\"", false, header, true, tabs, true, usePrettyPrint, tw);
        }

        header = pageSetup.getHeaderFooter(false, 1);
        if (StringComparer.isNullOrEmpty(header) == false) {
            writeProperty("\"oddFooter\"", false, header, true, tabs, true, usePrettyPrint, tw);
        }

        header = pageSetup.getHeaderFooter(false, 0);
        if (StringComparer.isNullOrEmpty(header) == false) {
            writeProperty("\"evenFooter\"", false, header, true, tabs, true, usePrettyPrint, tw);
        }
    }

    /**
     * Writes the "row" array; rows outside a given range are skipped, and the key is written
     * lazily so a sheet or range with no rows emits nothing.
     */
    private void writeRows(
            Worksheet worksheet, CellRange range, LayoutRenderer tw, boolean shouldAddComma,
            boolean usePrettyPrint, String tabs) throws Exception {
        boolean isFirst = false;

        String moreTabs = formatter.nextIndent(tabs);

        String evenMoreTabs = formatter.nextIndent(moreTabs);
        formatter.nextIndent(evenMoreTabs);
        for (final RecordSource row : (Iterable<RecordSource>) worksheet.getCellsHolder().getRows()) {
            if (range != null) {
                if (row.getIndex() < range.getFirstRow() || row.getIndex() > range.getEndRow()) {
                    continue;
                }
            }

            // isFirst is false until the first row is written; that row opens the array, and every
            // later row gets a comma before its object.
            if (isFirst == false) {
                writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
                tw.write("\"row\" : [");
            }

            writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);
            isFirst = true;
            tw.write("{");
            // rowIndex comes first without a comma, so all later row properties pass true.
            writeProperty("\"rowIndex\"", false, NumberFormatter.format(row.getIndex()), false, evenMoreTabs, false,
                    usePrettyPrint, tw);
            // In range mode rowOffset is the row's position inside the range: row 12 in a range
            // starting at row 10 gives 2.
            if (range != null) {
                writeProperty("\"rowOffset\"", false, NumberFormatter.format(row.getIndex() - range.getFirstRow()), false,
                        evenMoreTabs, true, usePrettyPrint, tw);
            }

            if (row.isHidden()) {
                writeProperty("\"isHidden\"", false, "true", false, evenMoreTabs, true, usePrettyPrint, tw);
            }

            if (row.isCustomHeight()) {
                // The height is written only for rows with a custom height.
                writeProperty("\"height\"", false, NumberFormatter.format(row.getHeight()), false, evenMoreTabs, true,
                        usePrettyPrint, tw);
            }

            if (row.hasCustomStyle()) {
                writeStyle(row.getCustomStyle(), -1, evenMoreTabs, true, usePrettyPrint, tw, true);
            }

            boolean isFirstCell = false;
            for (CellData cell : (Iterable<CellData>) row) {
                if (range != null) {
                    // Cells outside the range's columns are skipped, and the "cell" array opens on
                    // the first remaining cell, so a row with no cells in range has no "cell" key.
                    if (cell.getColumn() < range.getFirstColumn() || cell.getColumn() > range.getLastColumn()) {
                        continue;
                    }
                }

                if (isFirstCell == false) {
                    writeSeparator(true, usePrettyPrint, evenMoreTabs, tw);
                    tw.write("\"cell\" : [");
                }

                // isFirstCell serves as the comma flag: false for the first cell, true afterwards.
                writeCell(cell, formatter.nextIndent(evenMoreTabs), usePrettyPrint, isFirstCell, tw);
                isFirstCell = true;
            }

            if (isFirstCell) {
                tw.write("]");

                if (usePrettyPrint) {
                    tw.newLine();
                }
            }

            tw.write(moreTabs + "}");
        }

        if (isFirst) {
            tw.write("]");

            if (usePrettyPrint) {
                tw.newLine();
            }
        }
    }

    /**
     * Writes the "column" array, opened lazily on the first column within the range, with each
     * column's letter name, hidden flag, converted width and optional style.
     */
    private void writeColumns(
            Worksheet worksheet, CellRange range, LayoutRenderer tw, boolean shouldAddComma,
            boolean usePrettyPrint, String tabs)
            throws Exception {
        boolean isFirst = false;
        String moreTabs = formatter.nextIndent(tabs);

        for (Iterator iterator = worksheet.getCellsHolder().getColumns().iterator(); iterator.hasNext();) {
            final ColumnInfo column = (ColumnInfo) iterator.next();
            if (range != null) {
                if (column.getIndex() < range.getFirstColumn() || column.getIndex() > range.getLastColumn()) {
                    continue;
                }
            }

            if (isFirst == false) {
                writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
                tw.write("\"column\" : [");
            }

            writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);
            tw.write('{');

            // The numeric index is turned into a column name by NumberConverter, and the column's
            // properties use the same indent as its braces.
            writeProperty("\"name\"", false, NumberConverter.columnIndexToName(column.getIndex()), true, moreTabs, false,
                    usePrettyPrint, tw);
            if (column.isHidden()) {
                writeProperty("\"isHidden\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
            }

            // The stored width passes through WidthCalculator with the default character width
            // before formatting, so it is always written.
            writeProperty("\"width\"", false,
                    NumberFormatter.format(
                            WidthCalculator.convertWidth(column.getWidth(), NumberConverter.getDefaultCharWidth())),
                    false, moreTabs, true,
                    usePrettyPrint, tw);

            if (column.hasColumnStyle()) {
                writeStyle(column.getColumnStyle(), -1, moreTabs, true, usePrettyPrint, tw, true);
            }

            tw.write("}");
            if (usePrettyPrint) {
                tw.newLine();
            }

            isFirst = true;
        }

        if (isFirst) {
            tw.write("]");

            if (usePrettyPrint) {
                tw.newLine();
            }
        }
    }

    /**
     * Writes the "dataValidation" array. The parameter named shouldAddComma receives writeSheet's
     * usePrettyPrint and controls only newlines; commas come from the literal true and from
     * isFirst.
     */
    private void writeDataValidations(
            Worksheet worksheet, CellRange range, LayoutRenderer tw, boolean shouldAddComma,
            String tabs)
            throws Exception {
        boolean isFirst = false;
        String moreTabs = formatter.nextIndent(tabs);

        for (Iterator iterator = worksheet.getDataValidations().iterator(); iterator.hasNext();) {
            final DataValidation validation = (DataValidation) iterator.next();
            // Validations with type 0 are never written.
            if (validation.getType() == 0) {
                continue;
            }

            if (range != null) {
                // In range mode a validation is kept only when its cell areas intersect the
                // range's area.
                if (validation.cells.intersects(range.getArea()) == false) {
                    continue;
                }
            }

            if (isFirst == false) {
                writeSeparator(true, shouldAddComma, tabs, tw);
                tw.write("\"dataValidation\" : [");
            }

            writeDataValidation(validation, tw, isFirst, shouldAddComma, moreTabs);
            isFirst = true;
        }

        if (isFirst) {
            tw.write("]");
            if (shouldAddComma) {
                tw.newLine();
            }
        }
    }

    /**
     * Writes one validation object; the flag in the pretty-print position here is the caller's
     * usePrettyPrint value.
     */
    private void writeDataValidation(
            DataValidation validation, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma,
            String tabs) throws Exception {
        writeSeparator(isFirst, shouldAddComma, tabs, tw);
        tw.write("{");
        String moreTabs = formatter.nextIndent(tabs);

        writeProperty("\"type\"", false, StyleNames.getValidationTypeName(validation.getType()), true, moreTabs, false, shouldAddComma,
                tw);

        // Error style code 1 writes stop, 0 writes information and every other code writes
        // warning.
        String errorStyle = "stop";
        if (validation.getErrorStyleCode() != 1) {
            errorStyle = validation.getErrorStyleCode() == 0
                    ? "information"
                    : "warning";
        }

        writeProperty("\"errorStyle\"", false, errorStyle, true, moreTabs, true, shouldAddComma, tw);

        // Operators 0 and 6 are not written.
        if (validation.getOperatorType() != 0 && validation.getOperatorType() != 6) {
            writeProperty("\"operator\"", false, StyleNames.getOperatorName(validation.getOperatorType()), true, moreTabs, true,
                    shouldAddComma, tw);
        }

        if (validation.isAllowBlank()) {
            writeProperty("\"allowBlank\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (validation.getType() == 3) {
            if (!validation.isShowDropDown()) {
                writeProperty("\"showDropDown\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
            }
        }

        if (validation.isShowInputMessage()) {
            writeProperty("\"showInputMessage\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (validation.isShowErrorMessage()) {
            writeProperty("\"showErrorMessage\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (StringComparer.isNullOrEmpty(validation.getPromptTitle()) == false) {
            writeProperty("\"promptTitle\"", false, validation.getPromptTitle(), true, moreTabs, true, shouldAddComma,
                    tw);
        }

        if (StringComparer.isNullOrEmpty(validation.getPrompt()) == false) {
            writeProperty("\"prompt\"", false, validation.getPrompt(), true, moreTabs, true, shouldAddComma, tw);
        }

        if (StringComparer.isNullOrEmpty(validation.getErrorTitle()) == false) {
            writeProperty("\"errorTitle\"", false, validation.getErrorTitle(), true, moreTabs, true, shouldAddComma,
                    tw);
        }

        if (StringComparer.isNullOrEmpty(validation.getError()) == false) {
            writeProperty("\"error\"", false, validation.getError(), true, moreTabs, true, shouldAddComma, tw);
        }

        if (validation.getImeMode() != 0) {
            writeProperty("\"imeMode\"", false, StyleNames.getImeModeName(validation.getImeMode()), true, moreTabs, true,
                    shouldAddComma, tw);
        }

        if (validation.formula1Node != null) {
            String text = null;

            int i = 0;

            // For type 3 the formula is first read through getFormula1Ref(true); when that yields
            // null the plain formula text is used instead, and an empty result writes nothing.
            if (validation.getType() == 3) {
                text = validation.getFormula1Ref(true);
            }

            if (text == null) {

                text = validation.getFormula1Text();
            }

            if (StringComparer.isNullOrEmpty(text) == false) {
                writeProperty("\"formula1\"", false, text, true, moreTabs, true, shouldAddComma, tw);
            }
        }

        // formula2 is written only for operator 0 or 7 and never for type 3, and only when a
        // second formula node exists and its text is non-empty.
        if (validation.getOperatorType() == 0 ||
                validation.getOperatorType() == 7) {
            if (validation.getType() != 3) {
                if (validation.formula2Node != null) {
                    String text = validation.getFormula2Text();
                    if (StringComparer.isNullOrEmpty(text) == false) {
                        writeProperty("\"formula2\"", false, text, true, moreTabs, true, shouldAddComma, tw);
                    }
                }
            }
        }

        writeSeparator(true, shouldAddComma, tabs, tw);
        tw.write("\"cellArea\" : [");

        // Every cell area of the validation becomes a range object, with a comma before all but
        // the first.
        for (int i = 0; i < validation.cells.getAreaCount(); i++) {
            writeRange(validation.cells.getAreaAt(i), tw, i != 0, shouldAddComma, moreTabs, false);
        }

        tw.write("]");
        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write("}");
        if (shouldAddComma) {
            tw.newLine();
        }
    }

    /**
     * Writes the "hyperlink" array, opened lazily; in range mode a hyperlink whose range has an
     * empty intersection with the range's area is skipped.
     */
    private void writeHyperlinks(
            Worksheet worksheet, CellRange range, LayoutRenderer tw,
            boolean usePrettyPrint, String tabs) throws Exception {
        boolean isFirst = false;
        String moreTabs = formatter.nextIndent(tabs);

        for (Iterator iterator = worksheet.getHyperlinks().iterator(); iterator.hasNext();) {
            final Hyperlink hyperlink = (Hyperlink) iterator.next();
            if (range != null) {
                Box b = hyperlink.range.intersection(range.getArea());

                if (b.isEmpty()) {
                    continue;
                }
            }

            if (isFirst == false) {
                writeSeparator(true, usePrettyPrint, tabs, tw);
                tw.write("\"hyperlink\" : [");
            }

            writeHyperlink(hyperlink, tw, isFirst, usePrettyPrint, moreTabs);
            isFirst = true;
        }

        if (isFirst) {
            tw.write("]");

            if (usePrettyPrint) {
                tw.newLine();
            }
        }
    }

    /**
     * Writes an auto filter object: its area first, then a "filterColumn" array that appears only
     * when there are filter columns.
     */
    private void writeAutoFilter(
            AutoFilter autoFilter, LayoutRenderer tw, boolean isFirst, boolean usePrettyPrint, String tabs,
            boolean writeName, boolean writeRangeName) throws Exception {
        Box area = autoFilter.getBox();

        writeSeparator(isFirst, usePrettyPrint, tabs, tw);
        if (writeName) {
            tw.write("\"autoFilter\" : {");
        } else {
            tw.write("{");
        }

        // The area comes right after the opening brace, so it is written with no comma.
        writeRange(area, tw, false, usePrettyPrint, tabs, true);

        String moreTabs = formatter.nextIndent(tabs);
        FilterColumns filterColumns = autoFilter.filterColumns;
        if (filterColumns != null) {
            if (filterColumns.getCount() > 0) {
                boolean isFirstFilterColumn = false;
                for (int i = 0; i < filterColumns.getCount(); i++) {
                    FilterColumn filterColumn = filterColumns.getFilterColumn(i);
                    if (isFirstFilterColumn == false) {
                        // The array key reuses the isFirst argument for its comma; every call here
                        // passes true.
                        writeSeparator(isFirst, usePrettyPrint, tabs, tw);
                        tw.write("\"filterColumn\" : [");
                    }

                    writeFilterColumn(filterColumn, tw, isFirstFilterColumn, usePrettyPrint, moreTabs, false);
                    isFirstFilterColumn = true;
                }

                if (isFirstFilterColumn) {
                    if (usePrettyPrint) {
                        tw.newLine();
                    }

                    tw.write(tabs + "]");
                }
            }
        }


        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + "}");
    }

    /**
     * Writes one filter column: fieldIndex, optional button flags, then one sub-object chosen by
     * filter type: 0 colour, 1 custom, 2 dynamic, 3 multiple, 4 icon, 5 sort state. Any other type
     * writes no sub-object.
     */
    private void writeFilterColumn(
            FilterColumn filterColumn, LayoutRenderer tw, boolean isFirst, boolean usePrettyPrint, String tabs,
            boolean writeName) throws Exception {
        writeSeparator(isFirst, usePrettyPrint, tabs, tw);
        if (writeName) {
            tw.write("\"filterColumn\" : {");
        } else {
            tw.write("{");
        }

        String moreTabs = formatter.nextIndent(tabs);
        String evenMoreTabs = formatter.nextIndent(moreTabs);
        isFirst = false;

        writeProperty("\"fieldIndex\"", false, NumberFormatter.format(filterColumn.getFieldId()), false, moreTabs, isFirst,
                usePrettyPrint, tw);
        isFirst = true;

        if (filterColumn.isHiddenButton()) {
            writeProperty("\"hiddenButton\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
        }

        if (filterColumn.isShowButton() == false) {
            writeProperty("\"showButton\"", false, "false", false, moreTabs, isFirst, usePrettyPrint, tw);
        }

        switch (filterColumn.getFilterType()) {
            case 0: {
                ColorFilter colorFilter = filterColumn.getColorFilter();

                writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);

                tw.write("\"colorFilter\" : {");

                writeProperty("\"isFill\"", false, colorFilter.isFill() ? "true" : "false", false, evenMoreTabs,
                        false, usePrettyPrint, tw);

                // The colour is added only when a colour index is set, resolved against the
                // workbook's sheets.
                if (colorFilter.getColorIndex() != -1) {
                    writeProperty("\"color\"", false, toArgbColor(colorFilter.resolveColor(workbook.getSheets())), true, evenMoreTabs, true, usePrettyPrint, tw);
                }

                if (usePrettyPrint) {
                    tw.newLine();
                }

                tw.write(moreTabs + "}");
            }
            break;
            case 1: {
                CustomFilters customFilters = filterColumn.getCustomFilters();

                // "and" is written only when there are at least two custom filters and the filters
                // are joined with and.
                if (customFilters.isAnd() && customFilters.getCount() > 1) {
                    writeProperty("\"and\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
                }

                writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);

                tw.write("\"customFilter\" : [");

                for (int i = 0; i < customFilters.getCount(); i++) {
                    CustomFilter customFilter = customFilters.getCustomFilter(i);

                    // Reset on each filter so its "value" property opens the object without a
                    // comma.
                    isFirst = false;
                    writeSeparator(i != 0, usePrettyPrint, evenMoreTabs, tw);

                    tw.write("{");

                    String operator = StyleNames.getFilterOperatorName(customFilter.getOperatorCode());

                    // A null filter value is written as an empty string rather than being skipped.
                    String value = customFilter.getValue() == null ? ""
                            : AutoFilter.formatValue(customFilter.getValue());

                    writeProperty("\"value\"", false, value, true, moreTabs, isFirst, usePrettyPrint, tw);
                    isFirst = true;
                    if (operator != null) {
                        writeProperty("\"operator\"", false, operator, true, moreTabs, isFirst, usePrettyPrint, tw);
                    }

                    if (usePrettyPrint) {
                        tw.newLine();
                    }

                    tw.write(moreTabs + "}");
                }

                if (usePrettyPrint) {
                    tw.newLine();
                }

                tw.write(moreTabs + "]");
            }
            break;
            case 2: {
                DynamicFilter dynamicFilter = filterColumn.getDynamicFilter();

                writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);

                tw.write("\"dynamicFilter\" : {");

                writeProperty("\"type\"", false, StyleNames.getDynamicFilterTypeName(dynamicFilter.getType()), true, evenMoreTabs, false,
                        usePrettyPrint, tw);

                if (dynamicFilter.getValue() != null) {
                    String value = AutoFilter.formatValue(dynamicFilter.getValue());

                    writeProperty("\"value\"", false, value, true, evenMoreTabs, true, usePrettyPrint, tw);
                }

                if (dynamicFilter.getMaxValue() != null) {
                    String value = AutoFilter.formatValue(dynamicFilter.getMaxValue());

                    writeProperty("\"maxValue\"", false, value, true, evenMoreTabs, true, usePrettyPrint, tw);
                }

                if (usePrettyPrint) {
                    tw.newLine();
                }

                tw.write(moreTabs + "}");
            }
            break;
            case 3: {
                MultipleFilter multiple = filterColumn.getMultipleFilter();
                // writeMultipleFilter reads the first item unconditionally, so it is only called
                // when the filter has at least one item.
                if (multiple.getCount() > 0) {
                    writeMultipleFilter(multiple, tw, true, usePrettyPrint, moreTabs, true);
                }
            }
            break;
            case 4: {
                IconFilter iconFilter = filterColumn.getIconFilter();

                writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);

                tw.write("\"iconFilter\" : {");

                writeProperty("\"iconSet\"", false, StyleNames.getIconSetTypeName(iconFilter.getIconSet()), true, evenMoreTabs, false,
                        usePrettyPrint, tw);

                if (iconFilter.getIconId() != -1) {
                    writeProperty("\"iconId\"", false, StyleNames.getIconIdName(iconFilter.getIconId()), true,
                            evenMoreTabs, true, usePrettyPrint, tw);
                }

                if (usePrettyPrint) {
                    tw.newLine();
                }

                tw.write(moreTabs + "}");
            }
            break;
            case 5: {
                writeSortState(filterColumn.getSortState(), tw, true, usePrettyPrint, moreTabs, true);
            }
            break;
        }

        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + "}");
    }

    /**
     * Writes a multiple filter object: optional blank and calendar type, then either a date-time
     * grouping or a plain array of values. The caller must supply at least one item.
     */
    private void writeMultipleFilter(
            MultipleFilter multipleFilter, LayoutRenderer tw, boolean isFirst, boolean usePrettyPrint,
            String tabs, boolean writeName) throws Exception {
        writeSeparator(isFirst, usePrettyPrint, tabs, tw);
        if (writeName) {
            tw.write("\"multipleFilter\" : {");
        } else {
            tw.write("{");
        }

        String moreTabs = formatter.nextIndent(tabs);
        isFirst = false;

        if (multipleFilter.hasBlank()) {
            writeProperty("\"blank\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
            isFirst = true;
        }

        if (multipleFilter.calendarType != null) {
            writeProperty("\"calendarType\"", false, multipleFilter.calendarType, true, moreTabs, isFirst,
                    usePrettyPrint, tw);
            isFirst = true;
        }

        writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);
        boolean shouldAddComma = true;

        boolean isDateTime = false;

        // The first item alone decides the shape: a DateGrouping value selects the grouping form,
        // any other value selects the plain filter array.
        FilterItem filterItem = multipleFilter.getFilterItem(0);
        DateGrouping dateGrouping = Casts.castTo(filterItem.value, DateGrouping.class);

        if (dateGrouping != null) {
            isDateTime = true;
        }

        if (isDateTime) {
            tw.write("\"dateTimeGrouping\" : { ");
            writeProperty("\"type\"", false, StyleNames.getDateTimeGroupingTypeName(dateGrouping.getGroupingType()), true, moreTabs,
                    false, usePrettyPrint, tw);

            // Numeric grouping fields go through NumberFormatter but are then written quoted.
            writeProperty("\"year\"", false, NumberFormatter.format(dateGrouping.getYear()), true, moreTabs, true,
                    usePrettyPrint, tw);

            // Grouping type 5 writes only the year, 3 adds the month, 0 adds month and day, and
            // any other type writes every field down to the second.
            if (dateGrouping.getGroupingType() != 5) {
                writeProperty("\"month\"", false, NumberFormatter.format(dateGrouping.getMonth()), true,
                        moreTabs, true, usePrettyPrint, tw);
                if (dateGrouping.getGroupingType() != 3) {
                    writeProperty("\"day\"", false, NumberFormatter.format(dateGrouping.getDay()), true, moreTabs,
                            true, usePrettyPrint, tw);
                    if (dateGrouping.getGroupingType() != 0) {
                        writeProperty("\"hour\"", false, NumberFormatter.format(dateGrouping.getHour()), true,
                                moreTabs,
                                true, usePrettyPrint,
                                tw);
                        if (dateGrouping.getGroupingType() != 0) {
                            writeProperty("\"minute\"", false, NumberFormatter.format(dateGrouping.getMinute()), true,
                                    moreTabs, true, usePrettyPrint, tw);
                            if (dateGrouping.getGroupingType() != 0) {
                                writeProperty("\"second\"", false, NumberFormatter.format(dateGrouping.getSecond()), true,
                                        moreTabs, true, usePrettyPrint, tw);
                            }
                        }
                    }
                }
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(tabs + "}");
        } else {
            tw.write("\"filter\" : [");

            // Filter values are written inline, comma-separated and quoted, with no per-value
            // newlines.
            for (int i = 0; i < multipleFilter.getCount(); i++) {
                FilterItem item = multipleFilter.getFilterItem(i);

                if (i != 0) {
                    tw.write(",");
                }

                String value = AutoFilter.formatValue(item.value);

                tw.write(RowWriter.quote(value));
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(tabs + "]");
        }

        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + "}");
    }

    /**
     * Writes a sort state object: caseSensitive always, leftToRight and sortMethod when not
     * default, the sort area, then one condition per sort key.
     */
    private void writeSortState(
            PageContext sortState, LayoutRenderer tw, boolean isFirst, boolean usePrettyPrint, String tabs,
            boolean writeName) throws Exception {
        Box range = sortState.getArea();
        writeSeparator(isFirst, usePrettyPrint, tabs, tw);

        if (writeName) {
            tw.write("\"sortState\" : {");
        } else {
            tw.write("{");
        }

        String moreTabs = formatter.nextIndent(tabs);

        writeProperty("\"caseSensitive\"", false, sortState.isCaseSensitive() ? "true" : "false", false, moreTabs,
                false, usePrettyPrint, tw);

        if (sortState.isLeftToRight()) {
            writeProperty("\"leftToRight\"", false, "true", false, moreTabs, true, usePrettyPrint, tw);
        }

        if (sortState.sortMethod != 0) {
            writeProperty("\"sortMethod\"", false, SheetUtils.sortMethodName(sortState.sortMethod), true, moreTabs, true,
                    usePrettyPrint, tw);
        }

        writeRange(sortState.getArea(), tw, true, usePrettyPrint, tabs, true);

        if (sortState.getConditions().getCount() > 0) {
            writeSeparator(isFirst, usePrettyPrint, moreTabs, tw);

            tw.write("\"sortCondition\" : [");

            boolean isFirstCondition = false;

            for (Iterator iterator = sortState.getConditions().iterator(); iterator.hasNext();) {
                final SortCondition condition = (SortCondition) iterator.next();
                Box conditionRange = new Box();

                // Each condition covers one row or column of the sort area: with area rows 2 to 9,
                // columns 1 to 4, and condition index 3, top-to-bottom sorting gives rows 2 to 9
                // in column 3, while left-to-right gives row 3 across columns 1 to 4.
                if (sortState.isLeftToRight()) {
                    conditionRange.startRow = condition.getIndex();
                    conditionRange.endRow = condition.getIndex();
                    conditionRange.startColumn = range.startColumn;
                    conditionRange.endColumn = range.endColumn;
                } else {
                    conditionRange.startRow = range.startRow;
                    conditionRange.endRow = range.endRow;
                    conditionRange.startColumn = condition.getIndex();
                    conditionRange.endColumn = condition.getIndex();
                }

                writeSortCondition(tw, condition, conditionRange, isFirstCondition, usePrettyPrint, moreTabs, false);

                isFirstCondition = true;
            }

            if (usePrettyPrint) {
                tw.newLine();
            }

            tw.write(moreTabs + "]");
        }

        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + "}");
    }

    /**
     * Writes one sort condition object; the flag is cleared so whichever property comes first gets
     * no comma.
     */
    private void writeSortCondition(
            LayoutRenderer tw, SortCondition condition, Box range, boolean isFirst, boolean usePrettyPrint, String tabs,
            boolean writeName) throws Exception {
        writeSeparator(isFirst, usePrettyPrint, tabs, tw);
        if (writeName) {
            tw.write("\"sortCondition\" : {");
        } else {
            tw.write("{");
        }

        isFirst = false;

        String moreTabs = formatter.nextIndent(tabs);

        // Direction 1 writes descending; other directions write nothing.
        if (condition.getDirection() == 1) {
            writeProperty("\"descending\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
            isFirst = true;
        }

        // Type 0 sorts by value or a custom list, 1 by cell colour, 2 by font colour, 3 by icon;
        // colour is written only when a colour index is set, and iconId only when it is not -1.
        switch (condition.getType()) {
            case 0:
                if (!StringComparer.isNullOrEmpty(condition.customList)) {
                    writeProperty("\"customList\"", false, condition.customList, true, moreTabs, isFirst, usePrettyPrint, tw);
                } else {
                    writeProperty("\"sortBy\"", false, "value", true, moreTabs, isFirst, usePrettyPrint, tw);
                }

                isFirst = true;
                break;
            case 1:
                writeProperty("\"sortBy\"", false, "cellColor", true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
                if (condition.getColorIndex() != -1) {
                    writeProperty("\"color\"", false, toArgbColor(condition.getColor()), true, moreTabs, isFirst, usePrettyPrint, tw);
                }
                break;
            case 2:
                writeProperty("\"sortBy\"", false, "fontColor", true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;
                if (condition.getColorIndex() != -1) {
                    writeProperty("\"color\"", false, toArgbColor(condition.getColor()), true, moreTabs, isFirst, usePrettyPrint, tw);
                }
                break;
            case 3:
                writeProperty("\"sortBy\"", false, "icon", true, moreTabs, isFirst, usePrettyPrint, tw);
                isFirst = true;

                writeProperty("\"iconSet\"", false, StyleNames.getIconSetTypeName(condition.getIconSet()), true, moreTabs,
                        isFirst, usePrettyPrint, tw);
                isFirst = true;

                if (condition.getIconId() != -1) {
                    writeProperty("\"iconId\"", false, NumberFormatter.format(condition.getIconId()), false, moreTabs,
                            isFirst, usePrettyPrint, tw);
                    isFirst = true;
                }
                break;
        }

        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + "}");
    }

    /**
     * Writes one hyperlink object: url always, displayText and screenTip when non-null, then its
     * cell area.
     */
    private void writeHyperlink(
            Hyperlink hyperlink, LayoutRenderer tw, boolean shouldAddComma, boolean usePrettyPrint,
            String tabs) throws Exception {
        writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
        tw.write("{");
        String moreTabs = formatter.nextIndent(tabs);

        writeProperty("\"url\"", false, hyperlink.url, true, moreTabs, false, usePrettyPrint, tw);

        if (hyperlink.displayText != null) {
            writeProperty("\"displayText\"", false, hyperlink.displayText, true, moreTabs, true, usePrettyPrint, tw);
        }

        if (hyperlink.getScreenTip() != null) {
            writeProperty("\"screenTip\"", false, hyperlink.getScreenTip(), true, moreTabs, true, usePrettyPrint, tw);
        }

        writeSeparator(false, usePrettyPrint, tabs, tw);
        writeRange(hyperlink.range, tw, true, usePrettyPrint, moreTabs, true);

        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + "}");
    }

    /**
     * Writes the "conditionalFormat" array. The parameter named shouldAddComma receives
     * writeSheet's usePrettyPrint and is used for newlines, while commas come from the literal
     * true and from isFirst.
     */
    private void writeConditionalFormats(
            Worksheet worksheet, CellRange range, LayoutRenderer tw, boolean shouldAddComma,
            String tabs) throws Exception {
        boolean isFirst = false;
        String moreTabs = formatter.nextIndent(tabs);

        for (Iterator iterator = worksheet.getConditionalFormats().iterator(); iterator.hasNext();) {
            final ConditionalFormat conditionalFormat = (ConditionalFormat) iterator.next();
            // Formats with no rules are skipped, and in range mode so are formats whose ranges
            // miss the range's area.
            if (conditionalFormat.getCount() == 0) {
                continue;
            }

            if (range != null) {
                if (conditionalFormat.ranges.intersects(range.getArea()) == false) {
                    continue;
                }
            }

            if (isFirst == false) {
                writeSeparator(true, shouldAddComma, tabs, tw);
                tw.write("\"conditionalFormat\" : [");
            }

            writeConditionalFormatRule(conditionalFormat, tw, isFirst, shouldAddComma, moreTabs);
            isFirst = true;
        }

        if (isFirst) {
            tw.write("]");

            if (shouldAddComma) {
                tw.newLine();
            }
        }
    }

    /**
     * Writes one rule object: type, priority, operator and stop flag, then type-specific fields, a
     * type-specific sub-object, and the rule's own flag-driven style.
     */
    private void writeConditionalFormat(
            ConditionalRule conditionalRule, LayoutRenderer tw, boolean shouldAddComma, boolean usePrettyPrint,
            String tabs, boolean writeType) throws Exception {
        writeSeparator(shouldAddComma, usePrettyPrint, tabs, tw);
        tw.write("{");
        String moreTabs = formatter.nextIndent(tabs);
        boolean isFirst = false;

        if (writeType) {
            // Type 1 is always written as CellValue, whatever name StyleNames gives for it.
            String ct = StyleNames.getConditionalFormatTypeName(conditionalRule.getType());

            switch (conditionalRule.getType()) {
                case 1:
                    ct = "CellValue";
                    break;
            }
            writeProperty("\"type\"", false, ct, true, moreTabs, isFirst, usePrettyPrint, tw);
            isFirst = true;
        }

        // Priority is always written, so every later property in the rule has a comma.
        writeProperty("\"priority\"", false, NumberFormatter.format(conditionalRule.priority), false, moreTabs, isFirst,
                usePrettyPrint,
                tw);
        isFirst = true;

        String operatorName = SheetUtils.getOperatorName(conditionalRule);
        if (operatorName != null) {
            writeProperty("\"operator\"", false, operatorName, true, moreTabs, isFirst, usePrettyPrint, tw);
            isFirst = true;
        }

        if (conditionalRule.isStopIfTrue()) {
            writeProperty("\"stopIfTrue\"", false, "true", false, moreTabs, isFirst, usePrettyPrint, tw);
            isFirst = true;
        }


        // Type 1 writes formula1, plus formula2 for operator 0 or 7; type 2 writes formula1; types
        // 32, 64, 128 and 256 write text; type 8192 writes the time period.
        if (conditionalRule.getType() == 1) {
            writeProperty("\"formula1\"", false, conditionalRule.getFormula1(), true, moreTabs, true, usePrettyPrint, tw);
            if (conditionalRule.getOperatorType() == 0 ||
                    conditionalRule.getOperatorType() == 7) {
                writeProperty("\"formula2\"", false, conditionalRule.getFormula2(), true, moreTabs, true, usePrettyPrint, tw);
            }
        } else if (conditionalRule.getType() == 2) {
            writeProperty("\"formula1\"", false, conditionalRule.getFormula1(), true, moreTabs, true, usePrettyPrint, tw);
        } else if (conditionalRule.getType() == 32 ||
                conditionalRule.getType() == 64 ||
                conditionalRule.getType() == 128 ||
                conditionalRule.getType() == 256) {
            writeProperty("\"text\"", false, conditionalRule.getText(), true, moreTabs, true, usePrettyPrint, tw);
        } else if (conditionalRule.getType() == 8192) {
            writeProperty("\"timePeriod\"", false, StyleNames.getTimePeriodName(conditionalRule.getTimePeriod()), true, moreTabs, true, usePrettyPrint, tw);
        }

        // Type 4 adds top10, 16384 aboveAverage, 32768 colorScale, 65536 dataBar and 131072
        // iconSet; other types add none.
        switch (conditionalRule.getType()) {
            case 4:
                writeTop10(conditionalRule.getTop10(), tw, true, usePrettyPrint, moreTabs, true);
                break;
            case 16384:
                writeAboveAverage(conditionalRule.getAboveAverage(), tw, true, usePrettyPrint, moreTabs, false);
                break;
            case 32768:
                writeColorScale(conditionalRule.getColorScale(), tw, true, usePrettyPrint, moreTabs, false);
                break;
            case 65536:
                writeDataBar(conditionalRule.getDataBar(), tw, true, usePrettyPrint, moreTabs, false);
                break;
            case 131072:
                writeIconSet(conditionalRule.getIconSet(), tw, true, usePrettyPrint, moreTabs, false);
                break;
            default:
                break;
        }

        if (conditionalRule.getStyleIndex() != -1) {
            // The rule's style goes through the flag-driven writer so only the attributes the rule
            // sets appear.
            writeStyleDetails(conditionalRule.getStyle(), -1, moreTabs, true, usePrettyPrint, tw, true);
        }

        if (usePrettyPrint) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Writes a data bar object. Here a true writeName gives a bare brace with no separator, and
     * false writes the separator and the "dataBar" key; the only call passes false. shouldAddComma
     * is the pretty-print flag.
     */
    private void writeDataBar(
            ShapeFormat dataBar, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma,
            String tabs, boolean writeName) throws Exception {
        if (writeName) {
            tw.write("{");
        } else {
            writeSeparator(isFirst, shouldAddComma, tabs, tw);
            tw.write("\"dataBar\" : {");
        }

        String moreTabs = formatter.nextIndent(tabs);

        // Four colours are written in a fixed order and always present: borderColor,
        // negativeFillColor, negativeBorderColor and axisColor, each taken from the accessor shown
        // on its line.
        writeProperty("\"borderColor\"", false, toArgbColor(dataBar.getFillFormat().getColor()), true, moreTabs,
                false, shouldAddComma, tw);

        writeProperty("\"negativeFillColor\"", false, toArgbColor(dataBar.getTextFormat().getColor()), true, moreTabs,
                true, shouldAddComma, tw);

        writeProperty("\"negativeBorderColor\"", false, toArgbColor(dataBar.getTextFormat().getBorderColor()), true,
                moreTabs,
                true, shouldAddComma, tw);

        writeProperty("\"axisColor\"", false, toArgbColor(dataBar.getLineColor()), true, moreTabs,
                true, shouldAddComma, tw);

        writeSeparator(true, shouldAddComma, moreTabs, tw);
        tw.write("\"valueObject\" : [");

        // The two value objects pass 65536 as writeValue, so values of types 1 and 2 are still
        // written for a data bar.
        writeColorScaleValue(tw, dataBar.primaryBorder, false, shouldAddComma, moreTabs, true,
                65536);
        writeColorScaleValue(tw, dataBar.secondaryBorder, true, shouldAddComma, moreTabs, true,
                65536);

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(moreTabs + ']');

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Writes a colour scale object: a "valueObject" array of two or three values and a matching
     * "color" array, with a bare brace when writeName is true and the keyed form otherwise.
     */
    private void writeColorScale(
            ColorScale colorScale, LayoutRenderer ms, boolean isFirst, boolean usePrettyPrint, String tabs,
            boolean writeName)
            throws Exception {
        if (writeName) {
            ms.write("{");
        } else {
            writeSeparator(isFirst, usePrettyPrint, tabs, ms);
            ms.write("\"colorScale\" : {");
        }

        String moreTabs = formatter.nextIndent(tabs);

        writeSeparator(false, usePrettyPrint, moreTabs, ms);
        ms.write("\"valueObject\" : [");
        // writeValue 32768 tells writeColorScaleValue to drop values for types 1 and 2; the middle
        // value appears only when hasMidValue is true.
        writeColorScaleValue(ms, colorScale.firstValue, false, usePrettyPrint, moreTabs, true,
                32768);
        if (colorScale.hasMidValue()) {
            writeColorScaleValue(ms, colorScale.midValue, true, usePrettyPrint, moreTabs, true,
                    32768);
        }

        writeColorScaleValue(ms, colorScale.maxValue, true, usePrettyPrint, moreTabs, true,
                32768);

        if (usePrettyPrint) {
            ms.newLine();
        }

        ms.write(moreTabs + ']');

        writeSeparator(true, usePrettyPrint, moreTabs, ms);
        ms.write("\"color\" : [");

        // The colours are built into one string and written inline, for example two colours give
        // two quoted ARGB strings separated by a comma. The middle colour depends on midValue
        // being non-null, not on hasMidValue.
        StringBuilder colorsBuilder = new StringBuilder();
        colorsBuilder.append("\"");
        colorsBuilder.append(toArgbColor(colorScale.getColorMin()));
        colorsBuilder.append("\"");
        colorsBuilder.append(',');

        if (colorScale.midValue != null) {
            colorsBuilder.append("\"");
            colorsBuilder.append(toArgbColor(colorScale.getColorMid()));
            colorsBuilder.append("\"");
            colorsBuilder.append(',');
        }

        colorsBuilder.append("\"");
        colorsBuilder.append(toArgbColor(colorScale.getColorMax()));
        colorsBuilder.append("\"");


        ms.write(StringBuilderUtils.toText(colorsBuilder));

        if (usePrettyPrint) {
            ms.newLine();
        }

        ms.write(moreTabs + ']');

        if (usePrettyPrint) {
            ms.newLine();
        }

        ms.write(tabs + '}');
    }

    /**
     * Writes an icon set object: type, optional custom, showValue and reverse flags, then all its
     * value objects, with a comma before every one but the first.
     */
    private void writeIconSet(
            IconSet iconSet, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma, String tabs,
            boolean writeName) throws Exception {
        if (writeName) {
            tw.write("{");
        } else {
            writeSeparator(isFirst, shouldAddComma, tabs, tw);
            tw.write("\"iconSet\" : {");
        }

        String moreTabs = formatter.nextIndent(tabs);

        writeProperty("\"type\"", false, StyleNames.getIconSetTypeName(iconSet.getType()), true, moreTabs, false, shouldAddComma,
                tw);

        if (iconSet.isCustom()) {
            writeProperty("\"custom\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (iconSet.isVisible() == false) {
            writeProperty("\"showValue\"", false, "false", false, moreTabs, true, shouldAddComma, tw);
        }

        if (iconSet.reverse) {
            writeProperty("\"reverse\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        writeSeparator(true, shouldAddComma, moreTabs, tw);
        tw.write("\"valueObject\" : [");

        for (int i = 0; i < iconSet.getValueObjects().getCount(); i++) {
            writeColorScaleValue(tw, iconSet.getValueObjects().getValueObject(i), i != 0, shouldAddComma, moreTabs,
                    true, 131072);
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(moreTabs + ']');

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Writes one scale value object: type, gte only when false, then val when the type and caller
     * allow it. Here writeName true gives a bare brace and false writes the "valueObject" key.
     */
    private void writeColorScaleValue(
            LayoutRenderer ms, ScaleValue scaleValue, boolean isFirst, boolean usePrettyPrint,
            String tabs, boolean writeName, int writeValue) throws Exception {
        writeSeparator(isFirst, usePrettyPrint, tabs, ms);
        if (writeName) {
            ms.write("{");
        } else {
            ms.write("\"valueObject\" : ");
        }

        String moreTabs = formatter.nextIndent(tabs);
        isFirst = false;

        writeProperty("\"type\"", false, StyleNames.getValueObjectTypeName(scaleValue.getType()), true, moreTabs, isFirst, usePrettyPrint,
                ms);
        isFirst = true;

        if (scaleValue.isGreaterOrEqual() == false) {
            writeProperty("\"gte\"", false, "false", false, moreTabs, isFirst, usePrettyPrint, ms);
            isFirst = true;
        }

        // Types 6 and 7 never write val; types 1 and 2 skip it when writeValue is 32768 and
        // otherwise fall through to the default; every other type writes a non-null value as
        // quoted text, so an icon set value of type 1 is written but a colour scale one is not.
        switch (scaleValue.getType()) {
            case 6:
            case 7:
                break;
            case 1:
            case 2:
                if (writeValue == 32768) {
                    break;
                }
            default:
                Object value = scaleValue.getValue();

                if (value != null) {
                    writeProperty("\"val\"", false, StringBuilderUtils.toText(value), true, moreTabs, isFirst,
                            usePrettyPrint, ms);
                    isFirst = true;
                }
                break;
        }

        if (usePrettyPrint) {
            ms.newLine();
        }

        ms.write(tabs + '}');
    }

    /**
     * Writes an above-average object with only non-default fields: aboveAverage false,
     * equalAverage true, non-zero stdDev; when all are default the object is empty. A false
     * writeName writes the "aboveAverage" key.
     */
    private void writeAboveAverage(
            ByteStreamWrapper aboveAverage, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma,
            String tabs, boolean writeName) throws Exception {
        String moreTabs;
        if (writeName) {
            tw.write("{");
        } else {
            writeSeparator(isFirst, shouldAddComma, tabs, tw);
            tw.write("\"aboveAverage\" : {");
        }

        moreTabs = formatter.nextIndent(tabs);
        isFirst = false;

        if (aboveAverage.isAboveAverage() == false) {
            writeProperty("\"aboveAverage\"", false, "false", false, moreTabs, isFirst, shouldAddComma, tw);
            isFirst = true;
        }

        if (aboveAverage.isEqualAverage()) {
            writeProperty("\"equalAverage\"", false, "true", false, moreTabs, isFirst, shouldAddComma, tw);
            isFirst = true;
        }

        if (aboveAverage.getStdDev() != 0) {
            writeProperty("\"stdDev\"", false, NumberFormatter.format(aboveAverage.getStdDev()), false, moreTabs,
                    isFirst, shouldAddComma, tw);
            isFirst = true;
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Writes a top-10 object with only non-default fields: non-zero rank, bottom when not top, and
     * percent. A true writeName writes the "top10" key.
     */
    private void writeTop10(
            Top10 top10, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma, String tabs,
            boolean writeName) throws Exception {
        String moreTabs;
        writeSeparator(isFirst, shouldAddComma, tabs, tw);
        if (writeName) {
            tw.write("\"top10\" : {");
        } else {
            tw.write("{");
        }

        moreTabs = formatter.nextIndent(tabs);
        isFirst = false;

        if (top10.getRank() != 0) {
            writeProperty("\"rank\"", false, NumberFormatter.format(top10.getRank()), false, moreTabs, isFirst,
                    shouldAddComma, tw);
            isFirst = true;
        }

        if (top10.isTop() == false) {
            writeProperty("\"bottom\"", false, "true", false, moreTabs, isFirst, shouldAddComma, tw);
            isFirst = true;
        }

        if (top10.isPercent()) {
            writeProperty("\"percent\"", false, "true", false, moreTabs, isFirst, shouldAddComma, tw);
            isFirst = true;
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Same layout as writeTop10, but bottom comes straight from isBottom and the key is also
     * "top10".
     */
    private void writeTop10Percent(
            Top10Percent top10Percent, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma, String tabs,
            boolean writeName) throws Exception {
        String moreTabs;
        writeSeparator(isFirst, shouldAddComma, tabs, tw);
        if (writeName) {
            tw.write("\"top10\" : {");
        } else {
            tw.write("{");
        }

        moreTabs = formatter.nextIndent(tabs);
        isFirst = false;

        if (top10Percent.getRank() != 0) {
            writeProperty("\"rank\"", false, NumberFormatter.format(top10Percent.getRank()), false, moreTabs, isFirst,
                    shouldAddComma, tw);
            isFirst = true;
        }

        if (top10Percent.isBottom()) {
            writeProperty("\"bottom\"", false, "true", false, moreTabs, isFirst, shouldAddComma, tw);
            isFirst = true;
        }

        if (top10Percent.isPercent()) {
            writeProperty("\"percent\"", false, "true", false, moreTabs, isFirst, shouldAddComma, tw);
            isFirst = true;
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Writes a conditional format as an object holding its "rule" array and its "area" array; the
     * rules come before the areas, and the second shouldAddComma argument is used as the
     * pretty-print flag.
     */
    private void writeConditionalFormatRule(
            ConditionalFormat conditionalFormat, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma,
            String tabs) throws Exception {
        writeSeparator(isFirst, shouldAddComma, tabs, tw);
        tw.write("{");
        String moreTabs = formatter.nextIndent(tabs);

        writeSeparator(false, shouldAddComma, moreTabs, tw);
        tw.write("\"rule\" : [");

        for (int i = 0; i < conditionalFormat.getCount(); i++) {
            writeConditionalFormat(conditionalFormat.getRule(i), tw, i != 0, shouldAddComma, moreTabs, true);
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(moreTabs + ']');

        writeSeparator(true, shouldAddComma, moreTabs, tw);
        tw.write("\"area\" : [");
        for (int i = 0; i < conditionalFormat.getAreaCount(); i++) {
            writeRange(conditionalFormat.getArea(i), tw, i != 0, shouldAddComma, moreTabs, false);
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(moreTabs + ']');

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Writes the "table" array, opened lazily; in range mode a table whose box does not intersect
     * the range's cell area is skipped.
     */
    private void writeTables(
            Worksheet worksheet, CellRange range, LayoutRenderer ms, boolean shouldAddComma, String tabs)
            throws Exception {
        boolean isFirst = false;
        String moreTabs = formatter.nextIndent(tabs);

        for (Iterator iterator = worksheet.getTables().iterator(); iterator.hasNext();) {
            final Table table = (Table) iterator.next();
            Box tableRange = Box.of(table.getStartRow(), table.getStartColumn(), table.getEndRow(),
                    table.getEndColumn());

            if (range != null) {
                if (RangeUtil.intersect(tableRange, range.cellArea) == null) {
                    continue;
                }
            }

            if (!isFirst) {
                writeSeparator(true, shouldAddComma, tabs, ms);
                ms.write("\"table\" : [");
            }

            writeTable(table, ms, isFirst, shouldAddComma, moreTabs);
            isFirst = true;
        }

        if (isFirst) {
            ms.write("]");
            if (shouldAddComma) {
                ms.newLine();
            }
        }
    }

    /**
     * Writes one table object: identity and row flags, optional auto filter and sort state, the
     * column list and the style info.
     */
    private void writeTable(Table table, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma, String tabs)
            throws Exception {
        writeSeparator(isFirst, shouldAddComma, tabs, tw);
        tw.write("{");
        String moreTabs = formatter.nextIndent(tabs);
        String evenMoreTabs;

        writeProperty("\"name\"", false, table.getName(), true, moreTabs, false, shouldAddComma, tw);
        writeProperty("\"displayName\"", false, table.getDisplayName(), true, moreTabs, true, shouldAddComma, tw);
        // The id written is the table's sheet index.
        writeProperty("\"id\"", false, NumberFormatter.format(table.getSheetIndex()), false, moreTabs, true, shouldAddComma, tw);
        writeProperty("\"totalsRowShown\"", false, table.hasTotalsRow() ? "true" : "false", false, moreTabs, true,
                shouldAddComma, tw);
        writeProperty("\"headerRowShown\"", false, table.isHeaderRowShown() ? "true" : "false", false, moreTabs, true, shouldAddComma, tw);
        // The auto filter and its sort state are written only when the table has auto-filter rows;
        // the sort state is skipped when null.
        if (table.hasAutoFilterRows()) {
            writeAutoFilter(table.obtainAutoFilter(), tw, true, shouldAddComma, moreTabs, true, false);

            if (table.obtainAutoFilter().getSortState() != null) {
                writeSortState(table.obtainAutoFilter().getSortState(), tw, true, shouldAddComma, moreTabs, true);
            }
        }

        // Columns.
        writeSeparator(true, shouldAddComma, moreTabs, tw);
        tw.write("\"tableColumn\" : [");
        isFirst = false;
        evenMoreTabs = formatter.nextIndent(moreTabs);
        for (Iterator iterator = table.getColumns().iterator(); iterator.hasNext();) {
            final TableColumn column = (TableColumn) iterator.next();
            writeSeparator(isFirst, shouldAddComma, evenMoreTabs, tw);
            tw.write("{");
            // Column properties are indented by moreTabs, one level less than the column braces at
            // evenMoreTabs.
            writeProperty("\"id\"", false, NumberFormatter.format(column.id), false, moreTabs, false, shouldAddComma, tw);
            writeProperty("\"name\"", false, column.getName(), true, moreTabs, true, shouldAddComma, tw);
            if (column.getTotalsRowFunction() != 0) {
                writeProperty("\"totalsRowFunction\"", false, StyleNames.getTotalsFunctionName(column.getTotalsRowFunction()), true,
                        moreTabs, true, shouldAddComma, tw);
            }

            // A formula is written when either formula field is set; the key is
            // calculatedColumnFormula when hasCalculatedColumnFormula is true and
            // calculatedColumnArrayFormula otherwise, with getFormula supplying the text in both
            // cases.
            if (column.formula != null || column.arrayFormula != null) {
                String formulaPropertyName = column.hasCalculatedColumnFormula() ? "\"calculatedColumnFormula\"" :
                        "\"calculatedColumnArrayFormula\"";
                writeProperty(formulaPropertyName, false, column.getFormula(), true,
                        moreTabs, true, shouldAddComma, tw);
            }
            if (shouldAddComma) {
                tw.newLine();
            }
            tw.write(evenMoreTabs + '}');
            isFirst = true;
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(moreTabs + ']');

        // TableStyleInfo
        writeSeparator(true, shouldAddComma, moreTabs, tw);
        tw.write("\"tableStyleInfo\" : {");
        // A table with no format text is written with the style name None.
        writeProperty("\"name\"", false, table.getFormatText() == null ? "None" : table.getFormatText(), true,
                moreTabs, false, shouldAddComma, tw);
        if (table.isLocked()) {
            writeProperty("\"showFirstColumn\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (table.isHiddenFlag()) {
            writeProperty("\"showLastColumn\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (table.isWrapFlag()) {
            writeProperty("\"bandedColumns\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (table.isSummaryFlag()) {
            writeProperty("\"bandedRows\"", false, "true", false, moreTabs, true, shouldAddComma, tw);
        }

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(moreTabs + '}');

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Writes the "mergedArea" array, opened lazily, with each merged box as a range object; in
     * range mode boxes that do not intersect the range's cell area are skipped.
     */
    private void writeMergedAreas(
            Worksheet worksheet, CellRange range, LayoutRenderer tw, boolean shouldAddComma,
            String tabs) throws Exception {
        boolean isFirst = false;
        String moreTabs = formatter.nextIndent(tabs);

        for (final Box mergedArea : (Iterable<Box>) worksheet.getCellsHolder().mergedAreas) {
            if (range != null) {
                if (RangeUtil.intersect(mergedArea, range.cellArea) == null) {
                    continue;
                }
            }

            if (isFirst == false) {
                writeSeparator(true, shouldAddComma, tabs, tw);
                tw.write("\"mergedArea\" : [");
            }

            writeRange(mergedArea, tw, isFirst, shouldAddComma, moreTabs, false);
            isFirst = true;
        }

        if (isFirst) {
            tw.write("]");
            if (shouldAddComma) {
                tw.newLine();
            }
        }
    }

    /**
     * Writes a box as an object with StartRow, StartColumn, EndRow and EndColumn; true writeName
     * adds the "area" key. The shouldAddComma parameter is used as the pretty-print flag.
     */
    private void writeRange(
            Box range, LayoutRenderer tw, boolean isFirst, boolean shouldAddComma, String tabs, boolean writeName)
            throws Exception {
        writeSeparator(isFirst, shouldAddComma, tabs, tw);
        if (writeName) {
            tw.write("\"area\" : {");
        } else {
            tw.write("{");
        }

        String moreTabs = formatter.nextIndent(tabs);
        isFirst = false;

        // StartRow goes first without a comma and the flag then turns true, so the other three
        // keys each get a comma.
        writeProperty("\"StartRow\"", false, NumberFormatter.format(range.startRow), false, moreTabs, isFirst, shouldAddComma,
                tw);
        isFirst = true;

        writeProperty("\"StartColumn\"", false, NumberFormatter.format(range.startColumn), false, moreTabs, isFirst,
                shouldAddComma, tw);
        writeProperty("\"EndRow\"", false, NumberFormatter.format(range.endRow), false, moreTabs, isFirst, shouldAddComma,
                tw);

        writeProperty("\"EndColumn\"", false, NumberFormatter.format(range.endColumn), false, moreTabs, isFirst, shouldAddComma,
                tw);

        if (shouldAddComma) {
            tw.newLine();
        }

        tw.write(tabs + '}');
    }

    /**
     * Prepends #FF to the hex text from StyleNames.toHexString; callers pass the result with
     * quoting on, so it always comes out as a JSON string.
     */
    private static String toArgbColor(final ArgbColor color) {
        return "#FF" + StyleNames.toHexString(color);
    }
}
