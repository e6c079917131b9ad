/*
 * Holds two IntPair2 values that are read and written back to back, first then second. Each field
 * starts as a fresh IntPair2, so reading works without calling a setter first.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

public class BorderPair  {
    private IntPair2 first = new IntPair2();

    public IntPair2 getFirst()
    {
        return first;
    }

    public void setFirst(IntPair2 value)
    {
        first = value;
    }

    private IntPair2 second = new IntPair2();

    public IntPair2 getSecond()
    {
        return second;
    }

    public void setSecond(IntPair2 value)
    {
        second = value;
    }

    void readFrom(BinaryDataReader s)
    {
        // Order matters: the second pair's fields follow the first's in the stream, and writeTo
        // mirrors that order.
        first.readFields(s);
        second.readFields(s);
    }

    void writeTo(BinaryDataWriter s)
    {
        first.writeFields(s);
        second.writeFields(s);
    }
}
