/*
 * Converts Markdown text into cells of the workbook's first worksheet, writing one source line per
 * row. parseMarkdown reads the text line by line and classifies each line as a code fence, table
 * row, list item, heading, footnote or link-reference definition, or plain paragraph. It writes
 * each line at the shared rowIndex/columnIndex cursor through writeParagraph and applyCellText.
 * parseInline turns inline markup into plain text plus formatted TextRun spans, and records links,
 * images and footnote references as it goes. Reference-style links, images and footnote comments
 * are resolved only after every line is read, because their definitions may come later in the
 * text.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.io.DocumentStream;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.StringComparer;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.StringBuilderUtils;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.io.BytesInput;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.AdjustmentScaler;
import com.belvovio.comparison.internal.cells.sheet.layout.runtime.system.io.DataUriParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Stack;

/**
 * Holds the cursor, table flags and lazily created lookup maps as mutable fields, so one parse
 * pass drives all state through them.
 */
class MarkdownConverter
{
    /**
     * Its store supplies the number parsers and the date system used by applyCellText.
     */
    private Workbook document;

    /**
     * Always the first sheet of the document, and every cell, hyperlink, comment and image is
     * written here.
     */
    private Worksheet worksheet;

    /**
     * Never null after construction, because a missing or foreign options object is replaced by a
     * ConversionOptions2.
     */
    private ConversionOptions2 options;

    String selfClosingEnd = " />";

    /**
     * Taken from the workbook settings and tried first on cell text when numeric conversion is
     * enabled.
     */
    private final NumberParser numericParser;

    /**
     * Tried after the numeric parser, and its result is accepted only when it compares at or above
     * the workbook's date system.
     */
    private final NumberParser generalParser;

    /**
     * Holds at most the "HREF" key: parseInline clears it and sets an inline link URL, and
     * writeParagraph attaches that URL to the next cell it writes and then nulls it.
     */
    private HashMap pendingLinks = new HashMap();

    /**
     * List nesting level for the current line, reset to 0 at the start of every line and applied
     * as the cell outline level by writeParagraph.
     */
    private int outlineLevel = 0;

    /**
     * Row cursor, advanced once per consumed line; table separator rows step it back so they take
     * no row of their own.
     */
    private int rowIndex = 0;

    private int columnIndex = 0;

    /**
     * True while consecutive table rows are being read; resetLineState clears it on the first
     * non-table line.
     */
    private boolean tableMode = false;

    /**
     * Stays true until a table separator row is seen, so cells written before it in table mode are
     * bolded as the header.
     */
    private boolean rowStart = true;

    /**
     * Maps a column index to the alignment value parsed from the separator row, which is then
     * applied to the body cells of that column.
     */
    private HashMap columnAlignments = new HashMap();

    private ListItem pendingItem;

    /**
     * Maps a cell to the footnote ids referenced in it, joined with '|'; it is created on first
     * use.
     */
    private HashMap footnoteRefs;

    /**
     * Footnote id to note text, where indented continuation lines are appended after a newline.
     */
    private HashMap footnoteTexts;

    /**
     * Cell to reference-link key, resolved against referenceLinks after all lines are parsed.
     */
    private HashMap linkRanges;

    /**
     * Reference key to URL, filled from "[key]: url" definition lines anywhere in the text.
     */
    private HashMap referenceLinks;

    /**
     * Cell to reference-image key, resolved the same way as linkRanges.
     */
    private HashMap imageRanges;

    /**
     * Binds the converter to the document's first sheet and normalises the options before any
     * parsing starts.
     */
    public MarkdownConverter(Workbook document, DocumentOptions options)
    {
        this.document = document;
        worksheet = document.getSheets().get(0);

        if (options == null)
            this.options = new ConversionOptions2();
        else
        {
            // Options of any other type are copied into a new ConversionOptions2, so the fields
            // read later (such as strictLength) always exist.
            if (!(options instanceof ConversionOptions2))
            {
                this.options = new ConversionOptions2();
                this.options.copyFrom(options);
            }
            else
            {
                this.options = (ConversionOptions2)options;
            }
        }

        numericParser = this.document.store.getSettings().getNumericParser();
        generalParser = this.document.store.getSettings().getGeneralParser();
    }

    /**
     * Cell at the shared cursor; every write in this class goes through the current rowIndex and
     * columnIndex.
     */
    private CellData currentCell()
    {
        return worksheet.getCells().getCell(rowIndex, columnIndex);
    }

