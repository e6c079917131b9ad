/*
 * Fetches a byte slice at an index from an AnimationParam<ByteSlice>, decodes it with
 * BinaryValueConverter, and writes the result into token[0]. Each method returns true after
 * decoding, or false after writing a default value, so token[0] is set either way.
 */
package com.belvovio.comparison.internal.layout5;

final class TryReaders
{
    public static boolean tryReadElement(AnimationParam<ByteSlice> reader, int index, com.belvovio.comparison.internal.layout5.common.Defaults.DateTime[] token)
    {
        ByteSlice[] x = {new ByteSlice()};
        // A slice shorter than 4 bytes counts as a failure, the same as a missing one; a 3-byte
        // slice yields the empty DateTime and false.
        boolean failed = !reader.tryGet(index, x) || x[0].size() < 4;
        ByteSlice slice = x[0].copy();

        if (failed)
        {
            token[0] = com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.emptyDateTime.cloneDateTime();
            return false;
        }

        token[0] = BinaryValueConverter.readDateTime(slice.copy(), 0);
        return true;
    }

    public static boolean tryReadMeasure(AnimationParam<ByteSlice> reader, int index, com.belvovio.comparison.internal.layout5.common.Defaults.Measure[] token)
    {
        ByteSlice[] x = {new ByteSlice()};
        boolean failed = !reader.tryGet(index, x);
        ByteSlice slice = x[0].copy();

        if (failed)
        {
            // On failure, the Measure is built from a decoded constant string, and the
            // cloneMeasure result is what gets stored.
            token[0] = new com.belvovio.comparison.internal.layout5.common.Defaults.Measure(StringDecoder2.decode(new byte[]{-59})).cloneMeasure();
            return false;
        }

        token[0] = BinaryValueConverter.readDecimal(slice.copy(), 0);
        return true;
    }

    public static boolean tryReadRange(AnimationParam<ByteSlice> reader, int index, com.belvovio.comparison.internal.layout5.common.Defaults.Bound[] token)
    {
        ByteSlice[] x = {new ByteSlice()};
        // Same 4-byte minimum as tryReadElement, here before readTimeSpan.
        boolean failed = !reader.tryGet(index, x) || x[0].size() < 4;
        ByteSlice slice = x[0].copy();

        if (failed)
        {
            token[0] = com.belvovio.comparison.internal.layout5.common.Defaults.Bound.emptyBound.cloneBound();
            return false;
        }

        token[0] = BinaryValueConverter.readTimeSpan(slice.copy(), 0);
        return true;
    }

    public static boolean tryReadRangeAlternate(AnimationParam<ByteSlice> reader, int index, com.belvovio.comparison.internal.layout5.common.Defaults.Bound[] token)
    {
        ByteSlice[] x = {new ByteSlice()};
        // No length check here, unlike tryReadRange, so only a failed tryGet leads to the default.
        boolean failed = !reader.tryGet(index, x);
        ByteSlice slice = x[0].copy();

        if (failed)
        {
            token[0] = com.belvovio.comparison.internal.layout5.common.Defaults.Bound.emptyBound.cloneBound();
            return false;
        }

        // Decoded with readTimeSpanFromDouble rather than readTimeSpan.
        token[0] = BinaryValueConverter.readTimeSpanFromDouble(slice.copy(), 0);
        return true;
    }
}
