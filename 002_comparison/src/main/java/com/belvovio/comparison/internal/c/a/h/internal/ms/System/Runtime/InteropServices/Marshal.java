/*
 * Copies bytes between Java byte arrays and memory addressed by an IntPtr, and also passes on the
 * last Win32 error code. Each public copy overload first checks that its IntPtr holds a pointer.
 * It then hands off to a private helper with element size 1, using the pointer's own offset as the
 * index into the pointer's backing data. The helpers accept only array-backed pointers, wrap both
 * sides as Array, check lengths and indexes, and move the data with Buffer.blockCopy, turning its
 * ArgumentException into AccessViolationException.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices;

import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.AccessViolationException;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.core.Win32.Kernel32;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.core.memory.Pointer;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.core.memory.PointerToArray;

public class Marshal {
    /**
     * Writes length bytes from source, starting at startIndex, into the array behind destination
     * at that pointer's current offset; for example, startIndex 2, length 3 and offset 5 fill
     * destination positions 5 to 7 from source positions 2 to 4.
     */
    public static void copy(byte[] source, int startIndex, IntPtr destination, int length) {
        if (destination == null || destination.toPointer() == null) {
            throw new ArgumentNullException();
        }

        copyToPointer(source, 1, startIndex, destination, destination.toPointer().getOffset(), length);
    }

    /**
     * Reads length bytes from the array behind source, starting at that pointer's offset, into
     * destination from startIndex onward.
     */
    public static void copy(IntPtr source, byte[] destination, int startIndex, int length) {
        if (source == null || source.toPointer() == null) {
            throw new ArgumentNullException();
        }
        copyFromPointer(source, source.toPointer().getOffset(), destination, 1, startIndex, length);
    }

    /**
     * The checks run in a fixed order: null pointer or source, pointer kind, negative length or
     * start, and then room in both arrays. The first check that fails decides which exception the
     * caller sees.
     */
    private static void copyToPointer(Object source, int elementSize, int sourceStartIndex, IntPtr ptr, int destinationStartIndex, int length) {
        if (ptr == null || ptr.isNull()) {
            throw new ArgumentNullException("Destination cannot be null");
        }
        if (source == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        Pointer pointer = ptr.toPointer();
        // Only a PointerToArray exposes a backing array and an element size, and both the bounds
        // checks and the block copy need them.
        if (!(pointer instanceof PointerToArray)) {
            throw new ArgumentException("invalid type of destination", "destination");
        }

        PointerToArray pointerArray = (PointerToArray) pointer;
        Array sourceArray = Array.boxing(source);
        Array destinationArray = Array.boxing(pointer.getData());
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        if (sourceStartIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");
        }
        // Start plus length must fit in the source; with 8 elements and length 3, start may be at
        // most 5.
        if (sourceStartIndex > sourceArray.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }
        if (destinationStartIndex > destinationArray.getLength() - length) {
            throw new AccessViolationException("Source array was not long enough");
        }
        // The offset is compared with the remaining room scaled by the backing array's element
        // size, so with 10 elements of size 1 and length 4 the offset may be at most 6.
        if (pointer.getOffset() > (destinationArray.getLength() - length) * pointerArray.getElementSize()) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }
        try {
            // The source offset and the count are scaled by elementSize, but the destination index
            // is passed unscaled; with elementSize 1 from the public overload, all three are plain
            // byte positions.
            Buffer.blockCopy(sourceArray, sourceStartIndex * elementSize, destinationArray, destinationStartIndex, length * elementSize);
        } catch (ArgumentException e) {
            throw new AccessViolationException("Cannot write. Address inaccessible");
        }
    }

    /**
     * Works like copyToPointer in the other direction: the pointer's backing array is the source
     * and the caller's object is the destination, with the same kinds of checks applied.
     */
    private static void copyFromPointer(IntPtr ptr, int sourceStartIndex, Object destination, int elementSize, int destinationStartIndex, int length) {
        if (ptr == null || ptr.isNull()) {
            throw new ArgumentNullException("Destination cannot be null");
        }
        if (destination == null) {
            throw new ArgumentNullException("Source cannot be null");
        }
        Pointer pointer = ptr.toPointer();
        if (!(pointer instanceof PointerToArray)) {
            throw new ArgumentException("invalid type of source", "source");
        }

        PointerToArray pointerArray = (PointerToArray) pointer;
        Array sourceArray = Array.boxing(pointer.getData());
        Array destinationArray = Array.boxing(destination);
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        if (sourceStartIndex > sourceArray.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }
        if (destinationStartIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");
        }
        if (destinationStartIndex > destinationArray.getLength() - length) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }
        if (pointer.getOffset() > (sourceArray.getLength() - length) * pointerArray.getElementSize()) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }
        try {
            Buffer.blockCopy(sourceArray, sourceStartIndex, destinationArray, destinationStartIndex * elementSize, length * elementSize);
        } catch (ArgumentException e) {
            throw new AccessViolationException("Cannot read. Address inaccessible");
        }
    }

    /**
     * Delegates directly to Kernel32.GetLastError and returns its value unchanged.
     */
    public static int getLastWin32Error() {
        return Kernel32.GetLastError();
    }
}