    /**
     * Reads the whole stream as text and hands it to parseMarkdown, so the same line rules apply
     * to both entry points.
     */
    public void parseStream(DocumentStream stream) throws Exception
    {
        parseMarkdown(TextUtils.readAll(new StreamReader(stream).readText()));
    }

    /**
     * Single forward pass over the lines; the deferred maps filled along the way are turned into
     * hyperlinks, images and comments once the loop ends.
     */
    public void parseMarkdown(String markdown) throws Exception
    {
        int lineStart = 0;
        boolean isCodeBlock = false;
        String fenceChar = "";
        StringBuilder codeBuffer = new StringBuilder();
        String footnoteRef = null;

        while (lineStart < markdown.length())
        {
            // readLine returns the line and moves the index past its terminator through this
            // one-element array.
            int[] lineStartRef = new int[] { lineStart };
            String line = readLine(lineStartRef, markdown);
            lineStart = lineStartRef[0];

            // Set after a footnote definition; for example "[^1]: first" followed by "    more"
            // stores "first\nmore" and writes no row for the continuation.
            if (footnoteRef != null)
            {
                // indented lines continue the previous footnote definition
                if (line.length() > 4 && line.startsWith("    ") && line.charAt(4) != ' ')
                {
                    footnoteTexts.put(footnoteRef, footnoteTexts.get(footnoteRef) + "\n" + line.trim());
                    continue;
                }
                footnoteRef = null;
            }

            // The untrimmed line is kept because list nesting and code block content depend on
            // leading spaces.
            String rawLine = line;
            line = line.trim();
            // Per-line state is cleared before classification so an earlier list item cannot leak
            // its level into this line.
            outlineLevel = 0;
            pendingItem = null;

            // Inside a fence every line except a closing fence is buffered verbatim and takes no
            // row.
            if (isCodeBlock && !line.startsWith("```"))
            {
                codeBuffer.append(rawLine).append('\n');
                continue;
            }

            // Table rows bypass resetLineState, so tableMode, rowStart and the column alignments
            // carry across consecutive rows.
            if (TextUtils.isTableRow(line))
            {
                tableMode = true;
                parseTableRow(line);
                rowIndex++;
                continue;
            }

            // Any non-table line ends the table: header bolding is re-armed and the column starts
            // again at 0.
            resetLineState();

            // List items are tested before headings, on the raw line, because the indent decides
            // the level (1 + spaces / 2).
            if (tryParseList(rawLine))
            {
                outlineLevel = pendingItem.level;
                String[] itemText = new String[] { pendingItem.text };
                // Inline spans for list items and paragraphs use font size 10.
                TextRun[] runs = parseInline(itemText, 10);
                writeParagraph(itemText[0], runs);
                rowIndex++;
                continue;
            }
            else if (isHeading(line))
            {
                parseHeading(line);
                rowIndex++;
                continue;
            }
            else if (line.startsWith("```"))
            {
                // A closing fence writes the whole buffered block into one wrapped cell with a
                // fixed font at size 10.
                if (isCodeBlock)
                {
                    isCodeBlock = false;
                    if (codeBuffer.length() > 0)
                    {
                        String code = StringBuilderUtils.toText(codeBuffer);
                        // Drops the newline appended after the last buffered line, so "a\nb\n"
                        // becomes "a\nb".
                        if (code.charAt(code.length() - 1) == '\n')
                            code = code.substring(0, 0 + (code.length() - 1));

                        writeParagraph(code, null);
                        CellData cell = currentCell();
                        CellStyle style = cell.getStyle();
                        style.getFont().setName("Consolas");
                        style.getFont().setSize(10);
                        style.setWrapText(true);
                        cell.setStyle(style);
                        rowIndex++;
                        codeBuffer.setLength(0);
                    }
                    continue;
                }

                // Lines come from readLine without terminators, so fenceEnd stays -1 and fenceChar
                // is not changed.
                int fenceEnd = line.indexOf('\n');
                int fenceClose = line.lastIndexOf("```");
                // A second fence marker past the opening one makes a one-line block: "```abc```"
                // has fenceClose 6 and writes "abc".
                if (fenceClose > 3)
                {
                    writeParagraph(line.substring(3, 3 + (fenceClose - 3)), null);
                    CellData cell = currentCell();
                    CellStyle style = cell.getStyle();
                    style.getFont().setName("Consolas");
                    style.getFont().setSize(10);
                    cell.setStyle(style);
                    rowIndex++;
                    continue;
                }

                // A bare opening fence switches to buffering mode; the row is advanced only when
                // the block closes.
                isCodeBlock = true;
                if (fenceEnd > -1)
                    fenceChar = fenceChar.substring(0, 0 + fenceEnd);
                continue;
            }
            else
            {
                // A footnote definition yields its id so the indented lines that follow can extend
                // it.
                footnoteRef = parseFootnoteDefinition(line);
            }

            // Footnote and link-reference definitions write no cell, but they still advance
            // rowIndex below, which leaves an empty row.
            if (footnoteRef == null && !parseLinkReference(line))
            {
                if (isCodeBlock)
                {
                    codeBuffer.append(line).append('\n');
                    continue;
                }

                String[] itemText = new String[] { line };
                TextRun[] runs = parseInline(itemText, 10);
                writeParagraph(itemText[0], runs);
            }

            if (!isCodeBlock)
                rowIndex++;
        }

        // Reference links are attached only now, because "[key]: url" may be defined after the
        // line that uses [text][key].
        if (linkRanges != null && referenceLinks != null && linkRanges.size() > 0)
        {
            for (CellData range : (Set<CellData>)linkRanges.keySet())
                worksheet.hyperlinks.addLink(range.getRow(), range.getColumn(), (1), (1), (String)referenceLinks.get(linkRanges.get(range)));
        }

        if (imageRanges != null && referenceLinks != null && imageRanges.size() > 0)
        {
            for (CellData range : (Set<CellData>)imageRanges.keySet())
                addImage(range.getRow(), range.getColumn(), (String)referenceLinks.get(imageRanges.get(range)));
        }

        // Each cell with footnote references gets one comment holding the notes in reference
        // order; for example refs "a|b" give "noteA\nnoteB".
        if (footnoteRefs != null && footnoteTexts != null && footnoteRefs.size() > 0)
        {
            for (CellData ref : (Set<CellData>)footnoteRefs.keySet())
            {
                String[] refIds = StringComparer.split((String)footnoteRefs.get(ref), '|');
                if (refIds.length == 0)
                    continue;

                int index = ref.getWorksheet().comments.add(ref.getRow(), ref.getColumn());
                Comment comment = ref.getWorksheet().comments.get(index);

                for (int idIndex = 0; idIndex < refIds.length; idIndex++)
                {
                    String id = refIds[idIndex];
                    String note = (String)footnoteTexts.get(id);
                    comment.setText(comment.getText3()+ note);
                    if (idIndex < refIds.length - 1)
                        comment.setText(comment.getText3() + "\n");
                }
            }
        }
    }

