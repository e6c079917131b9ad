/*
 * Builds a Markdown table from a FormattedRun. Row 0 of its border becomes the header, followed by
 * a line of alignment markers built from the fill columns, and then the remaining border rows
 * separated by the context's line break. cellsToText renders each row by placing every cell's body
 * text, produced by FlowDocumentXamlWriter.writeBody, between pipe separators. detectAlignment
 * chooses each column's marker by scanning the paragraph formats of the column's cells, and gives
 * a single marker only when the scanned values agree. Every iterator that implements Disposable is
 * disposed in a finally block, so it is released even when rendering throws.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.system.array.CharUtils;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Pomoce do converze struktury tabulek na md tabulku
 *
 *
 */
class MarkdownTableWriter {
    /**
     * Zkonvertuje dokument do markdown kodu
     *
     *
     */
    public static String toMarkdown(FormattedRun document, ConversionContext context) {
        // Obsahuje reprezentaci dokumentu v markdownu
        String separator = CharUtils.valueOf('|');
        // The header and marker rows are appended before the loop, so body rows follow them in
        // index order.
        TextBuffer result = new TextBuffer();
        // Hlavička tabulky
        result.append(rowToTextWithSeparators(document, context, separator));
        // Tabulkový obsah
        for (int i = 1; i < document.getBorder().size(); i++) {
            result.append(cellsToText(document.getBorder().getRow(i), context, separator));
            // No line break follows the last row, so the returned text ends with that row's
            // closing separator.
            if (i != document.getBorder().size() - 1) result.append(context.newLine());
        }
        return result.toString();
    }

    /**
     * Zkonverzuje buňku na text
     *
     *
     */
    private static String cellToText(TextElement2 cell, ConversionContext context) {
        // The cell's text comes entirely from the shared body writer, so any formatting it emits
        // ends up inside the table cell.
        return FlowDocumentXamlWriter.writeBody(cell, context);
    }

    /**
     * Zkonverzuje řádek na text
     *
     *
     */
    private static String rowToText(IColumnCollection cells) {
        // Obsahuje reprezentaci dokumentu v markdownu
        TextBuffer result = new TextBuffer();
        // Only a leading pipe is written here because every marker already ends with "|"; three
        // columns detected as 0, 1 and 2 give "|-|:-:|-:|".
        result.append(CharUtils.valueOf('|'));
        Iterator<IColumn> cellEnumerator = cells.iterator();
        try {
            while (cellEnumerator.hasNext()) {
                IColumn cell = cellEnumerator.next();
                result.append(alignmentMarker(cell));
            }
        } finally {
            // Disposal sits in finally so the iterator is released even if alignmentMarker throws
            // partway through the columns.
            if (TypeChecks.tryCast(cellEnumerator, Disposable.class)) {
                ((Disposable) cellEnumerator).dispose();
            }
        }
        return result.toString();
    }

    /**
     * Zkonverzuje řádek na text s oddělovačema
     *
     *
     */
    private static String rowToTextWithSeparators(FormattedRun row, ConversionContext context, String separator) {
        // Obsahuje reprezentaci dokumentu v markdownu
        TextBuffer result = new TextBuffer();
        // The header cells come from border row 0, while the marker row below is built from
        // getFill(), so its column count follows the fill collection rather than the header.
        result.append(cellsToText(row.getBorder().getRow(0), context, separator));
        String alignmentMarkers = rowToText(row.getFill());
        // The break after the markers is required because toMarkdown writes row 1 directly with no
        // break in front of it.
        result.append(context.newLine());
        result.append(alignmentMarkers);
        result.append(context.newLine());
        return result.toString();
    }

    /**
     * Zkonverzuje buňky na text
     *
     *
     */
    private static String cellsToText(CellList cells, ConversionContext context, String separator) {
        // Obsahuje reprezentaci dokumentu v markdownu
        TextBuffer result = new TextBuffer();
        // Each cell is followed by one separator and only the first is also preceded by one, so
        // cells "a" and "b" give "|a|b|" and an empty list gives "".
        for (int i = 0; i < cells.size(); i++) {
            // Obsah tabulky
            if (i == 0) result.append(separator);
            Action cell = cells.getCell(i);
            // A cell with null content still gets its closing separator, leaving an empty cell
            // such as "||".
            if (cell.getContent() != null) {
                result.append(cellToText(cell.getContent(), context));
            }
            result.append(separator);
        }
        return result.toString();
    }

    /**
     * Přidá do tabulky ":" kolem "|" podle preferovaného zarovnání tabulky
     *
     *
     */
    private static String alignmentMarker(IColumn columnProperties) {
        // Code 1 maps to Markdown's ":-:" marker, code 2 to "-:", and any other code to a plain
        // "-".
        switch (detectAlignment(columnProperties)) {
            case 1:
                return ":-:|";
            case 2:
                return "-:|";
            default:
                return "-|";
        }
    }

    /**
     * Detekuje zarovnání daného sloupce
     *
     *
     */
    private static int detectAlignment(IColumn column) {
        // Prázdný sloupec nemá žádné zvláštní zarovnání
        if (column.size() == 0) return 0;
        // Může obsaovat více než jeden druh zarovnání v každém sloupci. Je potřeba vybrat správné zarovnání
        boolean[] foundAlignments = new boolean[3];
        // Cells without content are skipped and do not count toward any alignment slot.
        Iterator<Action> cellEnumerator = column.iterator();
        try {
            while (cellEnumerator.hasNext()) {
                Action cell = cellEnumerator.next();
                if (cell.getContent() == null) continue;
                Iterator<TextElement> textPropertiesEnumerator = cell.getContent().getFormat().iterator();
                try {
                    while (textPropertiesEnumerator.hasNext()) {
                        TextElement p = textPropertiesEnumerator.next();
                        // Alignment 1 marks slot 0 and alignment 2 marks slot 1; every other
                        // value, including 0, falls into slot 2.
                        switch (p.getParagraphFormat().getAlignment()) {
                            case 1:
                                foundAlignments[0] = true;
                                break;
                            case 2:
                                foundAlignments[1] = true;
                                break;
                            default:
                                foundAlignments[2] = true;
                                break;
                        }
                    }
                } finally {
                    if (TypeChecks.tryCast(textPropertiesEnumerator, Disposable.class)) {
                        ((Disposable) textPropertiesEnumerator).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.tryCast(cellEnumerator, Disposable.class)) {
                ((Disposable) cellEnumerator).dispose();
            }
        }
        // Jednotné zarovnání se použije, smíšené dává 0
        if (!(foundAlignments[1]) && !(foundAlignments[2])) {
            return 1;
        } else if (!(foundAlignments[0]) && !(foundAlignments[2])) {
            return 2;
        } else {
            return 0;
        }
    }
}
