package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.PrimitiveArrays;

import java.nio.ByteBuffer;

/**
 * Manipulates arrays of primitive types.
 */
public class Buffer {

	/**
	 * Copies a specified number of bytes from a source array starting at a particular offset to a destination array starting at a particular offset.
	 * @param src The source buffer.
	 * @param srcOffset The zero-based byte offset into src.
	 * @param dst The destination buffer.
	 * @param dstOffset The zero-based byte offset into dst.
	 * @param count The number of bytes to copy.
	 */
	public static void blockCopy(Array src, int srcOffset, Array dst, int dstOffset, int count) {
		if (src == null) {
			throw new ArgumentNullException("src");
		}
		if (dst == null) {
			throw new ArgumentNullException("dst");
		}
		if (srcOffset < 0) {
			throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
		}
		if (dstOffset < 0) {
			throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
		}
		if (count < 0) {
			throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
		}
		// Both sides are unwrapped to raw Java arrays so their element kinds can be compared.
		final Object srcObj = Array.unboxing(src);
		final Object dstObj = Array.unboxing(dst);
		final PrimitiveArrays.PrimitiveKind srcKind = PrimitiveArrays.kindOf(PrimitiveArrays.classOf(srcObj));
		final PrimitiveArrays.PrimitiveKind dstKind = PrimitiveArrays.kindOf(PrimitiveArrays.classOf(dstObj));
		final int srcSize = PrimitiveArrays.sizeOf(srcKind);
		final int dstSize = PrimitiveArrays.sizeOf(dstKind);
		// Matching element kinds allow a direct element copy. Byte arrays always qualify. Other
		// kinds qualify only when both byte offsets fall on element boundaries.
		if (srcKind.equals(dstKind)) {
			if (srcKind.equals(PrimitiveArrays.PrimitiveKind.ByteObject) || srcKind.equals(PrimitiveArrays.PrimitiveKind.BytePrimitive)) {
				copyAligned(srcObj, srcOffset, dstObj, dstOffset, count, srcSize);
				return;
			}
			else if (srcOffset % srcSize == 0 && dstOffset % dstSize == 0) {
				copyAligned(srcObj, srcOffset, dstObj, dstOffset, count, srcSize);
				return;
			}
		}
		// Mismatched kinds or unaligned offsets fall back to a byte-by-byte copy through
		// ByteBuffer views over the requested ranges.
		PrimitiveArrays srcView = PrimitiveArrays.view(srcObj, srcOffset, count, srcKind, srcSize);
		PrimitiveArrays dstView = PrimitiveArrays.view(dstObj, dstOffset, count, dstKind, dstSize);
		ByteBuffer srcBuf = srcView.buffer();
		ByteBuffer dstBuf = dstView.buffer();
		// A view may start before the requested offset, so each position is made relative to its
		// view's start.
		dstBuf.position(dstOffset - dstView.offset());
		srcBuf.position(srcOffset - srcView.offset());
		for (int i = 0; i < count; i++) {
			dstBuf.put(srcBuf.get());
		}
		// Only the destination view, the side that was written, is released.
		dstView.release();
	}

	private static void copyAligned(Object srcObj, int srcOffset, Object dstObj, int dstOffset, int count, int size) {
		PrimitiveArrays.checkAligned(srcObj, srcOffset, count, size);
		PrimitiveArrays.checkAligned(dstObj, dstOffset, count, size);
		// Byte offsets and count become element units. For int arrays, srcOffset 8 and count 12
		// copy 3 elements starting at index 2.
		System.arraycopy(srcObj, srcOffset / size, dstObj, dstOffset / size, count / size);
	}

	/**
	 * Returns the number of bytes in the specified array.
	 * @param array An array.
	 * @return The number of bytes in the array.
	 */
	public static int byteLength(Array array) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		final int size = primitiveByteLength(array);
		// A negative size marks an array whose leaf elements are not primitives.
		if (size < 0) {
			throw new ArgumentException("Object must be an array of primitives.");
		}
		return size;
	}

	private static int primitiveByteLength(Array array) {
		Class type = Array.unboxing(array).getClass();
		// Walks down to the innermost component type, so nested arrays are classified by their
		// leaf element.
		while (type.isArray()) {
			type = type.getComponentType();
		}
		PrimitiveArrays.PrimitiveKind kind = PrimitiveArrays.kindOf(type);
		if (kind == PrimitiveArrays.PrimitiveKind.Object) {
			// objects cannot be converted to byte arrays
			return -1;
		}
		// Top-level length times the element size. For example, 5 ints give 20.
		return array.getLength() * PrimitiveArrays.sizeOf(kind);
	}

}