    /**
     * Writes text at the cursor, then applies outline level, rich runs or header bold, and any
     * pending inline link.
     */
    private void writeParagraph(String text, TextRun[] runs)
    {
        CellData cell = currentCell();
        applyCellText(cell, text);

        CellStyle style = null;
        if (outlineLevel > 0)
        {
            style = cell.getStyle();
            style.setOutlineLevel(outlineLevel);
        }

        // Runs are applied only when the cell's type code is 8; if the text became a number or
        // date, the runs are dropped and header bold may apply instead.
        if (runs != null && runs.length > 0 && cell.getType() == 8)
            cell.setRuns(runs);
        else if (shouldBold())
        {
            style = cell.getStyle();
            style.getFont().setBold(true);
        }

        if (style != null)
            cell.setStyle(style);

        // Consumes the link recorded by parseInline so it attaches to exactly this cell.
        if (pendingLinks.get("HREF") != null)
        {
            worksheet.hyperlinks.addLink(cell.getRow(), cell.getColumn(), (1), (1), (String)pendingLinks.get("HREF"));
            pendingLinks.put("HREF", null);
        }
    }

    /**
     * Tries a numeric value first, then a general parse, and falls back to the original untrimmed
     * text.
     */
    private void applyCellText(CellData cell, String text)
    {
        String candidate = text;

        // Trimming applies only when some parse is enabled, so plain text keeps its spaces.
        if (options.isNumericEnabled() || options.isGeneralEnabled())
            candidate = text.trim();

        if (options.isNumericEnabled())
        {
            boolean canParseNumber = true;

            // With strictLength, text longer than 15 characters is rejected if it has over 15
            // significant digits or any character other than digits and . + - E e % ,. For example
            // "0000000000000012345" counts 5 digits and may parse, while "1234567890123456" counts
            // 16 and stays text.
            if (options.strictLength && candidate.length() > 15)
            {
                char[] chars = candidate.toCharArray();
                boolean hasDigit = false;
                int digitCount = 0;

                for (int i = 0; i < chars.length; i++)
                {
                    switch (chars[i])
                    {
                        // Zeros count only after the first non-zero digit, so leading zeros are
                        // not treated as significant.
                        case '0':
                            if (hasDigit)
                                digitCount++;
                            break;

                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            hasDigit = true;
                            digitCount++;
                            break;

                        case '.':
                        case '+':
                        case '-':
                        case 'E':
                        case 'e':
                        case '%':
                        case ',':
                            break;

                        default:
                            canParseNumber = false;
                            break;
                    }

                    if (digitCount > 15 || !canParseNumber)
                    {
                        canParseNumber = false;
                        break;
                    }
                }
            }

            if (canParseNumber)
            {
                Object numeric = numericParser.parse(candidate);
                // An infinite result is stored as the trimmed text instead of a number.
                if (numeric instanceof Double && (((Double)numeric)).isInfinite())
                {
                    setCellValue(cell, candidate);
                    return;
                }
                else if (numeric != null)
                {
                    setCellValue(cell, numeric);
                    CellStyle style = cell.styleOf(false);
                    // In number mode 2 the parser's format is copied onto the cell, unless the
                    // cell already has a number format.
                    if (options.getNumberMode() == (2) && !StyleUtils.hasNumberFormat(style))
                    {
                        style.setNumberFormat(numericParser.getFormat());
                        cell.applyStyle(style);
                    }
                    return;
                }
            }
        }

        if (options.isGeneralEnabled())
        {
            CellStyle style = cell.getStyle();
            // A cell already styled "General" keeps the text as is, without any general parse.
            if ("General".equals(style.getNumberFormat()))
            {
                setCellValue(cell, text);
                return;
            }

            Object generalValue = generalParser.parse(candidate);
            if (generalValue != null && NumberConverter.compare((DateValue)generalValue, document.store.getDateSystem()) >= 0.0)
            {
                setCellValue(cell, generalValue);
                if (options.getNumberMode() == (2))
                {
                    style.setNumberFormat(generalParser.getFormat());
                    cell.applyStyle(style);
                }
                return;
            }
        }

        setCellValue(cell, text);
    }

