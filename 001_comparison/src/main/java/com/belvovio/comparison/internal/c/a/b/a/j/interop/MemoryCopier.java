/*
 * Copies bytes from a managed array into the array behind a typed pointer held by an Int64Value,
 * and reports the platform page size. The public copyToBuffer checks the destination wrapper, then
 * hands off to copyCore with an element size of 1 and the pointer's own offset as the destination
 * index. copyCore validates the arguments and bounds before it makes one ArrayCopier call.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.interop;

import com.belvovio.comparison.internal.porting.dotnet.framework.memory.platform.PlatformInfo;
import com.belvovio.comparison.internal.porting.dotnet.framework.memory.pointers.Pointer;
import com.belvovio.comparison.internal.porting.dotnet.framework.memory.pointers.TypedPointer;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ArrayCopier;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.ByteStreamWrapper;
import com.belvovio.comparison.internal.runtime.Int64Value;

/**
 * Copies data from managed arrays into memory pointers and reports the system page size.
 */
public class MemoryCopier {
    public static void copyToBuffer(byte[] src, int srcOffset, Int64Value dest, int len) {
        if (dest == null || dest.getValue() == null) {
            throw new ArgumentNullException2();
        }
        // Passing 1 as the element size makes the source offset and length byte counts; the
        // destination index comes from the pointer's offset.
        MemoryCopier.copyCore(src, 1, srcOffset, dest, dest.getValue().getOffset(), len);
    }

    /**
     * Checks run in this order: null destination, null source, pointer type, negative length,
     * negative source offset, then the source and destination ranges; the first failing check
     * throws.
     */
    private static void copyCore(Object src, int sizeofT, int srcOffset, Int64Value dest, int destOffset, int len) {
        if (dest == null || dest.isZero()) {
            throw new ArgumentNullException2("Destination cannot be null");
        }

        if (src == null) {
            throw new ArgumentNullException2("Source cannot be null");
        }

        Pointer destination = dest.getValue();
        if (!(destination instanceof TypedPointer)) {
            throw new ArgumentException2("invalid type of destination", "destination");
        }
        TypedPointer trueDest = (TypedPointer) destination;
        ArrayUtil srcArr = ArrayUtil.of(src);
        ArrayUtil destArr = ArrayUtil.of(destination.getData());

        if (len < 0) {
            throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");
        }

        if (srcOffset < 0) {
            throw new ArgumentOutOfRangeException2("sourceStartIndex", "Non-negative number required.");
        }

        // Comparing offset > length - len instead of offset + len > length keeps the sum from
        // overflowing; e.g. an array of length 10 with len 4 accepts offsets 0 to 6.
        if (srcOffset > srcArr.getLength() - len) {
            throw new ArgumentOutOfRangeException2("Source array was not long enough");
        }

        if (destOffset > destArr.getLength() - len) {
            throw new ByteStreamWrapper("Source array was not long enough");
        }

        // Scales the remaining destination slots by the pointer's element size before comparing
        // them with its offset; e.g. 10 slots, len 4 and element size 2 give a limit of 12.
        if (destination.getOffset() > (destArr.getLength() - len) * trueDest.getElementSize()) {
            throw new ArgumentOutOfRangeException2("Destination array was not long enough");
        }
        // Source index and length are scaled by sizeofT; a copy failure reported as
        // ArgumentException2 is rethrown as ByteStreamWrapper with an inaccessible-address
        // message.
        try {
            ArrayCopier.copy(srcArr, srcOffset * sizeofT, destArr, destOffset, len * sizeofT);
        } catch (ArgumentException2 e) {
            throw new ByteStreamWrapper("Cannot write. Address inaccessible");
        }
    }

    public static int getSystemPageSize() {
        return PlatformInfo.getPageSize();
    }

}
