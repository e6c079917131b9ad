/*
 * Turns spreadsheet data into text: it splits header and footer strings into sections, formats
 * colours as # hex, converts stored formula bytes through FormulaConverter, and rewrites R1C1
 * references as A1 text. toR1C1 walks the formula once and skips quoted text. It hands each
 * reference beginning with C to appendReference and each beginning with R to appendRangeReference.
 * Those two helpers write into the shared StringBuilder and report where the reference ends
 * through a one-element int array. Text between references is copied lazily from a start index, so
 * each helper first copies the pending text and then writes its own output. Values out of range
 * end in throwInvalidFormula, which always throws NodeImpl code 5.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.common.format.HexWriter;
import com.belvovio.comparison.internal.chart.layout.runtime.lang.NumberParser;
import com.belvovio.comparison.internal.chart.layout.runtime.lang.StringBuilders;

class FormulaHelper {
    // Splits a header/footer text into its left (0), center (1) and right (2) sections marked by &L, &C and &R.
    static String[] splitHeaderFooter(String str) {
        // Sections that never receive text stay null. A later marker for the same section
        // overwrites the earlier text.
        String[] strArr = new String[3];
        // The current section starts as center, so text before any marker goes there; "Title"
        // alone gives {null, "Title", null}.
        int i = 1;
        // Start index of the current section's text.
        int i2 = 0;
        for (int i3 = 0; i3 < str.length(); i3++) {
            // An & in the last position can't start a marker and stays plain text.
            if (str.charAt(i3) == '&' && i3 + 1 < str.length()) {
                int i4 = 0;
                switch (str.charAt(i3 + 1)) {
                    case 'C':
                    case 'c':
                        i4 = 1;
                        break;
                    case 'L':
                    case 'l':
                        i4 = 0;
                        break;
                    case 'R':
                    case 'r':
                        i4 = 2;
                        break;
                    default:
                        // Any other code, such as &P, is not a split point: continue moves to the
                        // next character and leaves the code inside the section text.
                        continue;
                }
                // Empty sections, such as two adjacent markers, store nothing. For
                // "&LLeft&RRight", at the &R the text "Left" (indexes 2 to 5) goes to slot 0, the
                // section becomes 2 and i2 jumps past the marker to 8.
                if (i3 - i2 > 0) {
                    strArr[i] = str.substring(i2, (i3 - i2) + i2);
                }
                i = i4;
                i2 = i3 + 2;
            }
        }
        // Stores the text after the last marker, "Right" in the example above, in the section that
        // marker chose.
        if (i2 < str.length()) {
            strArr[i] = str.substring(i2);
        }
        return strArr;
    }

    public static String toHexColor(RgbColor rgbColor) {
        StringBuilder sb = new StringBuilder(8);
        sb.append('#');
        // Masking with 0xff maps each channel into 0..255, so a negative value such as -1 becomes
        // 255 before HexWriter formats it.
        sb.append(HexWriter.toHex(rgbColor.getR() & 0xff));
        sb.append(HexWriter.toHex(rgbColor.getG() & 0xff));
        sb.append(HexWriter.toHex(rgbColor.getB() & 0xff));
        return StringBuilders.toText(sb);
    }

    public static String[] getFormulaStrings(FormulaCell formulaCell) {
        formulaCell.prepare();
        FormulaConverter formulaConverter = new FormulaConverter(formulaCell.range.worksheet.workbook.getNames());
        // An empty range returns null rather than an array, although prepare has already run and
        // the converter has been built.
        if (formulaCell.range.getRangeCount() == 0) {
            return null;
        }
        // bounds[0] and bounds[1] are passed to every convert call as its two base coordinates.
        int[] bounds = formulaCell.range.getBounds();
        int i = bounds[0];
        int i2 = bounds[1];
        String[] strArr = new String[2];
        if (formulaCell.getFormula1() != null) {
            strArr[0] = formulaConverter.convert(-1, (byte[]) formulaCell.getFormula1(), i, i2, true);
        }
        // The second formula is converted only when getOperator returns 0 or 7. For any other
        // operator slot 1 stays null, even when a second formula exists.
        if (formulaCell.getFormula2() != null && (formulaCell.getOperator() == 0 || formulaCell.getOperator() == 7)) {
            strArr[1] = formulaConverter.convert(-1, (byte[]) formulaCell.getFormula2(), i, i2, true);
        }
        return strArr;
    }

    public static String[] getAreaStrings(DataValidation dataValidation, WorkbookContext2 workbookContext2) {
        // One-element arrays act as out-parameters that fillBounds writes into.
        int[] iArr = {0};
        int[] iArr2 = {0};
        dataValidation.fillBounds(iArr, iArr2);
        int i = iArr[0];
        int i2 = iArr2[0];
        FormulaConverter formulaConverter = new FormulaConverter(workbookContext2.getNames());
        // An empty area list returns null. Otherwise each formula that is present is converted,
        // with no operator check, unlike getFormulaStrings.
        if (dataValidation.getAreaList().size() == 0) {
            return null;
        }
        String[] strArr = new String[2];
        if (dataValidation.getFormula1() != null) {
            strArr[0] = formulaConverter.convert(0, (byte[]) dataValidation.getFormula1(), i, i2, true);
        }
        if (dataValidation.getFormula2() != null) {
            strArr[1] = formulaConverter.convert(0, (byte[]) dataValidation.getFormula2(), i, i2, true);
        }
        return strArr;
    }

    // Rewrites the R1C1-style references of a formula as A1-style references; quoted text is copied unchanged.
    public static String toR1C1(String str, int i, int i2) {
        boolean zAppendReference;
        // i and i2 are the 0-based row and column that bracketed offsets are added to. With -1 an
        // offset is read as an absolute number, and a bare R or C falls back to row 1 or column A.
        StringBuilder sb = new StringBuilder();
        // Start of text that has not yet been copied to sb.
        int i3 = 0;
        // Last index consumed by a reference, or -1 while no reference has been written; it is
        // used to copy the tail.
        int i4 = -1;
        for (int i5 = 0; i5 < str.length(); i5++) {
            switch (str.charAt(i5)) {
                // A quoted literal is skipped whole, and a doubled quote inside it counts as one
                // character, so letters in text are never taken for references. The literal is
                // copied later with the surrounding text.
                case '\"':
                    i5++;
                    while (i5 < str.length()) {
                        if (str.charAt(i5) == '\"') {
                            if (i5 + 1 >= str.length() || str.charAt(i5 + 1) != '\"') {
                                break;
                            } else {
                                i5++;
                            }
                        }
                        i5++;
                    }
                    break;
                case 'C':
                case 'c':
                    // A C preceded by a letter belongs to a name and is left alone.
                    if (i5 <= 0 || !Character.isLetter(str.charAt(i5 - 1))) {
                        // Only a C followed by a digit, by [ or by :C starts a column reference.
                        // If appendReference returns false, nothing is consumed and scanning
                        // continues from the next character.
                        if (i5 + 1 < str.length() && (Character.isDigit(str.charAt(i5 + 1)) || str.charAt(i5 + 1) == '[')) {
                            int[] iArr = {i5};
                            zAppendReference = appendReference(sb, str, i3, iArr, i, i2);
                            i5 = iArr[0];
                            // On success the scan resumes after the reference, and the
                            // pending-text start moves past it.
                            if (zAppendReference) {
                                i3 = i5 + 1;
                                i4 = i5;
                                break;
                            }
                        } else if (i5 + 2 < str.length() && str.charAt(i5 + 1) == ':' && str.charAt(i5 + 2) == 'C') {
                            int[] iArr2 = {i5};
                            zAppendReference = appendReference(sb, str, i3, iArr2, i, i2);
                            i5 = iArr2[0];
                            if (zAppendReference) {
                                i3 = i5 + 1;
                                i4 = i5;
                                break;
                            }
                        }
                    }
                    break;
                // Single-quoted text, such as a sheet name, is skipped the same way, including
                // doubled quotes.
                case '\'':
                    i5++;
                    while (i5 < str.length()) {
                        if (str.charAt(i5) == '\'') {
                            if (i5 + 1 >= str.length() || str.charAt(i5 + 1) != '\'') {
                                break;
                            } else {
                                i5++;
                            }
                        }
                        i5++;
                    }
                    break;
                case 'R':
                case 'r':
                    // An R after a letter or an underscore is part of a name; break and continue
                    // both just move the scan on.
                    if (i5 > 0) {
                        if (Character.isLetter(str.charAt(i5 - 1))) {
                            break;
                        }
                        switch (str.charAt(i5 - 1)) {
                            case '_':
                                continue;
                            default:
                                break;
                        }
                    }
                    // An R followed by a letter other than C starts a word, not a reference.
                    if (i5 + 1 < str.length() && Character.isLetter(str.charAt(i5 + 1)) && str.charAt(i5 + 1) != 'C' && str.charAt(i5 + 1) != 'c') {
                        break;
                    }
                    // Copy the text since the last reference before writing the A1 form.
                    if (i5 != i3) {
                        sb.append(str, i3, (i5 - i3) + i3);
                    }
                    int length2 = str.length() - 1;
                    int i8 = 0;
                    // Finds the last index of the reference. It takes letters and digits plus
                    // anything inside brackets, so R[-1]C[2] is read whole, and stops before the
                    // first other character or at the end of str.
                    for (int i9 = i5 + 1; i9 < str.length(); i9++) {
                        char cCharAt2 = str.charAt(i9);
                        if (cCharAt2 == '[') {
                            i8 = 1;
                        } else if (cCharAt2 == ']') {
                            i8 = 0;
                        } else if (i8 == 0 && !Character.isLetterOrDigit(cCharAt2) && cCharAt2 != '[' && cCharAt2 != ']') {
                            length2 = i9 - 1;
                            break;
                        }
                    }
                    // A [ still open at the end of str makes the formula invalid.
                    if (i8 != 0) {
                        throwInvalidFormula(str, i, i2);
                    }
                    int[] iArr4 = {length2};
                    // appendRangeReference may move the end forward, for example past the second
                    // part of R2:R5.
                    appendRangeReference(sb, str, i5, iArr4, i, i2);
                    length2 = iArr4[0];
                    i5 = length2;
                    i3 = length2 + 1;
                    i4 = length2;
                    break;
                default:
                    break;
            }
        }
        // Copies whatever follows the last reference; when the formula ends with a reference
        // nothing is left.
        if (i4 != str.length() - 1) {
            sb.append(str, i4 + 1, ((str.length() - i4) - 1) + i4 + 1);
        }
        return StringBuilders.toText(sb);
    }

    // Appends the A1 form of a column reference (C.., C..:C..) starting at iArr[0]; returns false if it is not one.
    private static boolean appendReference(StringBuilder sb, String str, int i, int[] iArr, int i2, int i3) {
        // Index of the second part's C in a C..:C.. range, or -1 for a single column.
        int i4 = -1;
        boolean z = false;
        // length is the end of the first part and length2 the end of the whole reference; both
        // default to the last index of str.
        int length = str.length() - 1;
        int length2 = str.length() - 1;
        // z2 records whether any bracket appeared; z is true while inside one.
        boolean z2 = false;
        for (int i5 = iArr[0] + 1; i5 < str.length(); i5++) {
            char cCharAt = str.charAt(i5);
            if (cCharAt == '[') {
                z = true;
                z2 = true;
            } else if (cCharAt == ']') {
                z = false;
            } else if (!z) {
                // Outside brackets, :C splits the reference, and the extra i5++ steps over the
                // second C.
                if (cCharAt == ':' && i5 + 1 < str.length() && (str.charAt(i5 + 1) == 'C' || str.charAt(i5 + 1) == 'c')) {
                    length = i5 - 1;
                    i4 = i5 + 1;
                    i5++;
                } else if (!Character.isDigit(cCharAt) && cCharAt != '[' && cCharAt != ']') {
                    length2 = i5 - 1;
                    if (i4 == -1) {
                        length = i5 - 1;
                    }
                    break;
                }
            }
        }
        // An unbracketed single part followed by . is not treated as a reference. false is
        // returned before anything is written to sb.
        if (!z2 && i4 == -1 && length + 1 < str.length()) {
            switch (str.charAt(length + 1)) {
                case '.':
                    return false;
            }
        }
        // Copy the pending text before the reference's own output.
        if (i != iArr[0]) {
            sb.append(str, i, (iArr[0] - i) + i);
        }
        int i6 = i4 == -1 ? 1 : 2;
        boolean z3 = true;
        int i7 = 0;
        for (int i8 = 0; i8 < 2; i8++) {
            boolean z4 = false;
            if (i8 == 1) {
                sb.append(':');
                // A single column is written as a column range, with its index repeated after the
                // colon. With base column 2, C[-1] gives index 1, written B:B.
                if (i4 == -1) {
                    DateConverter.appendColumn(sb, i7);
                    break;
                }
                // The second part starts at the C after the colon and runs to the end of the whole
                // reference.
                iArr[0] = length + 2;
                length = length2;
            }
            int i9 = iArr[0];
            // z4 marks an absolute part: a bare C, or a C followed directly by digits.
            if (i9 == length || str.charAt(i9 + 1) != '[') {
                z4 = true;
            }
            try {
                // Without a base column (-1), a bracketed offset is read as an absolute column
                // number and gets a $.
                if (z4 || i3 == -1) {
                    if (i9 == length) {
                        if (i3 == -1) {
                            sb.append('A');
                        } else {
                            DateConverter.appendColumn(sb, i3);
                        }
                    } else {
                        sb.append('$');
                        if (z4) {
                            // Column numbers are 1-based in the text but 0-based for appendColumn,
                            // so C3 becomes index 2. Valid indexes are 0..16383.
                            i7 = NumberParser.parseInt(str.substring(i9 + 1, (length - i9) + i9 + 1)) - 1;
                        } else {
                            i7 = NumberParser.parseInt(str.substring(i9 + 2, ((length - i9) - 2) + i9 + 2)) - 1;
                        }
                        if (i7 > 16383 || i7 < 0) {
                            throwInvalidFormula(str, i2, i3);
                        }
                        DateConverter.appendColumn(sb, i7);
                    }
                } else {
                    // Relative part: the bracketed offset is added to the base column, so base 2
                    // with C[-1] gives 1.
                    i7 = i3 + NumberParser.parseInt(str.substring(i9 + 2, ((length - i9) - 2) + i9 + 2));
                    if (i7 > 16383 || i7 < 0) {
                        throwInvalidFormula(str, i2, i3);
                    }
                    DateConverter.appendColumn(sb, i7);
                }
            } catch (Exception e) {
                // Parse failures, such as an empty or non-numeric number, are reported as an
                // invalid formula for the base cell.
                throwInvalidFormula(str, i2, i3);
            }
        }
        // Tells the caller where the whole reference ends so scanning resumes after it.
        iArr[0] = length2;
        return true;
    }

    // Appends the A1 form of a reference starting with R (R.., R..:R.., R..C..).
    private static void appendRangeReference(StringBuilder sb, String str, int i, int[] iArr, int i2, int i3) {
        // z stays true while the row is absolute. It is reset for each of the two parts of a row
        // range.
        boolean z = true;
        // Index of the first C in the reference, or -1 for a reference with rows only.
        int i4 = -1;
        for (int i5 = i; i5 <= iArr[0]; i5++) {
            if (str.charAt(i5) == 'C' || str.charAt(i5) == 'c') {
                i4 = i5;
                break;
            }
        }
        int i6 = i;
        if (i4 == -1) {
            // A row range R..:R.. is written as two row numbers joined by a colon; R2:R5 becomes
            // $2:$5.
            if (iArr[0] + 1 != str.length() && str.charAt(iArr[0] + 1) == ':') {
                for (int i7 = 0; i7 < 2; i7++) {
                    int i8 = 0;
                    int i9 = 0;
                    int i10 = 0;
                    if (i7 == 1) {
                        sb.append(':');
                        // The second part starts two past the first part's end, skipping the colon
                        // and the R. Its end is found with the same bracket-aware scan.
                        i6 = iArr[0] + 2;
                        for (int i11 = i6 + 1; i11 < str.length(); i11++) {
                            char cCharAt = str.charAt(i11);
                            if (cCharAt == '[') {
                                i9 = 1;
                            } else if (cCharAt == ']') {
                                i9 = 0;
                            } else if (i9 == 0 && !Character.isDigit(cCharAt) && cCharAt != '[' && cCharAt != ']') {
                                i8 = i11 - 1;
                                iArr[0] = i8;
                                break;
                            }
                        }
                        // When no terminator was found, the second part runs to the end of str,
                        // and iArr[0] reports that end back to toR1C1.
                        if (i6 > iArr[0]) {
                            iArr[0] = str.length() - 1;
                        }
                    }
                    z = true;
                    // A bare R, an R followed by [ or an R followed by : is relative.
                    if (i6 == iArr[0] || str.charAt(i6 + 1) == '[' || str.charAt(i6 + 1) == ':') {
                        z = false;
                    }
                    if (z || i2 == -1) {
                        sb.append('$');
                        if (!z) {
                            // Without a base row, the bracketed offset is taken as an absolute row
                            // number and gets a $.
                            if (iArr[0] > i6 + 2) {
                                i10 = NumberParser.parseInt(str.substring(i6 + 2, ((iArr[0] - i6) - 2) + i6 + 2));
                            }
                        } else if (iArr[0] > i6) {
                            i10 = NumberParser.parseInt(str.substring(i6 + 1, (iArr[0] - i6) + i6 + 1));
                        }
                        // Row numbers must come out between 1 and 1048575.
                        if (i10 > 1048575 || i10 < 1) {
                            throwInvalidFormula(str, i2, i3);
                        }
                        sb.append(i10);
                    } else {
                        // Relative row: base row plus one plus the offset, so base 4 with R[1]
                        // gives 6.
                        int iParseInt = i2 + 1;
                        if (iArr[0] > i6 + 2) {
                            iParseInt += NumberParser.parseInt(str.substring(i6 + 2, ((iArr[0] - i6) - 2) + i6 + 2));
                        }
                        if (iParseInt > 1048575 || iParseInt < 1) {
                            throwInvalidFormula(str, i2, i3);
                        }
                        sb.append(iParseInt);
                    }
                }
                return;
            }
            // A single row without a C is written as a one-row range, with the same number on both
            // sides of the colon; base row 4 with a bare R gives 5:5.
            if (i6 == iArr[0] || str.charAt(i6 + 1) == '[') {
                z = false;
            }
            int iParseInt2 = 0;
            if (z || i2 == -1) {
                sb.append('$');
                if (!z) {
                    if (iArr[0] > i6 + 2) {
                        iParseInt2 = NumberParser.parseInt(str.substring(i6 + 2, ((iArr[0] - i6) - 2) + i6 + 2));
                    }
                } else if (iArr[0] > i6) {
                    iParseInt2 = NumberParser.parseInt(str.substring(i6 + 1, (iArr[0] - i6) + i6 + 1));
                }
                if (iParseInt2 > 1048575 || iParseInt2 < 1) {
                    throwInvalidFormula(str, i2, i3);
                }
                sb.append(iParseInt2);
            } else {
                iParseInt2 = i2 + 1;
                if (iArr[0] > i6 + 2) {
                    iParseInt2 += NumberParser.parseInt(str.substring(i6 + 2, ((iArr[0] - i6) - 2) + i6 + 2));
                }
                if (iParseInt2 > 1048575 || iParseInt2 < 1) {
                    throwInvalidFormula(str, i2, i3);
                }
                sb.append(iParseInt2);
            }
            sb.append(':');
            if (z || i2 == -1) {
                sb.append('$');
            }
            sb.append(iParseInt2);
            return;
        }
        // R[ makes the row relative; z2 does the same for the column when the C is followed by [.
        if (str.charAt(i6 + 1) == '[') {
            z = false;
        }
        boolean z2 = true;
        if (i4 != iArr[0] && str.charAt(i4 + 1) == '[') {
            z2 = false;
        }
        try {
            if (z2) {
                // The column is written first. A bare C means the base column, or A when there is
                // none.
                if (i4 == iArr[0]) {
                    if (i3 == -1) {
                        sb.append('A');
                    } else {
                        DateConverter.appendColumn(sb, i3);
                    }
                } else {
                    sb.append('$');
                    // Absolute column: the 1-based number in the text becomes a 0-based index, so
                    // C3 gives $C.
                    int iParseInt3 = NumberParser.parseInt(str.substring(i4 + 1, (iArr[0] - i4) + i4 + 1)) - 1;
                    if (iParseInt3 > 16383 || iParseInt3 < 0) {
                        throwInvalidFormula(str, i2, i3);
                    }
                    DateConverter.appendColumn(sb, iParseInt3);
                }
            } else {
                int iParseInt4 = i3 + NumberParser.parseInt(str.substring(i4 + 2, ((iArr[0] - i4) - 2) + i4 + 2));
                if (iParseInt4 > 16383 || iParseInt4 < 0) {
                    throwInvalidFormula(str, i2, i3);
                }
                DateConverter.appendColumn(sb, iParseInt4);
            }
            // The row follows the column, so R2C3 becomes $C$2. A bare R means the base row plus
            // one, or 1 when there is no base.
            if (z) {
                if (i6 + 1 == i4) {
                    if (i2 == -1) {
                        sb.append('1');
                    } else {
                        sb.append(i2 + 1);
                    }
                } else {
                    sb.append('$');
                    int iParseInt5 = NumberParser.parseInt(str.substring(i6 + 1, ((i4 - i6) - 1) + i6 + 1));
                    if (iParseInt5 > 1048575 || iParseInt5 < 1) {
                        throwInvalidFormula(str, i2, i3);
                    }
                    sb.append(iParseInt5);
                }
            } else {
                // Relative row: the offset lies between R[ and ]C. With base row 4 and base column
                // 2, R[-1]C[2] gives column 4 (E) and row 4, written E4.
                int iParseInt6 = i2 + NumberParser.parseInt(str.substring(i6 + 2, ((i4 - i6) - 3) + i6 + 2)) + 1;
                if (iParseInt6 > 1048575 || iParseInt6 < 1) {
                    throwInvalidFormula(str, i2, i3);
                }
                sb.append(iParseInt6);
            }
        } catch (Exception e) {
            throwInvalidFormula(str, i2, i3);
        }
    }

    /**
     * Always throws, so code after each call runs only for valid values. The message names the
     * cell given by the row and column passed in.
     */
    private static void throwInvalidFormula(String str, int i, int i2) {
        throw new NodeImpl(5, "Invalid formula in cell " + DateConverter.cellIndexToName(i, i2) + ": " + str);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
