/*
 * Builds a one-row table for a record by writing each cell of row 0 by position. The values come
 * from the record's format map, from its style, or are fixed labels. prepare allocates the row at
 * the width of getColumns() and then fills cells 0 through 65 in order. Cells either copy a format
 * value, turn a number into text with the shared formatters, map a code to a label from a table,
 * or hold a fixed valueLabel, fallback or EMPTY value that does not depend on the record.
 */
package com.belvovio.comparison.internal.layout5;

/// <summary>
///     Creates the single row filled from the record's format and style values
/// </summary>
final class RowValuesFiller extends BaseRecord {
    /**
     * Replaces any existing rows with a fresh single-row array. If the column set is wider than
     * 66, cells past index 65 are left null.
     */
    @Override
    protected void prepare() {
        setRows(new String[1][]);
        // The row width follows getColumns(), but the writes below reach index 65, so a column set
        // with fewer than 66 entries throws ArrayIndexOutOfBoundsException partway through
        // filling.
        getRows()[0] = new String[getColumns().length];
        // A missing TEXT entry is replaced with the same fromBytes fallback used for several other
        // cells, rather than storing null in cell 0.
        String text = getFormat().get(TypeCodes.TEXT.getKey());
        if (text == null) {
            text = StringExtensions.fromBytes(new byte[0]);
        }
        getRows()[0][0] = text;
        // Cells 1 and 34 look up a format value in a label table and cast the result to String.
        getRows()[0][1] =
                (String) Labels.getModeLabels().get_Item(getFormat().get(TypeCodes.MODE.getKey()));
        getRows()[0][2] = Labels.valueLabel(false);
        getRows()[0][3] = Labels.valueLabel(false);
        getRows()[0][4] = Labels.valueLabel(true);
        getRows()[0][5] = Labels.valueLabel(false);
        getRows()[0][6] = Labels.valueLabel(true);
        getRows()[0][7] = Labels.valueLabel(false);
        getRows()[0][8] = Labels.valueLabel(false);
        getRows()[0][9] = Labels.valueLabel(true);
        getRows()[0][10] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][11] = StringExtensions.fromBytes(new byte[0]);
        // The RAW_VALUE entry passes through the inherited decode before it is stored.
        getRows()[0][12] = decode(getFormat().get(TypeCodes.RAW_VALUE.getKey()));
        getRows()[0][13] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][14] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][15] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][16] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        // REFERENCE is the only format entry here that is checked for null. When present, its id
        // is formatted as an integer; otherwise the cell gets EMPTY.
        getRows()[0][17] = ((getFormat().get(TypeCodes.REFERENCE.getKey()) != null) ?
                com.belvovio.comparison.internal.layout5.common.Defaults.IntFormatter.format(
                        getFormat().get(TypeCodes.REFERENCE.getKey()).getId()) :
                com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY);
        getRows()[0][18] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        // Cells 19 and 20 hold the style's primary and secondary values, both formatted as
        // integers.
        getRows()[0][19] = com.belvovio.comparison.internal.layout5.common.Defaults.IntFormatter.format(getStyle().getPrimaryValue());
        getRows()[0][20] = com.belvovio.comparison.internal.layout5.common.Defaults.IntFormatter.format(getStyle().getSecondaryValue());
        getRows()[0][21] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][22] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][23] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][24] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        // COUNT and SCALE are read without a null check, so the format must contain both entries
        // or prepare fails here. SCALE is formatted as a double using the default locale from
        // Locales.
        getRows()[0][25] =
                com.belvovio.comparison.internal.layout5.common.Defaults.IntFormatter.format(getFormat().get(TypeCodes.COUNT.getKey()).intValue());
        getRows()[0][26] =
                com.belvovio.comparison.internal.layout5.common.Defaults.DoubleParser.formatDouble(getFormat().get(TypeCodes.SCALE.getKey()).doubleValue(),
                        com.belvovio.comparison.internal.layout5.common.locale.Locales.getDefault());
        // Cells 27 to 30 describe alignment option codes, and cells 29 and 30 are both filled from
        // TEXT_ALIGNMENT.
        getRows()[0][27] = Labels
                .describeAlignment(getFormat().getOption(TypeCodes.PRIMARY_ALIGNMENT).getCode());
        getRows()[0][28] = Labels
                .describeAlignment(getFormat().getOption(TypeCodes.SECONDARY_ALIGNMENT).getCode());
        getRows()[0][29] = Labels
                .describeAlignment(getFormat().getOption(TypeCodes.TEXT_ALIGNMENT).getCode());
        getRows()[0][30] = Labels
                .describeAlignment(getFormat().getOption(TypeCodes.TEXT_ALIGNMENT).getCode());
        getRows()[0][31] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][32] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][33] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][34] = (String) Labels.getDirectionLabels()
                .get_Item(getFormat().get(TypeCodes.DIRECTION.getKey()));
        // Cell 35 is the style's text unchanged. Cell 36 is the text form of the ENTRY entry's
        // type, so getEntry must return a non-null entry for ENTRY.
        getRows()[0][35] = getStyle().getText();
        getRows()[0][36] = Labels
                .toText(getFormat().getEntry(TypeCodes.ENTRY.getKey()).getType());
        // Cell 37 is always the byte-labels entry for key 2, whatever the record holds.
        getRows()[0][37] = (String) Labels.getByteLabels().get_Item((byte) 2);
        getRows()[0][38] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][39] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][40] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][41] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        // Cells 42 to 65 use only fixed valueLabel results, fallback strings and EMPTY, so none of
        // them vary with the record.
        getRows()[0][42] = Labels.valueLabel(false);
        getRows()[0][43] = Labels.valueLabel(true);
        getRows()[0][44] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][45] = Labels.valueLabel(true);
        getRows()[0][46] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][47] = Labels.valueLabel(true);
        getRows()[0][48] = Labels.valueLabel(true);
        getRows()[0][49] = Labels.valueLabel(true);
        getRows()[0][50] = Labels.valueLabel(true);
        getRows()[0][51] = Labels.valueLabel(false);
        getRows()[0][52] = Labels.valueLabel(false);
        getRows()[0][53] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][54] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][55] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][56] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][57] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][58] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][59] = StringExtensions.fromBytes(new byte[0]);
        getRows()[0][60] = Labels.valueLabel(true);
        getRows()[0][61] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][62] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][63] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][64] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
        getRows()[0][65] = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY;
    }
}