    /**
     * For formula cells the value is stored in the holder slot so the formula itself is kept.
     */
    private void setCellValue(CellData cell, Object value)
    {
        if (cell.isFormula())
        {
            ((CellValueHolder)cell.holder.data).set(cell.holderIndex, value);
        }
        else
        {
            cell.setValue(value);
        }
    }

    /**
     * Returns the text up to CR, LF or CRLF and moves i[0] past the terminator; for "ab\r\ncd"
     * from 0 it returns "ab" and leaves i[0] at 4.
     */
    private static String readLine(int[] i, String text)
    {
        char ch;
        int len = text.length();
        int p = i[0];
        while (p < len)
        {
            ch = text.charAt(p);
            if (ch != '\r' && ch != '\n')
            {
                p++;
            }
            else
            {
                String line = text.substring(i[0], i[0] + (p - i[0]));
                i[0] = p + 1;
                if (ch == '\r' && i[0] < len && text.charAt(i[0]) == '\n')
                    i[0]++;
                return line;
            }
        }

        // A last line without a terminator is returned whole, with the index left at the text
        // length, which ends the caller's loop.
        if (p > i[0])
        {
            String line = text.substring(i[0], i[0] + (p - i[0]));
            i[0] = p;
            return line;
        }
        return text;
    }

    /**
     * True only for cells of a table's header row, meaning before a separator row has been seen.
     */
    private boolean shouldBold()
    {
        return tableMode && rowStart;
    }

    private void resetLineState()
    {
        tableMode = false;
        rowStart = true;
        columnIndex = 0;
    }

