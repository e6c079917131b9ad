/*
 * Holds int entries in which each value is either the index of the next entry in a chain or a
 * negative marker. readValues fills the table from raw bytes, and resolveChain walks one chain.
 * The table starts empty, so a subclass must give values enough room before readValues writes at
 * valueCount.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.system.ArrayUtils;
import com.belvovio.comparison.internal.fields.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.fields.runtime.sets.IntSet;

abstract class CodeTable {
    protected int[] values = null;
    protected int valueCount = 0;
    protected int codeCount = 0;

    public int[] getValues() {
        return this.values;
    }

    /**
     * Count is a byte count, and each pass decodes four bytes into one entry, so a count of 8
     * appends two values.
     */
    protected void readValues( BinaryData data,  int count) {
        byte[] buffer = new byte[4];
        int offset = 0;
        byte[] rawData = data.getData();
        while (offset < count) {
            ArrayUtils.copy(ArrayUtils.wrap(rawData), offset, ArrayUtils.wrap(buffer), 0, 4);
            offset += 4;
            this.values[this.valueCount] = IntCodec.fromBytes(buffer);
            ++this.valueCount;
        }
    }

    public CodeTable() {
        this.values = new int[0];
    }

    // Follows the chain of entries starting at the given index until a terminator, an invalid index or a cycle.
    public int[] resolveChain( int index) {
        // An empty table or a start index out of range yields an empty array.
        if (this.values.length == 0 || index < 0 || index >= this.values.length) {
            return new int[0];
        }
        boolean complete = false;
        IntSet collected = new IntSet();
        int current = index;
        while (!complete) {
            collected.add(Integer.valueOf(current));
            // Markers -1, -4 and -3 end the chain after the current index has been recorded.
            if (this.values[current] == -1 || this.values[current] == -4 || this.values[current] == -3) {
                complete = true;
                continue;
            }
            current = this.values[current];
            // Marker -2, any other negative value, an index past the end, or one already visited
            // stops the walk without recording it. Example: values {2, -1, 1} from index 0
            // collects 0, 2 and 1, then stops at -1.
            if (current != -2 && current >= 0 && this.values.length > current && !collected.contains(current)) continue;
            complete = true;
        }
        return (int[]) ArrayUtils.asArray(collected.toArray(ObjectUtils.newArray(0)));
    }
}
