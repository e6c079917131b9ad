/*
 * Emulates pointer-style memory access over Java arrays held inside ArrayView and BufferStorage
 * objects. The public read and write methods reject null views or storage, then hand off to
 * copyFromObject or copyToObject, starting at the storage's own offset plus any offset the caller
 * gives. The transfer between a byte-backed storage and an int[] goes through a little-endian
 * ByteBuffer, and every other type pair goes through ArrayBase and MemoryCopier. allocate creates
 * byte-backed storage and release frees it.
 */
package com.belvovio.comparison.internal.core.api.shapes.common.memory;

import com.belvovio.comparison.internal.core.net.system.lang.AccessException;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.api.shapes.common.storage.BufferStorage;
import com.belvovio.comparison.internal.core.api.shapes.common.storage.ElementStorage;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ArrayView;
import com.belvovio.comparison.internal.system.array.MemoryCopier;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Only static helpers, with no instance state. Callers pair allocate with release on the same
 * ArrayView.
 */
public class NativeMemoryAccess {

	/**
	 * Copies length bytes from source, starting at startIndex, into the view at its storage
	 * offset.
	 */
	public static void writeBytes(byte[] source, int startIndex, ArrayView destination, int length) {
		if (destination == null || destination.getStorage() == null) {
			throw new ArgumentNullException();
		}
		copyFromObject(source, 1, startIndex, destination, destination.getStorage().getOffset(), length);
	}

	/**
	 * The elementSize of 4 makes copyFromObject take the int[]-into-byte[] ByteBuffer path when
	 * the view is backed by bytes.
	 */
	public static void writeInts(int[] source, int startIndex, ArrayView destination, int length) {
		if (destination == null || destination.getStorage() == null) {
			throw new ArgumentNullException();
		}
		copyFromObject(source, 4, startIndex, destination, destination.getStorage().getOffset(), length);
	}

	/**
	 * Mirrors writeBytes, reading from the view's storage offset into destination at startIndex.
	 */
	public static void readBytes(ArrayView source, byte[] destination, int startIndex, int length) {
		if (source == null || source.getStorage() == null) {
			throw new ArgumentNullException();
		}
		copyToObject(source, source.getStorage().getOffset(), destination, 1, startIndex, length);
	}

	public static void readInts(ArrayView source, int[] destination, int startIndex, int length) {
		if (source == null || source.getStorage() == null) {
			throw new ArgumentNullException();
		}
		copyToObject(source, source.getStorage().getOffset(), destination, 4, startIndex, length);
	}

	/**
	 * Zero and negative lengths are both rejected. The new view wraps a fresh zero-filled byte
	 * array.
	 */
	public static ArrayView allocate(int length) {
		if (length <= 0) {
			throw new ArgumentOutOfRangeException("cb", "Non-negative number required.");
		}
		return new ArrayView(BufferStorage.create(new byte[length]));
	}

	/**
	 * There is no null check here, so a null pointer or storage raises NullPointerException.
	 */
	public static void release(ArrayView pointer) {
		pointer.getStorage().free();
	}

	public static byte readByte(ArrayView pointer, int offset) {
		if (pointer == null || pointer.getStorage() == null) {
			throw new ArgumentNullException();
		}
		byte[] res = new byte[1];
		// The offset is added to the storage offset, and the one-element destination array
		// receives the single value read.
		copyToObject(pointer, pointer.getStorage().getOffset() + offset, res, 1, 0, 1);
		return res[0];
	}

	public static void writeByte(ArrayView ptr, int offset, byte value) {
		if (ptr == null || ptr.getStorage() == null) {
			throw new ArgumentNullException();
		}
		// sizeOf(byte.class) gives 1, the same element size that writeBytes passes.
		copyFromObject(new byte[] {value}, sizeOf(byte.class), 0, ptr, ptr.getStorage().getOffset() + offset, 1);
	}

	public static int readInt(ArrayView ptr, int offset) {
		if (ptr == null || ptr.getStorage() == null) {
			throw new ArgumentNullException();
		}
		// With a byte-backed view this takes the ByteBuffer path, so offset counts bytes and the
		// four bytes read are decoded little-endian.
		int[] array = new int[1];
		copyToObject(ptr, ptr.getStorage().getOffset() + offset, array, 4, 0, 1);
		return array[0];
	}

	public static void writeIntAtStart(ArrayView ptr, int value) {
		if (ptr == null || ptr.getStorage() == null) {
			throw new ArgumentNullException();
		}
		copyFromObject(new int[] {value}, 4, 0, ptr, ptr.getStorage().getOffset(), 1);
	}

	/**
	 * Like writeIntAtStart, but shifted by offset, which counts bytes when the view is
	 * byte-backed.
	 */
	public static void writeIntAt(ArrayView ptr, int offset, int value) {
		if (ptr == null || ptr.getStorage() == null) {
			throw new ArgumentNullException();
		}
		copyFromObject(new int[] {value}, 4, 0, ptr, ptr.getStorage().getOffset() + offset, 1);
	}

	/**
	 * ArrayView is sized as 8, the same as long. Boxed and primitive forms of a type give the same
	 * size.
	 */
	public static int sizeOf(Class type) {
		if (type == ArrayView.class || type == long.class || type == Long.class) {
			return 8;
		} else if (type == Integer.TYPE || type == Integer.class) {
			return 4;
		} else if (type == short.class || type == Short.class) {
			return 2;
		} else if (type == byte.class || type == Byte.class) {
			return 1;
		} else if (type == char.class || type == Character.class) {
			return 2;
		} else if (type == boolean.class || type == Boolean.class) {
			return 1;
		} else if (type == float.class || type == Float.class) {
			return 4;
		} else if (type == double.class || type == Double.class) {
			return 8;
		}
		// Any other class, such as String, throws NotSupportedException.
		throw new NotSupportedException(type + " type is not supported");
	}