    /**
     * Splits a trimmed row on '|' and writes each content cell across the row, starting at column
     * 0.
     */
    private void parseTableRow(String row) throws Exception
    {
        columnIndex = 0;

        int start = 0;
        String trimmed = row.trim();
        while (start < trimmed.length())
        {
            int[] indexRef = new int[] { start };
            String cellText = TextUtils.readToken(indexRef, trimmed, '|').trim();
            start = indexRef[0];
            start++;

            // Skips the empty segment before a leading pipe (start becomes 1) and separator cells,
            // which parseTableSeparator has already consumed, including their column advance.
            if (start == 1 || parseTableSeparator(cellText))
                continue;

            // When formulas are enabled, a cell starting with '=' becomes a formula, and is bolded
            // if it sits in the header row.
            if (options.isFormulaEnabled())
            {
                String trimmedCellText = cellText.trim();
                if (trimmedCellText.startsWith("="))
                {
                    CellData cell = currentCell();
                    cell.setFormula(trimmedCellText);
                    if (rowStart)
                    {
                        CellStyle style = cell.getStyle();
                        style.getFont().setBold(true);
                        cell.setStyle(style);
                    }

                    columnIndex++;
                    continue;
                }
            }

            String[] cellTextArray = new String[] { cellText };
            TextRun[] runs = parseInline(cellTextArray, 10);
            writeParagraph(cellTextArray[0], runs);

            // Applies the alignment recorded from the separator row to the body cell in the same
            // column.
            if (columnAlignments.containsKey(columnIndex))
            {
                int format = (int)(columnAlignments.get(columnIndex));
                CellData cell = currentCell();
                CellStyle style = cell.getStyle();
                style.setNumberFormatId(format);
                cell.setStyle(style);
                columnAlignments.put(columnIndex, format);
            }

            columnIndex++;
        }
    }

    /**
     * Recognises "-", "*" or "+" bullets and "N." numbered items; the level is 1 + leadingSpaces /
     * 2, so 0, 2 and 4 spaces give levels 1, 2 and 3.
     */
    private boolean tryParseList(String line)
    {
        int start = 0;
        String pending = "";

        while (start < line.length() && line.charAt(start) == ' ')
            start++;

        int level = 1 + start / 2;
        if (start < line.length() && (line.charAt(start) == '-' || line.charAt(start) == '*' || line.charAt(start) == '+'))
        {
            pending = line.substring(start + 1).trim();
            // The marker is replaced by an open circle at exactly two spaces of indent and by a
            // filled circle otherwise.
            String bullet = (start == 2 ? "\u25cb" : "\u25cf") + pending;
            pendingItem = new ListItem(level, bullet);
            return true;
        }

        if (start < line.length() && Character.isDigit(line.charAt(start)))
        {
            while (start < line.length() && Character.isDigit(line.charAt(start)))
                start++;

            if (start < line.length() && line.charAt(start) == '.')
            {
                // Numbered items keep their number and dot in the text.
                pending = line.trim();
                pendingItem = new ListItem(level, pending);
                return true;
            }
        }

        pendingItem = null;
        return false;
    }

    private boolean isHeading(String line)
    {
        // Lines of exactly "===" or "---" count as headings, and parseHeading gives them level 1.
        return line.startsWith("#") || "===".equals(line) || "---".equals(line);
    }

    /**
     * Stores "[key]: url" definitions; because "]:" must lie past index 2, a key needs at least
     * two characters, so "[ref]: target" maps "ref" to "target".
     */
    private boolean parseLinkReference(String line)
    {
        if (!line.startsWith("["))
            return false;

        int closeBracket = TextUtils.indexOf(line, "]:");
        if (closeBracket > 2)
        {
            if (referenceLinks == null)
                referenceLinks = new HashMap();

            String key = line.substring(1, 1 + (closeBracket - 1)).trim();
            String url = line.substring(closeBracket + 2).trim();
            referenceLinks.put(key, url);
            return true;
        }
        return false;
    }

    /**
     * Parses "[^id]: text"; for "[^1]: note" closeBracket is 3, the id is "1" and the text is
     * "note".
     */
    private String parseFootnoteDefinition(String line)
    {
        if (!line.startsWith("[^"))
            return null;

        int closeBracket = TextUtils.indexOf(line, "]:");
        if (closeBracket > 2)
        {
            String key = line.substring(2, 2 + (closeBracket - 2)).trim();
            if (key.length() == 0)
                return null;

            String value = line.substring(closeBracket + 2).trim();
            if (footnoteTexts == null)
                footnoteTexts = new HashMap();

            footnoteTexts.put(key, value);
            return key;
        }

        return null;
    }

