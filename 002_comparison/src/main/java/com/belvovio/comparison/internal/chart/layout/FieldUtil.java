/*
 * Parses a single cell reference from a character range into a ParsedReference, in A1 form or R1C1
 * form, with limits taken from context.sheetLimits. Both methods return null on any character or
 * value they do not accept. They store zero-based row and column indexes, with -1 for a part that
 * is absent.
 */
package com.belvovio.comparison.internal.chart.layout;

class FieldUtil {
    /**
     * Example: "$AB12" gives absolute column 27 and relative row 11, while "AB" alone gives a
     * whole-column reference with row -1.
     */
    public static ParsedReference parseA1Reference(FormulaContext context, char[] chars, int start, int end) {
        boolean colAbs = chars[start] == '$';
        if (colAbs) {
            start++;
        }
        if (start >= end) {
            return null;
        }
        int col = 0;
        int maxCol = context.sheetLimits.getMaxColumn() + 1;
        char ch = Character.toUpperCase(chars[start]);
        while (ch >= 'A' && ch <= 'Z') {
            // Letters are read in base 26 counting from 1, so A is 1, Z is 26 and AA is 27; the
            // check against maxCol stops long inputs early.
            col = col * 26 + ch - 65 + 1;
            if (col > maxCol) {
                return null;
            }
            if (++start < end) {
                ch = Character.toUpperCase(chars[start]);
                continue;
            }
            // Only column letters: whole-column reference
            ParsedReference ref = new ParsedReference();
            ref.setRow(-1);
            ref.setColumn(col - 1);
            ref.setColumnAbsolute(colAbs);
            ref.setEndColumn(ref.getColumn());
            ref.setEndColumnAbsolute(colAbs);
            return ref;
        }
        // Column letters done; parse row digits
        boolean rowAbs;
        // With no letters, col becomes -1, and a leading '$' that was already consumed applies to
        // the row instead; otherwise an optional '$' before the digits marks the row as absolute.
        if (--col < 0) {
            rowAbs = colAbs;
        } else {
            rowAbs = chars[start] == '$';
            if (rowAbs && ++start >= end) {
                return null;
            }
        }
        int row = 0;
        int maxRow = context.sheetLimits.getMaxRow() + 1;
        ch = Character.toUpperCase(chars[start]);
        while (ch >= '0' && ch <= '9') {
            row = row * 10 + ch - 48;
            if (row > maxRow) {
                return null;
            }
            if (++start < end) {
                ch = Character.toUpperCase(chars[start]);
                continue;
            }
            // Row 0 is rejected, because rows are one-based in the text and stored minus one.
            if (row < 1) {
                return null;
            }
            ParsedReference ref = new ParsedReference();
            ref.setColumn(col);
            ref.setColumnAbsolute(colAbs);
            ref.setRow(row - 1);
            ref.setRowAbsolute(rowAbs);
            ref.setEndColumn(ref.getColumn());
            ref.setEndColumnAbsolute(colAbs);
            ref.setEndRow(ref.getRow());
            ref.setEndRowAbsolute(rowAbs);
            return ref;
        }
        // Reached when the letters or digits are followed by any other character, or when no digit
        // follows the letters.
        return null;
    }

    /**
     * Example with baseRow 10: "R[2]C3" gives relative row 12 and absolute column 2, while "RC"
     * gives a relative row and column equal to the base. A missing number or a bracketed one makes
     * that part relative, and '-' changes the sign only of relative offsets.
     */
    public static ParsedReference parseR1C1Reference(FormulaContext context, char[] input, int start, int end) {
        int row = -1;
        int col = -1;
        boolean rowAbs = false;
        boolean colAbs = false;
        boolean hasCol = false;
        boolean hasRow = false;
        boolean nextAbsolute = true;
        boolean negative = false;
        int num = 0;
        boolean zeroDigit = true;
        char rowLetter;
        char colLetter;
        // The localized form uses Z and S in place of R and C, and the letters of the other pair
        // are rejected.
        if (context.sheetLimits.localizedR1C1) {
            rowLetter = 90;
            colLetter = 83;
        } else {
            rowLetter = 82;
            colLetter = 67;
        }
        for (int pos = start; pos < end; pos++) {
            char ch = Character.toUpperCase(input[pos]);
            switch (ch) {
                case '-':
                    negative = true;
                    break;
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    num = num * 10 + ch - 48;
                    zeroDigit = false;
                    break;
                case 'C':
                case 'S':
                    if (ch != colLetter) {
                        return null;
                    }
                    if (hasRow) {
                        // The column letter closes the row part
                        if (zeroDigit) {
                            nextAbsolute = false;
                        }
                        rowAbs = nextAbsolute;
                        if (nextAbsolute) {
                            row = num - 1;
                        } else {
                            row = context.baseRow + num * (negative ? -1 : 1);
                        }
                        if (row > context.sheetLimits.getMaxRow()) {
                            return null;
                        }
                        nextAbsolute = true;
                        num = 0;
                        negative = false;
                        zeroDigit = true;
                    }
                    hasCol = true;
                    break;
                case 'R':
                case 'Z':
                    if (ch != rowLetter) {
                        return null;
                    }
                    // A row letter after the column letter is rejected.
                    if (hasCol) {
                        return null;
                    }
                    hasRow = true;
                    break;
                case '[':
                    nextAbsolute = false;
                    break;
                case ']':
                    break;
                default:
                    return null;
            }
        }
        // After the loop, the pending number belongs to the column if one was seen, and to the row
        // otherwise.
        if (zeroDigit) {
            nextAbsolute = false;
        }
        if (hasCol) {
            colAbs = nextAbsolute;
            if (nextAbsolute) {
                col = num - 1;
            } else {
                col = context.baseColumn + (negative ? -num : num);
            }
            if (col > context.sheetLimits.getMaxColumn()) {
                return null;
            }
        } else {
            // If neither letter was seen, the text is not an R1C1 reference.
            if (!hasRow) {
                return null;
            }
            rowAbs = nextAbsolute;
            if (nextAbsolute) {
                row = num - 1;
            } else {
                row = context.baseRow + (negative ? -num : num);
            }
            if (row > context.sheetLimits.getMaxRow()) {
                return null;
            }
        }
        // Only the parts that were present get their absolute flags and end values set.
        ParsedReference ref = new ParsedReference();
        ref.setRow(row);
        if (hasRow) {
            ref.setRowAbsolute(rowAbs);
            ref.setEndRow(row);
            ref.setEndRowAbsolute(rowAbs);
        }
        ref.setColumn(col);
        if (hasCol) {
            ref.setColumnAbsolute(colAbs);
            ref.setEndColumn(col);
            ref.setEndColumnAbsolute(colAbs);
        }
        return ref;
    }
}
