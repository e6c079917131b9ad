/*
 * Fills the label, title and axis text styles with three font names each, taken from a binary
 * block. Nine int length slots sit at offsets 0 to 32, and the text begins at 36. A single cursor,
 * reset in read, runs through the text, so the nine reads must stay in this order.
 */
package com.belvovio.comparison.internal.layout5;

final class StringPropertyReader {
    private int offset;

    public final void read(final ByteSlice data, final ChartStyle options) {
        // The reset makes each call to read start at the first string, even on a reused instance.
        offset = 36;
        readStrings(data.copy(), options.getLabelStyle(), new int[] { 0, 4, 8 });
        readStrings(data.copy(), options.getTitleStyle(), new int[] { 12, 16, 20 });
        readExtra(data.copy(), options);
    }

    private void readStrings(final ByteSlice data, final TextStyle options, final int[] offsets) {
        final String hAnsiName = readString(data.copy(), offsets[0]);
        final String asciiName = readString(data.copy(), offsets[1]);
        final String eastAsiaName = readString(data.copy(), offsets[2]);
        options.setHAnsiName(hAnsiName);
        options.setAsciiName(asciiName);
        options.setEastAsiaName(eastAsiaName);
    }

    private void readExtra(final ByteSlice data, final ChartStyle options) {
        options.getAxisStyle().setHAnsiName(readString(data.copy(), 24));
        options.getAxisStyle().setAsciiName(readString(data.copy(), 28));
        options.getAxisStyle().setEastAsiaName(readString(data.copy(), 32));
    }

    // The length is stored at the given index; the text itself follows at the running offset.
    private String readString(final ByteSlice data, final int index) {
        // Empty data yields null and leaves the cursor where it is.
        if (data.size() == 0) {
            return null;
        }
        final int len = BinaryValueConverter.readInt(data.copy(), index);
        // A zero or negative length yields null without moving the cursor. For example, lengths
        // 10, 0 and 6 give strings read at 36, none, and 46, leaving the cursor at 52.
        if (len > 0) {
            final String value = BinaryValueConverter.readString(data.copy(), offset);
            offset += len;
            return value;
        }
        return null;
    }
}
