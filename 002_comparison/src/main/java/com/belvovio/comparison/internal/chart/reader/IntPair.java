/*
 * Holds a pair of int values and serializes them as two consecutive ints through the binary reader
 * and writer, first then second, so readFrom restores the pair in the order writeTo produced it.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.BinaryReader;
import com.belvovio.comparison.internal.codec.io.stream.internal.BinaryWriter;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;

final class IntPair {
    int first;
    int second;

    IntPair() {
        this.first = 0;
        this.second = 0;
    }

    IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    final void readFrom(BinaryReader input) throws Exception {
        this.first = input.readInt();
        this.second = input.readInt();
    }

    final void writeTo(BinaryWriter out) throws Exception {
        out.writeInt(this.first);
        out.writeInt(this.second);
    }

    @Override
    public final String toString() {
        // A pair of zeros prints as "-"; any other pair prints both values, so (3, 7) gives "3, 7"
        // and (0, 5) gives "0, 5".
        if (this.first == 0 && this.second == 0) {
            return "-";
        }
        return StringUtils.format("{0}, {1}", Integer.valueOf(this.first), Integer.valueOf(this.second));
    }
}