    /**
     * The level is the count of '#' in the line; 1 to 6 map to sizes 24, 18, 13.5, 12, 10 and 7.5,
     * and any other count keeps 24.
     */
    private void parseHeading(String line) throws Exception
    {
        int headingLevel = line.startsWith("#") ? TextUtils.countChar(line, '#') : 1;

        double fontSize = 24;
        switch (headingLevel)
        {
            case 1:
                fontSize = 24;
                break;
            case 2:
                fontSize = 18;
                break;
            case 3:
                fontSize = 13.5;
                break;
            case 4:
                fontSize = 12;
                break;
            case 5:
                fontSize = 10;
                break;
            case 6:
                fontSize = 7.5;
                break;
        }

        // Every '#' is removed from the text, not only the leading ones.
        String headingText = StringComparer.removeChars(line, '#').trim();
        CellData cell = currentCell();
        String[] text = new String[] { headingText };
        TextRun[] runs = parseInline(text, fontSize);

        headingText = text[0];
        // With inline spans the text goes through writeParagraph, where the runs carry the heading
        // size; otherwise the whole cell is bolded at that size.
        if (runs.length > 0)
            writeParagraph(headingText, runs);
        else
        {
            applyCellText(cell, headingText);
            CellStyle style = cell.getStyle();
            style.getFont().setBold(true);
            style.getFont().setSize(fontSize);
            cell.setStyle(style);
        }
    }

