/*
 * Reads cell values from a line-based text stream into a sheet, starting at a given row and
 * column. Lines first pass through a header section, which is skipped, except that a TUPLES line
 * also consumes the line after it; the header ends at the line the second check matches. After
 * that, each value takes two lines, and the second line is looked up in valueKeywords to choose
 * how the cell is written. Each handled pair moves one column right, while a match at index 0
 * moves to a new row.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.system.collections.generic.StringSwitchMap;
import com.belvovio.comparison.internal.sheet.engine.layout.system.lang.StringComparer;
import com.belvovio.comparison.internal.sheet.engine.layout.system.lang.io.StreamReader;
import com.belvovio.comparison.internal.sheet.engine.layout.util.common.NumberText;

class CellTextReader {
    /**
     * The position indexOf finds in this table is the switch selector in readRows; positions 2 to
     * 4 write error text, TRUE and FALSE.
     */
    private static final StringSwitchMap valueKeywords = new StringSwitchMap("", "", "ERROR", "TRUE", "FALSE", "");

    void readRows(StreamReader sr, CellsHolder sheet, int startRow, int startCol, ReferenceStyle refFormat) throws Exception {
        // Starts one above startRow because ending the header increments the row before any value
        // is written.
        int currentRow = startRow - 1;
        int currentCol = startCol;
        boolean section = true;
        String pendingLine = null;
        String line;
        while (sr.peek() != -1) {
            line = sr.readLine();
            if (line == null) {
                continue;
            }

            if (section) {
                if ("TUPLES".equals(line)) {
                    // Reading the next line here keeps it from being scanned as a header line.
                    NumberText.parse(StringComparer.split(sr.readLine(), ',')[1]);
                    continue;
                }
                if ("".equals(line)) {
                    section = false;
                    ++currentRow;
                    currentCol = startCol;
                    continue;
                }
                continue;
            }

            // each value is a pair of lines: the data line followed by its marker line
            pendingLine = line;
            line = sr.readLine();

            switch (valueKeywords.indexOf(line)) {
                case 0:
                    section = false;
                    ++currentRow;
                    currentCol = startCol;
                    continue;
                case 1: {
                    // Drops the first two characters of the data line, so the data line must hold
                    // at least two characters or substring throws.
                    String numericOrText = pendingLine.substring(2);
                    sheet.getCell(currentRow, currentCol).putValue(numericOrText, true, true);
                    break;
                }
                case 2: // "ERROR"
                    sheet.getCell(currentRow, currentCol).putText("#VALUE!");
                    break;
                case 3: // "TRUE"
                    sheet.getCell(currentRow, currentCol).putBoolean(true);
                    break;
                case 4: // "FALSE"
                    sheet.getCell(currentRow, currentCol).putBoolean(false);
                    break;
                case 5:
                    break;
                default:
                    // Strips the outer characters of a quoted marker line: "abc" (length 5) gives
                    // substring(1, 4) = abc. A line of length two or less writes nothing.
                    if (line.length() > 2 && line.charAt(0) == '"') {
                        String value = line.substring(1, 1 + (line.length() - 2));
                        sheet.getCell(currentRow, currentCol).putText(value);
                    }
            }

            // Every case but 0 reaches this, so even a value that writes nothing takes up a
            // column.
            ++currentCol;
        }
    }
}