	/**
	 * The source start is scaled from elements to units by elementSize, while the destination
	 * start is passed through unscaled.
	 */
	private static void copyFromObject(Object source, int elementSize, int sourceStartIndex,
	                                   ArrayView destination, int destinationStartIndex, int length) {
		if (destination == null || destination.isNull()) {
			throw new ArgumentNullException("Destination cannot be null");
		} else if (source == null) {
			throw new ArgumentNullException("Source cannot be null");
		}
		BufferStorage dest = destination.getStorage();
		// Only ElementStorage exposes an element size and backing array, so any other storage type
		// is rejected here, before any copy.
		if (!(dest instanceof ElementStorage)) {
			throw new ArgumentException("invalid type of destination", "destination");
		}
		ElementStorage destElemStorage = (ElementStorage) dest;
		if (destElemStorage.getArray() instanceof byte[] && source instanceof int[]) {
			int[] csoucre = (int[]) source;
			byte[] cdest = (byte[]) destElemStorage.getArray();
			validateWrite(sourceStartIndex, destinationStartIndex, length, dest, destElemStorage, csoucre.length, cdest.length);
			// The byte range begins at destinationStartIndex and spans length·elementSize bytes.
			// Each int goes in least significant byte first, so 0x01020304 is stored as 04 03 02
			// 01.
			ByteBuffer.wrap(cdest, destinationStartIndex, length * elementSize).
			          order(ByteOrder.LITTLE_ENDIAN).
			          asIntBuffer().
			          put(csoucre, sourceStartIndex, length);
		} else {
			ArrayBase sourceArray = ArrayBase.wrap(source);
			ArrayBase destinationArray = ArrayBase.wrap(dest.getArray());
			validateWrite(sourceStartIndex, destinationStartIndex, length, dest, destElemStorage, sourceArray.getLength(), destinationArray.getLength());
			try {
				MemoryCopier.copy(sourceArray, sourceStartIndex * elementSize, destinationArray, destinationStartIndex, length * elementSize);
			} catch (ArgumentException e) {
				throw new AccessException("Cannot write. Address inaccessible");
			}
		}
	}

	/**
	 * The checks run in order and the first one that fails picks the exception. The last compares
	 * the storage offset against the remaining room in bytes: with 16 elements, length 4 and
	 * element size 1, the offset may be at most 12.
	 */
	private static void validateWrite(int sourceStartIndex, int destinationStartIndex, int length, BufferStorage dest, ElementStorage destElementStorage, int csoucreLength, int cdestLength) {
		if (length < 0) {
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		} else if (sourceStartIndex < 0) {
			throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");
		} else if (sourceStartIndex > csoucreLength - length) {
			throw new ArgumentOutOfRangeException("Source array was not long enough");
		} else if (destinationStartIndex > cdestLength - length) {
			throw new AccessException("Source array was not long enough");
		} else if (dest.getOffset() > (cdestLength - length) * destElementStorage.getElementSize()) {
			throw new ArgumentOutOfRangeException("Destination array was not long enough");
		}
	}

	private static void copyToObject(ArrayView source, int sourceStartIndex, Object destination,
	                                 int elementSize, int destinationStartIndex, int length) {
		if (source == null || source.isNull()) {
			throw new ArgumentNullException("Destination cannot be null");
		} else if (destination == null) {
			throw new ArgumentNullException("Source cannot be null");
		}
		BufferStorage sour = source.getStorage();
		if (!(sour instanceof ElementStorage)) {
			throw new ArgumentException("invalid type of source", "source");
		}
		ElementStorage sourceElemStorage = (ElementStorage) sour;
		// This is the counterpart of the write path: byte-backed storage read into an int[] is
		// decoded four bytes per int, little-endian.
		if (sour.getArray() instanceof byte[] && destination instanceof int[]) {
			byte[] csoucre = (byte[]) sour.getArray();
			int[] cdest = (int[]) destination;
			validateRead(sourceStartIndex, destinationStartIndex, length, sour, sourceElemStorage, csoucre.length, cdest.length);
			ByteBuffer.wrap(csoucre, sourceStartIndex, length * 4).
			          order(ByteOrder.LITTLE_ENDIAN).
			          asIntBuffer().
			          get(cdest, destinationStartIndex, length);
		} else {
			ArrayBase sourceArray = ArrayBase.wrap(sour.getArray());
			ArrayBase destinationArray = ArrayBase.wrap(destination);
			validateRead(sourceStartIndex, destinationStartIndex, length, sour, sourceElemStorage, sourceArray.getLength(), destinationArray.getLength());
			try {
				// Here the source start is unscaled and the destination start is scaled by
				// elementSize, the reverse of copyFromObject.
				MemoryCopier.copy(sourceArray, sourceStartIndex, destinationArray, destinationStartIndex * elementSize, length * elementSize);
			} catch (ArgumentException e) {
				throw new AccessException("Cannot read. Address inaccessible");
			}
		}
	}

	private static void validateRead(int sourceStartIndex, int destinationStartIndex, int length, BufferStorage source, ElementStorage sourceElementStorage, int csoucreLength, int cdestLength) {
		if (length < 0) {
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		} else if (sourceStartIndex > csoucreLength - length) {
			throw new ArgumentOutOfRangeException("Source array was not long enough");
		} else if(destinationStartIndex < 0) {
			throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");
		} else if (destinationStartIndex > cdestLength - length) {
			throw new ArgumentOutOfRangeException("Destination array was not long enough");
		} else if (source.getOffset() > (csoucreLength - length) * sourceElementStorage.getElementSize()) {
			throw new ArgumentOutOfRangeException("Source array was not long enough");
		}
	}
}