    /**
     * Consumes text[0] one token at a time, builds the plain text, and replaces text[0] with it;
     * length tracks the plain-text position so spans index into the output.
     */
    private TextRun[] parseInline(String[] text, double fontSize) throws Exception
    {
        ArrayList formatting = new ArrayList();
        StringBuilder plainText = new StringBuilder();

        int length = 0;
        boolean skipEscaped = false;
        ArrayList urlMatch = new ArrayList();
        CellData cell = worksheet.getCells().getCell(rowIndex, columnIndex);
        // A link left over from an earlier line is dropped so it cannot attach to this cell.
        pendingLinks.clear();

        // Each marker type keeps a stack of open positions; a second marker closes the span, and
        // an unmatched opener produces no span.
        Stack emStart = new Stack();
        Stack strongStart = new Stack();
        Stack strikeStart = new Stack();

        while (text[0].length() > 0)
        {
            if (skipEscaped)
            {
                plainText.append(text[0].charAt(0));
                text[0] = text[0].substring(1);
                skipEscaped = false;
                length++;
                continue;
            }

            // A backslash is dropped and the next character is copied literally, even if it is a
            // marker.
            if (text[0].charAt(0) == '\\')
            {
                skipEscaped = true;
                text[0] = text[0].substring(1);
                continue;
            }

            // "**" is tested before "*" so a strong marker is not read as two emphasis markers.
            if (text[0].startsWith("**"))
            {
                if (strongStart.size() > 0)
                {
                    int start = (int)(strongStart.pop());
                    formatting.add(createSpan(start, length - start, true, false, fontSize));
                }
                else
                    strongStart.push(length);

                text[0] = text[0].substring(2);
                continue;
            }

            if (text[0].startsWith("*") || text[0].startsWith("_"))
            {
                if (emStart.size() > 0)
                {
                    int start = (int)(emStart.pop());
                    // Emphasis spans are bold only in a table header row, and italic otherwise.
                    formatting.add(createSpan(start, length - start, shouldBold(), true, fontSize));
                }
                else
                    emStart.push(length);

                text[0] = text[0].substring(1);
                continue;
            }

            if (text[0].startsWith("~~"))
            {
                if (strikeStart.size() > 0)
                {
                    int start = (int)(strikeStart.pop());
                    TextRun span = createSpan(start, length - start, false, false, fontSize);
                    span.getFont().setStrikethrough(true);
                    formatting.add(span);
                }
                else
                    strikeStart.push(length);

                text[0] = text[0].substring(2);
                continue;
            }

            // A footnote reference is recorded against the cell at the cursor, and repeated
            // references are appended with '|'.
            if (text[0].startsWith("[^"))
            {
                int closeBracket = TextUtils.indexOf(text[0], "]");
                if (closeBracket > 1)
                {
                    if (footnoteRefs == null)
                        footnoteRefs = new HashMap();

                    String ref = text[0].substring(2, 2 + (closeBracket - 2));
                    if (footnoteRefs.containsKey(currentCell()))
                        footnoteRefs.put(currentCell(), footnoteRefs.get(currentCell()) + "|" + ref);
                    else
                        footnoteRefs.put(currentCell(), ref);

                    text[0] = text[0].substring(closeBracket + 1);
                    continue;
                }
            }

            // Link indices are searched across the remaining text; a link is recognised only when
            // "](" or "][" directly follows the first "]".
            if (text[0].contains("["))
            {
                int closeTextBracket = TextUtils.indexOf(text[0], "[") + 1;
                int closeTextEnd = TextUtils.indexOf(text[0], "]");
                int linkStart = closeTextBracket < 1 ? -1 : TextUtils.indexOf(text[0], "](") + 2;
                int linkEnd = linkStart < 2 ? -1 : TextUtils.indexOf(text[0], ")", linkStart);
                int referenceLinkStart = closeTextBracket < 1 ? -1 : TextUtils.indexOf(text[0], "][") + 2;
                int referenceLinkEnd = referenceLinkStart < 2 ? -1 : TextUtils.indexOf(text[0], "]", referenceLinkStart);
                boolean isImageLink = closeTextBracket > 1 && text[0].charAt(closeTextBracket - 2) == '!';

                if (isImageLink)
                    length++;

                if (closeTextBracket <= closeTextEnd)
                {
                    // Inline form; for "see [x](u) now" the indices are 5, 6, 8 and 9, so "see "
                    // and "x" are appended, url is "u", and " now" remains.
                    if (closeTextEnd == linkStart - 2 && linkStart < linkEnd)
                    {
                        String url = text[0].substring(linkStart, linkStart + (linkEnd - linkStart));
                        String title = "";

                        if (closeTextBracket > 1)
                            plainText.append(text[0].substring(0, closeTextBracket - (isImageLink ? 2 : 1)));

                        plainText.append(text[0].substring(closeTextBracket, closeTextBracket + (closeTextEnd - closeTextBracket)));
                        if (text[0].contains("\""))
                        {
                            // A quoted part inside the parentheses is split off as the title, and
                            // the url is cut before the first quote.
                            int quote1 = TextUtils.indexOf(text[0], '"', linkStart);
                            int quote2 = TextUtils.indexOf(text[0], '"', quote1 + 1);
                            if (quote1 > -1 && quote2 > quote1 && quote2 < linkEnd)
                            {
                                url = text[0].substring(linkStart, linkStart + (quote1 - linkStart)).trim();
                                title = text[0].substring(quote1 + 1, quote1 + 1 + (quote2 - quote1 - 1)).trim();
                            }
                        }

                        text[0] = text[0].substring(linkEnd + 1);
                        // Several characters were appended at once, so length is resynced to the
                        // plain-text size.
                        length = plainText.length();

                        // Inline images are placed at once at the cursor, while links wait for
                        // writeParagraph to attach them.
                        if (isImageLink)
                        {
                            ControlObject image = addImage(rowIndex, columnIndex, url);
                            if (image != null)
                            {
                                image.setTitle(title);
                            }
                        }
                        else if (url.length() > 0)
                            pendingLinks.put("HREF", url);

                        continue;
                    }
                    else if (closeTextEnd == referenceLinkStart - 2 && referenceLinkStart < referenceLinkEnd)
                    {
                        String key = text[0].substring(referenceLinkStart, referenceLinkStart + (referenceLinkEnd - referenceLinkStart));
                        if (isImageLink)
                        {
                            if (imageRanges == null)
                                imageRanges = new HashMap();

                            imageRanges.put(currentCell(), key);
                        }
                        else
                        {
                            if (linkRanges == null)
                                linkRanges = new HashMap();

                            linkRanges.put(currentCell(), key);
                        }

                        plainText.append(text[0].substring(closeTextBracket, closeTextBracket + (closeTextEnd - closeTextBracket)));
                        text[0] = text[0].substring(referenceLinkEnd + 1);
                        continue;
                    }
                }
            }

            plainText.append(text[0].charAt(0));
            text[0] = text[0].substring(1);
            length++;
        }

        text[0] = StringBuilderUtils.toText(plainText);

        TextRun[] runs = new TextRun[formatting.size()];
        for (int i = 0; i < formatting.size(); i++)
            runs[i] = (TextRun)formatting.get(i);

        return runs;
    }

    /**
     * Places an image from a data URI, a URL, or a form DataUriParser accepts, and returns null
     * when none matches or a URL load fails.
     */
    private ControlObject addImage(int row, int column, String url) throws Exception
    {

        // Backslashes in file URLs are turned into forward slashes before the URL checks.
        if (url.startsWith("file:///") && url.indexOf('\\') > -1)
            url = StringComparer.replace(url, "\\", "/");

        if (DataUriChecker.isDataUri(url))
        {
            // The payload after the first comma is decoded to bytes and loaded from memory; the
            // stream is closed even if loading throws.
            byte[] bytes = AdjustmentScaler.decodeBytes(url.substring(url.indexOf(',') + 1));
            BytesInput memoryStream = new BytesInput(bytes);
            try
            {
                int imageId = worksheet.getImageLoader().load(row, column, memoryStream);
                return worksheet.images.get(imageId);
            }
            finally
            {
                if (memoryStream != null)
                    memoryStream.close();
            }
        }
        else if (UrlChecker.isUrl(url))
        {
            int imageId = addImageFromSource(row, column, url, new UrlRequest());
            return imageId > -1 ? worksheet.images.get(imageId) : null;
        }
        else if (DataUriParser.isDataUri(url))
        {
            int imageId = worksheet.getImageLoader().loadUri(row, column, url);
            return worksheet.images.get(imageId);
        }
        return null;
    }

    /**
     * Span over plain-text positions [start, start + length) with the given bold, italic and size.
     */
    private TextRun createSpan(int start, int length, boolean isBold, boolean isItalic, double fontSize)
    {
        TextRun span = new TextRun(start, length, document.getSheets());
        span.getFont().setBold(isBold);
        span.getFont().setItalic(isItalic);
        span.getFont().setSize(fontSize);
        return span;
    }

    // Handles a table separator cell such as ---, :---, ---: or :---:
    private boolean parseTableSeparator(String line)
    {
        String separator = line.trim();
        if (StringComparer.isEmpty(separator))
            return false;

        char ch = separator.charAt(0);
        int alignment = 1792;
        int index = 1;

        // A leading colon sets the left-side value and starts the dash scan at the second
        // character.
        if (ch == ':')
        {
            if (separator.length() < 2)
                return false;

            alignment = 257;
            index = 2;
            ch = separator.charAt(1);
        }

        if (ch == '=' || ch == '-')
        {
            for (; index < separator.length(); index++)
            {
                // A colon after index 1 ends the scan; for example ":---:" gives 1802, "---:"
                // gives 259, ":---" keeps 257 and "---" keeps 1792, for which no style is written.
                if (index > 1 && separator.charAt(index) == ':')
                {
                    alignment = alignment == 257 ? ((225 << 3) | 2) : (257 + 2);
                    break;
                }
                else if (separator.charAt(index) != ch)
                    return false;
            }
        }
        else
            return false;

        // The first separator column clears old alignments so a new table does not inherit them.
        if (columnIndex == 0)
            columnAlignments.clear();

        // On the first separator cell, the row is stepped back onto the header row and header
        // bolding ends; the caller's rowIndex++ then puts the first body row right below the
        // header.
        if (shouldBold())
        {
            rowIndex--;
            rowStart = false;
        }

        if (alignment != 1792)
        {
            CellData cell = worksheet.getCells().getCell(rowIndex, columnIndex);
            CellStyle style = cell.getStyle();
            style.setNumberFormatId(alignment);
            cell.setStyle(style);
            columnAlignments.put(columnIndex, alignment);
        }

        columnIndex++;
        return true;
    }

    /**
     * Loads the URL through a DefaultResourceLoader and places the image at the given cell,
     * returning the image index, or -1 when no stream opens or any exception occurs.
     */
    private int addImageFromSource(int rowIndex, int columnIndex, String url, UrlRequest request) throws Exception
    {
        try 
        {
            int imageIndex = -1;
            Object disposableStream = null;
            InstantMessenger loader = new DefaultResourceLoader();
            request.location = url;
            request.name = url;
            loader.load(request);
            DocumentStream stream = request.openStream();
            
            if (stream == null)
            {
                return imageIndex;
            }

            DocumentStream memoryStream;
            memoryStream = StyleUtils.unwrap(stream);

            imageIndex = worksheet.getImageLoader().load(rowIndex, columnIndex, memoryStream);
            // The request and stream are released only when the loader is not a
            // ContentStreamSource.
            if (!(loader instanceof ContentStreamSource))
            {
                if (request != null)
                    loader.release(request);
                if (memoryStream != null)
                    memoryStream.close();
            }

            return imageIndex;
        }
        catch (Exception ex)
        {
            return -1;
        }
    }
}
